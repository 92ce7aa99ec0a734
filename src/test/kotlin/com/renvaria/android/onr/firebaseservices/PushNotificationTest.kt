/*
 * The tests deliver Firebase intents by resolving the service the app declares for an action and
 * running it through PairedApp, then read what the NotificationManager shadow shows. tapped()
 * follows a notification's content intent, going through NotificationActivity when that is the
 * target, to the activity class it finally opens. The token test cuts the network and closes the
 * session so uploads fail. It then counts failures in the upload service's log, and POSTs on the
 * server, to check when retries happen. The other tests check, per message type, the title, text
 * and opened screen, plus the analytics user and events, the inbox order, and that each
 * notification keeps its own extras.
 */
package com.renvaria.android.onr.firebaseservices

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ListView
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject
import com.renvaria.android.fitnessbuddies.fragments.NotificationFragment
import com.renvaria.android.onr.R
import com.renvaria.android.onr.firebaseservices.services.CustomNotificationService
import com.renvaria.android.onr.firebaseservices.services.UploadFcmRegIdToServer
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.ui.activity.FitnessActivity
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.fastlane.dashboard.ActivityFastlaneHome
import io.fabric.sdk.android.Fabric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.StandIn
import java.time.Duration

/** Push: the token reaching the server, each message's notification and the screen its tap opens, analytics. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    /**
     * Runs after every test, whatever the test started.
     */
    @After fun close() = PairedApp.close()

    /**
     * A getter, so every use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the service the app declares for the action with the extras, as the push service does. */
    private fun deliver(action: String, data: Map<String, String> = emptyMap()) {
        // Clearing first lets tapped()'s single() see only this delivery's notification.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        val intent = Intent(action).setPackage(app.packageName)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // resolveService finds the service this package declares for the action, and !! fails if
        // there is none. setClassName then makes the intent explicit, so PairedApp.run starts
        // exactly that service.
        PairedApp.run(intent.setClassName(app, app.packageManager.resolveService(intent, 0)!!.serviceInfo.name))
    }

    /** The activity class the intent opens (an alias's target). */
    private fun opened(intent: Intent): String = intent.component?.className
        ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { it.targetActivity ?: it.name }

    /** The title and text of the notification shown, and the screen its tap opens. */
    private fun tapped(): Triple<String, String, String> {
        // single() fails when no notification, or more than one, is showing.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(shown.contentIntent).savedIntent
        // When the tap targets NotificationActivity, that activity is started and the intent it
        // starts next is read. This way the result names the screen the user finally reaches. Any
        // other target is returned as it is.
        val screen = if (opened(tap) == com.renvaria.android.onr.ui.activity.NotificationActivity::class.java.name) {
            PairedApp.start<Activity>(tap)
            opened(AppDriver.nextIntent()!!)
        } else opened(tap)
        return Triple(shadowOf(shown).contentTitle.toString(), shadowOf(shown).contentText.toString(), screen)
    }

    /** The failed uploads the upload service has handled. */
    private fun failures() = ShadowLog.getLogsForTag(UploadFcmRegIdToServer::class.java.name).count { it.msg.startsWith("GCM Upload error") }

    /**
     * Counts only log lines that exactly match this user's token POST, so requests to other paths
     * are not counted.
     */
    private fun uploads(user: String) = StandIn.server.log.count { it == "POST /users/$user/fcm-token" }

    @Test fun aNewTokenIsUploadedAndAFailedUploadIsRetriedWhenBackOnlineThenAfterAMinute() {
        val me = PairedApp.signUp()
        // With the session closed, every upload fails even once the network is back.
        StandIn.server.closeSession(PreferenceManager.getInstance().sessionId)
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Setting a null active network makes the phone look offline.
        network.setActiveNetworkInfo(null)

        // The token event stores the current instance id token in the preferences before any
        // upload is tried.
        deliver("com.google.firebase.INSTANCE_ID_EVENT")
        assertEquals(FirebaseInstanceId.getInstance().token, preference.fcmRegistartionId)
        // Runs the upload service that the token event started.
        PairedApp.run(PairedApp.startedService(UploadFcmRegIdToServer::class.java))
        StandIn.awaitMain { failures() == 1 }
        // offline: the next try waits for the network
        network.setActiveNetworkInfo(online)
        // The connectivity broadcast triggers the second try. It fails too, because the session is
        // still closed.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        StandIn.awaitMain { failures() == 2 }
        // online: the next try is a minute later
        PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession(me))
        // After 59 seconds there are still only the two failed POSTs, so the timed retry has not
        // run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(2, uploads(me))
        assertFalse(preference.fcmregistrationToServerOk)
        // One more second reaches the full minute and lets the retry go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandIn.awaitMain { preference.fcmregistrationToServerOk }
        // single() fails if the server keeps zero or several tokens for the user. The one kept
        // must be the current token.
        val kept = StandIn.server.collection("fcm_tokens").map { it as JsonObject }.single { it.get("userId").asString == me }
        assertEquals(FirebaseInstanceId.getInstance().token, kept.get("registrationId").asString)
    }

    @Test fun eachPushMessageShowsItsNotificationAndItsTapOpensItsScreenAndTheInboxListsThem() {
        val me = PairedApp.signUp()
        // the app's next start gives analytics the user, but not the session that signing up opened nor the phone number
        app.onCreate()
        assertEquals(me, FirebaseAnalytics.getInstance(app).userId)
        assertEquals(emptyMap<String, String>(), FirebaseAnalytics.getInstance(app).userProperties)
        val dashboard = PairedApp.dashboard().second as DashboardActivity
        assertNotNull(Fabric.getKit(Crashlytics::class.java))
        // The token is uploaded before any message arrives, as on a real device.
        PairedApp.run(PairedApp.startedService(UploadFcmRegIdToServer::class.java))
        await { preference.fcmregistrationToServerOk }

        // Each delivery clears the earlier notifications, so tapped() reads only the newest one.
        deliver(FirebaseMessaging, mapOf("type" to "GENERIC_MESSAGE", "title" to "Hello", "message" to "Welcome aboard"))
        assertEquals(Triple("Hello", "Welcome aboard", DashboardActivity::class.java.name), tapped())
        deliver(FirebaseMessaging, mapOf("type" to "RUN_REMAINDER", "title" to "Run today", "message" to "5 km easy"))
        assertEquals(Triple("Run today", "5 km easy", ActivityFastlaneHome::class.java.name), tapped())
        deliver(FirebaseMessaging, mapOf("type" to "FITNESS_ACCEPT_REJECT_MESSAGE", "title" to "Buddy", "message" to "Ravi accepted"))
        assertEquals(Triple("Buddy", "Ravi accepted", DashboardActivity::class.java.name), tapped())
        // a buddy's cheer, as the server keeps it for this device's token
        StandIn.post("buddy-1", "social/messages", """{"toUserId": "$me", "message": "Go go go"}""")
        // The last push the server recorded for this device's token is taken. Its data object is
        // delivered unchanged as string extras.
        val cheer = StandIn.server.collection("pushes").map { it as JsonObject }
            .last { it.get("registrationId").asString == FirebaseInstanceId.getInstance().token }.getAsJsonObject("data")
        deliver(FirebaseMessaging, cheer.keySet().associateWith { cheer.get(it).asString })
        // The title is the sender's id, "buddy-1".
        assertEquals(Triple("buddy-1", "Go go go", DashboardActivity::class.java.name), tapped())

        // This message has targetScreen and no type, and is shown only after
        // CustomNotificationService runs.
        deliver(FirebaseMessaging, mapOf("targetScreen" to "0", "title" to "Steps", "message" to "See your week"))
        PairedApp.run(PairedApp.startedService(CustomNotificationService::class.java))
        assertEquals(Triple("Steps", "See your week", FitnessActivity::class.java.name), tapped())
        // Following the tap logs kh_tap, with a description built as "open_" + targetScreen + "_"
        // + title. Here that is "open_0_Steps".
        val event = FirebaseAnalytics.getInstance(app).events.last()
        assertEquals("kh_tap", event.name)
        assertEquals(mapOf("kh_screen_name" to "notification_menu_screen", "kh_description_key" to "open_0_Steps",
            "kh_ui_element_name" to "notification_menu"), event.params.keySet().associateWith { event.params.getString(it) })

        // Opens the buddies tab. The notification list is a child fragment of the container's
        // fragment.
        dashboard.buddiesClicked(null)
        // Looks only at a NotificationFragment that is already resumed, so its view exists.
        fun notifications() = dashboard.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager?.fragments
            ?.firstOrNull { it is NotificationFragment && it.isResumed }
        await { notifications() != null }
        val inbox = notifications()!!.view!!.findViewById<ListView>(com.renvaria.android.fitnessbuddies.R.id.itemList)
        // Newest first, each row as title + "\n" + message. Only the GENERIC_MESSAGE and
        // RUN_REMAINDER messages are listed.
        assertEquals(listOf("Run today\n5 km easy", "Hello\nWelcome aboard"), (0 until inbox.adapter.count).map { inbox.adapter.getItem(it) })
    }

    @Test fun anEarlierNotificationsTapKeepsItsOwnMessageWhenALaterOneIsShown() {
        PairedApp.signUp()
        deliver(FirebaseMessaging, mapOf("type" to "GENERIC_MESSAGE", "title" to "Hello", "message" to "Welcome aboard"))
        // Taken before the second delivery, whose cancelAll removes it from the shown list while
        // its PendingIntent is still kept.
        val hello = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        deliver(FirebaseMessaging, mapOf("type" to "GENERIC_MESSAGE", "title" to "Steps", "message" to "See your week"))
        val tap = shadowOf(hello.contentIntent).savedIntent
        // The earlier tap's extras must still hold its own title and message, not those of the
        // later notification.
        assertEquals("Hello" to "Welcome aboard", tap.getStringExtra("notification_title") to tap.getStringExtra("notification_message"))
    }
}

/**
 * Top-level and private, so only this file's deliveries use it as the message action.
 */
private const val FirebaseMessaging = "com.google.firebase.MESSAGING_EVENT"
