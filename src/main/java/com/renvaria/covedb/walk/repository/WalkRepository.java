/*
 * Routes the walk screens' reads and writes through one WalkDataDao taken from the app database.
 * Reads hand back the DAO's LiveData as is, and several methods treat the userId "All" (any letter
 * case) as a request for totals, switching to a separate DAO query. Writes go to
 * InsertWalkDataAsyncTask so they run in the background.
 */
package com.renvaria.covedb.walk.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;
import com.renvaria.covedb.walk.DailyWalkData;
import com.renvaria.covedb.walk.HourlyWalkData;
import com.renvaria.covedb.walk.WalkDataDao;
import com.renvaria.covedb.walk.model.PersonalBest;
import com.renvaria.covedb.walk.model.StepsDataModelMonthWiseCommon;
import com.renvaria.covedb.walk.model.StepsDataModelWeekWiseCommon;

import java.util.List;

public class WalkRepository {


    /**
     * Filled lazily by getInstance; the public constructor can still create separate instances.
     */
    private static WalkRepository mInstance;
    private final WalkDataDao mWalkDao;
    private Context mContext;

    public WalkRepository(Context context) {

        // The DAO is fetched once here and every method below delegates to it.
        CoveAppDatabase appDatabase = CoveAppDatabase.getAppDatabase(context);
        mContext = context;
        mWalkDao = appDatabase.mFiveMinuteWData();
    }

    /**
     * Only the first caller's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static WalkRepository getInstance(Context context) {
        if (mInstance == null)
            mInstance = new WalkRepository(context);
        return mInstance;
    }

    public LiveData<List<DailyWalkData>> getCompleteDailyWalkData(boolean userFiltered, String userId) {

        // When userFiltered is true the "All" check is skipped, so "All" reaches the per-user
        // query as a literal id; otherwise userId must be non-null because equalsIgnoreCase is
        // called on it.
        if (userFiltered) {
            return mWalkDao.getCompleteDailyWalkData(userId);
        }
        if (userId.equalsIgnoreCase("All")) {
            return mWalkDao.getAllDailyWalkData();
        }
        return mWalkDao.getCompleteDailyWalkData(userId);

    }


    public LiveData<List<HourlyWalkData>> getCompleteHourlyWalkData(String userId) {

        return mWalkDao.getAllFiveMinuteData(userId);
    }

    public String lastData(String userId) {

        // Example: "all" or "ALL" reads the overall last date; "u42" reads that user's last date.
        if (userId.equalsIgnoreCase("All")) {
            return mWalkDao.getTOTALLastDate();
        } else {
            return mWalkDao.getLastDate(userId);
        }
    }

    public void insertHourlyStepsData(List<HourlyWalkData> list) {
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once; the caller gets no completion signal.
        new InsertWalkDataAsyncTask(mWalkDao).execute(list);

    }

    public void insertDailyData(DailyWalkData data) {
        new InsertWalkDataAsyncTask(mWalkDao).execute(data);

    }

    public LiveData<List<HourlyWalkData>> getHourlyWalkDataForDate(String date, boolean isUserFiltered, String userId) {
        if (isUserFiltered) {
            return mWalkDao.getAllFiveMinuteDataForDate(date, userId);
        } else {
            return mWalkDao.getAllFiveMinuteDataForDate(date, userId);
        }
    }

    public LiveData<DailyWalkData> getDailyWalkDataForDate(String date, String userId) {

        return mWalkDao.getWalkDataFor(date,userId);
    }

    public LiveData<List<DailyWalkData>> getAllDailyWalkDataFor(String userId) {

        return mWalkDao.getAllWalkDataFor(userId);
    }



    /**
     * Month-wise and week-wise reads use the same "All" switch as lastData.
     */
    public LiveData<List<StepsDataModelMonthWiseCommon>> getStepsDataMonthWiseCommon(String userId) {

        if (userId.equalsIgnoreCase("All")) {
            return mWalkDao.getTotalWalkDataMonthWiseCommon();
        } else {
            return mWalkDao.getWalkDataMonthWiseCommon(userId);
        }
    }

    public LiveData<List<StepsDataModelWeekWiseCommon>> getStepsDataWeekWiseCommon(String userId) {

        if (userId.equalsIgnoreCase("All")) {
            return mWalkDao.getTotalWalkDataWeekWiseCommon();
        } else {
            return mWalkDao.getWalkDataWeekWiseCommon(userId);
        }
    }

    /**
     * Unlike most reads here, this takes no user id.
     */
    public LiveData<PersonalBest> getMaxTillDate() {

        return mWalkDao.getMaxValueTillData();

    }

    public LiveData<Integer> getCurrentWeekStepCount(){
        return mWalkDao.getCurrentWeekStepCount();
    }


    public LiveData<List<DailyWalkData>> getWalkDataFrom(String query, String userId) {

        return mWalkDao.getWalkDataFrom(query, userId);
    }


}
