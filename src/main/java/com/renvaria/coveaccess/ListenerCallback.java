package com.renvaria.coveaccess;

import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.utils.CoveUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a call's answer body to a listener as it is (CovePreparationPlanApi, CoveSocial): the body
 * of a successful answer to onSuccess, an error status or a failure to onError.
 */
class ListenerCallback<T> implements Callback<T> {

    private final CoveApiListener<T, CoveApiErrorModel> listener;

    ListenerCallback(CoveApiListener<T, CoveApiErrorModel> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            listener.onSuccess(response.body());
        } else {
            listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.onError(CoveUtil.buildErrorObject(t));
    }
}
