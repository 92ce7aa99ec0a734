/*
 * Shows the empty state for a user with no badges, with a badges link and a location icon. The
 * badges link opens the badges screen itself. The location icon is handed to the host activity,
 * which onAttach requires to implement OnLocationClick.
 */
package com.renvaria.leaderboard.views.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.OnLocationClick;

public class NoBadgesFragment extends Fragment {

    ImageView mLocationToolbar;
    TextView mBadges;

    /**
     * This is set in onAttach from the host activity, and the location click relies on it being
     * non-null.
     */
    OnLocationClick mListener;

    public NoBadgesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_badges, container, false);
        mBadges = view.findViewById(R.id.badges);
        mLocationToolbar = view.findViewById(R.id.location);
        mBadges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBadgeClick();
            }
        });
        mLocationToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLocationClick();
            }
        });
        return view;
    }

    /**
     * Opens the address selection screen, using the current host activity as the starting point.
     */
    public void onLocationClick() {
        LeaderBoardNavigator.navigateToSelectAddressScreen(getActivity());
    }

    public void onBadgeClick() {
        LeaderBoardNavigator.navigateToBadgesScreen(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnLocationClick fails here, when the fragment attaches,
        // rather than on the first tap.
        try {
            mListener = (OnLocationClick) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    "OnItemClickedListener");
        }
    }


}
