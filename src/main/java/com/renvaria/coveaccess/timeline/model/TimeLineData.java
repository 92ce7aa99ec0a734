package com.renvaria.coveaccess.timeline.model;

import com.google.gson.annotations.SerializedName;

/**
 * One card of the user's timeline on the server: the data of its type (the others are null).
 */
public class TimeLineData {

    @SerializedName("checkInData")
    private TimeLineCheckInData checkInData;

    @SerializedName("sleepData")
    private TimeLineSleepData sleepData;

    @SerializedName("stepsData")
    private TimeLineStepsData stepsData;

    public TimeLineCheckInData getCheckInData() {
        return checkInData;
    }

    public TimeLineSleepData getSleepData() {
        return sleepData;
    }

    public TimeLineStepsData getStepsData() {
        return stepsData;
    }
}
