package com.renvaria.coveaccess.fitness.config.models.responsemodel;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Response passed to callers after the body measures were saved: the HTTP status.
 */
public class FitnessConfigResponse extends CoveApiResponseBaseModel {

    public FitnessConfigResponse(int statusCode) {
        super(statusCode);
    }
}
