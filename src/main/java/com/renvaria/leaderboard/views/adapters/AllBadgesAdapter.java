/*
 * Binds each badge of a list to a row of the badges_list_item layout. Glide fills the image, and
 * the name and description are set as text. A tap anywhere on the row goes to the
 * IAllBadgeItemClick given to the constructor.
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
import com.renvaria.coveaccess.leaderboard.model.AllBadgesModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.IAllBadgeItemClick;

/**
 * One row per badge: image, name and description; a tap asks for the badge's info.
 */
public class AllBadgesAdapter
        extends BaseAdapter<AllBadgesModel.DataBean.BadgesBean, AllBadgesAdapter.BadgeHolder> {

    /**
     * Called on each row tap without a null check, so it must not be null.
     */
    IAllBadgeItemClick iAllBadgeItemClick;

    public AllBadgesAdapter(Context context, IAllBadgeItemClick iAllBadgeItemClick) {
        super(context);
        this.iAllBadgeItemClick = iAllBadgeItemClick;
    }

    @Override
    public BadgeHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new BadgeHolder(inflater.inflate(R.layout.badges_list_item, parent, false));
    }

    public class BadgeHolder extends BaseViewHolder<AllBadgesModel.DataBean.BadgesBean> {
        ImageView mBadgeIv;
        TextView mBadgeName;
        TextView mBadgeInfo;

        public BadgeHolder(View itemView) {
            super(itemView);
            mBadgeIv = itemView.findViewById(R.id.badgeIv);
            mBadgeName = itemView.findViewById(R.id.badgeName);
            mBadgeInfo = itemView.findViewById(R.id.badgeInfo);
        }

        @Override
        public void onBindView(Context context, AllBadgesModel.DataBean.BadgesBean item, int position) {
            // Glide loads asynchronously and replaces any earlier load on the same view, so a
            // recycled row doesn't keep the previous badge's picture.
            Glide.with(context).load(item.getBadgeImageUrl()).into(mBadgeIv);
            mBadgeName.setText(item.getBadgeName());
            mBadgeInfo.setText(item.getBadgeDescription());
            // The listener is set again on each bind, so a reused row reports the badge it now
            // shows, not the one it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iAllBadgeItemClick.onBadgeInfoClick(item);
                }
            });
        }
    }
}
