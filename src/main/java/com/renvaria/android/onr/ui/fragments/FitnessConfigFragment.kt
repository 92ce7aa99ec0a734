/*
 * Collects date of birth, height, weight and stride length during onboarding and hands them to the
 * host activity. The four text fields act as buttons. A tap opens either a date picker or a value
 * dialog. Picked values come back as InfoUpdateEvent on the shared event bus, and onInfoUpdated
 * writes each one into the matching field. The fragment receives events only between onStart and
 * onStop. The Next button checks that all four fields are filled, in a fixed order, and then
 * passes their raw text to OnFragmentInteractionListener.onSubmit.
 */
package com.renvaria.android.onr.ui.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import com.renvaria.android.onr.ONRCConstants
import com.renvaria.android.onr.R
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.ui.dialogfragments.FragmentHeight
import com.renvaria.android.onr.ui.dialogfragments.FragmentStrideLength
import com.renvaria.android.onr.ui.dialogfragments.FragmentWeight
import com.renvaria.android.onr.utils.ONRUtils
import com.squareup.otto.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

class FitnessConfigFragment : Fragment(), View.OnClickListener {
    private var listener: OnFragmentInteractionListener? = null
    /**
     * The last date picked. The month is zero-based as Calendar reports it, so January is 0.
     */
    var day = 0
    var month: Int = 0
    var year: Int = 0
    /**
     * The last picked date formatted as yyyy-MM-dd. It is the same text shown in the age field and
     * later sent as dob.
     */
    private var serverDate: String = ""
    /**
     * Starts at the current time and then keeps the last picked date, so reopening the picker
     * starts from the previous choice.
     */
    internal var myCalendar: Calendar = Calendar.getInstance()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fitness_config, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so onInfoUpdated only runs while the
        // fragment is started and its view exists.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each field is made non-focusable so that a tap fires onClick instead of bringing up the
        // keyboard; values can only be entered through the pickers and dialogs.
        view.findViewById<TextInputEditText>(R.id.account_age).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.account_age).isFocusable = false
        view.findViewById<TextInputEditText>(R.id.account_height).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.account_height).isFocusable = false
        view.findViewById<TextInputEditText>(R.id.account_weight).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.account_weight).isFocusable = false
        view.findViewById<TextInputEditText>(R.id.account_stride_length).also {
            it.setOnClickListener(this)
            it.isFocusable = false
        }
        view.findViewById<Button>(R.id.nextBtn).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener. Otherwise attaching fails at once with an
        // exception rather than later at onSubmit.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops referring to the activity it has left.
        listener = null
    }

    @Subscribe
    fun onInfoUpdated(event: InfoUpdateEvent) {
        // A height update also overwrites stride length with an estimate: the height is parsed as
        // an integer, multiplied by 0.413 and rounded. For example, 170 gives 70.21, which becomes
        // 70. Any stride picked earlier is replaced whenever height changes.
        when (event.name!!) {
            InfoUpdateEvent.UpdateType.HEIGHT -> {
                view!!.findViewById<TextInputEditText>(R.id.account_height)
                    .setText(event.value)
                view!!.findViewById<TextInputEditText>(R.id.account_stride_length).setText(
                    event.value.toInt().times(ONRCConstants.WALKING_STRIDE_LENGTH_CONSTANT).roundToInt().toString()
                )
            }
            InfoUpdateEvent.UpdateType.WEIGHT -> {
                view!!.findViewById<TextInputEditText>(R.id.account_weight)
                    .setText(event.value)
            }
            // A stride update sets only its own field, so the user can override the estimate after
            // choosing a height.
            InfoUpdateEvent.UpdateType.STRIDE_LENGTH -> {
                view!!.findViewById<TextInputEditText>(R.id.account_stride_length).setText(
                    event.value
                )
            }
            else -> {}
        }
    }

    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Copies the picked year, month and day into myCalendar and writes the date as yyyy-MM-dd into
     * the age field. For example, picking 1990, month 4, day 15 shows "1990-05-15", because
     * Calendar months start at 0.
     */
    internal val datePickerListener: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
            year = selectedYear
            month = selectedMonth
            day = selectedDay
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, day)
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            serverDate = sdf1.format(myCalendar.time)
            view!!.findViewById<TextInputEditText>(R.id.account_age).setText(serverDate)
        }

    override fun onClick(v: View?) {
        // Dispatches on the id of the tapped view; ids not listed here do nothing.
        when (v?.id!!) {
            R.id.account_age -> {
                hideKeyboardFrom(requireContext(), v)
                // The picker opens at myCalendar's date, which is today on the first tap and the
                // previous pick afterwards.
                val datePickerDialog = DatePickerDialog(
                    activity,
                    datePickerListener,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                )
                // No birth dates in the future
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
            R.id.account_height -> {
                // The dialogs are made non-cancelable after show, so neither the back press nor a
                // touch outside dismisses them.
                FragmentHeight(
                    v.context,
                    R.style.GenericDialog
                ).also {
                    it.show()
                    it.setCancelable(false)
                    it.setCanceledOnTouchOutside(false)
                }
            }
            R.id.account_stride_length -> {
                FragmentStrideLength(
                    v.context,
                    R.style.GenericDialog
                ).also {
                    it.show()
                    it.setCancelable(false)
                    it.setCanceledOnTouchOutside(false)
                }
            }
            R.id.account_weight -> {
                FragmentWeight(v.context, R.style.GenericDialog).also {
                    it.show()
                    it.setCancelable(false)
                    it.setCanceledOnTouchOutside(false)
                }
            }
            // Checks run in the order age, height, weight, stride. The first empty field shows a
            // toast and stops the handler, and onSubmit is called only when all four hold text.
            R.id.nextBtn -> {
                if (view!!.findViewById<TextInputEditText>(R.id.account_age).text.toString().isEmpty()) {
                    ONRUtils.showLongToast(v.context, "Select Date of Birth")
                    return
                }
                if (view!!.findViewById<TextInputEditText>(R.id.account_height).text.toString().isEmpty()) {
                    ONRUtils.showLongToast(v.context, "Select your height")
                    return
                }
                if (view!!.findViewById<TextInputEditText>(R.id.account_weight).text.toString().isEmpty()) {
                    ONRUtils.showLongToast(v.context, "Select your weight")
                    return
                }
                if (view!!.findViewById<TextInputEditText>(R.id.account_stride_length).text.toString().isEmpty()) {
                    ONRUtils.showLongToast(v.context, "Select your stride length")
                    return
                }
                listener!!.onSubmit(
                    view!!.findViewById<TextInputEditText>(R.id.account_age).text.toString(),
                    view!!.findViewById<TextInputEditText>(R.id.account_height).text.toString(),
                    view!!.findViewById<TextInputEditText>(R.id.account_weight).text.toString(),
                    view!!.findViewById<TextInputEditText>(R.id.account_stride_length).text.toString()
                )
            }
        }
    }

    /**
     * The host activity implements this to receive the four values as the raw field text.
     */
    interface OnFragmentInteractionListener {
        fun onSubmit(dob: String, height: String, weight: String, strideLength: String)
    }
}
