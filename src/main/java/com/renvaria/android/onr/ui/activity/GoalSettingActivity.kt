/*
 * Shows the user's walking step goal and lets them change it or go to the device screen. On each
 * resume the goal label is read from preference. An InfoUpdateEvent of type STEP_GOAL received on
 * the event bus updates the label and sends the new goal through CoveFitness. A successful reply
 * writes the returned goal id and target back to preference. The activity listens on the bus only
 * between onStart and onStop, so events posted while it is stopped are missed. The device screen
 * is opened for a result, and that result always closes this screen.
 */
package com.renvaria.android.onr.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvaria.android.onr.InitiateReconnection
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.dialogfragments.FragmentGoalSteps
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveFitness
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalRequest
import com.renvaria.coveaccess.fitness.model.UpdateFitnessGoalResponse
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.squareup.otto.Subscribe

class GoalSettingActivity : BaseActivity() {
    private val TAG = GoalSettingActivity::class.java.simpleName

    /**
     * Request code passed to the devices screen and matched in onActivityResult; results with
     * other codes are ignored there.
     */
    private val BLUETOOTH_PAIR_REQUEST_CODE = 4
    /**
     * Latest step goal, set from preference on resume and from STEP_GOAL events; it is the value
     * sent in the update request.
     */
    private var target: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_setting)
        setupToolBarText(R.string.goal_setting_title)
        findViewById<View>(R.id.tool_bar).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.share_iv).visibility = View.GONE

        findViewById<CardView>(R.id.goalLayout).setOnClickListener {
            val dialog = FragmentGoalSteps(this, R.style.GenericDialog)
            dialog.show()
            // With cancel and outside-touch dismissal turned off, the dialog closes only through
            // its own controls.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        findViewById<CardView>(R.id.swapTShirt).setOnClickListener {

            // The stored MAC address is posted on the bus only while a device is connected;
            // navigation happens in both cases.
            if (PreferenceManager(this).isDeviceConnected) {
                eventBus.post(preference.bleMacAddress)
            }
            navigator.navigateToDevicesScreen(
                this,
                BLUETOOTH_PAIR_REQUEST_CODE
            )
        }
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume so that a goal saved while the screen was hidden is shown.
        target = preference.walkingStepsTarget
        findViewById<TextView>(R.id.goal_steps).text =
            preference.walkingStepsTarget.toString() + " Steps"
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both outcomes finish the activity; a non-OK result first posts InitiateReconnection.
        if (requestCode == BLUETOOTH_PAIR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            } else {
                eventBus.post(
                    InitiateReconnection()
                )
                finish()
            }
        }
    }

    @Subscribe
    fun onInfoUpdated(event: InfoUpdateEvent) {
        when (event.name) {
            InfoUpdateEvent.UpdateType.STEP_GOAL -> {
                findViewById<TextView>(R.id.goal_steps).text =
                    event.value + " Steps"
                // event.value is text converted with toInt, e.g. "8000" gives 8000; a non-numeric
                // value throws before any request is made.
                target = event.value.toInt()
                // The label already shows the new value before the server replies; preference
                // changes only on success.
                CoveFitness.updateFitnessGoal(
                    preference.goalId,
                    UpdateFitnessGoalRequest(1, target)
                ,
                    object :
                        CoveApiListener<UpdateFitnessGoalResponse?, CoveApiErrorModel?> {
                        override fun onSuccess(updateFitnessGoalResponse: UpdateFitnessGoalResponse?) {
                            // Preference is overwritten only when both the response and its data
                            // exist, using the server's goal id and target.
                            if (updateFitnessGoalResponse != null) {
                                if (updateFitnessGoalResponse.data != null) {
                                    preference.goalId = updateFitnessGoalResponse.data.goalId
                                    preference.walkingStepsTarget = updateFitnessGoalResponse.data.target
                                }
                            }
                        }


                        override fun onError(errorModel: CoveApiErrorModel?) {
                            // Errors are only logged, so the label keeps the new value while
                            // preference keeps the old one.
                            coveLogs.e(TAG, errorModel!!.msg)
                        }
                    })
            }

            else -> {

            }
        }
    }
}
