/*
 * Represents one sleep interval from a device as a Room row whose string primary key is rebuilt
 * from the date and start time whenever either is set. The DAO inserts with replace, so the same
 * interval arriving twice overwrites the earlier row. Range queries on the id order intervals
 * across midnight, because the id reads as a full datetime. The per-interval list of codes is
 * stored in one text column through a converter.
 */
package com.renvaria.covedb.sleep;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * One logged sleep interval in minutes. The id is the interval's start as "date start_time"
 * (yyyy-MM-dd HH:mm:ss), so a repeated download replaces the row and ids compare as datetimes.
 */
@Entity
public class HourlySleepData {

    /**
     * Starts empty so the non-null key has a value before any setter runs. After setDate alone it
     * reads as the date followed by " null", because Java concatenates a null start time as the
     * text null.
     */
    @NonNull
    @PrimaryKey
    private String id = "";
    private String date;
    private String mac_address;
    @ColumnInfo(name = "start_time")
    private String startTime;
    @ColumnInfo(name = "end_time")
    private String endTime;
    /**
     * Minutes in this interval. The DAO sums it per date to get total sleep.
     */
    private int intervalValue;
    @ColumnInfo(name = "deep_sleep")
    private int deepSleep;
    /**
     * Spelled ligth_sleep in this table, while the daily table uses light_sleep. Queries against
     * each table must use that table's own spelling.
     */
    @ColumnInfo(name = "ligth_sleep")
    private int ligthSleep;
    private int awake;
    /**
     * Stored as a single string. ConvertorsMediaList converts it when writing and again when
     * reading.
     */
    private ArrayList<Integer> codevalue;

    /**
     * Keeps the key in step with the latest date and start time. Both setters call it, so the
     * order in which they are called does not change the final id.
     */
    private void updateId() {
        id = date + " " + startTime;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * An id set here lasts only until the next setDate or setStartTime. The DAO calls this first
     * and then those two setters, so a loaded row's id is rebuilt from its own stored date and
     * start time.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        updateId();
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        updateId();
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIntervalValue() {
        return intervalValue;
    }

    public void setIntervalValue(int intervalValue) {
        this.intervalValue = intervalValue;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLigthSleep() {
        return ligthSleep;
    }

    public void setLigthSleep(int ligthSleep) {
        this.ligthSleep = ligthSleep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public ArrayList<Integer> getCodevalue() {
        return codevalue;
    }

    public void setCodevalue(ArrayList<Integer> codevalue) {
        this.codevalue = codevalue;
    }
}
