/*
 * Stand-in for the Places part of Google Play services, which is not served: the answer listing the
 * photos of a place.
 */
package com.google.android.gms.location.places;

public class PlacePhotoMetadataResponse {

    private final PlacePhotoMetadataBuffer photoMetadata;

    PlacePhotoMetadataResponse(PlacePhotoMetadataBuffer photoMetadata) {
        this.photoMetadata = photoMetadata;
    }

    public PlacePhotoMetadataBuffer getPhotoMetadata() {
        return photoMetadata;
    }
}
