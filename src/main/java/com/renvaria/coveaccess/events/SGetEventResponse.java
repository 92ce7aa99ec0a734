/*
 * Raw server body for an event fetch, mapped by Gson: status and message as strings, and the
 * events under data.
 */
package com.renvaria.coveaccess.events;

import com.renvaria.coveaccess.events.common.EventData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SGetEventResponse
{
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public EventData data;
}
