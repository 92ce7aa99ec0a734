package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of sending the push registration token.
 */
public class FCMRegistrationRes extends CoveApiResponseBaseModel {

    public FCMRegistrationRes(int statusCode) {
        super(statusCode);
    }
}
