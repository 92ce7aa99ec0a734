package com.renvaria.coveaccess.heartrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a heart rate upload: the days to keep on the server.
 */
public class SaveHeartRateReq {

    @SerializedName("heartRateDataList")
    @Expose
    public List<HeartRateData> heartRateDataList;
}
