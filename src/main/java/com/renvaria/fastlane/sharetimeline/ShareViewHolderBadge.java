/*
 * Fills a badge card for sharing. On bind it shows the signed-in user's name and circular profile
 * picture from the session, the badge title, a quoted description, the badge image and a formatted
 * timestamp, and it colors the card by badge type. The session manager is fetched once in the
 * constructor and read on each bind. Items whose type is not BADGES are left as they were.
 */
package com.renvaria.fastlane.sharetimeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.covedb.timeline.model.Badge;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.fastlane.R;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

public class ShareViewHolderBadge extends RecyclerView.ViewHolder {

    @BindView(R.id.badge_title)
    TextView mBadgeTitle;

    @BindView(R.id.timeline_timestam)
    TextView mSleepTimeStamp;

    @BindView(R.id.badge_image)
    ImageView mBadgeImage;

    @BindView(R.id.badge_desc)
    TextView mBadgeDesc;

    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;

    @BindView(R.id.profile_pic)
    ImageView mProfilePic;


    @BindView(R.id.user_name)
    TextView mUserName;


    /**
     * Public, unlike the other bound views, so code outside the package can reach the share area.
     */
    @BindView(R.id.share_layout)
    public RelativeLayout mShareLayout;

    private SessionManager sessionManager;
    Context mContext;

    public ShareViewHolderBadge(View itemView, Context context) {
        super(itemView);
        mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this,itemView);

    }

    public void onBindView(final TimeLineData timeLineData){

        // Compared, ignoring case, with the enum constant's text. For any other type nothing is
        // bound, and the views keep their earlier content.
        if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.BADGES.toString())) {

            String name = sessionManager.getUserDetails().getName();
            mUserName.setText(name);


            String dpUrl = sessionManager.getUserDetails().getDpUrl();
            GlideUtils.loadCircularImage(mContext, dpUrl, mProfilePic, new ImageLodeListener() {
                @Override
                public void onImageLoaded() {

                }
            });

            Badge badge = timeLineData.getBadgeData();
            mBadgeTitle.setText(badge.getBadgeTitle());
            // Only BRONZE, SILVER and GOLD change the card background. WHITE and any other type
            // leave whatever background the card already had.
            if (badge.getBadgeType().equalsIgnoreCase("BRONZE")) {
                mRootLayot.setBackgroundResource(R.drawable.fastlane_bronge_card_bg);
            }else if (badge.getBadgeType().equalsIgnoreCase("SILVER")) {
                mRootLayot.setBackgroundResource(R.drawable.fastlane_silver_card_bg);
            } else if (badge.getBadgeType().equalsIgnoreCase("GOLD")) {
                mRootLayot.setBackgroundResource(R.drawable.fastlane_gold_card_bg);
            } else if (badge.getBadgeType().equalsIgnoreCase("WHITE")) {
            }

            // Wraps the text in double quotes, so a description Early Riser shows as "Early
            // Riser".
            mBadgeDesc.setText("\"" + badge.getBadgeDesc() + "\"");

            // The overridden target hands the decoded bitmap straight to the badge image view.
            Glide.with(mContext).asBitmap().load(badge.getBadgeUrl()).into(new BitmapImageViewTarget(mBadgeImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    mBadgeImage.setImageBitmap(resource);
                }
            });

            try {
                // The timestamp is turned into text before the emptiness check. Only when that
                // text counts as empty does the date field supply the time instead.
                if(!AppUtils.isEmpty(timeLineData.getTimestamp()+"")){
                    mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(timeLineData.getTimestamp()+""));
                }else{
                    mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(timeLineData.getDate()));
                }
            } catch (Exception e) {
                // A formatting failure is printed and swallowed, so the timestamp view keeps its
                // previous text.
                e.printStackTrace();
            }
        }


    }
}
