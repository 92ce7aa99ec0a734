/*
 * Exposes one private SharedPreferences file as typed Kotlin properties. Each getter reads storage
 * directly and supplies its own default when the key is absent. Each setter queues an asynchronous
 * apply(). A companion object keeps per-permission flags in a second, separate preferences file,
 * keyed by the permission string, and needs no instance.
 */
package com.renvaria.android.runtracking.utils

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager(val context: Context) {

    private val RUN_TRACKING_PREFERENCE = "com.renvaria.android.runtracking.prefs"

    /**
     * Opened once at construction, and every property below reads and writes through this
     * instance.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(RUN_TRACKING_PREFERENCE, Context.MODE_PRIVATE)

    /**
     * These strings are the stored keys, so renaming one makes earlier saved values unreachable
     * and the getter falls back to its default.
     */
    private val INITIAL_STEPS = "initial_steps"
    private val STRIDE_LENGTH = "stride_length"
    private val HEIGHT = "height"
    private val WEIGHT = "weight"
    private val IS_DEVICE_CONNECTED = "is_device_connected"
    private val IS_RUN_SESSION_ACTIVE = "is_run_session_active"
    private val AGE = "age"
    private val RACE_JOIN_ID = "race_join_id"
    private val EVENT_ID = "event_id"
    private val APP_NAME = "app_name"
    private val CLIENT_ID = "client_id"
    private val API_KEY = "api_key"
    private val SESSION_BASE_UNIT = "session_base_unit"
    private val TARGET = "target"


    var initialSteps: Int
        get() = prefs.getInt(INITIAL_STEPS, 0)
        set(value) = prefs.edit().putInt(INITIAL_STEPS, value).apply()


    var height: Int
        get() = prefs.getInt(HEIGHT, 0)
        set(value) = prefs.edit().putInt(HEIGHT, value).apply()


    var weight: Int
        get() = prefs.getInt(WEIGHT, 0)
        set(value) = prefs.edit().putInt(WEIGHT, value).apply()


    var stride: Float
        get() = prefs.getFloat(STRIDE_LENGTH, 0f)
        set(value) = prefs.edit().putFloat(STRIDE_LENGTH, value).apply()


    var isDeviceConnected: Boolean
        get() = prefs.getBoolean(IS_DEVICE_CONNECTED, false)
        set(value) = prefs.edit().putBoolean(IS_DEVICE_CONNECTED, value).apply()


    var isRunSessionActive: Boolean
        get() = prefs.getBoolean(IS_RUN_SESSION_ACTIVE, false)
        set(value) = prefs.edit().putBoolean(IS_RUN_SESSION_ACTIVE, value).apply()


    /**
     * Unlike the other numeric fields, age defaults to 1 rather than 0 when never set.
     */
    var age: Int
        get() = prefs.getInt(AGE, 1)
        set(value) = prefs.edit().putInt(AGE, value).apply()


    var raceJoinId: String?
        get() = prefs.getString(RACE_JOIN_ID, null)
        set(value) = prefs.edit().putString(RACE_JOIN_ID, value).apply()


    var eventId: String?
        get() = prefs.getString(EVENT_ID, null)
        set(value) = prefs.edit().putString(EVENT_ID, value).apply()


    var appName: String?
        get() = prefs.getString(APP_NAME, null)
        set(value) = prefs.edit().putString(APP_NAME, value).apply()


    var clientId: String?
        get() = prefs.getString(CLIENT_ID, null)
        set(value) = prefs.edit().putString(CLIENT_ID, value).apply()


    var apiKey: String?
        get() = prefs.getString(API_KEY, null)
        set(value) = prefs.edit().putString(API_KEY, value).apply()

    var sessionBaseUnit: String
        get() = prefs.getString(SESSION_BASE_UNIT, "METERS")!!
        set(value) = prefs.edit().putString(SESSION_BASE_UNIT, value).apply()

    var sessionTarget: Int
        get() = prefs.getInt(TARGET, 5000)
        set(value) = prefs.edit().putInt(TARGET, value).apply()


    companion object {
        private var PREFS_FILENAME = "com.renvaria.android.permission.prefs"
        // Returns true for a permission until firstTimeAskingPermission stores false under that
        // exact permission string.
        fun isFirstTimeAskingPermission(context: Context, permission: String): Boolean {
            return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
                .getBoolean(permission, true)
        }

        fun firstTimeAskingPermission(context: Context, permission: String, value: Boolean) {
            context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
                .putBoolean(permission, value).apply()
        }
    }
}
