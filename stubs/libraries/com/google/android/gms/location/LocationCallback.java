/*
 * Stand-in for Google Play services' LocationCallback (see LocationServices): receives the
 * locations the fused provider stand-in gets from LocationManager.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
