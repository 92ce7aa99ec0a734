package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.renvaria.android.onr.bluetooth.BluetoothHandlerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * The T-shirt's link service as Android runs it: Robolectric records a start of the service
 * (startForegroundService) but does not start it, so a test takes the start and builds the service.
 * The app's bus outlives a test (it is held in a static), so a test ends with [stop]: its activities
 * stopped and its services destroyed leave nothing subscribed to the bus.
 */
object LinkService {

    private val services = ArrayList<ServiceController<BluetoothHandlerService>>()

    /** Starts the service from the first start of it the app asked for that matches; null if none. */
    fun start(matching: (Intent) -> Boolean): BluetoothHandlerService? {
        val app = RuntimeEnvironment.getApplication()
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == BluetoothHandlerService::class.java.name && matching(it) }
            ?: return null
        val service = Robolectric.buildService(BluetoothHandlerService::class.java, intent).create().startCommand(0, 1)
        services.add(service)
        return service.get()
    }

    /** Moves the app's clock on (the link waits 100 ms to 1 s at its steps; the scan list 10 s). */
    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    fun stop(vararg activities: Activity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        activities.forEach { instrumentation.callActivityOnStop(it) }
        services.forEach { it.destroy() }
        services.clear()
    }
}
