/*
 * Carries one row of the DAO's joined daily query. The sleep target comes from the nightly row,
 * and the four last-night totals are sums of hourly intervals assigned to the same date. The DAO
 * fills each field through its setter, using a column name that matches the query's alias.
 */
package com.renvaria.covedb.sleep;

/**
 * A daily sleep row joined with last night's sums of its hourly rows.
 */
public class DailySleepDataAlias {

    /**
     * Holds the nightly row's date, which the join makes equal to the shifted hourly date:
     * intervals starting at noon or later count toward the next day.
     */
    String date;
    int sleepTarget;
    int lastNightSleep;
    int lastNightDeepSleep;
    int lastNightLightSleep;
    int lastNightawake;

    /**
     * The getter and setter are named target but read and write sleepTarget. The DAO calls
     * setTarget with the sleepTarget column.
     */
    public int getTarget() {
        return sleepTarget;
    }

    public void setTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLastNightSleep() {
        return lastNightSleep;
    }

    public void setLastNightSleep(int lastNightSleep) {
        this.lastNightSleep = lastNightSleep;
    }

    public int getLastNightDeepSleep() {
        return lastNightDeepSleep;
    }

    public void setLastNightDeepSleep(int lastNightDeepSleep) {
        this.lastNightDeepSleep = lastNightDeepSleep;
    }

    public int getLastNightLightSleep() {
        return lastNightLightSleep;
    }

    public void setLastNightLightSleep(int lastNightLightSleep) {
        this.lastNightLightSleep = lastNightLightSleep;
    }

    public int getLastNightawake() {
        return lastNightawake;
    }

    public void setLastNightawake(int lastNightawake) {
        this.lastNightawake = lastNightawake;
    }
}
