/*
 * Fills one daily-fitness timeline row. onBindView writes steps, calories and distance, then turns
 * steps against the target into a whole percentage that picks a status phrase, a headline and one
 * of two colour themes. Each theme restyles the root background, divider and card, and recolours
 * every TextView under the root through a recursive walk. The share icon opens
 * ActivityShareTimeLine with the bound item, and a tap on the share layout is forwarded to the
 * icon.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvaria.utils.utility.AppUtils;

class ViewHolderFitness extends RecyclerView.ViewHolder {

    @BindView(R.id.fitness_title_text)
    TextView mFitnessTitleTextView;

    @BindView(R.id.timeline_timestam)
    TextView mTimeStamp;

    @BindView(R.id.timeline_steps)
    TextView mStepsTextView;

    @BindView(R.id.card_view)
    CardView mCardView;

    @BindView(R.id.timeline_calories)
    TextView mCaloriesTextView;
    @BindView(R.id.timeline_distance)
    TextView mDistanceTextView;

    @BindView(R.id.post_share)
    ImageView mPostShare;

    @BindView(R.id.root_layout)
    RelativeLayout mRelativeLayoutRoot;

    @BindView(R.id.fitness_status)
    TextView mFitnessStatus;

    @BindView(R.id.divider)
    View mViewDivider;

    /**
     * Used for string and colour lookups and for starting the share screen. Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context, and none is set
     * here.
     */
    private Context mContext;

    public ViewHolderFitness(@NonNull View itemView,Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);

    }


    public void onBindView(final TimeLineData timelineData){
        mStepsTextView.setText(String.valueOf(timelineData.getFitnessData().getStepsValue()));
        mCaloriesTextView.setText(AppUtils.getCaloriesValue(timelineData.getFitnessData().getCalories()));
        // Distance is divided by 1000 in float, so 2500 becomes 2.5.
        mDistanceTextView.setText(String.valueOf(timelineData.getFitnessData().getDistance()/1000.0F));

        // A target of 0 is replaced by 10000, so the percentage below never divides by zero.
        int targetSteps=timelineData.getFitnessData().getStepstarget();
        if (timelineData.getFitnessData().getStepstarget() == 0)
            targetSteps=10000;

        // Computed in double and then truncated: 7500 of 10000 gives 75, and 9999 of 10000 gives
        // 99, which still counts as not reached.
        int progressPercantage = (int)(((double)timelineData.getFitnessData().getStepsValue()/targetSteps)*100);

        // At 100 or more the goal counts as met. The ranges 100 to 119, 120 to 139 and 140 up each
        // get their own phrase, so 13000 of 10000 gives 130 and the crushing_it text.
        if (progressPercantage >= 100) {
            if(progressPercantage >=100 && progressPercantage < 120){
                mFitnessStatus.setText(mContext.getString(R.string.nicily_done));
            } else if(progressPercantage >=120 && progressPercantage < 140){
                mFitnessStatus.setText(mContext.getString(R.string.crushing_it));
            } else if(progressPercantage >=140){
                mFitnessStatus.setText(mContext.getString(R.string.wow_great_stuff));
            }
            changeToColor();
            mFitnessTitleTextView.setText(mContext.getString(R.string.wow_goal_complted));
        } else {
            // Below 100 the bands go by twenties, and a negative percentage also lands in the
            // first band.
            if(progressPercantage <= 20){
                mFitnessStatus.setText(mContext.getString(R.string.great_start));
            } else if(progressPercantage >=20 && progressPercantage < 40){
                mFitnessStatus.setText(mContext.getString(R.string.great_start));
            } else if(progressPercantage >=40 && progressPercantage < 60){
                mFitnessStatus.setText(mContext.getString(R.string.setit_up));
            } else if(progressPercantage >=60 && progressPercantage < 80){
                mFitnessStatus.setText(mContext.getString(R.string.comeon_push_it));
            } else if(progressPercantage >=80 && progressPercantage < 100){
                mFitnessStatus.setText(mContext.getString(R.string.almost_there));
            }

            // The normal theme is applied on every unmet goal, so a recycled row that showed the
            // met theme is reset.
            changeToNormal();
            // For 75 this reads "You have completed 75% of goal"; %% prints a literal percent
            // sign.
            mFitnessTitleTextView.setText(String.format("You have completed %s%% of goal", progressPercantage+""));
        }

        try {
            // The timestamp is turned into text before the emptiness check, and only empty text
            // falls back to the date string. Any formatting exception is printed and leaves the
            // old text.
            if (!AppUtils.isEmpty(timelineData.getTimestamp() + "")) {
                mTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf((timelineData.getTimestamp()))));
            }
            else
                mTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom((timelineData.getDate())));
        }catch(Exception e){
            e.printStackTrace();
        }

        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata", timelineData);
                mContext.startActivity(intent);

            }
        });


    }

    /**
     * Forwards to the share icon, so it does nothing before the first onBindView.
     */
    @OnClick(R.id.share_layout)
    public void onClick(){
        mPostShare.performClick();

    }

    /**
     * In the met-goal theme the divider and all texts under the root take R.color.white, and the
     * card gets a fixed colour parsed from hex.
     */
    private void changeToColor(){
        mRelativeLayoutRoot.setBackgroundResource(R.drawable.fitness_target_achieved);
        int textColorWhite = ContextCompat.getColor(mContext,R.color.white);
        int textColorGreen = ContextCompat.getColor(mContext,R.color.white);
        mViewDivider.setBackgroundColor(textColorGreen);
        applyColorToChildViewOf(mRelativeLayoutRoot, textColorWhite);
        mCardView.setCardBackgroundColor(Color.parseColor("#05786A"));
    }
    private void changeToNormal(){
        mRelativeLayoutRoot.setBackgroundResource(R.drawable.fastlane_fitness_target_not_achived);
        int textColorWhite = ContextCompat.getColor(mContext,R.color.fitness_not_achivied_txt);
        int textColorGreen = ContextCompat.getColor(mContext,R.color.fitness_green_color);
        mViewDivider.setBackgroundColor(textColorGreen);
        applyColorToChildViewOf(mRelativeLayoutRoot, textColorWhite);
        mCardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Depth-first walk: TextViews and their subclasses are recoloured, nested groups are searched
     * the same way, and any other view is left as it is.
     */
    private void applyColorToChildViewOf(ViewGroup viewGroup, int color)
    {
        int childCount = viewGroup.getChildCount();

        for (int i=0; i <childCount;i++)
        {
            if (viewGroup.getChildAt(i) instanceof TextView)
                ((TextView)viewGroup.getChildAt(i)).setTextColor(color);
            else if (viewGroup.getChildAt(i) instanceof ViewGroup)
                applyColorToChildViewOf((ViewGroup)viewGroup.getChildAt(i),color);

        }
    }
}
