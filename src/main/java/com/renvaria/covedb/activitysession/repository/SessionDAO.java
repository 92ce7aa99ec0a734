/*
 * Room DAO for the session table and its three child tables: location, heartrate and
 * activitysession. Insert and update methods use REPLACE conflict handling. Per-session reads
 * return LiveData, and deletes and a fitnessSessionId update work by session id. A date aggregate
 * sums distance, calories and duration. SessionRepository and the two AsyncTasks call into it.
 */
package com.renvaria.covedb.activitysession.repository;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvaria.covedb.activitysession.EntityHeartRate;
import com.renvaria.covedb.activitysession.EntityLocation;
import com.renvaria.covedb.activitysession.EntitySession;
import com.renvaria.covedb.activitysession.EntitySessionActivity;
import com.renvaria.covedb.activitysession.model.TotalSessionData;

import java.util.List;

@Dao
public interface SessionDAO {

    /**
     * With REPLACE, inserting a session whose primary key already exists overwrites that row
     * instead of failing. The same holds for every insert method here.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSession(List<EntitySession> entitySession);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSession(EntitySession entitySession);

    /**
     * Update methods match rows by primary key. Rows that are not yet in the table are left
     * untouched rather than added.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAllSession(List<EntitySession> entitySession);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSession(EntitySession entitySession);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocationList(List<EntityLocation> entityLocations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocation(EntityLocation entityLocation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLocation(EntityLocation entityLocation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLocationList(List<EntityLocation> entityLocations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHeartRateDataList(List<EntityHeartRate> entityHeartRates);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHeartRateData(EntityHeartRate entityHeartRate);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateHeartRateData(EntityHeartRate entityHeartRate);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateHeartRateDataList(List<EntityHeartRate> entityHeartRates);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSessionActivityDataList(List<EntitySessionActivity> entitySessionActivityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSessionActivityData(EntitySessionActivity entitySessionActivity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSessionActivityData(EntitySessionActivity entitySessionActivity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSessionActivityDataList(List<EntitySessionActivity> entitySessionActivityList);

    /**
     * Returns LiveData, so Room runs the query off the main thread and emits again whenever the
     * session table changes. The value is null while no row has that id.
     */
    @Query("SELECT * FROM session where session_id=:sessionId")
    LiveData<EntitySession> getSessionBy(String sessionId);

    @Query("SELECT * FROM session")
    LiveData<List<EntitySession>> getAllSessionList();

    /**
     * Sessions whose fitnessSessionId is still NULL. Once updateFitnessSessionIdBySessionId sets a
     * value, that session drops out of this list on the next emission.
     */
    @Query("SELECT * FROM session where fitnessSessionId is NULL")
    LiveData<List<EntitySession>> getUnUploadedSession();

    @Query("SELECT * FROM location where ses_id=:sessionId")
    LiveData<List<EntityLocation>> getLocationDataBy(String sessionId);

    @Query("SELECT * FROM heartrate where ses_id=:sessionId")
    LiveData<List<EntityHeartRate>> getHeartRateDataBy(String sessionId);

    @Query("SELECT * FROM activitysession where ses_id=:sessionId")
    LiveData<List<EntitySessionActivity>> getSessionActivityDataBy(String sessionId);

    /**
     * Changes only the fitnessSessionId column of the matching row. An unknown sessionId updates
     * nothing and raises no error.
     */
    @Query("UPDATE session set fitnessSessionId=:fitnessSessionId where session_id=:sessionId")
    void updateFitnessSessionIdBySessionId(String fitnessSessionId, String sessionId);

    /**
     * Child rows in location, heartrate and activitysession go with the session through their ON
     * DELETE CASCADE foreign keys. The three explicit child deletes below clear the child rows but
     * leave the session row in place.
     */
    @Query("DELETE FROM session where session_id=:sessionId")
    void deleteSessionById(String sessionId);

    @Query("DELETE FROM location where ses_id=:sessionId")
    void deleteLocationBySessionId(String sessionId);

    @Query("DELETE FROM heartrate where ses_id=:sessionId")
    void deleteHrBySessionId(String sessionId);

    @Query("DELETE FROM activitysession where ses_id=:sessionId")
    void deleteSessionActivityBySessionId(String sessionId);

    /**
     * SUM over the sessions on the given date, mapped to TotalSessionData by the aliases distance,
     * calories, duration and date. For example, two sessions with totalDistance 3 and 2 give
     * distance 5. With no match, SQLite still returns one row, with NULL sums.
     */
    @Query("Select SUM(totalDistance) as distance, SUM(totalCalories) as calories,SUM(totalDuration) as duration, date  as date from session where date=:date")
    LiveData<TotalSessionData> getTotalSessionDataFor(String date);

}
