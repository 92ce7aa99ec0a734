/*
 * A dialog that lets the user pick a distance from 1 to 20 km on a wheel picker and posts the
 * choice on the EventBus. onCreate drops the title, inflates the layout and hands off to
 * initViews. initViews sizes the window, binds the views and wires both buttons, then builds the
 * list and configures the picker. Save reads the picker's selected position back into
 * distanceInKms, so that list must exist before any tap, and both buttons dismiss the dialog.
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

class FragmentDistance : Dialog {

    /**
     * Label shown beside the wheel; initViews fills it with the unit text.
     */
    private var unit: TextView? = null
    private var pickerView: WheelPicker? = null
    private var saveButton: TextView? = null
    private var cancelButton: TextView? = null
    /**
     * This is the number list that contains numbers from 1-20.
     */
    private var distanceInKms: ArrayList<String>? = null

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
     * The title feature must be requested before setContentView, because Android rejects window
     * feature requests once content has been set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_distance_dialog)

        initViews()
    }

    private fun initViews() {

        // The attributes are copied out, changed and assigned back so the dialog spans the screen
        // width, wraps its content height and stays centred.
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

        unit!!.text = "Kms"

        saveButton!!.text = context!!.getString(R.string.save)

        cancelButton!!.setOnClickListener { dismiss() }
        saveButton!!.setOnClickListener {

            // The picker position indexes straight into distanceInKms, because the picker was
            // given that same list as its data; position 4, for example, yields "5", which is
            // posted as a string.
            val distance = distanceInKms!![pickerView!!.selectedItemPosition]

            // publish the updated event to the EventBus.
            EventBusManager.instance.eventBus.post(
                InfoUpdateEvent(
                    InfoUpdateEvent.UpdateType.DISTANCE,
                    distance
                )
            )
            dismiss()
        }

        // The order is required: populateDistanceDataInView reads distanceInKms with !!, so
        // prepareDistanceData must fill it first.
        prepareDistanceData()
        populateDistanceDataInView()

    }

    /**
     * Builds the strings "1" through "20" in order, so index i holds the distance i + 1.
     */
    private fun prepareDistanceData() {

        distanceInKms = ArrayList()
        for (i in 1..20)
            distanceInKms!!.add(i.toString())

    }

    private fun populateDistanceDataInView() {

        var value: Int

        // "5" sits at index 4, so the wheel opens on 5 km.
        value = distanceInKms!!.indexOf("5")
        if (value == -1)
            value = distanceInKms!!.indexOf("5")

        // The wheel shows five rows, scrolls cyclically so 20 wraps round to 1, fades rows away
        // from the centre, and colours the selected row with onr_text_color.
        pickerView!!.data = distanceInKms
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
        // Each time a selection settles, the listener sets the picker to the reported position
        // again.
        pickerView!!.setOnItemSelectedListener { picker, data, position ->

            // todo: not sure why this line is added?? Need to check if we require this or not!!
            pickerView!!.setSelectedItemPosition(position)
        }

    }

    companion object {
        private val TAG = FragmentDistance::class.java.simpleName
    }

}
