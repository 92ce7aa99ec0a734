package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

import java.util.List;

/**
 * Response passed to callers of the goals lookup: the HTTP status and every goal of the user.
 */
public class GetFitnessGoalResponse extends CoveApiResponseBaseModel {

    public List<FitnessGoal> data;

    public GetFitnessGoalResponse(int statusCode, List<FitnessGoal> data) {
        super(statusCode);
        this.data = data;
    }
}
