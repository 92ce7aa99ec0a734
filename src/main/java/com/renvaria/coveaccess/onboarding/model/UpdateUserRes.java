/*
 * Carries only the HTTP status code of a profile update, handed to the base model.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of the profile update.
 */
public class UpdateUserRes extends CoveApiResponseBaseModel {

    public UpdateUserRes(int statusCode) {
        super(statusCode);
    }
}
