/*
 * Fills one RecyclerView row for a night's sleep from a TimeLineData entry and the signed-in
 * user's stored details. The constructor keeps the context and SessionManager, then lets
 * ButterKnife assign the annotated fields. onBindView shows the name, picture and awake, deep and
 * light durations. It then derives a quality percentage from deep plus light sleep against a
 * target, picks a title by that percentage, and sets the timestamp text.
 */
package com.renvaria.fastlane.sharetimeline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.fastlane.R;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

public class ShareViewHolderSleep extends RecyclerView.ViewHolder {
    @BindView(R.id.sleep_title_text)
    TextView mSleepTitleTextview;

    @BindView(R.id.sleep_quality)
    TextView mSleepQualityTextView;

    @BindView(R.id.timeline_timestam)
    TextView mSleepTimeStamp;

    @BindView(R.id.deep_sleep_time)
    TextView mDeepSleepTime;

    @BindView(R.id.light_sleep_time)
    TextView mLightSleepTime;

    @BindView(R.id.awake_time)
    TextView mAwakeTime;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.profile_pic)
    ImageView mProfilePic;

    public @BindView(R.id.share_layout)
    RelativeLayout mShareLayout;
    Context mContext;
    private SessionManager sessionManager;


    /**
     * ButterKnife.bind runs last, after the context and session manager are stored.
     */
    public ShareViewHolderSleep(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(TimeLineData timeLineData) {
        String userName = sessionManager.getUserDetails().getName();
        mUserName.setText(userName);
        String imagePath = sessionManager.getUserDetails().getDpUrl();

        GlideUtils.loadCircularImage(mContext, imagePath, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });
        // Each duration is turned into a string before FastLaneUtils formats it as hours and
        // minutes.
        mAwakeTime.setText(FastLaneUtils.getSleepInHoursAndMinuteFormate(String.valueOf(timeLineData.getSleepData().getAwake())));
        mDeepSleepTime.setText(FastLaneUtils.getSleepInHoursAndMinuteFormate(String.valueOf(timeLineData.getSleepData().getDeepSleep())));
        mLightSleepTime.setText(FastLaneUtils.getSleepInHoursAndMinuteFormate(String.valueOf(timeLineData.getSleepData().getLightSleep())));
        // Awake time is left out, so only deep and light sleep count toward quality.
        int sleepTime = timeLineData.getSleepData().getDeepSleep() + timeLineData.getSleepData().getLightSleep();

        // 510 is the fallback target, used when the entry's target is 0 or reading it throws.
        int target = 510;
        try {
            if (timeLineData.getSleepData().getSleeptarget() != 0) {
                target = timeLineData.getSleepData().getSleeptarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division truncates. For example, 400 minutes of sleep against 510 gives 40000 /
        // 510 = 78.
        int sleepQuality = (sleepTime * 100) / target;
        // Capped so sleep beyond the target still reads 100%.
        if (sleepQuality > 100) {
            sleepQuality = 100;
        }
        mSleepQualityTextView.setText("Sleep Quality " + sleepQuality + "%");
        // Bands are below 50 for poor, 50 to 74 for medium and 75 or more for good. The medium
        // string is used as a format taking the name, while the other two are appended after the
        // name and a space.
        if (sleepQuality <50) {
            mSleepTitleTextview.setText(userName + " "+ mContext.getString(R.string.poor_sleep_string2));
        } else if (sleepQuality<75) {
            mSleepTitleTextview.setText(String.format(mContext.getString(R.string.medium_sleep_string2), userName));
        } else {
            mSleepTitleTextview.setText(userName + " "+ mContext.getString(R.string.good_sleep_string2));
        }

        try {
            // A nonzero timestamp is preferred and passed as its decimal string; otherwise the
            // entry's date string is formatted. If formatting throws, the trace is printed and the
            // view keeps its earlier text.
            if (timeLineData.getTimestamp() != 0) {
                mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf(timeLineData.getTimestamp())));
            } else {
                mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(timeLineData.getDate()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
