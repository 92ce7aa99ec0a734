package com.renvaria.leaderboard.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.OnAddressSelectClick;
import com.renvaria.leaderboard.views.fragment.AddressFragment;

/**
 * The address step outside the dashboard: hosts AddressFragment and, once the address is saved,
 * goes on to the leaderboard.
 */
public class SelectAddressActivity extends AppCompatActivity implements OnAddressSelectClick {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.addressContainer, AddressFragment.getInstance()).commit();
        }
    }

    @Override
    public void onSelectAddressClick() {
        // Already on the address step.
    }

    @Override
    public void onLocationSelect() {
        LeaderBoardNavigator.navigateToLeaderBoardScreen(this);
        finish();
    }
}
