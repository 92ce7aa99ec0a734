/*
 * Stand-in for Google Play services' GCM Network Manager (play-services-gcm), which is not served:
 * a task service that runs the task it is given. A task is given as a start of the service with
 * the action SERVICE_ACTION_EXECUTE_TASK and the task's tag in the extra EXTRA_TAG (what Play
 * services delivers when a scheduled task is due); onRunTask then runs on a worker thread of its
 * own, and the service stops itself once the task returns. Only what the app calls is here.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    /** The extra of the task's tag. */
    public static final String EXTRA_TAG = "tag";

    /** Runs one task; returns a GcmNetworkManager.RESULT_* code. */
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final TaskParams params = new TaskParams(intent.getStringExtra(EXTRA_TAG));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onRunTask(params);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "gcm-task-" + params.getTag()).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
