/*
 * Declares the backend endpoints as a Retrofit interface; Retrofit builds the implementation that
 * CoveApi.getService returns, and each method yields a Call that the facades start with enqueue.
 * The paths have no leading slash, so Retrofit resolves them against the base URL's path. Every
 * method except saveIotDevice takes a @HeaderMap, which the shown facades fill from
 * CoveApi.getCustomHeaders. Several groups share a generic envelope (SOnboardingResponse,
 * SFitnessResponse, STimeLineResponse) whose type argument is what Gson parses into its data
 * field; the rest return a whole response class that callers read directly.
 */
package com.renvaria.coveaccess;

import com.renvaria.coveaccess.events.SGetEventResponse;
import com.renvaria.coveaccess.events.SSubmitEventFormDataResponse;
import com.renvaria.coveaccess.events.common.SubmitEventFormDataRequest;
import com.renvaria.coveaccess.fitness.config.models.requestmodel.FitnessConfigRequest;
import com.renvaria.coveaccess.fitness.model.ActivityData;
import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalRequest;
import com.renvaria.coveaccess.fitness.model.FitnessGoal;
import com.renvaria.coveaccess.fitness.model.SFitnessResponse;
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalRequest;
import com.renvaria.coveaccess.fitnessbuddies.model.GetFitnessBuddiesMessagesResponse;
import com.renvaria.coveaccess.heartrate.GetHeartRateDataRes;
import com.renvaria.coveaccess.heartrate.SaveHeartRateReq;
import com.renvaria.coveaccess.leaderboard.model.AllBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.FilterType;
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.coveaccess.leaderboard.model.RankType;
import com.renvaria.coveaccess.leaderboard.model.TopRankModel;
import com.renvaria.coveaccess.model.server.SActivatePlanResponse;
import com.renvaria.coveaccess.model.server.SCurrentFitnessPlanResponse;
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes;
import com.renvaria.coveaccess.model.server.SDeactivatePlanResponse;
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse;
import com.renvaria.coveaccess.model.server.SIOTUserDeviceResponseModel;
import com.renvaria.coveaccess.model.server.SIOTUserDevicesRequestModel;
import com.renvaria.coveaccess.onboarding.model.FCMRegistrationReq;
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationReq;
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserReq;
import com.renvaria.coveaccess.onboarding.model.RemoveUserReq;
import com.renvaria.coveaccess.onboarding.model.SOnboardingResponse;
import com.renvaria.coveaccess.onboarding.model.SUserData;
import com.renvaria.coveaccess.onboarding.model.UpdateUserReq;
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberReq;
import com.renvaria.coveaccess.preparationplan.requestmodel.ActivateFitnessPlanReq;
import com.renvaria.coveaccess.preparationplan.requestmodel.DeactivateFitnessPlanReq;
import com.renvaria.coveaccess.runsession.PostSessionDataRequest;
import com.renvaria.coveaccess.runsession.SGetAllSessionResponse;
import com.renvaria.coveaccess.runsession.SSessionDataResponse;
import com.renvaria.coveaccess.timeline.model.STimeLineResponse;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInData;
import com.renvaria.coveaccess.timeline.model.TimeLineData;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepData;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsData;
import com.renvaria.covedb.timeline.model.MediaListBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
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

    /**
     * Retrofit URL-encodes formName into the path, so a slash in it becomes %2F instead of a new
     * path segment.
     */
    @POST("events/forms/{formName}")
    Call<SSubmitEventFormDataResponse> submitEventFormData(@HeaderMap Map<String, String> headers,
            @Path("formName") String formName, @Body SubmitEventFormDataRequest request);

    // onboarding (CoveOnboarding)
    @POST("users/phone-verification")
    Call<SOnboardingResponse<Object>> verifyPhoneNumber(@HeaderMap Map<String, String> headers,
            @Body PhoneNumberVerificationReq request);

    /**
     * The lookup is a POST, so the number and verification code travel in the request body and not
     * in the URL.
     */
    @POST("users/by-phone")
    Call<SOnboardingResponse<SUserData>> getUserByPhoneNumber(@HeaderMap Map<String, String> headers,
            @Body UserByPhoneNumberReq request);

    @Multipart
    @POST("users")
    Call<SOnboardingResponse<SUserData>> registerNewUser(@HeaderMap Map<String, String> headers,
            @Part("user") RequestBody user, @Part MultipartBody.Part dp);

    /**
     * userId is sent twice, in the path and inside the request body, both taken from
     * req.getUserId() in CoveOnboarding.
     */
    @POST("users/{userId}/existing")
    Call<SOnboardingResponse<SUserData>> registerExistingUser(@HeaderMap Map<String, String> headers,
            @Path("userId") String userId, @Body RegisterExistingUserReq request);

    /**
     * Object as the type argument lets Gson accept any data here, which CoveOnboarding ignores.
     */
    @POST("users/remove")
    Call<SOnboardingResponse<Object>> removeUser(@HeaderMap Map<String, String> headers, @Body RemoveUserReq request);

    /**
     * The returned SUserData is dropped by CoveOnboarding.updateUser, which reports only the
     * status.
     */
    @PUT("users/{userId}")
    Call<SOnboardingResponse<SUserData>> updateUser(@HeaderMap Map<String, String> headers,
            @Path("userId") String userId, @Body UpdateUserReq request);

    /**
     * The single part is named "picture" by createFormData, and the userId here comes from
     * PreferenceManager, not from the request.
     */
    @Multipart
    @POST("users/{userId}/picture")
    Call<SOnboardingResponse<SUserData>> updateProfilePicture(@HeaderMap Map<String, String> headers,
            @Path("userId") String userId, @Part MultipartBody.Part picture);

    /**
     * The answer's data is untyped and CoveOnboarding reports only the status.
     */
    @POST("users/{userId}/fcm-token")
    Call<SOnboardingResponse<Object>> sendUserRegistrationToken(@HeaderMap Map<String, String> headers,
            @Path("userId") String userId, @Body FCMRegistrationReq request);

    // fitness goal and config (CoveFitness, FitnessConfigApi)
    @GET("fitness/goals")
    Call<SFitnessResponse<List<FitnessGoal>>> getFitnessGoals(@HeaderMap Map<String, String> headers);

    /**
     * Shares its envelope type with updateFitnessGoal, so both facade answers read a single
     * FitnessGoal from data.
     */
    @POST("fitness/goals")
    Call<SFitnessResponse<FitnessGoal>> createFitnessGoal(@HeaderMap Map<String, String> headers,
            @Body CreateFitnessGoalRequest request);

    @PUT("fitness/goals/{goalId}")
    Call<SFitnessResponse<FitnessGoal>> updateFitnessGoal(@HeaderMap Map<String, String> headers,
            @Path("goalId") int goalId, @Body UpdateFitnessGoalRequest request);

    /**
     * With Object as the type, Gson yields maps, lists, strings, numbers or booleans for whatever
     * data the server sends.
     */
    @POST("fitness/config")
    Call<SFitnessResponse<Object>> saveFitnessConfig(@HeaderMap Map<String, String> headers,
            @Body FitnessConfigRequest request);

    // activity and heart rate sync (CoveActivityTracker, HearRateApiManager)
    @POST("activities")
    Call<ActivityData> saveActivityData(@HeaderMap Map<String, String> headers, @Body ActivityData request);

    /**
     * A null startDate or endDate leaves that query parameter out, while withTimeLog is a
     * primitive and is always sent as true or false; the answer uses ActivityData, the same class
     * saveActivityData sends.
     */
    @GET("activities/{activityType}")
    Call<ActivityData> getActivityData(@HeaderMap Map<String, String> headers, @Path("activityType") String activityType,
            @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("withTimeLog") boolean withTimeLog);

    /**
     * Saving answers with the same class that reading returns, GetHeartRateDataRes.
     */
    @POST("heartrate")
    Call<GetHeartRateDataRes> saveHeartRateData(@HeaderMap Map<String, String> headers, @Body SaveHeartRateReq request);

    /**
     * As in getActivityData, null dates are dropped from the query string and withTimeLog always
     * appears.
     */
    @GET("heartrate")
    Call<GetHeartRateDataRes> getHeartRateData(@HeaderMap Map<String, String> headers, @Query("startDate") String startDate,
            @Query("endDate") String endDate, @Query("withTimeLog") boolean withTimeLog);

    // run sessions (CoveRunTracking)
    @POST("sessions")
    Call<SSessionDataResponse> postSessionData(@HeaderMap Map<String, String> headers, @Body PostSessionDataRequest request);

    /**
     * CoveRunTracking hands the data of this list class on whole.
     */
    @GET("sessions")
    Call<SGetAllSessionResponse> getAllSessions(@HeaderMap Map<String, String> headers);

    /**
     * Answers with the same class as postSessionData, so CoveRunTracking reads body.data the same
     * way for both.
     */
    @GET("sessions/{fitnessSessionId}")
    Call<SSessionDataResponse> getSessionData(@HeaderMap Map<String, String> headers,
            @Path("fitnessSessionId") String fitnessSessionId);

    // preparation plans (CovePreparationPlanApi)
    @GET("plans")
    Call<SGetFitnessPlanResponse> getFitnessPlan(@HeaderMap Map<String, String> headers);

    /**
     * The plan to start is chosen by the request body, since the path is fixed.
     */
    @POST("plans/activate")
    Call<SActivatePlanResponse> activateFitnessPlan(@HeaderMap Map<String, String> headers,
            @Body ActivateFitnessPlanReq request);

    /**
     * Neither current-plan call sends an id; only the headers go with the request.
     */
    @GET("plans/current")
    Call<SCurrentPreparationPlanRes> getCurrentPreparationPlan(@HeaderMap Map<String, String> headers);

    @GET("plans/current/fitness")
    Call<SCurrentFitnessPlanResponse> getCurrentFitnessPlan(@HeaderMap Map<String, String> headers);

    @POST("plans/deactivate")
    Call<SDeactivatePlanResponse> deActivateFitnessPlan(@HeaderMap Map<String, String> headers,
            @Body DeactivateFitnessPlanReq request);

    // leaderboard (CoveLeaderboardApi)
    @GET("leaderboard/badges")
    Call<AllBadgesModel> getAllBadges(@HeaderMap Map<String, String> headers);

    @GET("leaderboard/users/{userId}/badges")
    Call<MyBadgesModel> getMyBadges(@HeaderMap Map<String, String> headers, @Path("userId") String userId);

    /**
     * Answers with MyRankModel, the same class saveUserLocation returns.
     */
    @GET("leaderboard/users/{userId}/rank")
    Call<MyRankModel> getMyRank(@HeaderMap Map<String, String> headers, @Path("userId") String userId);

    @GET("leaderboard/users/{userId}/ranks")
    Call<RankHistoryModel> getRankHistory(@HeaderMap Map<String, String> headers, @Path("userId") String userId,
            @Query("rankType") RankType rankType, @Query("filterType") FilterType filterType);

    @GET("leaderboard/ranks/{rankId}/top")
    Call<TopRankModel> getTopRank(@HeaderMap Map<String, String> headers, @Path("rankId") String rankId);

    /**
     * The body is the nested location bean that getRankHistory's ranks carry, and the answer is a
     * MyRankModel.
     */
    @PUT("leaderboard/users/{userId}/location")
    Call<MyRankModel> saveUserLocation(@HeaderMap Map<String, String> headers, @Path("userId") String userId,
            @Body RankHistoryModel.DataBean.RanksBean.UserLocationBean location);

    // timeline and media (TimeLineManager, MediaUpload)
    @GET("timeline")
    Call<STimeLineResponse<List<TimeLineData>>> getTimeLine(@HeaderMap Map<String, String> headers,
            @Query("page") int page, @Query("size") int size);

    /**
     * Creates a check-in; updateCheckIn sends the same class to an existing entry addressed by
     * logId.
     */
    @POST("timeline/checkins")
    Call<STimeLineResponse<TimeLineCheckInData>> logCheckIn(@HeaderMap Map<String, String> headers,
            @Body TimeLineCheckInData checkIn);

    @PUT("timeline/checkins/{logId}")
    Call<STimeLineResponse<TimeLineCheckInData>> updateCheckIn(@HeaderMap Map<String, String> headers,
            @Path("logId") String logId, @Body TimeLineCheckInData checkIn);

    /**
     * Sleep and step logs each have their own path and data class inside the same
     * STimeLineResponse envelope.
     */
    @POST("timeline/sleep")
    Call<STimeLineResponse<TimeLineSleepData>> logSleep(@HeaderMap Map<String, String> headers,
            @Body TimeLineSleepData sleep);

    @POST("timeline/steps")
    Call<STimeLineResponse<TimeLineStepsData>> logSteps(@HeaderMap Map<String, String> headers,
            @Body TimeLineStepsData steps);

    /**
     * Any timeline entry is deleted through this one path by its logId, and the answer's data is
     * untyped.
     */
    @DELETE("timeline/{logId}")
    Call<STimeLineResponse<Object>> deleteTimeLineEntry(@HeaderMap Map<String, String> headers,
            @Path("logId") String logId);

    /**
     * Shares its path with uploadPlaceMedia, where GET reads the list and POST adds one item.
     */
    @GET("places/{placeId}/media")
    Call<STimeLineResponse<List<MediaListBean>>> getMediaListForPlace(@HeaderMap Map<String, String> headers,
            @Path("placeId") String placeId);

    /**
     * mediaClass goes as its own named part beside the file, and the file part brings its own form
     * name and filename.
     */
    @Multipart
    @POST("media")
    Call<STimeLineResponse<MediaListBean>> uploadMedia(@HeaderMap Map<String, String> headers,
            @Part("mediaClass") RequestBody mediaClass, @Part MultipartBody.Part file);

    /**
     * The place-bound form of uploadMedia, with the same parts plus placeId in the path and the
     * same MediaListBean back.
     */
    @Multipart
    @POST("places/{placeId}/media")
    Call<STimeLineResponse<MediaListBean>> uploadPlaceMedia(@HeaderMap Map<String, String> headers,
            @Path("placeId") String placeId, @Part("mediaClass") RequestBody mediaClass, @Part MultipartBody.Part file);

    // social (CoveSocial)
    @GET("social/messages")
    Call<GetFitnessBuddiesMessagesResponse> getBuddyMessages(@HeaderMap Map<String, String> headers);
}
