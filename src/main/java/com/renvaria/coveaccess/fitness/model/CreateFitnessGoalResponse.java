package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Response passed to callers after a goal was created: the HTTP status and the goal with the id
 * the server gave it.
 */
public class CreateFitnessGoalResponse extends CoveApiResponseBaseModel {

    public FitnessGoal fitnessGoal;

    public CreateFitnessGoalResponse(int statusCode, FitnessGoal fitnessGoal) {
        super(statusCode);
        this.fitnessGoal = fitnessGoal;
    }
}
