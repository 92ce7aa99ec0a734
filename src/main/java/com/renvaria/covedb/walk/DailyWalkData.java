package com.renvaria.covedb.walk;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * Steps of one day (yyyy-MM-dd) for one device; a repeated download of the same day replaces the
 * row. mDate is public, being read both as a field and through getmDate.
 */
@Entity(primaryKeys = {"mac_address", "mDate"})
public class DailyWalkData {

    @NonNull
    public String mDate;
    @NonNull
    String mac_address;
    int value;
    int meters;
    double calories;
    int stepsTarget;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMeters() {
        return meters;
    }

    public void setMeters(int meters) {
        this.meters = meters;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public int getStepsTarget() {
        return stepsTarget;
    }

    public void setStepsTarget(int stepsTarget) {
        this.stepsTarget = stepsTarget;
    }
}
