/*
 * Background task that writes entities through SessionDAO's insert methods. The runtime type of
 * the first argument picks which insert runs. A single object goes to the matching single-row
 * insert. A list goes to the matching batch insert, chosen by the type of its first element.
 * Failures are printed and swallowed, and the caller gets no result.
 */
package com.renvaria.covedb.activitysession.repository;

import android.os.AsyncTask;

import com.renvaria.covedb.activitysession.EntityHeartRate;
import com.renvaria.covedb.activitysession.EntityLocation;
import com.renvaria.covedb.activitysession.EntitySession;
import com.renvaria.covedb.activitysession.EntitySessionActivity;

import java.util.List;

/**
 * Runs the DAO inserts off the main thread.
 */
class InsertSessionDataAsyncTask extends AsyncTask<Object, Void, Void> {

    private final SessionDAO mAsyncTaskDao;

    public InsertSessionDataAsyncTask(SessionDAO dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(final Object... params) {

        // Only params[0] is examined, so any further arguments passed to execute are ignored. The
        // checks are independent ifs, but an object can match only one entity type, so at most one
        // insert runs. A null argument matches none and writes nothing.
        try {
            // The list type is taken from its first element only. An empty list makes get(0) throw
            // IndexOutOfBoundsException, which the catch below absorbs, so nothing is written.
            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntitySession) {
                mAsyncTaskDao.insertAllSession((List<EntitySession>) params[0]);
            }

            if (params[0] instanceof EntitySession) {
                mAsyncTaskDao.insertSession((EntitySession) params[0]);
            }

            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntityLocation) {
                mAsyncTaskDao.insertLocationList((List<EntityLocation>) params[0]);
            }

            if (params[0] instanceof EntityLocation) {
                mAsyncTaskDao.insertLocation((EntityLocation) params[0]);
            }

            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntityHeartRate) {
                mAsyncTaskDao.insertHeartRateDataList((List<EntityHeartRate>) params[0]);
            }

            if (params[0] instanceof EntityHeartRate) {
                mAsyncTaskDao.insertHeartRateData((EntityHeartRate) params[0]);
            }

            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntitySessionActivity) {
                mAsyncTaskDao.insertSessionActivityDataList((List<EntitySessionActivity>) params[0]);
            }

            if (params[0] instanceof EntitySessionActivity) {
                mAsyncTaskDao.insertSessionActivityData((EntitySessionActivity) params[0]);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }
}
