/*
 * Checks fitness goals and body measures against StandIn.server. Each test signs in as its own
 * user, makes a call through CoveFitness or FitnessConfigApi, and waits on Answer while the main
 * looper runs. init points the client at the server through cove.api.url before initCoveApi.
 */
package com.renvaria.coveaccess

import android.app.Application
import com.renvaria.coveaccess.fitness.ActivityBaseUnit
import com.renvaria.coveaccess.fitness.ActivityType
import com.renvaria.coveaccess.fitness.config.FitnessConfigApi
import com.renvaria.coveaccess.fitness.config.models.requestmodel.FitnessConfigRequest
import com.renvaria.coveaccess.fitness.config.models.responsemodel.FitnessConfigResponse
import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalRequest
import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalResponse
import com.renvaria.coveaccess.fitness.model.GetFitnessGoalResponse
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalRequest
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalResponse
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn

/** The fitness goal and body-measure calls against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoveFitnessTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(RuntimeEnvironment.getApplication())
    }

    private class Answer<T> : CoveApiListener<T, CoveApiErrorModel> {
        var success: T? = null
        var error: CoveApiErrorModel? = null
        override fun onSuccess(response: T) { success = response }
        override fun onError(error: CoveApiErrorModel) { this.error = error }
        fun await(): Answer<T> { StandIn.awaitMain { success != null || error != null }; return this }
    }

    /**
     * Later calls act as the user whose session id was stored last.
     */
    private fun signIn(user: String) = PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession(user))

    /**
     * Returns the signed-in user's goal list and fails if the call errors.
     */
    private fun goals() = Answer<GetFitnessGoalResponse>().also { CoveFitness.getFitnessGoal(it) }.await().success!!.data

    /**
     * Sends the new target for goalId and returns the whole answer, so callers can check success
     * or error.
     */
    private fun update(goalId: Int, target: Int) =
        Answer<UpdateFitnessGoalResponse>().also { CoveFitness.updateFitnessGoal(goalId, UpdateFitnessGoalRequest(1, target), it) }.await()

    @Test fun newStepGoalIsSavedReadBackAndChangedForItsUserOnly() {
        signIn("user-goal")
        // A new user starts with no goals.
        assertEquals(0, goals().size)
        val created = Answer<CreateFitnessGoalResponse>().also {
            CoveFitness.createFitnessGoal(CreateFitnessGoalRequest(ActivityType.WALK, ActivityBaseUnit.STEPS, 1, 10000, "2027-01-05T08:00:00"), it)
        }.await().success!!.fitnessGoal
        val read = goals().single()
        assertEquals(created.goalId, read.goalId)
        // The goal reads back its activity type as ActivityType.WALK's getActivityType value.
        assertEquals(ActivityType.WALK.getActivityType(), read.activityType)
        assertEquals(10000, read.target)

        assertEquals(12000, update(created.goalId, 12000).success!!.data.target)
        // The change is kept: a fresh read shows 12000.
        assertEquals(12000, goals().single().target)

        signIn("user-other-goal")
        assertEquals(0, goals().size)
        // Another user gets 404 when updating a goal that is not theirs.
        assertEquals(404, update(created.goalId, 5000).error!!.code)
    }

    @Test fun bodyMeasuresAreKeptAndANonNumberIsRefused() {
        signIn("user-config")
        // Only the height changes between calls. The third value is kept as strideLength.
        fun save(height: String) =
            Answer<FitnessConfigResponse>().also { FitnessConfigApi.saveFitnessConfigData(FitnessConfigRequest(height, "65", "70"), it) }.await()
        assertEquals(200, save("170").success!!.code)
        // A height that is not a number is refused with 400.
        assertEquals(400, save("tall").error!!.code)
        // The stored record still holds the first save's values, so the refused call changed
        // nothing.
        val kept = StandIn.server.collection("fitnessConfigs").map { it as JsonObject }.single { it.get("userId").asString == "user-config" }
        assertEquals("170", kept.get("height").asString)
        assertEquals("70", kept.get("strideLength").asString)
    }
}
