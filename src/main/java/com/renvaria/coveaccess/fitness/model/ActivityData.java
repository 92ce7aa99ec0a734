package com.renvaria.coveaccess.fitness.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Daily activity records (steps or sleep, one per day): the body of an upload, and the data the
 * server answers a download with.
 */
public class ActivityData {

    @SerializedName("data")
    @Expose
    public List<ActivityDataModel> data;

    public ActivityData(List<ActivityDataModel> data) {
        this.data = data;
    }
}
