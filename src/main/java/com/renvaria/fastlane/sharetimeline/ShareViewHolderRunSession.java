/*
 * Fills one RecyclerView row for a run session from a TimeLineData entry and the signed-in user's
 * stored details. The constructor keeps the context and SessionManager, then lets ButterKnife
 * assign the annotated view fields. onBindView must run after that, once for each entry the row
 * shows. It loads the profile picture, builds a weekday title, and formats the timestamp,
 * distance, duration and pace. It also hides the share layout and makes the share icon open
 * ActivityShareTimeLine with the entry.
 */
package com.renvaria.fastlane.sharetimeline;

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
import com.renvaria.utils.utility.AppUtils;
import com.renvaria.utils.utility.GlideUtils;
import com.renvaria.utils.utility.ImageLodeListener;
import com.example.covepreferences.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareViewHolderRunSession extends RecyclerView.ViewHolder {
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

    public @BindView(R.id.share_layout)
    RelativeLayout mRelativeLayoutShare;
    int cornerRadius = 16;

    Context mContext;
    private SessionManager sessionManager;
    int counter = 0;

    /**
     * The context is used for image loading and for starting the share activity, so it must be
     * able to call startActivity.
     */
    public ShareViewHolderRunSession(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        sessionManager = SessionManager.getInstance(mContext);
        ButterKnife.bind(this, itemView);
    }

    public void onBindView(TimeLineData timeLineData) {
        // The picture comes from the stored user details rather than from the timeline entry, so
        // every row shows the current user's image.
        String imagePath = sessionManager.getUserDetails().getDpUrl();

        // The load callback is empty, so nothing further happens once the image arrives.
        GlideUtils.loadCircularImage(mContext, imagePath, mProfilePic, new ImageLodeListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        counter = 0;



        // The "EEEE" pattern yields the full weekday name in the default locale.
        String timeLinecheckinDate = "EEEE";
        String day = null;
        SimpleDateFormat displayFormat = new SimpleDateFormat(timeLinecheckinDate);
            // The entry's date string is parsed as "yyyy-MM-dd". If parsing fails, the trace is
            // printed and day stays null, which the concatenation below turns into the text
            // "null".
            try {
                day = displayFormat.format(AppUtils.parseDate(timeLineData.getDate(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        String titleText = day + " Run session of " + sessionManager.getUserDetails().getName();

        mSessionTitle.setText(titleText);

        // Date(long) treats the value as milliseconds since the epoch.
        long checkInTimeStamp = timeLineData.getTimestamp();
        Date date = new Date(checkInTimeStamp);
        // Produces the abbreviated month, a two-digit day, a literal comma, then 12-hour time with
        // an AM/PM marker.
        String dateString = new SimpleDateFormat("MMM dd',' hh:mm a").format(date);
        mCheckInTimestamp.setText(dateString);

        // The distance is divided by 1000.0 before formatting, so 5230 becomes 5.23 when handed to
        // AppUtils.getCaloriesValue.
        mTextViewSessionDistance.setText(AppUtils.getCaloriesValue(timeLineData.getActivitySession().getDistance()/1000.0));
        int[] arr = AppUtils.covertMinutesToHours(timeLineData.getActivitySession().getDuration());
        // The minutes are padded to two digits, so 65 minutes shows as "1:05" if the array holds
        // hours then minutes.
        mTextViewSessionDuration.setText(String.format("%d:%02d", arr[0], arr[1]));
        mTextViewSessionPace.setText(timeLineData.getActivitySession().getPace());



        // Hidden on every bind, so the click handler set below only fires if other code makes the
        // layout visible.
        mRelativeLayoutShare.setVisibility(View.GONE);


        // The listener captures this bind's entry and passes it under the "timelinedata" key. This
        // compiles only because TimeLineData matches one of Intent's Serializable or Parcelable
        // putExtra overloads.
        mPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityShareTimeLine.class);
                intent.putExtra("timelinedata", timeLineData);
                mContext.startActivity(intent);

            }
        });

        // Delegates to the share icon, so both views start the same activity with the same entry.
        mRelativeLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostShare.performClick();
            }
        });
    }

}
