package com.renvaria.leaderboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.renvaria.coveaccess.CoveApi
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.leaderboard.LeaderboardApiTest.Companion.walk
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils
import com.renvaria.leaderboard.views.activities.LeaderBoardActivity
import com.renvaria.leaderboard.views.activities.LeaderBoardNotificationActivity
import com.renvaria.leaderboard.views.activities.SelectAddressActivity
import com.renvaria.leaderboard.views.fragment.BadgesHomeFragment
import com.renvaria.leaderboard.views.fragment.LeaderBoardFTUFragment
import com.renvaria.leaderboard.views.fragment.MultipleBadgeNotificationFragment
import com.renvaria.leaderboard.views.fragment.NoBadgesFragment
import com.renvaria.leaderboard.views.fragment.OneBadgeNotificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

/** The leaderboard's screens as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaderboardScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(context)
    }

    private fun <T : FragmentActivity> open(type: Class<T>, intent: Intent = Intent(context, type)) =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun shown(activity: FragmentActivity, id: Int) = activity.supportFragmentManager.findFragmentById(id)

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test fun firstUseShowsTheOnboardingOnceThenTheAddressThenNoBadges() {
        PreferenceManager.getInstance().saveUserId("601")
        val first = open(LeaderBoardActivity::class.java)
        assertTrue(shown(first, R.id.contentContainer) is LeaderBoardFTUFragment)
        first.findViewById<View>(R.id.skip).performClick()
        assertTrue(first.isFinishing)

        val again = open(LeaderBoardActivity::class.java)
        assertEquals(SelectAddressActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(again.isFinishing)

        val address = open(SelectAddressActivity::class.java)
        listOf(R.id.locality to "Baner", R.id.city to "Pune", R.id.state to "Maharashtra", R.id.country to "India")
            .forEach { (id, text) -> address.findViewById<EditText>(id).setText(text) }
        address.findViewById<View>(R.id.saveAddress).performClick()
        StandIn.awaitMain { address.isFinishing }
        assertEquals(LeaderBoardActivity::class.java.name, nextStarted()!!.component!!.className)

        assertTrue(shown(open(LeaderBoardActivity::class.java), R.id.contentContainer) is NoBadgesFragment)
    }

    @Test fun rankAndBadgesShowWhatTheStandInComputedForEachPeriod() {
        walk("611", "2024-06-03", 11000); walk("611", "2024-06-04", 2000); walk("612", "2024-06-04", 5000)
        PreferenceManager.getInstance().saveUserId("611")
        LeaderBoardDataUtiils.saveFirstTimeLeaderBoardShown(context, true)
        LeaderBoardDataUtiils.saveLocationOnBoardingDone(context, true)
        Robolectric.buildIntentService(LeaderBoardApiIntentService::class.java, Intent()).create().handleIntent()
        StandIn.awaitMain { LeaderBoardDataUtiils.getMyBadges(context).isNotEmpty() && LeaderBoardDataUtiils.getMyRank(context).isNotEmpty() }

        val activity = open(LeaderBoardActivity::class.java)
        assertTrue(shown(activity, R.id.contentContainer) is BadgesHomeFragment)
        val rank = activity.findViewById<TextView>(R.id.myRank)
        val steps = activity.findViewById<TextView>(R.id.mySteps)
        StandIn.awaitMain { steps.text.isNotEmpty() }
        assertEquals("2" to "2000 steps", rank.text.toString() to steps.text.toString())
        val badges = activity.findViewById<RecyclerView>(R.id.myBagesRecyclerView)
        assertEquals("Step Starter", (badges.adapter!!.let { badges.findViewHolderForAdapterPosition(0)!!.itemView }
            .findViewById<TextView>(R.id.badgeName)).text.toString())

        activity.findViewById<View>(R.id.rankWeek).performClick()
        StandIn.awaitMain { steps.text.toString() == "13000 steps" }
        assertEquals("1", rank.text.toString())
    }

    @Test fun badgeEarnedScreenShowsOneOrSeveralBadges() {
        val one = """{"title":"Well done","message":"You earned a badge","noOfBadges":1,"badgeName":"Runner","levelDescription":"Your first run"}"""
        val single = open(LeaderBoardNotificationActivity::class.java,
            Intent(context, LeaderBoardNotificationActivity::class.java).putExtra("data", one))
        assertTrue(shown(single, R.id.notification_container) is OneBadgeNotificationFragment)
        assertEquals("Runner", single.findViewById<TextView>(R.id.badgeName).text.toString())

        val two = """{"title":"Well done","message":"You earned 2 badges","noOfBadges":2,"badges":[
            {"badgeName":"Runner","levelDescription":"Your first run"},
            {"badgeName":"Step Starter","levelDescription":"5,000 steps in a day"}]}"""
        val several = open(LeaderBoardNotificationActivity::class.java,
            Intent(context, LeaderBoardNotificationActivity::class.java).putExtra("data", two))
        assertTrue(shown(several, R.id.notification_container) is MultipleBadgeNotificationFragment)
        val rows = several.findViewById<LinearLayout>(R.id.badgesLayout)
        assertEquals(listOf("Runner", "Step Starter"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.levelName).text.toString() })
        several.findViewById<View>(R.id.myBadges).performClick()
        assertEquals(LeaderBoardActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(several.isFinishing)
    }
}
