package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the phone verification call: the full international number ("+" and ISD code first)
 * that the backend sends a verification code to.
 */
public class PhoneNumberVerificationReq extends CoveApiRequestBaseModel {

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    public PhoneNumberVerificationReq(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
