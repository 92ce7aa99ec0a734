package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of an activity upload: the HTTP status code.
 */
public class ActivityRes extends CoveApiResponseBaseModel {

    public ActivityRes(int statusCode) {
        super(statusCode);
    }
}
