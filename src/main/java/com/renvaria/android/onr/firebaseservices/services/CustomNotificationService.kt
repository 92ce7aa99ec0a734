/*
 * Runs as a started service that turns a JSON payload under the "data" extra into a system
 * notification. handleIntent parses the payload into CustomNotifiacationModel with Gson. If the
 * model has a media URL, Glide loads the image as a bitmap asynchronously and the notification is
 * built in its callback; otherwise it is built at once. showCustomNotification picks an activity
 * intent from the model's targetScreen, logs an analytics tap event and posts the notification on
 * a fixed channel. Every path ends in stopSelf, whether after posting or after an unusable payload
 * or failed image.
 */
package com.renvaria.android.onr.firebaseservices.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renvaria.android.onr.R
import com.renvaria.android.onr.firebaseanalytics.FirebaseEventParams
import com.renvaria.android.onr.firebaseanalytics.FirebaseLog
import com.renvaria.android.onr.firebaseservices.model.CustomNotifiacationModel
import com.renvaria.android.onr.utils.ONRUtils
import com.google.gson.Gson

class CustomNotificationService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Shared by the notification builder and the channel created on Android O and later; the two
     * must match or the notification is not shown on those versions.
     */
    private val channelId = "onr_fcm_default_channel"

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        handleIntent(intent)
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // start requests are pending, so an interrupted payload is dropped rather than
        // redelivered.
        return Service.START_NOT_STICKY
    }

    private fun handleIntent(intent: Intent) {

        val bundle = intent.extras
        if (bundle != null) {
            // An absent or empty payload, or JSON that gives no model, posts nothing and the
            // service stops itself.
            val notification = bundle.getString("data")
            if (notification != null && notification.isNotEmpty()) {
                // The payload is the whole JSON string; Gson maps it onto
                // CustomNotifiacationModel, and the unmodified string is later forwarded to the
                // tapped activity.
                val model = Gson().fromJson(notification, CustomNotifiacationModel::class.java)

                if (model != null) {
                    if (!TextUtils.isEmpty(model.mediaUrl)) {
                        // Glide loads the image asynchronously, so handleIntent returns before the
                        // bitmap arrives, and the service stays started until one of these
                        // callbacks runs and ends with stopSelf.
                        Glide.with(this).asBitmap().load(model.mediaUrl).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap,
                                                         transition: Transition<in Bitmap>?) {
                                showCustomNotification(intent, resource, model, notification)
                            }

                            // A failed image download posts nothing at all, not even a text-only
                            // notification, and just stops the service.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                Log.e(TAG, "Image download failed")
                                stopSelf()
                            }

                        })
                    } else {
                        showCustomNotification(intent, null, model, notification)
                    }
                    // Returning skips the stopSelf below, because the service must stay alive for
                    // a pending image load; both branches stop it themselves.
                    return
                }
            }
        }
        stopSelf()
    }

    /**
     * Show Notification Based on the target screen in the model
     */
    private fun showCustomNotification(intent: Intent, bitmap: Bitmap?, model: CustomNotifiacationModel, notification: String) {
        val notificationIntent: Intent
        if (model.targetScreen == "-1") { //Show Notification Menu
            notificationIntent = Intent()
            notificationIntent.action = "reflexHomeActivity"
            // putExtras copies the starting intent's extras, including the original data payload,
            // so the target activity receives the JSON under both data and CustomNotification.
            notificationIntent.putExtras(intent)
            // FIREBASE ANALYTICS[KH-tap-Notification-menu-Open_NotificationDialog]
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription(FirebaseEventParams.Description.OPEN_NOTIFICATION_DIALOG)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))
            notificationIntent.putExtra("CustomNotification", notification)

        } else if (model.targetScreen == "0") {
            notificationIntent = Intent()
            notificationIntent.action = "ReflexfitnessActivityIF"
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            // For targetScreen "0" and title "Run" this logs the description open_0_Run; a null
            // title concatenates as null, giving open_0_null. The following branches build their
            // descriptions the same way.
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))

        } else if (model.targetScreen == "1") {//Leaderboard Activity
            notificationIntent = Intent()
            notificationIntent.action = "LeaderboardWebActivity"
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))

        } else if (model.targetScreen == "2") {//Timeline Fragment
            notificationIntent = Intent()
            notificationIntent.action = "ReflexTimelineIF"
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))

        } else if (model.targetScreen == "3") {//Leaderboard Fragment
            notificationIntent = Intent()
            notificationIntent.action = "ReflexLeaderboardIF"
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))

        } else if (model.targetScreen == "4") {
            notificationIntent = Intent()
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))


        } else if (model.targetScreen == "5") {// Sleep Activity
            notificationIntent = Intent()
            notificationIntent.action = "ReflexSleepActivityIF"
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))

        } else if (model.targetScreen == "6") {// Band Settings Fragment
            notificationIntent = Intent()
            notificationIntent.action = "ReflexBandSettingIF"
            notificationIntent.putExtras(intent)
            notificationIntent.putExtra("CustomNotification", notification)
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription("open" + "_" + model.targetScreen + "_" + model.title)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))

        } else {
            // Fallback for every unrecognized or null targetScreen; unlike the numbered branches
            // it does not attach the CustomNotification extra, so only the copied extras reach the
            // home activity.
            notificationIntent = Intent()
            notificationIntent.action = "reflexHomeActivity"
            notificationIntent.putExtras(intent)
            // FIREBASE ANALYTICS[KH-tap-Notification-menu-"Open_Main_home_dashboard"]
            ONRUtils.logFirebaseAnalyticEvent(FirebaseLog()
                    .setEventName(FirebaseEventParams.EventName.KH_TAP)
                    .setScreenName(FirebaseEventParams.ScreenName.NOTIFICATION_MENU_SCREEN)
                    .setDescription(FirebaseEventParams.Description.OPEN_MAIN_HOME_DASHBOARD)
                    .setUiElementName(FirebaseEventParams.UiElementName.NOTIFICATION_MENU))
        }


        // Request code 0 is reused for every notification, and FLAG_ONE_SHOT lets this
        // PendingIntent be sent only once, on the first tap.
        val contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        // A null title or message simply leaves that field unset on the notification.
        if (null != model.title) {
            notificationBuilder.setContentTitle(model.title)
        }
        if (null != model.message) {
            notificationBuilder.setContentText(model.message)
        }
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
        notificationBuilder.setContentIntent(contentIntent)

        // With a bitmap, BigPictureStyle shows it and uses the message as summary text when
        // present. Without one, BigTextStyle expands a non-null message, and with neither the
        // default collapsed layout stays.
        if (bitmap != null) {

            if (null != model.message) {
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                        .setSummaryText(model.message))
            } else {
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))

            }

        } else {
            if (null != model.message) {
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle()
                        .bigText(model.message))
            }
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A fixed id means each new notification from this service replaces the one it posted
        // before instead of stacking.
        val id = 0

        // Notification channels exist only from Android 8.0 (API 26); creating the channel again
        // on each post does not reset settings the user changed for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Reflex notification", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(id, notificationBuilder.build())
        // The service is stopped once the notification is handed to NotificationManager; the
        // posted notification stays until it is dismissed or tapped, since auto-cancel is set.
        stopSelf()
    }

    companion object {

        private val TAG = CustomNotificationService::class.java.simpleName
    }

}
