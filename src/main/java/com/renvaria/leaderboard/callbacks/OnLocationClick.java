package com.renvaria.leaderboard.callbacks;

/**
 * Implemented by the activity that hosts NoBadgesFragment: the location icon was tapped.
 */
public interface OnLocationClick {
    void onLocationClick();
}
