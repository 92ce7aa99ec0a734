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

/**
 * The levels of one of the user's badges in its dialog: image, name, what earns it and the day it
 * was earned, or that it is still to earn.
 */
public class MyBadgeDialoglAdapter
        extends BaseAdapter<MyBadgesModel.DataBean.BadgesBean.BadgeLevelsBean, MyBadgeDialoglAdapter.LevelHolder> {

    public MyBadgeDialoglAdapter(Context context) {
        super(context);
    }

    @Override
    public LevelHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new LevelHolder(inflater.inflate(R.layout.badge_level_list_item, parent, false));
    }

    public class LevelHolder extends BaseViewHolder<MyBadgesModel.DataBean.BadgesBean.BadgeLevelsBean> {
        ImageView mLevelIv;
        TextView mLevelName;
        TextView mLevelDescription;
        TextView mLevelDate;

        public LevelHolder(View itemView) {
            super(itemView);
            mLevelIv = itemView.findViewById(R.id.levelIv);
            mLevelName = itemView.findViewById(R.id.levelName);
            mLevelDescription = itemView.findViewById(R.id.levelDescription);
            mLevelDate = itemView.findViewById(R.id.levelDate);
        }

        @Override
        public void onBindView(Context context, MyBadgesModel.DataBean.BadgesBean.BadgeLevelsBean item, int position) {
            Glide.with(context).load(item.getLevelImageUrl()).into(mLevelIv);
            mLevelName.setText(item.getLevelName());
            mLevelDescription.setText(item.getLevelDescription());
            mLevelDate.setVisibility(View.VISIBLE);
            if (item.getObtainedDate() != null) {
                mLevelDate.setText(context.getString(R.string.badge_level_earned_on, item.getObtainedDate().split("T")[0]));
            } else {
                mLevelDate.setText(R.string.badge_level_not_earned);
            }
        }
    }
}
