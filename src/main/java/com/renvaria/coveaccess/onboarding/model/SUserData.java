package com.renvaria.coveaccess.onboarding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw server form of an account, as the onboarding calls answer it; sign-up and sign-in add the
 * session they opened.
 */
public class SUserData {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("emailId")
    @Expose
    private String emailId;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("birthDate")
    @Expose
    private String birthDate;

    @SerializedName("dpUrl")
    @Expose
    private String dpUrl;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    @SerializedName("isExistingUser")
    @Expose
    private boolean isExistingUser;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDpUrl() {
        return dpUrl;
    }

    /** The session the server opened when the account signed up or in. */
    public String getSessionId() {
        return sessionId;
    }

    public boolean isExistingUser() {
        return isExistingUser;
    }
}
