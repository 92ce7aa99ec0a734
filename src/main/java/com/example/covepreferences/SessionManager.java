/*
 * Keeps login state, device pairing, onboarding flags, the connected device address and a
 * registration token in one private SharedPreferences file, reached through a single lazily
 * created instance. Every setter writes through the same shared editor and commits synchronously,
 * and every getter reads the same preferences, so all holders of the instance see the same values.
 * The login profile is stored as Gson JSON and parsed back when read.
 */
package com.example.covepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.covepreferences.data.ProfileData;
import com.google.gson.Gson;

public class SessionManager {
    private static final String KEY_CONNECTED_DEVICE_MAC = "CONNECTED_DEVICE_MACADDRESS";


    private static final String PREF_NAME = "FHSCore";
    private static final String KEY_EXISTING_USER_FIRST_TIME = "KEY_EXISTING_USER_FIRST_TIME";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_DEVICE_PAIRED = "IsDevicePaired";
    public static final String KEY_PROFILE_OBJECT = "profile_object";
    private static final String KEY_FCM_REGISTRATION_TOKEN = "KEY_FCM_REGISTRATION_TOKEN";
    private static final String KEY_FASTLANE_ONBOARDING="KEY_FASTLANE_ONBOARDING";

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context mContext;

    // Session SessionManager Instance
    private static SessionManager INSTANCE;

    // Constructor
    private SessionManager(Context context) {
        this.mContext = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every setter, and each setter commits the
        // changes it has just put.
        editor = pref.edit();
    }



    // Create login session
    public void createLoginSession(ProfileData profile) {
        // Storing login value as TRUE
        String obj = new Gson().toJson(profile);
        // The login flag and the JSON profile go out in the same commit, so both are written
        // together.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_PROFILE_OBJECT, obj);
        editor.commit();


    }

    public void createDevicePairedSession() {
        // Storing device paired value as TRUE
        editor.putBoolean(IS_DEVICE_PAIRED, true);
        editor.commit();
    }


    /**
     * Get stored session data
     */
    public ProfileData getUserDetails() {
        // Before any login the stored string is null, and Gson returns null for null input, so
        // callers get null rather than an empty profile.
        String obj = pref.getString(KEY_PROFILE_OBJECT, null);
        return new Gson().fromJson(obj, ProfileData.class);
    }


    /**
     * Get Login State
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isDevicePaired() {
        return pref.getBoolean(IS_DEVICE_PAIRED, false);
    }

    public boolean isFastLaneOnBoardingShown() {
        return pref.getBoolean(KEY_FASTLANE_ONBOARDING, false);
    }

    public void setFastlaneOnboardingShown(boolean b) {
        editor.putBoolean(KEY_FASTLANE_ONBOARDING, b).commit();
    }

    public boolean isExistingUserFirstTime() {
        return pref.getBoolean(KEY_EXISTING_USER_FIRST_TIME, false);
    }

    public void setExistingUserFirstTime(boolean b) {
        editor.putBoolean(KEY_EXISTING_USER_FIRST_TIME, b).commit();
    }



    public void saveConnectedDeviceMAcAddress(String deviceMacAddress) {
        editor.putString(KEY_CONNECTED_DEVICE_MAC, deviceMacAddress).commit();
    }

    public String getConnectedDeviceMacAddress() {

        // Returns an empty string, not null, when no address has been saved, unlike
        // getRegistrationToken, which returns null.
        return pref.getString(KEY_CONNECTED_DEVICE_MAC, "");
    }

    public static SessionManager getInstance(Context context) {
        // Only the context from the first call builds the instance; contexts passed on later calls
        // are ignored.
        if (INSTANCE == null) {
            INSTANCE = new SessionManager(context);

        }
        return INSTANCE;
    }

    public void saveRegistrationToken(String token) {
        editor.putString(KEY_FCM_REGISTRATION_TOKEN, token);
        editor.commit();

    }

    public String getRegistrationToken() {
        return pref.getString(KEY_FCM_REGISTRATION_TOKEN, null);

    }



}
