/*
 * Holds one month's totals as plain fields with a getter and setter each; nothing is summed,
 * checked or derived here, so each value is exactly what the last setter call stored.
 */
package com.renvaria.covedb.sleep.model;

/**
 * Deep, light and awake minutes of one month summed over the daily sleep rows, with the number of nights.
 */
public class SleepDataModelMonthWiseCommon {

    String month;
    int totalDeepSleep;
    int totalLightSleep;
    int awake;
    /**
     * Starts at 0 until set, so a caller averaging a total by this count must guard against
     * dividing by zero.
     */
    int rowCount;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getTotalDeepSleep() {
        return totalDeepSleep;
    }

    public void setTotalDeepSleep(int totalDeepSleep) {
        this.totalDeepSleep = totalDeepSleep;
    }

    public int getTotalLightSleep() {
        return totalLightSleep;
    }

    public void setTotalLightSleep(int totalLightSleep) {
        this.totalLightSleep = totalLightSleep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
