/*
 * Gson target for the session list answer: status and message as text, and the list under "data"
 * as the same SessionList type GetAllSessionResponse carries.
 */
package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.runsession.common.SessionList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw server body of the session list.
 */
public class SGetAllSessionResponse
{
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public SessionList data;
}
