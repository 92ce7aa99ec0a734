package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the account lookup: the verified number and the code the user received for it.
 */
public class UserByPhoneNumberReq extends CoveApiRequestBaseModel {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("verificationCode")
    @Expose
    private String verificationCode;

    public UserByPhoneNumberReq(String mobileNumber, String verificationCode) {
        this.mobileNumber = mobileNumber;
        this.verificationCode = verificationCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
