/*
 * Checks how SleepRepository.getCompleteSleepData groups one device's hourly sleep intervals into
 * nights. interval builds an hourly row whose light sleep is the interval's minutes minus its deep
 * sleep. A daily row for 2024-07-02 supplies the target, and three one-hour intervals are stored:
 * 23:00 on the 1st, and 03:00 and 22:00 on the 2nd.
 */
package com.renvaria.covedb.sleep

import android.app.Application
import com.renvaria.covedb.await
import com.renvaria.covedb.sleep.repository.SleepRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SleepRepositoryTest {

    private fun interval(date: String, start: String, minutes: Int, deep: Int) = HourlySleepData().apply {
        this.date = date; mac_address = "SL:01"; startTime = start; intervalValue = minutes; deepSleep = deep
        // Light sleep is derived here, for example 60 − 20 = 40.
        ligthSleep = minutes - deep
    }

    @Test
    fun eveningIntervalsCountTowardsTheNextDaysNight() {
        val repository = SleepRepository.getInstance(RuntimeEnvironment.getApplication())
        repository.insertDailySleepData(DailySleepData().apply {
            date = "2024-07-02"; mac_address = "SL:01"; value = 400; sleepTarget = 480
        })
        // The 23:00 interval on 07-01 and the 03:00 interval on 07-02 make up the night of 07-02;
        // the 22:00 interval on 07-02 falls into the following night.
        repository.insertHourlySleepData(listOf(interval("2024-07-01", "23:00:00", 60, 20),
                interval("2024-07-02", "03:00:00", 60, 40), interval("2024-07-02", "22:00:00", 60, 10)))

        val nights = repository.getCompleteSleepData("SL:01").await { it != null && it.isNotEmpty() }!!
        // Only the night of 2024-07-02 is returned; it is also the only date with a daily row.
        assertEquals(1, nights.size)
        assertEquals("2024-07-02", nights[0].date)
        // 60 + 60 = 120 minutes; the 22:00 interval is not included.
        assertEquals(120, nights[0].lastNightSleep)
        // Deep sleep 20 + 40 = 60.
        assertEquals(60, nights[0].lastNightDeepSleep)
        // The target comes from the daily row's sleepTarget.
        assertEquals(480, nights[0].target)
    }
}
