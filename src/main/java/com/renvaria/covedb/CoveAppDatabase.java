/*
 * Declares the app's Room database, its fourteen entity tables and the converter class, and hands
 * out one shared instance of it. Callers go through getAppDatabase and then one of the abstract
 * DAO getters; Room supplies CoveAppDatabase_Impl, which creates the tables, checks the schema and
 * caches each DAO. The schema is version 1, no schema file is exported, and ConvertorsMediaList
 * applies to every entity and DAO of this database.
 */
package com.renvaria.covedb;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.renvaria.covedb.activitysession.EntityHeartRate;
import com.renvaria.covedb.activitysession.EntityLocation;
import com.renvaria.covedb.activitysession.EntitySession;
import com.renvaria.covedb.activitysession.EntitySessionActivity;
import com.renvaria.covedb.activitysession.repository.SessionDAO;
import com.renvaria.covedb.deviceinfo.DeviceInfoDao;
import com.renvaria.covedb.deviceinfo.EntityDeviceInfo;
import com.renvaria.covedb.ecg.EcgDao;
import com.renvaria.covedb.ecg.EcgEntity;
import com.renvaria.covedb.ecg.HeartRateVarianceDao;
import com.renvaria.covedb.ecg.HeartRateVarianceEntity;
import com.renvaria.covedb.heartrate.EntityDailyHeartRateData;
import com.renvaria.covedb.heartrate.EntityMinuteHeartRateData;
import com.renvaria.covedb.heartrate.HeartRateDao;
import com.renvaria.covedb.sleep.DailySleepData;
import com.renvaria.covedb.sleep.HourlySleepData;
import com.renvaria.covedb.sleep.SleepDataDao;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataDao;
import com.renvaria.covedb.walk.DailyWalkData;
import com.renvaria.covedb.walk.HourlyWalkData;
import com.renvaria.covedb.walk.WalkDataDao;

/**
 * The app's Room database, file "covedatabase". Repositories call their DAOs from the main thread
 * too (synchronous reads and writes), so main thread queries are allowed.
 */
@Database(entities = {EntitySession.class, EntityLocation.class, EntityHeartRate.class,
        EntitySessionActivity.class, TimeLineData.class, EcgEntity.class, HeartRateVarianceEntity.class,
        EntityMinuteHeartRateData.class, EntityDailyHeartRateData.class, DailyWalkData.class,
        HourlyWalkData.class, DailySleepData.class, HourlySleepData.class, EntityDeviceInfo.class},
        version = 1, exportSchema = false)
@TypeConverters({ConvertorsMediaList.class})
public abstract class CoveAppDatabase extends RoomDatabase {

    // The builder passes this name through to the open helper, so changing it opens a new, empty
    // file and leaves the old data behind.
    private static final String DATABASE_NAME = "covedatabase";

    // Set once under the class lock and never cleared, so the Context passed to any later call is
    // ignored.
    private static CoveAppDatabase sInstance;

    // Each abstract getter is implemented in CoveAppDatabase_Impl, which creates the DAO on its
    // first call and returns that same object afterwards.
    public abstract SessionDAO sessionDAO();

    public abstract TimeLineDataDao timeLineDataDao();

    public abstract EcgDao ecgDao();

    public abstract HeartRateVarianceDao heartRateVarianceDao();

    public abstract HeartRateDao heartRateDao();

    public abstract SleepDataDao mSleepDataDao();

    public abstract WalkDataDao mFiveMinuteWData();

    public abstract DeviceInfoDao deviceInfoDao();

    /**
     * One database per process, built on the application context.
     */
    public static synchronized CoveAppDatabase getAppDatabase(Context context) {
        // The method is synchronized on the class, so two threads arriving together cannot both
        // see null and build two databases on the same file.
        if (sInstance == null) {
            // Room finds CoveAppDatabase_Impl from this class by its _Impl suffix; build()
            // prepares the open helper but the file itself is opened on the first query.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), CoveAppDatabase.class,
                    DATABASE_NAME).allowMainThreadQueries().build();
        }
        return sInstance;
    }
}
