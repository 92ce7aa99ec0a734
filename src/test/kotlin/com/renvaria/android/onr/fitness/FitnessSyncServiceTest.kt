/*
 * The sync test fills the walk, heart rate and sleep repositories for a paired, signed-up user. It
 * then lets the T-shirt's step counts reach the dashboard and runs the sync service the dashboard
 * started, reading what the server keeps for that user. The retrieve start captured during the
 * same run is replayed after PairedApp.close, with only the T-shirt's address restored, so the
 * rows it writes can come only from the server. The second test finds the hourly alarm the app's
 * start set for FitnessSyncScheduler, fires it, and follows the GCM task to the sync service
 * start.
 */
package com.renvaria.android.onr.fitness

import android.app.AlarmManager
import com.google.android.gms.gcm.GcmTaskService
import com.google.gson.JsonObject
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.await
import com.renvaria.covedb.heartrate.EntityDailyHeartRateData
import com.renvaria.covedb.heartrate.HeartRateRepository
import com.renvaria.covedb.sleep.DailySleepData
import com.renvaria.covedb.sleep.HourlySleepData
import com.renvaria.covedb.sleep.repository.SleepRepository
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.tshirt.TShirt
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.StandIn
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The fitness sync the dashboard starts on the T-shirt's steps, and its scheduled start. */
@RunWith(RobolectricTestRunner::class)
class FitnessSyncServiceTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives the date as yyyy-MM-dd, with the month +1 because Calendar months start at 0.
     * daysAgo(0) is today.
     */
    private fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.let {
        String.format("%04d-%02d-%02d", it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH])
    }

    @After fun close() = PairedApp.close()

    /**
     * Keeps the objects of one server collection whose userId matches. Each element is cast to
     * JsonObject.
     */
    private fun kept(collection: String, userId: String) =
        StandIn.server.collection(collection).map { it as JsonObject }.filter { it.get("userId").asString == userId }

    @Test fun aSyncUploadsTheDaysAndARetrieveOnAFreshInstallBringsThemBack() {
        val userId = PairedApp.signUp()
        val walk = WalkRepository.getInstance(app)
        // Two past days with calories = steps / 20 and meters = steps * 7 / 10. For 5000 steps
        // that is 250.0 kcal and 3500 m.
        for ((date, steps) in listOf(daysAgo(3) to 5000, daysAgo(1) to 7000)) {
            walk.insertDailyData(DailyWalkData().apply {
                mac_address = TShirt.ADDRESS; setmDate(date); value = steps; calories = steps / 20.0; meters = steps * 7 / 10
            })
        }
        HeartRateRepository.getInstance(app).insertDailyHeartRate(EntityDailyHeartRateData().apply {
            // Today's min and max are what the heart rate upload later carries.
            mac_address = TShirt.ADDRESS; date = ONRUtils.currentDayString(); min_heart_rate = 62; max_heart_rate = 151
        })
        // a night kept on this phone, with its hours
        val sleep = SleepRepository.getInstance(app)
        // The night's value of 400 equals deep 160 plus light 240.
        sleep.insertDailySleepData(DailySleepData().apply { mac_address = TShirt.ADDRESS; date = daysAgo(2); value = 400; deepSleep = 160; lightSleep = 240 })
        // A single hour row, so the uploaded night has one entry in its time log.
        sleep.insertHourlySleepData(listOf(HourlySleepData().apply {
            mac_address = TShirt.ADDRESS; date = daysAgo(2); startTime = "01:00:00"; endTime = "02:00:00"; intervalValue = 60
            deepSleep = 20; ligthSleep = 40; codevalue = arrayListOf(1, 2)
        }))

        // The T-shirt's steps reach the dashboard, which starts the sync (and, on this first run, a retrieve).
        val today = ONRUtils.currentDayString()
        // The dashboard starts with 1000 steps from the T-shirt. It also starts the sync and
        // retrieve that are run later.
        val (tShirt, dashboard) = PairedApp.dashboard(steps = 1000)
        // held here: Room's invalidation tracker holds its LiveData weakly
        val stored = walk.getAllDailyWalkDataFor(TShirt.ADDRESS).apply { observeForever {} }
        // each count the home screen reads keeps the day's row with its calories: 1000 steps give 17 kcal, 5533 give 96
        for ((steps, calories) in listOf(1000 to 17.0, 5533 to 96.0)) {
            // Each new count replaces today's value. The home click makes the home screen read it.
            tShirt.steps(steps)
            (dashboard as DashboardActivity).homeClicked(null)
            await { stored.value.orEmpty().any { it.getmDate() == today && it.value == steps } }
            // The delta of 0.0 demands an exact match. single() also proves that today has one
            // row, not one per count.
            assertEquals(calories, stored.value!!.single { it.getmDate() == today }.calories, 0.0)
        }
        // Runs the sync start the dashboard made. The controller is kept to check that the service
        // stops itself.
        val sync = PairedApp.run(PairedApp.startedService(FitnessSyncService::class.java, FitnessSyncService.ACTION_FITNESS_SYNC))
        // Today's value is the last count, 5533, not the sum of both counts.
        val expected = mapOf(daysAgo(3) to 5000, daysAgo(1) to 7000, today to 5533)
        fun activities(type: String) = kept("activity", userId).filter { it.get("activityType").asString == type }
        // Waits until the uploaded WALK days match exactly, with no day missing and none extra.
        await { activities("WALK").associate { it.get("date").asString to it.get("value").asInt } == expected }
        assertEquals(96.0, activities("WALK").single { it.get("date").asString == today }.get("calories").asDouble, 0.0)
        await { shadowOf(sync.get()).isStoppedBySelf }
        // the night went up as SLEEP, with its hour
        await { activities("SLEEP").isNotEmpty() }
        val night = activities("SLEEP").single()
        assertEquals(listOf(daysAgo(2), "400"), listOf(night.get("date").asString, night.get("value").asString))
        assertEquals(1, night.getAsJsonObject("timeLog").getAsJsonArray("logs").size())
        // The activity collection holds the walk days plus exactly one more object, the night.
        assertEquals(kept("activity", userId).size, activities("WALK").size + 1)
        val heartRate = kept("heartRate", userId).single()
        // Exactly one heart rate object, carrying the inserted min and max.
        assertEquals(listOf(62, 151), listOf(heartRate.get("min").asInt, heartRate.get("max").asInt))
        // a night the server keeps for the user, which the retrieve brings back too
        StandIn.post(userId, "activities", """{"data": [{"activityType": "SLEEP", "activityBaseUnit": "MINUTES",
            "date": "${daysAgo(1)}", "value": "420", "deepSleep": "150", "lightSleep": "270"}]}""")
        // The retrieve the dashboard asked for, run on a fresh install (empty preferences and
        // database) where the same account is signed in and the same T-shirt paired.
        val retrieveStart = PairedApp.startedService(FitnessSyncService::class.java, FitnessSyncService.ACTION_FITNESS_RETRIVE)
        // Closing the app empties its preferences and database. Only the T-shirt's address is put
        // back before the retrieve runs.
        PairedApp.close()
        preference.bleMacAddress = TShirt.ADDRESS
        val retrieve = PairedApp.run(retrieveStart)
        // Three rows: the two past days and today, all brought back from the server.
        val days = walk.getAllDailyWalkDataFor(TShirt.ADDRESS).await { it?.size == 3 }!!
        assertEquals(expected, days.associate { it.getmDate() to it.value })
        // 7000 * 7 / 10 = 4900 m, the same value the phone uploaded.
        assertEquals(7000 * 7 / 10, days.single { it.getmDate() == daysAgo(1) }.meters)
        // 7000 / 20 = 350.0 kcal survives the round trip.
        assertEquals(350.0, days.single { it.getmDate() == daysAgo(1) }.calories, 0.001)
        val nights = SleepRepository.getInstance(app).getTotalSleepDataFrom(TShirt.ADDRESS).await { it?.size == 2 }!!
        // Sorted by date, the night kept on the phone (400, deep 160) comes before the one posted
        // to the server (420, deep 150).
        assertEquals(listOf(Triple(daysAgo(2), 400, 160), Triple(daysAgo(1), 420, 150)), nights.map { Triple(it.date, it.value, it.deepSleep) }.sortedBy { it.first })
        await { shadowOf(retrieve.get()).isStoppedBySelf }
    }

    @Test fun theAppsStartSchedulesTheSyncTaskWhichStartsTheSyncWhenDue() {
        // the app's start scheduled the task hourly; when it is due, GCM hands it to its service
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single() fails if no alarm, or more than one, targets FitnessSyncScheduler.
        val task = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == FitnessSyncScheduler::class.java.name }
        // One hour is 3 600 000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(1), task.intervalMs)
        // Firing sends the alarm's PendingIntent. The scheduler's start with the execute action is
        // then looked up.
        alarms.fireAlarm(task)
        val due = PairedApp.startedService(FitnessSyncScheduler::class.java, GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
        // The tag tells which task is due.
        assertEquals("fitness_sync", due.getStringExtra(GcmTaskService.EXTRA_TAG))
        PairedApp.run(due)
        // Looks up the sync start the task made. The result itself is not used.
        PairedApp.startedService(FitnessSyncService::class.java, FitnessSyncService.ACTION_FITNESS_SYNC)
    }
}
