package com.renvaria.android.onr.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.fragments.PairTShirtFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.tshirt.TShirt
import testsupport.AppDriver
import testsupport.LinkService
import testsupport.SignedUp
import testsupport.StandIn

/** Pairing the T-shirt from the app's start, with sign-up done: by the scan list or a QR code. */
@RunWith(RobolectricTestRunner::class)
class DevicesActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            StandIn.server
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var splash: Activity
    private lateinit var devices: DevicesActivity

    /**
     * A signed-up user, with T-shirts (and another device) about, launches the app: the splash
     * opens the pairing screen (request 4). Camera and location are granted (a request would be
     * recorded as a start for a result, which AppDriver.returnResult could take for the splash's).
     */
    private fun pairingScreen() {
        SignedUp.user()
        TShirt.advertise("Heart strap", "C0:FF:EE:00:00:99")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        splash = AppDriver.launch()
        devices = AppDriver.startNext() as DevicesActivity
    }

    @After
    fun stop() {
        LinkService.stop(devices)
    }

    /** The link service the screen started with the chosen device. */
    private fun startedLinkService() = LinkService.start { it.hasExtra("bleAddress") }

    /** The link comes up, the screen registers the device and closes; the splash goes on to the dashboard. */
    private fun finishPairing(tShirt: TShirt) {
        startedLinkService()!!
        LinkService.idle(1000)
        assertTrue(tShirt.isLinked)
        StandIn.awaitMain { devices.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(devices).resultCode)
        assertEquals(tShirt.address(), preference.bleMacAddress)
        val registered = StandIn.server.collection("devices").map { it as JsonObject }
            .single { it.get("btMacAddress").asString == tShirt.address() }
        assertEquals(tShirt.name(), registered.get("deviceName").asString)
        // the serial number is the name's second word, on either path
        assertEquals(tShirt.name().substringAfter(' '), registered.get("serialNumber").asString)

        AppDriver.returnResult(splash, devices)
        assertTrue(preference.isBluetoothPairingDone)
        assertEquals(DashboardActivity::class.java.name, AppDriver.nextIntent()!!.component!!.className)
    }

    @Test
    fun pairsAT_shirtPickedFromTheScanList() {
        val tShirt = TShirt.advertise()
        pairingScreen()

        devices.findViewById<TextView>(R.id.addManually).performClick()
        LinkService.idle(11000)
        val list = devices.findViewById<RecyclerView>(R.id.tShirtList)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(TShirt.NAME, row.findViewById<TextView>(R.id.device_name).text.toString())
        row.findViewById<View>(R.id.baseLayout).performClick()

        finishPairing(tShirt)
    }

    @Test
    fun pairsAT_shirtFromItsQrCode() = pairByQrCode("B031 0002", "C0:FF:EE:00:00:02")

    @Test
    fun pairsAT_shirtWithAOneWordNameFromItsQrCode() = pairByQrCode("B0310004", "C0:FF:EE:00:00:04")

    private fun pairByQrCode(name: String, address: String) {
        val tShirt = TShirt.advertise(name, address)
        pairingScreen()
        val pairing = devices.supportFragmentManager.fragments.filterIsInstance<PairTShirtFragment>().single()

        pairing.onQRCodeRead(tShirt.qrPayload(), null)

        finishPairing(tShirt)
    }

    @Test
    fun aQrCodeThatIsNotTheT_shirtsJsonIsRefused() {
        TShirt.advertise("B031 0003", "C0:FF:EE:00:00:03")
        pairingScreen()
        val pairing = devices.supportFragmentManager.fragments.filterIsInstance<PairTShirtFragment>().single()

        pairing.onQRCodeRead("B031 0003 C0:FF:EE:00:00:03", null)
        pairing.onQRCodeRead("{\"name\":\"B031 0003\"}", null)

        assertNull(startedLinkService())
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(devices.isFinishing)
    }
}
