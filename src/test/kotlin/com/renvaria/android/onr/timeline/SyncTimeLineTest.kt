/*
 * Seeds three walk days for TShirt.ADDRESS into the local walk database and opens the dashboard
 * with today's step count. It then checks that the timeline repository holds two step cards,
 * newest first, built from today and the 8000-step day; the 1500-step day gets no card. Advancing
 * the main looper by one minute must leave no entry without a log id. The StandIn server must then
 * hold this user's timeline entries with both step counts. The server is created once for the
 * class, and PairedApp.close runs after each test.
 */
package com.renvaria.android.onr.timeline

import android.app.Application
import android.os.Looper
import com.google.gson.JsonObject
import com.renvaria.covedb.await
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.tshirt.TShirt
import testsupport.PairedApp
import testsupport.StandIn
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * The timeline sync as the home screen runs it from the app's start: the stored walk days become
 * cards, and a minute later they are logged on the server.
 */
@RunWith(RobolectricTestRunner::class)
class SyncTimeLineTest {

    companion object {
        /**
         * Only reads StandIn.server, so the server object exists before any test of the class
         * runs.
         */
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    @After fun close() = PairedApp.close()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test fun storedWalkDaysBecomeStepsCardsThatAreLoggedOnTheServer() {
        val user = PairedApp.signUp()
        // Uses the device's default time zone and the same yyyy-MM-dd form as the stored dates, so
        // it matches the card's date field below.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // as the fitness sync stores the days, today's with the T-shirt's steps
        for ((date, steps) in listOf("2024-05-01" to 8000, "2024-05-02" to 1500, today to 3000)) {
            // Integer arithmetic gives meters of 6000, 1125 and 2250 for the three days.
            WalkRepository.getInstance(app).insertDailyData(DailyWalkData().apply {
                mac_address = TShirt.ADDRESS; setmDate(date); value = steps; meters = steps * 3 / 4; stepsTarget = 10000
            })
        }
        // Waits until all three rows are readable, so the dashboard's sync starts with every day
        // already stored.
        WalkRepository.getInstance(app).getCompleteDailyWalkData(false, TShirt.ADDRESS).await { it?.size == 3 }

        PairedApp.dashboard(steps = 3000)

        // Waits for exactly two cards; awaiting a size of 3 would hang, because the 1500-step day
        // never becomes a card.
        val cards = TimeLineRepository.getInstance(app).allTimeLineEntries.await { it?.size == 2 }!!
        assertEquals(listOf(today, "2024-05-01"), cards.map { it.date })
        // A past day's card is stamped at 23:59:00 of that day, parsed here in local time to
        // match.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 23:59:00")!!.time, cards[1].timestamp)
        assertEquals(listOf(3000, 8000), cards.map { it.fitnessData.stepsValue })

        // Logging happens only after the minute has passed on the main looper, so without this
        // idle the next wait would not end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        TimeLineRepository.getInstance(app).allTimeLineEntriesNoLogId.await { it?.isEmpty() == true }
        // Filtered by user id because the server's timeline collection can also hold entries from
        // other tests.
        val logged = StandIn.server.collection("timeline").map { it as JsonObject }.filter { it.get("userId").asString == user }
        assertEquals(setOf(3000, 8000), logged.map { it.getAsJsonObject("stepsData").get("steps").asInt }.toSet())
    }
}
