/*
 * Shows every badge in a list, filling it first from a JSON copy cached through
 * LeaderBoardDataUtiils and then from CoveLeaderboardApi.getAllBadges, whose success writes the
 * new model back to that cache and swaps it into the adapter. Tapping a row comes back through
 * IAllBadgeItemClick and opens a dialog with the badge name, image and levels, while the button
 * opens the my-badges screen. The view fields and the adapter are shared between onCreateView and
 * the asynchronous API callback, which may run after the fragment has left its activity.
 */
package com.renvaria.leaderboard.views.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.AllBadgesModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.IAllBadgeItemClick;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;
import com.renvaria.leaderboard.views.adapters.AllBadgesAdapter;
import com.renvaria.leaderboard.views.adapters.DialogBadgeLevelAdapter;
import com.google.gson.Gson;

public class AllBadgesFragment extends Fragment implements IAllBadgeItemClick {

    String TAG = AllBadgesFragment.class.getSimpleName();
    RecyclerView mBadgesRecyclerView;
    Button mShowMyBadges;
    TextView mNoBadgesMsg;
    ProgressBar mProgressBar;
    RecyclerView.LayoutManager layoutManager;
    AllBadgesAdapter allBadgesAdapter;

    public AllBadgesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_badges, container, false);
        mBadgesRecyclerView = (RecyclerView) view.findViewById(R.id.badgesRecyclerView);
        mShowMyBadges = (Button) view.findViewById(R.id.showMyBadges);
        mNoBadgesMsg = (TextView) view.findViewById(R.id.noBadgesMsg);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // The listener forwards to showMyBadgesClick, so a tap and a direct call take the same
        // navigation path.
        mShowMyBadges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyBadgesClick();

            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        mBadgesRecyclerView.setLayoutManager(layoutManager);


        // Declares that adapter changes never resize the RecyclerView itself, so layout passes can
        // skip measuring it again.
        mBadgesRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mBadgesRecyclerView.setLayoutManager(layoutManager);

        // The request starts before the adapter is built on the next lines; the success callback
        // checks allBadgesAdapter for null and, if it ever ran before that, would show the empty
        // message instead of the list.
        getAllBadges();

        allBadgesAdapter = new AllBadgesAdapter(getActivity(), this);
        mBadgesRecyclerView.setAdapter(allBadgesAdapter);

        // Gson returns null when nothing usable is cached, which sends the code to the else branch
        // below.
        AllBadgesModel allBadgesModel = new Gson().fromJson(LeaderBoardDataUtiils.getAllBadges(getActivity()), AllBadgesModel.class);

        // With cached badges the list appears at once; otherwise the spinner and the no-badges
        // message show together until the network callback hides the spinner.
        if (allBadgesModel != null &&  allBadgesModel.getData().getBadges() != null && allBadgesModel.getData().getBadges().size() > 0) {
            mBadgesRecyclerView.setVisibility(View.VISIBLE);
            mNoBadgesMsg.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            // Cached badges go in with addData, while fresh results in the callback use update.
            allBadgesAdapter.addData(allBadgesModel.getData().getBadges());
            allBadgesAdapter.notifyDataSetChanged();
        }else{
            mProgressBar.setVisibility(View.VISIBLE);
            mBadgesRecyclerView.setVisibility(View.GONE);
            mNoBadgesMsg.setVisibility(View.VISIBLE);
        }



        return view;
    }

    @Override
    public void onBadgeInfoClick(AllBadgesModel.DataBean.BadgesBean badgesBean) {

        showBadgeInfoDialog(badgesBean);

    }

    private void showBadgeInfoDialog(AllBadgesModel.DataBean.BadgesBean badgesBean) {
        final Dialog dialog = new Dialog(getActivity(), R.style.GenericDialog);
        // Android requires requestFeature before setContentView, so this order must be kept.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.all_badge_info_dialog);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        ImageView badgeIv = (ImageView) dialog.findViewById(R.id.badgeIv);
        TextView badgeName = (TextView) dialog.findViewById(R.id.badgeName);

        badgeName.setText(badgesBean.getBadgeName());
        // Glide loads the image asynchronously, so the dialog can show before the picture arrives.
        Glide.with(getActivity()).load(badgesBean.getBadgeImageUrl()).into(badgeIv);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView levelRecyclerview = (RecyclerView) dialog.findViewById(R.id.levelRecyclerview);
        RecyclerView.LayoutManager levelLayoutManager = new LinearLayoutManager(getActivity());
        levelRecyclerview.setLayoutManager(levelLayoutManager);

        // The level list is hidden when the badge has no levels, leaving just the name and image.
        if (badgesBean.getBadgeLevels() != null && badgesBean.getBadgeLevels().size() > 0) {
            levelRecyclerview.setVisibility(View.VISIBLE);
            DialogBadgeLevelAdapter adapter = new DialogBadgeLevelAdapter(getActivity());
            adapter.setData(badgesBean.getBadgeLevels());
            levelRecyclerview.setAdapter(adapter);
        } else {
            levelRecyclerview.setVisibility(View.GONE);
        }

        dialog.show();
    }

    public void showMyBadgesClick() {
        // Uses the hosting activity as context; getActivity() is null if the fragment is detached.
        LeaderBoardNavigator.navigateToMyBadgesScreen(getActivity());
    }

    private void getAllBadges() {
        CoveLeaderboardApi.getAllBadges(new CoveApiListener<AllBadgesModel, CoveApiErrorModel>() {
            @Override
            public void onSuccess(AllBadgesModel allBadgesModel) {

                // getActivity() is null once the fragment is detached, and then the result is
                // neither cached nor shown.
                if (allBadgesModel != null && getActivity() != null) {
                    // Re-serializing the whole model keeps the cache in the same shape that
                    // onCreateView parses on the next visit.
                    LeaderBoardDataUtiils.saveAllBadges(getActivity(), new Gson().toJson(allBadgesModel));

                    // An empty badge list takes the else branch. The spinner is hidden there too,
                    // and any cached badges already in the adapter stay in it while the
                    // list is hidden.
                    if (allBadgesAdapter != null && allBadgesModel.getData().getBadges() != null && allBadgesModel.getData().getBadges().size() > 0) {
                        mBadgesRecyclerView.setVisibility(View.VISIBLE);
                        mNoBadgesMsg.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        allBadgesAdapter.update(allBadgesModel.getData().getBadges());
                        allBadgesAdapter.notifyDataSetChanged();
                    }else{
                        mBadgesRecyclerView.setVisibility(View.GONE);
                        mNoBadgesMsg.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {
                // The spinner is hidden even when detached, but the toast needs an activity
                // context and only shows while attached.
                mProgressBar.setVisibility(View.GONE);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
