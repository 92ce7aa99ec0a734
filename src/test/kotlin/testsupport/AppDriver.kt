package testsupport

import android.app.Activity
import android.content.Intent
import com.example.covepreferences.SessionManager
import com.example.covepreferences.data.ProfileData
import com.renvaria.android.onr.ONRApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as Android and the launcher would under Robolectric: the launcher starts the
 * MAIN/LAUNCHER activity; each activity the app asks to start is started in turn; a result an
 * activity finishes with is handed back to the activity that asked for it.
 */
object AppDriver {

    /**
     * Starts the test as a new process would. Robolectric keeps one class loader for all the tests
     * of a run, so the app's process-wide objects still hold an earlier test's application and
     * what it stored: the top-level `preference` (a lazy that read ONRApplication.preference once),
     * the SessionManager and the ProfileData. Call it first, before the test sets any state.
     */
    fun freshProcess() {
        val lazy = Class.forName("com.renvaria.android.onr.ONRApplicationKtKt")
            .getDeclaredField("preference\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, ONRApplication.preference)
        SessionManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ProfileData::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Starts the MAIN/LAUNCHER activity from the launch intent, as the launcher does. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Starts the activity the intent names, through its created, started and resumed states. */
    fun start(intent: Intent): Activity {
        val component = intent.component ?: RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(intent, 0)!!.activityInfo.let { android.content.ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, Intent(intent).setComponent(component)).setup().get()
        StandIn.awaitMain { true }
        return activity
    }

    /** The next activity start the app asked for, or null; it is taken off the list. */
    fun nextIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the next activity the app asked for; fails if it asked for none. */
    fun startNext(): Activity = start(nextIntent() ?: throw AssertionError("no activity was started"))

    /** Hands the result [child] finished with back to [parent], as Android does on finish. */
    fun returnResult(parent: Activity, child: Activity) {
        val request = shadowOf(parent).nextStartedActivityForResult
            ?: throw AssertionError("${parent.javaClass.simpleName} asked for no result")
        val shadowChild = shadowOf(child)
        shadowOf(parent).receiveResult(request.intent, shadowChild.resultCode, shadowChild.resultIntent)
        StandIn.awaitMain { true }
    }
}
