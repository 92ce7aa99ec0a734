package com.renvaria.coveaccess;

import com.renvaria.coveaccess.fitness.ActivityType;
import com.renvaria.coveaccess.fitness.model.ActivityData;
import com.renvaria.coveaccess.fitness.model.ActivityRes;
import com.renvaria.coveaccess.model.CoveApiErrorModel;

/**
 * The user's daily activity on the server (steps and sleep, one record a day): uploading the
 * stored days, and reading back the days of one activity in a date range (for a fresh install).
 * An upload of a day the server already holds replaces it. Each answer reaches the listener on
 * the main thread: onSuccess for a 2xx answer with a body, onError otherwise.
 */
public class CoveActivityTracker {

    public static void saveActivityDataToServer(ActivityData activityData,
                                                final CoveApiListener<ActivityRes, CoveApiErrorModel> listener) {
        CoveApi.getService().saveActivityData(CoveApi.getCustomHeaders(), activityData)
                .enqueue(new CoveRunTracking.Answer<ActivityData, ActivityRes>(listener) {
                    @Override
                    protected ActivityRes model(int code, ActivityData body) {
                        return new ActivityRes(code);
                    }
                });
    }

    /**
     * The days from startDate to endDate (both yyyy-M-d, included) of one activity; withTimeLog
     * asks for each day's intervals too.
     */
    public static void getActivityDataFromServer(String startDate, String endDate, ActivityType activityType,
                                                 boolean withTimeLog,
                                                 final CoveApiListener<ActivityData, CoveApiErrorModel> listener) {
        CoveApi.getService().getActivityData(CoveApi.getCustomHeaders(), activityType.getActivityType(), startDate, endDate, withTimeLog)
                .enqueue(new CoveRunTracking.Answer<ActivityData, ActivityData>(listener) {
                    @Override
                    protected ActivityData model(int code, ActivityData body) {
                        return body;
                    }
                });
    }
}
