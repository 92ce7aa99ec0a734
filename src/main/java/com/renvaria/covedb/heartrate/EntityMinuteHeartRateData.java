/*
 * Room entity for the minute-level heart rate table. Each row is keyed by device address, start
 * time and date, and holds an end time, min, max and average rates, and a list of coded integer
 * values. The repository inserts these rows singly or in bulk and reads them back for a date as
 * LiveData. Rows with the same address and date but a different start time are kept as separate
 * entries.
 */
package com.renvaria.covedb.heartrate;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * Entity for table Minute Heart rate
 */
@Entity(tableName = "minute_heart_rate_table", primaryKeys = {"mac_address", "start_time", "date"})
public class EntityMinuteHeartRateData {

    //primary keys
    @NonNull
    String mac_address;
    // The start time is part of the primary key, so it sets rows of the same day apart and must be
    // non-null on insert.
    @NonNull
    String start_time;
    @NonNull
    @ColumnInfo(name = "date")
    String date;

    String end_time;
    int min_heart_rate;
    int max_heart_rate;
    float avg_heart_rate;
    int rest_heart_rate;

    long time_stamp;
    // Room has no built-in column type for a list, so this field is persisted only if the database
    // registers a type converter for ArrayList<Integer>.
    @ColumnInfo(name = "coded_values")
    ArrayList<Integer> codedValues;

    @NonNull
    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(@NonNull String mac_address) {
        this.mac_address = mac_address;
    }

    @NonNull
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(@NonNull String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getMin_heart_rate() {
        return min_heart_rate;
    }

    public void setMin_heart_rate(int min_heart_rate) {
        this.min_heart_rate = min_heart_rate;
    }

    public int getMax_heart_rate() {
        return max_heart_rate;
    }

    public void setMax_heart_rate(int max_heart_rate) {
        this.max_heart_rate = max_heart_rate;
    }

    public float getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(float avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    // Returns the stored list itself, so a caller that changes it also changes this entity's
    // value.
    public ArrayList<Integer> getCodedValues() {
        return codedValues;
    }

    public void setCodedValues(ArrayList<Integer> codedValues) {
        this.codedValues = codedValues;
    }

    public String getDate() {
        return date;
    }

    // The date is a non-null key column; setting it to null leaves a row that Room cannot insert.
    public void setDate(String date) {
        this.date = date;
    }
}
