package com.renvaria.leaderboard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formatting helpers of the leaderboard screens.
 */
public class LeaderboardUtils {

    /**
     * A rank date (yyyy-MM-dd) as the chart's x label, e.g. "2020-03-05" -> "05 Mar"; a date that
     * doesn't parse is shown as it is.
     */
    public static String formattedRankGraphDate(String rankDate) {
        try {
            return new SimpleDateFormat("dd MMM", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(rankDate));
        } catch (ParseException e) {
            return rankDate;
        }
    }
}
