/*
 * Shows a centered dialog with no title and a cyclic wheel of heights in centimetres, from 30 to
 * 272. The wheel starts at the stored height, and save posts the chosen value as a height update.
 * onCreate sets the layout and calls initViews, which sizes the window, wires the buttons, builds
 * the list and loads the wheel. heightListInCms is the shared source that both save and the
 * selection listener read by the wheel position.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.SwitchCompat
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.renvaria.android.onr.R
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.onr.preference
import com.renvaria.android.runtracking.EventBusManager

class FragmentHeight : Dialog {

    companion object {
        private val TAG = FragmentHeight::class.java.simpleName
        private const val isOnboarding = false
    }

    private var saveButton: TextView? = null
    private var cancelButton: TextView? = null
    private var feetCm: TextView? = null
    private var pickerView: WheelPicker? = null
    private var heightListInCms: ArrayList<String>? = null
    private var heightListInFeet: ArrayList<String>? = null
    private var unitConverterSwitch: SwitchCompat? = null

    constructor(context: Context)  : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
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

        pickerView = findViewById(R.id.pickerView)

        saveButton = findViewById(R.id.save_button)
        cancelButton = findViewById(R.id.cancel_button)
        feetCm = findViewById(R.id.middleRightLabelTextView)
        feetCm!!.text = "Cms"


        saveButton!!.text = context!!.getString(R.string.save)

        cancelButton!!.setOnClickListener { dismiss() }
        // Save looks up the string at the wheel's position, for example position 135 gives "165",
        // posts it as a HEIGHT update and closes the dialog. The listeners are set before the list
        // is built. This works because a click can only arrive after onCreate has finished filling
        // the list.
        saveButton!!.setOnClickListener {
            val returnString = heightListInCms!![pickerView!!.selectedItemPosition]

            EventBusManager.instance
                .eventBus.post(InfoUpdateEvent(InfoUpdateEvent.UpdateType.HEIGHT, returnString))
            dismiss()
        }

        prepareHeightData()
        populateHeightDataInView()
    }

    private fun prepareHeightData() {
        heightListInCms = ArrayList()
        // The inclusive range gives 243 entries, so position p holds p + 30 cm.
        for (i in 30..272) {
            heightListInCms!!.add(i.toString())
        }
    }

    private fun populateHeightDataInView() {
        val cms = preference.userHeight

        var defaultIdx: Int = heightListInCms!!.indexOf(cms)

        // Fall back to 165 cm when the stored height is not in the list
        if (defaultIdx == -1) {
            // Because the list starts at 30, "165" sits at index 135, so an unknown stored height
            // starts the wheel there.
            defaultIdx = heightListInCms!!.indexOf("165")
        }

        pickerView!!.let {
            it.data = heightListInCms!!
            it.setAtmospheric(true)
            it.visibleItemCount = 5
            it.itemSpace = 90
            it.itemTextSize = 80
            it.selectedItemPosition = defaultIdx
            // Cyclic lets the wheel wrap from 272 back to 30.
            it.isCyclic = true
            it.setSelectedItemTextColor(ContextCompat.getColor(context!!,
                R.color.onr_text_color))

            // Keeps the picker's selected position in step with the item the wheel settled on. The
            // preference write inside depends on isOnboarding, a compile-time constant set to
            // false, so this listener only updates the position and logs.
            it.onItemSelectedListener =
                WheelPicker.OnItemSelectedListener { picker, data, position ->
                    pickerView!!.selectedItemPosition = position

                    if (isOnboarding) {
                        val cmReturnString = heightListInCms!![pickerView!!.selectedItemPosition]

                        preference.userHeight = cmReturnString
                    }
                    coveLogs.d(TAG, "Position Onclick : $position Data: $data")
                }

            coveLogs.d(TAG, "Position Default: ${pickerView!!.selectedItemPosition} Data: Default ${pickerView!!.data[pickerView!!.selectedItemPosition]}")
        }
    }
}
