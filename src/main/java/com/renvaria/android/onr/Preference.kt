/*
 * Keeps the app's saved state in one private SharedPreferences file and exposes each entry as a
 * Kotlin property. Each getter reads its key with a fixed default, and each setter writes the key
 * with apply(). Values are stored as strings, booleans or ints, except one Gson-serialized
 * EventData. keepDailyHr is the only method with logic beyond a single read or write. It combines
 * reads and writes of the daily heart-rate properties. Nothing is cached in the class, so every
 * property read goes back to SharedPreferences.
 */
package com.renvaria.android.onr

import android.content.Context
import android.content.SharedPreferences

import com.renvaria.coveaccess.events.common.EventData
import com.google.gson.Gson

class Preference(context: Context) {
    /**
     * Every instance opens this same file name. Mode 0 is Context.MODE_PRIVATE, which limits the
     * file to the app's own user ID.
     */
    private val PREFS_FILENAME = "com.renvaria.android.onr.prefs"
    /**
     * getSharedPreferences returns one shared instance per file name within a process, so separate
     * Preference objects see each other's writes at once.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            PREFS_FILENAME, 0
        )
    /**
     * The string values of these constants are the keys on disk, not the constant names. Changing
     * a string makes values already saved under the old key unreachable. A key must also keep one
     * type, because reading it with a different typed getter throws ClassCastException.
     */
    private val SESSION_ID = "session_id"
    private val AUTH_TOKEN = "auth_token"
    private val IS_SIGN_UP_DONE = "is_sign_up_done"
    private val USER_PHONE_NUMBER = "user_phone_number"
    /**
     * The key string differs from the constant name. Stored user data lives under the string, so
     * keep the string unchanged if the constant is renamed.
     */
    private val USER_DATA = "user_date"
    private val IS_PHONE_VERIFICATION_DONE = "is_phone_verification_done"
    private val IS_BLUETOOTH_PAIRING_DONE = "is_bluetooth_pairing_done"
    private val IS_ONBOARDING_DONE = "is_onboarding_done"
    private val IS_EXISTING_USER = "is_existing_user"
    private val USER_HEIGHT = "user_height"
    private val USER_WEIGHT = "user_weight"
    private val USER_STRIDE_LENGTH = "user_stride_length"
    private val USER_ID = "user_id"
    private val USER_NAME = "user_name"
    private val USER_EMAIL = "user_email"
    private val USER_GENDER = "user_gender"
    private val USER_DOB = "user_dob"
    private val USER_DP_URL = "user_dp_url"
    private var FCM_REGISTRATION_ID = "FcmRegistrationId"
    private val FCM_REGISTRATION_TO_SERVER_OK = "fcmToServerOk"
    private val FITNESS_NOTIFICATION_COUNT = "fitnessNotificationCount"
    private val FITNESS_CHEER_COUNT = "fitness_cheer_count"
    private val IS_SURVEYED = "is_surveyed"
    private val SURVEY = "survey"
    private val SURVEY_SHOWN_COUNT = "survey_dialog_shown"
    private val BLE_MAC_ADDRESS = "mac_address"
    private val HEART_RATE_THRESHOLD = "heart_rate_threshold"
    private val IS_RUN_SESSION_ACTIVE = "is_run_session_active"
    private val GOAL_ID = "goal_id"
    private val WALKING_STEPS_TARGET = "walking_steps_target"
    private val IS_HEART_RATE_SHOWN = "is_heart_rate_shown"
    private val LAST_KNOWN_MIN_HR = "last_known_min_hr"
    private val LAST_KNOWN_MAX_HR = "last_known_max_hr"
    private val LAST_KNOWN_HR_VALUE = "last_known_hr_value"
    private val DAILY_MIN_HR = "daily_min_hr"
    private val DAILY_MAX_HR = "daily_max_hr"
    private val DAILY_HR_VALUE = "daily_hr_value"
    private val CURRENT_PREPARATION_PLAN = "current_preparation_plan"
    private val ALL_PREPARATION_PLAN = "all_preparation_plan"
    private val ACTIVATED_PLAN = "user_activated_plan"
    private val PREPARAED_PLAN = "prepared_plan"
    private val IS_HOME_HELPER_SHOWN = "is_home_helper_shown"
    private val IS_MORE_HELPER_SHOWN = "is_more_helper_shown"
    private val IS_BUDDIES_HELPER_SHOWN = "is_buddies_helper_shown"
    private val IS_RUN_HELPER_SHOWN = "is_run_helper_shown"
    private val IS_RANK_HELPER_SHOWN = "is_rank_helper_shown"
    private val IS_SESSIONS_DOWNLOADED = "is_sessions_downloaded"
    private val EVENT_DATA = "event_data"
    private val RACE_JOIN_ID = "race_join_id"
    private val IS_EXISTING_USER_FIRST_TIME = "is_existing_user_first_time"
    private val IS_DATABASE_UPDATED = "is_database_updated"
    private val IS_EULA_SHOWN = "is_eula_dialog_shown"


    /**
     * Each accessor below follows this pattern. The getter reads live with its default every time.
     * The setter's apply() updates memory immediately and writes the file in the background, so a
     * read right after a set already returns the new value.
     */
    var sessionId: String
        get() = prefs.getString(SESSION_ID, "")
        set(value) = prefs.edit().putString(SESSION_ID, value).apply()

    var authToken: String
        get() = prefs.getString(AUTH_TOKEN, "")
        set(value) = prefs.edit().putString(AUTH_TOKEN, value).apply()

    var isSignUpDone: Boolean
        get() = prefs.getBoolean(IS_SIGN_UP_DONE, false)
        set(value) = prefs.edit().putBoolean(IS_SIGN_UP_DONE, value).apply()

    var userPhoneNumber: String
        get() = prefs.getString(USER_PHONE_NUMBER, "")
        set(value) = prefs.edit().putString(USER_PHONE_NUMBER, value).apply()

    /**
     * An empty string here means nothing has been saved yet.
     */
    var userData: String
        get() = prefs.getString(USER_DATA, "")
        set(value) = prefs.edit().putString(USER_DATA, value).apply()

    var isPhoneVerificationDone: Boolean
        get() = prefs.getBoolean(IS_PHONE_VERIFICATION_DONE, false)
        set(value) = prefs.edit().putBoolean(IS_PHONE_VERIFICATION_DONE, value).apply()

    var isBluetoothPairingDone: Boolean
        get() = prefs.getBoolean(IS_BLUETOOTH_PAIRING_DONE, false)
        set(value) = prefs.edit().putBoolean(IS_BLUETOOTH_PAIRING_DONE, value).apply()

    var isOnboardingDone: Boolean
        get() = prefs.getBoolean(IS_ONBOARDING_DONE, false)
        set(value) = prefs.edit().putBoolean(IS_ONBOARDING_DONE, value).apply()


    var isExistingUser: Boolean
        get() = prefs.getBoolean(IS_EXISTING_USER, false)
        set(value) = prefs.edit().putBoolean(IS_EXISTING_USER, value).apply()


    /**
     * Height, weight and stride are strings whose defaults are non-empty literals. A reader
     * therefore cannot tell an unset value from one saved equal to the default.
     */
    var userHeight: String
        get() = prefs.getString(USER_HEIGHT, "165")
        set(value) = prefs.edit().putString(USER_HEIGHT, value).apply()


    var userWeight: String
        get() = prefs.getString(USER_WEIGHT, "65")
        set(value) = prefs.edit().putString(USER_WEIGHT, value).apply()


    var userStrideLenght: String
        get() = prefs.getString(USER_STRIDE_LENGTH, "68")
        set(value) = prefs.edit().putString(USER_STRIDE_LENGTH, value).apply()


    var userId: String
        get() = prefs.getString(USER_ID, "")
        set(value) = prefs.edit().putString(USER_ID, value).apply()


    var userName: String
        get() = prefs.getString(USER_NAME, "")
        set(value) = prefs.edit().putString(USER_NAME, value).apply()

    var userEmail: String
        get() = prefs.getString(USER_EMAIL, "")
        set(value) = prefs.edit().putString(USER_EMAIL, value).apply()

    var userGender: String
        get() = prefs.getString(USER_GENDER, "")
        set(value) = prefs.edit().putString(USER_GENDER, value).apply()

    var userDob: String
        get() = prefs.getString(USER_DOB, "")
        set(value) = prefs.edit().putString(USER_DOB, value).apply()


    var userDpUrl: String
        get() = prefs.getString(USER_DP_URL, "")
        set(value) = prefs.edit().putString(USER_DP_URL, value).apply()


    var fcmRegistartionId: String
        get() = prefs.getString(FCM_REGISTRATION_ID, "")
        set(value) = prefs.edit().putString(FCM_REGISTRATION_ID, value).apply()


    var fcmregistrationToServerOk: Boolean
        get() = prefs.getBoolean(FCM_REGISTRATION_TO_SERVER_OK, false)
        set(value) = prefs.edit().putBoolean(FCM_REGISTRATION_TO_SERVER_OK, value).apply()

    /**
     * Counters start at 0. Incrementing one takes a caller's read and then a set, and that pair is
     * not atomic across threads.
     */
    var fintnessNotificationCount: Int
        get() = prefs.getInt(FITNESS_NOTIFICATION_COUNT, 0)
        set(value) = prefs.edit().putInt(FITNESS_NOTIFICATION_COUNT, value).apply()

    var cheerNotificationCount: Int
        get() = prefs.getInt(FITNESS_CHEER_COUNT, 0)
        set(value) = prefs.edit().putInt(FITNESS_CHEER_COUNT, value).apply()

    /**
     * This counter is stored under the key built from SURVEY_SHOWN_COUNT, not under the SURVEY key
     * used for the response text.
     */
    var surveyCount: Int
        get() = prefs.getInt(SURVEY_SHOWN_COUNT, 0)
        set(value) = prefs.edit().putInt(SURVEY_SHOWN_COUNT, value).apply()

    var isSurveyed: Boolean
        get() = prefs.getBoolean(IS_SURVEYED, false)
        set(value) = prefs.edit().putBoolean(IS_SURVEYED, value).apply()


    var surveyResponse: String
        get() = prefs.getString(SURVEY, "")
        set(value) = prefs.edit().putString(SURVEY, value).apply()

    var bleMacAddress: String
        get() = prefs.getString(BLE_MAC_ADDRESS, "")
        set(value) = prefs.edit().putString(BLE_MAC_ADDRESS, value).apply()

    /**
     * Reads return 130 until a threshold has been saved.
     */
    var heartRateThreshold: Int
        get() = prefs.getInt(HEART_RATE_THRESHOLD, 130)
        set(value) = prefs.edit().putInt(HEART_RATE_THRESHOLD, value).apply()


    var isRunSessionActive: Boolean
        get() = prefs.getBoolean(IS_RUN_SESSION_ACTIVE, false)
        set(value) = prefs.edit().putBoolean(IS_RUN_SESSION_ACTIVE, value).apply()

    var goalId: Int
        get() = prefs.getInt(GOAL_ID, 0)
        set(value) = prefs.edit().putInt(GOAL_ID, value).apply()

    /**
     * Reads return 10000 until a target has been saved.
     */
    var walkingStepsTarget: Int
        get() = prefs.getInt(WALKING_STEPS_TARGET, 10000)
        set(value) = prefs.edit().putInt(WALKING_STEPS_TARGET, value).apply()

    var isHeartRateShown: Boolean
        get() = prefs.getBoolean(IS_HEART_RATE_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_HEART_RATE_SHOWN, value).apply()

    /**
     * The last-known heart-rate values are strings whose empty default means none saved. The daily
     * values below are Ints that use 0 for the same purpose.
     */
    var lastKnownMaxHr: String
        get() = prefs.getString(LAST_KNOWN_MAX_HR, "")
        set(value) = prefs.edit().putString(LAST_KNOWN_MAX_HR, value).apply()

    var lastKnownMinHr: String
        get() = prefs.getString(LAST_KNOWN_MIN_HR, "")
        set(value) = prefs.edit().putString(LAST_KNOWN_MIN_HR, value).apply()

    var lastKnownHrVal: String
        get() = prefs.getString(LAST_KNOWN_HR_VALUE, "")
        set(value) = prefs.edit().putString(LAST_KNOWN_HR_VALUE, value).apply()

    /**
     * A value of 0 stands for no reading. keepDailyHr depends on this when deciding whether the
     * minimum has been set.
     */
    var dailyMaxHr: Int
        get() = prefs.getInt(DAILY_MAX_HR, 0)
        set(value) = prefs.edit().putInt(DAILY_MAX_HR, value).apply()

    var dailyMinHr: Int
        get() = prefs.getInt(DAILY_MIN_HR, 0)
        set(value) = prefs.edit().putInt(DAILY_MIN_HR, value).apply()

    /**
     * Folds heart rates into the day's extremes: the maximum only rises and the minimum only falls,
     * and a minimum of 0 (none recorded, for the day as for an hour with no reading yet) counts for
     * none.
     */
    fun keepDailyHr(maxHr: Int, minHr: Int) {
        // Start from max 0 and min 0. keepDailyHr(120, 60) stores max 120. A later
        // keepDailyHr(110, 0) leaves max at 120, since only a strictly larger value is written.
        // Each comparison reads prefs again, and each assignment is its own apply().
        if (maxHr > dailyMaxHr) {
            dailyMaxHr = maxHr
        }
        // Continuing the same example, min becomes 60 on the first call because the stored min is
        // 0. The later 0 is skipped, and keepDailyHr(140, 55) then lowers min to 55. This method
        // never resets the daily values. Writing 0 to dailyMinHr is what lets the next positive
        // minimum in.
        if (minHr > 0 && (dailyMinHr == 0 || minHr < dailyMinHr)) {
            dailyMinHr = minHr
        }
    }

    /**
     * Unlike the daily max and min, this value is written only through its setter; keepDailyHr
     * does not touch it.
     */
    var dailyHrValue: Int
        get() = prefs.getInt(DAILY_HR_VALUE, 0)
        set(value) = prefs.edit().putInt(DAILY_HR_VALUE, value).apply()

    /**
     * The plan properties store whatever string the caller passes and return it unchanged. An
     * empty string means no plan has been saved.
     */
    var currentPreparationPlan: String
        get() = prefs.getString(CURRENT_PREPARATION_PLAN, "")
        set(value) = prefs.edit().putString(CURRENT_PREPARATION_PLAN, value).apply()

    var allPreparationPlan: String
        get() = prefs.getString(ALL_PREPARATION_PLAN, "")
        set(value) = prefs.edit().putString(ALL_PREPARATION_PLAN, value).apply()

    var activatedPreparationPlan: String
        get() = prefs.getString(ACTIVATED_PLAN, "")
        set(value) = prefs.edit().putString(ACTIVATED_PLAN, value).apply()

    var preparedPlan: String
        get() = prefs.getString(PREPARAED_PLAN, "")
        set(value) = prefs.edit().putString(PREPARAED_PLAN, value).apply()

    /**
     * An empty default means no race id has been saved.
     */
    var raceJoinId: String
        get() = prefs.getString(RACE_JOIN_ID, "")
        set(value) = prefs.edit().putString(RACE_JOIN_ID, value).apply()


    /**
     * Every helper flag reads false until it is set true, so each one is false on a fresh install.
     */
    var isHomeHelperShown: Boolean
        get() = prefs.getBoolean(IS_HOME_HELPER_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_HOME_HELPER_SHOWN, value).apply()

   var isMoreHelperShown: Boolean
        get() = prefs.getBoolean(IS_MORE_HELPER_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_MORE_HELPER_SHOWN, value).apply()

    var isBuddiesHelperShown: Boolean
        get() = prefs.getBoolean(IS_BUDDIES_HELPER_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_BUDDIES_HELPER_SHOWN, value).apply()

    var isRunHelperShown: Boolean
        get() = prefs.getBoolean(IS_RUN_HELPER_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_RUN_HELPER_SHOWN, value).apply()

    var isRankHelperShown: Boolean
        get() = prefs.getBoolean(IS_RANK_HELPER_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_RANK_HELPER_SHOWN, value).apply()

    /**
     * Defaults to false, so an install with no stored value reads as not downloaded.
     */
    var isSessionsDownloaded: Boolean
        get() = prefs.getBoolean(IS_SESSIONS_DOWNLOADED, false)
        set(value) = prefs.edit().putBoolean(IS_SESSIONS_DOWNLOADED, value).apply()

    /**
     * The getter treats a missing key as null and otherwise parses the stored JSON with a new
     * Gson. Setting null stores the text "null", because Gson.toJson(null) returns that string. On
     * the next read that text is not a missing key, and fromJson parses it back to null, so null
     * round-trips. A stored object comes back as a new EventData, not as the instance that was
     * set.
     */
    var eventData: EventData?
        get() =  if(prefs.getString(EVENT_DATA, null) != null) Gson().fromJson(prefs.getString(EVENT_DATA, null), EventData::class.java) else null
        set(value) = prefs.edit().putString(EVENT_DATA, Gson().toJson(value)).apply()

    /**
     * Like the other flags, this one reads false until it is explicitly set.
     */
    var isExistingUserFirstTime: Boolean
        get() = prefs.getBoolean(IS_EXISTING_USER_FIRST_TIME, false)
        set(value) = prefs.edit().putBoolean(IS_EXISTING_USER_FIRST_TIME, value).apply()

    var isDatabaseUpdated: Boolean
        get() = prefs.getBoolean(IS_DATABASE_UPDATED, false)
        set(value) = prefs.edit().putBoolean(IS_DATABASE_UPDATED, value).apply()


    var isEULADialogShown: Boolean
        get() = prefs.getBoolean(IS_EULA_SHOWN, false)
        set(value) = prefs.edit().putBoolean(IS_EULA_SHOWN, value).apply()


}
