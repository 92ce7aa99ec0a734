/*
 * Holds the fields of one sleep card as plain mutable values, for Gson to fill from a server reply
 * or for the app to fill through the setters before sending it in a TimeLineSleepReq. Each field
 * is bound to its JSON key by @SerializedName, so a Java field can be renamed without changing
 * what goes over the wire. A key missing from the JSON leaves the field at its Java default: null
 * for the strings and 0 for the sleep numbers.
 */
package com.renvaria.coveaccess.timeline.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sleep card as the server keeps it; the sleep values are minutes.
 */
public class TimeLineSleepData {

    /**
     * Server-assigned id of the logged card; null on a card that has not been sent yet.
     */
    @SerializedName("logId")
    private String logId;

    /**
     * Kept as text exactly as sent and received; no format is parsed or checked in this class.
     */
    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("date")
    private String date;

    /**
     * A primitive int, so "no value" and zero cannot be told apart: both read as 0.
     */
    @SerializedName("sleepValue")
    private int sleepValue;

    @SerializedName("sleepTarget")
    private int sleepTarget;

    @SerializedName("deepSleep")
    private int deepSleep;

    @SerializedName("lightSleep")
    private int lightSleep;

    @SerializedName("awake")
    private int awake;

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

    public int getSleepValue() {
        return sleepValue;
    }

    public void setSleepValue(int sleepValue) {
        this.sleepValue = sleepValue;
    }

    public int getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }
}
