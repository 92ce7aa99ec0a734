/*
 * Fills a run-plan reminder row from the RunRemainder of a TimeLineData. Titles, description,
 * distance, calories, duration, progress bars and a formatted date are set first. One of four
 * cases then decides which parts stay visible and may overwrite the titles and picture. A resting
 * day wins over everything; a zero-progress day is a start reminder when its date is today and a
 * missed session otherwise; 100 or more counts as complete; anything in between is partial. Every
 * case sets the visibility of the views it relies on, because recycled rows keep the previous
 * row's state.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.model.RunRemainder;
import com.renvaria.fastlane.R;
import com.renvaria.utils.compundview.CircleProgressBar;
import com.renvaria.utils.utility.AppUtils;

import java.text.ParseException;
import java.util.Date;

public class ViewHolderRemainderCard extends RecyclerView.ViewHolder {
    Context mContext;

    @BindView(R.id.title)
    TextView mTextViewTitle;
    @BindView(R.id.title2)
    TextView mTextViewTitle2;
    @BindView(R.id.desc)
    TextView mTextViewDesc;
    @BindView(R.id.steps_data_layout)
    LinearLayout mStepsDataLayout;
    @BindView(R.id.timeline_distance)
    TextView mTextViewDistance;
    @BindView(R.id.duration)
    TextView mTextViewDuration;
    @BindView(R.id.timeline_calories)
    TextView mTextViewCalories;
    @BindView(R.id.start_run_img)
    ImageView mImageViewRunStatus;
    @BindView(R.id.progress_layout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.progressbar)
    ProgressBar mRunProgressBar;
    @BindView(R.id.progress_cir)
    CircleProgressBar circleProgressBar;
    @BindView(R.id.progress_status_image)
    ImageView mProgressStatuSImage;
    @BindView(R.id.completion_progress)
    TextView mTextViewCompletionProgress;
    @BindView(R.id.date)
    TextView mTextViewDate;

    public ViewHolderRemainderCard(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }


    public void onBindView(TimeLineData timeLineData) {

        // With no data or no remainder the row is left untouched and keeps whatever it showed
        // before.
        if (timeLineData != null && timeLineData.getRunRemainder() != null) {

            RunRemainder runRemainder = timeLineData.getRunRemainder();
            mTextViewTitle.setText(runRemainder.getReminderTitle());
            mTextViewTitle2.setText(runRemainder.getReminderTitle2());
            mTextViewDesc.setText(runRemainder.getReminderDescription());

            // Progress, distance and calories go through AppUtils.getCaloriesValue. Distance and
            // calories are divided by 1000.0 first, so 2500 shows as the formatted value of 2.5.
            mTextViewCompletionProgress.setText(AppUtils.getCaloriesValue(runRemainder.getPlan_progress()) + "%");
            mTextViewDistance.setText(AppUtils.getCaloriesValue(runRemainder.getRun_distance() / 1000.0));
            mTextViewCalories.setText(AppUtils.getCaloriesValue(runRemainder.getRun_calories() / 1000.0));
            // Duration is divided by 60 before conversion, and the two returned parts are joined
            // with a dot, minutes padded to two digits.
            int[] s = AppUtils.covertMinutesToHours(runRemainder.getRun_duration() / 60);
            mTextViewDuration.setText(s[0] + "." + (s[1] < 10 ? "0" : "") + s[1]);

            // Progress is truncated to int for both bars, so 62.8 shows as 62.
            mRunProgressBar.setProgress((int) runRemainder.getPlan_progress());
            circleProgressBar.setProgressWithAnimation((int) runRemainder.getPlan_progress());

            try {
                // The row date is expected as yyyy-MM-dd and shown as dd MMM yyyy. On a parse
                // failure the date text keeps its previous value.
                Date date = AppUtils.parseDate(timeLineData.getDate(),"yyyy-MM-dd");
                mTextViewDate.setText(AppUtils.formatDate(date, "dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Checked first, so a resting day hides the stats and progress parts whatever its
            // progress value. The completion text's visibility is not changed here.
            if (runRemainder.isRestingDay) {
                mTextViewDesc.setVisibility(View.VISIBLE);
                mImageViewRunStatus.setImageResource(R.drawable.resting_chair);
                mImageViewRunStatus.setVisibility(View.VISIBLE);
                mTextViewTitle2.setVisibility(View.GONE);
                mStepsDataLayout.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.GONE);

            } else if (runRemainder.getPlan_progress() == 0) {//when progress = 0
                // Today is formatted in the same yyyy-MM-dd pattern so the two strings compare
                // directly, and getDate must not be null here.
                String reminderDate=timeLineData.getDate();
                String currentDate= AppUtils.formatDate(new Date(), "yyyy-MM-dd");
                if(reminderDate.equalsIgnoreCase(currentDate)){
                    mTextViewDesc.setVisibility(View.VISIBLE);
                    mImageViewRunStatus.setImageResource(R.drawable.start_run_reminder);
                    mImageViewRunStatus.setVisibility(View.VISIBLE);
                    mTextViewTitle2.setVisibility(View.VISIBLE);
                    mStepsDataLayout.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.GONE);
                }
                else{
                    mTextViewDesc.setVisibility(View.VISIBLE);
                    // A past day with no progress overrides the titles set above and shows the
                    // missed picture inside the progress area, without the percentage.
                    mTextViewTitle.setText("Training Missed");
                    mTextViewTitle2.setText("Plan details:");
                    mProgressStatuSImage.setImageResource(R.drawable.run_missed_icon);
                    mTextViewTitle2.setVisibility(View.VISIBLE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mTextViewCompletionProgress.setVisibility(View.GONE);
                    mImageViewRunStatus.setVisibility(View.GONE);
                    mStepsDataLayout.setVisibility(View.GONE);
                }

            } else if (runRemainder.getPlan_progress() >= 100) {//when progress = 100%
                mTextViewTitle.setText("Congratulations, you have \ncompleted your daily training");
                mTextViewTitle2.setText("Great! keep it up");
                mProgressStatuSImage.setImageResource(R.drawable.run_progress_complete_img);
                mTextViewCompletionProgress.setText("100%");
                mTextViewTitle2.setVisibility(View.VISIBLE);
                mProgressLayout.setVisibility(View.VISIBLE);
                mStepsDataLayout.setVisibility(View.VISIBLE);
                mTextViewCompletionProgress.setVisibility(View.VISIBLE);

                //hide unncecessary views
                mTextViewDesc.setVisibility(View.GONE);
                mImageViewRunStatus.setVisibility(View.GONE);
            } else {//when progress between 0 to 100
                // Title2 is hidden in this case, so its text is not reset here.
                mTextViewTitle.setText("C’mon you can do it better!");
                mProgressStatuSImage.setImageResource(R.drawable.partial_completion_img);

                //show relavent views
                mProgressLayout.setVisibility(View.VISIBLE);
                mStepsDataLayout.setVisibility(View.VISIBLE);
                mTextViewCompletionProgress.setVisibility(View.VISIBLE);


                mTextViewDesc.setVisibility(View.GONE);
                mTextViewTitle2.setVisibility(View.GONE);
                mImageViewRunStatus.setVisibility(View.GONE);
            }
        }
    }
}
