/*
 * Checks that a run session uploaded through CoveRunTracking comes back from the server unchanged,
 * and only for the user who uploaded it. signIn opens a session on StandIn.server for a user name
 * and stores it as the session id, so later calls run under it and switching users is just another
 * signIn. The test posts one fully filled session, takes the id the server assigned, and compares
 * the list and detail calls with the posted values. It then signs in as a second user and checks
 * that this user can neither list nor read the session.
 */
package com.renvaria.coveaccess

import android.app.Application
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.coveaccess.runsession.GetAllSessionResponse
import com.renvaria.coveaccess.runsession.GetSessionDataRequest
import com.renvaria.coveaccess.runsession.GetSessionDataResponse
import com.renvaria.coveaccess.runsession.PostSessionDataRequest
import com.renvaria.coveaccess.runsession.PostSessionDataResponse
import com.renvaria.coveaccess.runsession.common.GeoLocation
import com.renvaria.coveaccess.runsession.common.Hr
import com.renvaria.coveaccess.runsession.common.LocationCodedValue
import com.renvaria.coveaccess.runsession.common.LocationLog
import com.renvaria.coveaccess.runsession.common.Log
import com.renvaria.coveaccess.runsession.common.Target
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn

/** Run sessions uploaded through CoveRunTracking to the stand-in server and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoveRunTrackingTest {

    companion object {
        /**
         * Reading StandIn.server here makes its first access happen at class setup, before init
         * asks for baseUrl.
         */
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    /**
     * The URL property must be set before initCoveApi runs.
     */
    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(RuntimeEnvironment.getApplication())
    }

    private class Answer<T> : CoveApiListener<T, CoveApiErrorModel> {
        var success: T? = null
        var error: CoveApiErrorModel? = null
        override fun onSuccess(response: T) { success = response }
        override fun onError(error: CoveApiErrorModel) { this.error = error }
        /**
         * Spins the main looper until either callback has set its field, then returns this.
         */
        fun await(): Answer<T> { StandIn.awaitMain { success != null || error != null }; return this }
    }

    /**
     * Replaces the stored session id; every call that follows runs as this user until the next
     * signIn.
     */
    private fun signIn(user: String) = PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession(user))

    /**
     * Returns the whole answer, because the second user's lookup is expected to arrive as an
     * error.
     */
    private fun details(id: String) =
        Answer<GetSessionDataResponse>().also { CoveRunTracking.getSessionDataForSessionId(GetSessionDataRequest(id), it) }.await()

    @Test fun uploadedSessionIsListedAndReadBackWhole() {
        signIn("runner-1")
        val request = PostSessionDataRequest().apply {
            clientRefId = "local-run-1"
            sessionType = "RUN"
            sessionStartDate = "2027-01-10T07:00:00"
            sessionEndDate = "2027-01-10T07:30:00"
            // The target, totals, heart-rate and location fields all hold distinct values, so each
            // can be checked on read-back.
            target = Target().apply { baseUnit = "METERS"; value = 5000 }
            totalSteps = 4200
            totalDistance = 5100
            totalDuration = 1800
            totalCalorie = 310.5f
            hr = Hr().apply {
                baseUnit = "BPM"
                // One heart-rate slot with two samples; the read-back compares the sample list in
                // order.
                logs = listOf(Log().apply { slotId = "1"; startTime = "2027-01-10T07:00:00"; codedValues = listOf(120, 135) })
            }
            geoLocation = GeoLocation().apply {
                logs = listOf(LocationLog().apply {
                    slotId = "1"
                    // One location fix; only its longitude is compared after reading it back.
                    codedValues = listOf(LocationCodedValue().apply { latitude = 18.52; longitude = 73.85; elevation = 560.0 })
                })
            }
        }
        val posted = Answer<PostSessionDataResponse>().also { CoveRunTracking.sendSessionDataToServer(request, it) }.await()
        // The server assigns the session id and returns it in the response data; it is the key for
        // the detail lookup.
        val id = posted.success!!.data.fitnessSessionId
        assertNotNull(id)

        val items = Answer<GetAllSessionResponse>().also { CoveRunTracking.getAllSessions(it) }.await().success!!.data.items
        // The list must hold exactly one item for this user, pairing the server id with the
        // clientRefId sent at upload; an extra or missing item fails.
        assertEquals(listOf(id to "local-run-1"), items.map { it.fitnessSessionId to it.clientRefId })

        val session = details(id).success!!.data
        // Dates come back in the same string form they were sent.
        assertEquals("2027-01-10T07:00:00", session.sessionStartDate)
        assertEquals(5000, session.target.value)
        assertEquals(listOf(4200, 5100, 1800), listOf(session.totalSteps, session.totalDistance, session.totalDuration))
        // 310.5 is exactly representable as a float, so exact equality is used.
        assertEquals(310.5f, session.totalCalorie)
        assertEquals(listOf(120, 135), session.hr.logs[0].codedValues)
        // A delta of 0.0 requires the longitude to come back exactly as sent.
        assertEquals(73.85, session.geoLocation.logs[0].codedValues[0].longitude, 0.0)

        // another user neither lists nor reads it: the lookup arrives in onError
        signIn("runner-2")
        // For the other user the list call succeeds with zero items rather than failing.
        assertEquals(0, Answer<GetAllSessionResponse>().also { CoveRunTracking.getAllSessions(it) }.await().success!!.data.items.size)
        // A detail lookup by that other user is answered with 404.
        assertEquals(404, details(id).error!!.code)
    }
}
