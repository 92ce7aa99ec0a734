/*
 * Covers the heart-rate, ECG and heart-rate-variance repositories, each taken as a singleton for
 * the Robolectric application and read through LiveData with the await extension. The first test
 * writes a device's day twice, checks that it stays a single row, that the day feeds the week
 * summary keyed "2024-24", and that per-minute rows keep their list of samples. The second test
 * stores two ECG rows and three variance values for one date, one of them null, and checks the
 * per-day sum, count and average the variance query reports.
 */
package com.renvaria.covedb.heartrate

import android.app.Application
import com.renvaria.covedb.await
import com.renvaria.covedb.ecg.EcgEntity
import com.renvaria.covedb.ecg.EcgRepository
import com.renvaria.covedb.ecg.HeartRateVarianceEntity
import com.renvaria.covedb.ecg.HeartRateVarianceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartRateAndEcgRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dailyHeartRateKeepsOneRowPerDeviceAndDay() {
        val repository = HeartRateRepository.getInstance(app)
        // First write of the day: 61 to 150.
        repository.insertDailyHeartRate(EntityDailyHeartRateData().apply {
            mac_address = "HR:01"; date = "2024-06-10"; min_heart_rate = 61; max_heart_rate = 150
        })
        // the heart rate screen writes the day again when it stops: the day's row is replaced
        repository.insertDailyHeartRate(EntityDailyHeartRateData().apply {
            mac_address = "HR:01"; date = "2024-06-10"; min_heart_rate = 58; max_heart_rate = 162
        })
        repository.insertDailyHeartRate(EntityDailyHeartRateData().apply {
            mac_address = "HR:01"; date = "2024-06-11"; min_heart_rate = 60; max_heart_rate = 140
        })

        // Three inserts yield two rows, because the two writes for 2024-06-10 share a device and
        // date.
        val days = repository.getDailyHearRateDataByMacAddress("HR:01").await { it != null && it.size == 2 }!!
        val day = days.first { it.date == "2024-06-10" }
        assertEquals(58, day.min_heart_rate)
        assertEquals(162, day.max_heart_rate)
        // The week keyed "2024-24" holds 2024-06-10 and 2024-06-11; across them the maximum is 162
        // and the minimum is 58.
        val week = repository.weekWiseHeartRateHistory.await { it != null && it.isNotEmpty() }!!.first { it.week == "2024-24" }
        assertEquals(162, week.max_heart_rate)
        assertEquals(58, week.min_heart_rate)

        // Per-minute rows are inserted as a list and queried by date.
        repository.inserHeartRateDataList(listOf(EntityMinuteHeartRateData().apply {
            mac_address = "HR:01"; date = "2024-06-12"; start_time = "10:00:00"; end_time = "10:05:00"
            max_heart_rate = 120; codedValues = arrayListOf(98, 120, 110)
        }))
        val minutes = repository.getHearRateDataFor("2024-06-12").await { it != null && it.isNotEmpty() }!!
        // The sample list comes back whole and in its original order.
        assertEquals(listOf(98, 120, 110), minutes[0].codedValues)
        assertEquals("10:05:00", minutes[0].end_time)
    }

    @Test
    fun ecgRowsAndHeartRateVarianceAreStoredPerDate() {
        // Two rows for one date: n = 1 and 2 give ecg_9 values 901 and 902.
        EcgRepository.getInstance(app).insertEcgDataList((1..2).map { n ->
            EcgEntity().apply { mac_address = "HR:01"; date = "2024-06-13"; ecg_1 = n; ecg_9 = 900 + n; second = n }
        })
        val ecg = EcgRepository.getInstance(app).getAllEcgFor("2024-06-13").await { it != null && it.size == 2 }!!
        // Sorted first because the query's row order is not part of the check.
        assertEquals(listOf(901, 902), ecg.map { it.ecg_9 }.sorted())
        // Each row gets its own id.
        assertTrue(ecg[0].ecg_id != ecg[1].ecg_id)

        val variance = HeartRateVarianceRepository.getInstance(app)
        // Three values for the same date, the last one null.
        variance.insertHeartRateVarianceDataList(listOf(10.0, 20.0, null).map { v ->
            HeartRateVarianceEntity().apply { mac_address = "HR:01"; date = "2024-06-13"; varianceValue = v }
        })
        val perDay = variance.allHrVarianceData.await { it != null && it.any { d -> d.date == "2024-06-13" } }!!
                .first { it.date == "2024-06-13" }
        // 10.0 + 20.0 = 30.0; a count of 2 shows the null row is left out, and the average 30 / 2
        // = 15 is reported as an integer.
        assertEquals(30.0, perDay.varianceSum, 0.0)
        assertEquals(2, perDay.totalValue)
        assertEquals(15, perDay.averageValue)
    }
}
