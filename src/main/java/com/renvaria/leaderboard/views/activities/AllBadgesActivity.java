/*
 * Shows the all-badges screen by inflating its layout, binding views with ButterKnife, passing the
 * title resource to the base activity's setupToolBar and then making the toolbar white.
 */
package com.renvaria.leaderboard.views.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.base.CoveBaseActivity;

public class AllBadgesActivity extends CoveBaseActivity{

    final String TAG = AllBadgesActivity.class.getSimpleName();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar)findViewById(R.id.allBadgeToolbar);
        setupToolBar(R.string.all_badges);
        // The colour is set after setupToolBar so it is applied last to the toolbar found by id.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

    }



}
