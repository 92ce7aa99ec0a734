/*
 * Writes walk data to the DAO off the calling thread, choosing the DAO call by the runtime type of
 * the first argument given to execute.
 */
package com.renvaria.covedb.walk.repository;

import android.os.AsyncTask;

import com.renvaria.covedb.walk.DailyWalkData;
import com.renvaria.covedb.walk.HourlyWalkData;
import com.renvaria.covedb.walk.WalkDataDao;

import java.util.ConcurrentModificationException;
import java.util.List;

class InsertWalkDataAsyncTask extends AsyncTask<Object, Void, Void> {

    private final WalkDataDao mAsyncTaskDao;

    public InsertWalkDataAsyncTask(WalkDataDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            // A List is treated as hourly records without checking its elements, a DailyWalkData
            // is inserted singly, and any other type is silently skipped; at least one argument is
            // required.
            if (params[0] instanceof List)
                mAsyncTaskDao.insertAll((List<HourlyWalkData>) params[0]);
            else if (params[0] instanceof DailyWalkData)
                mAsyncTaskDao.insert((DailyWalkData) params[0]);
        } catch (ConcurrentModificationException ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
