package com.renvaria.coveaccess.fitness.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One goal of the user as the server keeps it: its id, the activity and unit it counts, its
 * period in days (frequency, 1 for a daily goal), the target per period and the date it starts.
 */
public class FitnessGoal {

    @SerializedName("goalId")
    @Expose
    public int goalId;

    @SerializedName("activityType")
    @Expose
    public String activityType;

    @SerializedName("activityBaseUnit")
    @Expose
    public String activityBaseUnit;

    @SerializedName("frequency")
    @Expose
    public int frequency;

    @SerializedName("target")
    @Expose
    public int target;

    @SerializedName("startDate")
    @Expose
    public String startDate;
}
