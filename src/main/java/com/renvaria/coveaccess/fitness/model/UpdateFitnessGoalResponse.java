package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Response passed to callers after a goal was changed: the HTTP status and the goal as the server
 * now keeps it.
 */
public class UpdateFitnessGoalResponse extends CoveApiResponseBaseModel {

    public FitnessGoal data;

    public UpdateFitnessGoalResponse(int statusCode, FitnessGoal data) {
        super(statusCode);
        this.data = data;
    }
}
