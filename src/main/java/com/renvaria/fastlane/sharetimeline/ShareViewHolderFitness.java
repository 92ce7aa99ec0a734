/*
 * Binds a daily fitness entry: steps, calories, distance in kilometres, and progress against a
 * step target that defaults to 10000 when none is set. The percentage of the goal picks a status
 * message and one of two styles. At 100% or more the card uses the achieved background and white
 * text; below that it uses the normal background and green-toned text. Colors reach every nested
 * TextView under the root through a recursive walk.
 */
package com.renvaria.fastlane.sharetimeline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.R2;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

public class ShareViewHolderFitness extends RecyclerView.ViewHolder {

    @BindView(R2.id.fitness_status)
    TextView mFitnessStatus;

    @BindView(R2.id.fitness_title_text)
    TextView mFitnessTitleTextView;

    @BindView(R2.id.profile_pic)
    ImageView mProfilePic;

    /**
     * Root card whose background is swapped and whose descendant text views are recolored on each
     * bind.
     */
    @BindView(R2.id.root_layout)
    RelativeLayout mRelativeLayoutRoot;


    @BindView(R2.id.timeline_steps)
    TextView mStepsTextView;

    @BindView(R2.id.timeline_calories)
    TextView mCaloriesTextView;

    @BindView(R2.id.timeline_distance)
    TextView mDistanceTextView;

    @BindView(R2.id.timeline_timestam)
    TextView mTimeStamp;

    @BindView(R2.id.user_name)
    TextView mUserName;

    @BindView(R2.id.divider)
    View mViewDivider;

    @BindView(R2.id.share_layout)
    public RelativeLayout mShareLayout;

    private Context mContext;

    private SessionManager sessionManager;

    public ShareViewHolderFitness(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        sessionManager=SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {

        String userName = sessionManager.getUserDetails().getName();
        mUserName.setText(userName);

        String profilePic = sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext, profilePic, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });



        // Steps are shown raw; calories go through AppUtils.getCaloriesValue for display.
        mStepsTextView.setText(String.valueOf(timeLineData.getFitnessData().getStepsValue()));
        mCaloriesTextView.setText(AppUtils.getCaloriesValue(timeLineData.getFitnessData().getCalories()));

        // The cast happens before the division, so fractions are kept: 2500 becomes 2.5.
        float distanceValue = (float) timeLineData.getFitnessData().getDistance() / 1000;
        mDistanceTextView.setText(String.valueOf(distanceValue));
        int targetSteps = 0;
        // A target of 0 is replaced by 10000, so the division below never uses zero; 7500 steps
        // then gives 75%.
        if (timeLineData.getFitnessData().getStepstarget() != 0) {
            targetSteps = timeLineData.getFitnessData().getStepstarget();
        } else {
            targetSteps = 10000;
        }
        int stepsValue = timeLineData.getFitnessData().getStepsValue();
        double stepsPercentage = 0;
        stepsPercentage = ((double) stepsValue / targetSteps) * 100;

        // Achieved bands: at least 100 and under 120, at least 120 and under 140, and 140 or more.
        // For example, 13000 of 10000 steps is 130%, which gives the second message.
        if (stepsPercentage >= 100) {
            if (stepsPercentage >= 100 && stepsPercentage < 120) {
                mFitnessStatus.setText(mContext.getString(R.string.nicily_done));
            } else if (stepsPercentage >= 120 && stepsPercentage < 140) {
                mFitnessStatus.setText(mContext.getString(R.string.crushing_it));
            } else if (stepsPercentage >= 140) {
                mFitnessStatus.setText(mContext.getString(R.string.wow_great_stuff));
            }

            changeToColor();
            mFitnessTitleTextView.setText(String.format(mContext.getString(R.string.wow_goal_complted2), userName));
        } else {
            // Truncated for the title, so 79.9 shows as 79.
            int percentage = (int) stepsPercentage;

            // Both the first two branches show great_start; exactly 20 falls into this first
            // branch.
            if (stepsPercentage <= 20) {
                mFitnessStatus.setText(mContext.getString(R.string.great_start));
            } else if (stepsPercentage >= 20 && stepsPercentage < 40) {
                mFitnessStatus.setText(mContext.getString(R.string.great_start));
            } else if (stepsPercentage >= 40 && stepsPercentage < 60) {
                mFitnessStatus.setText(mContext.getString(R.string.setit_up));
            } else if (stepsPercentage >= 60 && stepsPercentage < 80) {
                mFitnessStatus.setText(mContext.getString(R.string.comeon_push_it));
            } else if (stepsPercentage >= 80 && stepsPercentage < 100) {
                mFitnessStatus.setText(mContext.getString(R.string.almost_there));
            }


            changeToNormal();
            // %% prints a literal percent sign, giving e.g. "<name> has completed 75% of goal".
            mFitnessTitleTextView.setText(String.format("%s has completed %s%% of goal", userName, percentage + ""));
        }

        try {

            // The timestamp is formatted from its decimal string; the else branch formats getDate
            // instead. Any exception is printed and leaves the old text.
            if (!AppUtils.isEmpty(timeLineData.getTimestamp() + "")) {
                String TimeStampVal = FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf(timeLineData.getTimestamp()));
                mTimeStamp.setText(TimeStampVal);
            } else {
                String TimeStampVal = FastLaneUtils.getTimeLineDateFormatFrom(timeLineData.getDate());
                mTimeStamp.setText(TimeStampVal);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Achieved style: the target-achieved background, a white divider, and white text for all
     * nested text views.
     */
    private void changeToColor() {
        mRelativeLayoutRoot.setBackgroundResource(R.drawable.fitness_target_achieved);
        int white = ContextCompat.getColor(mContext, R.color.white);
        int color = ContextCompat.getColor(mContext, R.color.white);
        mViewDivider.setBackgroundColor(color);
        applyColorToChildViewOf(mRelativeLayoutRoot, white);
    }

    /**
     * Not-achieved style: the divider uses the green color while text uses the not-achieved text
     * color.
     */
    private void changeToNormal() {
        mRelativeLayoutRoot.setBackgroundResource(R.drawable.fastlane_fitness_target_not_achived);
        int green = ContextCompat.getColor(mContext, R.color.fitness_not_achivied_txt);
        int color = ContextCompat.getColor(mContext, R.color.fitness_green_color);
        mViewDivider.setBackgroundColor(color);
        applyColorToChildViewOf(mRelativeLayoutRoot, green);
    }

    /**
     * Depth-first walk: TextViews, including subclasses such as buttons, get the color; ViewGroups
     * are entered; other views are left as they are.
     */
    private void applyColorToChildViewOf(final ViewGroup viewGroup, int color) {

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {

            if (viewGroup.getChildAt(i) instanceof TextView) {
                ((TextView) viewGroup.getChildAt(i)).setTextColor(color);
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                applyColorToChildViewOf((ViewGroup) viewGroup.getChildAt(i), color);
            }
        }
    }


}
