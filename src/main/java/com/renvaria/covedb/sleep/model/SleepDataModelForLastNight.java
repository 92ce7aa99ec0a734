/*
 * Holds one row's values as plain fields with a getter and setter each; nothing is checked or
 * derived, so unset strings and the list stay null and the ints stay 0.
 */
package com.renvaria.covedb.sleep.model;

import java.util.ArrayList;

/**
 * One hourly sleep row of last night, with the end of the night's window as today_date.
 */
public class SleepDataModelForLastNight {

    /**
     * Fields have no access modifier, so code in this package can write them without going through
     * the setters.
     */
    String id;
    String date;
    String start_time;
    String end_time;
    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so a change
     * through either reference is seen by every holder.
     */
    ArrayList<Integer> codevalue;
    /**
     * These counts take any int, negatives included, since the setters store values unchecked.
     */
    int ligth_sleep;
    int deep_sleep;
    int awake;
    int intervalValue;
    String today_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public ArrayList<Integer> getCodevalue() {
        return codevalue;
    }

    public void setCodevalue(ArrayList<Integer> codevalue) {
        this.codevalue = codevalue;
    }

    public int getLigth_sleep() {
        return ligth_sleep;
    }

    public void setLigth_sleep(int ligth_sleep) {
        this.ligth_sleep = ligth_sleep;
    }

    public int getDeep_sleep() {
        return deep_sleep;
    }

    public void setDeep_sleep(int deep_sleep) {
        this.deep_sleep = deep_sleep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getIntervalValue() {
        return intervalValue;
    }

    public void setIntervalValue(int intervalValue) {
        this.intervalValue = intervalValue;
    }

    public String getToday_date() {
        return today_date;
    }

    public void setToday_date(String today_date) {
        this.today_date = today_date;
    }
}
