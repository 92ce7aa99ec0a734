package com.renvaria.leaderboard.callbacks;

import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;

/**
 * A tap on one rank of the rank history list.
 */
public interface IRankItemClick {
    void onRankItemClick(RankHistoryModel.DataBean.RanksBean ranksBean);
}
