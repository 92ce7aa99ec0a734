package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.renvaria.coveaccess.runsession.common.SessionList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response passed to callers of the session list: the HTTP status and the user's stored sessions.
 */
public class GetAllSessionResponse extends CoveApiResponseBaseModel {

    @SerializedName("data")
    @Expose
    public SessionList data;

    public GetAllSessionResponse(int statusCode, SessionList data) {
        super(statusCode);
        this.data = data;
    }
}
