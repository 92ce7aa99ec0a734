package com.renvaria.leaderboard.model;

import com.renvaria.coveaccess.leaderboard.model.FilterType;
import com.renvaria.coveaccess.leaderboard.model.RankType;

/**
 * Posted on the event bus when the user picks another period or area for the ranking.
 */
public class FilterEvent {

    private final RankType rankType;
    private final FilterType filterType;

    public FilterEvent(RankType rankType, FilterType filterType) {
        this.rankType = rankType;
        this.filterType = filterType;
    }

    public RankType getRankType() {
        return rankType;
    }

    public FilterType getFilterType() {
        return filterType;
    }
}
