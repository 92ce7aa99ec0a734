/*
 * Shows one check-in entry in a share timeline list: the signed-in user's profile picture and
 * name, the check-in place, its time and locality, and one picture. onBindView fills the text
 * views from TimeLineData and the session, then hands off to loadOneImage. loadOneImage picks one
 * of three picture sources and loads its entries one after another through Glide. The counter i
 * and the list imageViewList are shared by onBindView, loadOneImage and the Glide callbacks: each
 * callback reads i when its bitmap arrives, puts the bitmap in slot i, then advances i and starts
 * the next load.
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
 * RecyclerView reuses one holder for many items, so per-item state such as i is reset in
 * onBindView rather than only in the constructor.
 */
public class ShareViewHolderCheckInOneImagesLayout extends RecyclerView.ViewHolder {

    /**
     * Index of the next picture to load, and of the slot in imageViewList it goes to; because
     * Glide callbacks read and advance it, its value when a bitmap arrives decides where that
     * bitmap lands.
     */
    int i;
    /**
     * Passed to RoundedBitmapDrawable.setCornerRadius, which takes pixels, so the rounding does
     * not scale with screen density.
     */
    int cornerRadius = 16;
    /**
     * Image slots indexed by i; the constructor leaves it empty and each onBindView call appends
     * to it.
     */
    final LinkedList<ImageView> imageViewList;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;
    /**
     * Used for resources, the session lookup and as the scope of every Glide request.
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
    @BindView(R.id.checkin_at)
    TextView checkInAt;
    /**
     * Supplies the name and picture URL shown as the author, so the author is the signed-in user,
     * not a value from timeLineData.
     */
    private SessionManager sessionManager;

    public ShareViewHolderCheckInOneImagesLayout(@NonNull View itemView, Context context) {
        super(itemView);
        imageViewList = new LinkedList<>();
        i = 0;

        mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {
        String name = sessionManager.getUserDetails().getName();
        String dpUrl = sessionManager.getUserDetails().getDpUrl() ;
        // Loads the profile picture as a circle; the listener body is empty, so completion
        // triggers nothing here.
        GlideUtils.loadCircularImage(mContext, dpUrl, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

           // A reused holder still carries i from its previous item, so it goes back to 0 before
           // any picture is requested.
           i = 0;
        // The first append ever made puts imageView1 at index 0, the slot the first load targets.
        imageViewList.add(imageView1);
        checkInAt.setText(name + " " + mContext.getResources().getString(R.string.checked_in_at));
        //Locality
        String place_name = timeLineData.getCheckInData().getPlaceName();
        // Uses the predicted place name when the confirmed one is empty as judged by
        // AppUtils.isEmpty.
        if(AppUtils.isEmpty(place_name)){
            place_name = timeLineData.getCheckInData().getPredictedplaceName();
        }
        mCheckInLocality.setText(place_name);

        //date modification
        long time = timeLineData.getTimestamp();

        //Date format
        Date date = new Date(time);
        // Output is abbreviated month, two-digit day, a literal comma, then 12-hour time with an
        // AM/PM marker; the default locale and time zone apply, and the timestamp is read as
        // milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(sdf.format(date));

        //vicinity
        mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());



        loadOneImage(timeLineData);

    }

    /**
     * Requests entry i of the first non-empty source: photo URLs, else file URLs of the media bean
     * list, else file URLs of the predicted media beans. Loads are chained, not parallel; the next
     * call comes from the callback only after entry i has arrived.
     */
    private void loadOneImage(final TimeLineData timeLineData) {

        if (!AppUtils.isEmpty(timeLineData.getCheckInData().getPhotoes())) {
            // Once i reaches the source size nothing is requested, which is what ends the chain.
            if (i<timeLineData.getCheckInData().getPhotoes().size() ){

                // Decodes to a bitmap, center-cropped to fill the slot, with the disk cache off so
                // each bind fetches the file again instead of reading a disk copy.
                Glide.with(mContext)
                        .asBitmap()
                        .load(timeLineData.getCheckInData().getPhotoes().get(i))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new BitmapImageViewTarget(imageViewList.get(i)) {
                            // This override replaces the target's plain bitmap display with a
                            // rounded drawable. A null bitmap sets nothing and stops the chain, so
                            // later entries are never requested.
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(cornerRadius);

                                    imageViewList.get(i).setImageDrawable(circularBitmapDrawable);

                                    if (i != timeLineData.getCheckInData().getPhotoes().size())
                                    {
                                        i++;
                                        loadOneImage(timeLineData);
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
                                    // The drawable is placed only when i names an existing slot.
                                    if(i < imageViewList.size()){
                                        imageViewList.get(i).setImageDrawable(circularBitmapDrawable);
                                    }
                                    if (i != timeLineData.getCheckInData().getMediaListBeanList().size())
                                    {
                                        i++;
                                        loadOneImage(timeLineData);
                                    }
                                }
                            }
                        });

            }
        }else {

            // Predicted media is used only when both the photo list and the media bean list are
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
                                            loadOneImage(timeLineData);
                                        }
                                    }
                                }
                            });

                }
            }

        }


    }
}
