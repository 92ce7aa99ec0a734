package testsupport

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as Android and the launcher would under Robolectric: the launcher starts the
 * MAIN/LAUNCHER activity; each activity the app asks to start is started in turn; a result an
 * activity finishes with is handed back to the activity that asked for it.
 */
object AppDriver {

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
