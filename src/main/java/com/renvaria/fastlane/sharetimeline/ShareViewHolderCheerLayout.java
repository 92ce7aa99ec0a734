/*
 * Binds a cheer-style timeline entry: the current user's name and avatar from the session, a
 * sentence naming the sender and the kind of action (cheer, nudge or applaud) with a matching
 * image, the buddy's message in quotes, and a formatted timestamp.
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
import com.renvaria.fastlane.R2;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

/**
 * The holder is built once per view and rebound with onBindView for each timeline item.
 */
public class ShareViewHolderCheerLayout extends RecyclerView.ViewHolder {


    @BindView(R2.id.fitnees_cheer_msg)
    TextView mFitnessCheerMsgTextView;

    @BindView(R2.id.fitness_full_desc)
    TextView mFitnessFullMsg;

    @BindView(R2.id.timeline_timestam)
    TextView mSleepTimeStamp;

    @BindView(R2.id.cheer_image)
    ImageView imageViewCheer;

    @BindView(R2.id.root_layout)
    RelativeLayout mRootLayot;

    @BindView(R2.id.profile_pic)
    ImageView mProfilePic;

    @BindView(R2.id.user_name)
    TextView mUserName;
    Context mContext;
    private SessionManager sessionManager;

    @BindView(R2.id.share_layout)
    public RelativeLayout mShareLayout;

    public ShareViewHolderCheerLayout(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        // Fetched before binding so that onBindView can read the user details from the session.
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {

        // The user's name is reused below as the receiver in the cheer sentence.
        String userName = sessionManager.getUserDetails().getName();
        mUserName.setText(userName);

        String profilePic = sessionManager.getUserDetails().getDpUrl();
        // The listener is empty; the avatar loads without follow-up work.
        GlideUtils.loadCircularImage(mContext, profilePic, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        String type = timeLineData.getCheerData().getCheertype();
        // Matching ignores case, so "Cheer" and "CHEER" both take this branch. Any other type
        // leaves the message and image as the recycled view last had them.
        if (type.equalsIgnoreCase("cheer")) {
            mFitnessCheerMsgTextView.setText(timeLineData.getCheerData().getCheerSenderName() + " cheered " + userName);
            imageViewCheer.setImageResource(R.drawable.fastlane_cheer_image);
        } else if (type.equalsIgnoreCase("nudge")) {
            mFitnessCheerMsgTextView.setText(timeLineData.getCheerData().getCheerSenderName() + " has nudged " + userName);
            imageViewCheer.setImageResource(R.drawable.fastlane_nudge_image);
        } else if (type.equalsIgnoreCase("applaud")) {
            mFitnessCheerMsgTextView.setText(timeLineData.getCheerData().getCheerSenderName() + " has congratulated " + userName);
            imageViewCheer.setImageResource(R.drawable.fastlane_apluad_image);
        }


        // The message is wrapped in literal double quotes, e.g. Keep going becomes "Keep going".
        mFitnessFullMsg.setText("\"" + timeLineData.getCheerData().getBuddyMessage() + "\"");

        try {
            // The long timestamp is passed as its decimal string.
            String TimeStampVal = FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf(timeLineData.getTimestamp()));
            mSleepTimeStamp.setText(TimeStampVal);
        } catch (Exception e) {
            // If formatting fails, the stack trace is printed and the timestamp view keeps its
            // previous text.
            e.printStackTrace();
        }

    }


}
