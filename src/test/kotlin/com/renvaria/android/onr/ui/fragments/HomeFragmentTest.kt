/*
 * Seeds the local stores and preferences with walk days, a run, heart rate readings or a
 * preparation plan, then starts the dashboard and reads the home tab's views. Data is seeded
 * before startHome because the tab reads the stores as it comes up, and most checks wait with
 * awaitMain because the views fill in after start. The asserted values follow from the seeded
 * numbers. The last test checks that the licence dialog stays until accepted and is not shown on a
 * second start.
 */
package com.renvaria.android.onr.ui.fragments

import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.example.covepreferences.UserDataManager
import com.google.gson.Gson
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.AboutUsURLActivity
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.server.SActivatePlanResponse
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes
import com.renvaria.coveaccess.preparationplan.requestmodel.ActivateFitnessPlanReq
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.await
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppDriver
import testsupport.SignedUp
import testsupport.StandIn
import java.text.SimpleDateFormat
import java.util.Calendar

/** The home tab, the dashboard's first screen, with what the stores hold. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            // Reading StandIn.server once per class runs its initialisation before any test starts
            // the app.
            StandIn.server
        }
    }

    @Before fun freshProcess() = AppDriver.freshProcess()

    @After fun endProcess() = AppDriver.endProcess()

    /**
     * A getter, so each use reads the application of the current process after freshProcess.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun startHome(): View {
        AppDriver.launch()
        val dashboard = AppDriver.startNext() as DashboardActivity
        // The home tab is the container's fragment at start; !! fails the test if it or its view
        // is missing.
        return dashboard.supportFragmentManager.findFragmentById(R.id.container)!!.view!!
    }

    private fun text(home: View, id: Int) = home.findViewById<TextView>(id).text.toString()

    /**
     * Only dialogs still showing and holding the accept button count, so a licence dialog
     * dismissed on an earlier start is left out.
     */
    private fun eulaDialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.iaccept_btn) != null }

    /**
     * One day of walking for the paired shirt's address: 70 cm a step, so 5000 steps give 3500 m,
     * and one calorie per 20 steps, so 250.0.
     */
    private fun walkDay(date: String, steps: Int) = DailyWalkData().apply {
        mac_address = preference.bleMacAddress
        setmDate(date)
        value = steps
        meters = steps * 70 / 100
        calories = steps / 20.0
        stepsTarget = 10000
    }

    @Test fun homeShowsTodaysStepsTheLastHeartRateTheLastRunAndTheLatestTimelineCard() {
        SignedUp.paired()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time
        // Today holds 5000 steps, yesterday 8000.
        WalkRepository.getInstance(app).insertDailyData(walkDay(ONRUtils.currentDayString(), 5000))
        WalkRepository.getInstance(app).insertDailyData(walkDay(SimpleDateFormat("yyyy-MM-dd").format(yesterday), 8000))
        SessionRepository.getInstance(app).insertSessionData(EntitySession().apply {
            session_id = "home-run-1"
            sessionType = "RUN"
            // The time part is a quoted literal, so the run starts at 07:00:00 yesterday whatever
            // the clock says now.
            sessionStartDate = SimpleDateFormat("yyyy-MM-dd'T'07:00:00").format(yesterday)
            total_walk_distance = 3456.0
            totalDuration = 1805
        })
        // what the heart rate screen keeps of its last reading
        preference.isHeartRateShown = true
        preference.lastKnownHrVal = "72"
        preference.lastKnownMinHr = "60"
        preference.lastKnownMaxHr = "130"

        val home = startHome()
        // 5000 steps of 70 cm
        StandIn.awaitMain { text(home, R.id.distanceTv) == "3.50" }
        assertEquals("72", text(home, R.id.heartRateValueTv))
        assertEquals("60 - 130 bpm", text(home, R.id.minMaxValue))
        assertEquals(View.GONE, home.findViewById<View>(R.id.tapHere).visibility)
        // 1805 s is 30 min 5 s, shown as "30 : 05"; 3456 m shows as "3.5" km.
        StandIn.awaitMain { text(home, R.id.last_activity_duration) == "30 : 05" }
        assertEquals("3.5", text(home, R.id.last_activity_distance))
        // yesterday's steps become a timeline card, shown as the latest one
        StandIn.awaitMain { (home.findViewById<ViewGroup>(R.id.imgLayout)).childCount > 0 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.timelineLayout).visibility)
        // no shirt connected: the user is told
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.messageTV)?.text == "Phone bluetooth is turned off" })
    }

    @Test fun todayOfAnActivePlanShowsAsTheReminderCard() {
        SignedUp.paired()
        // as the plan screen does: activate a template, keep the current plan
        SignedUp.await<SActivatePlanResponse> { CovePreparationPlanApi.activateFitnessPlan(ActivateFitnessPlanReq("5k"), it) }
        val plan = SignedUp.await<SCurrentPreparationPlanRes> { CovePreparationPlanApi.getCurrentPreparationPlan(it) }
        UserDataManager.getInstance(app).saveCurrentPreparationPlan(Gson().toJson(plan))

        val home = startHome()
        val card = home.findViewById<View>(R.id.remainder_card)
        // The plan shows as the reminder card, with the plan content hidden.
        StandIn.awaitMain { card.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.findViewById<View>(R.id.preparation_plan_content).visibility)
        // activated today: week 1, day 1 of the 5K plan, a 2 km run
        assertEquals("Week 1 - Day 1", card.findViewById<TextView>(R.id.title2).text.toString())
        assertEquals("RUN For 2 Km\n", card.findViewById<TextView>(R.id.desc).text.toString())
        // Today's reminder is also written to the timeline; the await holds until an entry of that
        // type and date is there.
        TimeLineRepository.getInstance(app).allTimeLineEntries.await { entries ->
            entries != null && entries.any { it.timeline_data_type == TimeLineDataType.REMAINDER.toString() && it.date == ONRUtils.currentDayString() }
        }
    }

    @Test fun licenceAgreementShowsUntilAcceptedThenNeverAgain() {
        SignedUp.paired()
        startHome()
        // single fails unless exactly one licence dialog shows after the first start.
        val eula: Dialog = eulaDialogs().single()
        val accept = eula.findViewById<View>(R.id.iaccept_btn)
        // Accept stays disabled until the terms box is ticked.
        assertFalse(accept.isEnabled)
        // its link opens the agreement's page
        val link = eula.findViewById<TextView>(R.id.linkTv1)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        // The text's only clickable span opens the agreement page in a web view.
        val page = AppDriver.startNext() as AboutUsURLActivity
        assertEquals(page.getString(R.string.licence_agreement_url), shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // Ticking the box enables accept, and accepting stores the flag and closes the dialog.
        eula.findViewById<CheckBox>(R.id.terms_conditions_checkbox).performClick()
        accept.performClick()
        assertTrue(preference.isEULADialogShown)
        assertFalse(eula.isShowing)

        // A second start in the same process, with no reset, reads the stored flag and shows no
        // licence dialog.
        startHome()
        assertTrue(eulaDialogs().isEmpty())
    }
}
