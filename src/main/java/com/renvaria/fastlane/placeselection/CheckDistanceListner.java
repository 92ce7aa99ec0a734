package com.renvaria.fastlane.placeselection;

import com.google.android.gms.maps.model.LatLng;

/**
 * The result of AsyncTaskCheckTwoLocations: both points, whether they lie within the radius, the
 * distance between them in metres, their localities and the address that was looked up.
 */
public interface CheckDistanceListner {

    void onCheckDistanceBetweenLocationResult(LatLng startLatLong, LatLng destinationLatLong, boolean canCheck,
                                              double distance, String originPlace, String destinationPlace,
                                              String fullName);
}
