package com.renvaria.coveaccess;

import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.model.server.SActivatePlanResponse;
import com.renvaria.coveaccess.model.server.SCurrentFitnessPlanResponse;
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes;
import com.renvaria.coveaccess.model.server.SDeactivatePlanResponse;
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse;
import com.renvaria.coveaccess.preparationplan.requestmodel.ActivateFitnessPlanReq;
import com.renvaria.coveaccess.preparationplan.requestmodel.DeactivateFitnessPlanReq;

/**
 * The preparation plan calls: the plan templates with the user's active plan, starting a template,
 * the active plan with its progress, and opting out of it. A user without an active plan gets the
 * current plan calls' answer in onError (404).
 */
public class CovePreparationPlanApi {

    public static void getFitnessPlan(CoveApiListener<SGetFitnessPlanResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().getFitnessPlan(CoveApi.getCustomHeaders()).enqueue(new ListenerCallback<>(listener));
    }

    /** Fails (409) while the user has another active plan. */
    public static void activateFitnessPlan(ActivateFitnessPlanReq req,
                                           CoveApiListener<SActivatePlanResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().activateFitnessPlan(CoveApi.getCustomHeaders(), req).enqueue(new ListenerCallback<>(listener));
    }

    public static void getCurrentPreparationPlan(CoveApiListener<SCurrentPreparationPlanRes, CoveApiErrorModel> listener) {
        CoveApi.getService().getCurrentPreparationPlan(CoveApi.getCustomHeaders()).enqueue(new ListenerCallback<>(listener));
    }

    public static void getCurrentFitnessPlan(CoveApiListener<SCurrentFitnessPlanResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().getCurrentFitnessPlan(CoveApi.getCustomHeaders()).enqueue(new ListenerCallback<>(listener));
    }

    public static void deActivateFitnessPlan(DeactivateFitnessPlanReq req,
                                             CoveApiListener<SDeactivatePlanResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().deActivateFitnessPlan(CoveApi.getCustomHeaders(), req).enqueue(new ListenerCallback<>(listener));
    }
}
