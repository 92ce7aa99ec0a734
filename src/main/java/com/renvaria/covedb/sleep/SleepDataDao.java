/*
 * Room data access for sleep records, covering per-interval rows in HourlySleepData and per-day
 * rows in dailysleepdata. Both insert methods use REPLACE, so writing a row again overwrites it.
 * Reads return plain values for one-off lookups and LiveData for lists that observers follow. The
 * aggregate queries add up the deep, light and awake columns, grouped per date, per month or per
 * week, and nearly all of them are filtered by mac_address.
 */
package com.renvaria.covedb.sleep;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.renvaria.covedb.sleep.model.SleepDataModelForLastNight;
import com.renvaria.covedb.sleep.model.SleepDataModelMonthWiseCommon;
import com.renvaria.covedb.sleep.model.SleepDataModelWeekWiseCommon;

import java.util.List;

@Dao
public interface  SleepDataDao {

    /**
     * REPLACE deletes any existing row with the same key before writing, so syncing the same
     * intervals again updates them instead of failing.
     */
    @Insert (onConflict= OnConflictStrategy.REPLACE)
    void insertAllSleepData(List<HourlySleepData> sleepDataList);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
     void insert(DailySleepData mDailySleepData);

    /**
     * These four sums filter on date only, so rows from every mac_address for that date are added
     * together. SUM over no matching rows is SQL NULL, not 0.
     */
    @Query("SELECT SUM(intervalValue) FROM HourlySleepData WHERE date=:datee")
    int getSleepIntervalFor(String datee);

    @Query("SELECT SUM(deep_sleep) FROM HourlySleepData WHERE date=:datee")
    int getDeepSleepIntervalFor(String datee);

    @Query("SELECT SUM(ligth_sleep) FROM HourlySleepData WHERE date=:datee")
    int getLightSleepIntervalFor(String datee);

    @Query("SELECT SUM(awake) FROM HourlySleepData WHERE date=:datee")
    int getAwakeIntervalFor(String datee);

    /**
     * LIKE matches case-insensitively, and a value without % or _ wildcards matches only equal
     * dates.
     */
    @Query("SELECT * FROM dailysleepdata WHERE date LIKE:datee")
    LiveData<DailySleepData> getSleepDataFor(String datee);

    /**
     * Ordered descending with LIMIT 1, this returns the most recent date for the device, or null when
     * it has no daily rows.
     */
    @Query("SELECT date FROM dailysleepdata WHERE mac_address=:macAddress   ORDER BY date(date) DESC  LIMIT 1")
    String getLastDate(String macAddress);

    @Query("SELECT * FROM HourlySleepData where date LIKE:date AND mac_address=:macAddress")
    LiveData<List<HourlySleepData>> getCompleteMinuteDataForDate(String date, String macAddress);

    // Hourly rows starting at or after noon are counted towards the following day's night
    @Query("select c.*, lastNightSleep, lastNightDeepSleep,lastNightLightSleep,lastNightawake from (select date, sum(intervalValue) as lastNightSleep, sum(deep_sleep) as lastNightDeepSleep," +
            "sum(ligth_sleep) as lastNightLightSleep,sum(awake) as lastNightawake from (select intervalValue,deep_sleep,ligth_sleep,awake, case when start_time >= time('12:00:00') then date(date,'+1 day') else date end " +
            "as date from HourlySleepData WHERE mac_address=:macAddress) a group by date) b,"+
            " dailysleepdata c where b.date = c.date AND c.mac_address=:macAddress")
    LiveData<List<DailySleepDataAlias>> getDailyCompleteSleepData(String macAddress);


    /**
     * date() normalises both sides, so the comparison is on calendar dates. A value that date()
     * cannot parse becomes NULL, and that row is left out.
     */
    @Query("SELECT * FROM dailysleepdata WHERE date(date)>=date(:datee) AND mac_address=:macAdddress")
    LiveData<List<DailySleepData>> getSleepDataFrom(String datee,String macAdddress);

    @Query("SELECT * FROM dailysleepdata WHERE  mac_address=:macAdddress")
    LiveData<List<DailySleepData>> getTotalSleepDataFrom(String macAdddress);

    /**
     * In SQLite, substr with a start of 0 returns one character fewer than the given length. A
     * YYYY-MM-DD value therefore yields its first seven characters, YYYY-MM, and each group is one
     * year-month. rowCount is the number of daily rows in that month.
     */
    @Query("SELECT substr(date, 0,8) as month,sum(deep_sleep) as totalDeepSleep, sum(light_sleep) as totalLightSleep,sum(awake) as awake, count(*) as rowCount from dailysleepdata WHERE  mac_address=:macAddress GROUP BY month")
    LiveData<List<SleepDataModelMonthWiseCommon>> getSleepDataMonthWiseCommon(String macAddress);

    /**
     * Weeks are grouped by year and '%W' (Monday-start week number), so the same week number in
     * different years stays in separate groups.
     */
    @Query("SELECT strftime('%W',date) as week,sum(deep_sleep) as totalDeepSleep, sum(light_sleep) as totalLightSleep,sum(awake) as awake, count(*) as rowCount from dailysleepdata WHERE  mac_address=:macAddress GROUP BY strftime('%Y',date), week")
    LiveData<List<SleepDataModelWeekWiseCommon>> getSleepDataWeekWiseCommon(String macAddress);

    /**
     * The range is applied to id, not to date, and BETWEEN includes both ends. todayDateTime is
     * also copied into every row as today_date.
     */
    @Query("select id,date,start_time,end_time,codevalue,ligth_sleep,deep_sleep,awake,intervalValue,(:todayDateTime) as 'today_date' from HourlySleepData where mac_address=:macAddress" +
            " AND id between (:previousDayDateTime) and (:todayDateTime)")
    LiveData<List<SleepDataModelForLastNight>> getLastNightSleepDataCommon(String macAddress, String previousDayDateTime, String todayDateTime);


}
