package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Heart rate samples of a session, in BPM, per slot.
 */
public class Hr {

    @SerializedName("baseUnit")
    @Expose
    public String baseUnit;

    @SerializedName("logs")
    @Expose
    public List<Log> logs;
}
