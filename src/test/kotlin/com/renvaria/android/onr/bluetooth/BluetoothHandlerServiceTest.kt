/*
 * The tests drive the app in Robolectric from a signed-up, already paired start. The setup stores
 * the T-shirt's address and the paired flag, makes the T-shirt advertise, launches the app to the
 * dashboard and waits until the link service has connected. After that, each test does one of
 * three things: it taps the home screen's debug buttons and checks the bytes and reading flags the
 * T-shirt records, it makes the T-shirt send notifications and checks the resulting local
 * broadcasts and database rows, or it breaks the link and counts the reconnections. Every activity
 * a test starts is kept in one list, so the teardown can pass them all to LinkService.stop.
 */
package com.renvaria.android.onr.bluetooth

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.renvaria.android.onr.R
import com.renvaria.android.onr.database.DBHelper
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.ui.activity.HomeActivity
import com.renvaria.covedb.await
import com.renvaria.covedb.ecg.EcgRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.tshirt.TShirt
import testsupport.AppDriver
import testsupport.LinkService
import testsupport.SignedUp
import testsupport.StandIn
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The link to a paired T-shirt from the app's start: the application starts the service, which
 * finds the stored address, connects and sets the T-shirt up; commands and notifications go through it.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothHandlerServiceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // The value is unused. Only evaluating StandIn.server once, before any test of the
            // class runs, matters here.
            StandIn.server
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var tShirt: TShirt
    private lateinit var dashboard: Activity
    /**
     * Holds every activity a test starts. The setup adds the dashboard and homeScreen adds each
     * HomeActivity, so stop() can hand all of them to LinkService.stop.
     */
    private val started = ArrayList<Activity>()

    @Before
    fun pairedAppStarts() {
        SignedUp.user()
        // Both values are set before AppDriver.launch, so the app starts already paired and knows
        // the address to connect to.
        preference.bleMacAddress = TShirt.ADDRESS
        preference.isBluetoothPairingDone = true
        // The T-shirt must be advertising before the launch, or the service's connection attempt
        // has nothing to find.
        tShirt = TShirt.advertise()
        AppDriver.launch()
        dashboard = AppDriver.startNext() as DashboardActivity
        started.add(dashboard)
        // The filter picks the service start that carries no "bleAddress" extra, which is the
        // start the app makes on its own. The !! fails the setup if no such start was made.
        LinkService.start { !it.hasExtra("bleAddress") }!!
        // Lets the service connect and set the T-shirt up before isLinked is checked. Without this
        // step the assertion would run ahead of the link.
        LinkService.idle(1000)
        assertTrue(tShirt.isLinked)
    }

    @After
    fun stop() {
        // The spread passes the list as varargs. Stopping after each test keeps one test's link
        // out of the next.
        LinkService.stop(*started.toTypedArray())
    }

    private fun homeScreen(): HomeActivity {
        // The navigator starts HomeActivity from the dashboard, and startNext builds the activity
        // that was started. The cast fails if the next start is not a HomeActivity.
        navigator.navigateDummyHomeScreen(dashboard)
        return (AppDriver.startNext() as HomeActivity).also { started.add(it) }
    }

    private fun tap(screen: Activity, id: Int) {
        screen.findViewById<View>(id).performClick()
        // After each click the service gets time to write the command, so the T-shirt has it
        // before any assertion reads it.
        LinkService.idle(250)
    }

    /** Collects the local broadcasts of one action. */
    private fun broadcasts(action: String): List<Intent> = ArrayList<Intent>().also { got ->
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            // The returned list fills as broadcasts arrive. It is empty until then, so call
            // broadcasts() before the taps or notifications that send them.
            override fun onReceive(context: Context, intent: Intent) {
                got.add(intent)
            }
        }, IntentFilter(action))
    }

    @Test
    fun theDebugScreensButtonsReachTheT_shirtInCommandControllersFormat() {
        val home = homeScreen()
        tap(home, R.id.setTime)
        // last() takes the packet the setTime tap produced, the newest command the T-shirt has
        // recorded.
        val packet = tShirt.commands().last()
        val now = Calendar.getInstance()
        assertEquals(16, packet.size)
        assertEquals(0x01.toByte(), packet[0])
        // The two-digit year is written as decimal digits read in base 16. A year ending in 24
        // gives "24", which is 0x24 (36).
        assertEquals(Integer.toString(now.get(Calendar.YEAR) % 100).toInt(16).toByte(), packet[1])
        // Calendar months start at 0, hence the +1. October is 9 + 1 = 10, and "10" read in base
        // 16 gives 0x10.
        assertEquals(Integer.toString(now.get(Calendar.MONTH) + 1).toInt(16).toByte(), packet[2])
        // The last byte is the sum of the first 15 bytes, keeping only the low 8 bits. A sum of
        // 300 gives 300 − 256 = 44.
        assertEquals(packet.take(15).sum().toByte(), packet[15])

        tap(home, R.id.enableReading)
        tap(home, R.id.startHrReading)
        tap(home, R.id.startEcgReading)
        // Reading is enabled first. The three taps then leave all three flags on.
        assertTrue(tShirt.isReadingOn && tShirt.isHeartRateOn && tShirt.isEcgOn)
        tap(home, R.id.stopHrReading)
        // Stopping heart rate leaves ECG on, so each stop command affects one stream only.
        assertTrue(!tShirt.isHeartRateOn && tShirt.isEcgOn)
    }

    @Test
    fun aHeartRateNotificationBecomesTheHrmDataBroadcastAndStoredRows() {
        // Registered before the taps so that no broadcast is missed.
        val received = broadcasts("HRM_DATA")
        val home = homeScreen()
        tap(home, R.id.enableReading)
        tap(home, R.id.startHrReading)

        // heartRate(72) must return true. The idle that follows lets the app handle the
        // notification.
        assertTrue(tShirt.heartRate(72))
        LinkService.idle(200)

        assertEquals(listOf(72), received.map { it.getIntExtra("HR", 0) })
        // The same 72 also becomes today's resting heart rate in DBHelper.
        assertEquals(72, DBHelper(app).getRestingHeartRateInDay(Date()).heartRateValue)
    }

    @Test
    fun ecgAndRrNotificationsBecomeTheirBroadcastsAndStoredRows() {
        val ecg = broadcasts("ECG_DATA")
        val rr = broadcasts("ACTION_RR_INTERVAL")
        val home = homeScreen()
        tap(home, R.id.enableReading)
        tap(home, R.id.startEcgReading)

        assertTrue(tShirt.rrInterval(812))
        // The nine samples include −32768 and 32767, the Short limits, so sign and range are
        // checked end to end.
        assertTrue(tShirt.ecg(120, -340, 1500, 2, 0, -1, 300, -32768, 32767))
        LinkService.idle(200)

        assertEquals(listOf(812), rr.map { it.getIntExtra("RR_DURATION", 0) })
        assertEquals(listOf(120, -340, 1500, 2, 0, -1, 300, -32768, 32767),
            ecg.single().getIntegerArrayListExtra("ECG"))
        // Only checked to be positive; the exact value is not compared.
        assertTrue(ecg.single().getLongExtra("TSR", 0) > 0)
        assertEquals(listOf(812), DBHelper(app).getRRInterval(Date()))
        // The ECG table is queried by a dd-MM-yyyy day string, unlike the Date used by DBHelper.
        val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
        EcgRepository.getInstance(app).getAllEcgFor(today).await { rows ->
            rows!!.any { it.mac_address == TShirt.ADDRESS && it.ecg_1 == 120 && it.ecg_2 == -340 && it.ecg_9 == 32767 }
        }
    }

    @Test
    fun aDroppedOrBrokenLinkIsMadeAgain() {
        tShirt.dropLink()
        LinkService.idle(1500)
        assertTrue(tShirt.isLinked)
        // One link from the setup plus one reconnection after the drop gives 2.
        assertEquals(2, tShirt.links())

        // A link ending with a status code, rather than a plain drop, must also be re-made. That
        // third connection brings the count to 3.
        tShirt.failLink(133)
        LinkService.idle(1500)
        assertTrue(tShirt.isLinked)
        assertEquals(3, tShirt.links())
    }
}
