package com.renvaria.covedb.walk;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.renvaria.covedb.walk.model.PersonalBest;
import com.renvaria.covedb.walk.model.StepsDataModelMonthWiseCommon;
import com.renvaria.covedb.walk.model.StepsDataModelWeekWiseCommon;

import java.util.List;

/**
 * Room data access for the daily and interval step rows. userId is the device's MAC address the
 * rows were stored under; daily lists come newest day first.
 */
@Dao
public interface WalkDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HourlyWalkData> hourlyWalkDataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DailyWalkData dailyWalkData);

    @Query("SELECT * FROM DailyWalkData WHERE mac_address=:userId ORDER BY date(mDate) DESC")
    LiveData<List<DailyWalkData>> getCompleteDailyWalkData(String userId);

    @Query("SELECT * FROM DailyWalkData ORDER BY date(mDate) DESC")
    LiveData<List<DailyWalkData>> getAllDailyWalkData();

    @Query("SELECT * FROM DailyWalkData WHERE mac_address=:userId ORDER BY date(mDate) DESC")
    LiveData<List<DailyWalkData>> getAllWalkDataFor(String userId);

    @Query("SELECT * FROM DailyWalkData WHERE mDate=:date AND mac_address=:userId")
    LiveData<DailyWalkData> getWalkDataFor(String date, String userId);

    @Query("SELECT * FROM DailyWalkData WHERE date(mDate)>=date(:date) AND mac_address=:userId ORDER BY date(mDate) DESC")
    LiveData<List<DailyWalkData>> getWalkDataFrom(String date, String userId);

    @Query("SELECT * FROM HourlyWalkData WHERE mac_address=:userId")
    LiveData<List<HourlyWalkData>> getAllFiveMinuteData(String userId);

    @Query("SELECT * FROM HourlyWalkData WHERE mDate=:date AND mac_address=:userId ORDER BY startTime")
    LiveData<List<HourlyWalkData>> getAllFiveMinuteDataForDate(String date, String userId);

    /**
     * Runs on the calling thread; null when nothing is stored.
     */
    @Query("SELECT mDate FROM DailyWalkData WHERE mac_address=:userId ORDER BY date(mDate) DESC LIMIT 1")
    String getLastDate(String userId);

    @Query("SELECT mDate FROM DailyWalkData ORDER BY date(mDate) DESC LIMIT 1")
    String getTOTALLastDate();

    /**
     * Weeks are keyed by the year and Monday-start week number of their Monday, e.g. "2024-05",
     * so a week crossing New Year stays one group.
     */
    @Query("SELECT strftime('%Y-%W', mDate, '-6 days', 'weekday 1') AS week, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData WHERE mac_address=:userId GROUP BY week ORDER BY week DESC")
    LiveData<List<StepsDataModelWeekWiseCommon>> getWalkDataWeekWiseCommon(String userId);

    @Query("SELECT strftime('%Y-%W', mDate, '-6 days', 'weekday 1') AS week, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData GROUP BY week ORDER BY week DESC")
    LiveData<List<StepsDataModelWeekWiseCommon>> getTotalWalkDataWeekWiseCommon();

    /**
     * Months are keyed by the date's first seven characters, e.g. "2024-02".
     */
    @Query("SELECT substr(mDate, 1, 7) AS month, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData WHERE mac_address=:userId GROUP BY month ORDER BY month DESC")
    LiveData<List<StepsDataModelMonthWiseCommon>> getWalkDataMonthWiseCommon(String userId);

    @Query("SELECT substr(mDate, 1, 7) AS month, SUM(value) AS stepCount, SUM(calories) AS calories, SUM(meters) AS distance FROM DailyWalkData GROUP BY month ORDER BY month DESC")
    LiveData<List<StepsDataModelMonthWiseCommon>> getTotalWalkDataMonthWiseCommon();

    /**
     * The day with the most steps; SQLite takes mDate from the row holding the maximum.
     */
    @Query("SELECT mDate AS date, MAX(value) AS value FROM DailyWalkData")
    LiveData<PersonalBest> getMaxValueTillData();

    /**
     * Steps since Monday of the current local week.
     */
    @Query("SELECT SUM(value) FROM DailyWalkData WHERE strftime('%Y-%W', mDate, '-6 days', 'weekday 1') = strftime('%Y-%W', 'now', 'localtime', '-6 days', 'weekday 1')")
    LiveData<Integer> getCurrentWeekStepCount();
}
