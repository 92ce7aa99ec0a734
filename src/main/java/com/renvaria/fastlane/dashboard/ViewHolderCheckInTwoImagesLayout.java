/*
 * Fills a two-photo check-in row from a TimeLineData record: the place name with a fallback to the
 * predicted name, a formatted time, the locality, and the signed-in user's avatar taken from the
 * session. The place and locality texts pass taps, with the record and its bind-time position, to
 * the ChangeLocationListner. The share icon and the area around it open ActivityShareTimeLine
 * carrying the record. loadTwoImages queues one Glide request at a time, and each callback shows
 * its bitmap, bumps imageIndex and queues the next. Every bind resets imageIndex and the slot list
 * before starting, and the constructor must already have bound the view fields.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.sharetimeline.ActivityShareTimeLine;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Recycled across records, so each bind overwrites the texts and listeners and restarts image
 * loading.
 */
class ViewHolderCheckInTwoImagesLayout extends RecyclerView.ViewHolder {
    @BindView(R.id.checkin_locality)
    TextView mCheckInLocality;
    @BindView(R.id.checkin_timestamp)
    TextView mCheckInTimestamp;
    @BindView(R.id.post_share)
    ImageView mPostShare;
    @BindView(R.id.checkin_vicinity)
    TextView mCheckInVicinity;
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;
    @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;
    /**
     * Invoked with no null check on each location tap, so it must be set when the holder is made.
     */
    ChangeLocationListner mChangeLocationListner;
    Context mContext;
    private SessionManager sessionManager;

    /**
     * Passed to setCornerRadius as pixels, so the physical rounding shrinks on denser screens.
     */
    int cornerRadius=16;//for curved edges

    /**
     * Holds the photo views by slot. It is cleared and filled again on every bind.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<ImageView>();
    /**
     * Holds the current slot and list position; the asynchronous setResource callbacks read and
     * advance it after loadTwoImages has returned.
     */
    int imageIndex=0;


    public ViewHolderCheckInTwoImagesLayout(@NonNull View itemView, Context context, ChangeLocationListner changeLocationListner) {
        super(itemView);
        this.mContext=context;
        this.mChangeLocationListner=changeLocationListner;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData, final int position) {
        // The profile picture comes from the session, so it is the same on every row; the empty
        // callback ignores load completion.
        String imageurl= sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext,imageurl,mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {
            }
        });

        // Must be zero before loading, so the first request targets slot 0 with list entry 0.
        imageIndex=0;
        // Slot 0 is imageView1 and slot 1 is imageView2, matching the order of entries in the
        // source list.
        imageViewList.clear();
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        // Cancels any Glide request still attached to these views from the previous record.
        Glide.with(mContext).clear(imageView1);
        Glide.with(mContext).clear(imageView2);

        // When AppUtils.isEmpty reports no place name, the predicted place name is shown instead,
        // unchecked.
        String place_name=timeLineData.getCheckInData().getPlaceName();
        if(AppUtils.isEmpty(place_name)){
            place_name=timeLineData.getCheckInData().getPredictedplaceName();
        }

        mCheckInLocality.setText(place_name);
        long databaseTimeStamp = timeLineData.getTimestamp();
        Date messageTime = new Date(databaseTimeStamp);
        // The pattern gives a short month, a two-digit day and a comma, then 12-hour time with
        // AM/PM, in the default locale and time zone. The timestamp is read as epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(simpleDateFormat.format(messageTime));
        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());

        // Tapping either location text passes the record and the position fixed at this bind to
        // the listener.
        mCheckInLocality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData,position);
            }
        });

        mCheckInVicinity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData,position);
            }
        });


        // Queues at most one request here; later slots load from the callbacks.
        loadTwoImages(timeLineData);

        // The record travels to the share screen as the "timelinedata" extra.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata",timeLineData);
                mContext.startActivity(intent);
            }
        });

        // Tapping the share area triggers the icon's own click listener, so both paths open the
        // same screen.
        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostShare.performClick();
            }
        });
    }

    /**
     * Picks the first non-empty list among photo URL strings, media list beans and predicted media
     * list beans, then loads entry imageIndex into slot imageIndex. For example, with one media
     * bean and no photos: index 0 loads its file URL into imageView1, the callback sets imageIndex
     * to 1, and the next call stops because 1 is not below the list size of 1. If all three lists
     * are empty, no request is made.
     */
    private void loadTwoImages(final TimeLineData timeLineData) {
        //order of ImageView depends in list of imageurl
        if(!(AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes()))){//if userimage
            // Stops the chain once imageIndex reaches the number of photos.
            if(imageIndex<timeLineData.getCheckInData().getPhotoes().size()) {
                // Loads a bitmap with centre crop; DiskCacheStrategy.NONE keeps the result out of
                // Glide's disk cache.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(imageIndex))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // No bitmap means no drawable and no next request, so the later
                                // slots stay as they were.
                                if (resource != null) {
                                    // Wraps the bitmap in a rounded-corner drawable instead of
                                    // showing it directly.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    // imageIndex still names this request's slot here, since it
                                    // only advances on the next line.
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    if (imageIndex != timeLineData.getCheckInData().getPhotoes().size()) {
                                        // Increments and then recurses, so the next call picks the
                                        // following entry and slot.
                                        imageIndex++;
                                        loadTwoImages(timeLineData);
                                    }
                                }
                            }
                        });
            }
        }else if(!(AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList()))) {//if medialist
            // Same sequence, reading getFileUrl from each media list bean.
            if(imageIndex<timeLineData.getCheckInData().getMediaListBeanList().size()) {

                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getMediaListBeanList().get(imageIndex).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if(resource!=null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    if (imageIndex != timeLineData.getCheckInData().getMediaListBeanList().size()) {
                                        imageIndex++;
                                        loadTwoImages(timeLineData);
                                    }
                                }
                            }
                        });
            }
        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())){
            // Used only when neither photos nor media list beans have entries.
            if(imageIndex<timeLineData.getCheckInData().getPredictedMediaListBeans().size()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPredictedMediaListBeans().get(imageIndex).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    if (imageIndex != timeLineData.getCheckInData().getPredictedMediaListBeans().size()) {
                                        imageIndex++;
                                        loadTwoImages(timeLineData);
                                    }
                                }
                            }
                        });

            }
        }
    }
}
