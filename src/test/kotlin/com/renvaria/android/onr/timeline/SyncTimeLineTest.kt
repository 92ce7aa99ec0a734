package com.renvaria.android.onr.timeline

import android.app.Application
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.google.gson.JsonObject
import com.renvaria.coveaccess.CoveApi
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.covedb.CoveAppDatabase
import com.renvaria.covedb.ProviderDummyData
import com.renvaria.covedb.await
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The timeline sync as the home screen runs it: the stored walk becomes cards, and they are logged on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncTimeLineTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test fun storedWalkDaysBecomeStepsCardsThatAreLoggedOnTheServer() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(app)
        PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession("sync-walker"))
        CoveAppDatabase.getAppDatabase(app).clearAllTables()
        ProviderDummyData.macAddress = "AA:SYNC"
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        for ((date, steps) in listOf("2024-05-01" to 8000, "2024-05-02" to 1500, today to 3000)) {
            WalkRepository.getInstance(app).insertDailyData(DailyWalkData().apply {
                mac_address = "AA:SYNC"; setmDate(date); value = steps; meters = steps * 3 / 4; stepsTarget = 10000
            })
        }
        WalkRepository.getInstance(app).getCompleteDailyWalkData(false, "AA:SYNC").await { it?.size == 3 }

        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SyncTimeLine.getInstance(home).syncAndCreateTimeLineEnteries(home)

        val cards = TimeLineRepository.getInstance(app).allTimeLineEntries.await { it?.size == 2 }!!
        assertEquals(listOf(today, "2024-05-01"), cards.map { it.date })
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 23:59:00")!!.time, cards[1].timestamp)
        assertEquals(8000, cards[1].fitnessData.stepsValue)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        TimeLineRepository.getInstance(app).allTimeLineEntriesNoLogId.await { it?.isEmpty() == true }
        val logged = StandIn.server.collection("timeline").map { it as JsonObject }.filter { it.get("userId").asString == "sync-walker" }
        assertEquals(setOf(3000, 8000), logged.map { it.getAsJsonObject("stepsData").get("steps").asInt }.toSet())
    }
}
