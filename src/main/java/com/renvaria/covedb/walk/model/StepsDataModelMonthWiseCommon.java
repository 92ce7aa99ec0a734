/*
 * Plain mutable holder of one month's totals: each field is set through its setter and read back
 * unchanged, the month label is free text with no format checked, and every total is an int that
 * stays zero until set.
 */
package com.renvaria.covedb.walk.model;

/**
 * Steps, calories and meters of one month summed over the daily walk rows.
 */
public class StepsDataModelMonthWiseCommon {

    String month;
    int stepCount;
    int calories;
    int distance;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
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
}
