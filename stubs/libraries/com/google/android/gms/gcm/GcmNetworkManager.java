/*
 * Stand-in for Google Play services' GcmNetworkManager (play-services-gcm, not served): the result
 * codes of a task run, and the scheduling of a periodic task. Play services keeps a scheduled task
 * and hands it to its GcmTaskService when due; here Android's AlarmManager keeps it, repeating
 * every period from one period on, and starts the service with SERVICE_ACTION_EXECUTE_TASK and the
 * task's tag (see GcmTaskService). A task scheduled again under the same tag replaces the earlier
 * one. Only what the app calls is here.
 */
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class GcmNetworkManager {

    /** The task ran to its end. */
    public static final int RESULT_SUCCESS = 0;

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context.getApplicationContext());
    }

    public void schedule(PeriodicTask task) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setClassName(context, task.getServiceName())
                .putExtra(GcmTaskService.EXTRA_TAG, task.getTag());
        // the tag as the request code: one alarm per tag
        PendingIntent operation = PendingIntent.getService(context, task.getTag().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long periodMs = task.getPeriod() * 1000;
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + periodMs,
                periodMs, operation);
    }
}
