package com.renvaria.leaderboard.callbacks;

import com.renvaria.coveaccess.leaderboard.model.AllBadgesModel;

/**
 * A tap on a badge of the all-badges list.
 */
public interface IAllBadgeItemClick {
    void onBadgeInfoClick(AllBadgesModel.DataBean.BadgesBean badgesBean);
}
