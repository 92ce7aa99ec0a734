package com.renvaria.android.onr.timeline;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;

public class ReminderCardJob extends Job {

    /**
     * Tag under which this job is scheduled; ReminderJobCreator builds this job for any tag it
     * receives.
     */
    public static final String TAG = "ReminderCardJob";
    Context mContext;


    public ReminderCardJob() {
    }

    @NonNull

    @Override
    protected Result onRunJob(@NonNull Params params) {
        // The job has its context only once it runs, not while it is constructed.
        mContext = getContext();
        // Each run only starts ReminderInfoService and reports success, without waiting for the
        // service to finish.
        Intent intent = new Intent(mContext, ReminderInfoService.class);
        mContext.startService(intent);
        return Result.SUCCESS;
    }


}
