/*
 * Room data access for device records: a replacing insert, and a lookup of a single record by its
 * MAC address string.
 */
package com.renvaria.covedb.deviceinfo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface DeviceInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntityDeviceInfo deviceInfo);

    @Query("SELECT * FROM device_info WHERE mac_address=:macAddress")
    EntityDeviceInfo getDeviceInfoBy(String macAddress);
}
