/*
 * Fills a share card for one timeline check-in. The card shows the signed-in user's circular
 * avatar and name, the place name, a formatted time, the locality, and up to four rounded-corner
 * photos. The holder is built with an item view and a context, and ButterKnife binds the view
 * fields. onBindView sets the text and then calls loadFourImages, which requests one photo per
 * call and calls itself again from the Glide callback. The field i and imageViewList are shared
 * between the bind and those asynchronous callbacks, so the order in which they are set before the
 * first request matters.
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

public class ShareViewHolderCheckInFourImagesLayout extends RecyclerView.ViewHolder {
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

    @BindView(R.id.share_layout)
    public RelativeLayout mShareLayout;

    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;

    @BindView(R.id.checkin_at)
    TextView checkInAt;

    /**
     * Index of the photo now being requested. It is set to 0 at bind time and incremented only
     * after a bitmap has been placed, so a callback reads the same value its request used.
     */
    int i=0;
    /**
     * Corner radius, in drawable pixels, applied to every loaded photo.
     */
    int cornerRadius = 16;
    /**
     * The four photo slots in the order they are filled; photo i is shown in imageViewList.get(i).
     */
    final LinkedList<ImageView> imageViewList = new LinkedList<>();


    Context mContext;
    private SessionManager sessionManager;

    public ShareViewHolderCheckInFourImagesLayout(@NonNull View itemView, Context context) {
        super(itemView);
            this.mContext = context;
            sessionManager = SessionManager.getInstance(mContext);
            ButterKnife.bind(this, itemView);
    }

    /**
     * The user's name and avatar are read from SessionManager, not from the entry; everything else
     * shown comes from mTimeLineData.
     */
    public void onBindView(final TimeLineData mTimeLineData) {

        String profilePic = sessionManager.getUserDetails().getDpUrl();

        GlideUtils.loadCircularImage(mContext, profilePic, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        // Setting i to 0 before the adds and before loadFourImages makes the chain start at the
        // first photo and the first slot.
        i=0;
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);

        String name  = sessionManager.getUserDetails().getName();
        // The result is the user's name, a space, and the checked_in_at string resource.
        checkInAt.setText(name + " " + mContext.getResources().getString(R.string.checked_in_at));
        String placeName = mTimeLineData.getCheckInData().getPlaceName();
        // Falls back to the predicted place name when the stored one is empty according to
        // AppUtils.isEmpty.
        if(AppUtils.isEmpty(placeName)){
            placeName = mTimeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(placeName);

        long timeStamp = mTimeLineData.getTimestamp();
        Date date = new Date(timeStamp);
        // The formatted text has the month abbreviation, a two-digit day, a comma, then the
        // 12-hour time with an AM/PM marker and no year, in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(format.format(date));

        mCheckInVicinity.setText(mTimeLineData.getCheckInData().getLocality());
        // The photo chain starts last, after every text field has been set.
        loadFourImages(mTimeLineData);
    }


    /**
     * Requests photo i from the first non-empty list among photo URLs, media-list file URLs and
     * predicted-media file URLs, then returns at once; the callback does the rest. Example with
     * two media beans and no photos: i = 0 loads bean 0, its callback sets i to 1 and recurses,
     * bean 1 loads, then i becomes 2 and the size test fails, so the chain stops.
     */
    private void loadFourImages(final TimeLineData timeLineData) {


        if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())) {

            // Here only the photo list's size limits i; the slot is taken from
            // imageViewList.get(i) on the next line of the request.
            if(i < timeLineData.getCheckInData().getPhotoes().size()) {
                // centerCrop fills each slot, and DiskCacheStrategy.NONE stops Glide from writing
                // or reading these images on disk.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(i))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // When the bitmap is null, i is not advanced and no further photo
                                // from this list is requested.
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    // i is advanced before the recursive call, so the next request
                                    // targets the next photo and slot; the next call's size test
                                    // ends the chain.
                                    if(i != timeLineData.getCheckInData().getPhotoes().size()){

                                        i = i + 1;
                                        loadFourImages(timeLineData);

                                    }

                                }
                            }
                        });
            }

        }else if(!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())){
            // Used only when the photo list is empty; each bean's getFileUrl supplies the image.
            if(i < timeLineData.getCheckInData().getMediaListBeanList().size()) {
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
                                        loadFourImages(timeLineData);

                                    }

                                }
                            }
                        });
            }
        }else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())) {
            // The final fallback, tried only when the photo and media lists are both empty. If
            // this list is also empty, nothing is loaded.
            if(i < timeLineData.getCheckInData().getPredictedMediaListBeans().size()) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPredictedMediaListBeans().get(i).getFileUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Null bitmaps end this chain too, leaving the remaining slots
                                // untouched.
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);
                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    if(i != timeLineData.getCheckInData().getPredictedMediaListBeans().size()){

                                        i = i + 1;
                                        loadFourImages(timeLineData);

                                    }
                                }
                            }
                        });
            }
        }

    }


}
