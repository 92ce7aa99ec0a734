/*
 * Holds a shared empty-string constant for the leaderboard code.
 */
package com.renvaria.leaderboard.utils;

public class LeaderboardConstants {

    public static final String EMPTY_STRING = "";
}
