/*
 * Reaches the goal screen through the dashboard's more menu, after the dashboard has created the
 * walking goal of 10000 steps. The test picks 12000 on the wheel picker dialog and checks the
 * preference, the screen text and the server goal. It then checks that swapping the T-shirt starts
 * DevicesActivity. AppDriver gives each test a fresh process.
 */
package com.renvaria.android.onr.ui.activity

import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.fragments.MoreFragment
import com.renvaria.coveaccess.CoveFitness
import com.renvaria.coveaccess.fitness.model.GetFitnessGoalResponse
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.AppDriver
import testsupport.SignedUp
import testsupport.StandIn

/** The daily step goal, opened from the dashboard's more menu. */
@RunWith(RobolectricTestRunner::class)
class GoalSettingActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            StandIn.server
        }
    }

    @Before fun freshProcess() = AppDriver.freshProcess()

    @After fun endProcess() = AppDriver.endProcess()

    @Test fun aNewStepGoalIsSavedOnTheServer() {
        SignedUp.paired()
        AppDriver.launch()
        val dashboard = AppDriver.startNext() as DashboardActivity
        // the dashboard made the walking goal
        StandIn.awaitMain { preference.goalId != 0 }
        dashboard.moreClicked(null)
        // The condition is already true, so this only gives the main looper one pass to attach the
        // more fragment.
        StandIn.awaitMain { true }
        (dashboard.supportFragmentManager.findFragmentById(R.id.container) as MoreFragment).onItemClick(3)
        val goal = AppDriver.startNext() as GoalSettingActivity
        assertEquals("10000 Steps", goal.findViewById<TextView>(R.id.goal_steps).text.toString())

        goal.findViewById<View>(R.id.goalLayout).performClick()
        val steps = ShadowDialog.getLatestDialog()
        // Positions go up in steps of 1000 from 1000: position 9 is 10000, and position 11 is
        // 12000.
        assertEquals(9, steps.findViewById<WheelPicker>(R.id.pickerView).selectedItemPosition)
        steps.findViewById<WheelPicker>(R.id.pickerView).selectedItemPosition = 11
        steps.findViewById<View>(R.id.save_button).performClick()
        StandIn.awaitMain { preference.walkingStepsTarget == 12000 }
        assertEquals("12000 Steps", goal.findViewById<TextView>(R.id.goal_steps).text.toString())
        // single() also proves that saving updated the one goal instead of adding a second.
        assertEquals(12000, SignedUp.await<GetFitnessGoalResponse> { CoveFitness.getFitnessGoal(it) }.data.single().target)

        // swapping the shirt opens the devices screen
        goal.findViewById<View>(R.id.swapTShirt).performClick()
        // Only the started intent is checked; the devices screen is not built.
        assertEquals(DevicesActivity::class.java.name, AppDriver.nextIntent()!!.component!!.className)
    }
}
