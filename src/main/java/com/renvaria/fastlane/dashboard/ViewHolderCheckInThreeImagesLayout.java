/*
 * Binds a timeline check-in record to a row with three photo slots: the place name (falling back
 * to the predicted name), a formatted time, the locality, and the signed-in user's avatar from the
 * session. Tapping the place or locality text reports the record and its bind-time position to the
 * ChangeLocationListner. Tapping the share icon or the area around it opens ActivityShareTimeLine
 * with the record. Photos come from the first of three lists that AppUtils.isEmpty does not
 * reject, and they load one at a time: each Glide callback shows its bitmap, advances the shared
 * imageIndex and queues the next load. onBindView resets imageIndex and the slot list before that
 * chain starts, and the constructor's ButterKnife binding must already have filled the view
 * fields.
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
 * The RecyclerView reuses each instance for different records, so every bind must overwrite the
 * texts and listeners and reset the image state left by the previous record.
 */
class ViewHolderCheckInThreeImagesLayout extends RecyclerView.ViewHolder {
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
    @BindView(R.id.image3)
    ImageView imageView3;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;
    @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;
    /**
     * Called with no null check on each location tap, so it must be set before any tap.
     */
    ChangeLocationListner mChangeLocationListner;
    /**
     * Used for Glide requests, for the resources behind the rounded drawables, for the session
     * lookup and for starting the share screen.
     */
    Context mContext;
    private SessionManager sessionManager;

    /**
     * setCornerRadius reads this value as pixels, so the physical rounding is smaller on denser
     * screens.
     */
    int cornerRadius=16;//for curved edges

    /**
     * Holds the photo views by slot. onBindView refills it with the three views on every bind.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<ImageView>();
    /**
     * Holds the slot being loaded, which is also the index into the chosen photo list. The Glide
     * callbacks read and advance it after loadThreeImages has returned, so it is state shared
     * across asynchronous steps.
     */
    int imageIndex=0;


    public ViewHolderCheckInThreeImagesLayout(@NonNull View itemView, Context context, ChangeLocationListner changeLocationListner) {
        super(itemView);
        this.mContext=context;
        this.mChangeLocationListner=changeLocationListner;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData, final int position) {
        // The avatar URL comes from the session rather than from timeLineData, so every row shows
        // the same picture; the empty callback ignores load completion.
        String imageurl= sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext,imageurl,mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {
            }
        });

        // Reset before the first load so the chain starts at slot 0 with list entry 0; a value
        // left from the last record would start part-way through the list.
        imageIndex=0;
        // Rebuilt on every bind so that slot 0 is imageView1, slot 1 is imageView2 and slot 2 is
        // imageView3.
        imageViewList.clear();
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        // Cancels any request still tied to each view from a previous record and blanks the view.
        // A recycled row then shows no old photos while new ones load, or when the new record has
        // fewer photos.
        for (ImageView imageView : imageViewList) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }

        // When AppUtils.isEmpty rejects the place name, the predicted place name is shown instead
        // without any further check.
        String place_name=timeLineData.getCheckInData().getPlaceName();
        if(AppUtils.isEmpty(place_name)){
            place_name=timeLineData.getCheckInData().getPredictedplaceName();
        }

        mCheckInLocality.setText(place_name);
        // Read as milliseconds since the epoch, which is what Date(long) expects.
        long databaseTimeStamp = timeLineData.getTimestamp();
        Date messageTime = new Date(databaseTimeStamp);
        // Gives an abbreviated month, a two-digit day and a literal comma, then 12-hour hours and
        // minutes with the AM/PM marker, in the default locale and time zone. A new formatter is
        // created on every bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(simpleDateFormat.format(messageTime));
        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());

        // Both location texts give the listener the same record and the position captured at this
        // bind.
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


        // Returns after queuing at most one request; the remaining slots load from the Glide
        // callbacks.
        loadThreeImages(timeLineData);

        // Sends the whole record to the share screen under the "timelinedata" extra key.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata",timeLineData);
                mContext.startActivity(intent);
            }
        });

        // The wider share area forwards its taps to the icon, so both run the listener set just
        // above.
        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostShare.performClick();
            }
        });
    }

    /**
     * Queues one Glide load for slot imageIndex. The source is photo URL strings if there are any,
     * else the file URLs of the media list beans, else those of the predicted media list beans;
     * lower lists are ignored when a higher one has entries. For example, with two photos: index 0
     * fills imageView1, the callback moves to 1 and fills imageView2, then moves to 2, and the
     * next call stops because 2 is not below 2.
     */
    private void loadThreeImages(final TimeLineData timeLineData) {
        //order of ImageView depends in list of imageurl
        if(!(AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes()))){//if userimage
            // Ends the chain once every entry of the photo list has been requested.
            if(imageIndex<timeLineData.getCheckInData().getPhotoes().size()) {
                // Loads a bitmap so it can be wrapped in a rounded drawable, centre-cropped to
                // fill the slot. DiskCacheStrategy.NONE keeps the result out of Glide's disk
                // cache.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(imageIndex))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(imageIndex)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // A null bitmap shows nothing and queues no next request, so the
                                // later slots stay empty.
                                if (resource != null) {
                                    // Overriding setResource replaces the plain bitmap with a
                                    // rounded-corner drawable.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    // The view is looked up again by imageIndex, which still names
                                    // this request's slot because the index only advances below.
                                    imageViewList.get(imageIndex).setImageDrawable(circularBitmapDrawable);
                                    if (imageIndex != timeLineData.getCheckInData().getPhotoes().size()) {
                                        // Advances before recursing, so the next call loads the
                                        // next entry into the next slot.
                                        imageIndex++;
                                        loadThreeImages(timeLineData);
                                    }
                                }
                            }
                        });
            }
        }else if(!(AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList()))) {//if medialist
            // Same chain as for photos, but loads each media list bean's getFileUrl.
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
                                        loadThreeImages(timeLineData);
                                    }
                                }
                            }
                        });
            }
        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())){
            // Last fallback, used only when both the photo list and the media list are empty.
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
                                        loadThreeImages(timeLineData);
                                    }
                                }
                            }
                        });

            }
        }
    }
}
