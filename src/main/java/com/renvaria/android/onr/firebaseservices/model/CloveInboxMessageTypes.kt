package com.renvaria.android.onr.firebaseservices.model

/**
 * The kinds of push message the app shows; a message names its kind in its "type" field.
 */
enum class CloveInboxMessageTypes {
    GENERIC_MESSAGE,
    RUN_REMAINDER,
    FITNESS_ACCEPT_REJECT_MESSAGE,
    FITNESSBUDDY_CHEER_MESSAGE
}
