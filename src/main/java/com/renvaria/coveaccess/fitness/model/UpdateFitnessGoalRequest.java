package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The new period in days (1 for a daily goal) and target of an existing goal.
 */
public class UpdateFitnessGoalRequest extends CoveApiRequestBaseModel {

    @SerializedName("frequency")
    @Expose
    public int frequency;

    @SerializedName("target")
    @Expose
    public int target;

    public UpdateFitnessGoalRequest(int frequency, int target) {
        this.frequency = frequency;
        this.target = target;
    }
}
