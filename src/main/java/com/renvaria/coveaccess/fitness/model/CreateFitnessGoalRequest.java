package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.fitness.ActivityBaseUnit;
import com.renvaria.coveaccess.fitness.ActivityType;
import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new goal: the activity and unit it counts, its period in days (1 for a daily goal), the
 * target per period and its start date (yyyy-MM-dd'T'HH:mm:ss).
 */
public class CreateFitnessGoalRequest extends CoveApiRequestBaseModel {

    @SerializedName("activityType")
    @Expose
    public ActivityType activityType;

    @SerializedName("activityBaseUnit")
    @Expose
    public ActivityBaseUnit activityBaseUnit;

    @SerializedName("frequency")
    @Expose
    public int frequency;

    @SerializedName("target")
    @Expose
    public int target;

    @SerializedName("startDate")
    @Expose
    public String startDate;

    public CreateFitnessGoalRequest(ActivityType activityType, ActivityBaseUnit activityBaseUnit, int frequency,
                                    int target, String startDate) {
        this.activityType = activityType;
        this.activityBaseUnit = activityBaseUnit;
        this.frequency = frequency;
        this.target = target;
        this.startDate = startDate;
    }
}
