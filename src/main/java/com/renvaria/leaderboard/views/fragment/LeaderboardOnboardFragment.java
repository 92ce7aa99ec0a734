package com.renvaria.leaderboard.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.OnAddressSelectClick;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;

/**
 * First use of the Rank tab: tells what the leaderboard is; "get started" records that it was
 * shown and asks the host (an OnAddressSelectClick) for the address step.
 */
public class LeaderboardOnboardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard_onboard, container, false);
        view.findViewById(R.id.getStarted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderBoardDataUtiils.saveFirstTimeLeaderBoardShown(getActivity(), true);
                ((OnAddressSelectClick) getActivity()).onSelectAddressClick();
            }
        });
        return view;
    }
}
