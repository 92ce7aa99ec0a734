/*
 * Shows a centered dialog with no title and a cyclic wheel of step counts from 1000 to 50000, then
 * posts the chosen count as a step-goal update. onCreate sets the layout, then initViews finds the
 * views and wires the buttons. prepareStepsData fills the lists, and populateStepsDataInView
 * loads the wheel. The steps list is shared state: the save button and the selection listener both
 * read from it by the wheel's current position.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.renvaria.android.onr.R
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.EventBusManager

class FragmentGoalSteps : Dialog {

    companion object {
        private val TAG = FragmentGoalSteps::class.java.simpleName
    }

    private var saveButton: TextView? = null
    private var cancelButton: TextView? = null
    private var title: TextView? = null
    private var pickerView: WheelPicker? = null
    /**
     * Step counts stored as strings, one for every 1000 from 1000 to 50000, which gives 50
     * entries. The wheel's position indexes directly into this list.
     */
    private var steps: ArrayList<String>? = null
    private var stepsList: ArrayList<String>? = null
    private var unitText: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView adds content, and the
        // content must be set before initViews looks up its views.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.fragment_height)
        initViews()

        prepareStepsData()
        populateStepsDataInView()
    }

    private fun initViews() {

        // Stretches the window to the screen width, lets its height follow the content, and
        // centers it. Assigning the attributes back makes the window apply the change.
        val window = window!!
        val wlp = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp

        title = findViewById(R.id.topHeaderTextView)
        title!!.text = context!!.getString(R.string.steps)

        pickerView = findViewById(R.id.pickerView)

        unitText = findViewById(R.id.middleRightLabelTextView)
        unitText!!.text = "Steps"

        saveButton = findViewById(R.id.save_button)
        cancelButton = findViewById(R.id.cancel_button)

        saveButton!!.text = context!!.getString(R.string.save)

        cancelButton!!.setOnClickListener { dismiss() }
        // Save reads the value at the wheel's current position, for example position 9 gives
        // "10000". It sends that value on the shared event bus as a STEP_GOAL update and then
        // closes the dialog.
        saveButton!!.setOnClickListener {
            var returnString = steps!![pickerView!!.selectedItemPosition]
            EventBusManager.instance
                .eventBus.post(InfoUpdateEvent(InfoUpdateEvent.UpdateType.STEP_GOAL, returnString))
            dismiss()
        }
    }

    private fun prepareStepsData() {
        steps = ArrayList()
        // The range with step 1000 yields 1000, 2000, ..., 50000, so position p holds (p + 1) *
        // 1000.
        for (i in 1000..50000 step 1000) {
            steps!!.add(i.toString())
        }

        stepsList = ArrayList()
        for (item in steps!!) {
            stepsList!!.add(ONRUtils.getWeightInPounds(item))
        }
    }

    private fun populateStepsDataInView() {
        // The preselected entry is the step string that equals the stored step goal, found with
        // indexOf, or the nearest entry when no string matches.
        val stepGoal = preference.walkingStepsTarget.toString()

        val defaultIdx: Int = steps!!.indexOf(stepGoal).let { idx ->
            if (idx >= 0) idx else nearestStepIndex(stepGoal)
        }

        pickerView!!.let {
            it.data = steps!!
            it.setAtmospheric(true)
            it.visibleItemCount = 5
            it.itemSpace = 70
            it.itemTextSize = 80
            it.selectedItemPosition = defaultIdx
            // Cyclic lets the wheel wrap from 50000 back to 1000.
            it.isCyclic = true
            it.setSelectedItemTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.onr_text_color
                )
            )

            // Each settled selection is logged; the goal itself is stored once the server has
            // saved it (GoalSettingActivity).
            it.onItemSelectedListener =
                WheelPicker.OnItemSelectedListener { picker, data, position ->
                    pickerView!!.selectedItemPosition = position

                    val returnString = steps!![pickerView!!.selectedItemPosition]

                    coveLogs.d(TAG, "Position Onclick : $position Data: $data")
                }

            // Logs the starting position and the item shown there.
            coveLogs.d(TAG, "Position Default: ${pickerView!!.selectedItemPosition} Data: Default ${pickerView!!.data[pickerView!!.selectedItemPosition]}")
        }
    }

    private fun nearestStepIndex(goal: String): Int {
        val value = goal.toDoubleOrNull() ?: return 0
        return steps!!.indices.minByOrNull { Math.abs(steps!![it].toDouble() - value) } ?: 0
    }
}
