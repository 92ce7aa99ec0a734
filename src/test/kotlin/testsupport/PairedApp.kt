package testsupport

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.widget.TextView
import com.renvaria.android.onr.Preference
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.timeline.SyncTimeLine
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.covedb.CoveAppDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import standin.tshirt.TShirt

/**
 * The app as a user leaves it after onboarding, sign-up and pairing: signed up on the stand-in
 * backend, the stand-in T-shirt paired and linked (LinkService), the app launched to the dashboard.
 *
 * The app keeps its database, event bus and timeline sync in statics that outlive a test's
 * Application under Robolectric; [signUp] starts as a new process on an empty database and [close]
 * (call it after each test) ends the screens and services started here and empties the install
 * again, so no test hears or sees another's.
 */
object PairedApp {

    private val started = ArrayList<Intent>()
    private val open = ArrayList<AutoCloseable>()

    /** Runs the main looper on (its clock moving) until the condition holds. */
    fun await(condition: () -> Boolean) = StandIn.awaitMain {
        LinkService.idle(50)
        condition()
    }

    /** The text the activity's text view shows. */
    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** A user signed up as the sign-up job leaves it (SignedUp), on an empty database; returns the user id. */
    fun signUp(): String {
        SignedUp.user()
        CoveAppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables()
        return preference.userId
    }

    /**
     * Pairs the stand-in T-shirt (counting [steps] today), runs the link service the application
     * started, waits for the link, then launches the app and returns the T-shirt and the dashboard.
     */
    fun dashboard(steps: Int = 0): Pair<TShirt, Activity> {
        preference.isBluetoothPairingDone = true
        preference.bleMacAddress = TShirt.ADDRESS
        val tShirt = TShirt.advertise()
        tShirt.steps(steps)
        LinkService.start { true }
        await { tShirt.isLinked && PreferenceManager(RuntimeEnvironment.getApplication()).isDeviceConnected }
        AppDriver.launch()
        return tShirt to start<Activity>(AppDriver.nextIntent()!!).get()
    }

    /** Starts the activity the intent names or resolves to (an alias: its target), through resumed; [close] ends it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): ActivityController<T> {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { it.targetActivity ?: it.name }
        val explicit = Intent(intent).setClassName(app, name)
        return Robolectric.buildActivity(Class.forName(name) as Class<T>, explicit).also { open.add(it) }.setup()
    }

    /** Waits for the app to start the service (with the action, when given) and takes that start off the list. */
    fun startedService(type: Class<out Service>, action: String? = null): Intent {
        val app = RuntimeEnvironment.getApplication()
        fun match() = started.firstOrNull { it.component?.className == type.name && (action == null || it.action == action) }
        await {
            while (true) started.add(shadowOf(app).nextStartedService ?: break)
            match() != null
        }
        return match()!!.also { started.remove(it) }
    }

    /** Creates the service the intent names and hands it the start, as Android does; [close] ends it. */
    @Suppress("UNCHECKED_CAST")
    fun run(intent: Intent): ServiceController<Service> {
        val type = Class.forName(intent.component!!.className) as Class<Service>
        return Robolectric.buildService(type, intent).create().also { open.add(AutoCloseable { it.destroy() }) }.startCommand(0, 1)
    }

    /**
     * Ends what was started here, newest first, and leaves an empty install (the timeline sync,
     * kept once per process, goes with the screen it was made for).
     */
    fun close() {
        AppDriver.settle()
        open.reversed().forEach { it.close() }
        open.clear()
        LinkService.stop()
        started.clear()
        SyncTimeLine::class.java.getDeclaredField("syncTimeLine").apply { isAccessible = true }.set(null, null)
        emptyInstall()
    }

    private fun emptyInstall() {
        (Preference::class.java.getDeclaredField("prefs").apply { isAccessible = true }.get(preference) as SharedPreferences)
            .edit().clear().commit()
        CoveAppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables()
    }
}
