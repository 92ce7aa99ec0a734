package com.renvaria.coveaccess.leaderboard.model;

/**
 * The period a rank is counted over: one day, one week (Monday to Sunday) or one calendar month.
 */
public enum RankType {
    DAY, WEEK, MONTH
}
