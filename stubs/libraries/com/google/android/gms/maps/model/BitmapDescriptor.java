/*
 * Stand-in for Play services maps' BitmapDescriptor, which is not served before AndroidX: the image
 * a marker is drawn with, here a drawable resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
