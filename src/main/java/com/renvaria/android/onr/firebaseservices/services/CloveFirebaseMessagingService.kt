package com.renvaria.android.onr.firebaseservices.services

import com.renvaria.android.onr.firebaseservices.CloveNotificationManager
import com.renvaria.android.onr.firebaseservices.model.CloveInboxMessageTypes
import com.renvaria.android.onr.firebaseservices.model.CustomNotifiacationModel
import com.renvaria.android.onr.firebaseservices.model.FitnessCMCheerCloverMessage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

/**
 * Receives the push messages and hands each to CloveNotificationManager by its kind: a message with
 * a targetScreen is a custom notification, the others name their kind in "type"
 * (CloveInboxMessageTypes) and carry "title" and "message"; a message with only a notification part
 * is shown as it is.
 */
class CloveFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val manager = CloveNotificationManager.getInstance()
        val title = data["title"] ?: ""
        val message = data["message"] ?: ""
        when {
            data.containsKey("targetScreen") -> manager.notifyCustomNotification(this, title, message,
                Gson().fromJson(Gson().toJson(data), CustomNotifiacationModel::class.java))
            data["type"] == CloveInboxMessageTypes.GENERIC_MESSAGE.name ->
                manager.notifyGenericMessage(this, title, message, remoteMessage.sentTime)
            data["type"] == CloveInboxMessageTypes.RUN_REMAINDER.name ->
                manager.notifyRunRemainderMessage(this, title, message, remoteMessage.sentTime)
            data["type"] == CloveInboxMessageTypes.FITNESS_ACCEPT_REJECT_MESSAGE.name ->
                manager.notifyFitnessCloversAcceptReject(this, title, message)
            data["type"] == CloveInboxMessageTypes.FITNESSBUDDY_CHEER_MESSAGE.name ->
                manager.notifyFitnessCheerClover(this, Gson().fromJson(Gson().toJson(data), FitnessCMCheerCloverMessage::class.java))
            remoteMessage.notification != null -> remoteMessage.notification!!.let {
                manager.notify(this, it.title ?: "", it.body ?: "", it.icon ?: "")
            }
        }
    }
}
