/*
 * Uploads the user id and FCM token through CoveOnboarding and keeps trying until the server
 * accepts them. onStartCommand takes both from the intent, falling back to preferences, clears any
 * earlier retry or receiver, then calls uploadRegIdToServer. An error leads either to a retry on
 * mHandler after TIME_BETWEEN_RETRIES_IN_SECONDS or, when offline, to a connectivity receiver that
 * retries once a connection appears. Success sets the preference flag and stops the service.
 */
package com.renvaria.android.onr.firebaseservices.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.util.Log

import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.FCMRegistrationReq
import com.renvaria.coveaccess.onboarding.model.FCMRegistrationRes

/**
 * This service takes the FCM registration ID and user id, and uploads them to the server.
 * It registers a listener for network connectivity change events, and stops itself when the
 * operation succeeds otherwise retries after a timeout.
 */
class UploadFcmRegIdToServer : Service() {
    /**
     * Kept across start commands: a redelivered or later intent overwrites them, while a null
     * intent leaves the previous values in place.
     */
    private var mUserId: String? = null
    private var mRegId: String? = null
    /**
     * Seconds; delayedRetryToServer multiplies by 1000, so each retry waits 60000 ms.
     */
    private val TIME_BETWEEN_RETRIES_IN_SECONDS = 60

    /**
     * Created with the service on the main thread's looper, so delayed retries run on the main
     * thread.
     */
    private val mHandler = Handler()
    /**
     * Non-null only while a connectivity receiver is registered.
     */
    private var mConnectivityReceiver: BroadcastReceiver? = null

    /**
     * Checks the network adapter availability.
     *
     * @return true if network is available
     */
    private val isNetConnected: Boolean
        get() {
            val mConnectivityManager = baseContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = mConnectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
        }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        if (mConnectivityReceiver != null) {
            baseContext.unregisterReceiver(mConnectivityReceiver)
            mConnectivityReceiver = null
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (intent != null) {
            mUserId = intent.getStringExtra("userid")
            mRegId = intent.getStringExtra("fcm-reg-key")
        }

        // The preference pair is used only when either extra is missing, and both values are then
        // replaced together.
        if (mUserId == null || mRegId == null) {
            mRegId = preference.fcmRegistartionId
            mUserId = preference.userId
            // Nothing can be uploaded without both values, so the service stops itself.
            if (ONRUtils.isEmpty(mUserId) || ONRUtils.isEmpty(mRegId)) {
                Log.d(TAG,
                        "Either user id or reg id is not available in service or preference, upload regid service is quitting. "
                                + mRegId + ", " + mUserId)
                stopSelf()
                return Service.START_NOT_STICKY
            }
        }
        // Any retry or receiver left from an earlier start is cleared so a new start request
        // begins with exactly one upload attempt.
        mHandler.removeCallbacksAndMessages(null)
        if (mConnectivityReceiver != null) {
            baseContext.unregisterReceiver(mConnectivityReceiver)
            mConnectivityReceiver = null
        }

        if (!ONRUtils.isEmpty(mUserId) && !ONRUtils.isEmpty(mRegId)) {
            uploadRegIdToServer()
        }

        // If the process is killed before stopSelf, the system restarts the service and redelivers
        // the last intent, so the upload resumes.
        return Service.START_REDELIVER_INTENT
    }

    private fun uploadRegIdToServer() {
        val fcmRegistrationReq = FCMRegistrationReq(mRegId, mUserId)
        CoveOnboarding.sendUserRegistrationTokenToServer(fcmRegistrationReq, object : CoveApiListener<FCMRegistrationRes, CoveApiErrorModel> {
            override fun onError(response: CoveApiErrorModel?) {
                handleGcmUploadError("Server Returned Error")
            }

            override fun onSuccess(response: FCMRegistrationRes?) {
                handleSuccess()
            }

        })
    }

    private fun handleSuccess() {
        preference.fcmregistrationToServerOk = true
        stopSelf()
    }

    private fun handleGcmUploadError(string: String) {
        Log.d(TAG, "GCM Upload error: $string")

        // With a network up, the failure is retried after the delay; otherwise any queued retry is
        // cancelled and the service waits for connectivity.
        if (isNetConnected) {
            delayedRetryToServer()
        } else {
            mHandler.removeCallbacksAndMessages(null)
            registerForNetworkConnectivityEvents()
        }
    }

    private fun registerForNetworkConnectivityEvents() {
        val mConnectivityManager = baseContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = mConnectivityManager.activeNetworkInfo
        // Connectivity is checked again here, so a network that came up meanwhile gets a delayed
        // retry instead of a receiver, and the null check keeps to one registered receiver.
        if (networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected) {
            delayedRetryToServer()
        } else if (mConnectivityReceiver == null) {
            mConnectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val mConnectivityManager = context
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = mConnectivityManager.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected) {
                        // The receiver stays registered after starting an upload; it is removed
                        // only by a later onStartCommand or by onDestroy.
                        uploadRegIdToServer()
                    }
                }
            }
            baseContext
                    .registerReceiver(mConnectivityReceiver,
                            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    private fun delayedRetryToServer() {
        mHandler.postDelayed({ uploadRegIdToServer() },
                (TIME_BETWEEN_RETRIES_IN_SECONDS * 1000).toLong())
    }

    companion object {
        private val TAG = UploadFcmRegIdToServer::class.java
                .name
    }
}
