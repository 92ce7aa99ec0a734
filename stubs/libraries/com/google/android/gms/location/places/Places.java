/*
 * Stand-in for the Places part of Google Play services, which is not served: the entry point that hands
 * out the GeoDataClient, which answers from the places the stand-in server holds.
 */
package com.google.android.gms.location.places;

import android.app.Activity;

public final class Places {

    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Activity activity) {
        return new GeoDataClient();
    }
}
