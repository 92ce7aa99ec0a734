/*
 * Checks that CoveSocial.getBuddyMessages returns only the messages addressed to the signed-in
 * user, in the order they were posted. post puts messages on StandIn.server directly over
 * HttpURLConnection, each under a session opened for its sender, so only the read goes through
 * CoveSocial. The session for "me" is stored after posting.
 */
package com.renvaria.coveaccess

import android.app.Application
import com.renvaria.coveaccess.fitnessbuddies.model.GetFitnessBuddiesMessagesResponse
import com.renvaria.coveaccess.prefs.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn
import java.net.HttpURLConnection
import java.net.URL

/** Buddy messages posted to the stand-in server, read back through CoveSocial. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoveSocialTest {

    companion object {
        /**
         * Reading StandIn.server here makes its first access happen at class setup, before the
         * test asks for baseUrl.
         */
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    /** Posts a message as the buddy `from` would. */
    private fun post(from: String, to: String, text: String) {
        // The path is appended directly to baseUrl, so baseUrl must end with a slash.
        val connection = URL(StandIn.server.baseUrl() + "social/messages").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Each post carries a session opened for the sender in the x-session-id header.
        connection.setRequestProperty("x-session-id", StandIn.server.openSession(from))
        connection.outputStream.use { it.write("""{"toUserId": "$to", "message": "$text"}""".toByteArray()) }
        // Reading responseCode completes the request, and the test requires 200 for every post.
        assertEquals(200, connection.responseCode)
    }

    @Test fun messagesOfTheUserComeBackInTheOrderPosted() {
        // This class has no @Before, so the URL is set and CoveApi initialized at the start of the
        // test; the property must be set before initCoveApi runs.
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(RuntimeEnvironment.getApplication())
        post("buddy-1", "me", "Great run!")
        // Addressed to another user, so it must not appear in the read.
        post("buddy-2", "someone-else", "Not for me")
        post("buddy-2", "me", "See you tomorrow")
        PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession("me"))

        val items = ApiAnswer<GetFitnessBuddiesMessagesResponse>().also { CoveSocial.getBuddyMessages(it) }.await().success!!.items
        // Only the two messages to "me" remain, in posting order, each with its sender's name.
        assertEquals(listOf("buddy-1" to "Great run!", "buddy-2" to "See you tomorrow"), items.map { it.fromUserName to it.message })
        assertEquals(setOf("me"), items.map { it.toUserId }.toSet())
    }
}
