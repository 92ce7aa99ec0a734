/*
 * Gathers the sign-up form through setters, one JSON key per annotated field. The picture is kept
 * apart in the transient dpFile. isCloveUser starts true and has no setter, so only the remaining
 * fields change from one request to the next.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * A new account: the profile the sign-up screens collected, the verified number with its code,
 * and the profile picture file, which travels as its own part beside the other fields.
 */
public class RegisterNewUserReq extends CoveApiRequestBaseModel {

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

    /**
     * height and weight are text with no unit attached; each value is sent exactly as set.
     */
    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("weight")
    @Expose
    private String weight;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    /**
     * The code sent to mobileNumber after PhoneNumberVerificationReq, so that call has to succeed
     * before this request is built.
     */
    @SerializedName("verificationCode")
    @Expose
    private String verificationCode;

    // Accounts made through this app belong to the T-shirt's users.
    @SerializedName("isCloveUser")
    @Expose
    private boolean isCloveUser = true;

    /**
     * bleId, deviceID and cloveDeviceBleId are three independent keys; no setter copies one into
     * another, so each must be set on its own.
     */
    @SerializedName("bleId")
    @Expose
    private String bleId;

    @SerializedName("deviceID")
    @Expose
    private String deviceID;

    @SerializedName("cloveDeviceBleId")
    @Expose
    private String cloveDeviceBleId;

    /**
     * transient, so Gson's default rules leave it out of the JSON; the caller reads getDpFile and
     * sends the file as its own part.
     */
    private transient File dpFile;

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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * No setter exists, so every request built here sends true.
     */
    public boolean getIsCloveUser() {
        return isCloveUser;
    }

    public String getBleId() {
        return bleId;
    }

    public void setBleId(String bleId) {
        this.bleId = bleId;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getCloveDeviceBleId() {
        return cloveDeviceBleId;
    }

    public void setCloveDeviceBleId(String cloveDeviceBleId) {
        this.cloveDeviceBleId = cloveDeviceBleId;
    }

    public File getDpFile() {
        return dpFile;
    }

    /**
     * Takes any File, including null; nothing checks that it exists or can be read.
     */
    public void setDpFile(File dpFile) {
        this.dpFile = dpFile;
    }
}
