package com.renvaria.coveaccess.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw server body of the timeline and media calls: status and message as the server sends them,
 * and the call's data.
 */
public class STimeLineResponse<T> {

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
