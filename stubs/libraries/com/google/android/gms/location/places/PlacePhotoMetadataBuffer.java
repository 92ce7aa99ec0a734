/*
 * Stand-in for the Places part of Google Play services, which is not served: the photos of a place.
 */
package com.google.android.gms.location.places;

import java.util.List;

public class PlacePhotoMetadataBuffer {

    private final List<PlacePhotoMetadata> photos;

    PlacePhotoMetadataBuffer(List<PlacePhotoMetadata> photos) {
        this.photos = photos;
    }

    public int getCount() {
        return photos.size();
    }

    public PlacePhotoMetadata get(int index) {
        return photos.get(index);
    }

    /** Lets the buffer go; the metadata taken from it with freeze() stays usable. */
    public void release() {
    }
}
