/*
 * Binds the levels of a badge to rows of the badge_level_list_item layout, with the image loaded
 * through Glide and the name and description set as text. The type parameter lets
 * MyBadgeDialoglAdapter reuse these rows for its own level type. It fills the date line by
 * overriding bindLevelDate, which this class leaves empty.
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

/**
 * The levels of a badge in its info dialog: image, name and what earns it.
 */
public class DialogBadgeLevelAdapter<L extends AllBadgesModel.DataBean.BadgesBean.BadgeLevelsBean>
        extends BaseAdapter<L, DialogBadgeLevelAdapter<L>.LevelHolder> {

    public DialogBadgeLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public LevelHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new LevelHolder(inflater.inflate(R.layout.badge_level_list_item, parent, false));
    }

    /** Fills the row's date line, which this list leaves hidden. */
    protected void bindLevelDate(Context context, TextView levelDate, L item) {
    }

    /**
     * An inner, non-static class, so onBindView calls bindLevelDate on the adapter that made the
     * holder and a subclass's override takes effect.
     */
    public class LevelHolder extends BaseViewHolder<L> {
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
        public void onBindView(Context context, L item, int position) {
            Glide.with(context).load(item.getLevelImageUrl()).into(mLevelIv);
            mLevelName.setText(item.getLevelName());
            mLevelDescription.setText(item.getLevelDescription());
            // Called after the shared fields are set. In this class it does nothing, so the date
            // view keeps whatever visibility the layout gives it.
            bindLevelDate(context, mLevelDate, item);
        }
    }
}
