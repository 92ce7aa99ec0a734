package com.renvaria.coveaccess.timeline;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.model.STimeLineResponse;
import com.renvaria.coveaccess.utils.CoveUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the answer of a timeline or media call to its listener: the model made from the data of a
 * successful answer, or the error.
 */
public abstract class TimeLineCallback<T, R> implements Callback<STimeLineResponse<T>> {

    private final CoveApiListener<R, CoveApiErrorModel> listener;

    public TimeLineCallback(CoveApiListener<R, CoveApiErrorModel> listener) {
        this.listener = listener;
    }

    /** The listener's model for the data of a successful answer. */
    protected abstract R model(int statusCode, T data);

    @Override
    public void onResponse(Call<STimeLineResponse<T>> call, Response<STimeLineResponse<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            listener.onSuccess(model(response.code(), response.body().data));
        } else {
            listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
        }
    }

    @Override
    public void onFailure(Call<STimeLineResponse<T>> call, Throwable t) {
        listener.onError(CoveUtil.buildErrorObject(t));
    }
}
