/*
 * Holds the paired device's identity as eight String fields, each with a getter and a setter,
 * mapped one to one onto JSON keys of the same spelling. SIOTUserDeviceResponseModel reuses this
 * type for its data, so the same shape is sent and read back.
 */
package com.renvaria.coveaccess.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the device registration call: the paired T-shirt's identity.
 */
public class SIOTUserDevicesRequestModel {

    /**
     * The SerializedName value fixes the JSON key, so renaming the Java field leaves the wire
     * format unchanged; the same holds for every field below.
     */
    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("btMacAddress")
    @Expose
    private String btMacAddress;

    @SerializedName("deviceColor")
    @Expose
    private String deviceColor;

    @SerializedName("deviceName")
    @Expose
    private String deviceName;

    @SerializedName("firmwareVersion")
    @Expose
    private String firmwareVersion;

    @SerializedName("hardwareVersion")
    @Expose
    private String hardwareVersion;

    @SerializedName("modelNumber")
    @Expose
    private String modelNumber;

    @SerializedName("serialNumber")
    @Expose
    private String serialNumber;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Setters take any value without checks; a field never set stays null, and Gson by default
     * leaves null fields out of the JSON it writes.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBtMacAddress() {
        return btMacAddress;
    }

    public void setBtMacAddress(String btMacAddress) {
        this.btMacAddress = btMacAddress;
    }

    public String getDeviceColor() {
        return deviceColor;
    }

    public void setDeviceColor(String deviceColor) {
        this.deviceColor = deviceColor;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
