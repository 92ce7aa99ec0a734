package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cumulative step samples of a session, per slot.
 */
public class Run {

    @SerializedName("baseUnit")
    @Expose
    public String baseUnit;

    @SerializedName("logs")
    @Expose
    public List<Log> logs;
}
