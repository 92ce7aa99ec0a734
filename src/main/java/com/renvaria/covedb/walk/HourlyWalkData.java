/*
 * Room entity whose three key strings are marked @NonNull; WalkDataDao_Impl copies every field to
 * and from its own column, and codevalue is stored as text through ConvertorsMediaList.
 */
package com.renvaria.covedb.walk;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * Steps of one logged interval of a day, as the fitness sync downloads them; device, date and start
 * time identify the row, so a repeated download replaces it.
 */
@Entity(primaryKeys = {"mac_address", "mDate", "startTime"})
public class HourlyWalkData {

    @NonNull
    String mDate;
    @NonNull
    String mac_address;
    // startTime is compared as text in the ORDER BY of getAllFiveMinuteDataForDate, so only
    // fixed-width values sort in clock order.
    @NonNull
    String startTime;
    // endTime is outside the key and may be null; it is then stored as NULL and read back as null.
    String endTime;
    // intervelValue, calories and distance are ints: unset values are stored as 0, and calories
    // here holds whole numbers, unlike the double in DailyWalkData.
    int intervelValue;
    int calories;
    int distance;
    ArrayList<Integer> codevalue;

    @NonNull
    public String getmDate() {
        return mDate;
    }

    public void setmDate(@NonNull String mDate) {
        this.mDate = mDate;
    }

    @NonNull
    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(@NonNull String mac_address) {
        this.mac_address = mac_address;
    }

    @NonNull
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(@NonNull String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIntervelValue() {
        return intervelValue;
    }

    public void setIntervelValue(int intervelValue) {
        this.intervelValue = intervelValue;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    // Returns the stored list itself, so changes made through it alter this row object.
    public ArrayList<Integer> getCodevalue() {
        return codevalue;
    }

    public void setCodevalue(ArrayList<Integer> codevalue) {
        this.codevalue = codevalue;
    }
}
