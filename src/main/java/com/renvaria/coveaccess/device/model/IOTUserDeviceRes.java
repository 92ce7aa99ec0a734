package com.renvaria.coveaccess.device.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of a device registration: the HTTP status code.
 */
public class IOTUserDeviceRes extends CoveApiResponseBaseModel {

    public IOTUserDeviceRes(int statusCode) {
        super(statusCode);
    }
}
