/*
 * Binds one check-in timeline entry into a row that shows the user's profile picture, the place
 * name, a formatted time, the locality and up to four photos. onBindView fills the text and click
 * handlers, then hands off to loadFourImages, which picks one image source list and requests its
 * entries in sequence through Glide. The fields imageIndex and imageViewList are shared between
 * onBindView and the asynchronous load callbacks: the bind resets the index and fills the list
 * before the first request, and each callback reads and advances the same index. Location taps go
 * to the listener given at construction, and share taps open ActivityShareTimeLine.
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
 * The context passed in is used for Glide requests, for resources and for starting the share
 * activity, and nothing is shown until onBindView runs.
 */
class ViewHolderCheckInFourImagesLayout extends RecyclerView.ViewHolder {

    /**
     * Handed to RoundedBitmapDrawable.setCornerRadius for each photo, which takes pixels, so the
     * rounding is 16 pixels at every screen density.
     */
    int cornerRadius = 16;
    /**
     * Views that loadFourImages fills by imageIndex; entry 0 is imageView1 through entry 3
     * imageView4 because onBindView appends them in that order.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<>();
    /**
     * Position of the next image, both in the chosen source list and in imageViewList; reset to 0
     * on each bind and advanced only by a finished load callback.
     */
    int imageIndex = 0;
    Context mContext;
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R.id.checkin_locality)
    TextView mCheckInLocality;
    @BindView(R.id.checkin_timestamp)
    TextView mCheckInTimestamp;
    @BindView(R.id.post_share)
    ImageView mPostShare;
    @BindView(R.id.checkin_vicinity)
    TextView mCheckInVicinity;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;
    @BindView(R.id.image4)
    ImageView imageView4;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;
    @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;
    ChangeLocationListner mChangeLocationListner;
    /**
     * Supplies the user details whose picture URL fills mProfilePic, the same for every entry
     * bound.
     */
    private SessionManager sessionManager;

    public ViewHolderCheckInFourImagesLayout(@NonNull View itemView,Context context, ChangeLocationListner mChangeLocationListner) {
        super(itemView);
        mContext=context;
        this.mChangeLocationListner=mChangeLocationListner;
        sessionManager = SessionManager.getInstance(context);
        // Fills the @BindView fields from itemView; they are null until this call, so it must run
        // before any bind.
        ButterKnife.bind(this, itemView);
    }

    public void onBindView( TimeLineData timeLineData,final int position) {
        // The picture comes from the session, not from timeLineData, and the empty listener means
        // nothing waits for it to finish.
        String imageUrl = sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext, imageUrl, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });
        // Resetting the index and clearing Glide requests on the four views keeps a reused holder
        // from showing, or being advanced by, a load started for the entry it held before.
        imageIndex=0;
        Glide.with(mContext).clear(imageView1);
        Glide.with(mContext).clear(imageView2);
        Glide.with(mContext).clear(imageView3);
        Glide.with(mContext).clear(imageView4);
        // Each bind appends the four views again because the list is not cleared; the first four
        // entries stay imageView1 to imageView4 in order, which is what the index lookups use.
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        // Uses the place name, falling back to the predicted place name when AppUtils.isEmpty
        // reports the first as empty.
        String place=timeLineData.getCheckInData().getPlaceName();
        if(AppUtils.isEmpty(timeLineData.getCheckInData().getPlaceName())){
            place=timeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(place);
        // The timestamp is read as milliseconds since the epoch, as Date(long) expects, and
        // formatted in the default locale and time zone: the quoted comma is literal, hh is the
        // 12-hour clock and a the AM/PM marker, so 14:30 on day 5 prints as 05, 02:30 PM after the
        // month abbreviation.
        long timestamp=timeLineData.getTimestamp();
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(sdf.format(date));
        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
        // Both the place name and the locality line report this entry together with the position
        // captured at this bind.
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
        // Starts only after the index reset and list fill above, since the first request reads
        // both.
        loadFourImages(timeLineData);
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole entry to the share screen under the key "timelinedata", which
                // the receiving activity must read with the same key.
                Intent intent=new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata",timeLineData);
                mContext.startActivity(intent);
            }
        });
        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the surrounding share area are forwarded to the share icon, so both run
                // the handler set just above.
                mPostShare.performClick();
            }
        });

    }

    // Images are loaded one after another; each finished load starts the next one.
    private void loadFourImages( final TimeLineData timeLineData) {
        // Only the first non-empty source is used, in this order: photo URL strings, then media
        // beans, then predicted media beans; an entry with none of them requests no images.
        if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())){
            // The chain ends once imageIndex reaches the list size; with three photos, indices 0,
            // 1 and 2 load and the fourth view gets no new request.
            if(imageIndex<timeLineData.getCheckInData().getPhotoes().size()){
                // Bitmaps are center-cropped and not written to the disk cache, so a later bind
                // fetches them again unless Glide's memory cache still holds them.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(imageIndex))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Only a non-null bitmap advances the chain, so the next image is
                                // requested only after this one has been shown.
                                if (resource != null) {
                                    // Overriding setResource replaces the plain bitmap the base
                                    // target would set with a drawable rounded by cornerRadius.
                                    final RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    // imageIndex is read when the callback runs, not when the
                                    // request was made; it still points at this image because it
                                    // only moves after this line.
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    // At this point imageIndex is still below the size, so the
                                    // test holds and the index moves on; the size check at the top
                                    // of the next call is what ends the chain.
                                    if(imageIndex!=timeLineData.getCheckInData().getPhotoes().size()) {
                                        imageIndex++;
                                        loadFourImages(timeLineData);
                                    }
                                }  }
                        });
            }

        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())){
            // Same chain as the photo branch, loading each media bean's file URL, used only when
            // there are no photo strings.
            if(imageIndex<timeLineData.getCheckInData().getMediaListBeanList().size()){
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getMediaListBeanList().get(imageIndex).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    final RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    if(imageIndex!=timeLineData.getCheckInData().getMediaListBeanList().size()) {
                                        imageIndex++;
                                        loadFourImages(timeLineData);
                                    }
                                }
                            }
                        });
            }

        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())) {
            // Same chain for predicted media beans, used only when both lists above are empty.
            if (imageIndex < timeLineData.getCheckInData().getPredictedMediaListBeans().size()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPredictedMediaListBeans().get(imageIndex).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    final RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    if (imageIndex != timeLineData.getCheckInData().getPredictedMediaListBeans().size()) {
                                        imageIndex++;
                                        loadFourImages(timeLineData);
                                    }
                                }
                            }
                        });
            }
        }
    }
}
