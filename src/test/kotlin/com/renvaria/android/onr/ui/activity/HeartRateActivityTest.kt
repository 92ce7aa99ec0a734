/*
 * Tests screens fed by the T-shirt's live data: the heart rate screen opened from the dashboard's
 * heart rate card, the ECG graph screen with its two-minute countdown, and the ECG step before a
 * run. heartRateScreen clicks the card, builds the screen and waits until the shirt reports its
 * reading and heart-rate streams on. The tests then push readings through TShirt and check the
 * views and the rows stored by HeartRateRepository, EcgRepository and DBHelper. Closing or
 * stopping the screens must switch the streams off again.
 */
package com.renvaria.android.onr.ui.activity

import android.support.v4.app.DialogFragment
import android.view.View
import com.github.mikephil.charting.charts.LineChart
import com.renvaria.android.onr.R
import com.renvaria.android.onr.database.DBHelper
import com.renvaria.android.onr.ui.uiutils.CustomSeekBar
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.runtracking.fragments.RunFragment
import com.renvaria.covedb.await
import com.renvaria.covedb.ecg.EcgRepository
import com.renvaria.covedb.heartrate.HeartRateRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.tshirt.TShirt
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.PairedApp.text
import testsupport.StandIn
import java.text.SimpleDateFormat
import java.util.Date

/** Live heart rate and ECG from the stand-in T-shirt, from the home screen's heart rate card and the run tab. */
@RunWith(RobolectricTestRunner::class)
class HeartRateActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    @After fun close() = PairedApp.close()

    /**
     * Returns the controller rather than the activity, so tests can pause, stop and restart the
     * screen.
     */
    private fun heartRateScreen(tShirt: TShirt, dashboard: android.app.Activity) =
        dashboard.findViewById<View>(R.id.constraintLayout).performClick().let {
            PairedApp.start<HeartRateActivity>(AppDriver.nextIntent()!!)
        }.also { await { tShirt.isReadingOn && tShirt.isHeartRateOn } }

    @Test fun heartRatesMoveTheZoneBarAndTheHoursMinMaxAndKeepTheDaysRow() {
        PairedApp.signUp()
        val (tShirt, dashboard) = PairedApp.dashboard()
        val controller = heartRateScreen(tShirt, dashboard)
        val screen = controller.get()
        val zoneBar = screen.findViewById<CustomSeekBar>(R.id.seekBar)

        // Born 1990-05-15: the maximum heart rate is 220 - age; 150 bpm is in the 81-90 % zone.
        assertTrue(tShirt.heartRate(150))
        await { text(screen, R.id.liveHeartRateTv) == "150 BPM" }
        // The zone bar's progress is 70 at 150 bpm and 30 at 100 bpm.
        assertEquals(70, zoneBar.progress)
        assertEquals("150 BPM", text(screen, R.id.text))
        // The first reading sets both the live text and the session maximum.
        assertEquals("150 bpm", text(screen, R.id.maxHeartRateTv))

        tShirt.heartRate(100)
        await { text(screen, R.id.liveHeartRateTv) == "100 BPM" }
        assertEquals(30, zoneBar.progress)
        // The minimum follows the lower reading while the maximum keeps 150.
        assertEquals("100 bpm", text(screen, R.id.minHeartRateTv))
        assertEquals("150 bpm", text(screen, R.id.maxHeartRateTv))
        // Each reading keeps the day's row: its maximum, minimum and resting heart rate.
        fun today() = HeartRateRepository.getInstance(screen).getAllDailyHeartRateDataFor(TShirt.ADDRESS, ONRUtils.currentDayString())
        // One row per day; after readings of 150 and 100, the resting rate equals the lowest
        // reading, 100.
        today().await { it?.singleOrNull()?.let { day -> listOf(day.max_heart_rate, day.min_heart_rate, day.rest_heart_rate) } == listOf(150, 100, 100) }

        // The share icon opens the zone information screen, and the info icon opens the variance
        // information screen.
        screen.findViewById<View>(R.id.share_iv).performClick()
        assertTrue(AppDriver.startNext() is HeartRateZoneInfoActivity)
        screen.findViewById<View>(R.id.infoIv).performClick()
        assertTrue(AppDriver.startNext() is HrVarianceInfoActivity)

        // Pausing and stopping the screen switches both streams off, and the day's row keeps its
        // values.
        controller.pause().stop()
        await { !tShirt.isReadingOn && !tShirt.isHeartRateOn }
        today().await { it?.singleOrNull()?.let { day -> day.max_heart_rate to day.min_heart_rate } == (150 to 100) }
    }

    @Test fun theEcgScreenDrawsAndStoresTheSamplesAndRrForItsCountdownAndTheVarianceIsCharted() {
        PairedApp.signUp()
        val (tShirt, dashboard) = PairedApp.dashboard()
        val heartRate = heartRateScreen(tShirt, dashboard)
        // Before any ECG is recorded, the no-ECG layout is shown.
        assertEquals(View.VISIBLE, heartRate.get().findViewById<View>(R.id.noEcgLayout).visibility)

        heartRate.get().findViewById<View>(R.id.start_button).performClick()
        val ecgIntent = AppDriver.nextIntent()!!
        // The heart rate screen is paused and stopped before the ECG screen starts, as real
        // navigation would.
        heartRate.pause().stop()
        val ecg = PairedApp.start<EcgGraphActivity>(ecgIntent)
        await { tShirt.isEcgOn }
        assertTrue(tShirt.isReadingOn)

        // Nine samples; the chart plots each divided by 1000, so 1900 becomes 1.9.
        tShirt.ecg(1100, 1200, 1300, 1900, 1500, 1400, 1300, 1200, 1100)
        tShirt.rrInterval(820)
        tShirt.rrInterval(860)
        // The RR text shows the latest interval, 860 ms.
        await { text(ecg.get(), R.id.tv_rr_interval) == "860 ms" }
        val chart = ecg.get().findViewById<LineChart>(R.id.ecg_chart)
        assertEquals(9, chart.data.entryCount)
        assertEquals(1.9f, chart.data.dataSets[0].getEntryForIndex(3).y, 0.0001f)
        val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
        // The ECG store is keyed by a dd-MM-yyyy date; one row holds the nine samples in ecg_1 to
        // ecg_9.
        val stored = EcgRepository.getInstance(ecg.get()).getAllEcgFor(today).await { it?.size == 1 }!!.single()
        assertEquals(listOf(1100, 1900, 1100), listOf(stored.ecg_1, stored.ecg_4, stored.ecg_9))
        // RR intervals are stored in arrival order.
        assertEquals(listOf(820, 860), DBHelper(ecg.get()).getRRInterval(Date()))

        // The two-minute countdown ends the reading and closes the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2))
        assertTrue(ecg.get().isFinishing)
        // Closing the controller destroys the screen, after which both streams must be off.
        ecg.close()
        await { !tShirt.isEcgOn && !tShirt.isReadingOn }

        // Back on the heart rate screen, the day's variance (RMSSD of the RR intervals: 40 ms) is charted.
        heartRate.start().resume()
        val chartLayout = heartRate.get().findViewById<View>(R.id.hrVarianceGraphLayout)
        await { chartLayout.visibility == View.VISIBLE }
        val variance = heartRate.get().findViewById<LineChart>(R.id.hrVarianceChart).data.dataSets[0]
        // The charted value is checked at index 1.
        assertEquals(40f, variance.getEntryForIndex(1).y, 0.0001f)
    }

    @Test fun skippingTheEcgBeforeARunReadsTheStepsAndOpensRunTracking() {
        PairedApp.signUp()
        val (tShirt, dashboard) = PairedApp.dashboard(steps = 2400)
        (dashboard as DashboardActivity).runClicked(null)
        await { dashboard.supportFragmentManager.findFragmentById(R.id.container) is RunFragment }
        dashboard.findViewById<View>(R.id.startButton).performClick()
        val run = dashboard.supportFragmentManager.findFragmentById(R.id.container) as RunFragment
        // The start button shows the ECG dialog in the run fragment's child fragment manager.
        await { run.childFragmentManager.findFragmentByTag("dialog") != null }
        (run.childFragmentManager.findFragmentByTag("dialog") as DialogFragment).view!!.findViewById<View>(R.id.start_button).performClick()
        val ecg = PairedApp.start<EcgGraphActivity>(AppDriver.nextIntent()!!).get()
        await { tShirt.isEcgOn }
        // In this path the ECG screen offers a skip button.
        assertEquals(View.VISIBLE, ecg.findViewById<View>(R.id.skip).visibility)

        ecg.findViewById<View>(R.id.skip).performClick()
        await { ecg.isFinishing }
        assertEquals(RunTrackingActivity::class.java.name, AppDriver.nextIntent()!!.component!!.className)
        // The run's starting steps are the shirt's 2400, and the run session is marked active
        // before tracking opens.
        assertEquals(2400, com.renvaria.android.runtracking.utils.PreferenceManager(ecg).initialSteps)
        assertTrue(com.renvaria.android.runtracking.utils.PreferenceManager(ecg).isRunSessionActive)
    }
}
