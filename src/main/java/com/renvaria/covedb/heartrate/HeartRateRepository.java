/*
 * Single entry point to heart rate storage. A lazily created shared instance obtains the DAO from
 * the app database and passes each call straight through to it. Writes take minute-level or daily
 * entities, singly or as lists; reads return LiveData for minute rows by date, daily entities
 * filtered by date, address or both, and day, week and month summaries.
 */
package com.renvaria.covedb.heartrate;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;

import java.util.List;

public class HeartRateRepository {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static HeartRateRepository sHeartRateRepository;//singleton
    /**
     * The context from the first call is kept for as long as the shared instance lives.
     */
    Context context;
    HeartRateDao heartRateDao;//data access object

    private HeartRateRepository(Context context) {
        CoveAppDatabase coveAppDatabase = CoveAppDatabase.getAppDatabase(context);
        this.heartRateDao = coveAppDatabase.heartRateDao();
        this.context = context;
    }

    /**
     * Only the first caller's context builds the database and DAO; contexts passed on later calls
     * are ignored.
     */
    public static HeartRateRepository getInstance(Context context) {
        if (sHeartRateRepository == null) {
            sHeartRateRepository = new HeartRateRepository(context);
        }
        return sHeartRateRepository;
    }

    /**
     * Runs synchronously on the calling thread; by default Room rejects such writes on the main
     * thread.
     */
    public void inserHeartRateDataList(List<EntityMinuteHeartRateData> minuteHeartRateDataList) {
        heartRateDao.insertAll(minuteHeartRateDataList);
    }

    public void insertHeartRate(EntityMinuteHeartRateData data) {
        heartRateDao.insert(data);
    }

    /**
     * Room runs LiveData queries off the main thread and emits again whenever the queried table
     * changes, so observers stay current without polling.
     */
    public LiveData<List<EntityMinuteHeartRateData>> getHearRateDataFor(String date) {
        return heartRateDao.getHeartRateDataFor(date);
    }

    /**
     * Yields a single summary object for the address rather than a list.
     */
    public LiveData<DailyHeartRateData> getDayLevelHeartRateDataFor(String mac_address) {
        return heartRateDao.getDailyHeartRateDAtaFor(mac_address);
    }

    /**
     * The day, week and month histories take no filter, so their scope is set entirely by the DAO
     * queries.
     */
    public LiveData<List<DailyHeartRateData>> getDayWiseHeartRateHistory() {
        return heartRateDao.getDayWiseHeartRateDataFor();
    }

    public LiveData<List<MonthlyHeartRateData>> getMonthWiseHeartRateHistory() {
        return heartRateDao.getMonthWiseHeartRateDataFor();
    }

    public LiveData<List<WeeklyHeartRateData>> getWeekWiseHeartRateHistory() {
        return heartRateDao.getWeekWiseHeartRateDataFor();
    }

    /**
     * Writes daily entities despite the parameter's name.
     */
    public void inserDailyHeartRateDataList(List<EntityDailyHeartRateData> minuteHeartRateDataList) {
        heartRateDao.insertAllDailyHeartRate(minuteHeartRateDataList);
    }

    public void insertDailyHeartRate(EntityDailyHeartRateData data) {
        heartRateDao.insertDailyHeartRate(data);
    }

    public LiveData<List<EntityDailyHeartRateData>> getDailyHearRateDataby(String date) {
        return heartRateDao.getAllDailyHeartRateDataByDate(date);
    }

    public LiveData<List<EntityDailyHeartRateData>> getDailyHearRateDataByMacAddress(String mac_address) {
        return heartRateDao.getAllDailyHeartRateDataByMacAddress(mac_address);
    }

    /**
     * Filters by both key columns of the daily table, so the list holds at most one row.
     */
    public LiveData<List<EntityDailyHeartRateData>> getAllDailyHeartRateDataFor(String mac_address,String date) {
        return heartRateDao.getAllDailyHeartRateDataFor(mac_address,date);
    }
}
