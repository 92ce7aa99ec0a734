package com.renvaria.coveaccess.preparationplan.requestmodel;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * Ends the user's active plan userPlanId (opting out).
 */
public class DeactivateFitnessPlanReq extends CoveApiRequestBaseModel {

    private String userPlanId;

    public DeactivateFitnessPlanReq(String userPlanId) {
        this.userPlanId = userPlanId;
    }
}
