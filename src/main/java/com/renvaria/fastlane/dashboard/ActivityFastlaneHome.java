/*
 * Shows the timeline screen by setting its layout and then putting a new timeline fragment into
 * the fragment container.
 */
package com.renvaria.fastlane.dashboard;

import android.os.Bundle;

import com.renvaria.fastlane.FastLaneBaseActivity;
import com.renvaria.fastlane.R;

public class ActivityFastlaneHome extends FastLaneBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, so that the fragment container exists when the fragment
        // replaces its content.
        setContentView(R.layout.activity_fastlane_home);
        loadFastLaneFragment();
    }

    private void loadFastLaneFragment() {
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_container, FragmentFastlaneHome.newInstance()).commit();
    }
}
