package com.renvaria.android.onr

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppDriver
import testsupport.StandIn

/**
 * The app's start command (see the README): Robolectric creates the Application from the manifest,
 * then this does the launcher's part — it starts the MAIN/LAUNCHER activity from the launch intent —
 * and Android's: each activity that activity starts is started in turn. It prints the activity
 * reached and the texts visible on its screen. The stand-in backend runs beside it.
 * Not a test (its name keeps it out of `mvn test`); run it with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            println("stand-in backend at " + StandIn.server.baseUrl())
        }
    }

    @Test
    fun start() {
        var reached = AppDriver.launch()
        println("started " + reached.javaClass.name)
        while (true) {
            val next = AppDriver.nextIntent() ?: break
            reached = AppDriver.start(next)
            println("started " + reached.javaClass.name)
        }
        println("reached " + reached.javaClass.name)
        visibleTexts(reached.window.decorView).forEach { println("  text: $it") }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
