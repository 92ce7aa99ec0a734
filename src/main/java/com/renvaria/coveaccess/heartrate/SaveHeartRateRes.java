package com.renvaria.coveaccess.heartrate;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of a heart rate upload: the HTTP status code.
 */
public class SaveHeartRateRes extends CoveApiResponseBaseModel {

    public SaveHeartRateRes(int statusCode) {
        super(statusCode);
    }
}
