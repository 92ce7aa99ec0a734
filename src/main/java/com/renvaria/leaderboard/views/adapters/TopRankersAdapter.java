/*
 * Shows the leading users in top_rankers_list_item rows: getViewHolder inflates a row and finds
 * its rank, name and step views, and onBindView fills them from one TopRanksBean. Rows take no
 * taps.
 */
package com.renvaria.leaderboard.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvaria.android.onr.base.BaseAdapter;
import com.renvaria.android.onr.base.BaseViewHolder;
import com.renvaria.coveaccess.leaderboard.model.TopRankModel;
import com.renvaria.leaderboard.R;

/**
 * One row per leading user: rank, name and steps.
 */
public class TopRankersAdapter
        extends BaseAdapter<TopRankModel.DataBean.TopRanksBean, TopRankersAdapter.TopRankerHolder> {

    public TopRankersAdapter(Context context) {
        super(context);
    }

    @Override
    public TopRankerHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TopRankerHolder(inflater.inflate(R.layout.top_rankers_list_item, parent, false));
    }

    public class TopRankerHolder extends BaseViewHolder<TopRankModel.DataBean.TopRanksBean> {
        TextView mRank;
        TextView mName;
        TextView mSteps;

        public TopRankerHolder(View itemView) {
            super(itemView);
            mRank = itemView.findViewById(R.id.rank);
            mName = itemView.findViewById(R.id.name);
            mSteps = itemView.findViewById(R.id.steps);
        }

        @Override
        public void onBindView(Context context, TopRankModel.DataBean.TopRanksBean item, int position) {
            // Turned into text first, because setText with an int argument looks up a string
            // resource instead of showing the number.
            mRank.setText(String.valueOf(item.getRank()));
            mName.setText(item.getUserName());
            // The step count is followed by a fixed word, so 5230 shows as "5230 steps".
            mSteps.setText(item.getSteps() + " steps");
        }
    }
}
