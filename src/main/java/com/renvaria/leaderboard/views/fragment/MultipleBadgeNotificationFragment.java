/*
 * Fills a notification screen from the host activity's intent. The "data" extra is parsed with
 * Gson into a LeaderBoardNotificationModel whose title and message head the screen. Its badges,
 * each itself a LeaderBoardNotificationModel, become rows of level image, badge name and level
 * description. Both buttons finish the host activity, and one first opens the leaderboard.
 */
package com.renvaria.leaderboard.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.model.LeaderBoardNotificationModel;
import com.google.gson.Gson;

/**
 * Shows several badges earned at once, one row each, from the host activity's "data" extra (a
 * LeaderBoardNotificationModel JSON with its badges list).
 */
public class MultipleBadgeNotificationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiple_badge_notification, container, false);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        LinearLayout badgesLayout = view.findViewById(R.id.badgesLayout);

        // Read from the activity rather than from fragment arguments, so the fragment relies on
        // its host having been started with this extra.
        LeaderBoardNotificationModel model = new Gson().fromJson(getActivity().getIntent().getStringExtra("data"),
                LeaderBoardNotificationModel.class);
        title.setText(model.getTitle());
        message.setText(model.getMessage());
        // With no badges list the screen shows only the title and message.
        if (model.getBadges() != null) {
            for (LeaderBoardNotificationModel badge : model.getBadges()) {
                // Inflated against badgesLayout without attaching, so the row gets that layout's
                // parameters and is then added once by addView.
                View row = inflater.inflate(R.layout.badge_level_list_item, badgesLayout, false);
                Glide.with(this).load(badge.getLevelImageUrl()).into((ImageView) row.findViewById(R.id.levelIv));
                ((TextView) row.findViewById(R.id.levelName)).setText(badge.getBadgeName());
                ((TextView) row.findViewById(R.id.levelDescription)).setText(badge.getLevelDescription());
                badgesLayout.addView(row);
            }
        }

        view.findViewById(R.id.myBadges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification activity is finished after opening the leaderboard, so Back
                // from there does not return to it.
                LeaderBoardNavigator.navigateToLeaderBoardScreen(getActivity());
                getActivity().finish();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
