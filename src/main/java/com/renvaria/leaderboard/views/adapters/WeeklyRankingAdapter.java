/*
 * Turns rank-history entries into rows for a weekly list, built from the daily ranking item
 * layout. BaseAdapter gets holders from getViewHolder and then binds each row through onBindView.
 * Binding sets the rank date text and attaches a click listener to the row's base layout. The
 * constructor keeps the click callback in a field.
 */
package com.renvaria.leaderboard.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.leaderboard.R;
import com.renvaria.android.onr.base.BaseAdapter;
import com.renvaria.android.onr.base.BaseViewHolder;
import com.renvaria.leaderboard.callbacks.IRankItemClick;

public class WeeklyRankingAdapter
        extends BaseAdapter<RankHistoryModel.DataBean.RanksBean, WeeklyRankingAdapter.AllBadgesHolder> {


    IRankItemClick iRankItemClick;

    public WeeklyRankingAdapter(Context context, IRankItemClick iRankItemClick) {
        super(context);
        this.iRankItemClick = iRankItemClick;
    }

    @Override
    public AllBadgesHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout parameters
        // without attaching it early.
        return new AllBadgesHolder(inflater.inflate(R.layout.daily_ranking_list_item, parent, false));
    }


    public class AllBadgesHolder extends BaseViewHolder<RankHistoryModel.DataBean.RanksBean> {
        TextView mRankObtainedDate;
        RelativeLayout mBaseLayout;
        TextView mMinUser;
        TextView mMaxUser;

        public AllBadgesHolder(View itemView) {
            super(itemView);
            // The views are found once per holder, so later binds of a recycled row skip the
            // lookups.
            mRankObtainedDate = itemView.findViewById(R.id.rankObtainedDate);
            mBaseLayout = itemView.findViewById(R.id.baseLayout);
            mMinUser = itemView.findViewById(R.id.min);
            mMaxUser = itemView.findViewById(R.id.max);
        }

        @Override
        public void onBindView(Context context, RankHistoryModel.DataBean.RanksBean item, int position) {
            mRankObtainedDate.setText(item.getRankDate());
            // Each bind sets a fresh listener, which replaces any listener left on a recycled row.
            mBaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }
}
