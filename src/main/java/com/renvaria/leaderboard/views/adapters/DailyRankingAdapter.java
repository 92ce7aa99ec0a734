/*
 * Turns a list of rank-history entries into list rows built from the daily ranking item layout.
 * BaseAdapter asks getViewHolder for a holder per row and then calls its onBindView with the row's
 * entry. Binding fills in the rank date, the total-user count and the locality, and makes a tap on
 * the row's base layout report that entry through the callback given to the constructor. Every
 * holder reads that one callback field.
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

public class DailyRankingAdapter
        extends BaseAdapter<RankHistoryModel.DataBean.RanksBean, DailyRankingAdapter.AllBadgesHolder> {


    /**
     * Every holder reports taps through this one reference, so it has to be non-null before any
     * row is tapped.
     */
    IRankItemClick IRankItemClick;

    public DailyRankingAdapter(Context context, IRankItemClick iRankItemClick) {
        super(context);
        this.IRankItemClick = iRankItemClick;
    }

    @Override
    public AllBadgesHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // but leaves adding the row to the list.
        return new AllBadgesHolder(inflater.inflate(R.layout.daily_ranking_list_item, parent, false));
    }


    public class AllBadgesHolder extends BaseViewHolder<RankHistoryModel.DataBean.RanksBean> {
        TextView mLocation;
        TextView mMaxUser;
        TextView mMinUser;
        RelativeLayout mBaseLayout;
        TextView mRankObtainedDate;

        public AllBadgesHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row only sets text.
            mLocation = itemView.findViewById(R.id.location);
            mMaxUser = itemView.findViewById(R.id.max);
            mMinUser = itemView.findViewById(R.id.min);
            mBaseLayout = itemView.findViewById(R.id.baseLayout);
            mRankObtainedDate = itemView.findViewById(R.id.rankObtainedDate);
        }

        @Override
        public void onBindView(Context context, RankHistoryModel.DataBean.RanksBean item, int position) {
            mRankObtainedDate.setText(item.getRankDate());
            // Appending an empty string turns the numeric count into a String, so setText shows
            // the number rather than treating it as a resource id.
            mMaxUser.setText(item.getTotalUsers() + "");
            // The entry's location must be non-null here, or binding throws.
            mLocation.setText(item.getUserLocation().getLocality());

            // A new listener is set on every bind and replaces the previous one, so a recycled row
            // reports the entry it shows now.
            mBaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IRankItemClick.onRankItemClick(item);
                }
            });

        }
    }
}
