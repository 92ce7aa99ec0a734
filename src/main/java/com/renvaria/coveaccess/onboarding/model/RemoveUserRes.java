/*
 * Carries only the HTTP status code of the removal call.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of removing an account.
 */
public class RemoveUserRes extends CoveApiResponseBaseModel {

    public RemoveUserRes(int statusCode) {
        super(statusCode);
    }
}
