package com.renvaria.leaderboard.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.leaderboard.R;

/**
 * The levels of one of the user's badges in its dialog: as in the all-badges dialog, plus the day
 * each was earned, or that it is still to earn.
 */
public class MyBadgeDialoglAdapter extends DialogBadgeLevelAdapter<MyBadgesModel.DataBean.BadgesBean.BadgeLevelsBean> {

    public MyBadgeDialoglAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindLevelDate(Context context, TextView levelDate, MyBadgesModel.DataBean.BadgesBean.BadgeLevelsBean item) {
        levelDate.setVisibility(View.VISIBLE);
        if (item.getObtainedDate() != null) {
            levelDate.setText(context.getString(R.string.badge_level_earned_on, item.getObtainedDate().split("T")[0]));
        } else {
            levelDate.setText(R.string.badge_level_not_earned);
        }
    }
}
