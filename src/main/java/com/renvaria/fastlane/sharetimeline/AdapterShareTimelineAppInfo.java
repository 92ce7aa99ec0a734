/*
 * Shows share targets for one image as a row of icons: one per given activity, then a final "more"
 * icon. Binding picks each row's icon and click action by its position. Each click builds a new
 * send intent for the image URI and starts it, either aimed at that activity or wrapped in the
 * system chooser. Every share call overwrites the intent field.
 */
package com.renvaria.fastlane.sharetimeline;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.fastlane.R;

import java.util.List;

public class AdapterShareTimelineAppInfo extends RecyclerView.Adapter<AdapterShareTimelineAppInfo.ShareViewHolder> {

    /**
     * Share targets in display order; position i shows the icon of info.get(i).
     */
    private final List<ActivityInfo> info;
    private final Uri imageFile;
    Context mContext;
    PackageManager pm;

    private Intent intent;

    public AdapterShareTimelineAppInfo(List<ActivityInfo> appInfo, Uri imageUri, Context context) {
        info = appInfo;
        imageFile = imageUri;
        mContext = context;
        // Fetched once so every bind can load activity icons from it.
        pm = context.getPackageManager();
    }

    @Override
    public AdapterShareTimelineAppInfo.ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_item, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterShareTimelineAppInfo.ShareViewHolder holder, final int position) {
        // The extra last item opens the system chooser
        if (position == info.size()) {
            holder.shareIv.setImageResource(R.drawable.more_filled);

            holder.shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
        } else {
            // Final, so each click listener keeps the activity of its own row rather than whatever
            // position is bound later.
            final ActivityInfo activityInfo = info.get(position);
            holder.shareIv.setImageDrawable(activityInfo.loadIcon(pm));
            holder.shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share(activityInfo);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the list. With 3 activities there are 4 items: positions 0 to 2 show
        // app icons and position 3 the more icon. An empty list still gives one item.
        return info.size() + 1;
    }


    public class ShareViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.share_iv)
        public ImageView shareIv;

        public ShareViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public void share(ActivityInfo activityInfo){
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, imageFile );
        intent.putExtra(Intent.EXTRA_EMAIL, "");

        if (activityInfo != null) {
            // An explicit component sends the image straight to that activity. With null the
            // intent stays implicit and the system resolves the handler.
            intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        }
        mContext.startActivity(intent);
    }

    public void share(){
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, imageFile );
        intent.putExtra(Intent.EXTRA_EMAIL, "");

        // Wraps the same implicit intent in a chooser titled "Share with", so the user picks from
        // apps that accept a JPEG stream.
        mContext.startActivity(Intent.createChooser(intent, "Share with"));
    }
}
