/*
 * Binds one check-in timeline entry into a row that shows the user's profile picture, the place
 * name, a formatted time, the locality and a single photo view. onBindView sets the text and click
 * handlers and then calls loadOneImage, which picks one image source list and requests its entries
 * in sequence through Glide, each finished load starting the next. imageIndex and imageViewList
 * are shared by onBindView and the asynchronous callbacks: the bind resets the index and appends
 * the view before the first request, and each callback reads and advances it. Location taps go to
 * the listener given at construction, and share taps open ActivityShareTimeLine.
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

class ViewHolderCheckInOneImagesLayout extends RecyclerView.ViewHolder {

    /**
     * Handed to RoundedBitmapDrawable.setCornerRadius, which takes pixels, so the photo corners
     * round by 16 pixels at every density.
     */
    int cornerRadius = 16;
    /**
     * Views that loadOneImage looks up by imageIndex; onBindView appends imageView1 to it.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<>();
    /**
     * Position of the next image in the chosen source list and in imageViewList; reset on each
     * bind and moved only by a load callback.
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

    public ViewHolderCheckInOneImagesLayout(@NonNull View itemView, Context context, ChangeLocationListner mChangeLocationListner) {
        super(itemView);
        mContext=context;
        this.mChangeLocationListner=mChangeLocationListner;
        sessionManager = SessionManager.getInstance(context);
        // Fills the @BindView fields from itemView, which are null until this call.
        ButterKnife.bind(this, itemView);
    }


    public void onBindView(final TimeLineData timeLineData, final int position) {
        // The picture comes from the session rather than from timeLineData, and the empty listener
        // means nothing waits for the load.
        String imageUrl = sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext, imageUrl, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });
        // Resets the index so the load chain for this entry starts at its first image when the
        // holder is reused.
        imageIndex=0;
        // The list is not cleared, so each bind appends imageView1 once more; every entry is that
        // same view, and index 0 exists from the first bind on.
        imageViewList.add(imageView1);
        // Uses the place name, falling back to the predicted place name when AppUtils.isEmpty
        // reports the first as empty.
        String place=timeLineData.getCheckInData().getPlaceName();
        if(AppUtils.isEmpty(timeLineData.getCheckInData().getPlaceName())){
            place=timeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(place);
        // Read as epoch milliseconds and formatted in the default locale and time zone; with the
        // literal comma, 12-hour hh and AM/PM marker, 14:30 on day 5 prints as 05, 02:30 PM after
        // the month abbreviation.
        long timestamp=timeLineData.getTimestamp();
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(sdf.format(date));
        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
        // Both location lines report this entry and the position captured at this bind.
        mCheckInLocality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData,position);
            }
        });
        mCheckInVicinity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData, position);
            }
        });
        // Starts after the index reset and list append above, since the first request reads both.
        loadOneImage(timeLineData);
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityShareTimeLine.class);
                // The share screen receives the whole entry under the key "timelinedata".
                intent.putExtra("timelinedata",timeLineData);
                mContext.startActivity(intent);
            }
        });
        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the surrounding share area are forwarded to the share icon, so both open
                // the same screen.
                mPostShare.performClick();
            }
        });

    }

    // Images are loaded one after another; each finished load starts the next one.
    private void loadOneImage(final TimeLineData timeLineData) {
        // Only the first non-empty source is used: photo URL strings, then media beans, then
        // predicted media beans; with none of them no request is made.
        if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())){
            // With one photo, index 0 loads, its callback moves the index to 1, and the next call
            // finds 1 not below 1 and stops.
            if(imageIndex<timeLineData.getCheckInData().getPhotoes().size()){
                // Center-cropped and kept out of the disk cache, so a later bind fetches the
                // bitmap again unless Glide's memory cache still holds it.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(imageIndex))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Only a non-null bitmap advances the chain, so a further request
                                // starts only after this one is shown.
                                if (resource != null) {
                                    // Overriding setResource replaces the plain bitmap the base
                                    // target would set with a drawable rounded by cornerRadius.
                                    final RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    // imageIndex is still below the size here, so this test holds;
                                    // the size check at the top of the next call ends the chain.
                                    if(imageIndex!=timeLineData.getCheckInData().getPhotoes().size()) {
                                        imageIndex++;
                                        loadOneImage(timeLineData);
                                    }
                                }       }
                        });
            }

        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())){
            // Same chain as the photo branch, using each media bean's file URL when there are no
            // photo strings.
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
                                        loadOneImage(timeLineData);
                                    }
                                }
                            }
                        });
            }

        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())) {
            // Same chain for predicted media beans, reached only when both lists above are empty.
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
                                        loadOneImage(timeLineData);
                                    }
                                }
                            }
                        });
            }
        }
    }
}
