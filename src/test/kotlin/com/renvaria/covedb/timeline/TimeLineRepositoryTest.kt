/*
 * Checks that TimeLineRepository stores three types of timeline entry, each carrying only its own
 * card (fitness, sleep or check-in), and returns them newest timestamp first. Entries are inserted
 * both one at a time and as a list. The test also queries the walk data for a date and the last
 * logged fitness date. updateLogIdFor then gives one entry a log id, which removes it from the
 * entries that have none and makes it findable by that id.
 */
package com.renvaria.covedb.timeline

import android.app.Application
import com.renvaria.covedb.await
import com.renvaria.covedb.timeline.model.CheckIn
import com.renvaria.covedb.timeline.model.Fitness
import com.renvaria.covedb.timeline.model.MediaListBean
import com.renvaria.covedb.timeline.model.Sleep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeLineRepositoryTest {

    private val repository = TimeLineRepository.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun entriesComeNewestFirstWithTheirCardsAndLoseTheirPlaceInTheUploadListOnceLogged() {
        // Arguments are the timestamp in milliseconds, the date, and the type name taken from the
        // enum's toString.
        val walk = TimeLineData(1_700_000_000_000, "2023-11-14", TimeLineDataType.FITNESS.toString()).apply {
            fitnessData = Fitness().apply { stepsValue = 6200; stepstarget = 10000; distance = 4300; calories = 210.5 }
        }
        val night = TimeLineData(1_700_000_100_000, "2023-11-15", TimeLineDataType.SLEEP.toString()).apply {
            sleepData = Sleep().apply { sleepValue = 420; deepSleep = 100; lightSleep = 300; awake = 20; sleeptarget = 480 }
        }
        val place = TimeLineData(1_700_000_200_000, "2023-11-15", TimeLineDataType.CHECKIN.toString()).apply {
            // The check-in card holds a list of photos and a nested media list; both must come
            // back intact.
            checkInData = CheckIn().apply {
                placeName = "Cubbon Park"
                latitude = 12.97
                photoes = listOf("a.jpg")
                mediaListBeanList = listOf(MediaListBean().apply { mediaId = "m1"; fileUrl = "http://files/m1.jpg"; priorityX = 2 })
            }
        }
        // Covers both insert overloads: a single entry here, a list on the next line.
        repository.insertTimeLineData(walk)
        repository.insertTimeLineData(listOf(night, place))

        // Waits until all three entries are readable.
        val entries = repository.allTimeLineEntries.await { it != null && it.size == 3 }!!
        // Newest first: the check-in at ...200_000, then the sleep entry at ...100_000, then the
        // walk at ...000_000.
        assertEquals(listOf(place.timestamp, night.timestamp, walk.timestamp), entries.map { it.timestamp })
        assertEquals("Cubbon Park", entries[0].checkInData.placeName)
        assertEquals(listOf("a.jpg"), entries[0].checkInData.photoes)
        assertEquals("http://files/m1.jpg", entries[0].checkInData.mediaListBeanList[0].fileUrl)
        assertEquals(2, entries[0].checkInData.mediaListBeanList[0].priorityX)
        // Each entry has only its own card; the other card fields read back as null.
        assertNull(entries[0].fitnessData)
        assertEquals(420, entries[1].sleepData.sleepValue)
        assertNull(entries[1].checkInData)
        assertEquals(210.5, entries[2].fitnessData.calories, 0.0)
        // Returns its result directly, with no LiveData to wait on.
        assertEquals(6200, repository.getLastWalkTimeLineDataFor("2023-11-14").fitnessData.stepsValue)
        assertEquals("2023-11-15", repository.lastLoggedDateInTimeLineDataForFitness)

        // The entry is identified by its timestamp passed as a string.
        repository.updateLogIdFor(walk.timestamp.toString(), "log-7")
        // Only the two entries without a log id remain, still newest first.
        val waiting = repository.allTimeLineEntriesNoLogId.await { it != null && it.size == 2 }!!
        assertEquals(listOf(place.timestamp, night.timestamp), waiting.map { it.timestamp })
        // The log id now finds the walk entry.
        assertEquals(walk.timestamp, repository.getTimeLineDataBy("log-7").await { it != null }!!.timestamp)
    }
}
