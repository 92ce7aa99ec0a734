package com.renvaria.coveaccess.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw server body of the device registration call: the registered device.
 */
public class SIOTUserDeviceResponseModel {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public SIOTUserDevicesRequestModel data;
}
