/*
 * Built empty and filled through setters, then sent as JSON with one key per field; isCloveUser
 * has no setter and keeps its initial value.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Signs an existing account in on this app: the account's id and the profile it is confirmed
 * with.
 */
public class RegisterExistingUserReq extends CoveApiRequestBaseModel {

    /**
     * A String here, while RegisterNewUserRes reports the id as an int, so convert it with
     * String.valueOf when passing it on.
     */
    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("emailId")
    @Expose
    private String emailId;

    /**
     * Plain text; nothing adds or strips a country code.
     */
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    /**
     * gender and birthDate are sent as given, with no format checked.
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("birthDate")
    @Expose
    private String birthDate;

    // Accounts signed in through this app belong to the T-shirt's users.
    @SerializedName("isCloveUser")
    @Expose
    private boolean isCloveUser = true;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * The only accessor for isCloveUser; with no setter, the value sent stays true.
     */
    public boolean getIsCloveUser() {
        return isCloveUser;
    }
}
