/*
 * Carries a push registration token for the JSON body and, beside it, a user id for the caller's
 * own use.
 */
package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The push registration token of this device for the account userId.
 */
public class FCMRegistrationReq extends CoveApiRequestBaseModel {

    @SerializedName("registrationId")
    @Expose
    private String registrationId;

    /**
     * transient, so Gson's default rules keep userId out of the body; only getUserId exposes it.
     */
    private transient String userId;

    public FCMRegistrationReq(String registrationId, String userId) {
        this.registrationId = registrationId;
        this.userId = userId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getUserId() {
        return userId;
    }
}
