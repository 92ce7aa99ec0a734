/*
 * Maps one row of the heartrate_variance table: a generated id, the mac_address and date the value
 * belongs to, and an optional variance value. Room fills it through the setters when reading and
 * reads it through the getters when inserting.
 */
package com.renvaria.covedb.ecg;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "heartrate_variance")
public class HeartRateVarianceEntity {

    @PrimaryKey(autoGenerate = true)
    @NonNull
    long variance_id;

    @ColumnInfo(name = "mac_address")
    @NonNull
    String mac_address;

    @NonNull
    String date;

    /**
     * Boxed so that a missing value round-trips as SQL NULL instead of 0.0.
     */
    Double varianceValue;

    @NonNull
    public long getVariance_id() {
        return variance_id;
    }

    public void setVariance_id(@NonNull long variance_id) {
        this.variance_id = variance_id;
    }

    @NonNull
    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(@NonNull String mac_address) {
        this.mac_address = mac_address;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    public void setDate(@NonNull String date) {
        this.date = date;
    }

    public Double getVarianceValue() {
        return varianceValue;
    }

    public void setVarianceValue(Double varianceValue) {
        this.varianceValue = varianceValue;
    }

}
