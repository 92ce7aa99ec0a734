/*
 * Fills one timeline row for a run session. The constructor binds the item views through
 * ViewHolderRunSession_ViewBinding. Each onBindView call then fills them from one TimeLineData:
 * the user's profile picture, a weekday title, the check-in time, distance, duration and pace.
 * Each bind also installs click listeners that capture that item: the row opens run details by
 * session id, and both the share icon and the share area open the share screen with the whole
 * item. The bind must happen in the constructor, before any onBindView call, or the view fields
 * are still null.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.sharetimeline.ActivityShareTimeLine;
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ViewHolderRunSession extends RecyclerView.ViewHolder {
    @BindView(R.id.profile_pic)
    ImageView mProfilePic;
    @BindView(R.id.session_timestamp)
    TextView mCheckInTimestamp;
    @BindView(R.id.session_distance)
    TextView mTextViewSessionDistance;
    @BindView(R.id.session_duration)
    TextView mTextViewSessionDuration;
    @BindView(R.id.session_pace)
    TextView mTextViewSessionPace;
    @BindView(R.id.post_share)
    ImageView mPostShare;
    @BindView(R.id.session_title)
    TextView mSessionTitle;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayot;
    @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;
    int cornerRadius = 16;
    int index = 0;

    Context mContext;


    private SessionManager sessionManager;

    /**
     * The context is kept for Glide loads and for starting activities from the click listeners.
     */
    public ViewHolderRunSession(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(final TimeLineData timeLineData) {

        // The picture comes from the signed-in user's session details, not from the timeline item;
        // the load callback is left empty.
        String url = sessionManager.getUserDetails().getDpUrl();
        GlideUtils.loadCircularImage(mContext, url, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });
        index = 0;
        DateFormat dateFormat = new SimpleDateFormat("EEEE");
        String day = null;
        try {
            // "EEEE" gives the full weekday name in the default locale. If parsing throws, the
            // stack trace is printed and day stays null, and string concatenation then renders it
            // as the text "null".
            day = dateFormat.format(AppUtils.parseDate(timeLineData.getDate(), "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mSessionTitle.setText("Your " + day + " Run session");

        long checkInTimestamp = timeLineData.getTimestamp();
        // Date(long) reads the timestamp as epoch milliseconds. The pattern gives an abbreviated
        // month, a two-digit day, a comma and a 12-hour time with an AM/PM marker.
        Date date = new Date(checkInTimestamp);
        DateFormat formatter = new SimpleDateFormat("MMM dd',' hh:mm a");
        mCheckInTimestamp.setText(formatter.format(date));
        // The session distance is divided by 1000.0 before AppUtils.getCaloriesValue formats it.
        mTextViewSessionDistance.setText(AppUtils.getCaloriesValue(timeLineData.getActivitySession().getDistance() / 1000.0));
        int[] duration = AppUtils.covertMinutesToHours(timeLineData.getActivitySession().getDuration());
        // The two array entries are joined with the minutes padded to two digits, so 1 and 5 show as "1:05".
        mTextViewSessionDuration.setText(duration[0] + ":" + (duration[1] < 10 ? "0" : "") + duration[1]);
        mTextViewSessionPace.setText(timeLineData.getActivitySession().getPace());

        // Listeners are replaced on every bind because the holder is recycled; each one captures
        // this bind's timeLineData, so a tap acts on the row now shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an implicit intent matched only by its action string. If no activity
                // declares that action, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent("com.renvaria.android.runtracking.activities.RunDetailsActivity");
                intent.putExtra("session_id", timeLineData.getActivitySession().getSessionId());
                mContext.startActivity(intent);
            }
        });

        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityShareTimeLine.class);
                // The whole item is passed as an extra, so TimeLineData must be Parcelable or
                // Serializable for this overload to apply.
                intent.putExtra("timelinedata", timeLineData);
                mContext.startActivity(intent);
            }
        });

        mRelativeLayoutShare.setVisibility(View.VISIBLE);
        // The share area forwards its click to mPostShare, so both start the same share screen.
        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPostShare.performClick();
            }
        });
    }
}
