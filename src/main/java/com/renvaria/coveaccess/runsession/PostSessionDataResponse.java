package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.renvaria.coveaccess.runsession.common.SessionData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response passed to callers after a session upload: the HTTP status and the stored session,
 * whose fitnessSessionId is the server's id for it.
 */
public class PostSessionDataResponse extends CoveApiResponseBaseModel {

    @SerializedName("data")
    @Expose
    public SessionData data;

    public PostSessionDataResponse(int statusCode, SessionData data) {
        super(statusCode);
        this.data = data;
    }
}
