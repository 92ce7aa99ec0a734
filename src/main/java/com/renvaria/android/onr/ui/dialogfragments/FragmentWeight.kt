/*
 * Shows a centered, title-less dialog with a cyclic wheel picker of body weights in kilograms,
 * from MIN_WEIGHT to MAX_WEIGHT, and preselects the weight saved in preferences. onCreate runs
 * initViews, prepareweightData and populateWeightDataInView in that order. Views must be found
 * first, and the lists must exist before the picker is filled. Every scroll selection writes the
 * userWeight preference right away. Save also posts an InfoUpdateEvent of type WEIGHT with the
 * selected text and dismisses, and Cancel only dismisses.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.annotation.SuppressLint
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
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.EventBusManager

class FragmentWeight : Dialog {
    private var title: TextView? = null
    private var pickerView: WheelPicker? = null
    private var saveButton: TextView? = null
    private var cancelButton: TextView? = null
    private var weightListInKgs: ArrayList<String>? = null
    /**
     * Holds, at each index, the value from ONRUtils.getWeightInPounds for the kilogram entry at
     * the same index.
     */
    private var weightListInPounds: ArrayList<String>? = null
    private var kgPondsText: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_height)
        // initViews must come first so that pickerView exists before populateWeightDataInView
        // configures it.
        initViews()
        prepareweightData()
        populateWeightDataInView()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val window = window
        val wlp = window!!.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
        title = findViewById(R.id.topHeaderTextView)
        title!!.text = context!!.getString(R.string.weight)
        pickerView = findViewById(R.id.pickerView)
        kgPondsText = findViewById(R.id.middleRightLabelTextView)
        kgPondsText!!.text = "Kgs"
        saveButton = findViewById(R.id.save_button)
        cancelButton = findViewById(R.id.cancel_button)
        saveButton!!.text = context!!.getString(R.string.save)
        cancelButton!!.setOnClickListener { this@FragmentWeight.dismiss() }
        saveButton!!.setOnClickListener {
            // Takes the entry at the wheel's current position, so position 55 posts "75".
            val weight = weightListInKgs!![pickerView!!.selectedItemPosition]
            EventBusManager.instance.eventBus.post(
                InfoUpdateEvent(
                    InfoUpdateEvent.UpdateType.WEIGHT,
                    weight
                )
            )
            this@FragmentWeight.dismiss()
        }
    }

    private fun prepareweightData() {
        weightListInKgs = ArrayList()
        // With the range 20..450 inclusive there are 431 entries, and a position maps to kilograms
        // as position + 20.
        for (i in MIN_WEIGHT..MAX_WEIGHT) {
            weightListInKgs!!.add(i.toString())
        }

        weightListInPounds = ArrayList()
        // Converts each kilogram string in order, so the two lists stay aligned index for index.
        for (s in weightListInKgs!!) {
            weightListInPounds!!.add(ONRUtils.getWeightInPounds(s))
        }
    }

    private fun populateWeightDataInView() {
        val weight = preference.userWeight
        // Looks up by exact string equality, so a stored "75" resolves to index 55.
        val currentIndex = weightListInKgs!!.indexOf(weight)

        pickerView!!.data = weightListInKgs!!
        pickerView!!.setAtmospheric(true)
        pickerView!!.visibleItemCount = 5
        pickerView!!.itemSpace = 70
        pickerView!!.itemTextSize = 80
        pickerView!!.selectedItemPosition = currentIndex
        pickerView!!.setCyclic(true)
        pickerView!!.selectedItemTextColor =
            ContextCompat.getColor(context!!, R.color.onr_text_color)

        // Writes the selected kilogram text to the userWeight preference on every selection. A
        // later Cancel does not undo that write.
        pickerView!!.setOnItemSelectedListener { picker, data, position ->
            pickerView!!.selectedItemPosition = position

            preference.userWeight = weightListInKgs!![pickerView!!.selectedItemPosition]

            coveLogs.d(TAG, "Position Onclick : " + position + " Data: " + data)
        }

        coveLogs.d(
            TAG,
            "Position Default: " + pickerView!!.selectedItemPosition + " Data: Default " + pickerView!!.data[pickerView!!.selectedItemPosition]
        )

    }

    companion object {
        private val TAG: String = FragmentWeight::class.java.simpleName

        /**
         * These are vars. The init block sets them to the same values as their initializers, and
         * nothing in the class changes them afterwards, so the range stays 20 to 450.
         */
        private var MAX_WEIGHT = 450
        private var MIN_WEIGHT = 20

        init {
            MIN_WEIGHT = 20
            MAX_WEIGHT = 450

        }
    }
}
