package com.renvaria.covedb.walk.model;

/**
 * Highest daily step count stored and the day it was reached.
 */
public class PersonalBest {

    String date;
    int value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
