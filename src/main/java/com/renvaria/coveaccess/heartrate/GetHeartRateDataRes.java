package com.renvaria.coveaccess.heartrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to a heart rate download (and upload): the user's days in the asked range.
 */
public class GetHeartRateDataRes {

    @SerializedName("data")
    @Expose
    public List<HeartRateData> heartRateDataList;
}
