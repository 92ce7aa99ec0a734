/*
 * Hosts the leaderboard and decides on every start which fragment fills the content container.
 * When the first-time check returns false it shows LeaderBoardFTUFragment. Otherwise, if location
 * onboarding is not done, it opens address selection and closes itself. If onboarding is done, it
 * decodes the cached badges and rank JSON and shows BadgesHomeFragment when there is at least one
 * badge or a rank, and NoBadgesFragment otherwise. It is registered on the event bus only between
 * onStart and onStop.
 */
package com.renvaria.leaderboard.views.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renvaria.android.runtracking.EventBusManager;
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.OnLocationClick;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;
import com.renvaria.leaderboard.views.fragment.BadgesHomeFragment;
import com.renvaria.leaderboard.views.fragment.LeaderBoardFTUFragment;
import com.renvaria.leaderboard.views.fragment.NoBadgesFragment;
import com.google.gson.Gson;

public class LeaderBoardActivity extends AppCompatActivity implements OnLocationClick {

    final String TAG = LeaderBoardActivity.class.getSimpleName();
    ImageView mLocation;
    FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mLocation = (ImageView) findViewById(R.id.location);
        mContainer = (FrameLayout) findViewById(R.id.contentContainer);
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Choosing the fragment in onStart rather than onCreate re-checks the cached flags and
        // data each time the screen returns to the foreground.
        loadFragment(this);
        // Paired with the unregister in onStop so the activity receives bus events only while
        // started.
        EventBusManager.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusManager.getInstance().getEventBus().unregister(this);
    }


    private void loadFragment(Context applicationContext) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Note the negation: the first-time fragment is shown when isFirstTimeLeaderBoardShown
        // returns false.
        if (!LeaderBoardDataUtiils.isFirstTimeLeaderBoardShown(applicationContext)) {

            fragmentTransaction.replace(R.id.contentContainer, new LeaderBoardFTUFragment());
            fragmentTransaction.commit();
        } else {

            if(!LeaderBoardDataUtiils.isLocationOnBoardingDone(LeaderBoardActivity.this)){
                LeaderBoardNavigator.navigateToSelectAddressScreen(LeaderBoardActivity.this);
                // Returning straight after finish leaves the begun transaction uncommitted, so no
                // fragment is added to a closing activity.
                finish();
                return;
            }


            // Gson's fromJson gives null for a null or empty string, which the null checks below
            // allow for.
            MyBadgesModel model = new Gson().fromJson(LeaderBoardDataUtiils.getMyBadges(applicationContext), MyBadgesModel.class);
            MyRankModel rankModel = new Gson().fromJson(LeaderBoardDataUtiils.getMyRank(applicationContext), MyRankModel.class);

            // Either condition is enough. For example, an empty cached badge list with a non-null
            // rank still shows BadgesHomeFragment.
            if ((model != null && model.getData()!=null && model.getData().getBadges().size() > 0) || (rankModel!=null && rankModel.getData()
                    .getRank() != null)) {
                fragmentTransaction.replace(R.id.contentContainer, new BadgesHomeFragment());
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.contentContainer, new NoBadgesFragment());
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getFragmentManager();

        // Pops one back-stack entry of the framework fragment manager if there is one; otherwise
        // the default back behaviour closes the activity.
        if (fm.getBackStackEntryCount() > 0) {

            fm.popBackStack();
        } else {

            super.onBackPressed();
        }
    }


    /**
     * Used both as the OnLocationClick callback and by the location icon's click listener; it
     * opens the address selection screen without finishing this activity.
     */
    public void onLocationClick() {
        LeaderBoardNavigator.navigateToSelectAddressScreen(LeaderBoardActivity.this);
    }
}
