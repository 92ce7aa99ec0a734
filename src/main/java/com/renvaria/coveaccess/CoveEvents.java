/*
 * Both calls run asynchronously through the single service from CoveApi, so CoveApi.initCoveApi
 * must have run first. They share one pattern: a 2xx answer with a body goes to onSuccess, wrapped
 * with its status code and the body's data. Any other answer goes to onError as a
 * CoveApiErrorModel carrying CoveUtil's message for that code. A call that gets no usable answer
 * also goes to onError, as CoveUtil.buildErrorObject of the throwable.
 */
package com.renvaria.coveaccess;

import com.renvaria.coveaccess.events.GetEventResponse;
import com.renvaria.coveaccess.events.SGetEventResponse;
import com.renvaria.coveaccess.events.SSubmitEventFormDataResponse;
import com.renvaria.coveaccess.events.SubmitEventFormDataResponse;
import com.renvaria.coveaccess.events.common.SubmitEventFormDataRequest;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.utils.CoveUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The race events: the events with their sign-up forms, and a filled form sent for the user.
 */
public class CoveEvents {

    public static void getAllEvents(final CoveApiListener<GetEventResponse, CoveApiErrorModel> listener) {
        // Headers are built at call time, so a session id saved after an earlier sign-in is sent
        // here.
        CoveApi.getService().getAllEvents(CoveApi.getCustomHeaders()).enqueue(new Callback<SGetEventResponse>() {
            @Override
            public void onResponse(Call<SGetEventResponse> call, Response<SGetEventResponse> response) {
                // A 2xx answer with no body takes the error branch, so onSuccess never receives a
                // null body; an HTTP 204, for example, reaches onError with code 204.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(new GetEventResponse(response.code(), response.body().data));
                } else {
                    listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
                }
            }

            @Override
            public void onFailure(Call<SGetEventResponse> call, Throwable t) {
                // Retrofit lands here when the server is not reached or the answer body fails to
                // convert from JSON.
                listener.onError(CoveUtil.buildErrorObject(t));
            }
        });
    }

    public static void sumbitEventFormData(String formName, SubmitEventFormDataRequest request,
                                           final CoveApiListener<SubmitEventFormDataResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().submitEventFormData(CoveApi.getCustomHeaders(), formName, request)
                .enqueue(new Callback<SSubmitEventFormDataResponse>() {
                    @Override
                    public void onResponse(Call<SSubmitEventFormDataResponse> call, Response<SSubmitEventFormDataResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            listener.onSuccess(new SubmitEventFormDataResponse(response.code(), response.body().data));
                        } else {
                            // A 401 also has CoveApi's interceptor send the session-expiry
                            // broadcast before this error reaches the listener.
                            listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SSubmitEventFormDataResponse> call, Throwable t) {
                        listener.onError(CoveUtil.buildErrorObject(t));
                    }
                });
    }
}
