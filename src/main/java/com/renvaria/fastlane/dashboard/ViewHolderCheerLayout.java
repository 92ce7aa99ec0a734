/*
 * Fills one cheer-style timeline row: onBindView reads the cheer data of a TimeLineData and picks
 * the message wording and picture from the cheer type. It then quotes the buddy message, formats
 * the timestamp and wires the share icon to open ActivityShareTimeLine with that item. A tap on
 * the surrounding share layout replays a click on the share icon, so both paths reach one
 * listener.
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

class ViewHolderCheerLayout extends RecyclerView.ViewHolder{
    Context mContext;
    @BindView(R.id.fitnees_cheer_msg)
    TextView mFitnessCheerMsgTextView;

    @BindView(R.id.fitness_full_desc)
    TextView mFitnessFullMsg;

    @BindView(R.id.timeline_timestam)
    TextView mSleepTimeStamp;

    @BindView(R.id.cheer_image)
    ImageView imageViewCheer;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayot;

    @BindView(R.id.post_share)
    ImageView mPostShare;


    public ViewHolderCheerLayout(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData){

        String cheertype= timeLineData.getCheerData().getCheertype();

        // The type is compared ignoring case, and getCheertype must not return null. A type
        // matching none of the three leaves the message and picture as the recycled row last
        // showed them.
        if(cheertype.equalsIgnoreCase("cheer"))
        {
            mFitnessCheerMsgTextView.setText(timeLineData.getCheerData().getCheerSenderName()+" cheered you");
            imageViewCheer.setImageResource(R.drawable.fastlane_cheer_image);

        }else if(cheertype.equalsIgnoreCase("nudge"))
        {
            mFitnessCheerMsgTextView.setText(timeLineData.getCheerData().getCheerSenderName()+" has nudged you");
            imageViewCheer.setImageResource(R.drawable.fastlane_nudge_image);

        }else if(cheertype.equalsIgnoreCase("applaud"))
        {
            mFitnessCheerMsgTextView.setText(timeLineData.getCheerData().getCheerSenderName()+" has congratulated you");
            imageViewCheer.setImageResource(R.drawable.fastlane_apluad_image);

        }

        // The buddy message is wrapped in double quotes; a null message shows as "null" between
        // them.
        mFitnessFullMsg.setText("\""+timeLineData.getCheerData().getBuddyMessage()+"\"");

        // A formatting failure is only printed, which leaves the previous timestamp text in place.
        try {
            mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf((timeLineData.getTimestamp()))));
        }catch(Exception e){
            e.printStackTrace();
        }

        // The listener is replaced on every bind, so it captures the item shown now rather than
        // the first item this recycled holder displayed.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata", timeLineData);
                mContext.startActivity(intent);

            }
        });



    }

    /**
     * Does nothing until onBindView has given the share icon a listener.
     */
    @OnClick(R.id.share_layout)
    public void onClick() {
        mPostShare.performClick();

    }


}
