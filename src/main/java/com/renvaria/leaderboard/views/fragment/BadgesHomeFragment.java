/*
 * Builds the leaderboard's home screen around two selections, a period (RankType) and an area
 * (FilterType). On first creation it places RankingFragment and MyBadgesFragment into their
 * containers. Changing either picker goes through onFilterChanged, which posts a FilterEvent on
 * the shared event bus and reloads the rank history list for the new pair. The best-rank line
 * comes from the rank JSON that AddressFragment stored, and taps on history rows come back through
 * onRankItemClick.
 */
package com.renvaria.leaderboard.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvaria.android.onr.base.BaseAdapter;
import com.renvaria.android.runtracking.EventBusManager;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.FilterType;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.coveaccess.leaderboard.model.RankType;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.LeaderBoardNavigator;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.IRankItemClick;
import com.renvaria.leaderboard.callbacks.OnLocationClick;
import com.renvaria.leaderboard.model.FilterEvent;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;
import com.renvaria.leaderboard.views.activities.BestRankActivity;
import com.renvaria.leaderboard.views.activities.RankingHistoryDetailsActivity;
import com.renvaria.leaderboard.views.adapters.DailyRankingAdapter;
import com.renvaria.leaderboard.views.adapters.MonthlyRankingAdapter;
import com.renvaria.leaderboard.views.adapters.WeeklyRankingAdapter;
import com.google.gson.Gson;

/**
 * The leaderboard's home: the period (day, week, month) and area (locality to country) pickers,
 * which post a FilterEvent for RankingFragment, the ranking itself, the best rank, the rank
 * history list, a link to all badges, and the user's badges. The host is an OnLocationClick.
 */
public class BadgesHomeFragment extends Fragment implements IRankItemClick {

    /**
     * The current selection, starting at day and locality; loadRankHistory compares replies
     * against these fields to drop ones that are no longer current.
     */
    RankType mRankType = RankType.DAY;
    FilterType mFilterType = FilterType.LOCALITY;
    RecyclerView mRankHistoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_badges_home, container, false);
        // Children are added only on first creation; after a re-creation the child fragment
        // manager restores them itself, and replacing them again would throw away their restored
        // state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.rankingContainer, new RankingFragment())
                    .replace(R.id.myBadgesContainer, new MyBadgesFragment())
                    .commit();
        }

        ((RadioGroup) view.findViewById(R.id.rankTypeGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rankWeek gives WEEK, rankMonth gives MONTH, and any other id, including -1 when
                // the group is cleared, gives DAY.
                mRankType = checkedId == R.id.rankWeek ? RankType.WEEK : checkedId == R.id.rankMonth ? RankType.MONTH : RankType.DAY;
                onFilterChanged();
            }
        });
        ((Spinner) view.findViewById(R.id.filterSpinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The spinner reports its first item when laid out; only a change reloads.
                if (FilterType.values()[position] != mFilterType) {
                    // The position indexes FilterType.values(), so the spinner's entries must be
                    // in the enum's declaration order.
                    mFilterType = FilterType.values()[position];
                    onFilterChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        TextView bestRank = view.findViewById(R.id.bestRank);
        // Reads the rank JSON that AddressFragment saved; Gson returns null for a null string, and
        // any missing part of the chain below hides the line instead of showing a rank.
        final MyRankModel myRank = new Gson().fromJson(LeaderBoardDataUtiils.getMyRank(getActivity()), MyRankModel.class);
        if (myRank != null && myRank.getData() != null && myRank.getData().getBestRank() != null) {
            bestRank.setText(getString(R.string.best_rank, myRank.getData().getBestRank().getRank()));
            bestRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BestRankActivity.class).putExtra("bestRank", myRank.getData().getBestRank()));
                }
            });
        } else {
            bestRank.setVisibility(View.GONE);
        }

        view.findViewById(R.id.allBadges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderBoardNavigator.navigateToBadgesScreen(getActivity());
            }
        });
        view.findViewById(R.id.changeLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnLocationClick) getActivity()).onLocationClick();
            }
        });

        mRankHistoryList = view.findViewById(R.id.rankHistoryList);
        mRankHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadRankHistory();
        return view;
    }

    /**
     * Posts the new pair before reloading, so listeners on the event bus and the history list both
     * follow the same selection.
     */
    private void onFilterChanged() {
        EventBusManager.getInstance().getEventBus().post(new FilterEvent(mRankType, mFilterType));
        loadRankHistory();
    }

    private void loadRankHistory() {
        // The selection is captured when the request starts, and a reply is used only if it still
        // matches the fields. For example, if the user picks week and then month quickly and the
        // week reply comes last, WEEK no longer equals mRankType (MONTH), so that reply is dropped
        // and cannot replace the month list.
        final RankType rankType = mRankType;
        final FilterType filterType = mFilterType;
        CoveLeaderboardApi.getRankHistory(rankType, filterType, new CoveApiListener<RankHistoryModel, CoveApiErrorModel>() {
            @Override
            public void onSuccess(RankHistoryModel rankHistoryModel) {
                // A detached fragment, a superseded selection or a null ranks list leaves the list
                // as it is.
                if (getActivity() == null || rankType != mRankType || filterType != mFilterType
                        || rankHistoryModel.getData().getRanks() == null) {
                    return;
                }
                // Each period has its own row adapter, and each gets this fragment as its
                // IRankItemClick, so row taps arrive in onRankItemClick.
                BaseAdapter<RankHistoryModel.DataBean.RanksBean, ?> adapter;
                if (rankType == RankType.WEEK) {
                    adapter = new WeeklyRankingAdapter(getActivity(), BadgesHomeFragment.this);
                } else if (rankType == RankType.MONTH) {
                    adapter = new MonthlyRankingAdapter(getActivity(), BadgesHomeFragment.this);
                } else {
                    adapter = new DailyRankingAdapter(getActivity(), BadgesHomeFragment.this);
                }
                adapter.setData(rankHistoryModel.getData().getRanks());
                mRankHistoryList.setAdapter(adapter);
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {
                // A failure empties the list only for the current selection, so an old request's
                // error cannot clear newer results.
                if (getActivity() != null && rankType == mRankType && filterType == mFilterType) {
                    mRankHistoryList.setAdapter(null);
                }
            }
        });
    }

    @Override
    public void onRankItemClick(RankHistoryModel.DataBean.RanksBean ranksBean) {
        // The tapped ranks bean travels as the "data" extra of RankingHistoryDetailsActivity.
        startActivity(new Intent(getActivity(), RankingHistoryDetailsActivity.class).putExtra("data", ranksBean));
    }
}
