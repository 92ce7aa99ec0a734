package com.renvaria.coveaccess;

import com.renvaria.coveaccess.model.server.SIOTUserDeviceResponseModel;
import com.renvaria.coveaccess.model.server.SIOTUserDevicesRequestModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's REST endpoints, as Retrofit calls; the facades (CoveEvents, CoveOnboarding, ...)
 * turn their answers into the models handed to CoveApiListener.
 */
public interface CoveService {

    // device
    @POST("iot/devices")
    Call<SIOTUserDeviceResponseModel> saveIotDevice(@Body SIOTUserDevicesRequestModel request);

    // events (CoveEvents)

    // onboarding (CoveOnboarding)

    // fitness goal and config (CoveFitness, FitnessConfigApi)

    // activity and heart rate sync (CoveActivityTracker, HearRateApiManager)

    // run sessions (CoveRunTracking)

    // preparation plans (CovePreparationPlanApi)

    // leaderboard (CoveLeaderboardApi)

    // timeline and media (TimeLineManager, MediaUpload)

    // social (CoveSocial)
}
