/*
 * Room row type for ecg_table. One record holds nine integer samples, a device MAC address, a date
 * string, and an hour, minute and second. The fields are package-private and are written and read
 * through the setters and getters, which is how the DAO mapping fills them.
 */
package com.renvaria.covedb.ecg;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "ecg_table")
public class EcgEntity {
    /**
     * An id of 0 means the row is not yet stored: the insert turns 0 into NULL so SQLite assigns
     * the next id. A nonzero id replaces the row that already has that id.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    long ecg_id;

    /**
     * There are nine sample slots per row, each stored as an integer column named after its field.
     */
    int ecg_1;

    int ecg_2;

    int ecg_3;

    int ecg_4;

    int ecg_5;

    int ecg_6;

    int ecg_7;

    int ecg_8;

    int ecg_9;

    @ColumnInfo(name = "mac_address")
    @NonNull
    String mac_address;

    /**
     * Both read queries compare this text by exact equality, so writers and readers must format
     * the same day identically.
     */
    @NonNull
    String date;

    /**
     * The hour, minute and second are stored as given, and nothing here limits their ranges.
     */
    int hour;

    int minute;

    int second;

    @NonNull
    public long getEcg_id() {
        return ecg_id;
    }

    public void setEcg_id(@NonNull long ecg_id) {
        this.ecg_id = ecg_id;
    }

    public int getEcg_1() {
        return ecg_1;
    }

    public void setEcg_1(int ecg_1) {
        this.ecg_1 = ecg_1;
    }

    public int getEcg_2() {
        return ecg_2;
    }

    public void setEcg_2(int ecg_2) {
        this.ecg_2 = ecg_2;
    }

    public int getEcg_3() {
        return ecg_3;
    }

    public void setEcg_3(int ecg_3) {
        this.ecg_3 = ecg_3;
    }

    public int getEcg_4() {
        return ecg_4;
    }

    public void setEcg_4(int ecg_4) {
        this.ecg_4 = ecg_4;
    }

    public int getEcg_5() {
        return ecg_5;
    }

    public void setEcg_5(int ecg_5) {
        this.ecg_5 = ecg_5;
    }

    public int getEcg_6() {
        return ecg_6;
    }

    public void setEcg_6(int ecg_6) {
        this.ecg_6 = ecg_6;
    }

    public int getEcg_7() {
        return ecg_7;
    }

    public void setEcg_7(int ecg_7) {
        this.ecg_7 = ecg_7;
    }

    public int getEcg_8() {
        return ecg_8;
    }

    public void setEcg_8(int ecg_8) {
        this.ecg_8 = ecg_8;
    }

    public int getEcg_9() {
        return ecg_9;
    }

    public void setEcg_9(int ecg_9) {
        this.ecg_9 = ecg_9;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
