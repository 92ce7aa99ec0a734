/*
 * Room entity for the daily heart rate table: one row holds a day's minimum, maximum, average and
 * resting rate for a device address, plus three generic extra columns. The repository inserts
 * these rows singly or as a list and reads them back as LiveData lists filtered by date, by
 * address, or by both. Room maps each field to a column of the same name and reads and writes the
 * values through the getters and setters.
 */
package com.renvaria.covedb.heartrate;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * The composite key allows one row per address and date pair, so two rows can never share the same
 * pair.
 */
@Entity(tableName = "daily_heart_rate_table", primaryKeys = {"mac_address", "date"})
public class EntityDailyHeartRateData {
    //primary keys
    @NonNull
    String mac_address;
    @NonNull
    @ColumnInfo(name = "date")
    String date;

    //data columns
    int min_heart_rate;
    int max_heart_rate;
    // A float here, while the DailyHeartRateData summary holds its average as an int.
    float avg_heart_rate;
    int rest_heart_rate;

    //extra columns
    float column_1;
    // The generic extra columns are stored and returned as given; nothing in this class reads or
    // constrains them.
    float column_2;
    String column_3;

    //getters and setters
    @NonNull
    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(@NonNull String mac_address) {
        this.mac_address = mac_address;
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

    public String getDate() {
        return date;
    }

    // The date is part of the primary key and is marked non-null, so it must be set before the row
    // is inserted even though this setter does not check for null.
    public void setDate(String date) {
        this.date = date;
    }

    public int getRest_heart_rate() {
        return rest_heart_rate;
    }

    public void setRest_heart_rate(int rest_heart_rate) {
        this.rest_heart_rate = rest_heart_rate;
    }

    public float getColumn_1() {
        return column_1;
    }

    public void setColumn_1(float column_1) {
        this.column_1 = column_1;
    }

    public float getColumn_2() {
        return column_2;
    }

    public void setColumn_2(float column_2) {
        this.column_2 = column_2;
    }

    public String getColumn_3() {
        return column_3;
    }

    public void setColumn_3(String column_3) {
        this.column_3 = column_3;
    }
}
