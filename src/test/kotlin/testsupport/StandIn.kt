package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The stand-in backend for the tests: one server per test JVM, with the client's setting
 * (the system property cove.api.url) pointed at it before the app is created.
 */
object StandIn {

    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("cove.api.url", it.baseUrl()) }
    }

    /** Runs the main looper until the condition holds (answers of the client arrive on it). */
    fun awaitMain(timeoutMs: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Posts the JSON to the stand-in server as the user [from] would (with a session of theirs); returns the HTTP status. */
    fun post(from: String, path: String, json: String): Int {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty(StandInServer.SESSION_HEADER, server.openSession(from))
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.responseCode
    }
}
