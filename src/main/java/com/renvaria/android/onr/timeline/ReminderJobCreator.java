/*
 * Builds jobs for the job library: every tag, whatever its value, yields a new ReminderCardJob.
 */
package com.renvaria.android.onr.timeline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class ReminderJobCreator implements JobCreator {
    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        return new ReminderCardJob();
    }
}
