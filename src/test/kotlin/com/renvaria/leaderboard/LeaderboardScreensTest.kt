/*
 * Runs the leaderboard screens end to end under Robolectric against StandIn.server. Each test
 * signs up a user through PairedApp and seeds walks or badge data. It then starts, by hand, the
 * activities and services whose starts the app recorded, and reads what the screens show.
 * StandIn.server is read in @BeforeClass, so its lazy start points the client's cove.api.url at it
 * before any test builds the app. Each test must call PairedApp.signUp first, which resets
 * process-wide state; close in @After ends what PairedApp started and empties the preferences and
 * database for the next test.
 */
package com.renvaria.leaderboard

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonObject
import com.renvaria.android.onr.fitness.FitnessSyncService
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import com.renvaria.leaderboard.LeaderboardApiTest.Companion.saveLocation
import com.renvaria.leaderboard.LeaderboardApiTest.Companion.walk
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils
import com.renvaria.leaderboard.views.activities.LeaderBoardActivity
import com.renvaria.leaderboard.views.activities.LeaderBoardNotificationActivity
import com.renvaria.leaderboard.views.fragment.AddressFragment
import com.renvaria.leaderboard.views.fragment.BadgesHomeFragment
import com.renvaria.leaderboard.views.fragment.LeaderBoardFTUFragment
import com.renvaria.leaderboard.views.fragment.LeaderboardOnboardFragment
import com.renvaria.leaderboard.views.fragment.MultipleBadgeNotificationFragment
import com.renvaria.leaderboard.views.fragment.NoBadgesFragment
import com.renvaria.leaderboard.views.fragment.OneBadgeNotificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.tshirt.TShirt
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.PairedApp.text
import testsupport.StandIn

/** The leaderboard from the app's start: the dashboard's Rank tab, and the badge-earned screen. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardScreensTest {

    companion object {
        /**
         * Reading the lazy property is enough: the first read starts the server and sets the URL
         * property, once per JVM, and later reads reuse it.
         */
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    /**
     * The Application Robolectric built for this test, used as the context for the walk repository
     * and the cached leaderboard reads.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After fun close() = PairedApp.close()

    /**
     * Gives the fragment now in the container with that id, or null when there is none; the cast
     * throws unless the activity is a FragmentActivity.
     */
    private fun shown(activity: Activity, id: Int) = (activity as FragmentActivity).supportFragmentManager.findFragmentById(id)

    /**
     * State and country are fixed, so only locality and city vary between tests; the save click
     * runs whatever the address screen does next, so callers wait for its result.
     */
    private fun enterAddress(activity: Activity, locality: String, city: String) {
        listOf(R.id.locality to locality, R.id.city to city, R.id.state to "Karnataka", R.id.country to "India")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<View>(R.id.saveAddress).performClick()
    }

    /** The texts of the [item] views of the list's rows. */
    private fun rows(activity: Activity, list: Int, item: Int) = activity.findViewById<RecyclerView>(list).let { view ->
        (0 until (view.adapter?.itemCount ?: 0)).map { view.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(item)?.text.toString() }
    }

    /**
     * One rank per plotted point, as whole numbers; when the chart has no data yet this gives
     * null, so an assertEquals against a list fails instead of throwing.
     */
    private fun chartedRanks(activity: Activity) = activity.findViewById<LineChart>(R.id.rankChart).data?.dataSets?.get(0)
        ?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } }

    @Test fun theRankTabWalksAFirstTimeUserToTheRankAndBadgesTheStandInComputedFromTheirSyncedSteps() {
        val me = PairedApp.signUp()
        val today = ONRUtils.currentDayString()
        // These days go into the local database under the paired T-shirt's address, so the sync
        // finds them; with today's steps from the T-shirt they make the three activity records the
        // wait below expects.
        for ((date, steps) in listOf("2024-06-03" to 11000, "2024-06-04" to 2000)) {
            WalkRepository.getInstance(app).insertDailyData(DailyWalkData().apply { mac_address = TShirt.ADDRESS; setmDate(date); value = steps })
        }
        // A second user, 711, walks 5000 on 2024-06-04 and 20000 today, against Asha's 2000 and
        // 12000, so Asha, the default sign-up name, trails on both days.
        walk("711", "2024-06-04", 5000); walk("711", today, 20000)
        // Gives 711 the same locality and city that the address step enters for Asha below.
        saveLocation("711", "Jayanagar", "Bengaluru")

        // The T-shirt's steps start the sync, which uploads the days; the leaderboard service the
        // dashboard started then caches the badges and rank the stand-in computed.
        val (_, dashboard) = PairedApp.dashboard(steps = 12000)
        // Robolectric only records service starts, so the sync service is built and started from
        // the recorded start with the sync action; without this nothing would upload.
        PairedApp.run(PairedApp.startedService(FitnessSyncService::class.java, FitnessSyncService.ACTION_FITNESS_SYNC))
        // One record per day for this user: 2024-06-03, 2024-06-04 and today.
        await { StandIn.server.collection("activity").count { (it as JsonObject).get("userId").asString == me } == 3 }
        // The leaderboard service is started only after the upload, so the rank and badges it
        // fetches include all of Asha's days.
        PairedApp.run(PairedApp.startedService(LeaderBoardApiIntentService::class.java))
        await { LeaderBoardDataUtiils.getMyBadges(app).isNotEmpty() && LeaderBoardDataUtiils.getMyRank(app).isNotEmpty() }

        // The click is sent to the icon's parent view, not the icon, since the tab's click target
        // is the parent.
        val rankTab = dashboard.findViewById<View>(R.id.icon_rank).parent as View
        rankTab.performClick()
        // With no address saved, the Rank tab shows onboarding first, then the address form, and
        // after saving the badges home takes the same container.
        await { shown(dashboard, R.id.container) is LeaderboardOnboardFragment }
        dashboard.findViewById<View>(R.id.getStarted).performClick()
        await { shown(dashboard, R.id.container) is AddressFragment }
        enterAddress(dashboard, "Jayanagar", "Bengaluru")
        await { shown(dashboard, R.id.container) is BadgesHomeFragment }

        // By day: rank 1 of 1 on 2024-06-03, then 2 of 2 on 2024-06-04 and today.
        await { text(dashboard, R.id.mySteps) == "12000 steps" }
        // Today 711's 20000 is ahead of Asha's 12000, so Asha is 2 of 2.
        assertEquals(listOf("2", "/2"), listOf(text(dashboard, R.id.myRank), text(dashboard, R.id.totalUsers)))
        // One point per day, oldest first: 1 on 2024-06-03 (Asha alone, 11000), 2 on 2024-06-04
        // (2000 against 5000), and 2 today (12000 against 20000).
        assertEquals(listOf(1, 2, 2), chartedRanks(dashboard))
        // Today's toppers by steps: 711 with 20000 above Asha with 12000.
        await { rows(dashboard, R.id.toppersRecyclerview, R.id.name) == listOf("User 711", "Asha") }
        // Only Step Starter is earned; the other two badges appear only in the full list opened
        // below.
        assertEquals(listOf("Step Starter"), rows(dashboard, R.id.myBagesRecyclerView, R.id.badgeName))
        // A day of the history, the best rank and all badges open their screens.
        assertEquals(listOf(today, "2024-06-04", "2024-06-03"), rows(dashboard, R.id.rankHistoryList, R.id.rankObtainedDate))
        // The history is newest first, so position 1 is 2024-06-04; its baseLayout is the view
        // that opens that day's screen.
        dashboard.findViewById<RecyclerView>(R.id.rankHistoryList).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.baseLayout).performClick()
        // The click only records the start, so the day screen is built from that intent; only its
        // views are checked, not its type.
        val day = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        // On 2024-06-04, 711's 5000 leads Asha's 2000.
        await { rows(day, R.id.toppersRecyclerview, R.id.name) == listOf("User 711", "Asha") }
        assertEquals("2024-06-04", text(day, R.id.date))
        dashboard.findViewById<View>(R.id.bestRank).performClick()
        val best = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        // The best rank was on 2024-06-03, when Asha walked alone, so the toppers hold only her,
        // with rank 1 and 11000 steps.
        await { rows(best, R.id.toppersRecyclerview, R.id.name) == listOf("Asha") }
        assertEquals(listOf("1", "11000 steps"), listOf(text(best, R.id.myRank), text(best, R.id.steps)))
        dashboard.findViewById<View>(R.id.allBadges).performClick()
        val all = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        // All three badges are listed, the earned Step Starter first.
        await { rows(all, R.id.badgesRecyclerView, R.id.badgeName) == listOf("Step Starter", "Globe Walker", "Runner") }
        // By week: 13000 against 5000 in the week of 2024-06-03.
        val dayTop = dashboard.findViewById<RecyclerView>(R.id.toppersRecyclerview).adapter
        dashboard.findViewById<View>(R.id.rankWeek).performClick()
        await { dashboard.findViewById<RecyclerView>(R.id.toppersRecyclerview).adapter !== dayTop }
        // Week of 2024-06-03: Asha's 13000 (11000 + 2000) beats 711's 5000, rank 1. The second
        // point is today's week, where Asha's 12000 trails 20000, rank 2.
        assertEquals(listOf(1, 2), chartedRanks(dashboard))
        assertEquals(listOf("User 711", "Asha"), rows(dashboard, R.id.toppersRecyclerview, R.id.name))

        // The onboarding and the address step are not shown again.
        dashboard.findViewById<View>(R.id.icon_home).let { (it.parent as View).performClick() }
        // Leaving through Home and coming back checks that the saved address keeps the user past
        // onboarding.
        rankTab.performClick()
        // Waiting on the toppers list lets the reopened screen load before the fragment is
        // checked.
        await { rows(dashboard, R.id.toppersRecyclerview, R.id.name) == listOf("User 711", "Asha") }
        assertTrue(shown(dashboard, R.id.container) is BadgesHomeFragment)
    }

    @Test fun theBadgeEarnedScreenShowsOneOrSeveralBadgesAndOpensTheLeaderboardsFirstUseThenNoBadges() {
        PairedApp.signUp()
        // Starts the badge-earned screen with the JSON in its data extra.
        fun earned(data: String) = PairedApp.start<Activity>(Intent(app, LeaderBoardNotificationActivity::class.java).putExtra("data", data)).get()
        // With noOfBadges 1 and a top-level badgeName, the one-badge fragment is chosen; with 2
        // and a badges array, the several-badges fragment.
        val single = earned("""{"title":"Well done","message":"You earned a badge","noOfBadges":1,"badgeName":"Runner","levelDescription":"Your first run"}""")
        assertTrue(shown(single, R.id.notification_container) is OneBadgeNotificationFragment)
        assertEquals("Runner", text(single, R.id.badgeName))
        val several = earned("""{"title":"Well done","message":"You earned 2 badges","noOfBadges":2,"badges":[
            {"badgeName":"Runner","levelDescription":"Your first run"},
            {"badgeName":"Step Starter","levelDescription":"5,000 steps in a day"}]}""")
        assertTrue(shown(several, R.id.notification_container) is MultipleBadgeNotificationFragment)
        // One child per badge, in the array's order, each with its own levelName view.
        val rows = several.findViewById<LinearLayout>(R.id.badgesLayout)
        assertEquals(listOf("Runner", "Step Starter"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.levelName).text.toString() })

        // "My badges" opens the leaderboard: its first-use screen, once.
        several.findViewById<View>(R.id.myBadges).performClick()
        // My badges finishes this screen and records the leaderboard start taken next.
        assertTrue(several.isFinishing)
        val first = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        // The first leaderboard visit shows the first-use screen; skip ends that visit.
        assertTrue(shown(first, R.id.contentContainer) is LeaderBoardFTUFragment)
        first.findViewById<View>(R.id.skip).performClick()
        assertTrue(first.isFinishing)
        // Then the address step, then no badges for a user with no activity.
        single.findViewById<View>(R.id.myBadges).performClick()
        // On the second visit the leaderboard finishes at once and records the address screen's
        // start.
        val again = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        assertTrue(again.isFinishing)
        val address = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        enterAddress(address, "Basavanagudi", "Bengaluru")
        await { address.isFinishing }
        // Asha has no activity, so after the address step the leaderboard shows the no-badges
        // screen.
        assertTrue(shown(PairedApp.start<Activity>(AppDriver.nextIntent()!!).get(), R.id.contentContainer) is NoBadgesFragment)
    }

    @Test fun aFirstVisitWithNoBadgesKeptShowsTheBadgesTheServerGives() {
        val me = PairedApp.signUp()
        // Gives Asha an 11000-step day on StandIn.server, enough for Step Starter as in the first
        // test.
        walk(me, "2024-06-03", 11000)
        fun leaderboard() = PairedApp.start<Activity>(Intent(app, LeaderBoardActivity::class.java)).get()
        // The first visit is the first-use screen; skipping it ends that visit.
        leaderboard().findViewById<View>(R.id.skip).performClick()
        // The second visit records the address screen's start, taken next.
        leaderboard()
        val address = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        enterAddress(address, "Jayanagar", "Bengaluru")
        await { address.isFinishing }
        // the address step kept the rank; no badges were kept before this visit
        val badges = PairedApp.start<Activity>(AppDriver.nextIntent()!!).get()
        assertTrue(shown(badges, R.id.contentContainer) is BadgesHomeFragment)
        // The list fills only when the server answers, since nothing was cached before, hence the
        // wait.
        await { rows(badges, R.id.myBagesRecyclerView, R.id.badgeName) == listOf("Step Starter") }
    }
}
