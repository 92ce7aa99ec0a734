package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The session's goal: a value in a base unit (METERS or SECONDS).
 */
public class Target {

    @SerializedName("baseUnit")
    @Expose
    public String baseUnit;

    @SerializedName("value")
    @Expose
    public Integer value;
}
