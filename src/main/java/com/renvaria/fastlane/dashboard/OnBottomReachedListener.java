package com.renvaria.fastlane.dashboard;

/**
 * Told when the last card of the timeline is bound, so the next page can be loaded.
 */
public interface OnBottomReachedListener {

    void onBottomReached(int position);
}
