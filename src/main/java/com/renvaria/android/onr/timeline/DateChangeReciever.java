package com.renvaria.android.onr.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.JobRequest;

/**
 * Registered by ONRApplication for the date change: schedules ReminderCardJob to run at once,
 * which builds the new day's reminder card.
 */
public class DateChangeReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new JobRequest.Builder(ReminderCardJob.TAG).startNow().build().schedule();
    }
}
