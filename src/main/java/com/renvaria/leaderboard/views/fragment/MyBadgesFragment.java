/*
 * Lists the user's badges, first from a cached JSON copy and then from a fresh network response
 * that replaces it. onCreateView parses the cache with Gson and builds MyBadgesAdapter when the
 * cache has badges. getMyBadges then saves the response as the new cache, builds the adapter if
 * the cache did not, and updates its list. It also stores a map of earned level ids to obtained
 * dates. Both paths share the myBadgesAdapter field and switch between the list and the no-badges
 * message, and tapping a badge opens a dialog with its name, image and levels.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.IMyBadgeItemClick;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;
import com.renvaria.leaderboard.views.adapters.MyBadgeDialoglAdapter;
import com.renvaria.leaderboard.views.adapters.MyBadgesAdapter;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class MyBadgesFragment extends Fragment implements IMyBadgeItemClick {

    RecyclerView mMyBadgesRecyclerView;


    RecyclerView.LayoutManager layoutManager;

    TextView mNoBadgesMsg;

    public MyBadgesFragment() {
        // Required empty public constructor
    }

    /**
     * This stays null until one path creates it; the network callback checks it, so a cached list
     * keeps its adapter and only gets updated.
     */
    MyBadgesAdapter myBadgesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_badges, container, false);

        mMyBadgesRecyclerView = view.findViewById(R.id.myBagesRecyclerView);
        mNoBadgesMsg = view.findViewById(R.id.noBadgesMsg);


        layoutManager = new LinearLayoutManager(getActivity());
        // With a fixed size, RecyclerView does not lay itself out again when its rows change.
        mMyBadgesRecyclerView.setHasFixedSize(true);
        mMyBadgesRecyclerView.setLayoutManager(layoutManager);

        // The request starts before the cached list is shown; its callback creates the adapter
        // when the cached branch below did not.
        getMyBadges();

        // Gson returns null when nothing is cached yet, so this falls to the else branch and shows
        // the no-badges message until a response arrives.
        MyBadgesModel myBadgesModel = new Gson().fromJson(LeaderBoardDataUtiils.getMyBadges(getActivity()), MyBadgesModel.class);
        if (myBadgesModel != null
                && myBadgesModel.getData().getBadges() != null
                && myBadgesModel.getData().getBadges().size() > 0) {
            mMyBadgesRecyclerView.setVisibility(View.VISIBLE);
            mNoBadgesMsg.setVisibility(View.GONE);

            // The adapter is created here when cached badges exist; with no cache the network
            // callback creates it.
            myBadgesAdapter = new MyBadgesAdapter(getActivity(), this);
            // The adapter is filled before it is attached, so the first layout already shows the
            // cached rows.
            myBadgesAdapter.addData(myBadgesModel.getData().getBadges());
            mMyBadgesRecyclerView.setAdapter(myBadgesAdapter);
        } else {
            mMyBadgesRecyclerView.setVisibility(View.GONE);
            mNoBadgesMsg.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onMyBadgeItemClick(MyBadgesModel.DataBean.BadgesBean badge) {
        showMyBadgeInfoDialog(badge);
    }

    private void showMyBadgeInfoDialog(MyBadgesModel.DataBean.BadgesBean badge) {

        final Dialog dialog = new Dialog(getActivity());
        // Window.requestFeature throws once content has been set, so this call must stay ahead of
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // before setContentView
        dialog.setContentView(R.layout.my_badge_info_dialog);

        ImageView mCloseBtn = dialog.findViewById(R.id.close);
        ImageView mBadgeIv = dialog.findViewById(R.id.badgeIv);
        TextView mBadgeName = dialog.findViewById(R.id.badgeName);

        mBadgeName.setText(badge.getBadgeName());
        // Glide loads the badge image into the dialog's ImageView without blocking the dialog from
        // showing.
        Glide.with(getActivity()).load(badge.getBadgeImageUrl()).into(mBadgeIv);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView levelRecyclerView;
        levelRecyclerView = dialog.findViewById(R.id.levelRecyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        levelRecyclerView.setLayoutManager(linearLayoutManager);

        // A badge without levels hides the level list instead of showing an empty one, and the
        // dialog still shows its name and image.
        if (badge.getBadgeLevels() != null && badge.getBadgeLevels().size() > 0) {
            levelRecyclerView.setVisibility(View.VISIBLE);
            MyBadgeDialoglAdapter myBadgeDialoglAdapter = new MyBadgeDialoglAdapter(getActivity());
            myBadgeDialoglAdapter.setData(badge.getBadgeLevels());
            levelRecyclerView.setAdapter(myBadgeDialoglAdapter);

        } else {
            levelRecyclerView.setVisibility(View.GONE);
        }


        dialog.show();
    }

    private void getMyBadges() {
        // Both the success and error callbacks check getActivity() before they use it as a
        // Context.
        CoveLeaderboardApi.getMyBadges(new CoveApiListener<MyBadgesModel, CoveApiErrorModel>() {
            @Override
            public void onSuccess(MyBadgesModel myBadgesModel) {
                // Caching happens before the badge check, so a fresh response is still saved for
                // the next visit even when no list is shown yet.
                if (myBadgesModel != null && getActivity() != null) {
                    LeaderBoardDataUtiils.saveMyBadges(getActivity(), new Gson().toJson(myBadgesModel));
                    // Reached whenever the response has badges; the adapter is created here
                    // when no cached list built it.
                    if (myBadgesModel.getData().getBadges() != null && myBadgesModel.getData().getBadges().size() > 0) {
                        if (myBadgesAdapter == null) {
                            myBadgesAdapter = new MyBadgesAdapter(getActivity(), MyBadgesFragment.this);
                            mMyBadgesRecyclerView.setAdapter(myBadgesAdapter);
                        }

                        mMyBadgesRecyclerView.setVisibility(View.VISIBLE);
                        mNoBadgesMsg.setVisibility(View.GONE);

                        // The fresh badges are handed to the adapter, and every row is redrawn.
                        myBadgesAdapter.update(myBadgesModel.getData().getBadges());
                        myBadgesAdapter.notifyDataSetChanged();

                        // levelId -> obtained date for every level already earned
                        HashMap<String,String> stringHashMap=new HashMap<String,String>();
                        // A badge with no levels list is skipped, as in the dialog.
                        for (int j = 0; j <myBadgesModel.getData().getBadges().size() ; j++) {
                            for (int i = 0; myBadgesModel.getData().getBadges().get(j).getBadgeLevels() != null && i < myBadgesModel.getData().getBadges().get(j).getBadgeLevels().size(); i++) {
                                // Levels with a null obtained date are left out. For example,
                                // levels 7 (dated) and 8 (null) yield only the key "7". A levelId
                                // repeated across badges keeps the date from the last badge that
                                // has it.
                                if (myBadgesModel.getData().getBadges().get(j).getBadgeLevels().get(i).getObtainedDate()!=null){
                                    stringHashMap.put(myBadgesModel.getData().getBadges().get(j).getBadgeLevels().get(i).getLevelId()+"",
                                            myBadgesModel.getData().getBadges().get(j).getBadgeLevels().get(i).getObtainedDate().toString());
                                }
                            }
                        }
                        // JSONObject turns the map into a single object such as {"7":"<date
                        // text>"}, which saveBadgeLevels stores for later reads.
                        JSONObject jsonObject=new JSONObject(stringHashMap);
                        LeaderBoardDataUtiils.saveBadgeLevels(getActivity(),jsonObject.toString());
                    }else{
                        // A response with an empty or absent badge list hides any cached rows and
                        // shows the message instead.
                        mMyBadgesRecyclerView.setVisibility(View.GONE);
                        mNoBadgesMsg.setVisibility(View.VISIBLE);
                    }
                }else{
                    mMyBadgesRecyclerView.setVisibility(View.GONE);
                    mNoBadgesMsg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {
                if (getActivity() != null) {
                    // A cached list that is already shown stays on screen, and only a toast
                    // reports the failure.
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
