package com.renvaria.leaderboard.callbacks;

import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;

/**
 * A tap on a badge of the my-badges list.
 */
public interface IMyBadgeItemClick {
    void onMyBadgeItemClick(MyBadgesModel.DataBean.BadgesBean badge);
}
