/*
 * Each public method starts one asynchronous Retrofit call from CoveApi's service with the headers
 * from CoveApi.getCustomHeaders, and gives the call an anonymous Answer subclass bound to the
 * caller's listener. Answer unwraps the SFitnessResponse envelope and passes the HTTP status and
 * the envelope's data field to the subclass's model method, which wraps both in the response type
 * the listener expects. The methods return at once, and results come only through the listener.
 */
package com.renvaria.coveaccess;

import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalRequest;
import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalResponse;
import com.renvaria.coveaccess.fitness.model.FitnessGoal;
import com.renvaria.coveaccess.fitness.model.GetFitnessGoalResponse;
import com.renvaria.coveaccess.fitness.model.SFitnessResponse;
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalRequest;
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalResponse;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.utils.CoveUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's fitness goals on the server (e.g. the daily walking steps): reading them, creating
 * one and changing one's target. Each answer reaches the listener on the main thread: onSuccess
 * for a 2xx answer with a body, onError otherwise.
 */
public class CoveFitness {

    /**
     * The list type comes from the envelope's type argument, so the listener gets the list exactly
     * as Gson parsed it, which may be empty.
     */
    public static void getFitnessGoal(final CoveApiListener<GetFitnessGoalResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().getFitnessGoals(CoveApi.getCustomHeaders())
                .enqueue(new Answer<List<FitnessGoal>, GetFitnessGoalResponse>(listener) {
                    @Override
                    protected GetFitnessGoalResponse model(int code, List<FitnessGoal> data) {
                        return new GetFitnessGoalResponse(code, data);
                    }
                });
    }

    /**
     * The listener receives the goal the server returns in data, not the request that was sent.
     */
    public static void createFitnessGoal(CreateFitnessGoalRequest request,
                                         final CoveApiListener<CreateFitnessGoalResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().createFitnessGoal(CoveApi.getCustomHeaders(), request)
                .enqueue(new Answer<FitnessGoal, CreateFitnessGoalResponse>(listener) {
                    @Override
                    protected CreateFitnessGoalResponse model(int code, FitnessGoal data) {
                        return new CreateFitnessGoalResponse(code, data);
                    }
                });
    }

    /**
     * goalId is written into the URL path in decimal, e.g. 7 gives fitness/goals/7, and the goal
     * returned after the change is what the listener gets.
     */
    public static void updateFitnessGoal(int goalId, UpdateFitnessGoalRequest request,
                                         final CoveApiListener<UpdateFitnessGoalResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().updateFitnessGoal(CoveApi.getCustomHeaders(), goalId, request)
                .enqueue(new Answer<FitnessGoal, UpdateFitnessGoalResponse>(listener) {
                    @Override
                    protected UpdateFitnessGoalResponse model(int code, FitnessGoal data) {
                        return new UpdateFitnessGoalResponse(code, data);
                    }
                });
    }

    /** Turns the server's answer (data D) into the listener's model T or an error model. */
    public abstract static class Answer<D, T> implements Callback<SFitnessResponse<D>> {

        /**
         * Retrofit calls exactly one of onResponse or onFailure, once per call, so the listener
         * hears exactly once for each request.
         */
        private final CoveApiListener<T, CoveApiErrorModel> listener;

        public Answer(CoveApiListener<T, CoveApiErrorModel> listener) {
            this.listener = listener;
        }

        /**
         * Receives the HTTP status and the envelope's data field; data can be null on a 2xx answer
         * whose envelope lacks it, and it is passed on unchecked.
         */
        protected abstract T model(int code, D data);

        @Override
        public void onResponse(Call<SFitnessResponse<D>> call, Response<SFitnessResponse<D>> response) {
            // Both checks are needed, because a 2xx status such as 204 can come with no body, and
            // reading data from it would throw a NullPointerException.
            if (response.isSuccessful() && response.body() != null) {
                listener.onSuccess(model(response.code(), response.body().data));
            } else {
                // Only the status is used and the error body is not read, so e.g. a 400 gets
                // whatever message CoveUtil maps for 400.
                listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
            }
        }

        @Override
        public void onFailure(Call<SFitnessResponse<D>> call, Throwable t) {
            // This runs when there is no HTTP answer at all, such as a dropped connection or a
            // body Gson cannot parse, and CoveUtil builds the error from the exception.
            listener.onError(CoveUtil.buildErrorObject(t));
        }
    }
}
