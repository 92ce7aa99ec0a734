package com.renvaria.coveaccess;

import com.renvaria.coveaccess.events.SGetEventResponse;
import com.renvaria.coveaccess.events.SSubmitEventFormDataResponse;
import com.renvaria.coveaccess.events.common.SubmitEventFormDataRequest;
import com.renvaria.coveaccess.model.server.SIOTUserDeviceResponseModel;
import com.renvaria.coveaccess.model.server.SIOTUserDevicesRequestModel;
import com.renvaria.coveaccess.runsession.PostSessionDataRequest;
import com.renvaria.coveaccess.runsession.SGetAllSessionResponse;
import com.renvaria.coveaccess.runsession.SSessionDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.Map;

/**
 * The backend's REST endpoints, as Retrofit calls; the facades (CoveEvents, CoveOnboarding, ...)
 * turn their answers into the models handed to CoveApiListener.
 */
public interface CoveService {

    // device
    @POST("iot/devices")
    Call<SIOTUserDeviceResponseModel> saveIotDevice(@Body SIOTUserDevicesRequestModel request);

    // events (CoveEvents)
    @GET("events")
    Call<SGetEventResponse> getAllEvents(@HeaderMap Map<String, String> headers);

    @POST("events/forms/{formName}")
    Call<SSubmitEventFormDataResponse> submitEventFormData(@HeaderMap Map<String, String> headers,
            @Path("formName") String formName, @Body SubmitEventFormDataRequest request);

    // onboarding (CoveOnboarding)

    // fitness goal and config (CoveFitness, FitnessConfigApi)

    // activity and heart rate sync (CoveActivityTracker, HearRateApiManager)

    // run sessions (CoveRunTracking)
    @POST("sessions")
    Call<SSessionDataResponse> postSessionData(@HeaderMap Map<String, String> headers, @Body PostSessionDataRequest request);

    @GET("sessions")
    Call<SGetAllSessionResponse> getAllSessions(@HeaderMap Map<String, String> headers);

    @GET("sessions/{fitnessSessionId}")
    Call<SSessionDataResponse> getSessionData(@HeaderMap Map<String, String> headers,
            @Path("fitnessSessionId") String fitnessSessionId);

    // preparation plans (CovePreparationPlanApi)

    // leaderboard (CoveLeaderboardApi)

    // timeline and media (TimeLineManager, MediaUpload)

    // social (CoveSocial)
}
