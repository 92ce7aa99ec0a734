package com.renvaria.coveaccess;

import android.content.Context;
import android.content.Intent;

import com.renvaria.coveaccess.prefs.PreferenceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: one Retrofit service over OkHttp, built once at the app's start. The
 * facades (CoveEvents, DeviceInfoManager, ...) call getService() and send getCustomHeaders() with
 * each call. An answer with HTTP 401 (the session expired) is sent to the app as the broadcast
 * SESSION_EXPIRY_BRODCAST_INTENT_ACTION.
 */
public class CoveApi {

    public static final String SESSION_EXPIRY_BRODCAST_INTENT_ACTION = "session_expiry_brodcast";
    /** A setting that points the client at another backend (e.g. the stand-in server of a run). */
    public static final String API_URL_PROPERTY = "cove.api.url";

    private static Context appContext;
    private static CoveService service;

    public static void initCoveApi(Context context) {
        appContext = context.getApplicationContext();
        PreferenceManager.init(appContext);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        if (response.code() == 401) {
                            appContext.sendBroadcast(new Intent(SESSION_EXPIRY_BRODCAST_INTENT_ACTION));
                        }
                        return response;
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, com.renvaria.android.onr.BuildConfig.BUILD_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(CoveService.class);
    }

    public static CoveService getService() {
        return service;
    }

    /** The id of this app as the backend's customer. */
    public static String getClientId() {
        return appContext.getString(R.string.cove_client_id);
    }

    /**
     * The headers of every call: the app's key and client id, and once known the user's session
     * and the paired device's agent.
     */
    public static Map<String, String> getCustomHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-api-key", appContext.getString(R.string.cove_api_key));
        headers.put("x-client-id", getClientId());
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        if (preferenceManager.getSessionId() != null) {
            headers.put("x-session-id", preferenceManager.getSessionId());
        }
        if (preferenceManager.getDeviceAgent() != null) {
            headers.put("x-device-agent", preferenceManager.getDeviceAgent());
        }
        return headers;
    }
}
