package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.runsession.common.SessionData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw server body of a session upload or lookup: the stored session under "data".
 */
public class SSessionDataResponse
{
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public SessionData data;
}
