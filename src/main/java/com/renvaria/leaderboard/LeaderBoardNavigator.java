package com.renvaria.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.renvaria.leaderboard.views.activities.AllBadgesActivity;
import com.renvaria.leaderboard.views.activities.LeaderBoardActivity;
import com.renvaria.leaderboard.views.activities.SelectAddressActivity;

/**
 * Opens the leaderboard's screens.
 */
public class LeaderBoardNavigator {

    /** The leaderboard: onboarding on first use, then the address step, then rank and badges. */
    public static void navigateToLeaderBoardScreen(Context context) {
        context.startActivity(new Intent(context, LeaderBoardActivity.class));
    }

    /** The leaderboard screen shows its onboarding while it has not been seen. */
    public static void navigateToLeaderBoardOnBoardScreen(Context context) {
        navigateToLeaderBoardScreen(context);
    }

    /** The user's badges are on the leaderboard's home. */
    public static void navigateToMyBadgesScreen(Context context) {
        navigateToLeaderBoardScreen(context);
    }

    public static void navigateToBadgesScreen(Context context) {
        context.startActivity(new Intent(context, AllBadgesActivity.class));
    }

    public static void navigateToSelectAddressScreen(Context context) {
        context.startActivity(new Intent(context, SelectAddressActivity.class));
    }
}
