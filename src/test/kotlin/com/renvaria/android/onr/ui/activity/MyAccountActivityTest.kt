/*
 * Drives the app from launch to the account screen through the dashboard's more list, edits the
 * profile there, and checks the outcome in both StandIn.server's collections and the app's
 * preference store. openAccount supplies the screen, record reads one server record per user, and
 * buttons finds plain buttons on a screen with no ids to look them up by. One test saves a new
 * picture, name and height and waits for the server to change; the other clears the name and
 * checks that nothing is written anywhere.
 */
package com.renvaria.android.onr.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.google.gson.JsonObject
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.fragments.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppDriver
import testsupport.SignedUp
import testsupport.StandIn
import java.io.File

/** My account, opened from the dashboard's more menu: the profile edit. */
@RunWith(RobolectricTestRunner::class)
class MyAccountActivityTest {

    companion object {
        /**
         * Reading StandIn.server once per class runs its initialisation before the first test
         * launches the app.
         */
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    @Before fun freshProcess() = AppDriver.freshProcess()

    @After fun endProcess() = AppDriver.endProcess()

    private fun openAccount(): MyAccountActivity {
        AppDriver.launch()
        val dashboard = AppDriver.startNext() as DashboardActivity
        // Switching tabs goes through the fragment manager, so the wait comes before the more
        // fragment is looked up in the container; item 0 of its list opens this screen.
        dashboard.moreClicked(null)
        StandIn.awaitMain { true }
        (dashboard.supportFragmentManager.findFragmentById(R.id.container) as MoreFragment).onItemClick(0)
        return AppDriver.startNext() as MyAccountActivity
    }

    /**
     * singleOrNull gives null both when no record matches and when several do, so a later !! fails
     * in either case. Users are matched on "id", other collections on the default "userId".
     */
    private fun record(collection: String, user: Int, key: String = "userId") =
        StandIn.server.collection(collection).map { it as JsonObject }.singleOrNull { it.get(key).asString == user.toString() }

    /**
     * Walks the view tree depth first and collects every Button, so the crop screen's button can
     * be found by its label alone.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun anEditReachesTheServerAndTheLocalProfile() {
        val user = SignedUp.paired()
        val account = openAccount()
        val form = account.myAccountFragment.view!!
        assertEquals("Asha", form.findViewById<EditText>(R.id.account_name).text.toString())

        // a new picture from the library, cropped
        form.findViewById<View>(R.id.cameraIv).performClick()
        // Item 1 of the picture dialog is the library choice; the pick it starts is then answered
        // by hand with the saved PNG.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        val pick = shadowOf(account).nextStartedActivityForResult
        val picture = File(account.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = AppDriver.startNext()
        // single fails the test if the crop screen shows no button labelled Crop, or more than
        // one.
        buttons(crop.window.decorView).single { it.text == "Crop" }.performClick()
        AppDriver.returnResult(account, crop)

        // a new name and height (its stride follows)
        form.findViewById<EditText>(R.id.account_name).setText("Asha Rao")
        form.findViewById<View>(R.id.account_height).performClick()
        val heights = ShadowDialog.getLatestDialog()
        // Wheel position 150 shows as "180 cms", and the stride field is then filled from the new
        // height as 74.
        heights.findViewById<WheelPicker>(R.id.pickerView).selectedItemPosition = 150
        heights.findViewById<View>(R.id.save_button).performClick()
        assertEquals("180 cms", form.findViewById<TextView>(R.id.account_height).text.toString())
        assertEquals("74 cms", form.findViewById<TextView>(R.id.account_stride_length).text.toString())

        account.findViewById<View>(R.id.save).performClick()
        // Finishing alone is not enough: the wait also holds until the server's dpUrl differs from
        // the signed-up one, so the upload has landed before name and measures are read.
        StandIn.awaitMain { account.isFinishing && record("users", user.userId, "id")!!.get("dpUrl").asString != user.dpUrl }
        assertEquals("Asha Rao", record("users", user.userId, "id")!!.get("name").asString)
        val measures = record("fitnessConfigs", user.userId)!!
        assertEquals(listOf("180", "60", "74"), listOf("height", "weight", "strideLength").map { measures.get(it).asString })
        assertEquals(listOf("Asha Rao", "180", "60", "74"),
            listOf(preference.userName, preference.userHeight, preference.userWeight, preference.userStrideLenght))
    }

    @Test fun anEmptyNameIsRefused() {
        val user = SignedUp.paired()
        val account = openAccount()
        account.myAccountFragment.view!!.findViewById<EditText>(R.id.account_name).setText("")
        account.findViewById<View>(R.id.save).performClick()

        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        assertFalse(account.isFinishing)
        assertEquals("Asha", preference.userName)
        StandIn.awaitMain { true }
        // No fitness record exists for the user, so the refused save reached nothing on the
        // server.
        assertTrue(record("fitnessConfigs", user.userId) == null)
        assertEquals("Asha", record("users", user.userId, "id")!!.get("name").asString)
    }
}
