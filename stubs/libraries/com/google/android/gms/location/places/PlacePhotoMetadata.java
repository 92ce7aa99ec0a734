/*
 * Stand-in for the Places part of Google Play services, which is not served: one photo of a place,
 * fetched with GeoDataClient.getPhoto.
 */
package com.google.android.gms.location.places;

public class PlacePhotoMetadata {

    final String photoId;
    private final String attributions;

    PlacePhotoMetadata(String photoId, String attributions) {
        this.photoId = photoId;
        this.attributions = attributions;
    }

    public CharSequence getAttributions() {
        return attributions;
    }

    /** A copy that outlives its buffer. */
    public PlacePhotoMetadata freeze() {
        return new PlacePhotoMetadata(photoId, attributions);
    }
}
