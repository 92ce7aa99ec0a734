/*
 * Plain mutable holder of one week's totals: each field is set through its setter and read back
 * unchanged, the week label is free text with no format checked, and every total is an int that
 * stays zero until set.
 */
package com.renvaria.covedb.walk.model;

/**
 * Steps, calories and meters of one week summed over the daily walk rows.
 */
public class StepsDataModelWeekWiseCommon {

    String week;
    int stepCount;
    int calories;
    int distance;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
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
