/*
 * One time slot of location samples; unlike Log, whose coded values are integers, each coded value
 * here is a latitude, longitude and elevation triple.
 */
package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One slot of a session's location samples.
 */
public class LocationLog {

    /**
     * startTime and endTime stay as text exactly as the JSON carries them.
     */
    @SerializedName("startTime")
    @Expose
    public String startTime;

    @SerializedName("endTime")
    @Expose
    public String endTime;

    @SerializedName("slotId")
    @Expose
    public String slotId;

    @SerializedName("codedValues")
    @Expose
    public List<LocationCodedValue> codedValues;
}
