/*
 * Binds each badge the user holds to a row of badges_list_item: its image loaded by Glide, its
 * name, and a count of earned levels out of all levels. Rows come from getViewHolder, and each
 * holder fills its three views in onBindView. A tap hands the bound badge to the IMyBadgeItemClick
 * given to the constructor, which decides what opens.
 */
package com.renvaria.leaderboard.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvaria.android.onr.base.BaseAdapter;
import com.renvaria.android.onr.base.BaseViewHolder;
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.IMyBadgeItemClick;

/**
 * One row per badge the user has: image, name and how many of its levels are earned; a tap opens
 * the badge's levels.
 */
public class MyBadgesAdapter
        extends BaseAdapter<MyBadgesModel.DataBean.BadgesBean, MyBadgesAdapter.MyBadgeHolder> {

    /**
     * Receives the badge of any tapped row; it is set once in the constructor and shared by every
     * holder.
     */
    IMyBadgeItemClick iMyBadgeItemClick;

    public MyBadgesAdapter(Context context, IMyBadgeItemClick iMyBadgeItemClick) {
        super(context);
        this.iMyBadgeItemClick = iMyBadgeItemClick;
    }

    @Override
    public MyBadgeHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MyBadgeHolder(inflater.inflate(R.layout.badges_list_item, parent, false));
    }

    public class MyBadgeHolder extends BaseViewHolder<MyBadgesModel.DataBean.BadgesBean> {
        ImageView mBadgeIv;
        TextView mBadgeName;
        TextView mBadgeInfo;

        public MyBadgeHolder(View itemView) {
            super(itemView);
            mBadgeIv = itemView.findViewById(R.id.badgeIv);
            mBadgeName = itemView.findViewById(R.id.badgeName);
            mBadgeInfo = itemView.findViewById(R.id.badgeInfo);
        }

        @Override
        public void onBindView(Context context, MyBadgesModel.DataBean.BadgesBean item, int position) {
            // A level counts as earned when it has an obtained date; with three levels of which
            // two have dates, the text gets 2 and 3 as its format arguments.
            int earned = 0;
            for (MyBadgesModel.DataBean.BadgesBean.BadgeLevelsBean level : item.getBadgeLevels()) {
                if (level.getObtainedDate() != null) {
                    earned++;
                }
            }
            Glide.with(context).load(item.getBadgeImageUrl()).into(mBadgeIv);
            mBadgeName.setText(item.getBadgeName());
            mBadgeInfo.setText(context.getString(R.string.badge_levels_earned, earned, item.getBadgeLevels().size()));
            // Set on every bind, replacing the previous listener, so a recycled row reports the
            // badge now bound to it rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iMyBadgeItemClick.onMyBadgeItemClick(item);
                }
            });
        }
    }
}
