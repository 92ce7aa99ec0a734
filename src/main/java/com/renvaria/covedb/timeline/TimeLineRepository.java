/*
 * Wraps TimeLineDataDao for callers holding only a Context. Inserts go through
 * TimeLineInsertAsyncTask; LiveData reads pass straight through. The other reads, the delete and
 * the logId update run synchronously on the calling thread, so callers must keep them off the main
 * thread.
 */
package com.renvaria.covedb.timeline;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;

import java.util.List;

public class TimeLineRepository {


    /**
     * Created on the first getInstance call. Later calls ignore their context argument and keep
     * the first one for the life of the process.
     */
    static TimeLineRepository sInstance;

    TimeLineDataDao timeLineDataDao;
    Context mContext;

    public TimeLineRepository(Context context) {
        this.timeLineDataDao = CoveAppDatabase.getAppDatabase(context).timeLineDataDao();
        this.mContext = context;
    }

    public static TimeLineRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TimeLineRepository(context);
        }
        return sInstance;
    }


    /**
     * Hands the row to TimeLineInsertAsyncTask instead of writing on this thread. A synchronous
     * read right after may therefore not see it yet.
     */
    public void insertTimeLineData(TimeLineData timeLineData) {
        new TimeLineInsertAsyncTask(timeLineDataDao).execute(timeLineData);

    }

    /**
     * The whole list is passed to the same task class as its single argument.
     */
    public void insertTimeLineData(List<TimeLineData> timeLineData) {
        new TimeLineInsertAsyncTask(timeLineDataDao).execute(timeLineData);
    }

    public LiveData<TimeLineData> getTimeLineDataBy(long timestamp) {
        return timeLineDataDao.getTimeLineDataWith(timestamp);
    }

    public LiveData<TimeLineData> getTimeLineDataBy(String logId) {
        return timeLineDataDao.getTimeLineDataWith(logId);
    }

    public LiveData<List<TimeLineData>> getAllTimeLineEntries() {
        return timeLineDataDao.getAllTimeLineData();
    }

    public LiveData<List<TimeLineData>> getAllTimeLineEntriesNoLogId() {
        return timeLineDataDao.getAllTimeLineEntriesNoLogId();
    }

    public String getLastLoggedDateInTimeLineData() {
        return timeLineDataDao.getLastLoggedDate();
    }

    public String getLastLoggedDateInTimeLineDataForFitness() {
        return timeLineDataDao.getLastLoggedDateForFitness();

    }

    /**
     * Unlike the inserts, the delete runs directly on the caller's thread.
     */
    public void deleteTimeLineData(TimeLineData timeLineData) {
        timeLineDataDao.delectTimeLineEntry(timeLineData);
    }

    public TimeLineData getLastWalkTimeLineDataFor(String Date) {
        return timeLineDataDao.getLastWalkTimeLineDataFor(Date);
    }

    public TimeLineData getLastCheckIn() {
        return timeLineDataDao.getLastCheckIn();
    }

    public LiveData<TimeLineData> getLastCard() {
        return timeLineDataDao.getLastCard();
    }

    /**
     * Long.parseLong throws NumberFormatException for null or non-numeric text. The value must be
     * whole-second milliseconds such as "1234000" to match the Dao's truncation.
     */
    public void updateLogIdFor(String tiemStamp, String logId) {
        timeLineDataDao.updateLogIdFor(Long.parseLong(tiemStamp), logId);
    }

}
