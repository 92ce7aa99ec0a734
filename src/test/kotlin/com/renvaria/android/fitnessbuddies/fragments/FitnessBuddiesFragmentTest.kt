/*
 * Runs the app under Robolectric against the StandIn server to check the dashboard's Buddies tab
 * end to end. The one test signs up, posts messages through StandIn, opens the tab from
 * DashboardActivity and checks its tab titles and message list. It then grants contacts access,
 * registers the Contacts provider below and follows the add-buddies button to AddBuddiesActivity.
 * PairedApp is closed after each test.
 */
package com.renvaria.android.fitnessbuddies.fragments

import android.Manifest
import android.database.MatrixCursor
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.ListView
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.renvaria.android.fitnessbuddies.R
import com.renvaria.android.fitnessbuddies.activities.AddBuddiesActivity
import com.renvaria.android.onr.ui.activity.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import testsupport.PairedApp
import testsupport.PairedApp.await
import testsupport.StandIn

/** The dashboard's Buddies tab: its tabs, the buddies' messages from the stand-in server, adding buddies. */
@RunWith(RobolectricTestRunner::class)
class FitnessBuddiesFragmentTest {

    companion object {
        /**
         * Reads StandIn.server once before any test, so the server object exists before the app is
         * signed up.
         */
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    @After fun close() = PairedApp.close()

    @Test fun theBuddiesTabShowsItsTabsWithTheBuddiesMessagesAndAddBuddiesOpensTheContacts() {
        val me = PairedApp.signUp()
        StandIn.post("buddy-1", "social/messages", """{"toUserId": "$me", "message": "Great run!"}""")
        // Only the first message is addressed to the signed-up user; the single-row check below
        // shows the second is left out.
        StandIn.post("buddy-2", "social/messages", """{"toUserId": "someone-else", "message": "Not for you"}""")
        val dashboard = PairedApp.dashboard().second as DashboardActivity
        dashboard.buddiesClicked(null)
        // Waits until the dashboard's container holds a FitnessBuddiesFragment, since the view
        // below is taken from whatever fragment is there.
        await { dashboard.supportFragmentManager.findFragmentById(com.renvaria.android.onr.R.id.container) is FitnessBuddiesFragment }
        val buddies = dashboard.supportFragmentManager.findFragmentById(com.renvaria.android.onr.R.id.container)!!.view!!

        val tabs = buddies.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Notifications", "Messages", "Buddies"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        val messages = buddies.findViewById<RecyclerView>(R.id.messagesList)
        // Waiting also for childCount makes sure the row has been laid out, not just counted by
        // the adapter, before its views are read.
        await { messages.adapter?.itemCount == 1 && messages.childCount == 1 }
        val row = messages.getChildAt(0)
        assertEquals("buddy-1", row.findViewById<TextView>(R.id.messageSender).text.toString())
        assertEquals("Great run!", row.findViewById<TextView>(R.id.messageText).text.toString())

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the Contacts provider under the contacts authority, so the app's contact
        // queries reach it.
        Robolectric.buildContentProvider(Contacts::class.java).create(ContactsContract.AUTHORITY)
        buddies.findViewById<View>(R.id.add_buddies).performClick()
        // The button's intent is taken from AppDriver and started by hand; the first list item
        // joins name and number with a newline.
        val add = PairedApp.start<AddBuddiesActivity>(AppDriver.nextIntent()!!).get()
        assertEquals("Ravi\n+919800000007", add.findViewById<ListView>(R.id.itemList).adapter.getItem(0))
    }
}

/** The phone's contacts: one, with one number. */
class Contacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query, whatever its arguments, returns the same single row of id, name and number.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER)).apply { addRow(arrayOf("7", "Ravi", "+919800000007")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
