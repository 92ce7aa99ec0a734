package com.renvaria.coveaccess.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the backend client keeps for the signed-in user: the session the server opened, the user's
 * id and the paired device's agent. It lives in the core preferences file, which a session expiry
 * clears.
 */
public class PreferenceManager {

    private static final String PREF_NAME = "FHSCore";
    private static final String KEY_SESSION_ID = "KEY_COVE_SESSION_ID";
    private static final String KEY_USER_ID = "KEY_COVE_USER_ID";
    private static final String KEY_DEVICE_AGENT = "KEY_COVE_DEVICE_AGENT";

    private static PreferenceManager INSTANCE;

    private final SharedPreferences pref;

    private PreferenceManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Called by CoveApi.initCoveApi at the app's start. */
    public static void init(Context context) {
        INSTANCE = new PreferenceManager(context);
    }

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    public void saveSessionId(String sessionId) {
        pref.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public String getSessionId() {
        return pref.getString(KEY_SESSION_ID, null);
    }

    public void saveUserId(String userId) {
        pref.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId() {
        return pref.getString(KEY_USER_ID, null);
    }

    public void saveDeviceAgent(String deviceAgent) {
        pref.edit().putString(KEY_DEVICE_AGENT, deviceAgent).apply();
    }

    public String getDeviceAgent() {
        return pref.getString(KEY_DEVICE_AGENT, null);
    }
}
