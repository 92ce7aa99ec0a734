/*
 * Handles a Firebase instance ID token refresh. It stores the new token in preferences and marks
 * it as not yet sent. If a user id is stored, it starts UploadFcmRegIdToServer with the user id
 * and token as extras.
 */
package com.renvaria.android.onr.firebaseservices.services

import android.content.Intent
import android.util.Log

import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class CloveFirebaseInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().token!!
        Log.d(TAG, "Refreshed token received")
        sendRegistrationToServer(refreshedToken)
    }


    private fun sendRegistrationToServer(token: String) {
        preference.fcmRegistartionId = token
        // Reset here so the flag turns true again only after UploadFcmRegIdToServer reports
        // success for this token.
        preference.fcmregistrationToServerOk = false
        val user_id = preference.userId
        if (!ONRUtils.isEmpty(user_id)) {
            val registrationIntent = Intent(this, UploadFcmRegIdToServer::class.java)
            registrationIntent.putExtra("userid", user_id)
            registrationIntent.putExtra("fcm-reg-key", token)
            startService(registrationIntent)
        }

    }

    companion object {
        private val TAG = CloveFirebaseInstanceIDService::class.java
                .name
    }

}
