package com.renvaria.coveaccess.onboarding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw server body of the onboarding calls: status and message as the server sends them, and the
 * call's data (an account, or nothing).
 */
public class SOnboardingResponse<T> {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public T data;
}
