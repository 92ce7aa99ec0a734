package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Location samples of a session, per slot.
 */
public class GeoLocation {

    @SerializedName("logs")
    @Expose
    public List<LocationLog> logs;
}
