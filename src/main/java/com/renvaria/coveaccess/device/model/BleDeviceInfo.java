/*
 * Keeps the device values in one lazily created instance that every getInstance call returns, so
 * values set on one screen are seen by all later readers. Callers set each value as it is read and
 * check isDataFilled before the instance is sent for registration.
 */
package com.renvaria.coveaccess.device.model;

/**
 * The identity of the connected T-shirt as read over BLE, one shared instance that the pairing
 * screens fill and DeviceInfoManager registers on the server.
 */
public class BleDeviceInfo {

    /**
     * Null until the first getInstance call; after that the same object lives for the process and
     * keeps its values between pairing attempts.
     */
    private static BleDeviceInfo INSTANCE;

    private String mDeviceName;
    private String macAddress;
    private String firmwareRevision;
    private String hwRevision;
    private String mModelNumber;
    private String serialNumber;
    private String mAppearance;
    private String mManufacturerName;
    private String deviceColor;

    /**
     * Builds the instance only when none exists, so earlier setter calls are never lost by a later
     * lookup.
     */
    public static BleDeviceInfo getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BleDeviceInfo();
        }
        return INSTANCE;
    }

    /** True once every value the registration sends has been read (the colour is optional). */
    public boolean isDataFilled() {
        // A value counts only when non-null and non-empty: a serial number of "" keeps this false,
        // while the colour, appearance and manufacturer name never affect the result.
        return filled(mDeviceName) && filled(macAddress) && filled(firmwareRevision) && filled(hwRevision)
                && filled(mModelNumber) && filled(serialNumber);
    }

    private static boolean filled(String value) {
        return value != null && !value.isEmpty();
    }

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getHwRevision() {
        return hwRevision;
    }

    public void setHwRevision(String hwRevision) {
        this.hwRevision = hwRevision;
    }

    public String getmModelNumber() {
        return mModelNumber;
    }

    public void setmModelNumber(String mModelNumber) {
        this.mModelNumber = mModelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setmAppearance(String mAppearance) {
        this.mAppearance = mAppearance;
    }

    public void setmManufacturerName(String mManufacturerName) {
        this.mManufacturerName = mManufacturerName;
    }

    public String getDeviceColor() {
        return deviceColor;
    }
}
