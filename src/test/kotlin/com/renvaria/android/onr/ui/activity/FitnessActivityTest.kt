/*
 * Tests the step screens reached from the dashboard's step ring: the fitness screen and the
 * history screen. The fitness screen shows one day's figures, a row of five date buttons, a date
 * picker and a bar chart. The history screen shows bars per day, week or month.
 * PairedApp.dashboard feeds the T-shirt's steps for today, and older days are inserted into
 * WalkRepository for TShirt.ADDRESS. daysAgo, bars and labels read local dates, bar heights and
 * x-axis labels. Calories and distance are compared with ONRUtils results rather than fixed
 * numbers.
 */
package com.renvaria.android.onr.ui.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.renvaria.android.onr.R
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.await
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.tshirt.TShirt
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.PairedApp.text
import testsupport.StandIn
import java.util.Calendar

/** Steps by day and the step history, from the home screen's step ring. */
@RunWith(RobolectricTestRunner::class)
class FitnessActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    @After fun close() = PairedApp.close()

    /**
     * Calendar.MONTH is zero-based, hence the +1; with days = 2 the result is the day before
     * yesterday in yyyy-MM-dd form, in local time.
     */
    private fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.let {
        String.format("%04d-%02d-%02d", it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH])
    }

    /**
     * Reads the first data set's y values as ints, in entry order, which is oldest first in these
     * charts.
     */
    private fun bars(activity: android.app.Activity) =
        activity.findViewById<BarChart>(R.id.barchart).data.dataSets[0].let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } }

    /**
     * Applies the x-axis formatter to each index from 0 to the chart's entry count, giving the
     * label drawn under each bar.
     */
    private fun labels(activity: android.app.Activity) = activity.findViewById<BarChart>(R.id.barchart).let { chart ->
        (0 until chart.data.entryCount).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat(), chart.xAxis) }
    }

    @Test fun stepsTheTShirtReportsShowOnTheRingTheFitnessScreenAndTheHistory() {
        PairedApp.signUp()
        val (_, dashboard) = PairedApp.dashboard(steps = 4321)
        // Calories text changing to the value for 4321 shows that the reading has reached the
        // dashboard.
        await { text(dashboard, R.id.caloriesTv) == ONRUtils.getCaloriesFromSteps("4321") }
        assertEquals(ONRUtils.getDistanceFromSteps("4321"), text(dashboard, R.id.distanceTv))

        dashboard.findViewById<View>(R.id.progressBar).performClick()
        // AppDriver.nextIntent takes the intent the click started, and PairedApp.start builds the
        // screen from it.
        val fitness = PairedApp.start<android.app.Activity>(AppDriver.nextIntent()!!).get()
        await { text(fitness, R.id.stepsTv) == "4321" }
        assertEquals("Today", text(fitness, R.id.day))
        assertEquals(ONRUtils.getCaloriesFromSteps("4321"), text(fitness, R.id.walkingSteps))
        assertEquals(ONRUtils.getDistanceFromSteps("4321"), text(fitness, R.id.runningSteps))
        // With no stored days, the chart has only today's bar.
        assertEquals(listOf(4321), bars(fitness))

        fitness.findViewById<View>(R.id.history).performClick()
        val history = PairedApp.start<android.app.Activity>(AppDriver.nextIntent()!!).get()
        await { text(history, R.id.steps_no) == "4321" }
        assertEquals(listOf(4321), bars(history))
    }

    @Test fun storedDaysShowForThePickedDayAndSumByWeekAndMonthAndADayWithoutDataShowsNone() {
        PairedApp.signUp()
        val app = RuntimeEnvironment.getApplication()
        // Today's steps from the T-shirt; stored: Monday to Wednesday of a week in March 2025, a day
        // in April 2025 and the day before yesterday.
        val (_, dashboard) = PairedApp.dashboard(steps = 1500)
        await { text(dashboard, R.id.caloriesTv) == ONRUtils.getCaloriesFromSteps("1500") }
        // The three March days run Monday to Wednesday of one week; the April day falls in a
        // different week and month.
        val days = listOf("2025-03-03" to 1000, "2025-03-04" to 2000, "2025-03-05" to 4000, "2025-04-07" to 800)
        for ((date, steps) in days + (daysAgo(2) to 3500)) {
            WalkRepository.getInstance(app).insertDailyData(DailyWalkData().apply {
                mac_address = TShirt.ADDRESS; setmDate(date); value = steps; meters = steps * 7 / 10
            })
        }
        // Six rows are expected: the five inserted days plus today's row stored from the T-shirt
        // reading.
        WalkRepository.getInstance(app).getAllDailyWalkDataFor(TShirt.ADDRESS).await { it?.size == 6 }

        dashboard.findViewById<View>(R.id.progressBar).performClick()
        val fitness = PairedApp.start<android.app.Activity>(AppDriver.nextIntent()!!).get()
        // Waits until the chart has loaded all six days before the date buttons are used.
        await { fitness.findViewById<BarChart>(R.id.barchart).data?.entryCount == 6 }
        // It opens on today, with today's figures.
        assertEquals("Today", text(fitness, R.id.day))
        assertEquals("1500", text(fitness, R.id.stepsTv))
        assertEquals(ONRUtils.getCaloriesFromSteps("1500"), text(fitness, R.id.walkingSteps))
        // The button row ends on the selected day in date5, so date3 is two days before today:
        // 3500 steps.
        fitness.findViewById<View>(R.id.date3).performClick()
        await { text(fitness, R.id.stepsTv) == "3500" }
        assertEquals(ONRUtils.getCaloriesFromSteps("3500"), text(fitness, R.id.walkingSteps))
        // date4 is yesterday, which has no row, so steps, calories and distance all show 0.
        fitness.findViewById<View>(R.id.date4).performClick()
        await { text(fitness, R.id.stepsTv) == "0" }
        assertEquals("0", text(fitness, R.id.walkingSteps))
        assertEquals("0", text(fitness, R.id.runningSteps))
        fitness.findViewById<View>(R.id.calender).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2025, 2, 4) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { text(fitness, R.id.stepsTv) == "2000" }
        // After picking, the row again ends on the picked day, with the four days before it,
        // across the month boundary.
        assertEquals(listOf("28", "01", "02", "03", "04"), listOf(R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5).map { text(fitness, it) })
        // A day other than today is shown as dd/MM/yyyy instead of "Today".
        assertEquals("04/03/2025", text(fitness, R.id.day))

        fitness.findViewById<View>(R.id.history).performClick()
        val history = PairedApp.start<android.app.Activity>(AppDriver.nextIntent()!!).get()
        await { history.findViewById<BarChart>(R.id.barchart).data?.entryCount == 6 }
        // Day bars run oldest first: the three March days, then the April day.
        assertEquals(listOf(1000, 2000, 4000, 800), bars(history).take(4))
        // Each tab's summary shows the newest day, week or month: the chart's last bar.
        assertEquals(listOf(3500, 1500), bars(history).takeLast(2))
        // The day tab's summary is today's total, 1500.
        assertEquals("1500", text(history, R.id.steps_no))
        // The recent days fall in one or two weeks (months), after the two of 2025.
        history.findViewById<View>(R.id.weeks_tv).performClick()
        // The numbers after "Week" are whatever the chart formatter gives for these weeks.
        await { labels(history).take(2) == listOf("Week 2025-09", "Week 2025-14") }
        // 1000 + 2000 + 4000 = 7000 for the March week, and 800 for the April week.
        assertEquals(listOf(7000, 800), bars(history).take(2))
        // 3500 + 1500 = 5000, whether the two recent days fall in one bar or in two.
        assertEquals(5000, bars(history).drop(2).sum())
        assertEquals(bars(history).last().toString(), text(history, R.id.steps_no))
        history.findViewById<View>(R.id.months_tv).performClick()
        // Month labels are yyyy-MM, with the same 7000 and 800 totals as the weeks.
        await { labels(history).take(2) == listOf("2025-03", "2025-04") }
        assertEquals(listOf(7000, 800), bars(history).take(2))
        assertEquals(5000, bars(history).drop(2).sum())
        assertEquals(bars(history).last().toString(), text(history, R.id.steps_no))
    }
}
