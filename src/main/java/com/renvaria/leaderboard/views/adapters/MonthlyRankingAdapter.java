/*
 * Turns rank-history entries into rows for a monthly list, built from the same daily ranking item
 * layout. BaseAdapter creates holders through getViewHolder and then calls onBindView for each
 * row. Binding writes only the rank date and sets a click listener on the row's base layout. The
 * callback given to the constructor is kept in a field for the adapter.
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

public class MonthlyRankingAdapter
        extends BaseAdapter<RankHistoryModel.DataBean.RanksBean, MonthlyRankingAdapter.AllBadgesHolder> {


    IRankItemClick iRankItemClick;

    public MonthlyRankingAdapter(Context context, IRankItemClick iRankItemClick) {
        super(context);
        this.iRankItemClick = iRankItemClick;
    }

    @Override
    public AllBadgesHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, and attachToRoot false leaves adding the row to
        // the list.
        return new AllBadgesHolder(inflater.inflate(R.layout.daily_ranking_list_item, parent, false));
    }


    public class AllBadgesHolder extends BaseViewHolder<RankHistoryModel.DataBean.RanksBean> {
        TextView mMaxUser;
        TextView mMinUser;
        RelativeLayout mBaseLayout;
        TextView mRankObtainedDate;

        public AllBadgesHolder(View itemView) {
            super(itemView);
            // The lookups run once when the holder is created, so a recycled row only has its text
            // updated.
            mMaxUser = itemView.findViewById(R.id.max);
            mMinUser = itemView.findViewById(R.id.min);
            mBaseLayout = itemView.findViewById(R.id.baseLayout);
            mRankObtainedDate = itemView.findViewById(R.id.rankObtainedDate);
        }

        @Override
        public void onBindView(Context context, RankHistoryModel.DataBean.RanksBean item, int position) {
            mRankObtainedDate.setText(item.getRankDate());
            // A listener set on each bind replaces the one a recycled row had for its earlier
            // entry.
            mBaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }
}
