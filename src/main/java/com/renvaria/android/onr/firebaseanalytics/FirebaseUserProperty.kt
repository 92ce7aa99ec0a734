package com.renvaria.android.onr.firebaseanalytics

/**
 * Names of the user properties sent to Firebase.
 */
class FirebaseUserProperty {

    enum class KeyName(internal var textValue: String) {
        USER_PHONE_NUMBER("user_phone_number"),
        USER_SESSION_ID("user_session_id");

        fun textValue(): String {
            return textValue
        }
    }
}
