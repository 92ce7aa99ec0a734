package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.renvaria.coveaccess.runsession.common.SessionData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response passed to callers of the session lookup: the HTTP status and the whole stored session.
 */
public class GetSessionDataResponse extends CoveApiResponseBaseModel {

    @SerializedName("data")
    @Expose
    public SessionData data;

    public GetSessionDataResponse(int statusCode, SessionData data) {
        super(statusCode);
        this.data = data;
    }
}
