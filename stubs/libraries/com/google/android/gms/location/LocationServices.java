/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which is
 * served but needs Google Play services on the device: this one is fed by Android's own
 * LocationManager (the GPS provider for high accuracy, else the network provider), so a run or a
 * test sets locations the way it sets them for any Android app. Only what the app calls is here.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
