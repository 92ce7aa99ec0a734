package com.renvaria.coveaccess.preparationplan.requestmodel;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * Starts the plan template planTemplateId for the user, from today.
 */
public class ActivateFitnessPlanReq extends CoveApiRequestBaseModel {

    private String planTemplateId;

    public ActivateFitnessPlanReq(String planTemplateId) {
        this.planTemplateId = planTemplateId;
    }
}
