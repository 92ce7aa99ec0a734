/*
 * Holds one steps card as mutable fields for Gson to read or write under the @SerializedName keys,
 * and for the app to fill before sending it in a TimeLineStepsReq. Missing keys leave the strings
 * null and the numbers 0.
 */
package com.renvaria.coveaccess.timeline.model;

import com.google.gson.annotations.SerializedName;

/**
 * A steps (fitness) card as the server keeps it; distance in metres.
 */
public class TimeLineStepsData {

    /**
     * Server-assigned id; null until the card has been logged.
     */
    @SerializedName("logId")
    private String logId;

    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("date")
    private String date;

    @SerializedName("steps")
    private int steps;

    @SerializedName("stepsTarget")
    private int stepsTarget;

    /**
     * A whole number of metres, so any fraction is lost before it reaches this field.
     */
    @SerializedName("distance")
    private int distance;

    /**
     * The only fractional value of the card, kept as a double unlike the other counts.
     */
    @SerializedName("calories")
    private double calories;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getStepsTarget() {
        return stepsTarget;
    }

    public void setStepsTarget(int stepsTarget) {
        this.stepsTarget = stepsTarget;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }
}
