/*
 * Tests CovePreparationPlanApi's plan calls against StandIn.server and also defines ApiAnswer, the
 * listener that CoveSocialTest uses too. Before each test the API URL is pointed at the server,
 * CoveApi is initialized, and a session opened for "planner" is stored as the session id, so every
 * call runs under that session. The single test follows one plan through its life: the template
 * list matches the server's plans.json, activating a template makes it the current plan, a run
 * posted through CoveRunTracking fills in progress for the first day, and opting out leaves no
 * plan.
 */
package com.renvaria.coveaccess

import android.app.Application
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SActivatePlanResponse
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes
import com.renvaria.coveaccess.model.server.SDeactivatePlanResponse
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.coveaccess.preparationplan.requestmodel.ActivateFitnessPlanReq
import com.renvaria.coveaccess.preparationplan.requestmodel.DeactivateFitnessPlanReq
import com.renvaria.coveaccess.runsession.PostSessionDataRequest
import com.renvaria.coveaccess.runsession.PostSessionDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn
import java.time.LocalDate

/** A backend call's answer, awaited on the main looper. */
internal class ApiAnswer<T> : CoveApiListener<T, CoveApiErrorModel> {
    /**
     * Both fields start null; whichever callback fires first fills its field, and await stops
     * waiting as soon as either field is set.
     */
    var success: T? = null
    var error: CoveApiErrorModel? = null
    override fun onSuccess(response: T) { success = response }
    override fun onError(error: CoveApiErrorModel) { this.error = error }
    /**
     * Runs the main looper until a callback has arrived, then returns this for chaining .success!!
     * or .error!!.
     */
    fun await(): ApiAnswer<T> { StandIn.awaitMain { success != null || error != null }; return this }
}

/** Plan templates, starting a plan, its progress and opting out, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CovePreparationPlanApiTest {

    companion object {
        /**
         * Reading StandIn.server here makes its first access happen at class setup, before init
         * asks for baseUrl.
         */
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(RuntimeEnvironment.getApplication())
        // Stored before each test, so every plan call below and the posted run belong to the same
        // session.
        PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession("planner"))
    }

    /**
     * A new call on every use, so each assertion sees the server's state at that moment; the !!
     * fails the test if the call errors.
     */
    private fun plans() = ApiAnswer<SGetFitnessPlanResponse>().also { CovePreparationPlanApi.getFitnessPlan(it) }.await().success!!.data

    /**
     * Returns the whole answer, because having no active plan arrives as a 404 error, not as an
     * empty success.
     */
    private fun current() = ApiAnswer<SCurrentPreparationPlanRes>().also { CovePreparationPlanApi.getCurrentPreparationPlan(it) }.await()

    private fun activate(templateId: String) =
        ApiAnswer<SActivatePlanResponse>().also { CovePreparationPlanApi.activateFitnessPlan(ActivateFitnessPlanReq(templateId), it) }.await()

    @Test fun startedTemplateIsTheActivePlanWithItsProgressUntilOptedOut() {
        val templates = StandIn.server.data("plans.json").asJsonObject.getAsJsonArray("planTemplates")
        // The template ids must match the server's data file in the same order.
        assertEquals(templates.map { it.asJsonObject["planTemplateId"].asString }, plans().planTemplates.map { it.planTemplateId })
        assertNull(plans().currentPlan)
        assertEquals(404, current().error!!.code)

        // The !! only asserts that activation succeeded.
        activate("5k").success!!
        val userPlanId = plans().currentPlan.userPlanId
        assertEquals("5k", plans().currentPlan.planTemplateId)
        // While a plan is active, starting a second template is refused with 409.
        assertEquals(409, activate("10k").error!!.code)

        // today's run counts toward the first day's target
        val run = PostSessionDataRequest().apply {
            // A 1500-meter run whose start and end times fall on today's date, so it lands on the
            // plan's first day.
            clientRefId = "plan-run"; sessionType = "RUN"; totalDistance = 1500
            sessionStartDate = "${LocalDate.now()}T07:00:00"; sessionEndDate = "${LocalDate.now()}T07:20:00"
        }
        ApiAnswer<PostSessionDataResponse>().also { CoveRunTracking.sendSessionDataToServer(run, it) }.await().success!!
        val plan = current().success!!.data
        // The activation date is today, which anchors the whole schedule.
        assertEquals(listOf(userPlanId, "5k", LocalDate.now().toString()), listOf(plan.userPlanId, plan.planTemplateId, plan.activationDate))
        assertEquals(4, plan.schedule.weeks.size)
        val days = plan.schedule.weeks[0].days
        // Days are consecutive dates counted from activation, so index 2 is today plus two days.
        assertEquals(LocalDate.now().plusDays(2).toString(), days[2].date)
        // Day one's targets followed by its achieved values: one activity with target "2000" and
        // "1500" achieved from the run above, both as strings.
        assertEquals(listOf("2000", "1500"), days[0].activities.map { it.target } + days[0].activities.map { it.targetAchieved })
        assertEquals(0, days[1].activities.size)
        // A day still to come has a null achieved value rather than "0".
        assertNull(days[2].activities[0].targetAchieved)

        // Builds the deactivation request from a plan id and waits for its answer.
        val optOut = { id: String -> ApiAnswer<SDeactivatePlanResponse>().also { CovePreparationPlanApi.deActivateFitnessPlan(DeactivateFitnessPlanReq(id), it) }.await() }
        // An id that is not the user's plan gets 404, and the active plan is left in place.
        assertEquals(404, optOut("another-plan").error!!.code)
        optOut(userPlanId).success!!
        // After opting out, the template list has no current plan and the current-plan call
        // answers 404 again.
        assertNull(plans().currentPlan)
        assertEquals(404, current().error!!.code)
    }
}
