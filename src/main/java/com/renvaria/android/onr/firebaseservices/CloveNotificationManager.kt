/*
 * Builds and posts the app's notifications and, for some message kinds, records them in the local
 * inbox first. Each public notify method prepares a navigation intent, wraps it with the title and
 * message as extras of an intent for NotificationActivity, turns that into a PendingIntent and
 * hands it to one of two buildAndShowNotification overloads, which post on a single channel. One
 * shared counter, notificationCount, serves as the notification id, and that id plus one serves as
 * the PendingIntent request code. The PendingIntent must therefore be created before the overload
 * increments the counter. Custom notifications are not built here; the model is passed as JSON to
 * a service that posts them.
 */
package com.renvaria.android.onr.firebaseservices

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.renvaria.android.onr.R
import com.renvaria.android.onr.firebaseservices.event.FitnessCheerEvent
import com.renvaria.android.onr.firebaseservices.model.CloveInboxMessageTypes
import com.renvaria.android.onr.firebaseservices.model.CloveInboxPersistenceManager
import com.renvaria.android.onr.firebaseservices.model.CustomNotifiacationModel
import com.renvaria.android.onr.firebaseservices.model.FitnessCMCheerCloverMessage
import com.renvaria.android.onr.firebaseservices.model.InboxMessageModel
import com.renvaria.android.onr.firebaseservices.services.CustomNotificationService
import com.renvaria.android.onr.timeline.ReminderInfoService
import com.renvaria.android.onr.ui.activity.NotificationActivity
import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.fastlane.dashboard.ActivityFastlaneHome
import com.google.gson.Gson

/**
 * A single shared instance is reached through getInstance, and the private constructor blocks
 * other instances; separate instances would each count from 0 and hand out clashing notification
 * ids.
 */
class CloveNotificationManager private constructor() {

    /**
     * Every notification goes to this one channel, and on Android O and later both builders create
     * the channel before each post.
     */
    private val channelId = "onr_fcm_default_channel"  // The id of the channel.

    /**
     * Id for the next notification, increased after each post. It starts at 0 whenever the
     * instance is created, so ids restart in each new process. Distinct ids keep earlier
     * notifications on screen, because posting with an existing id replaces that notification.
     */
    private var notificationCount: Int = 0

    companion object {
        val NOTIFICAITON_ID_KEY = "notification-id-for-removal"

        /**
         * Created eagerly when the companion object is initialised, so getInstance only returns it
         * and never constructs one.
         */
        private val instance: CloveNotificationManager = CloveNotificationManager()

        @Synchronized
        fun getInstance(): CloveNotificationManager {
            return instance
        }
    }

    /**
     * Saves the message to the inbox as a GENERIC_MESSAGE, passing empty strings for the three
     * middle fields. It then posts through the overload that builds its own PendingIntent, so a
     * tap leads through NotificationActivity to the onrHomeActivity action.
     */
    fun notifyGenericMessage(
        context: Context,
        title: String,
        fullMessage: String,
        timeStamp: Long
    ) {
        val inboxMessgeModel = InboxMessageModel(
            fullMessage,
            CloveInboxMessageTypes.GENERIC_MESSAGE,
            "",
            "",
            "",
            title,
            timeStamp
        )
        // The inbox entry is written before the notification is built, so it stays stored even if
        // posting throws.
        CloveInboxPersistenceManager.instance.addMessageToInbox(context, inboxMessgeModel)

        buildAndShowNotification(
            context,
            R.drawable.contact,
            title,
            fullMessage,
            CloveInboxMessageTypes.GENERIC_MESSAGE
        )
    }

    /**
     * Stores the message in the inbox under GENERIC_MESSAGE but posts it tagged RUN_REMAINDER,
     * with ActivityFastlaneHome as the tap target. It then starts ReminderInfoService.
     */
    fun notifyRunRemainderMessage(context:Context,title: String,
                                  fullMessage: String,
                                  timeStamp: Long){
        val inboxMessgeModel = InboxMessageModel(
            fullMessage,
            CloveInboxMessageTypes.GENERIC_MESSAGE, "", "", "", title,
            timeStamp
        )

        CloveInboxPersistenceManager.instance.addMessageToInbox(context, inboxMessgeModel)

        // Explicit target with is_from_dashboard and isFromNotification both true. SINGLE_TOP lets
        // an instance already at the top of the stack receive the intent instead of a new one
        // being stacked on it.
        val targetIntent = Intent(context, ActivityFastlaneHome::class.java)
        targetIntent.putExtra("is_from_dashboard", true)
		targetIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        targetIntent.putExtra("isFromNotification", true)
        val notificationIntent = Intent(context, NotificationActivity::class.java)
        notificationIntent.putExtra("notification_title", title)
        notificationIntent.putExtra("notification_message", fullMessage)
        notificationIntent.putExtra("navigation_intent", targetIntent)
        // The request code is the id the coming post will use, plus one. With notificationCount at
        // 4, this PendingIntent gets code 5, the notification is posted as id 4, and the counter
        // then becomes 5.
        val contentIntent = PendingIntent.getActivity(
            context, notificationCount + 1,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        buildAndShowNotification(
            context,
            R.drawable.contact,
            title,
            fullMessage,
            CloveInboxMessageTypes.RUN_REMAINDER,
            contentIntent
        )
        // The service is started after the notification is posted, once for every reminder
        // message, and is given no extras.
        startRunRemainderService(context)


    }

    private fun startRunRemainderService(context: Context) {
        context.startService(Intent(context, ReminderInfoService::class.java))
    }

    /**
     * Posts without saving anything to the inbox and with no type, using the default home
     * navigation built by the five-argument overload.
     */
    fun notify(context: Context, title: String, message: String, icon: String) {
        buildAndShowNotification(context, R.drawable.contact, title, message, null)
    }

    /**
     * Builds its own tap target: an implicit intent for the onrHomeActivity action, wrapped into a
     * NotificationActivity intent. It then posts under id notificationCount and increments the
     * counter.
     */
    private fun buildAndShowNotification(
        context: Context,
        small_icon: Int,
        title: String,
        full_message: String,
        type: CloveInboxMessageTypes?
    ) {
        val targetIntent = Intent("onrHomeActivity")
		targetIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        val notificationIntent = Intent(context, NotificationActivity::class.java)
        notificationIntent.putExtra("notification_title", title)
        notificationIntent.putExtra("notification_message", full_message)
        notificationIntent.putExtra("navigation_intent", targetIntent)

        // Android ignores extras when matching PendingIntents, so the request code follows this
        // notification's id (offset by one to stay clear of the 0 used elsewhere). Each
        // notification then keeps its own title, message and navigation intent.
        val contentIntent = PendingIntent.getActivity(
            context, notificationCount + 1,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Auto-cancel removes the notification once tapped. BigTextStyle shows the full message
        // when the notification is expanded, while setContentText supplies the collapsed single
        // line.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(small_icon)
            .setContentTitle(title)
            .setContentText(full_message)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(full_message))
            .setColor(ContextCompat.getColor(context, R.color.mtrl_btn_transparent_bg_color))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(contentIntent)

        builder.setSmallIcon(small_icon)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        builder.setContentTitle(title)
        builder.color = ContextCompat.getColor(context, R.color.mtrl_btn_transparent_bg_color)
        builder.setContentText(full_message).setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(full_message)
        )
        builder.setAutoCancel(true)


        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // When sdk version is large or equal to oreo, create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel object
            val name = "Reflex notification" // The user-visible name of the channel.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, name, importance)
            // Creating a channel whose id already exists keeps the existing channel and any
            // importance the user set, so repeating this on each post leaves those choices in
            // place.
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Issue the notification
        notificationManager.notify(notificationCount++, builder.build())
    }

    /**
     * Same build as the other overload, but it uses the caller's PendingIntent. Callers compute it
     * from notificationCount + 1 before calling, and that still matches this post's id because the
     * counter is only incremented at the final notify.
     */
    private fun buildAndShowNotification(
        context: Context,
        small_icon: Int,
        title: String,
        full_message: String,
        type: CloveInboxMessageTypes,
        clickIntent: PendingIntent
    ) {


        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(small_icon)
            .setContentTitle(title)
            .setContentText(full_message)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(full_message))
            .setColor(ContextCompat.getColor(context, R.color.mtrl_btn_transparent_bg_color))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(clickIntent)

        builder.setSmallIcon(small_icon)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        builder.setContentTitle(title)
        builder.color = ContextCompat.getColor(context, R.color.mtrl_btn_transparent_bg_color)
        builder.setContentText(full_message).setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(full_message)
        )
        builder.setAutoCancel(true)


        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // When sdk version is large or equal to oreo, create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel object
            val name = "Reflex notification" // The user-visible name of the channel.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, name, importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Issue the notification
        notificationManager.notify(notificationCount++, builder.build())
    }

    /**
     * Posts without an inbox entry. A tap goes through NotificationActivity to the
     * com.renvaria.android.onr.dashboard action, with tab_pos 2, is_from_dashboard and
     * isFromNotification set.
     */
    fun notifyFitnessCloversAcceptReject(context: Context, title: String, fullMessage: String) {
        val targetIntent = Intent()
        targetIntent.action = "com.renvaria.android.onr.dashboard"
        targetIntent.putExtra("is_from_dashboard", true)
        targetIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        targetIntent.putExtra("tab_pos", 2)
        targetIntent.putExtra("isFromNotification", true)
        val notificationIntent = Intent(context, NotificationActivity::class.java)
        notificationIntent.putExtra("notification_title", title)
        notificationIntent.putExtra("notification_message", fullMessage)
        notificationIntent.putExtra("navigation_intent", targetIntent)
        val contentIntent = PendingIntent.getActivity(
            context, notificationCount + 1,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        buildAndShowNotification(
            context,
            R.drawable.contact,
            title,
            fullMessage,
            CloveInboxMessageTypes.FITNESS_ACCEPT_REJECT_MESSAGE,
            contentIntent
        )


    }

    /**
     * Announces the cheer on the shared event bus first. It then posts a notification titled with
     * the sender's user name, which opens the dashboard action at tab_pos 1.
     */
    fun notifyFitnessCheerClover(
        context: Context,
        fitnessCMCheerCloverMessage: FitnessCMCheerCloverMessage
    ) {

        val fitnessCheerEvent = FitnessCheerEvent()
        // Each !! throws a NullPointerException when its field is null, and this happens before
        // the event or the notification is produced. A message missing any one of these four
        // fields therefore yields neither.
        fitnessCheerEvent.sender = fitnessCMCheerCloverMessage.senderUserName!!
        fitnessCheerEvent.type = fitnessCMCheerCloverMessage.type!!
        fitnessCheerEvent.fitnessMessagedId = fitnessCMCheerCloverMessage.fitnessMessageId!!
        fitnessCheerEvent.fullMessage = fitnessCMCheerCloverMessage.message!!
        // The event time is taken when the message is handled on this device, not read from the
        // message.
        fitnessCheerEvent.timeStamp = System.currentTimeMillis()

        EventBusManager.instance.eventBus.post(fitnessCheerEvent)

        // Unlike the accept/reject case, this target carries no is_from_dashboard extra.
        val targetIntent = Intent()
        targetIntent.action = "com.renvaria.android.onr.dashboard"
        targetIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        targetIntent.putExtra("tab_pos", 1)
        targetIntent.putExtra("isFromNotification", true)
        val notificationIntent = Intent(context, NotificationActivity::class.java)
        notificationIntent.putExtra(
            "notification_title",
            fitnessCMCheerCloverMessage.senderUserName
        )
        notificationIntent.putExtra("notification_message", fitnessCMCheerCloverMessage.message)
        notificationIntent.putExtra("navigation_intent", targetIntent)
        // Created before buildAndShowNotification increments the counter, so the request code
        // equals the new notification's id plus one, as in the other callers.
        val contentIntent = PendingIntent.getActivity(
            context, notificationCount + 1,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // This is the only caller that passes the launcher mipmap as the small icon; every other
        // path uses the contact drawable.
        buildAndShowNotification(
            context,
            R.mipmap.ic_launcher,
            fitnessCMCheerCloverMessage.senderUserName!!,
            fitnessCMCheerCloverMessage.message!!,
            CloveInboxMessageTypes.FITNESSBUDDY_CHEER_MESSAGE,
            contentIntent
        )
    }

    /**
     * The visible notification comes from CustomNotificationService, which receives only the
     * model; nothing is stored in the inbox and notificationCount is left unchanged.
     */
    fun notifyCustomNotification(
        context: Context, title: String, fullMessage:
        String, customNotifiacationModel: CustomNotifiacationModel
    ) {
        val targetIntent = Intent()
        targetIntent.putExtra("is_from_dashboard", true)
        targetIntent.action = "reflexHomeActivity"
        targetIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        targetIntent.putExtra("isFromNotification", true)
        val notificationIntent = Intent(context, NotificationActivity::class.java)
        notificationIntent.putExtra("notification_title", title)
        notificationIntent.putExtra("notification_message", fullMessage)
        notificationIntent.putExtra("navigation_intent", targetIntent)
        val contentIntent = PendingIntent.getActivity(
            context, 0,
            notificationIntent, PendingIntent.FLAG_NO_CREATE
        )
        buildAndShowCustomNotification(context, customNotifiacationModel)

    }

    /**
     * Serialises the whole model with Gson into a JSON string stored under the data key. It then
     * starts CustomNotificationService with it, so the service has to parse that string back into
     * the same model shape.
     */
    private fun buildAndShowCustomNotification(
        context: Context,
        customNotifiacationModel: CustomNotifiacationModel
    ) {
        //Getting all the custom notification data that is configurable
        val notificationIntent =
            Intent(context, CustomNotificationService::class.java)
        val bundle = Bundle()
        // A new Gson instance is made on each call; the output holds only the model's serialisable
        // fields.
        val data = Gson().toJson(customNotifiacationModel)
        bundle.putString("data", data)
        notificationIntent.putExtras(bundle)
        context.startService(notificationIntent)
    }

}
