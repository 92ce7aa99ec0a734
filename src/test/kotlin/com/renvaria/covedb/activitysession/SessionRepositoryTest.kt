/*
 * Exercises SessionRepository on Robolectric. Sessions and their location and heart-rate slots are
 * written through the insert methods and read back through LiveData queries, which the await
 * extension observes until a given condition holds. Each read passes a condition (non-null, a
 * size, a field being set) so an earlier null or partial value is skipped rather than asserted on.
 * storeRun builds one complete run. The tests check that list fields survive storage, that day
 * totals add up the sessions of one date, that a server id takes a session out of the upload
 * queue, and that invalidateSession empties its location and heart-rate rows.
 */
package com.renvaria.covedb.activitysession

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.renvaria.covedb.activitysession.model.LocationCodedValues
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionRepositoryTest {

    /**
     * One repository instance for the Robolectric application serves all three tests.
     */
    private val repository = SessionRepository.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Heart-rate extremes and exertion values are fixed; only the id, date and the three totals
     * vary.
     */
    private fun session(id: String, date: String, distance: Double, calories: Double, duration: Int) =
        EntitySession().apply {
            session_id = id
            this.date = date
            sessionStartDate = "$date 07:00:00"
            totalDistance = distance
            totalCalories = calories
            totalDuration = duration
            minHr = 92
            maxHr = 171
            // A list of doubles that must come back as the same list in the same order.
            exertionPer250m = mutableListOf(1.5, 2.25)
        }

    private fun storeRun(id: String, date: String) {
        repository.insertSessionData(session(id, date, 5012.5, 310.0, 1800))
        // Two location slots: slot 1 has two fixes and one accuracy value, slot 2 has none, so an
        // empty slot is stored as a row too.
        repository.insertLocationDataList(listOf(EntityLocation().apply {
            ses_id = id
            slotId = "1"
            logs.add(LocationCodedValues(12.97, 77.59, 920.0))
            logs.add(LocationCodedValues(12.98, 77.6, 921.5))
            accuracy_coded_values.add(4.5f)
        }, EntityLocation().apply { ses_id = id; slotId = "2" }))
        repository.insertHeartRateDataList(listOf(EntityHeartRate().apply {
            ses_id = id
            slotId = "1"
            codedValues.addAll(listOf(120, 134, 151))
            // maxHr is kept as a string here, unlike the integer samples.
            maxHr = "151"
        }))
    }

    @Test
    fun runIsReadBackAsTheHistoryReadsIt() {
        storeRun("run-1", "2024-03-05")

        // Waits for a non-null session, since the query can report null before the row is visible.
        val stored = repository.getSessionBy("run-1").await { it != null }!!
        assertEquals(5012.5, stored.totalDistance, 0.0)
        assertEquals(1800, stored.totalDuration)
        assertEquals(listOf(1.5, 2.25), stored.exertionPer250m)
        // No server id has been set yet.
        assertNull(stored.fitnessSessionId)

        // Waits for both slots to be readable, including the empty second one.
        val locations = repository.getLocationBy("run-1").await { it != null && it.size == 2 }!!
        val fixes = locations.first { it.slotId == "1" }.logs
        assertEquals(2, fixes.size)
        assertEquals(77.6, fixes[1].longitude, 0.0)
        assertEquals(921.5, fixes[1].elevation, 0.0)
        assertEquals(listOf(4.5f), locations.first { it.slotId == "1" }.accuracy_coded_values)
        // Every stored location row must have been given a positive loc_id.
        assertTrue(locations.all { it.loc_id > 0 })

        val rates = repository.getHeartRateBy("run-1").await { it != null && it.isNotEmpty() }!!
        assertEquals(listOf(120, 134, 151), rates[0].codedValues)
        assertEquals("151", rates[0].maxHr)

        // Checks only that run-1 is among the sessions, not the whole list.
        assertTrue(repository.allSessionDataList.await { it != null && it.isNotEmpty() }!!.any { it.session_id == "run-1" })
    }

    @Test
    fun dayTotalsSumThatDaysSessions() {
        repository.insertSessionDataList(listOf(session("day-1", "2024-04-01", 3000.0, 200.5, 900),
                session("day-2", "2024-04-01", 2000.0, 100.0, 600), session("day-3", "2024-04-02", 999.0, 1.0, 1)))

        // Waits until the day's duration reaches 900 + 600 = 1500; day-3 is dated the next day and
        // must not be counted.
        val totals = repository.getTotalSessionDAtaFor("2024-04-01").await { it != null && it.duration == 1500 }!!
        // 3000.0 + 2000.0 = 5000, which the totals report as a whole number.
        assertEquals(5000, totals.distance)
        // 200.5 + 100.0 = 300.5.
        assertEquals(300.5, totals.calories, 0.0)
        assertEquals("2024-04-01", totals.date)
    }

    @Test
    fun uploadedSessionLeavesTheUploadQueueAndDeletingItTakesItsRows() {
        storeRun("up-1", "2024-05-01")
        // Waits until the heart-rate rows, the last ones storeRun writes, are readable before the
        // upload queue is checked.
        repository.getHeartRateBy("up-1").await { it != null && it.isNotEmpty() }
        // While its server id is null, the session is listed among the sessions not yet uploaded.
        assertTrue(repository.unUploadedSession.await { it != null }!!.any { it.session_id == "up-1" })

        // as the sync services call it: session id first, then the id the server gave
        repository.updateFitnessSessionIdBySessionId("up-1", "server-77")
        // Waits until the server id has been stored against the local session id.
        assertEquals("server-77", repository.getSessionBy("up-1").await { it?.fitnessSessionId != null }!!.fitnessSessionId)
        // With a server id set, the session has left the upload queue.
        assertTrue(repository.unUploadedSession.await { it != null }!!.none { it.session_id == "up-1" })

        repository.invalidateSession("up-1")
        // After invalidation both child queries return empty lists rather than null.
        assertTrue(repository.getLocationBy("up-1").await { it != null }!!.isEmpty())
        assertTrue(repository.getHeartRateBy("up-1").await { it != null }!!.isEmpty())
    }
}
