package com.renvaria.covedb.timeline;

import android.os.AsyncTask;

import java.util.List;

/**
 * Writes timeline rows off the main thread; params[0] picks the insert by its runtime type, a list
 * going in as one batch.
 */
class TimeLineInsertAsyncTask extends AsyncTask<Object, Void, Void> {

    private final TimeLineDataDao mAsyncTaskDao;

    TimeLineInsertAsyncTask(TimeLineDataDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(Object... params) {
        if (params[0] instanceof List) {
            mAsyncTaskDao.insertAll((List<TimeLineData>) params[0]);
        } else if (params[0] instanceof TimeLineData) {
            mAsyncTaskDao.insert((TimeLineData) params[0]);
        }
        return null;
    }
}
