/*
 * Plain holder for one week's heart rate summary of a device address: a week label with maximum,
 * minimum and integer average rates. The repository's week-wise history query returns a list of
 * these wrapped in LiveData.
 */
package com.renvaria.covedb.heartrate;

public class WeeklyHeartRateData {
    String mac_address;
    /**
     * Filled by the week-wise history query; its format is whatever that query produces.
     */
    String week;
    int max_heart_rate;
    int min_heart_rate;
    int avg_heart_rate;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getMax_heart_rate() {
        return max_heart_rate;
    }

    public void setMax_heart_rate(int max_heart_rate) {
        this.max_heart_rate = max_heart_rate;
    }

    public int getMin_heart_rate() {
        return min_heart_rate;
    }

    public void setMin_heart_rate(int min_heart_rate) {
        this.min_heart_rate = min_heart_rate;
    }

    public int getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(int avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }
}
