/*
 * Fills a check-in card for sharing from timeline data and the signed-in user's session details.
 * The headline is the user's name, a localized checked-in phrase and a place, with the place part
 * in bold. The place comes from the first non-empty of place name, predicted place name and
 * address, with the shortened locality as the last fallback. Which source wins also sets the pin
 * icon and decides whether the vicinity line or the change-location prompt appears. The timestamp
 * line is formatted from the item's millisecond timestamp.
 */
package com.renvaria.fastlane.sharetimeline;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.R;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareViewHolderCheckInBasicLayout extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_pic)
    ImageView mProfilePic;

    @BindView(R.id.checkin_locality)
    TextView mCheckInLocality;

    @BindView(R.id.checkin_timestamp)
    TextView mCheckInTimestamp;

    @BindView(R.id.change_checkin_loc)
    TextView mChangeCheinLoc;

    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;

    @BindView(R.id.colored_loc_img)
    ImageView mColoredLocImg;

    @BindView(R.id.checkin_vicinity)
    TextView mCheckInVicinity;

    @BindView(R.id.change_checkin_loc_layout)
    RelativeLayout mRelativeLayoutChangeCheckIn;

    /**
     * Public, unlike the other bound views, so the share area can be reached from outside the
     * holder.
     */
    @BindView(R.id.share_layout)
    public RelativeLayout mRelativeLayoutShare;

    private SessionManager sessionManager;

    Context mContext;

    public ShareViewHolderCheckInBasicLayout(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this,itemView);

    }


    public void onBindView(final TimeLineData timeLineData){


        // The listener is empty, so nothing follows the picture finishing loading.
        GlideUtils.loadCircularImage(mContext, sessionManager.getUserDetails().getDpUrl(),mProfilePic,new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        String locality="";
        String name = sessionManager.getUserDetails().getName();
        if(timeLineData.getCheckInData().getLocality() != null) {
            // A locality containing a space is cut at its first comma, so "Park Street,
            // Springfield" becomes "Park Street". One without a space is kept whole, even "A,B". A
            // null locality leaves the empty string.
            if (timeLineData.getCheckInData().getLocality().contains(" ")) {
                String[] split = timeLineData.getCheckInData().getLocality().split(",");
                locality = split[0];
            } else {
                locality = timeLineData.getCheckInData().getLocality();
            }
        }

        // An exact place name takes priority. The nested checks fall back to the predicted name,
        // then the address, then the shortened locality.
        if(AppUtils.isEmpty(timeLineData.getCheckInData().getPlaceName())){
            if(AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedplaceName())) {
                String description = "";
                if(!AppUtils.isEmpty(timeLineData.getCheckInData().getAddress())) {
                    description = name+" "+mContext.getString(R.string.checked_in_at)+" "+ timeLineData.getCheckInData().getAddress();
                }else{

                    description = name+" "+mContext.getString(R.string.checked_in_at)+" "+ locality;
                }

                SpannableString spannableString = new SpannableString(description);
                // Bold starts right after the name and phrase. With name Asha and phrase checked
                // in at, the prefix is 18 characters, so everything from index 18 to the end is
                // bold: the space and the place. An empty place gives a span of just that space.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),(name+" "+mContext.getString(R.string.checked_in_at)).length(), description.length(), 0);

                // Only this branch sets a link movement method on the headline.
                mCheckInLocality.setMovementMethod(LinkMovementMethod.getInstance());
                mCheckInLocality.setText(spannableString);

                // A green pin with the change-location prompt marks a check-in with no named or
                // predicted place; the vicinity line is hidden.
                mColoredLocImg.setImageResource(R.drawable.green_loc_img);
                mCheckInVicinity.setVisibility(View.GONE);
                mChangeCheinLoc.setVisibility(View.VISIBLE);
            }else{

                String description = name+" "+mContext.getString(R.string.checked_in_at)+" "+ timeLineData.getCheckInData().getPredictedplaceName();

                SpannableString spannableString = new SpannableString(description);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),(name+" "+mContext.getString(R.string.checked_in_at)).length(), description.length(), 0);


                mCheckInLocality.setText(spannableString);

                mColoredLocImg.setImageResource(R.drawable.blue_loc_icon);
                mCheckInVicinity.setVisibility(View.VISIBLE);
                mChangeCheinLoc.setVisibility(View.GONE);
                // The vicinity line shows the full, unshortened locality under the predicted name.
                mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
            }
        }else{
            String description = name+" "+mContext.getString(R.string.checked_in_at)+" "+timeLineData.getCheckInData().getPlaceName();

            SpannableString spannableString = new SpannableString(description);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),(name+" "+mContext.getString(R.string.checked_in_at)).length(), description.length(), 0);

            mCheckInLocality.setText(spannableString);

            mColoredLocImg.setImageResource(R.drawable.blue_loc_icon);
            mCheckInVicinity.setVisibility(View.VISIBLE);
            mChangeCheinLoc.setVisibility(View.GONE);
            // As with the predicted name, the full locality goes under the exact place name.
            mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
        }


        long timestamp = timeLineData.getTimestamp();
        Date date = new Date(timestamp);

        // Pattern: short month, two-digit day, a literal comma, then 12-hour time with an AM/PM
        // marker, in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        String checkinTimestamp = sdf.format(date);
        mCheckInTimestamp.setText(checkinTimestamp);

    }
}
