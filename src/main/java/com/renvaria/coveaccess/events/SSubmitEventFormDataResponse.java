/*
 * Raw server body for a form submission, mapped by Gson: status and message as strings, and the
 * submission identifiers under data.
 */
package com.renvaria.coveaccess.events;

import com.renvaria.coveaccess.events.common.SubmitEventFormData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SSubmitEventFormDataResponse
{
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public SubmitEventFormData data;
}
