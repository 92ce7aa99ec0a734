package com.renvaria.coveaccess;

import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.runsession.GetAllSessionResponse;
import com.renvaria.coveaccess.runsession.GetSessionDataRequest;
import com.renvaria.coveaccess.runsession.GetSessionDataResponse;
import com.renvaria.coveaccess.runsession.PostSessionDataRequest;
import com.renvaria.coveaccess.runsession.PostSessionDataResponse;
import com.renvaria.coveaccess.runsession.SGetAllSessionResponse;
import com.renvaria.coveaccess.runsession.SSessionDataResponse;
import com.renvaria.coveaccess.utils.CoveUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Run sessions on the server: uploading a finished session, and reading back the list of the
 * user's sessions and each whole session (for a fresh install). Each answer reaches the listener
 * on the main thread: onSuccess for a 2xx answer with a body, onError otherwise.
 */
public class CoveRunTracking {

    public static void sendSessionDataToServer(PostSessionDataRequest request, final CoveApiListener<PostSessionDataResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().postSessionData(CoveApi.getCustomHeaders(), request)
                .enqueue(new Answer<SSessionDataResponse, PostSessionDataResponse>(listener) {
                    @Override
                    protected PostSessionDataResponse model(int code, SSessionDataResponse body) {
                        return new PostSessionDataResponse(code, body.data);
                    }
                });
    }

    public static void getAllSessions(final CoveApiListener<GetAllSessionResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().getAllSessions(CoveApi.getCustomHeaders())
                .enqueue(new Answer<SGetAllSessionResponse, GetAllSessionResponse>(listener) {
                    @Override
                    protected GetAllSessionResponse model(int code, SGetAllSessionResponse body) {
                        return new GetAllSessionResponse(code, body.data);
                    }
                });
    }

    public static void getSessionDataForSessionId(GetSessionDataRequest request, final CoveApiListener<GetSessionDataResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().getSessionData(CoveApi.getCustomHeaders(), request.fitnessSessionId)
                .enqueue(new Answer<SSessionDataResponse, GetSessionDataResponse>(listener) {
                    @Override
                    protected GetSessionDataResponse model(int code, SSessionDataResponse body) {
                        return new GetSessionDataResponse(code, body.data);
                    }
                });
    }

    /**
     * Turns the server's answer (body S) into the listener's model T or an error model; the other
     * facades whose answer is the body itself use it too.
     */
    public abstract static class Answer<S, T> implements Callback<S> {

        private final CoveApiListener<T, CoveApiErrorModel> listener;

        public Answer(CoveApiListener<T, CoveApiErrorModel> listener) {
            this.listener = listener;
        }

        protected abstract T model(int code, S body);

        @Override
        public void onResponse(Call<S> call, Response<S> response) {
            if (response.isSuccessful() && response.body() != null) {
                listener.onSuccess(model(response.code(), response.body()));
            } else {
                listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
            }
        }

        @Override
        public void onFailure(Call<S> call, Throwable t) {
            listener.onError(CoveUtil.buildErrorObject(t));
        }
    }
}
