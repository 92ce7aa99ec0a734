package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pace samples of a session, in seconds per km, per slot.
 */
public class Pace {

    @SerializedName("baseUnit")
    @Expose
    public String baseUnit;

    @SerializedName("logs")
    @Expose
    public List<Log> logs;
}
