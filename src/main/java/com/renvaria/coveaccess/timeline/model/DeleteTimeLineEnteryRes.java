package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * The card was deleted on the server.
 */
public class DeleteTimeLineEnteryRes extends CoveApiResponseBaseModel {

    public DeleteTimeLineEnteryRes(int statusCode) {
        super(statusCode);
    }
}
