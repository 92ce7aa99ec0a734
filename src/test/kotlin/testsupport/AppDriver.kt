package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.renvaria.android.onr.ONRApplication
import com.renvaria.coveaccess.CoveApi
import com.squareup.otto.Bus
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import java.lang.reflect.Modifier
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * Drives the app as Android and the launcher would under Robolectric: the launcher starts the
 * MAIN/LAUNCHER activity; each activity the app asks to start is started in turn; a result an
 * activity finishes with is handed back to the activity that asked for it.
 */
object AppDriver {

    /**
     * Starts the test as a new process would. Robolectric keeps one class loader for all the tests
     * of a run, so the app's process-wide objects still hold an earlier test's application and
     * what it stored: the top-level `preference`, `navigator`, `coveLogs` and `eventBus` (lazies
     * that read ONRApplication's once), the bus's subscribers (earlier tests' activities, never
     * stopped), and the singletons built on a context (the database and its repositories, the
     * stored plan, the SessionManager and the ProfileData). Call it first, before the test sets
     * any state.
     */
    fun freshProcess() {
        val app = ONRApplication.Companion
        val top = Class.forName("com.renvaria.android.onr.ONRApplicationKtKt")
        mapOf("preference" to app.preference, "navigator" to app.navigator, "coveLogs" to app.log, "eventBus" to app.eventBus)
            .forEach { (name, value) ->
                val lazy = top.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)
                lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
            }
        listOf("handlersByType", "producersByType").forEach {
            (Bus::class.java.getDeclaredField(it).apply { isAccessible = true }.get(app.eventBus) as MutableMap<*, *>).clear()
        }
        SINGLETONS.map { Class.forName(it) }.forEach { type ->
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == type }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    private val SINGLETONS = listOf(
        "com.renvaria.covedb.CoveAppDatabase", "com.renvaria.covedb.walk.repository.WalkRepository",
        "com.renvaria.covedb.activitysession.repository.SessionRepository", "com.renvaria.covedb.timeline.TimeLineRepository",
        "com.renvaria.covedb.sleep.repository.SleepRepository", "com.renvaria.covedb.heartrate.HeartRateRepository",
        "com.renvaria.covedb.ecg.HeartRateVarianceRepository", "com.renvaria.covedb.ecg.EcgRepository",
        "com.renvaria.android.onr.timeline.SyncTimeLine", "com.example.covepreferences.UserDataManager",
        "com.example.covepreferences.SessionManager", "com.example.covepreferences.data.ProfileData"
    )

    /**
     * Ends the activities this test started through the driver (paused, stopped, destroyed), then
     * renews the process-wide objects as [freshProcess] does, as the process ending would: else
     * their observers and bus subscriptions would still act on the next test's data. Call it in
     * @After.
     */
    fun endProcess() {
        settle()
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        freshProcess()
    }

    /**
     * Lets the client's calls still in flight answer the screens that made them, as for a user who
     * waits before leaving: an answer that came after the test would reach the next test's screens.
     */
    fun settle() {
        val handler = Proxy.getInvocationHandler(CoveApi.getService())
        val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as Retrofit
        val dispatcher = (retrofit.callFactory() as OkHttpClient).dispatcher()
        do {
            StandIn.awaitMain { dispatcher.runningCallsCount() == 0 }
            shadowOf(Looper.getMainLooper()).idle()
        } while (dispatcher.runningCallsCount() != 0)
    }

    private val started = mutableListOf<ActivityController<out Activity>>()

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
        val controller = Robolectric.buildActivity(type, Intent(intent).setComponent(component))
        started.add(controller)
        val activity = controller.setup().get()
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
