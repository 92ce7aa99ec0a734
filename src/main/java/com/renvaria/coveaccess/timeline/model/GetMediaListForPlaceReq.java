package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * Asks for the media the server holds for a place.
 */
public class GetMediaListForPlaceReq extends CoveApiRequestBaseModel {

    private final String placeId;

    public GetMediaListForPlaceReq(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
}
