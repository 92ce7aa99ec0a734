/*
 * Holds the profile fields sent as JSON when the account is edited, plus the id of the account
 * being edited, which stays out of that JSON.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The edited profile of the account userId.
 */
public class UpdateUserReq extends CoveApiRequestBaseModel {

    /**
     * Being transient, Gson neither writes nor reads this field, so the id never appears in the
     * body and whoever builds the call has to read it with getUserId.
     */
    private transient String userId;

    /**
     * Each SerializedName sets the JSON key, which here matches the field name; a field left null
     * is simply the value of that key as Gson handles nulls.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("emailId")
    @Expose
    private String emailId;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("birthDate")
    @Expose
    private String birthDate;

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
}
