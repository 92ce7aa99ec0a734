/*
 * Wraps the device values as a request body and keeps the reference it is given, so later changes
 * to that instance also show in the request.
 */
package com.renvaria.coveaccess.device.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * Request of DeviceInfoManager.saveConnectedDeviceInfoOnServer: the connected device to register.
 */
public class IOTUserDeviceReq extends CoveApiRequestBaseModel {

    private final BleDeviceInfo deviceInfo;

    public IOTUserDeviceReq(BleDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public BleDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
