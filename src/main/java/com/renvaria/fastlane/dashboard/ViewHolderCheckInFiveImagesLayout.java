/*
 * Fills a check-in card that shows up to five photos beside the place name, locality, timestamp
 * and the session user's profile picture. onBindView resets the shared counter i and the slot list
 * imageViewList, clears every slot, then calls loadFiveImages, which starts one Glide request at a
 * time. Each request's callback puts its bitmap into slot i, increments i and calls loadFiveImages
 * again. Images come from the first non-empty source among the photo list, the media list and the
 * predicted media list. Tapping the place or the locality reports a location change, and the share
 * icon or its layout opens the share screen.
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

class ViewHolderCheckInFiveImagesLayout extends RecyclerView.ViewHolder {

    /**
     * Used for image loading, resources and starting the share screen.
     */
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
    @BindView(R.id.image5)
    ImageView imageView5;
    /**
     * Corner radius in pixels given to each rounded thumbnail drawable.
     */
    int cornerRadius = 16;
    /**
     * Slot order: the photo at index i goes into the view at index i, so imageView1 gets the first
     * photo.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<>();
    ChangeLocationListner mChangeLocationListner;

    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;

    @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;

    private SessionManager sessionManager;
    /**
     * Index of the photo and slot being loaded; onBindView resets it and the image callbacks
     * advance it.
     */
    int i = 0;

    public ViewHolderCheckInFiveImagesLayout(@NonNull View itemView, Context context, ChangeLocationListner changeLocationListner) {
        super(itemView);

        mContext = context;
        this.mChangeLocationListner = changeLocationListner;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    /**
     * position is the adapter position passed by the caller; both change-location listeners
     * capture it at bind time.
     */
    public void onBindView(final TimeLineData timeLineData, final int position) {

        // The profile picture comes from the session user rather than the timeline item.
        String profilePicUrl = sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext, profilePicUrl, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {
            }
        });

        // Reset before loading so the chain starts with the first photo in the first slot.
        i = 0;

        // The list is refilled on every bind, so it always holds the five slots.
        imageViewList.clear();
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        imageViewList.add(imageView5);

        // The title falls back to the predicted place name when the confirmed one is empty; there
        // is no "checked in at" prefix and no address fallback here.
        String locality = timeLineData.getCheckInData().getPlaceName();
        if (AppUtils.isEmpty(locality)) {
            locality = timeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(locality);

        // Date reads the timestamp as milliseconds; the pattern uses the default locale and time
        // zone.
        long unixTime = timeLineData.getTimestamp();
        Date date = new Date(unixTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(sdf.format(date));

        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());

        mCheckInLocality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData, position);
            }
        });

        mCheckInVicinity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData, position);
            }
        });

        // Glide.clear cancels any request still pending for the slot and the null drawable blanks
        // it, so a recycled holder does not keep the previous item's photos in slots the new item
        // leaves empty.
        for (ImageView imageView : new ImageView[]{imageView1, imageView2, imageView3, imageView4, imageView5}) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }

        // Must run after the resets above, since it reads i and imageViewList.
        loadFiveImages(timeLineData);

        // Here the share icon opens the share screen directly, with no place-name check.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,
                        ActivityShareTimeLine.class);
                intent.putExtra("timelinedata", timeLineData);
                mContext.startActivity(intent);
            }
        });

        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPostShare.performClick();
			}
		});
    }

    // Loads the images one after another; each finished image starts loading the next one.
    private void loadFiveImages(final TimeLineData timeLineData) {

        // Photos take priority; the two media lists are only consulted when the photo list is
        // empty.
        if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())) {
            // More than five photos stop at the fifth slot, so only the first five are shown.
            if (i >= imageViewList.size() || i >= (timeLineData.getCheckInData().getPhotoes().size()))
                return;
            // Nothing is written to Glide's disk cache, so a photo not held in memory is fetched
            // again on each bind.
            Glide.with(mContext)
                    .asBitmap()
                    .load(timeLineData.getCheckInData().getPhotoes().get(i))
                    .apply(RequestOptions.centerCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Only a delivered bitmap advances the chain; a failed load does not
                            // reach setResource, so later slots stay empty. With three photos,
                            // loads run for i = 0, 1 and 2, then i becomes 3 and the next call
                            // returns at the size check, leaving slots four and five blank.
                            if (resource != null) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(cornerRadius);
                                imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                if (i == (timeLineData.getCheckInData().getPhotoes().size()))
                                    return;
                                i++;
                                loadFiveImages(timeLineData);
                            }
                        }
                    });
        } else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())) {
            // Second source: media beans, loaded from each bean's file URL with the same chained
            // steps.
            if (i >= imageViewList.size() || i >= (timeLineData.getCheckInData().getMediaListBeanList().size()))
                return;
            Glide.with(mContext)
                    .asBitmap()
                    .load(timeLineData.getCheckInData().getMediaListBeanList().get(i).getFileUrl())
                    .apply(RequestOptions.centerCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(cornerRadius);
                                imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                if (i == (timeLineData.getCheckInData().getMediaListBeanList().size()))
                                    return;
                                i++;
                                loadFiveImages(timeLineData);
                            }
                        }
                    });
        } else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())) {
            // Third source: predicted media beans, used only when both lists above are empty.
            if (i >= imageViewList.size() || i >= (timeLineData.getCheckInData().getPredictedMediaListBeans().size()))
                return;
            Glide.with(mContext)
                    .asBitmap()
                    .load(timeLineData.getCheckInData().getPredictedMediaListBeans().get(i).getFileUrl())
                    .apply(RequestOptions.centerCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(cornerRadius);
                                imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                if (i == (timeLineData.getCheckInData().getPredictedMediaListBeans().size()))
                                    return;
                                i++;
                                loadFiveImages(timeLineData);
                            }
                        }
                    });
        }
    }
}
