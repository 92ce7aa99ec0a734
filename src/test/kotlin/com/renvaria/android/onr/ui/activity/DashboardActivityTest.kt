/*
 * Tests the dashboard as the app's start reaches it for a user set up by SignedUp.paired.
 * AppDriver gives each test a fresh process and ends it afterwards. startDashboard launches the
 * app and builds whatever activity was started next. startedServices drains Robolectric's queue of
 * started service intents, so each call returns only what was started since the previous call. The
 * tests cover start-up work (events, walking goal, service starts, push-token upload), switching
 * between tabs with the home helper dialog, and a step reading that starts the fitness sync.
 */
package com.renvaria.android.onr.ui.activity

import android.content.Intent
import android.support.v4.app.DialogFragment
import com.google.gson.JsonObject
import com.renvaria.android.fitnessbuddies.fragments.FitnessBuddiesFragment
import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.model.PedometerData
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.firebaseservices.services.UploadFcmRegIdToServer
import com.renvaria.android.onr.fitness.FitnessSyncService
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.fragments.HomeFragment
import com.renvaria.android.onr.ui.fragments.MoreFragment
import com.renvaria.android.runtracking.fragments.RunFragment
import com.renvaria.android.runtracking.services.SessionDataSyncService
import com.renvaria.coveaccess.CoveFitness
import com.renvaria.coveaccess.fitness.model.GetFitnessGoalResponse
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService
import com.renvaria.leaderboard.views.fragment.LeaderboardOnboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import testsupport.SignedUp
import testsupport.StandIn

/** The main screen, reached from the app's start once pairing is done. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    companion object {
        /**
         * Only reads StandIn.server, so the server object exists before any test of the class
         * runs.
         */
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    /**
     * Each test starts from a fresh app process, so preferences and the dashboard's start-up work
     * do not carry over between tests.
     */
    @Before fun freshProcess() = AppDriver.freshProcess()

    @After fun endProcess() = AppDriver.endProcess()

    /**
     * The cast fails if the app's start goes to any screen other than the dashboard, for example
     * when pairing is not yet done.
     */
    private fun startDashboard(): DashboardActivity {
        AppDriver.launch()
        return AppDriver.startNext() as DashboardActivity
    }

    /**
     * nextStartedService removes each intent it returns; the sequence stops at the first null, so
     * a second call sees only services started after the first.
     */
    private fun startedServices(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.toList()

    /**
     * The fragment in R.id.container is the tab the dashboard currently shows.
     */
    private fun shown(dashboard: DashboardActivity) = dashboard.supportFragmentManager.findFragmentById(R.id.container)

    @Test fun startOpensHomeReadsTheEventsCreatesTheWalkGoalAndUploadsThePushToken() {
        val user = SignedUp.paired()
        val dashboard = startDashboard()
        assertTrue(shown(dashboard) is HomeFragment)

        // goalId stays 0 until the dashboard has created the walking goal, so both conditions mark
        // the end of the start-up calls.
        StandIn.awaitMain { preference.eventData != null && preference.goalId != 0 }
        assertEquals("evt-riverside-marathon-2027", preference.eventData!!.events[0].eventId)
        // single() also proves the dashboard created exactly one goal on the server.
        val goal = SignedUp.await<GetFitnessGoalResponse> { CoveFitness.getFitnessGoal(it) }.data.single()
        assertEquals(preference.goalId, goal.goalId)
        assertEquals(10000, preference.walkingStepsTarget)

        // The queue is drained once here; every following check uses this same list.
        val services = startedServices()
        assertTrue(services.any { it.component!!.className == LeaderBoardApiIntentService::class.java.name })
        assertTrue(services.any { it.action == SessionDataSyncService.ACTION_SESSION_DATA_DOWNLOAD })
        assertTrue(preference.isSessionsDownloaded)
        val upload = services.single { it.component!!.className == UploadFcmRegIdToServer::class.java.name }
        // Robolectric does not run a started service by itself, so the upload service is built
        // from its own intent and sent one start command.
        Robolectric.buildService(UploadFcmRegIdToServer::class.java, upload).create().startCommand(0, 1)
        StandIn.awaitMain { preference.fcmregistrationToServerOk }
        // single() proves the server keeps one token for this user, and the token must equal the
        // one the dashboard put into the intent.
        val kept = StandIn.server.collection("fcm_tokens").map { it as JsonObject }.single { it.get("userId").asString == user.userId.toString() }
        assertEquals(upload.getStringExtra("fcm-reg-key"), kept.get("registrationId").asString)
    }

    @Test fun everyTabOpensItsScreenAndTheHomeHelperShowsUntilSeenThrough() {
        SignedUp.paired()
        val dashboard = startDashboard()
        // The tab handlers are called directly with a null view.
        dashboard.buddiesClicked(null)
        StandIn.awaitMain { shown(dashboard) is FitnessBuddiesFragment }
        // no race today (the stand-in's event is in February 2027): a distance run
        dashboard.runClicked(null)
        StandIn.awaitMain { shown(dashboard) is RunFragment }
        dashboard.rankClicked(null)
        StandIn.awaitMain { shown(dashboard) is LeaderboardOnboardFragment }
        dashboard.moreClicked(null)
        StandIn.awaitMain { shown(dashboard) is MoreFragment }
        dashboard.homeClicked(null)
        StandIn.awaitMain { shown(dashboard) is HomeFragment }

        // The helper dialog was added when the home tab was first shown.
        val helper = dashboard.supportFragmentManager.findFragmentByTag("home_helper_dialog") as DialogFragment
        // The test clicks proceed twice and only then waits for isHomeHelperShown.
        repeat(2) { helper.view!!.findViewById<android.view.View>(R.id.proceed).performClick() }
        StandIn.awaitMain { preference.isHomeHelperShown }
        // A second dashboard start in the same process no longer adds the helper dialog once the
        // preference is set.
        assertNull(startDashboard().supportFragmentManager.findFragmentByTag("home_helper_dialog"))
    }

    @Test fun aStepReadingFromTheShirtStartsTheFitnessSync() {
        SignedUp.paired()
        startDashboard()
        // Drains the start-up services so the list read after the post holds only what the reading
        // started.
        startedServices()
        // Posts a pedometer reading on the event bus, as the T-shirt link would.
        eventBus.post(PedometerData("1234"))
        // The condition is already true, so this only gives the main looper one pass to run the
        // posted work.
        StandIn.awaitMain { true }
        val actions = startedServices().filter { it.component!!.className == FitnessSyncService::class.java.name }.map { it.action }
        assertTrue(actions.contains(FitnessSyncService.ACTION_FITNESS_SYNC))
        // the first reading also fills the database once from the server
        assertTrue(actions.contains(FitnessSyncService.ACTION_FITNESS_RETRIVE))
        // The database-update flag is set, so later readings start only the sync.
        assertTrue(preference.isDatabaseUpdated)
    }
}
