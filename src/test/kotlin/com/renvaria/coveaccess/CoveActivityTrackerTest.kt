/*
 * Checks the fitness sync client against StandIn.server. Each test signs in by storing a server
 * session id, then uploads through CoveActivityTracker or HearRateApiManager and reads the data
 * back. Calls answer through callbacks. Answer records whichever of success or error arrives, and
 * await keeps the main looper running until one of them is set. Before every test, init points
 * CoveApi at the server through the cove.api.url property, which has to be set before initCoveApi
 * is called.
 */
package com.renvaria.coveaccess

import android.app.Application
import com.renvaria.coveaccess.fitness.ActivityBaseUnit
import com.renvaria.coveaccess.fitness.ActivityType
import com.renvaria.coveaccess.fitness.model.ActivityData
import com.renvaria.coveaccess.fitness.model.ActivityDataModel
import com.renvaria.coveaccess.fitness.model.ActivityRes
import com.renvaria.coveaccess.heartrate.GetHeartRateDataRes
import com.renvaria.coveaccess.heartrate.HearRateApiManager
import com.renvaria.coveaccess.heartrate.HeartRateData
import com.renvaria.coveaccess.heartrate.SaveHeartRateReq
import com.renvaria.coveaccess.heartrate.SaveHeartRateRes
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager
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

/** Daily steps, sleep and heart rate uploaded by the fitness sync to the stand-in server and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoveActivityTrackerTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    @Before fun init() {
        // The property is set first, since initCoveApi is where the client is set up with the URL.
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(RuntimeEnvironment.getApplication())
    }

    /**
     * Holds the result of a call. A test reads success or error only after await.
     */
    private class Answer<T> : CoveApiListener<T, CoveApiErrorModel> {
        var success: T? = null
        var error: CoveApiErrorModel? = null
        override fun onSuccess(response: T) { success = response }
        override fun onError(error: CoveApiErrorModel) { this.error = error }
        /**
         * Returns once either callback has fired. Tests then use success!! or error!!, depending
         * on the answer they expect.
         */
        fun await(): Answer<T> { StandIn.awaitMain { success != null || error != null }; return this }
    }

    /**
     * The session id from openSession is stored, and later calls then act as that user.
     */
    private fun signIn(user: String) = PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession(user))

    /**
     * A step day whose calories and meters are fixed, so the assertions at 389 know them.
     */
    private fun walk(date: String, steps: Int) = ActivityDataModel().apply {
        activityType = ActivityType.WALK
        activityBaseUnit = ActivityBaseUnit.STEPS
        this.date = date
        createdDate = date
        value = steps.toString()
        calories = "120.5"
        meters = "3100"
    }

    private fun upload(vararg days: ActivityDataModel) =
        Answer<ActivityRes>().also { CoveActivityTracker.saveActivityDataToServer(ActivityData(days.toList()), it) }.await()

    private fun download(type: ActivityType, start: String, end: String) =
        Answer<ActivityData>().also { CoveActivityTracker.getActivityDataFromServer(start, end, type, true, it) }.await()

    @Test fun uploadedDaysComeBackForTheirActivityRangeAndUser() {
        signIn("walker-1")
        val logged = walk("2027-03-04", 800).apply {
            timeLog = ActivityDataModel.TimeLogBean(listOf(ActivityDataModel.TimeLogBean.LogsBean().apply {
                startTime = "08:00"; endTime = "09:00"; intervalValue = "800"; intervalCalories = "30"
                otherData = ActivityDataModel.TimeLogBean.LogsBean.OtherDataBean().apply { codedValues = listOf(3, 5) }
            }))
        }
        val night = ActivityDataModel().apply {
            activityType = ActivityType.SLEEP; activityBaseUnit = ActivityBaseUnit.MINUTES
            date = "2027-03-04"; value = "420"; deepSleep = "120"; lightSleep = "300"
        }
        // Four days are uploaded: two March walks, one February walk and a sleep night.
        assertEquals(200, upload(logged, walk("2027-03-05", 9000), walk("2027-02-01", 100), night).success!!.code)
        // the same day again replaces it
        upload(walk("2027-03-05", 9500))

        // the service asks with unpadded dates
        val days = download(ActivityType.WALK, "2027-3-1", "2027-3-31").success!!.data
        // The February day falls outside the range and the sleep day has another type. Only the
        // two March walks return, in date order.
        assertEquals(listOf("2027-03-04" to "800", "2027-03-05" to "9500"), days.map { it.date to it.value })
        assertEquals(listOf("120.5", "3100"), listOf(days[1].calories, days[1].meters))
        val log = days[0].timeLog.logs.single()
        assertEquals(listOf("08:00", "09:00", "800", "30"), listOf(log.startTime, log.endTime, log.intervalValue, log.intervalCalories))
        assertEquals(listOf(3, 5), log.otherData.codedValues)
        assertEquals(listOf("420", "120", "300"), download(ActivityType.SLEEP, "2027-3-1", "2027-3-31").success!!.data.single()
            .let { listOf(it.value, it.deepSleep, it.lightSleep) })

        signIn("walker-2")
        // A second user gets an empty list over the same range.
        assertEquals(0, download(ActivityType.WALK, "2027-3-1", "2027-3-31").success!!.data.size)
    }

    @Test fun uploadedHeartRateDaysComeBack() {
        signIn("walker-3")
        val req = SaveHeartRateReq().apply {
            heartRateDataList = listOf("2027-04-01" to (58 to 150), "2027-04-02" to (61 to 171)).map { (day, minMax) ->
                HeartRateData().apply { date = day; type = "HR"; baseUnit = "BPM"; min = minMax.first; max = minMax.second }
            }
        }
        assertEquals(200, Answer<SaveHeartRateRes>().also { HearRateApiManager.saveHeartRateData(req, it) }.await().success!!.code)

        val days = Answer<GetHeartRateDataRes>().also {
            HearRateApiManager.getHeartRateDataFromServer("2027-04-01", "2027-04-30", true, it)
        }.await().success!!.heartRateDataList
        // Both days come back with the min and max they were sent with.
        assertEquals(listOf(Triple("2027-04-01", 58, 150), Triple("2027-04-02", 61, 171)), days.map { Triple(it.date, it.min, it.max) })
        // No time log was sent, so none comes back.
        assertNull(days[0].timeLog)
    }
}
