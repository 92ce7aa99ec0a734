/*
 * Declares the Room operations on the per-minute and daily heart rate tables. Batch and single
 * inserts overwrite rows that have the same key. Reads return LiveData, so Room re-runs them when
 * the table changes. Minute reads filter by date; daily reads filter by date, device or both, or
 * aggregate across all rows.
 */
package com.renvaria.covedb.heartrate;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Room data access for the minute and daily heart rate tables. The day, week and month summaries
 * are grouped from the daily table, which holds one row per device and day.
 */
@Dao
public interface HeartRateDao {

    /**
     * REPLACE deletes any existing row with the same primary key and inserts the new one, so
     * writing the same data again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EntityMinuteHeartRateData> minuteHeartRateDataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntityMinuteHeartRateData minuteHeartRateData);

    /**
     * Matches on date only, so rows from every device for that day come back together.
     */
    @Query("SELECT * FROM minute_heart_rate_table WHERE date=:date")
    LiveData<List<EntityMinuteHeartRateData>> getHeartRateDataFor(String date);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDailyHeartRate(List<EntityDailyHeartRateData> dailyHeartRateDataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDailyHeartRate(EntityDailyHeartRateData dailyHeartRateData);

    @Query("SELECT * FROM daily_heart_rate_table WHERE date=:date")
    LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataByDate(String date);

    @Query("SELECT * FROM daily_heart_rate_table WHERE mac_address=:mac_address")
    LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataByMacAddress(String mac_address);

    @Query("SELECT * FROM daily_heart_rate_table WHERE mac_address=:mac_address AND date=:date")
    LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataFor(String mac_address, String date);

    /**
     * The device's latest day.
     */
    @Query("SELECT mac_address, date, max_heart_rate, min_heart_rate, avg_heart_rate FROM daily_heart_rate_table WHERE mac_address=:mac_address ORDER BY date(date) DESC LIMIT 1")
    LiveData<DailyHeartRateData> getDailyHeartRateDAtaFor(String mac_address);

    /**
     * Combines the rows of all devices for each day into the highest maximum, the lowest minimum
     * and a plain average of the stored averages, listing the newest day first.
     */
    @Query("SELECT mac_address, date, MAX(max_heart_rate) AS max_heart_rate, MIN(min_heart_rate) AS min_heart_rate, AVG(avg_heart_rate) AS avg_heart_rate FROM daily_heart_rate_table GROUP BY date ORDER BY date(date) DESC")
    LiveData<List<DailyHeartRateData>> getDayWiseHeartRateDataFor();

    /**
     * Each date is moved back six days and then forward to the next Monday, which lands on the
     * Monday of its own week; for example, a Wednesday and the Sunday after it both map to that
     * Monday's year and week number.
     */
    @Query("SELECT mac_address, strftime('%Y-%W', date, '-6 days', 'weekday 1') AS week, MAX(max_heart_rate) AS max_heart_rate, MIN(min_heart_rate) AS min_heart_rate, AVG(avg_heart_rate) AS avg_heart_rate FROM daily_heart_rate_table GROUP BY week ORDER BY week DESC")
    LiveData<List<WeeklyHeartRateData>> getWeekWiseHeartRateDataFor();

    /**
     * The month is the first seven characters of the date text, which is year and month only for
     * dates stored as year-month-day.
     */
    @Query("SELECT mac_address, substr(date, 1, 7) AS month, MAX(max_heart_rate) AS max_heart_rate, MIN(min_heart_rate) AS min_heart_rate, AVG(avg_heart_rate) AS avg_heart_rate FROM daily_heart_rate_table GROUP BY month ORDER BY month DESC")
    LiveData<List<MonthlyHeartRateData>> getMonthWiseHeartRateDataFor();
}
