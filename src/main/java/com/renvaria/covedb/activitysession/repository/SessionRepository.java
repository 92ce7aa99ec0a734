/*
 * Process-wide access point for session data, built on the SessionDAO obtained from
 * CoveAppDatabase. Inserts and session updates are handed to one-off AsyncTasks, so they return at
 * once. Reads return the DAO's LiveData directly. updateFitnessSessionIdBySessionId and
 * invalidateSession call the DAO synchronously on the caller's thread.
 */
package com.renvaria.covedb.activitysession.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.renvaria.covedb.CoveAppDatabase;
import com.renvaria.covedb.activitysession.EntityHeartRate;
import com.renvaria.covedb.activitysession.EntityLocation;
import com.renvaria.covedb.activitysession.EntitySession;
import com.renvaria.covedb.activitysession.EntitySessionActivity;
import com.renvaria.covedb.activitysession.model.TotalSessionData;

import java.util.List;

/**
 * Repository for the session data in the app database
 */
public class SessionRepository {

    /**
     * Created lazily by getInstance and shared by all callers. There is no locking around
     * creation.
     */
    private static SessionRepository ourInstance;
    SessionDAO mSessionDAO;
    Context mContext;

    /**
     * Only the context from the first call is used. Contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static SessionRepository getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new SessionRepository(context);
        }
        return ourInstance;
    }

    private SessionRepository(Context context) {
        mSessionDAO = CoveAppDatabase.getAppDatabase(context).sessionDAO();
        mContext = context;
    }

    public void insertSessionData(EntitySession entitySession) {
        // Each call starts a new AsyncTask. With execute these run one at a time in submission
        // order, so a session inserted before its location, heart-rate or activity rows exists
        // when their foreign-key checks run.
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entitySession);
    }

    public void insertSessionDataList(List<EntitySession> entitySessionList) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entitySessionList);
    }

    public LiveData<EntitySession> getSessionBy(String sessionId) {
        return mSessionDAO.getSessionBy(sessionId);
    }

    public LiveData<List<EntitySession>> getAllSessionDataList() {
        return mSessionDAO.getAllSessionList();
    }

    public LiveData<List<EntitySession>> getUnUploadedSession() {
        return mSessionDAO.getUnUploadedSession();
    }

    public void insertLocationData(EntityLocation entityLocation) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entityLocation);
    }

    public void insertLocationDataList(List<EntityLocation> entityLocationList) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entityLocationList);
    }

    public LiveData<List<EntityLocation>> getLocationBy(String sessionId) {
        return mSessionDAO.getLocationDataBy(sessionId);
    }

    public void insertHeartRateData(EntityHeartRate entityHeartRate) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entityHeartRate);
    }

    public void insertHeartRateDataList(List<EntityHeartRate> entityHeartRateList) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entityHeartRateList);
    }

    public LiveData<List<EntityHeartRate>> getHeartRateBy(String sessionId) {
        return mSessionDAO.getHeartRateDataBy(sessionId);
    }

    public void insertSessionActivityData(EntitySessionActivity entitySessionActivity) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entitySessionActivity);
    }

    public void insertSessionActivityDataList(List<EntitySessionActivity> entitySessionActivityList) {
        new InsertSessionDataAsyncTask(mSessionDAO).execute(entitySessionActivityList);
    }

    /**
     * Returns live query results for one session id. The list is empty when that session has no
     * activity rows.
     */
    public LiveData<List<EntitySessionActivity>> getSessionActivityteBy(String sessionId) {
        return mSessionDAO.getSessionActivityDataBy(sessionId);
    }

    public void updateSessionData(EntitySession entitySession) {
        // Only whole EntitySession objects are updated from here. The update task matches them by
        // primary key.
        new UpdateSessionDataAsyncTask(mSessionDAO).execute(entitySession);
    }

    public void updateFitnessSessionIdBySessionId(String fitnessSessionId, String sessionId) {
        // Runs on the calling thread without a background task, unlike the insert and
        // session-update methods above.
        mSessionDAO.updateFitnessSessionIdBySessionId(fitnessSessionId, sessionId);
    }


    public void invalidateSession(String sessionId) {
        // Deletes the session row. Its location, heart-rate and activity rows are removed by the
        // cascading foreign keys, not by separate calls.
        mSessionDAO.deleteSessionById(sessionId);
    }

    public LiveData<TotalSessionData> getTotalSessionDAtaFor(String date) {
        // Passes the date string straight to the DAO. It matches only session rows whose date
        // column equals it exactly.
        return mSessionDAO.getTotalSessionDataFor(date);
    }
}
