/*
 * Holds one device's nightly sleep totals as a Room row keyed by the pair of device address and
 * date. Because the DAO inserts with replace, storing the same pair again overwrites the earlier
 * row, so each device has at most one row per night. Deep and light sleep are stored under
 * snake-case column names, and SQL against this table must use those names.
 */
package com.renvaria.covedb.sleep;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * One night of sleep in minutes (date yyyy-MM-dd) for one device; a repeated download of the same
 * night replaces the row.
 */
@Entity(primaryKeys = {"mac_address", "date"})
public class DailySleepData {

    // Both parts of the composite primary key are marked non-null, so a row needs a date and an
    // address before it is stored.
    @NonNull
    String date;
    @NonNull
    String mac_address;
    // Total minutes for the night. The DAO's month and week summaries sum deep, light and awake
    // but never read this column.
    int value;
    @ColumnInfo(name = "deep_sleep")
    int deepSleep;
    @ColumnInfo(name = "light_sleep")
    int lightSleep;
    int awake;
    // Has no column rename, so the column is called sleepTarget and every query reads it under
    // that exact name.
    int sleepTarget;

    @NonNull
    public String getDate() {
        return date;
    }

    public void setDate(@NonNull String date) {
        this.date = date;
    }

    @NonNull
    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(@NonNull String mac_address) {
        this.mac_address = mac_address;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }
}
