/*
 * Opens the dashboard's more tab and checks each of its seven rows by title and by the activity
 * its click asks for, then starts some of those screens and taps the tutorial's and about screen's
 * items. Intents are gathered row by row with AppDriver.nextIntent before any screen starts. The
 * tutorial must show one dialog fragment per tapped item, tagged in tap order, and each about link
 * must open a page loading the URL from the matching string resource.
 */
package com.renvaria.android.onr.ui.fragments

import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.activity.PreparationPlanActivity
import com.renvaria.android.onr.ui.activity.AboutActivity
import com.renvaria.android.onr.ui.activity.AboutUsURLActivity
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.ui.activity.FeedbackActivity
import com.renvaria.android.onr.ui.activity.GoalSettingActivity
import com.renvaria.android.onr.ui.activity.MyAccountActivity
import com.renvaria.android.onr.ui.activity.TutorialActivity
import com.renvaria.fastlane.dashboard.ActivityFastlaneHome
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import testsupport.SignedUp
import testsupport.StandIn

/** The dashboard's more tab: a list of the app's other screens. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            // Reading StandIn.server once per class runs its initialisation before the app is
            // launched.
            StandIn.server
        }
    }

    @Before fun freshProcess() = AppDriver.freshProcess()

    @After fun endProcess() = AppDriver.endProcess()

    @Test fun eachItemOpensItsScreen() {
        SignedUp.paired()
        AppDriver.launch()
        val dashboard = AppDriver.startNext() as DashboardActivity
        dashboard.moreClicked(null)
        // The wait ends once the container holds the more fragment, so its list can be found.
        StandIn.awaitMain { dashboard.supportFragmentManager.findFragmentById(R.id.container) is MoreFragment }
        val list = dashboard.findViewById<RecyclerView>(R.id.moreList)
        // Measuring and laying out a 1080×4000 area makes the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition gives null for an unbound row, which the !! below turns
        // into a failure.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        val screens = listOf("My Account" to MyAccountActivity::class, "Preparation Plan" to PreparationPlanActivity::class,
            "Timeline" to ActivityFastlaneHome::class, "Goal Setting" to GoalSettingActivity::class,
            "Tutorial" to TutorialActivity::class, "Feedback" to FeedbackActivity::class, "About Us" to AboutActivity::class)
        // The seven title and screen pairs must match the adapter's count, so an added or missing
        // row fails.
        assertEquals(screens.size, list.adapter!!.itemCount)
        val opened = screens.indices.map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(screens[position].first, row.findViewById<TextView>(R.id.title).text.toString())
            // The click goes to baseLayout inside the row, and the next intent must name the
            // paired activity.
            row.findViewById<View>(R.id.baseLayout).performClick()
            val intent = AppDriver.nextIntent()!!
            assertEquals(screens[position].second.java.name, intent.component!!.className)
            intent
        }
        // the dashboard's own screens open (the plan and timeline screens have their own tests)
        AppDriver.start(opened[0])
        AppDriver.start(opened[3])
        AppDriver.start(opened[5])

        val tutorial = AppDriver.start(opened[4]) as TutorialActivity
        listOf(R.id.instructions, R.id.care_instructions, R.id.replace_battery, R.id.pair_with_mobile).forEach {
            tutorial.findViewById<View>(it).performClick()
        }
        // The condition always holds; the fragment tags are read after this wait.
        StandIn.awaitMain { true }
        assertEquals(listOf("instruction_dialog", "care_instruction_dialog", "replace_battery_dialog", "pair_with_mobile_dialog"),
            tutorial.supportFragmentManager.fragments.map { it.tag })

        val about = AppDriver.start(opened[6]) as AboutActivity
        // Links are tapped in order, and each page's loaded URL is read before the next tap starts
        // another page.
        val pages = listOf(R.id.website_tv, R.id.license_tv, R.id.policy_tv, R.id.app_manual_tv).map {
            about.findViewById<View>(it).performClick()
            val page = AppDriver.startNext() as AboutUsURLActivity
            shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        }
        assertEquals(listOf(R.string.website_url, R.string.licence_agreement_url, R.string.privacy_policy_url, R.string.app_manual_url)
            .map { about.getString(it) }, pages)
    }
}
