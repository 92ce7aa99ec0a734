/*
 * Holds the app's shared constants: lowercase device-name templates, keys, intent extra names,
 * broadcast action names, country indices, notification and channel IDs, the fitness sync task
 * tag, stride constants and a mode value. They are const vals, so each value is inlined where it
 * is used and callers must be recompiled after a change. Sender and receiver must use the same key
 * or extra name, or the lookup finds nothing.
 */
package com.renvaria.android.onr

object ONRCConstants {

    /**
     * These templates are stored in lowercase.
     */
    const val CLOVE_DEVICE_NAME_TEMPLATE_LOWERCASE3 = "geonaute"
    const val B031_DEVICE_NAME_TEMPLATE_LOWERCASE = "b031"
    const val ISPORT_DEVICE_NAME_TEMPLATE_LOWERCASE = "heart rate sensor"

    const val EMPTY_STRING = ""

    // Keys
    const val IS_EXISTING_USER_KEY = "is-existing-user-key"
    // Keys for Phone Number
    const val PHONE_NUMBER_KEY = "phone-number-key"
    const val PHONE_VERIFICATION_CODE_KEY = "phone-verification-code-key"
    const val FCM_REGISTRATION_ID_KEY = "fcm-reg-key"
    const val IS_CLOVE_USER_KEY = "is-clove-user"

    const val USER_ID_KEY = "userid"

    // Actions
    const val PHONE_VALID_ACTION = "OnrAppPhoneValidation"
    const val INTENT_FILTER_FOR_DASHBOARD_ACTIVITY = "onrHomeActivity"

    const val DEFAULT_COUNTRY_INDEX = 0
    const val USA_COUNTRY_INDEX = 2


    const val BLE_DEVICE_ADDRESS = "ble-device-address"

    const val EXTRA_BLE_DEVICE_ADDRESS = "bleAddress"
    const val EXTRA_BLE_DEVICE_NAME = "bleName"
    const val EXTRA_NOTIFICATION_MESSAGE = "notification_message"
    const val EXTRA_NOTIFICATION_TITLE = "notification_title"
    const val EXTRA_NAVIGATION_INTENT = "navigation_intent"
    const val EXTRA_BLE_DEVICE_LIST = "device_list"
    const val IS_FROM_DASHBOARD = "is_from_dashboard"
    const val ONR_FITNESS_ACTIVITY = "com.renvaria.android.onr.dashboard"

    const val PROFILE_IMAGE_FILENAME = "_profile_img.jpg"

    /**
     * The fitness and session notifications use different IDs, so posting one does not replace the
     * other.
     */
    const val FITNESS_SYNC_NOTOFICATION_ID = 108

    const val SESSION_SYNC_NOTOFICATION_ID = 3

    /**
     * This channel ID and the one below name notification channels. On Android O and later, a
     * notification needs a channel.
     */
    const val ID_FITNESS_SYNC_NOTIFICATION_CHANNEL = "fitness_sync_notification_channel"

    const val ID_SESSION_SYNC_NOTIFICATION_CHANNEL = "session_sync_notification_channel"

    /**
     * ONRApplication uses this tag when it schedules the periodic fitness sync with
     * GcmNetworkManager.
     */
    const val TAG_FITNESS_SYNC = "fitness_sync"

    const val WALKING_STRIDE_LENGTH_CONSTANT = 0.413

    const val RUNNING_STRIDE_LENGTH_CONSTANT = 0.415

    /**
     * modes
     *
     */
    const val MODE_RESTING = 0

}
