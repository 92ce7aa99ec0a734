/*
 * Gives callers one access point to SleepDataDao. Every read is passed straight through and
 * returns LiveData, apart from lastData, which returns a String. Each write creates a new
 * InsertSleepDataAsyncTask, so inserts run in the background. getInstance hands out a shared
 * instance, but the constructor is public, so separate instances can also be made.
 */
package com.renvaria.covedb.sleep.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;
import com.renvaria.covedb.sleep.DailySleepData;
import com.renvaria.covedb.sleep.DailySleepDataAlias;
import com.renvaria.covedb.sleep.HourlySleepData;
import com.renvaria.covedb.sleep.SleepDataDao;
import com.renvaria.covedb.sleep.model.SleepDataModelForLastNight;
import com.renvaria.covedb.sleep.model.SleepDataModelMonthWiseCommon;
import com.renvaria.covedb.sleep.model.SleepDataModelWeekWiseCommon;

import java.util.List;

public class SleepRepository {

    private final SleepDataDao mSleepDataDao;
    private static SleepRepository mInstance;
    private Context mContext;

    public SleepRepository(Context context) {
        CoveAppDatabase db = CoveAppDatabase.getAppDatabase(context);
        mContext = context;
        mSleepDataDao = db.mSleepDataDao();

    }
    /**
     * The instance is built on the first call using that call's context. Later calls return the
     * same instance and ignore their context argument.
     */
    public static SleepRepository getInstance(Context context){
        if(mInstance == null){
            mInstance = new SleepRepository(context);
        }
        return mInstance;
    }


    public LiveData<List<DailySleepDataAlias>> getCompleteSleepData(String macAddress) {
        return mSleepDataDao.getDailyCompleteSleepData(macAddress);
    }

    public LiveData<List<HourlySleepData>> getCompleteHourlySleepDataForDate(String date,String macAddress) {
        return mSleepDataDao.getCompleteMinuteDataForDate(date,macAddress);
    }

    public LiveData<List<HourlySleepData>> getCompleteHourlySleepDataForDate(String date,boolean isAsc,String macAddress) {
        return mSleepDataDao.getCompleteMinuteDataForDate(date,macAddress);
    }

    public LiveData<List<SleepDataModelMonthWiseCommon>> getSleepDataMonthWiseCommon(String macAddress)
    {
        return mSleepDataDao.getSleepDataMonthWiseCommon(macAddress);
    }

    public LiveData<List<SleepDataModelWeekWiseCommon>> getSleepDataWeekWise(String macAddress) {
        return mSleepDataDao.getSleepDataWeekWiseCommon(macAddress);
    }

    /**
     * execute hands the task to AsyncTask and returns before the insert finishes. A read made
     * straight afterwards may not see the new rows yet.
     */
    public void insertHourlySleepData(List<HourlySleepData> sleepDataList) {
        new InsertSleepDataAsyncTask(mSleepDataDao).execute(sleepDataList);
    }

    public void insertDailySleepData(DailySleepData mDailySleepData) {
        new InsertSleepDataAsyncTask(mSleepDataDao).execute(mDailySleepData);
    }

    /**
     * Unlike the LiveData reads, this query runs on the caller's thread. It returns null when the
     * device has no daily rows.
     */
    public String lastData(String macAddress) {
        return mSleepDataDao.getLastDate(macAddress);
    }

    /**
     * The two datetime strings bound HourlySleepData ids, not dates, and both ends are included.
     */
    public LiveData<List<SleepDataModelForLastNight>> getLastNightSleepData(String macAddress, String previousDayDateTime, String todayDateTime) {
        return mSleepDataDao.getLastNightSleepDataCommon(macAddress, previousDayDateTime,todayDateTime);
    }

    /**
     * location is used as the start date. Only daily rows on or after it, for this device, are
     * returned.
     */
    public LiveData<List<DailySleepData>> getSleepDataFrom(String location,String macAddress) {
        return mSleepDataDao.getSleepDataFrom(location,macAddress);
    }

    public LiveData<List<DailySleepData>> getTotalSleepDataFrom(String macAddress) {
        return mSleepDataDao.getTotalSleepDataFrom(macAddress);
    }

    public LiveData<List<DailySleepData>> getTotalSleepDataFrom(boolean isAsc,String macAddress) {
        return mSleepDataDao.getTotalSleepDataFrom(macAddress);
    }
}
