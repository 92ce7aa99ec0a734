/*
 * The tests drive the plan screens from the dashboard, following each started intent with
 * PairedApp.start, and check the user's plan in the server's user_plans collection and in
 * UserDataManager. rows() lays a RecyclerView out at a fixed phone size, so a view holder exists
 * for every adapter position. The reminder tests start a plan through the API and save it as the
 * screens would. They then make ReminderInfoService run, either through the date-change broadcast,
 * the reminder job and the service start it makes, or directly, and read today's REMAINDER rows
 * from the timeline table. Changing activationDate on the plan and saving it again moves the
 * plan's current day.
 */
package com.renvaria.android.onr.preparationplan

import android.app.job.JobParameters
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.evernote.android.job.JobManager
import com.evernote.android.job.v21.PlatformJobService
import com.example.covepreferences.UserDataManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.preparationplan.activity.PreparationPlanActivity
import com.renvaria.android.onr.preparationplan.activity.PreparationPlanDetailsActivity
import com.renvaria.android.onr.preparationplan.activity.WeekPlanActivity
import com.renvaria.android.onr.preparationplan.activity.WeekPlanDetailsActivity
import com.renvaria.android.onr.preparationplan.adapter.PreparationPlanAdapter
import com.renvaria.android.onr.timeline.ReminderCardJob
import com.renvaria.android.onr.timeline.ReminderInfoService
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.fragments.RunFragment
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.server.SActivatePlanResponse
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.coveaccess.model.server.SCurrentFitnessPlanResponse
import com.renvaria.coveaccess.preparationplan.requestmodel.ActivateFitnessPlanReq
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.await
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.RunRemainder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.PairedApp.text
import testsupport.SignedUp
import testsupport.StandIn
import java.time.LocalDate

/** Preparation plans from the home screen's plan card: browse, start, follow, today's reminder, opt out. */
@RunWith(RobolectricTestRunner::class)
class PreparationPlanTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    @After fun close() = PairedApp.close()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The list laid out on a phone-sized screen, so its rows are there to tap. */
    private fun rows(list: RecyclerView): List<View> {
        // An exact 1080 × 4000 layout binds every row of these short lists. If a row fell outside
        // that height, findViewHolderForAdapterPosition would return null and the !! would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * The signed-in user's plan, or null when there is none. singleOrNull throws if the user has
     * two.
     */
    private fun activePlan() = StandIn.server.collection("user_plans").map { it as JsonObject }
        .singleOrNull { it["userId"].asString == preference.userId }

    @Test fun fromTheHomePlanCardAUserBrowsesStartsFollowsAndOptsOut() {
        PairedApp.signUp()
        val (_, dashboard) = PairedApp.dashboard()
        // The view of the fragment in the dashboard's container is the home screen that holds the
        // plan card.
        val home = (dashboard as DashboardActivity).supportFragmentManager.findFragmentById(R.id.container)!!.view!!
        // no plan yet: the card leads to the plans
        home.findViewById<View>(R.id.preparation_plan_card_layout).performClick()
        // nextIntent is the start the card's click made.
        val plansScreen = PairedApp.start<PreparationPlanActivity>(AppDriver.nextIntent()!!)
        val planList = plansScreen.get().findViewById<RecyclerView>(R.id.planList)
        // Waits for the two plans to load before the rows are read.
        await { planList.adapter?.itemCount == 2 }
        assertEquals(listOf("5K", "10K"), rows(planList).map { it.findViewById<TextView>(R.id.planLevel).text.toString() })

        // start the 5K plan
        rows(planList)[0].findViewById<View>(R.id.detailsButton).performClick()
        // Pausing and stopping the list here lets restart().resume() later reload it, as when
        // returning to a screen.
        plansScreen.pause().stop()
        var details = PairedApp.start<PreparationPlanDetailsActivity>(AppDriver.nextIntent()!!).get()
        assertEquals("Start Preparation", text(details, R.id.startPreparation))
        details.findViewById<View>(R.id.startPreparation).performClick()
        // The details screen finishes once the start has succeeded.
        await { details.isFinishing }
        // The template id is "5k", lower-case, while the row shows "5K".
        assertEquals("5k", activePlan()!!["planTemplateId"].asString)

        // back on the list the started plan is checked; its details show the progress
        plansScreen.restart().resume()
        // After resume the adapter learns the current plan. The check marks below depend on that.
        await { (planList.adapter as? PreparationPlanAdapter)?.currentPlanBean == "5k" }
        // Only the started plan's row shows its check mark.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows(planList).map { it.findViewById<View>(R.id.checkMark).visibility })
        rows(planList)[0].findViewById<View>(R.id.detailsButton).performClick()
        details = PairedApp.start<PreparationPlanDetailsActivity>(AppDriver.nextIntent()!!).get()
        assertEquals("See Progress", text(details, R.id.startPreparation))
        // Waits for the prepared plan to be stored before tapping See Progress.
        await { preference.preparedPlan.isNotEmpty() }
        details.findViewById<View>(R.id.startPreparation).performClick()

        // its four weeks, the first week's days, the first day's 2 km run
        val weeksScreen = PairedApp.start<WeekPlanActivity>(AppDriver.nextIntent()!!).get()
        val weeks = rows(weeksScreen.findViewById(R.id.viewPlanList))
        // The 5K plan has four weeks.
        assertEquals(4, weeks.size)
        weeks[0].performClick()
        val daysScreen = PairedApp.start<WeekPlanDetailsActivity>(AppDriver.nextIntent()!!).get()
        assertEquals("Week 1", text(daysScreen, R.id.toolbar_title))
        val days = rows(daysScreen.findViewById(R.id.weekDetailsList))
        // The trailing space is part of the text the screen shows.
        assertEquals(listOf("2 Km Run ", "Rest"), days.take(2).map { it.findViewById<TextView>(R.id.action).text.toString() })

        // the day opens the dashboard's run tab with its target
        days[0].performClick()
        // A day's tap opens the dashboard, which shows the run tab.
        val run = PairedApp.start<DashboardActivity>(AppDriver.nextIntent()!!).get()
        await { run.supportFragmentManager.findFragmentById(R.id.container) is RunFragment }
        // The run fragment gets 2 as its target, matching the day's 2 km.
        assertEquals(2, (run.supportFragmentManager.findFragmentById(R.id.container) as RunFragment).sessionValue)

        // opt out
        weeksScreen.findViewById<View>(R.id.save).performClick()
        await { weeksScreen.isFinishing }
        // The server keeps no plan for the user after the opt-out.
        assertEquals(null, activePlan())
        // the reminders have no plan left to read
        assertNull(UserDataManager.getInstance(app).currentPreparationPlan)
    }

    @Test fun aStartRefusedForAnExpiredSessionSaysSoAndNotThatAPlanIsFollowed() {
        PairedApp.signUp()
        // Opened directly, without the dashboard.
        val plansScreen = PairedApp.start<PreparationPlanActivity>(Intent(app, PreparationPlanActivity::class.java))
        val planList = plansScreen.get().findViewById<RecyclerView>(R.id.planList)
        await { planList.adapter?.itemCount == 2 }
        rows(planList)[0].findViewById<View>(R.id.detailsButton).performClick()
        val details = PairedApp.start<PreparationPlanDetailsActivity>(AppDriver.nextIntent()!!).get()
        // The session is closed only after the details screen has opened, so the refusal comes
        // from the start request itself.
        StandIn.server.closeSession(PreferenceManager.getInstance().sessionId)
        details.findViewById<View>(R.id.startPreparation).performClick()
        // Waits for the toast before its text is compared.
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast())
        // The refused start leaves no plan on the server.
        assertNull(activePlan())
    }

    /** The plan started and kept as the plan screens leave it. */
    private fun planStarted() {
        // Starts the 5K plan as the signed-up user, waiting on the API's callback.
        SignedUp.await<SActivatePlanResponse> { CovePreparationPlanApi.activateFitnessPlan(ActivateFitnessPlanReq("5k"), it) }
        keepCurrentPlan()
    }

    private fun keepCurrentPlan() {
        val plan = SignedUp.await<SCurrentFitnessPlanResponse> { CovePreparationPlanApi.getCurrentFitnessPlan(it) }
        // The plan is stored as the Gson JSON of the server's response.
        UserDataManager.getInstance(app).saveCurrentPreparationPlan(Gson().toJson(plan))
    }

    /** Today's reminder card in the timeline table, once there is one that meets the condition. */
    private fun reminder(condition: (RunRemainder) -> Boolean): RunRemainder =
        todays(TimeLineRepository.getInstance(app).allTimeLineEntries.await { it != null && todays(it).any(condition) }!!).single()

    /**
     * Keeps today's REMAINDER rows and reads their run reminders.
     */
    private fun todays(entries: List<TimeLineData>) = entries
        .filter { it.timeline_data_type == TimeLineDataType.REMAINDER.toString() && it.date == ONRUtils.currentDayString() }
        .map { it.runRemainder }

    /**
     * Job ids for the reminder job's tag. Subtracting the earlier ids isolates the job the date
     * change scheduled.
     */
    private fun jobs() = JobManager.instance().getAllJobRequestsForTag(ReminderCardJob.TAG).map { it.jobId }

    @Test fun aDateChangeMakesTodaysReminderFromTheActivePlanAndTodaysRuns() {
        PairedApp.signUp()
        PairedApp.dashboard()
        planStarted()
        // A run of 1500 m today counts toward the day's 2 km target.
        SessionRepository.getInstance(app).insertSessionData(EntitySession().apply {
            session_id = "plan-run-1"; sessionType = "RUN"; date = ONRUtils.currentDayString()
            totalDistance = 1500.0; totalDuration = 600; totalCalories = 90.0
        })
        // the new day: the date change schedules the reminder job; Android runs it, it starts the service
        val earlier = jobs()
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        await { (jobs() - earlier).isNotEmpty() }
        // The job service is started with parameters built around the new job's id. The remaining
        // arguments are null, empty or false.
        Robolectric.buildService(PlatformJobService::class.java).create().get().onStartJob(JobParameters(
            null, null, (jobs() - earlier).single(), PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null))
        // Runs the reminder service that the job started.
        PairedApp.run(PairedApp.startedService(ReminderInfoService::class.java))
        // 1500 m of 2000 m gives the 75.0 progress. Waiting on run_distance skips a card made
        // before the run was counted.
        val card = reminder { it.run_distance == 1500 }
        // started today: week 1, day 1, a 2 km run of which 1.5 km is run
        assertEquals(listOf("Week 1 - Day 1", "RUN For 2 Km\n", 75.0, false),
            listOf(card.reminderTitle2, card.reminderDescription, card.plan_progress, card.isRestingDay))
    }

    @Test fun aRestDayMakesARestCardAndNoPlanOrADayPastThePlanNone() {
        PairedApp.signUp()
        val reminderService = Intent(app, ReminderInfoService::class.java)
        // With no plan, the service stops itself.
        val service = PairedApp.run(reminderService).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The table is read once it exists, and must hold no reminder for today.
        assertEquals(emptyList<RunRemainder>(), todays(TimeLineRepository.getInstance(app).allTimeLineEntries.await { it != null }!!))

        // started 31 days ago, the four-week plan is over: the dashboard starts with the card of no
        // plan, and no reminder is made
        planStarted()
        // activePlan() is changed in place. keepCurrentPlan then fetches and saves the current
        // plan again.
        activePlan()!!.addProperty("activationDate", LocalDate.now().minusDays(31).toString())
        keepCurrentPlan()
        val (_, dashboard) = PairedApp.dashboard()
        val home = (dashboard as DashboardActivity).supportFragmentManager.findFragmentById(R.id.container)!!.view!!
        // The no-plan card's description is shown and the reminder card is hidden.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.preparation_plan_card_desc).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.remainder_card).visibility)
        // The service stops itself here too, and again no reminder row is made.
        assertTrue(shadowOf(PairedApp.run(reminderService).get()).isStoppedBySelf)
        assertEquals(emptyList<RunRemainder>(), todays(TimeLineRepository.getInstance(app).allTimeLineEntries.await { it != null }!!))

        // started yesterday: today is the 5K plan's first rest day
        activePlan()!!.addProperty("activationDate", LocalDate.now().minusDays(1).toString())
        keepCurrentPlan()
        PairedApp.run(reminderService)
        val card = reminder { it.isRestingDay }
        // The rest card has its own title.
        assertEquals("Even great athletes need rest", card.reminderTitle)
    }
}
