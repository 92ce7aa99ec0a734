/*
 * Shows a first-time intro for the leaderboard with two choices: learn about badges or skip. Both
 * click handlers first save the shown flag as true through LeaderBoardDataUtiils. Then they either
 * open the badges screen or finish the host activity, so the flag is saved whichever way the user
 * leaves.
 */
package com.renvaria.leaderboard.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;

public class LeaderBoardFTUFragment extends Fragment {

    /**
     * Both are set in onCreateView from the inflated layout and stay null until the view exists.
     */
    TextView mLearnAboutBadges, mSkip;

    public LeaderBoardFTUFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leader_board_ftu, container, false);
        mLearnAboutBadges = view.findViewById(R.id.learnAboutBadges);
        mSkip = view.findViewById(R.id.skip);

        mLearnAboutBadges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLearnAboutBadgeClick();
            }
        });

        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClick();
            }
        });
        return view;
    }

    public void onLearnAboutBadgeClick() {
        // The flag is saved before navigating, so the intro counts as seen even if the badges
        // screen is left straight away.
        LeaderBoardDataUtiils.saveFirstTimeLeaderBoardShown(getActivity(), true);
        LeaderBoardNavigator.navigateToBadgesScreen(getActivity());

    }

    public void onSkipClick() {
        LeaderBoardDataUtiils.saveFirstTimeLeaderBoardShown(getActivity(), true);
        // This ends the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

}
