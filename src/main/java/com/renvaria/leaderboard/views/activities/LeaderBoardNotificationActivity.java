/*
 * Shows a badge notification screen chosen from the JSON string in the "data" extra. The string is
 * parsed into LeaderBoardNotificationModel. More than one badge shows
 * MultipleBadgeNotificationFragment; otherwise OneBadgeNotificationFragment is built from the same
 * raw JSON. With no extras or a null parse result, nothing is committed and the container stays
 * empty.
 */
package com.renvaria.leaderboard.views.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.model.LeaderBoardNotificationModel;
import com.renvaria.leaderboard.views.fragment.MultipleBadgeNotificationFragment;
import com.renvaria.leaderboard.views.fragment.OneBadgeNotificationFragment;
import com.google.gson.Gson;

public class LeaderBoardNotificationActivity extends AppCompatActivity {
    FrameLayout notificationContainer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_notification);

        notificationContainer = (FrameLayout) findViewById(R.id.notification_container);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            String data = extras.getString("data");

            // Gson returns null for a null or empty string and throws JsonSyntaxException on
            // malformed JSON.
            LeaderBoardNotificationModel notificationModel = new Gson().fromJson(data, LeaderBoardNotificationModel.class);
            if(notificationModel!=null){
                // For example, noOfBadges 2 picks the multiple-badge fragment, while 1 or 0 picks
                // the single-badge one.
                if (notificationModel.getNoOfBadges() > 1) {
                    ft.replace(R.id.notification_container, new MultipleBadgeNotificationFragment());
                    ft.commit();
                }else{
                    // The unparsed string is passed on unchanged to the single-badge fragment.
                    ft.replace(R.id.notification_container,OneBadgeNotificationFragment.newInstance(data));
                    ft.commit();
                }
            }



        }
    }
}
