package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of signing an existing account in on this app.
 */
public class RegisterExistingUserRes extends CoveApiResponseBaseModel {

    public RegisterExistingUserRes(int statusCode) {
        super(statusCode);
    }
}
