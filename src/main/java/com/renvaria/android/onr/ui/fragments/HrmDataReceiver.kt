package com.renvaria.android.onr.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.renvaria.android.onr.bluetooth.model.HeartRateModel

/**
 * Broadcast receiver for heart rate data.
 * Handles HRM_DATA broadcasts carrying a heart rate and its timestamp.
 */
class HrmDataReceiver : BroadcastReceiver() {

    /**
     * Missing extras default to 0, so a broadcast without "HR" or "TS" still builds a model with
     * zero values.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && intent.action != null) {
            if (intent.action == "HRM_DATA") {
                val hr = intent.getIntExtra("HR", 0)
                val ts = intent.getLongExtra("TS", 0L)
                // The model is built and stamped here and no reference to it is kept in this
                // receiver.
                HeartRateModel(hr).timeStamp = ts
            }
        }
    }
}
