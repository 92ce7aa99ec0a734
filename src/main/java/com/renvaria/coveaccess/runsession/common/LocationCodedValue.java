package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One location sample: degrees and metres above sea level.
 */
public class LocationCodedValue {

    @SerializedName("latitude")
    @Expose
    public Double latitude;

    @SerializedName("longitude")
    @Expose
    public Double longitude;

    @SerializedName("elevation")
    @Expose
    public Double elevation;
}
