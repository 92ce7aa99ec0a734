/*
 * Runs when GcmNetworkManager fires a scheduled task. A task tagged "fitness_sync" starts
 * FitnessSyncService with its sync action, and every run reports success whether or not the tag
 * matched.
 */
package com.renvaria.android.onr.fitness

import android.content.Intent
import android.os.Build
import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.GcmTaskService
import com.google.android.gms.gcm.TaskParams
import com.renvaria.android.onr.ONRCConstants

/**
 * Starts the fitness sync service when the fitness sync task runs.
 */
class FitnessSyncScheduler : GcmTaskService() {

    private val TAG = FitnessSyncScheduler::class.java.simpleName

    override fun onRunTask(taskParams: TaskParams): Int {
        if (taskParams.tag == ONRCConstants.TAG_FITNESS_SYNC) {
            val intent = Intent(this, FitnessSyncService::class.java)
            intent.action = FitnessSyncService.ACTION_FITNESS_SYNC
            // API 26 and above restrict starting services from the background, so the foreground
            // variant is used there.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }
        return GcmNetworkManager.RESULT_SUCCESS
    }

}
