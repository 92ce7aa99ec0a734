package com.renvaria.fastlane.placeselection;

/**
 * Told which row of the place list the user picked.
 */
public interface PlaceSelectListener {

    void onTimePlaceSelected(int position);
}
