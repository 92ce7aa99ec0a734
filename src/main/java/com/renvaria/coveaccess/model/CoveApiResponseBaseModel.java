package com.renvaria.coveaccess.model;

/**
 * Base of the response models handed to CoveApiListener.onSuccess: the HTTP status code of the
 * answer.
 */
public class CoveApiResponseBaseModel {

    private final int code;

    public CoveApiResponseBaseModel(int statusCode) {
        this.code = statusCode;
    }

    public int getCode() {
        return code;
    }
}
