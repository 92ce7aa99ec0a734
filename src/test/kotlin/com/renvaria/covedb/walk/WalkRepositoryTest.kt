/*
 * Checks that the walk repository keeps one row per device and day, and reads it back three ways:
 * as daily rows, weekly sums and monthly sums, newest first. The `day` helper derives meters and
 * calories from the step count, so every sum can be checked by hand. Each read goes through
 * `await` with a condition, so each assertion runs only on a value that already reflects the
 * latest insert, including the second download that replaces a row.
 */
package com.renvaria.covedb.walk

import android.app.Application
import com.renvaria.covedb.await
import com.renvaria.covedb.walk.repository.WalkRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkRepositoryTest {

    /**
     * The test application is passed to getInstance, so every insert and read in the test goes to
     * this one repository.
     */
    private val repository = WalkRepository.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Meters are half the steps and calories a twentieth of them. For example, 3500 steps give
     * 1750 meters and 8000 steps give 400 calories.
     */
    private fun day(mac: String, date: String, steps: Int) = DailyWalkData().apply {
        mac_address = mac
        setmDate(date)
        value = steps
        meters = steps / 2
        calories = steps / 20.0
        stepsTarget = 10000
    }

    @Test
    fun stepsAreReadByDayWeekAndMonth() {
        val mac = "AA:01"
        // 2024-01-01 is a Monday: the first two days share a week, the third starts the next one
        listOf(day(mac, "2024-01-01", 1000), day(mac, "2024-01-03", 2000), day(mac, "2024-01-09", 4000),
                day(mac, "2024-02-05", 8000), day("BB:02", "2024-01-03", 50000)).forEach { repository.insertDailyData(it) }
        // a second download of the same day replaces that day's row
        repository.insertDailyData(day(mac, "2024-01-03", 2500))

        // Each await condition names the state the read must reach before it is asserted; here
        // that state is the replacing row's 2500.
        val days = repository.getAllDailyWalkDataFor(mac).await { it != null && it.size == 4 && it[2].value == 2500 }!!
        assertEquals(listOf("2024-02-05", "2024-01-09", "2024-01-03", "2024-01-01"), days.map { it.mDate })
        assertEquals(2500, repository.getDailyWalkDataForDate("2024-01-03", mac).await { it != null }!!.value)

        // The oldest week holds 1000 plus the replacing 2500, not the first download's 2000. The
        // other device's 50000 appears in no sum.
        val weeks = repository.getStepsDataWeekWiseCommon(mac).await { it != null && it.size == 3 && it[2].stepCount == 3500 }!!
        assertEquals(listOf("2024-06", "2024-02", "2024-01"), weeks.map { it.week })
        assertEquals(listOf(8000, 4000, 3500), weeks.map { it.stepCount })
        assertEquals(1750, weeks[2].distance)

        val months = repository.getStepsDataMonthWiseCommon(mac).await { it != null && it.size == 2 && it[1].stepCount == 7500 }!!
        assertEquals(listOf("2024-02", "2024-01"), months.map { it.month })
        assertEquals(400, months[0].calories)

        // 2024-12-30 is a Monday: the week that starts then takes in 2025-01-02 too
        listOf(day("CC:03", "2024-12-30", 3000), day("CC:03", "2025-01-02", 4000)).forEach { repository.insertDailyData(it) }
        // The two days fall on either side of the year's end, yet they sum to one week of 7000,
        // labelled with the earlier year and week 53.
        val newYear = repository.getStepsDataWeekWiseCommon("CC:03").await { it != null && it.sumOf { week -> week.stepCount } == 7000 }!!
        assertEquals(listOf("2024-53" to 7000), newYear.map { it.week to it.stepCount })
    }
}
