/*
 * Wraps the looked-up account so callers can read its profile without null checks: a null user
 * gives false for existingUser and an empty SUserData behind every getter.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of the account lookup: whether the number already has an account, and if so that
 * account's profile.
 */
public class UserByPhoneNumberRes extends CoveApiResponseBaseModel {

    private final boolean existingUser;
    private final SUserData user;

    public UserByPhoneNumberRes(int statusCode, SUserData user) {
        super(statusCode);
        // False when no user came back; otherwise whatever the user record itself reports.
        this.existingUser = user != null && user.isExistingUser();
        // The empty SUserData keeps the getters below from throwing on a null user; what they then
        // return depends on SUserData's defaults.
        this.user = user != null ? user : new SUserData();
    }

    public boolean isExistingUser() {
        return existingUser;
    }

    public int getId() {
        return user.getId();
    }

    public String getName() {
        return user.getName();
    }

    public String getEmailId() {
        return user.getEmailId();
    }

    public String getMobileNumber() {
        return user.getMobileNumber();
    }

    public String getGender() {
        return user.getGender();
    }

    public String getBirthDate() {
        return user.getBirthDate();
    }

    public String getDpUrl() {
        return user.getDpUrl();
    }
}
