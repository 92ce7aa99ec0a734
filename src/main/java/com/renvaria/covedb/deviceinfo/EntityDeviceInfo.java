package com.renvaria.covedb.deviceinfo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A device known to the app, looked up by its MAC address.
 */
@Entity(tableName = "device_info")
public class EntityDeviceInfo {

    @NonNull
    @PrimaryKey
    String mac_address;

    @NonNull
    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(@NonNull String mac_address) {
        this.mac_address = mac_address;
    }
}
