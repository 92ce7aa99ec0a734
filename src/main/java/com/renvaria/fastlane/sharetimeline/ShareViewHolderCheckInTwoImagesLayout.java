/*
 * Binds a shared check-in timeline entry to its card: the signed-in user's name and avatar from
 * the session, the place name, a formatted time, the locality, and up to two photos with rounded
 * corners. Photos load one after another. The Glide callback for photo i draws it, increments the
 * shared counter i, and calls loadTwoImages again until i reaches the size of the chosen list. The
 * photo list is picked in order: photos, then media beans, then predicted media beans.
 * imageViewList maps each photo index to its target view and must be filled before the chain
 * starts.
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
import com.renvaria.fastlane.R2;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class ShareViewHolderCheckInTwoImagesLayout extends RecyclerView.ViewHolder {

    @BindView(R2.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R2.id.checkin_locality)
    TextView mCheckInLocality;
    @BindView(R2.id.checkin_timestamp)
    TextView mCheckInTimestamp;
    @BindView(R2.id.checkin_vicinity)
    TextView mCheckInVicinity;


    @BindView(R2.id.image1)
    ImageView imageView1;

    @BindView(R2.id.image2)
    ImageView imageView2;
    @BindView(R2.id.root_layout)
    LinearLayout mRootLayot;

    @BindView(R2.id.checkin_at)
    TextView checkInAt;

    @BindView(R2.id.share_layout)
    public RelativeLayout mShareLayout;

    Context mContext;

    /**
     * Corner radius in pixels, passed to RoundedBitmapDrawable.setCornerRadius for every loaded
     * photo.
     */
    int  cornerRadius=16;
    private SessionManager sessionManager;

    /**
     * Target views indexed by photo position: index 0 is imageView1 and index 1 is imageView2.
     * Each Glide callback looks up its view here by i.
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<>();
    /**
     * Index of the photo currently loading. It is shared by loadTwoImages and its asynchronous
     * callbacks, and reset to 0 on each bind.
     */
    int i=0;

    public ShareViewHolderCheckInTwoImagesLayout(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        sessionManager=SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {

        // The avatar and name come from the logged-in session, not from timeLineData, so every
        // card shows the current user; the load listener does nothing.
        String profilePic = sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext, profilePic, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        // Restarts the chain at the first photo, since a recycled holder keeps the counter from
        // its last bind.
        i=0;


        // Must be added before loadTwoImages runs, because the callbacks call
        // imageViewList.get(i).
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);

        String userName = sessionManager.getUserDetails().getName();
        checkInAt.setText(userName+" "+mContext.getResources().getString(R.string.checked_in_at));

        String placeName = timeLineData.getCheckInData().getPlaceName();
        // An empty place name falls back to the predicted place name.
        if (AppUtils.isEmpty(placeName)) {
            placeName = timeLineData.getCheckInData().getPredictedplaceName();
        }

        mCheckInLocality.setText(placeName);

        long timeStamp = timeLineData.getTimestamp();
        Date then = new Date(timeStamp);
        // Formats with the device's default locale and time zone; for example, a timestamp in
        // March at 14:30 prints as "Mar 05, 02:30 PM".
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("MMM dd',' hh:mm a");
        String otherDate = simpleDateFormatDate.format(then);
        mCheckInTimestamp.setText(otherDate);

        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());


        // Starts the image chain last, after all text fields are set.
        loadTwoImages(timeLineData);


    }


    // Loads the images one after another, each finished load starting the next one.
    private void loadTwoImages(TimeLineData timeLineData){

        // Only the first non-empty list of photos, media beans and predicted media beans is used;
        // the others are ignored.
        if(!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())){
            // This bound ends the chain. With two photos: i=0 loads, its callback sets i=1 and
            // loads again, the next callback sets i=2, and this check fails.
            if(i<timeLineData.getCheckInData().getPhotoes().size()) {
                // Caching is off on disk (DiskCacheStrategy.NONE), so each bind fetches the image
                // again; centerCrop fills the view before rounding.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(i))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            // Overrides the default bitmap setter so that a rounded drawable is
                            // shown instead of the raw bitmap.
                            @Override
                            protected void setResource(Bitmap resource) {
                                // A null bitmap does not advance i, so no further photo is
                                // requested.
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    // i still holds this request's index here, because the
                                    // increment comes after the drawable is set.
                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    if (i!=timeLineData.getCheckInData().getPhotoes().size())
                                    {
                                        // Advancing and recursing from inside the callback is what
                                        // makes the loads strictly sequential.
                                        i++;
                                        loadTwoImages(timeLineData);
                                    }
                                }
                            }
                        });
            }


        }else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())){
            // Same chain as above, reading each URL from the media bean's getFileUrl.
            if(i<timeLineData.getCheckInData().getMediaListBeanList().size()) {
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
                                    if (i!=timeLineData.getCheckInData().getMediaListBeanList().size())
                                    {
                                        i++;
                                        loadTwoImages(timeLineData);
                                    }
                                }

                            }
                        });
            }

        }else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())){
            // Same chain again for predicted media beans, used only when both earlier lists are
            // empty.
            if(i<timeLineData.getCheckInData().getPredictedMediaListBeans().size()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPredictedMediaListBeans().get(i).getFileUrl())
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
                                    if (i!=timeLineData.getCheckInData().getPredictedMediaListBeans().size())
                                    {
                                        i++;
                                        loadTwoImages(timeLineData);
                                    }
                                }
                            }
                        });
            }

        }
    }

}
