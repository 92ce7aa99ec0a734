package com.renvaria.fastlane.sharetimeline;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.fastlane.FastLaneBaseActivity;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.dashboard.AdapterFastlaneHome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares a timeline card (the extra "timelinedata"): draws it with its share card, saves the
 * picture, and offers the apps that can take a picture.
 */
public class ActivityShareTimeLine extends FastLaneBaseActivity {

    /** The authority of the FileProvider that hands the saved picture to the other apps. */
    static final String FILE_PROVIDER_AUTHORITY = "com.renvaria.android.onr.fastlane.share";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_time_line);

        TimeLineData timeLineData = (TimeLineData) getIntent().getSerializableExtra("timelinedata");
        ViewGroup container = findViewById(R.id.share_card_container);
        final View card = bindShareCard(timeLineData, container);
        // The share controls are not part of the picture.
        View shareLayout = card.findViewById(R.id.share_layout);
        if (shareLayout != null) {
            shareLayout.setVisibility(View.INVISIBLE);
        }
        container.addView(card);

        // The card can be drawn into the picture only once it is laid out.
        card.post(new Runnable() {
            @Override
            public void run() {
                showApps(savePicture(card));
            }
        });
    }

    /** The card's share view, bound to the card's data. */
    private View bindShareCard(TimeLineData timeLineData, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The card type is worked out as the timeline list does it.
        int viewType = new AdapterFastlaneHome(Collections.singletonList(timeLineData), this, null, null).getItemViewType(0);
        int checkIn = TimeLineDataType.CHECKIN.ordinal();
        if (viewType == TimeLineDataType.FITNESS.ordinal()) {
            ShareViewHolderFitness holder = new ShareViewHolderFitness(inflater.inflate(R.layout.share_fastlane_card_fitness, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == TimeLineDataType.SLEEP.ordinal()) {
            ShareViewHolderSleep holder = new ShareViewHolderSleep(inflater.inflate(R.layout.share_fastlane_card_sleep, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == checkIn) {
            ShareViewHolderCheckInBasicLayout holder = new ShareViewHolderCheckInBasicLayout(inflater.inflate(R.layout.share_checkin_basic_layout, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == checkIn + 1) {
            ShareViewHolderCheckInOneImagesLayout holder = new ShareViewHolderCheckInOneImagesLayout(inflater.inflate(R.layout.share_checkin_one_image_layout, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == checkIn + 2) {
            ShareViewHolderCheckInTwoImagesLayout holder = new ShareViewHolderCheckInTwoImagesLayout(inflater.inflate(R.layout.share_checkin_two_image_layout, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == checkIn + 3) {
            ShareViewHolderCheckInThreeImagesLayout holder = new ShareViewHolderCheckInThreeImagesLayout(inflater.inflate(R.layout.share_checkin_three_image_layout, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == checkIn + 4) {
            ShareViewHolderCheckInFourImagesLayout holder = new ShareViewHolderCheckInFourImagesLayout(inflater.inflate(R.layout.share_checkin_four_image_layout, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == checkIn + 5) {
            ShareViewHolderCheckInFiveImagesLayout holder = new ShareViewHolderCheckInFiveImagesLayout(inflater.inflate(R.layout.share_checkin_five_image_layout, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == 15) {
            ShareViewHolderCheerLayout holder = new ShareViewHolderCheerLayout(inflater.inflate(R.layout.share_fastlane_card_cheer, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        } else if (viewType == 17) {
            ShareViewHolderBadge holder = new ShareViewHolderBadge(inflater.inflate(R.layout.share_timeline_badge_carditem, parent, false), this);
            holder.onBindView(timeLineData);
            return holder.itemView;
        }
        // Run sessions; the other cards have no share button.
        ShareViewHolderRunSession holder = new ShareViewHolderRunSession(inflater.inflate(R.layout.activity_session_layout, parent, false), this);
        holder.onBindView(timeLineData);
        return holder.itemView;
    }

    /** Draws the card into a JPEG in the cache and returns its content URI, or null when it can't be written. */
    private Uri savePicture(View card) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(card.getWidth(), 1), Math.max(card.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no transparency: the parts of the card without a background come out white.
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        File folder = new File(getCacheDir(), "timeline_cards");
        folder.mkdirs();
        File file = new File(folder, "timeline_card.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
    }

    /** Lists the apps that take a picture, and the system chooser after them. */
    private void showApps(Uri picture) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        List<ActivityInfo> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(send, 0)) {
            apps.add(resolveInfo.activityInfo);
        }
        RecyclerView list = findViewById(R.id.share_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new AdapterShareTimelineAppInfo(apps, picture, this));
    }
}
