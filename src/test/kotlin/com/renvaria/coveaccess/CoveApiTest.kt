/*
 * Exercises the backend client's events, error handling, session expiry and device registration
 * against StandIn.server. Each call delivers exactly one callback into Answer, and await keeps the
 * main looper running until it arrives. init points the client at the server through cove.api.url
 * before initCoveApi. A test that repoints it, as the unreachable case does, has to call
 * initCoveApi again, and the next test's init restores the server URL.
 */
package com.renvaria.coveaccess

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.renvaria.coveaccess.device.DeviceInfoManager
import com.renvaria.coveaccess.device.model.BleDeviceInfo
import com.renvaria.coveaccess.device.model.IOTUserDeviceReq
import com.renvaria.coveaccess.device.model.IOTUserDeviceRes
import com.renvaria.coveaccess.events.GetEventResponse
import com.renvaria.coveaccess.events.SubmitEventFormDataResponse
import com.renvaria.coveaccess.events.common.SubmitEventFormDataLocation
import com.renvaria.coveaccess.events.common.SubmitEventFormDataRequest
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.coveaccess.utils.CoveUtil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn
import java.net.ServerSocket

/** The backend client against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoveApiTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    /**
     * The application context, shared by client setup and the broadcast receiver.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(context)
    }

    /** Collects the one answer of a call. */
    private class Answer<T> : CoveApiListener<T, CoveApiErrorModel> {
        var success: T? = null
        var error: CoveApiErrorModel? = null
        override fun onSuccess(response: T) { success = response }
        override fun onError(error: CoveApiErrorModel) { this.error = error }
        fun await(): Answer<T> { StandIn.awaitMain { success != null || error != null }; return this }
    }

    /**
     * Reads all events and waits for the answer.
     */
    private fun events() = Answer<GetEventResponse>().also { CoveEvents.getAllEvents(it) }.await()

    /**
     * Joins the same event and form every time, with only the category changing.
     */
    private fun submit(category: String) = Answer<SubmitEventFormDataResponse>().also {
        CoveEvents.sumbitEventFormData("race_category",
            SubmitEventFormDataRequest("evt-riverside-marathon-2027", category, SubmitEventFormDataLocation(73.85f, 18.52f)), it)
    }.await()

    @Test fun eventsReadGivesTheServersEventWithItsForm() {
        val data = events().success!!.data
        val event = data.events[0]
        assertEquals("evt-riverside-marathon-2027", event.eventId)
        assertEquals("2027-02-14T05:30:00", event.eventStartDate)
        assertEquals("race_category", event.forms[0].formName)
        // The options come in the server's order: 42K, 21K, 10K, 5K.
        assertEquals(listOf("42K", "21K", "10K", "5K"), event.forms[0].fields[0].options.map { it.value })
    }

    @Test fun submittedFormIsReadBackForItsUserAndASecondOneChangesTheChoice() {
        PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession("user-events"))
        val joined = submit("10K")
        assertEquals(200, joined.success!!.code)
        assertEquals("evt-riverside-marathon-2027", joined.success!!.data.eventId)
        // A join returns an id, and the second submit has to keep it.
        assertNotNull(joined.success!!.data.raceJoinId)
        // Reads the event again and returns the options flagged selected for the signed-in user.
        fun selected() = events().success!!.data.events[0].forms[0].fields[0].options.filter { it.isSelected }.map { it.value }
        assertEquals(listOf("10K"), selected())

        val changed = submit("21K")
        // A second submit changes the category but keeps the same join id.
        assertEquals(joined.success!!.data.raceJoinId, changed.success!!.data.raceJoinId)
        assertEquals(listOf("21K"), selected())

        // another user's read shows none of them selected
        PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession("user-other"))
        // Options selected by one user are not shown as selected to another.
        assertEquals(emptyList<String>(), selected())
    }

    @Test fun errorAnswersAndAnUnreachableServerArriveInOnError() {
        // 100K is not among the options, so the server refuses the submit with 404.
        val rejected = submit("100K").error!!
        assertEquals(404, rejected.code)
        // The error's msg is CoveUtil's text for the status code.
        assertEquals(CoveUtil.getErrorMessage(404), rejected.msg)

        // Binds a free port and closes it straight away, so nothing listens there when the client
        // connects.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("cove.api.url", "http://127.0.0.1:$port/")
        // Re-initialised so the client picks up the new URL.
        CoveApi.initCoveApi(context)
        val unreachable = events()
        assertEquals(null, unreachable.success)
        // A connection failure reaches onError with code 0, because no status exists.
        assertEquals(0, unreachable.error!!.code)
    }

    @Test fun expiredSessionSendsTheSessionExpiryBroadcast() {
        var received = 0
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { received++ }
        }, IntentFilter("session_expiry_brodcast"))
        val session = StandIn.server.openSession("user-expiring")
        PreferenceManager.getInstance().saveSessionId(session)
        assertNotNull(events().success)
        // A valid session sends no broadcast.
        assertEquals(0, received)

        StandIn.server.closeSession(session)
        // After the server closes the session, the next call fails with 401.
        assertEquals(401, events().error!!.code)
        // The broadcast comes in through the main looper, so the count is awaited and not read
        // straight away.
        StandIn.awaitMain { received == 1 }
    }

    @Test fun connectedDeviceIsRegisteredWithItsAgent() {
        // BleDeviceInfo is a shared instance that the request is built from, so it is filled
        // before the request is made.
        val info = BleDeviceInfo.getInstance()
        info.setmDeviceName("B031 7788")
        info.macAddress = "C0:FF:EE:00:77:88"
        info.setFirmwareRevision("v1")
        info.setHwRevision("v1")
        info.setmModelNumber("b031")
        info.serialNumber = "7788"
        val answer = Answer<IOTUserDeviceRes>()
        DeviceInfoManager.saveConnectedDeviceInfoOnServer(IOTUserDeviceReq(info), answer)
        assertEquals(200, answer.await().success!!.code)
        // After the save, the stored agent is "onr-android;b031;7788", built from the customer id,
        // the model number and the serial number.
        assertEquals("onr-android;b031;7788", PreferenceManager.getInstance().deviceAgent)
        val kept = StandIn.server.collection("devices").map { it as JsonObject }
            .single { it.get("btMacAddress").asString == "C0:FF:EE:00:77:88" }
        assertEquals("7788", kept.get("serialNumber").asString)
        assertEquals("onr-android", kept.get("customerId").asString)
    }
}
