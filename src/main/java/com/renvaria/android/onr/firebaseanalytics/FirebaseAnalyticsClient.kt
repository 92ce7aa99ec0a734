/*
 * Wraps the FirebaseAnalytics instance behind a lazily created singleton, through which callers
 * log events, set user properties and set the user id. The FirebaseAnalytics reference lives in
 * the companion object, so every caller shares it. initAnalytics must run first, because
 * logFirebaseEvent, putFirebaseUserProperty and setFirebaseUserId each throw RuntimeException
 * while that reference is null. Failures inside the first two are caught and only logged, while
 * setFirebaseUserId lets exceptions from the SDK propagate.
 */
package com.renvaria.android.onr.firebaseanalytics

import android.content.Context
import android.util.Log
import com.renvaria.android.onr.preference
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsClient private constructor() {

    /**
     * Stores the SDK instance for the whole process, then applies the user id kept in preference.
     */
    fun initAnalytics(context: Context) {
        mFirebaseAnalyticsClient = FirebaseAnalytics.getInstance(context)

        // Returning here leaves the reference null, so later calls still fail with the "not
        // initialized" exception.
        if (mFirebaseAnalyticsClient == null) {
            Log.e(TAG, "Analytics Client could not be initialized.")
            return
        }
        // A null user id clears it. The phone number and the session id are not given to analytics:
        // the one is personal, the other signs every request to the backend.
        val userId: String? = preference.userId
        setFirebaseUserId(userId)
    }

    /**
     * The event is sent under the string from log.getEventName(), with parameters from
     * log.toBundle().
     */
    fun logFirebaseEvent(log: FirebaseLog) {
        if (mFirebaseAnalyticsClient == null) {
            throw RuntimeException("FirebaseAnalyticsClient is not initialized. Please call initAnalytics().")
        }
        // A null event name makes the !! throw a NullPointerException inside this try, so it is
        // only logged and the event is dropped.
        try {
            mFirebaseAnalyticsClient!!.logEvent(
                log.getEventName()!!.textValue(), log.toBundle()
            )
            Log.d("firebase", log.getEventName()!!.textValue())
        } catch (e: Exception) {
            Log.d(TAG, "Firebase analytics failed" + e.message)
        }
    }

    fun putFirebaseUserProperty(propertyKey: FirebaseUserProperty.KeyName, value: String) {
        if (mFirebaseAnalyticsClient == null) {
            throw RuntimeException("FirebaseAnalyticsClient is not initialized. Please call initAnalytics().")
        }
        try {
            // The property is set under the key's string from textValue(), not the enum constant's
            // name.
            mFirebaseAnalyticsClient!!.setUserProperty(propertyKey.textValue(), value)
        } catch (e: Exception) {
            Log.d(TAG, "Firebase analytics failed", e)
        }
    }

    /**
     * Unlike the two methods above, this has no try, so an SDK exception reaches the caller.
     */
    fun setFirebaseUserId(userId: String?) {
        if (mFirebaseAnalyticsClient == null) {
            throw RuntimeException("FirebaseAnalyticsClient is not initialized. Please call initAnalytics().")
        }

        if (userId == null) {
            mFirebaseAnalyticsClient!!.setUserId(null)
        } else {
            mFirebaseAnalyticsClient!!.setUserId(userId)
        }
    }

    companion object {
        /**
         * Held in the companion, so any FirebaseAnalyticsClient object uses the one reference set
         * by initAnalytics.
         */
        private var mFirebaseAnalyticsClient: FirebaseAnalytics? = null
        private val TAG: String = FirebaseAnalyticsClient::class.java.simpleName
        private var ourInstance: FirebaseAnalyticsClient? = null

        val instance: FirebaseAnalyticsClient
            get() {
                // Created on first access. Every later access returns that same object.
                if (ourInstance == null) ourInstance = FirebaseAnalyticsClient()
                return ourInstance!!
            }
    }
}
