/*
 * Checks a fresh install's first launch: splash opens the five-page onboarding carousel, skip
 * marks onboarding done and finishes it, and the splash screen, given the carousel's result, next
 * starts the phone number screen.
 */
package com.renvaria.android.onr.ui.activity

import android.support.v4.view.ViewPager
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppDriver
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading StandIn.server once per class runs its initialisation before the app is
            // launched.
            StandIn.server
        }
    }

    @Test
    fun freshInstallShowsTheCarouselThenAsksForThePhoneNumber() {
        // The process is reset inside the test itself, since this class has no @Before.
        AppDriver.freshProcess()
        val splash = AppDriver.launch()
        val onboarding = AppDriver.startNext() as OnBoardingActivity
        assertEquals(5, onboarding.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        assertEquals("Pair your shirt", onboarding.findViewById<TextView>(R.id.title).text.toString())

        onboarding.findViewById<TextView>(R.id.skip).performClick()
        assertTrue(preference.isOnboardingDone)
        assertTrue(onboarding.isFinishing)

        // The finished carousel's result goes back to splash, which picks the next screen from the
        // new flag.
        AppDriver.returnResult(splash, onboarding)
        assertEquals(PhoneValidationActivity::class.java.name, AppDriver.nextIntent()!!.component!!.className)
    }
}
