/*
 * Declares the Room queries over timelinedata. Methods returning LiveData are run by Room off the
 * main thread and re-emit whenever the table changes. The plain-returning methods run
 * synchronously on the caller's thread, which Room rejects on the main thread unless the database
 * allows it.
 */
package com.renvaria.covedb.timeline;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface TimeLineDataDao {

    @Query("SELECT * FROM timelinedata WHERE timestamp=:timestamp")
    public LiveData<TimeLineData> getTimeLineDataWith(long timestamp);

    @Query("SELECT * FROM timelinedata WHERE logId=:logId")
    public LiveData<TimeLineData> getTimeLineDataWith(String logId);

    @Query("SELECT * FROM timelinedata ORDER BY timestamp DESC")
    public LiveData<List<TimeLineData>> getAllTimeLineData();

    @Query("SELECT * FROM timelinedata WHERE logId IS NULL ORDER BY timestamp DESC")
    public LiveData<List<TimeLineData>> getAllTimeLineEntriesNoLogId();

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT date from timelinedata ORDER BY timestamp DESC LIMIT 1")
    public String getLastLoggedDate();

    /**
     * The type literals must match TimeLineDataType names, so renaming FITNESS or SLEEP there
     * silently empties this result.
     */
    @Query("SELECT date from timelinedata WHERE timeline_data_type='FITNESS' OR timeline_data_type='SLEEP' ORDER BY timestamp DESC LIMIT 1")
    public String getLastLoggedDateForFitness();

    /**
     * REPLACE deletes the old row and inserts the new one, so re-inserting an entry without a
     * logId clears one set earlier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(TimeLineData timeLineData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TimeLineData> timeLineData);

    @Delete
    public void delectTimeLineEntry(TimeLineData timeLineData);

    @Query("SELECT * FROM timelinedata WHERE date=:date AND timeline_data_type='FITNESS'  ORDER BY timestamp DESC LIMIT 1")
    public TimeLineData getLastWalkTimeLineDataFor(String date);

    @Query("SELECT * FROM timelinedata WHERE timeline_data_type='CHECKIN' ORDER BY timestamp DESC LIMIT 1")
    public TimeLineData getLastCheckIn();

    /**
     * timestamp - timestamp%1000 truncates to the whole second, e.g. 1234567 becomes 1234000. The
     * argument must therefore be second-aligned milliseconds, and every row within that second
     * receives the logId.
     */
    @Query("UPDATE timelinedata SET logId=:logId WHERE (timestamp-timestamp%1000)=:tiemStamp")
    void updateLogIdFor(long tiemStamp, String logId);

    /**
     * Picks the newest entry that is neither a reminder nor an activity session, and emits null if
     * none exists.
     */
    @Query("SELECT * FROM timelinedata WHERE timeline_data_type !='REMAINDER' AND timeline_data_type !='ACTIVITY_SESSION' ORDER BY timestamp DESC LIMIT 1")
    public LiveData<TimeLineData> getLastCard();
}
