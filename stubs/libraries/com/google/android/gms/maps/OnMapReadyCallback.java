/*
 * Stand-in for Play services maps' OnMapReadyCallback, which is not served before AndroidX.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
