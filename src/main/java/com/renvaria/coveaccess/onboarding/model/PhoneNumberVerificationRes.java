package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of the phone verification call: the code is on its way to the number.
 */
public class PhoneNumberVerificationRes extends CoveApiResponseBaseModel {

    public PhoneNumberVerificationRes(int statusCode) {
        super(statusCode);
    }
}
