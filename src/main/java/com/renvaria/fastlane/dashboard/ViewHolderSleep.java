/*
 * Fills one timeline row for a night's sleep. It shows formatted awake, deep and light sleep
 * values, a quality percentage measured against a sleep target, a title picked from three quality
 * bands, and a timestamp. The constructor binds views through ViewHolderSleep_ViewBinding, which
 * also routes taps on the share area to onClick. onBindView then fills the row and sets the share
 * icon's listener. onClick only forwards to that icon, so the share area works only after the
 * first onBindView.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.sharetimeline.ActivityShareTimeLine;

class ViewHolderSleep extends RecyclerView.ViewHolder {

    @BindView(R.id.awake_time)
    TextView mAwakeTime;
    @BindView(R.id.deep_sleep_time)
    TextView mDeepSleepTime;

    @BindView(R.id.light_sleep_time)
    TextView mLightSleepTime;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.post_share)
    ImageView mPostShare;
    @BindView(R.id.sleep_quality)
    TextView mSleepQualityTextView;

    @BindView(R.id.timeline_timestam)
    TextView mSleepTimeStamp;


    @BindView(R.id.sleep_title_text)
    TextView mSleepTitleTextview;
    Context mContext;

    /**
     * Before the first onBindView, mPostShare has no listener, so a tap on the share area does
     * nothing then.
     */
    @OnClick(R.id.share_layout)
    public void onClick() {
        mPostShare.performClick();
    }

    /**
     * The context is kept to read string resources and to start the share screen.
     */
    public ViewHolderSleep(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {

        // Each value is converted to a string before FastLaneUtils formats it into hours and
        // minutes.
        mAwakeTime.setText(FastLaneUtils.getSleepInHoursAndMinuteFormate(String.valueOf(timeLineData.getSleepData().getAwake())));
        mDeepSleepTime.setText(FastLaneUtils.getSleepInHoursAndMinuteFormate(String.valueOf(timeLineData.getSleepData().getDeepSleep())));
        mLightSleepTime.setText(FastLaneUtils.getSleepInHoursAndMinuteFormate(String.valueOf(timeLineData.getSleepData().getLightSleep())));

        // Awake time is not part of the total; only deep and light sleep count toward quality.
        int totalSleep = timeLineData.getSleepData().getDeepSleep() + timeLineData.getSleepData().getLightSleep();
        // Default sleep target, used when none is set
        int sleepTarget = 510;

        try {
            // A stored target of zero keeps the default. This also keeps the division below from
            // dividing by zero. Any exception from reading the target is printed and the default
            // is kept.
            if (timeLineData.getSleepData().getSleeptarget() != 0)
                sleepTarget = timeLineData.getSleepData().getSleeptarget();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer math, multiplied before dividing so small ratios do not truncate to zero. For
        // example, 400 against a target of 500 gives 40000 / 500 = 80, while 400 / 500 would give
        // 0. A total of 600 gives 120, which is capped at 100.
        int quality = totalSleep * 100 / sleepTarget;
        if (quality > 100)
            quality = 100;
        mSleepQualityTextView.setText(("Sleep Quality " + quality + "%"));

        // Bands: below 50 is poor, 50 to 74 is medium, and 75 or more is good; for example, 80
        // shows the good title.
        if (quality < 50)
            mSleepTitleTextview.setText(mContext.getString(R.string.poor_sleep_string));
        else if (quality < 75)
            mSleepTitleTextview.setText(mContext.getString(R.string.medium_sleep_string));
        else
            mSleepTitleTextview.setText(mContext.getString(R.string.good_sleep_string));


        try {
            // A zero timestamp counts as absent, and the item's date string is formatted instead.
            // If formatting throws, the view keeps the text it already had, which may be from a
            // recycled row.
            if (timeLineData.getTimestamp() != 0)
                mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf(timeLineData.getTimestamp())));
            else
                mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(timeLineData.getDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set on every bind so the share screen receives the item currently shown in this row.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata", timeLineData);
                mContext.startActivity(intent);
            }
        });
    }
}
