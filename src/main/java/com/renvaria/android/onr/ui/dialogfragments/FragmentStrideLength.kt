/*
 * Shows a centered, title-less dialog with a cyclic wheel picker of stride lengths in centimetres,
 * from 10 to 150, and preselects the length saved in preferences. onCreate inflates the layout and
 * hands off to initViews, which wires the buttons and then builds the list before filling the
 * wheel, because both the preference lookup and the picker data need the list to exist. Save posts
 * an InfoUpdateEvent of type STRIDE_LENGTH through EventBusManager's bus, carrying the selected
 * entry as text, and then dismisses the dialog. Cancel only dismisses.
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
import com.renvaria.android.runtracking.EventBusManager

class FragmentStrideLength : Dialog {
    private var title: TextView? = null
    private var pickerView: WheelPicker? = null
    private var saveButton: TextView? = null
    private var cancelButton: TextView? = null
    /**
     * Holds the picker entries as decimal strings, so a wheel position maps to centimetres as
     * position + 10.
     */
    private var strideLengthListInCms: ArrayList<String>? = null
    private var feetCm: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_height)
        initViews()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val window = window
        // The attributes are changed and then assigned back to the window, so the full width,
        // wrapped height and centering all take effect.
        val wlp = window!!.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
        title = findViewById(R.id.topHeaderTextView)
        title!!.text = context.getString(R.string.stride_length)
        pickerView = findViewById(R.id.pickerView)
        saveButton = findViewById(R.id.save_button)
        cancelButton = findViewById(R.id.cancel_button)
        feetCm = findViewById(R.id.middleRightLabelTextView)
        feetCm!!.text = "Cms"
        saveButton!!.text = context.getString(R.string.save)
        cancelButton!!.setOnClickListener { this@FragmentStrideLength.dismiss() }
        saveButton!!.setOnClickListener {
            // Reads the entry at the wheel's current position, so position 60 posts the text "70".
            val strideLength = strideLengthListInCms!![pickerView!!.selectedItemPosition]
            EventBusManager.instance.eventBus.post(
                InfoUpdateEvent(
                    InfoUpdateEvent.UpdateType.STRIDE_LENGTH,
                    strideLength
                )
            )
            this@FragmentStrideLength.dismiss()
        }
        // Must run after pickerView is looked up and before the populate step, which reads
        // strideLengthListInCms.
        prepareStrideLengthData()
        populateStrideLengthDataInView()
    }

    private fun prepareStrideLengthData() {

        strideLengthListInCms = ArrayList()
        // The inclusive range gives 141 entries: index 0 is "10" and index 140 is "150".
        for (i in 10..150) {
            strideLengthListInCms!!.add(i.toString())
        }
    }

    private fun populateStrideLengthDataInView() {
        val strideLength = preference.userStrideLenght
        // The list is searched by string equality, so the stored value must match an entry's text
        // exactly. For example, "70" is found at index 60.
        val storedIndex = strideLengthListInCms!!.indexOf(strideLength)
        // Fall back to 70 cm when the stored stride length is not in the list
        val currentIndex = if (storedIndex == -1) {
            strideLengthListInCms!!.indexOf((70).toString())
        } else {
            storedIndex
        }
        pickerView!!.data = strideLengthListInCms!!
        pickerView!!.setAtmospheric(true)
        pickerView!!.visibleItemCount = 5
        pickerView!!.itemSpace = 90
        pickerView!!.itemTextSize = 80
        // currentIndex is always a valid position here: either the stored match or index 60 from
        // the fallback.
        pickerView!!.selectedItemPosition = currentIndex
        // With cyclic scrolling, moving past "150" wraps around to "10" and the reverse.
        pickerView!!.setCyclic(true)
        pickerView!!.selectedItemTextColor =
            ContextCompat.getColor(context, R.color.onr_text_color)

        pickerView!!.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
                // Stores the reported position as the picker's selection, which the Save handler
                // reads.
                pickerView!!.setSelectedItemPosition(position)

                // The chosen entry is written to the userHeight preference only when isOnboarding
                // is true. Otherwise scrolling changes nothing stored until Save posts the event.
                if (isOnboarding) {
                    preference.userHeight =
                        strideLengthListInCms!![pickerView!!.selectedItemPosition]
                }

                coveLogs.d(TAG, "Position Onclick : " + position + " Data: " + data)
            }
        })

        // Logs the preselected position and its entry once the wheel is set up.
        coveLogs.d(
            TAG,
            "Position Default: " + pickerView!!.selectedItemPosition + " Data: Default " + pickerView!!.data[pickerView!!.selectedItemPosition]
        )


    }

    companion object {
        private val TAG: String = FragmentStrideLength::class.java.simpleName
        private val MIN_HEIGHT_IN_FEET: Int = 2
        private val MAX_HEIGHT_IN_FEET: Int = 8
        private val MAX_INCH_VALUE: Int = 11
        private val isOnboarding: Boolean = false
    }
}
