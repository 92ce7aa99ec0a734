/*
 * Displays one badge notification parsed from a JSON string passed in through newInstance. The
 * string travels in the argument Bundle under the DATA key and is read back in onCreate.
 * onCreateView parses it with Gson into LeaderBoardNotificationModel to fill the title, image,
 * name, message and description. The two buttons either open the leaderboard screen or close, and
 * both finish the host activity.
 */
package com.renvaria.leaderboard.views.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.model.LeaderBoardNotificationModel;
import com.google.gson.Gson;

/**
 * Shows a single badge notification built from a JSON
 * {@link LeaderBoardNotificationModel} passed to {@link #newInstance}.
 */
public class OneBadgeNotificationFragment extends Fragment {
    TextView mTitle;
    ImageView mBadgeIv;
    TextView mBadgeName;
    TextView message;
    TextView description;
    TextView mMyBadges;
    ImageView mClose;

    /**
     * newInstance and onCreate share this argument key, and both must use it for the JSON to
     * arrive.
     */
    private static String DATA = "data";

    /**
     * Holds the raw notification JSON from the arguments, and stays null when no arguments were
     * set.
     */
    private String data;

    private OnFragmentInteractionListener mListener;

    public OneBadgeNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param data notification JSON.
     * @return A new instance of fragment OneBadgeNotificationFragment.
     */
    public static OneBadgeNotificationFragment newInstance(String data) {
        OneBadgeNotificationFragment fragment = new OneBadgeNotificationFragment();
        Bundle args = new Bundle();
        // Keeping the JSON in the arguments rather than a field lets it survive the system
        // recreating the fragment.
        args.putString(DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getString(DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mTitle = view.findViewById(R.id.title);
        mBadgeIv = view.findViewById(R.id.badgeIv);
        mBadgeName = view.findViewById(R.id.badgeName);
        message = view.findViewById(R.id.message);
        description = view.findViewById(R.id.description);
        mMyBadges = view.findViewById(R.id.myBadges);
        mClose = view.findViewById(R.id.close);

        // Null or empty data leaves every view with its layout defaults, and the buttons are still
        // wired below.
        if (data != null && !data.isEmpty()) {
            LeaderBoardNotificationModel leaderBoardNotificationModel = new Gson().fromJson(data, LeaderBoardNotificationModel.class);
            if (leaderBoardNotificationModel != null) {
                mTitle.setText(leaderBoardNotificationModel.getTitle());
                // Glide is bound to the activity, so the image load follows the activity's
                // lifecycle.
                Glide.with(getActivity()).load(leaderBoardNotificationModel.getLevelImageUrl()).into(mBadgeIv);
                mBadgeName.setText(leaderBoardNotificationModel.getBadgeName());
                message.setText(leaderBoardNotificationModel.getMessage());
                description.setText(leaderBoardNotificationModel.getLevelDescription());
            }
        }

        mMyBadges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyBadgesClick();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        return view;
    }

    public void onButtonPressed(Uri uri) {
        // This forwards only when a listener is set; onDetach clears it, so no call reaches a host
        // that has gone.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onMyBadgesClick() {
        // Finishing after navigating drops this notification from the back stack, so pressing back
        // from the leaderboard does not return here.
        LeaderBoardNavigator.navigateToLeaderBoardScreen(getActivity());
        getActivity().finish();
    }

    public void onCloseClick() {
        // Closing ends the whole hosting activity, not just this fragment.
        getActivity().finish();
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
