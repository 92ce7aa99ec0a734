package com.renvaria.coveaccess.model.server;

/**
 * The user's active plan as the fitness side of the server reports it; the app keeps it in the
 * same place as SCurrentPreparationPlanRes, so it has the same shape.
 */
public class SCurrentFitnessPlanResponse extends SCurrentPreparationPlanRes {
}
