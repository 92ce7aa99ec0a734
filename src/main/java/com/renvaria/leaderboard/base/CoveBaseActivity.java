package com.renvaria.leaderboard.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.renvaria.leaderboard.R;

/**
 * Base of the leaderboard's screens with a toolbar (id allBadgeToolbar) that has a title and an
 * up arrow going back.
 */
public class CoveBaseActivity extends AppCompatActivity {

    protected void setupToolBar(int titleId) {
        setSupportActionBar((Toolbar) findViewById(R.id.allBadgeToolbar));
        getSupportActionBar().setTitle(titleId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
