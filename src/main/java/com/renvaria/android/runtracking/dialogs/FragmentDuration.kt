/*
 * A dialog that lets the user pick a duration from 15 to 120 minutes, in 15-minute steps, and
 * posts the choice on the EventBus. onCreate drops the title, inflates the layout and calls
 * initViews. initViews sizes the window, binds the views, wires save and cancel, then fills
 * durationInMins and configures the picker. Save turns the picker's selected position back into a
 * string from durationInMins, so the list must be built before any tap, and both buttons dismiss
 * the dialog.
 */
package com.renvaria.android.runtracking.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.runtracking.R

class FragmentDuration : Dialog {

    /**
     * Label beside the wheel; initViews sets it to the minutes unit.
     */
    private var unit: TextView? = null
    private var pickerView: WheelPicker? = null
    private var saveButton: TextView? = null
    private var cancelButton: TextView? = null
    /**
     * This is the number list that contains minutes from 15 mins to 2 hours.
     */
    private var durationInMins: ArrayList<String>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(
        context,
        themeResId
    )

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * requestWindowFeature has to run before setContentView, otherwise Android throws when the
     * feature is requested after content exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_duration_dialog)

        initViews()
    }

    private fun initViews() {

        // The attributes are read, changed and written back, making the dialog full width, content
        // height and centred.
        val window = window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        pickerView = findViewById(R.id.pickerView)

        saveButton = findViewById(R.id.save_button)
        cancelButton = findViewById(R.id.cancel_button)
        unit = findViewById(R.id.middleRightLabelTextView)

        unit!!.text = "mins"

        saveButton!!.text = context!!.getString(R.string.save)

        cancelButton!!.setOnClickListener { dismiss() }
        saveButton!!.setOnClickListener {

            // The position indexes durationInMins, which is also the picker's data; position 3,
            // for example, gives "60", posted as a string with the DURATION type.
            val duration = durationInMins!![pickerView!!.selectedItemPosition]

            // publish the updated event to the EventBus.
            EventBusManager.instance.eventBus.post(
                InfoUpdateEvent(
                    InfoUpdateEvent.UpdateType.DURATION,
                    duration
                )
            )
            dismiss()
        }

        // prepareDurationData must run first, because populateDurationDataInView dereferences
        // durationInMins with !!.
        prepareDurationData()
        populateDurationDataInView()

    }

    /**
     * 15..120 step 15 yields eight entries: 15, 30, 45, 60, 75, 90, 105, 120; index i holds 15 ×
     * (i + 1).
     */
    private fun prepareDurationData() {

        durationInMins = ArrayList()
        for (i in 15..120 step 15)
            durationInMins!!.add(i.toString())

    }

    private fun populateDurationDataInView() {

        var value: Int

        // "30" is at index 1, so the wheel opens on 30 minutes.
        value = durationInMins!!.indexOf("30")
        if (value == -1)
            value = durationInMins!!.indexOf("30")

        // Five visible rows, cyclic scrolling so 120 wraps to 15, faded outer rows, and
        // onr_text_color for the selected row.
        pickerView!!.data = durationInMins
        pickerView!!.isAtmospheric = true
        pickerView!!.visibleItemCount = 5
        pickerView!!.itemSpace = 90
        pickerView!!.itemTextSize = 80
        pickerView!!.setSelectedItemPosition(value)
        pickerView!!.isCyclic = true
        pickerView!!.setSelectedItemTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.onr_text_color
            )
        )
        // On each settled selection, the listener sets the picker to the same position again.
        pickerView!!.setOnItemSelectedListener { picker, data, position ->

            // todo: not sure why this line is added?? Need to check if we require this or not!!
            pickerView!!.setSelectedItemPosition(position)
        }

    }

    companion object {
        private val TAG = FragmentDuration::class.java.simpleName
    }

}
