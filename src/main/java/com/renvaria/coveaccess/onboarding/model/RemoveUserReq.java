/*
 * Sends a mobile number and a user id as two JSON keys; both are set once in the constructor and
 * have no setters, so a new request is built for each removal.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Removes the account of this number, so the number can sign up anew.
 */
public class RemoveUserReq extends CoveApiRequestBaseModel {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("userId")
    @Expose
    private String userId;

    public RemoveUserReq(String mobileNumber, String userId) {
        this.mobileNumber = mobileNumber;
        this.userId = userId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserId() {
        return userId;
    }
}
