/*
 * Background task that mirrors InsertSessionDataAsyncTask for updates. The runtime type of the
 * first argument, or of a list's first element, picks one of SessionDAO's update methods. Updates
 * replace existing rows matched by primary key. Unlike the insert task, it catches only
 * ConcurrentModificationException.
 */
package com.renvaria.covedb.activitysession.repository;

import android.os.AsyncTask;

import com.renvaria.covedb.activitysession.EntityHeartRate;
import com.renvaria.covedb.activitysession.EntityLocation;
import com.renvaria.covedb.activitysession.EntitySession;
import com.renvaria.covedb.activitysession.EntitySessionActivity;

import java.util.ConcurrentModificationException;
import java.util.List;

public class UpdateSessionDataAsyncTask extends AsyncTask<Object, Void, Void> {

    private final SessionDAO mAsyncTaskDao;

    public UpdateSessionDataAsyncTask(SessionDAO mSessionDAO) {
        mAsyncTaskDao = mSessionDAO;
    }

    @Override
    protected Void doInBackground(final Object... params) {

        // Only params[0] is used. A null argument matches no branch, and at most one update runs
        // because an object has a single entity type.
        try {
            // An empty list makes get(0) throw IndexOutOfBoundsException. The catch below does not
            // cover it, so it escapes doInBackground.
            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntitySession) {
                mAsyncTaskDao.updateAllSession((List<EntitySession>) params[0]);
            }

            if (params[0] instanceof EntitySession) {
                mAsyncTaskDao.updateSession((EntitySession) params[0]);
            }

            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntityLocation) {
                mAsyncTaskDao.updateLocationList((List<EntityLocation>) params[0]);
            }

            if (params[0] instanceof EntityLocation) {
                mAsyncTaskDao.updateLocation((EntityLocation) params[0]);
            }

            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntityHeartRate) {
                mAsyncTaskDao.updateHeartRateDataList((List<EntityHeartRate>) params[0]);
            }

            if (params[0] instanceof EntityHeartRate) {
                mAsyncTaskDao.updateHeartRateData((EntityHeartRate) params[0]);
            }

            if (params[0] instanceof List && ((List) params[0]).get(0) instanceof EntitySessionActivity) {
                mAsyncTaskDao.updateSessionActivityDataList((List<EntitySessionActivity>) params[0]);
            }

            if (params[0] instanceof EntitySessionActivity) {
                mAsyncTaskDao.updateSessionActivityData((EntitySessionActivity) params[0]);
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
