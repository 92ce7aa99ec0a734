package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of the sign-up call: the new account's id and the address of its profile picture.
 */
public class RegisterNewUserRes extends CoveApiResponseBaseModel {

    private final int userId;
    private final String dpUrl;

    public RegisterNewUserRes(int statusCode, int userId, String dpUrl) {
        super(statusCode);
        this.userId = userId;
        this.dpUrl = dpUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getDpUrl() {
        return dpUrl;
    }
}
