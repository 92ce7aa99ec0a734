package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's body values at the time of the session: height in cm, weight in kg and
 * stride lengths in cm.
 */
public class OtherParams {

    @SerializedName("height")
    @Expose
    public Float height;

    @SerializedName("weight")
    @Expose
    public Float weight;

    @SerializedName("runningStrideLength")
    @Expose
    public Float runningStrideLength;

    @SerializedName("walkingStrideLength")
    @Expose
    public Float walkingStrideLength;
}
