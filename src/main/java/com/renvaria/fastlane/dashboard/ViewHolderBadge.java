/*
 * Binds one badge timeline entry to a card: title, quoted description, badge image, a date line
 * and a background chosen by badge tier. Both share controls open the share screen for that entry.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.covedb.timeline.model.Badge;
import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.R2;
import com.renvaria.fastlane.sharetimeline.ActivityShareTimeLine;
import com.renvaria.utils.utility.AppUtils;

class ViewHolderBadge extends RecyclerView.ViewHolder {
    @BindView(R2.id.badge_title)
    TextView mBadgeTitle;
    @BindView(R2.id.timeline_timestam)
    TextView mSleepTimeStamp;
    @BindView(R2.id.badge_image)
    ImageView mBadgeImage;
    @BindView(R2.id.badge_desc)
    TextView mBadgeDesc;
    @BindView(R2.id.root_layout)
    LinearLayout mRootLayot;
    @BindView(R2.id.post_share)
    ImageView mPostShare;
    Context mContext;
    private Drawable mDefaultBackground;

    public ViewHolderBadge(View itemView,Context context) {
        super(itemView);
        this.mContext=context;
        ButterKnife.bind(this,itemView);
        // Saved once, before any bind, so a recycled holder can be reset to the layout's own
        // background.
        mDefaultBackground=mRootLayot.getBackground();
    }

    public void onBindView(final TimeLineData timeLineData) {

        // Entries of any other data type return at once and leave the views showing whatever they
        // held before; the type compare ignores case.
        if(!timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.BADGES.toString())){
            return;
        }

        Badge badge=timeLineData.getBadgeData();

        mBadgeTitle.setText(badge.getBadgeTitle());

        // Only BRONZE, SILVER and GOLD set a tier background; WHITE or any other type shows the
        // layout's original background.
        mRootLayot.setBackgroundDrawable(mDefaultBackground);
        // The type match ignores case, so gold or Gold also picks the gold card.
        if(badge.getBadgeType().equalsIgnoreCase("BRONZE")){
            mRootLayot.setBackgroundResource(R.drawable.fastlane_bronge_card_bg);
        }else if(badge.getBadgeType().equalsIgnoreCase("SILVER")){
            mRootLayot.setBackgroundResource(R.drawable.fastlane_silver_card_bg);
        }else if(badge.getBadgeType().equalsIgnoreCase("GOLD")){
            mRootLayot.setBackgroundResource(R.drawable.fastlane_gold_card_bg);
        }else if(badge.getBadgeType().equalsIgnoreCase("WHITE")){
        }

        // The description is shown inside double quotes, so abc is displayed as "abc".
        mBadgeDesc.setText("\""+badge.getBadgeDesc()+"\"");

        // Loaded as a bitmap through Glide and set directly on mBadgeImage once ready.
        Glide.with(mContext)
                .asBitmap()
                .load(badge.getBadgeUrl())
                .into(new BitmapImageViewTarget(mBadgeImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        mBadgeImage.setImageBitmap(resource);
                    }
                });

        // Any exception from date formatting is printed and swallowed, so the date line keeps its
        // previous text and binding goes on to the share listener.
        try {
            if(!AppUtils.isEmpty(""+timeLineData.getTimestamp())){
                mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(String.valueOf(timeLineData.getTimestamp())));
            }else {
                mSleepTimeStamp.setText(FastLaneUtils.getTimeLineDateFormatFrom(timeLineData.getDate()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on each bind and captures this entry, so a recycled holder shares
        // the entry it currently shows; the entry goes into the Intent under the key timelinedata.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata",timeLineData);
                mContext.startActivity(intent);
            }
        });
    }

    @OnClick(R2.id.share_layout)
    public void onClick() {
        // Taps on the surrounding share layout are forwarded to mPostShare, so both run the
        // listener set in onBindView; before the first bind no listener is set, so the tap does
        // nothing.
        mPostShare.performClick();
    }
}
