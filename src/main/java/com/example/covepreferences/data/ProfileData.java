/*
 * Holds one user's profile as mutable fields behind plain getters and setters, plus a lazily
 * created shared instance. Callers that go through getInstance read and write the same object. A
 * ProfileData built with new is a separate object that starts with userId 0 and null strings.
 */
package com.example.covepreferences.data;

/**
 * The signed-in user's profile; sign-up fills the one shared instance and the login session stores
 * it as JSON.
 */
public class ProfileData {

    /**
     * An int, so a profile with no id set reads 0 rather than null.
     */
    private int userId;
    private String name;
    private String email;
    private String mobileNumber;
    private String gender;
    private String dob;
    private String dpUrl;
    /**
     * Height, weight and stride length are kept as text, so any conversion to numbers is left to
     * the code that reads them.
     */
    private String height;
    private String weight;
    private String stride_length;

    private static ProfileData sInstance;

    /**
     * The first call creates the object and every later call returns that same one, so values set
     * through it last for the life of the process.
     */
    public static ProfileData getInstance() {
        if (sInstance == null) {
            sInstance = new ProfileData();
        }
        return sInstance;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDpUrl() {
        return dpUrl;
    }

    public void setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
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

    public String getStride_length() {
        return stride_length;
    }

    public void setStride_length(String stride_length) {
        this.stride_length = stride_length;
    }
}
