/*
 * Binds one timeline check-in entry into a share card. The card shows the signed-in user's
 * circular avatar and name, the place name, a formatted time, the locality, and up to five photos
 * with rounded corners. The holder is built with an item view and a context, and ButterKnife fills
 * the annotated view fields. onBindView then sets the text and starts the photo chain. Photos load
 * one at a time: each Glide callback fills its slot, advances the shared index i and calls
 * loadFiveImages again, so i and imageViewList are state shared by the bind and every pending
 * callback.
 */
package com.renvaria.fastlane.sharetimeline;

import android.content.Context;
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
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class ShareViewHolderCheckInFiveImagesLayout extends RecyclerView.ViewHolder {
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;

    @BindView(R.id.checkin_locality)
    TextView mCheckInLocality;

    @BindView(R.id.checkin_timestamp)
    TextView mCheckInTimestamp;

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

    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;

    @BindView(R.id.share_layout)
    public RelativeLayout mShareLayout;

    @BindView(R.id.checkin_at)
    TextView checkInAt;

    /**
     * Radius handed to setCornerRadius on each photo's RoundedBitmapDrawable, measured in the
     * drawable's pixels.
     */
    int cornerRadius = 16;
    /**
     * Photo slots in display order; photo i goes into imageViewList.get(i), so the order of the
     * adds in onBindView decides which ImageView shows which photo.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<>();
    /**
     * Index of the photo being loaded. It is advanced only inside a Glide callback, after that
     * callback has used it, so each callback still reads the index of the request that produced
     * its bitmap.
     */
    int i = 0;

    Context mContext;
    private SessionManager sessionManager;
    public ShareViewHolderCheckInFiveImagesLayout(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The avatar and name come from the session's user details, not from the entry; place, time,
     * locality and photos come from mTimeLineData.
     */
    public void onBindView(final TimeLineData mTimeLineData) {

        String profilePic = sessionManager.getUserDetails().getDpUrl();

        GlideUtils.loadCircularImage(mContext, profilePic, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        // Resetting the counter makes a rebound holder start again from the first photo and the
        // first slot.
        i = 0;
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        imageViewList.add(imageView5);

        String name  = sessionManager.getUserDetails().getName();
        // The label is the user's name, one space, then the checked_in_at string resource.
        checkInAt.setText(name + " " + mContext.getResources().getString(R.string.checked_in_at));

        String placeName = mTimeLineData.getCheckInData().getPlaceName();
        // When AppUtils.isEmpty reports the stored place name as empty, the predicted place name
        // is shown instead.
        if(AppUtils.isEmpty(placeName)){
            placeName = mTimeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(placeName);

        long timeStamp = mTimeLineData.getTimestamp();
        Date date = new Date(timeStamp);
        // The pattern gives a three-letter month, a two-digit day, a literal comma, a 12-hour hour
        // and minutes, and an AM/PM marker, with no year. It uses the default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(format.format(date));
        mCheckInVicinity.setText(mTimeLineData.getCheckInData().getLocality());


        loadFiveImages(mTimeLineData);

    }


    /**
     * Each call loads a single photo. The source is the first non-empty list among photo URLs,
     * media-list file URLs and predicted-media file URLs; later lists are ignored once an earlier
     * one has items. Example with three photos: calls run with i = 0, 1 and 2, and the call with i
     * = 3 fails the size test and stops, so slots four and five keep whatever they showed before.
     */
    private void loadFiveImages(final TimeLineData timeLineData) {


        if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())) {

            // The second bound caps the chain at the number of slots in imageViewList, so at most
            // five requests run per chain.
            if(i < timeLineData.getCheckInData().getPhotoes().size() && i < imageViewList.size()) {
                // Only the disk cache is switched off for these requests; centerCrop fills the
                // slot before the corners are rounded.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(i))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // A null bitmap ends the chain here, because i is not advanced, so
                                // no later photo in this list is requested.
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    // Advancing i before the recursive call points the next
                                    // request at the next photo and slot; the size test at the top
                                    // of the next call is what ends the chain.
                                    if(i != timeLineData.getCheckInData().getPhotoes().size()){

                                        i = i + 1;
                                        loadFiveImages(timeLineData);

                                    }

                                }
                            }
                        });
            }

        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())){
            // Same one-at-a-time chain over each media bean's file URL. It runs only when the
            // photo list is empty.
            if(i < timeLineData.getCheckInData().getMediaListBeanList().size() && i < imageViewList.size()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getMediaListBeanList().get(i).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    if(i != timeLineData.getCheckInData().getMediaListBeanList().size()){

                                        i = i + 1;
                                        loadFiveImages(timeLineData);

                                    }


                                }
                            }
                        });
            }
        }else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())) {
            // Last fallback, reached only when both earlier lists are empty. If all three are
            // empty, no photo request is made and the slots are left as they were.
            if(i < timeLineData.getCheckInData().getPredictedMediaListBeans().size() && i < imageViewList.size()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPredictedMediaListBeans().get(i).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // As in the other branches, a null bitmap stops the chain without
                                // advancing i.
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    if(i != timeLineData.getCheckInData().getPredictedMediaListBeans().size()){

                                        i = i + 1;
                                        loadFiveImages(timeLineData);

                                    }


                                }
                            }
                        });
            }
        }



    }

}
