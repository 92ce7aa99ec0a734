/*
 * Reads and writes the leaderboard's saved state in one private SharedPreferences file. The JSON
 * strings go through save and get under fixed keys, and the two flags go through putBoolean and
 * getBoolean. Each call opens the file again through preferences(), so this class holds nothing
 * between calls.
 */
package com.renvaria.leaderboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The leaderboard's local store: the last answers of the badge and rank calls as JSON, and the
 * first-use flags, in one SharedPreferences file.
 */
public class LeaderBoardDataUtiils {

    /**
     * Renaming the file or any key below leaves the old entries unread, so the badges and rank
     * come back as the default and the flags read false again.
     */
    private static final String PREF_NAME = "LEADERBOARD";
    private static final String ALL_BADGES = "all_badges";
    private static final String MY_BADGES = "my_badges";
    private static final String MY_RANK = "my_rank";
    private static final String BADGE_LEVELS = "badge_levels";
    private static final String FIRST_TIME_SHOWN = "first_time_leaderboard_shown";
    private static final String LOCATION_ONBOARDING_DONE = "location_onboarding_done";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get sees the value before it reaches disk.
        preferences(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // A key that was never saved returns the LeaderboardConstants.EMPTY_STRING default.
        return preferences(context).getString(key, LeaderboardConstants.EMPTY_STRING);
    }

    public static void saveAllBadges(Context context, String json) {
        save(context, ALL_BADGES, json);
    }

    public static String getAllBadges(Context context) {
        return get(context, ALL_BADGES);
    }

    public static void saveMyBadges(Context context, String json) {
        save(context, MY_BADGES, json);
    }

    public static String getMyBadges(Context context) {
        return get(context, MY_BADGES);
    }

    public static void saveMyRank(Context context, String json) {
        save(context, MY_RANK, json);
    }

    public static String getMyRank(Context context) {
        return get(context, MY_RANK);
    }

    /** levelId -> obtained date of every level earned, as a JSON object. */
    public static void saveBadgeLevels(Context context, String json) {
        save(context, BADGE_LEVELS, json);
    }

    public static void saveFirstTimeLeaderBoardShown(Context context, boolean shown) {
        preferences(context).edit().putBoolean(FIRST_TIME_SHOWN, shown).apply();
    }

    public static boolean isFirstTimeLeaderBoardShown(Context context) {
        // Both flags default to false until their save method has stored a value.
        return preferences(context).getBoolean(FIRST_TIME_SHOWN, false);
    }

    public static void saveLocationOnBoardingDone(Context context, boolean done) {
        preferences(context).edit().putBoolean(LOCATION_ONBOARDING_DONE, done).apply();
    }

    public static boolean isLocationOnBoardingDone(Context context) {
        return preferences(context).getBoolean(LOCATION_ONBOARDING_DONE, false);
    }
}
