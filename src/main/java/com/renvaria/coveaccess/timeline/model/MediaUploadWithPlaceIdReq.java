/*
 * Adds a place id to a media upload; the media class and file stay in MediaUploadReq, and
 * TimeLineManager sends the place id next to the upload parts.
 */
package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.mediauplaod.model.MediaClassType;
import com.renvaria.coveaccess.mediauplaod.model.MediaUploadReq;

import java.io.File;

/**
 * A file to upload as media of a place.
 */
public class MediaUploadWithPlaceIdReq extends MediaUploadReq {

    private final String placeId;

    public MediaUploadWithPlaceIdReq(MediaClassType mediaClassType, File file, String placeId) {
        super(mediaClassType, file);
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
}
