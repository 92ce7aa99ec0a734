/*
 * Drives the run-tracking feature end to end under Robolectric. Each test signs up through
 * PairedApp, opens the dashboard and then works through the Run tab into RunTrackingActivity. It
 * gets there by clicking views and waiting with await until the main looper has produced the
 * expected state. runScreen wires TrackRunSessionService so the activity's bind reaches a real
 * service instance, and next takes launched intents from AppDriver, so the test starts each screen
 * in the order the app asks for it. Locations come in through the shadow LocationManager, and
 * heart rate and steps through the TShirt. Results are checked in the views, in SessionRepository
 * and in StandIn.server's collections.
 */
package com.renvaria.android.runtracking

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.CandleStickChart
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.gson.JsonObject
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.EventActivity
import com.renvaria.android.onr.ui.fragments.MarathonFragment
import com.renvaria.android.onr.ui.activity.AboutUsURLActivity
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.ui.fragments.MoreFragment
import com.renvaria.android.runtracking.activities.RunDetailsActivity
import com.renvaria.android.runtracking.activities.RunHistoryActivity
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.runtracking.fragments.RunFragment
import com.renvaria.android.runtracking.services.SessionDataSyncService
import com.renvaria.android.runtracking.services.TrackRunSessionService
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.CoveAppDatabase
import com.renvaria.covedb.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import standin.tshirt.TShirt
import androidx.test.platform.app.InstrumentationRegistry
import testsupport.AppDriver
import testsupport.LinkService
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.PairedApp.text
import testsupport.StandIn

/** A run from the dashboard's Run tab with the stand-in T-shirt and simulated locations, then its history and details. */
@RunWith(RobolectricTestRunner::class)
class RunTrackingTest {

    companion object {
        /**
         * Runs once before any test in the class, so whatever StandIn.server's first access sets
         * up is done before the first test.
         */
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by runScreen. It stays null in tests that never open the run screen, and close then
     * skips it.
     */
    private var runService: ServiceController<TrackRunSessionService>? = null

    @After fun close() {
        // Wrapped in runCatching so that a failure while destroying the service does not keep
        // PairedApp.close from running.
        runService?.let { runCatching { it.destroy() } }
        PairedApp.close()
    }

    /** The run screen the app opened, with its service started and bound as Android does it. */
    private fun runScreen(intent: Intent): RunTrackingActivity {
        // The controller is built but not yet created. Its binder is registered first so that the
        // activity's bindService, made while the activity starts, already resolves to this
        // instance.
        val service = Robolectric.buildService(TrackRunSessionService::class.java).also { runService = it }
        val binding = Intent(app, TrackRunSessionService::class.java)
        // Robolectric hands this binder and component name back for any bindService call whose
        // intent matches binding.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(binding, ComponentName(app, TrackRunSessionService::class.java), service.get().onBind(binding))
        val screen = PairedApp.start<RunTrackingActivity>(intent).get()
        // Only after the activity is up is the intent it passed to startService replayed into the
        // controller: create, then startCommand with flags 0 and start id 1.
        service.withIntent(PairedApp.startedService(TrackRunSessionService::class.java)).create().startCommand(0, 1)
        return screen
    }

    /**
     * Returns the first launched intent that targets type.
     */
    private fun next(type: Class<out Activity>): Intent {
        var found: Intent? = null
        // Drains AppDriver.nextIntent() until it returns null, and retries inside await until a
        // match turns up. Intents for other components that come first are consumed and dropped.
        await { generateSequence { AppDriver.nextIntent() }.firstOrNull { it.component?.className == type.name }?.also { found = it } != null }
        // found is non-null once the await condition has held.
        return found!!
    }

    /** Run tab -> start -> skip the ECG -> the steps are read -> the run screen, its countdown over. */
    private fun startRun(dashboard: Activity, onCountdown: (RunTrackingActivity) -> Unit = {}, onTab: (RunFragment) -> Unit = {}): RunTrackingActivity {
        (dashboard as DashboardActivity).runClicked(null)
        // runClicked commits a fragment change, which lands only while the looper runs, so the
        // test waits for the RunFragment in the container.
        await { dashboard.supportFragmentManager.findFragmentById(R.id.container) is RunFragment }
        val runTab = dashboard.supportFragmentManager.findFragmentById(R.id.container) as RunFragment
        // onTab runs before the start click, so a test can check or change the tab (map marker,
        // duration picker) before the run begins.
        onTab(runTab)
        dashboard.findViewById<View>(R.id.startButton).performClick()
        // The start click shows a dialog fragment tagged "dialog" in the tab's child manager. Its
        // skip button leads on to the run screen.
        await { runTab.childFragmentManager.findFragmentByTag("dialog") != null }
        (runTab.childFragmentManager.findFragmentByTag("dialog") as DialogFragment).view!!.findViewById<View>(R.id.skip).performClick()
        val screen = runScreen(next(RunTrackingActivity::class.java))
        // onCountdown runs while the countdown is still showing, before on_session_fragment
        // becomes visible.
        onCountdown(screen)
        await { screen.findViewById<View>(R.id.on_session_fragment).visibility == View.VISIBLE }
        return screen
    }

    /**
     * Builds a GPS fix whose elapsed-realtime clock is given in whole seconds, for example second
     * 3 gives 3_000_000_000 ns. Its wall time is simply now.
     */
    private fun at(latitude: Double, longitude: Double, second: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis(); elapsedRealtimeNanos = second * 1_000_000_000
    }

    /** Waits for the run's clock to move on a second. */
    private fun tick(screen: Activity) = text(screen, R.id.duration).let { before -> await { text(screen, R.id.duration) != before } }

    /**
     * Clicks proceed in whichever dialog was shown most recently, so it has to follow the click
     * that opens that dialog.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.proceed).performClick()

    /**
     * Reads the GoogleMap field of the given name by reflection. The cast to List<T> is unchecked
     * and holds only if the caller picks the right T for that field.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> drawn(map: GoogleMap, what: String) = GoogleMap::class.java.getDeclaredField(what).apply { isAccessible = true }.get(map) as List<T>

    /**
     * The heaviest path: live figures, stop, the local store, upload, wiping, download, history
     * and details, all within one session.
     */
    @Test fun aOneKilometreRunIsShownLiveStoredUploadedDownloadedAgainAndFoundInTheHistoryAndDetails() {
        PairedApp.signUp()
        // The permission is granted before the dashboard opens, so the Run tab and the run can
        // read locations.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The T-shirt's step counter starts at 2000. The run's steps are what it reports above
        // that.
        val (tShirt, dashboard) = PairedApp.dashboard(steps = 2000)
        // A route of three fixes, a second apart; 1429 steps of 70 cm are 1 km. The Run tab's map marks the last location.
        val route = listOf(LatLng(18.5204, 73.8567), LatLng(18.5240, 73.8590), LatLng(18.5280, 73.8610))
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // This first fix, at second 0, is the position the tab's map marker has to show before the
        // run starts.
        locations.simulateLocation(at(route[0].latitude, route[0].longitude, 0))
        val screen = startRun(dashboard) { runTab ->
            await { runTab.googleMap?.let { drawn<Marker>(it, "markers").isNotEmpty() } == true }
            assertEquals(route[0], drawn<Marker>(runTab.googleMap!!, "markers").single().position)
        }
        // Starting the run is what turns the shirt's heart-rate reading on.
        await { tShirt.isHeartRateOn }
        assertEquals("Location Tracking ON", text(screen, R.id.location_status))
        // A run started from the default tab is stored with a base unit of meters. The Duration
        // test expects seconds.
        assertEquals("METERS", com.renvaria.android.runtracking.utils.PreferenceManager(app).sessionBaseUnit)

        // The fixes arrive at seconds 3, 6 and 9 with heart rates 130, 140 and 150. Each one waits
        // for a clock tick, so every reading lands in its own second. route[0] is sent a second
        // time here.
        route.forEachIndexed { i, point ->
            locations.simulateLocation(at(point.latitude, point.longitude, 3L * (i + 1)))
            tShirt.heartRate(130 + 10 * i)
            tick(screen)
        }
        // Reporting 2000 + 1429 leaves 1429 new steps for the run, which the distance, the stored
        // session and the upload all check.
        tShirt.steps(2000 + 1429)
        await { text(screen, R.id.distance) == "01.000" }
        assertEquals("57.6", text(screen, R.id.calories))
        // The current and maximum values are the last reading, 150; the minimum is the first, 130.
        assertEquals(listOf("150 bpm", "150 bpm", "130 bpm"), listOf(R.id.hr, R.id.max_hr, R.id.min_hr).map { text(screen, it) })
        // A second at that pace is logged with the steps.
        tick(screen)

        // Locked at the start: unlock, pause, stop; a kilometre is saved without asking.
        screen.findViewById<View>(R.id.lock_press_button).performClick(); confirm()
        screen.findViewById<View>(R.id.start_run).performClick()
        screen.findViewById<View>(R.id.stop_run).performClick(); confirm()
        // With a kilometre recorded, the stop finishes the screen without the save-or-discard
        // dialog that the under-200 m test meets.
        assertTrue(screen.isFinishing)

        // Finishing the run launches RunHistoryActivity, and the test starts it from that intent.
        val history = PairedApp.start<RunHistoryActivity>(next(RunHistoryActivity::class.java)).get()
        await { text(history, R.id.total_runs) == "1" }
        assertEquals("1.0", text(history, R.id.total_distance_run))
        // The LiveData is awaited until it holds exactly one session, which is the run just
        // stored.
        val session = SessionRepository.getInstance(app).allSessionDataList.await { it?.size == 1 }!!.single()
        assertEquals(listOf(1429, 1000), listOf(session.totalSteps, session.totalDistance!!.toInt()))

        // The history uploads the run to the server.
        PairedApp.run(PairedApp.startedService(SessionDataSyncService::class.java, SessionDataSyncService.ACTION_SESSION_DATA_UPLOAD))
        // The server's copy is matched by clientRefId, which carries the local session_id.
        await { StandIn.server.collection("sessions").any { ((it as Map<*, *>)["session"] as JsonObject).get("clientRefId").asString == session.session_id } }
        // The paces are read before the tables are wiped, to be compared with the downloaded ones.
        val paces = SessionRepository.getInstance(app).getSessionActivityteBy(session.session_id).await { !it.isNullOrEmpty() }!!.map { it.pace_coded_value }
        val uploaded = StandIn.server.collection("sessions").map { (it as Map<*, *>)["session"] as JsonObject }.single { it.get("clientRefId").asString == session.session_id }
        // maxHr is 150, the highest of the three readings.
        assertEquals(listOf(1429, 1000, 150), listOf("totalSteps", "totalDistance", "maxHr").map { uploaded.get(it).asInt })

        // On a fresh install the dashboard's download brings it back, route and all; the details show that.
        CoveAppDatabase.getAppDatabase(app).clearAllTables()
        PairedApp.run(PairedApp.startedService(SessionDataSyncService::class.java, SessionDataSyncService.ACTION_SESSION_DATA_DOWNLOAD))
        // observeForever keeps the LiveData active so that its value gets filled.
        val downloaded = SessionRepository.getInstance(app).getLocationBy(session.session_id).apply { observeForever {} }
        await { !downloaded.value.isNullOrEmpty() }
        // It keeps its day, so the day's totals (the plan card's and reminder's) count it.
        assertEquals(session.date, SessionRepository.getInstance(app).allSessionDataList.await { it?.size == 1 }!!.single().date)
        // The day's total is awaited until it reaches the 1000 m run.
        SessionRepository.getInstance(app).getTotalSessionDAtaFor(session.date).await { it?.distance == 1000 }
        assertEquals(paces, SessionRepository.getInstance(app).getSessionActivityteBy(session.session_id).await { !it.isNullOrEmpty() }!!.map { it.pace_coded_value })

        // The history screen is still open. Its first row, the only run, opens the details.
        val list = history.findViewById<RecyclerView>(R.id.activity_list)
        await { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.parent_layout).performClick()
        val details = PairedApp.start<RunDetailsActivity>(next(RunDetailsActivity::class.java)).get()
        // Waits on three things together: the distance text, the map being ready, and a polyline
        // being drawn.
        await { text(details, R.id.distance) == "1.0Kms" && details.googleMap != null && drawn<Polyline>(details.googleMap!!, "polylines").isNotEmpty() }
        assertEquals("130 - 150 BPM", text(details, R.id.heart_rate_value))
        assertEquals("1429", text(details, R.id.steps_value))
        val drawnRoute = drawn<Polyline>(details.googleMap!!, "polylines").single().points
        // The start point was sent twice (seconds 0 and 3), so repeated points are removed before
        // the polyline is compared with the three-point route.
        assertEquals(route, drawnRoute.distinct())
        // Markers sit only at the first and last points of the route.
        assertEquals(listOf(route.first(), route.last()), drawn<Marker>(details.googleMap!!, "markers").map { it.position })
        await { details.findViewById<CandleStickChart>(R.id.heart_rate_chart).data != null }
    }

    @Test fun leavingTheRunScreenDuringItsCountdownAndComingBackStillStartsTheRun() {
        PairedApp.signUp()
        val (_, dashboard) = PairedApp.dashboard(steps = 2000)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Away for longer than the countdown: back on the screen, it counts down again and the run starts.
        val screen = startRun(dashboard, onCountdown = {
            instrumentation.callActivityOnPause(it)
            instrumentation.callActivityOnStop(it)
            LinkService.idle(4000)
            instrumentation.callActivityOnRestart(it)
            instrumentation.callActivityOnStart(it)
            instrumentation.callActivityOnResume(it)
        })
        // A clock tick after coming back shows that the run did start.
        tick(screen)
    }

    /**
     * The Run tab is left before its map callback can arrive, and its googleMap must stay null
     * afterwards.
     */
    @Test fun leavingTheRunTabBeforeItsMapIsReadyLeavesTheMapUnused() {
        PairedApp.signUp()
        val dashboard = PairedApp.dashboard().second as DashboardActivity
        dashboard.runClicked(null)
        // executePendingTransactions commits synchronously, so the RunFragment exists and can be
        // captured without giving the map any looper time.
        dashboard.supportFragmentManager.executePendingTransactions()
        val runTab = dashboard.supportFragmentManager.findFragmentById(R.id.container) as RunFragment
        dashboard.moreClicked(null)
        dashboard.supportFragmentManager.executePendingTransactions()
        // The More tab is awaited before the check, so any pending work from the switch has run.
        await { dashboard.supportFragmentManager.findFragmentById(R.id.container) is MoreFragment }
        assertNull(runTab.googleMap)
    }

    /** Lets [ms] of real time pass (the run's clock is a timer thread), the main looper running. */
    private fun pass(ms: Long) = (System.currentTimeMillis() + ms).let { end -> await { System.currentTimeMillis() > end } }

    @Test fun aDurationRunReopensFromTheSplashPauseStopsItsClockAndUnder200mItAsksToSaveOrDiscard() {
        PairedApp.signUp()
        val (_, dashboard) = PairedApp.dashboard(steps = 2000)
        // The Duration tab, its picker set to 90 minutes.
        val screen = startRun(dashboard) { runTab ->
            runTab.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            val durationPage = runTab.adapter.getItem(1).view!!
            durationPage.findViewById<View>(R.id.edit).performClick()
            // The picker's sixth entry, once saved, has to show as 01:30 on the page.
            ShadowDialog.getLatestDialog().apply { findViewById<WheelPicker>(R.id.pickerView).selectedItemPosition = 5 }.findViewById<View>(R.id.save_button).performClick()
            assertEquals("01:30", durationPage.findViewById<TextView>(R.id.distance).text.toString())
        }
        // A duration run is stored with seconds as its base unit, where a distance run uses
        // meters.
        assertEquals("SECONDS", com.renvaria.android.runtracking.utils.PreferenceManager(app).sessionBaseUnit)
        // Relaunching the app has to route back to the live run. Its RunTrackingActivity intent is
        // consumed, but the test keeps working on the screen it already has.
        AppDriver.launch()
        next(RunTrackingActivity::class.java)

        tick(screen)
        screen.findViewById<View>(R.id.lock_press_button).performClick(); confirm()
        // start_run toggles between pause and resume, so this click pauses the run and the one at
        // 243 resumes it.
        screen.findViewById<View>(R.id.start_run).performClick()
        val paused = text(screen, R.id.duration)
        pass(2100)
        assertEquals(paused, text(screen, R.id.duration))
        screen.findViewById<View>(R.id.start_run).performClick()
        tick(screen)
        assertTrue(text(screen, R.id.duration) > paused)

        // No steps, 0 m: stopping asks to save or discard; discard drops the stored session.
        screen.findViewById<View>(R.id.start_run).performClick()
        screen.findViewById<View>(R.id.stop_run).performClick(); confirm()
        // After the stop's confirm, the latest dialog is the save-or-discard question for a run of
        // 0 m.
        val question = ShadowDialog.getLatestDialog()
        assertEquals("Discard", question.findViewById<TextView>(R.id.cancel).text.toString())
        question.findViewById<View>(R.id.cancel).performClick()
        val history = PairedApp.start<RunHistoryActivity>(next(RunHistoryActivity::class.java)).get()
        await { history.findViewById<View>(R.id.no_history_text).visibility == View.VISIBLE }
        // Discarding removes the session from the store, and the LiveData is awaited until it is
        // empty.
        SessionRepository.getInstance(app).allSessionDataList.await { it != null && it.isEmpty() }
    }

    @Test fun onRaceDayTheRunTabJoinsTheRaceAndTheRunSendsItsLiveMessagesToTheServer() {
        PairedApp.signUp()
        val (_, dashboard) = PairedApp.dashboard(steps = 2000)
        // The dashboard fetches the server's event data into preference, which this test then
        // edits.
        await { preference.eventData != null }
        // The stand-in's race is held today and has already ended: the rest of its day still counts.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        // The first event's start and end are both set to today, so the Run tab shows the race tab
        // (MarathonFragment).
        preference.eventData = preference.eventData!!.apply { events[0].eventStartDate = "${today}T00:00:00"; events[0].eventEndDate = "${today}T00:00:01" }

        (dashboard as DashboardActivity).runClicked(null)
        await { dashboard.supportFragmentManager.findFragmentById(R.id.container) is MarathonFragment }
        val raceTab = dashboard.supportFragmentManager.findFragmentById(R.id.container) as MarathonFragment
        dashboard.findViewById<View>(R.id.startButton).performClick()
        await { raceTab.childFragmentManager.findFragmentByTag("marathon_dialog")?.view != null }
        val form = raceTab.childFragmentManager.findFragmentByTag("marathon_dialog")!!.view!!
        val options = form.findViewById<RecyclerView>(R.id.run_distance_recycler)
        await { options.findViewHolderForAdapterPosition(2) != null }
        // Position 2 picks 10K, the third entry of the server's options 42K, 21K, 10K and 5K.
        options.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.option).performClick()
        form.findViewById<View>(R.id.continue_button).performClick()

        val screen = runScreen(next(RunTrackingActivity::class.java))
        // There is exactly one form for this user: the joining made by the continue click.
        val joined = StandIn.server.collection("eventForms").map { it as JsonObject }.single { it.get("userId").asString == preference.userId }
        assertEquals("10K", joined.get("raceCategory").asString)
        val raceJoinId = joined.get("raceJoinId").asString
        // The join id kept locally is the one the live messages carry.
        assertEquals(raceJoinId, com.renvaria.android.runtracking.utils.PreferenceManager(app).raceJoinId)
        await { screen.findViewById<View>(R.id.on_session_fragment).visibility == View.VISIBLE }

        // The pause and the stop's last flush send the live state, then the exit; the stand-in keeps what it receives.
        screen.findViewById<View>(R.id.lock_press_button).performClick(); confirm()
        screen.findViewById<View>(R.id.start_run).performClick()
        // Besides the stop's own confirm, a second dialog needs proceed before the run ends.
        screen.findViewById<View>(R.id.stop_run).performClick(); confirm(); confirm()
        fun live() = StandIn.server.collection("live").map { it as JsonObject }
            .filter { it.get("resType").asString == "#HEADERS" || it.getAsJsonObject("data").get("raceJoinId")?.asString == raceJoinId }
        await { live().any { it.get("resType").asString == "MRA_USR_EXIT" } }
        // The live types are sorted, so their arrival order does not matter: one exit and two live
        // states.
        assertEquals(listOf("MRA_USR_EXIT", "MRA_USR_LIVE", "MRA_USR_LIVE"), live().map { it.get("resType").asString }.filter { it != "#HEADERS" }.sorted())
        assertTrue(live().any { it.get("resType").asString == "#HEADERS" })
        // The local join id is cleared once the run exits the race.
        assertEquals(null, com.renvaria.android.runtracking.utils.PreferenceManager(app).raceJoinId)

        // The event page's race guide.
        val event = PairedApp.start<EventActivity>(Intent(app, EventActivity::class.java)).get()
        event.findViewById<View>(R.id.race_guide).performClick()
        // The race guide click launches AboutUsURLActivity with the title passed as an extra.
        assertEquals("Race Guide", next(AboutUsURLActivity::class.java).getStringExtra("titleString"))
    }
}
