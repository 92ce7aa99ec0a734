/*
 * Sends the body measures with the common headers and gives the caller a response that holds only
 * the status code.
 */
package com.renvaria.coveaccess.fitness.config;

import com.renvaria.coveaccess.CoveApi;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.CoveFitness;
import com.renvaria.coveaccess.fitness.config.models.requestmodel.FitnessConfigRequest;
import com.renvaria.coveaccess.fitness.config.models.responsemodel.FitnessConfigResponse;
import com.renvaria.coveaccess.model.CoveApiErrorModel;

/**
 * The user's body measures on the server (height, weight, stride length), which it counts
 * distance and calories with.
 */
public class FitnessConfigApi {

    public static void saveFitnessConfigData(FitnessConfigRequest request,
                                             final CoveApiListener<FitnessConfigResponse, CoveApiErrorModel> listener) {
        // The anonymous Answer subclass supplies model, which builds what the listener receives
        // from the status code; the server's data, typed as Object, is ignored, so the caller gets
        // no body from the save.
        CoveApi.getService().saveFitnessConfig(CoveApi.getCustomHeaders(), request)
                .enqueue(new CoveFitness.Answer<Object, FitnessConfigResponse>(listener) {
                    @Override
                    protected FitnessConfigResponse model(int code, Object data) {
                        return new FitnessConfigResponse(code);
                    }
                });
    }
}
