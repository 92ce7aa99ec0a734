/*
 * Fills one check-in card in a RecyclerView list from a TimeLineData item. The card shows the
 * session user's profile picture, a "checked in at" line with the place in bold, a location icon,
 * the locality and a formatted timestamp. The constructor binds the views through ButterKnife, so
 * it must run before onBindView. onBindView picks one of three display states from the place name,
 * the predicted place name and the address, then replaces the click listeners so they act on the
 * current item. The change-location text and the share icon each sit in a layout that forwards its
 * clicks to them through performClick.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.sharetimeline.ActivityShareTimeLine;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

class ViewHolderCheckInBasicLayout extends RecyclerView.ViewHolder {

    /**
     * Used for string resources, image loading, toasts and starting the share screen.
     */
    Context mContext;
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R.id.checkin_locality)
    TextView mCheckInLocality;
    @BindView(R.id.checkin_timestamp)
    TextView mCheckInTimestamp;
    @BindView(R.id.change_checkin_loc)
    TextView mChangeCheinLoc;
    @BindView(R.id.post_share)
    ImageView mPostShare;
    @BindView(R.id.colored_loc_img)
    ImageView mColoredLocImg;
    @BindView(R.id.checkin_vicinity)
    TextView mCheckInVicinity;
    /**
     * Receives change-location requests with the bound item and its adapter position.
     */
    ChangeLocationListner mChangeLocationListner;


    @BindView(R.id.change_checkin_loc_layout)
    RelativeLayout mRelativeLayoutChangeCheckIn;

    @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;

    /**
     * Supplies the profile picture URL, so the picture comes from the session user rather than
     * from the timeline item.
     */
    private SessionManager sessionManager;

    public ViewHolderCheckInBasicLayout(@NonNull View itemView, Context context, ChangeLocationListner changeLocationListner) {
        super(itemView);
        mContext = context;
        this.mChangeLocationListner = changeLocationListner;
        sessionManager = SessionManager.getInstance(mContext);
        // Fills every @BindView field from itemView; onBindView relies on these views being set.
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {
        String profilePicUrl = sessionManager.getUserDetails().getDpUrl();

        GlideUtils.loadCircularImage(mContext, profilePicUrl, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {
            }
        });

        // Shortened locality, used only as the fallback text when there is no address. A locality
        // containing a space keeps the part before its first comma, so "Part One, Part Two"
        // becomes "Part One". One without a space is kept whole, even if it has commas, and a null
        // locality leaves this empty.
        String localityList = "";
        if (timeLineData.getCheckInData().getLocality() != null) {
            if (timeLineData.getCheckInData().getLocality().contains(" ")) {
                localityList = timeLineData.getCheckInData().getLocality().split(",")[0];
            } else {
                localityList = timeLineData.getCheckInData().getLocality();
            }
        }

        // With neither a confirmed nor a predicted place name, the card shows the address (or the
        // shortened locality) with a green icon, hides the vicinity line and shows the
        // change-location link so a place can be picked.
        if (AppUtils.isEmpty(timeLineData.getCheckInData().getPlaceName())) {
            if (AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedplaceName())) {
                String description;
                if (!AppUtils.isEmpty(timeLineData.getCheckInData().getAddress()))
                    description = mContext.getString(R.string.you_checked_in_at) + " " + timeLineData.getCheckInData().getAddress();
                else
                    description = mContext.getString(R.string.you_checked_in_at) + " " + localityList;
                SpannableString modifiedDescription = new SpannableString(description);
                // Bold starts at the prefix's length, so it covers the joining space and
                // everything after it; with a 17-character prefix the span runs from index 17 to
                // the end of the text.
                modifiedDescription.setSpan(new StyleSpan(Typeface.BOLD), mContext.getString(R.string.you_checked_in_at).length(), description.length(), Typeface.NORMAL);
                mCheckInLocality.setMovementMethod(LinkMovementMethod.getInstance());
                mCheckInLocality.setText(modifiedDescription);


                mColoredLocImg.setImageResource(R.drawable.green_loc_img);
                mCheckInVicinity.setVisibility(View.GONE);
                mChangeCheinLoc.setVisibility(View.VISIBLE);
            } else {
                // With only a predicted place name, the card shows it with the blue icon and the
                // raw locality below, and hides the change-location link.
                String description = mContext.getString(R.string.you_checked_in_at) + " " + timeLineData.getCheckInData().getPredictedplaceName();

                SpannableString modifiedDescription = new SpannableString(description);
                modifiedDescription.setSpan(new StyleSpan(Typeface.BOLD), mContext.getString(R.string.you_checked_in_at).length(), description.length(), Typeface.NORMAL);
                mCheckInLocality.setText(modifiedDescription);

                mColoredLocImg.setImageResource(R.drawable.blue_loc_icon);
                mCheckInVicinity.setVisibility(View.VISIBLE);
                mChangeCheinLoc.setVisibility(View.GONE);
                mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
            }
        } else {
            // A confirmed place name takes priority over the predicted one and gets the same
            // blue-icon layout.
            String description = mContext.getString(R.string.you_checked_in_at) + " " + timeLineData.getCheckInData().getPlaceName();
            SpannableString modifiedDescription = new SpannableString(description);
            modifiedDescription.setSpan(new StyleSpan(Typeface.BOLD), mContext.getString(R.string.you_checked_in_at).length(), description.length(), Typeface.NORMAL);
            mCheckInLocality.setText(modifiedDescription);
            mColoredLocImg.setImageResource(R.drawable.blue_loc_icon);
            mCheckInVicinity.setVisibility(View.VISIBLE);
            mChangeCheinLoc.setVisibility(View.GONE);
            mCheckInVicinity.setText(timeLineData.getCheckInData().getLocality());
        }
        // Date treats the value as milliseconds since the epoch; the pattern gives an abbreviated
        // month, two-digit day, a comma, a 12-hour time and an AM/PM marker in the default locale
        // and time zone.
        long unixTime = timeLineData.getTimestamp();
        Date date = new Date(unixTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(sdf.format(date));

        // Listeners are set again on every bind so the captured timeLineData is the current item;
        // getAdapterPosition is read at click time, not at bind time.
        mChangeCheinLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChangeLocationListner.onChangeCheckInLocation(timeLineData, getAdapterPosition());
            }
        });

        mRelativeLayoutChangeCheckIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Forwards the click so the whole layout behaves exactly like the change-location
				// text.
				mChangeCheinLoc.performClick();
			}
		});

        mPostShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sharing needs a place name. With neither a confirmed nor a predicted name, the
				// click opens the change-location flow and shows a toast instead of starting the
				// share screen.
				if (AppUtils.isEmpty(timeLineData.getCheckInData().getPlaceName())) {
					if (AppUtils.isEmpty(timeLineData.getCheckInData().getPredictedplaceName())) {
						mChangeCheinLoc.performClick();
						Toast.makeText(mContext, "Choose your location to share!",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(mContext,
								ActivityShareTimeLine.class);
						intent.putExtra("timelinedata", timeLineData);
						mContext.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(mContext,
							ActivityShareTimeLine.class);
					intent.putExtra("timelinedata", timeLineData);
					mContext.startActivity(intent);
				}
			}
		});

        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Forwards to the share icon's handler so both follow the same place-name checks.
				mPostShare.performClick();
			}
		});

    }
}
