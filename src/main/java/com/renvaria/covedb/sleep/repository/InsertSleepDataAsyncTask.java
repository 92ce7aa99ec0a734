/*
 * Runs one Room insert off the main thread. It picks either the hourly list insert or the single
 * daily insert from the runtime type of the first argument.
 */
package com.renvaria.covedb.sleep.repository;

import android.os.AsyncTask;

import com.renvaria.covedb.sleep.DailySleepData;
import com.renvaria.covedb.sleep.HourlySleepData;
import com.renvaria.covedb.sleep.SleepDataDao;

import java.util.ConcurrentModificationException;
import java.util.List;

public class InsertSleepDataAsyncTask extends AsyncTask<Object, Void, Void> {

    private final SleepDataDao mAsyncTaskDao;


    public InsertSleepDataAsyncTask(SleepDataDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(final Object... params) {
        try{
            // Only the first argument is read. Any other type inserts nothing and raises no error.
            if(params[0] instanceof List){
                mAsyncTaskDao.insertAllSleepData((List<HourlySleepData>) params[0]);
            }else if(params[0] instanceof DailySleepData){
                mAsyncTaskDao.insert((DailySleepData) params[0]);
            }
        }catch (ConcurrentModificationException e){
            // Only this exception is caught. The insert is abandoned and the trace printed, while
            // any other exception propagates.
            e.printStackTrace();
        }

        return null;
    }

}
