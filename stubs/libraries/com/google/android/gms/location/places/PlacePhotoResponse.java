/*
 * Stand-in for the Places part of Google Play services, which is not served: a fetched place photo.
 */
package com.google.android.gms.location.places;

import android.graphics.Bitmap;

public class PlacePhotoResponse {

    private final Bitmap bitmap;

    PlacePhotoResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
