package com.renvaria.coveaccess.runsession.common;

import com.renvaria.coveaccess.runsession.PostSessionDataRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session as the server keeps it: what was uploaded, plus the id the server gave it.
 */
public class SessionData extends PostSessionDataRequest {

    @SerializedName("fitnessSessionId")
    @Expose
    public String fitnessSessionId;
}
