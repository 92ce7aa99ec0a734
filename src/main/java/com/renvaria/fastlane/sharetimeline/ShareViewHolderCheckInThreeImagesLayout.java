/*
 * Shows one check-in entry in a share timeline list, with room for three pictures: the signed-in
 * user's profile picture and name, the place, the time, the locality and the pictures. onBindView
 * sets up three image slots, fills the text from TimeLineData and the session, then calls
 * loadThreeImages. loadThreeImages loads the entries of one picture source in sequence through
 * Glide. The cursor i and the list imageViewList are shared with the asynchronous Glide callbacks:
 * each callback writes the bitmap to slot i, moves i on and requests the next entry.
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

/**
 * One holder is reused by RecyclerView across items, so onBindView resets i before each load.
 */
public class ShareViewHolderCheckInThreeImagesLayout extends RecyclerView.ViewHolder {

    /**
     * Position in the chosen picture source and in imageViewList; Glide callbacks read it on
     * arrival and advance it, so the slot a bitmap lands in depends on i at that moment.
     */
    int i;
    /**
     * Corner radius in pixels for RoundedBitmapDrawable.setCornerRadius, so it is not adjusted for
     * screen density.
     */
    int cornerRadius = 16;
    /**
     * Slots addressed by i; empty after construction, and onBindView appends imageView1,
     * imageView2 and imageView3 in that order.
     */
    final LinkedList<ImageView> imageViewList;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;
    @BindView(R.id.share_layout)
    public RelativeLayout mShareLayout;
    /**
     * Source of resources, of the session instance and of the Glide request scope.
     */
    Context mContext;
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
    @BindView(R.id.checkin_at)
    TextView checkInAt;
    /**
     * Provides the author name and picture URL, taken from the signed-in user rather than from
     * timeLineData.
     */
    private SessionManager sessionManager;

    public ShareViewHolderCheckInThreeImagesLayout(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        imageViewList = new LinkedList<>();
        i = 0;
        sessionManager = SessionManager.getInstance(mContext);

        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {
        String dpUrl = sessionManager.getUserDetails().getDpUrl() ;
        // Loads the profile picture as a circle; the empty listener means nothing follows the
        // load.
        GlideUtils.loadCircularImage(mContext, dpUrl, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        // Clears any cursor value left from the item this holder showed before.
        i = 0;
        // The order of these appends sets the order of filling: entry 0 goes to imageView1, entry
        // 1 to imageView2, entry 2 to imageView3.
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);

        String name = sessionManager.getUserDetails().getName();
        checkInAt.setText(name + " " + mContext.getResources().getString(R.string.checked_in_at));
        //Locality
        String place_name = timeLineData.getCheckInData().getPlaceName();
        // Uses the predicted place name whenever the confirmed one is empty per AppUtils.isEmpty.
        if(AppUtils.isEmpty(place_name)){
            place_name = timeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(place_name);

        //date modification
        long time = timeLineData.getTimestamp();

        //Date format
        Date date = new Date(time);
        // Gives abbreviated month, two-digit day, a literal comma and 12-hour time with AM/PM, in
        // the default locale and time zone; the timestamp is taken as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(sdf.format(date));

        //vicinity
        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
        loadThreeImages(timeLineData);

    }

    /**
     * Loads entry i of the first non-empty source: photo URLs, then media bean file URLs, then
     * predicted media bean file URLs. For two photos, i=0 goes to imageView1, its callback sets
     * i=1 and loads into imageView2, whose callback sets i=2. The 2 < 2 test then fails, so
     * nothing more is requested and imageView3 keeps its previous content.
     */
    private void loadThreeImages(final TimeLineData timeLineData) {

        if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())) {
            if (i<timeLineData.getCheckInData().getPhotoes().size() ){

                // Bitmap request, center-cropped to the slot, with disk caching off so every bind
                // reloads the file rather than using a disk copy.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(i))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            // Shows the bitmap as a rounded drawable instead of the target's plain
                            // bitmap; when the bitmap is null nothing is set and no further entry
                            // is requested.
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);

                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);

                                    if (i != timeLineData.getCheckInData().getPhotoes().size())
                                    {
                                        // Advancing i inside the callback is what keeps the loads
                                        // one at a time and in source order.
                                        i++;
                                        loadThreeImages(timeLineData);
                                    }
                                }
                            }
                        });

            }

        }else if (!AppUtils.isEmpty(timeLineData.getCheckInData().getMediaListBeanList())) {
            if (i<timeLineData.getCheckInData().getMediaListBeanList().size() ){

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

                                    if (i != timeLineData.getCheckInData().getMediaListBeanList().size())
                                    {
                                        i++;
                                        loadThreeImages(timeLineData);
                                    }
                                }
                            }
                        });

            }
        }else {

            // This source is reached only when the photo list and the media bean list are both
            // empty.
            if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedMediaListBeans())) {
                if (i<timeLineData.getCheckInData().getPredictedMediaListBeans().size() ){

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

                                        if (i != timeLineData.getCheckInData().getPredictedMediaListBeans().size())
                                        {
                                            i++;
                                            loadThreeImages(timeLineData);
                                        }
                                    }
                                }
                            });

                }
            }

        }


    }
}
