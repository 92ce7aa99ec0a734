/*
 * Shows a one-time-code entry screen for the mobile number passed in the arguments. It runs a
 * 30-second countdown that updates a timer label each second. When the countdown ends and
 * isCodeFetchDone is still false, it shows a resend button and its description. A text watcher
 * swaps the submit button background depending on whether six characters have been entered. Submit
 * hands the typed code to the host activity, and resend asks the host to return to phone
 * validation. The host must implement PhoneNumberValidationListener, which onAttach checks.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.PhoneNumberValidationListener
import com.renvaria.android.onr.ui.uiutils.PinEntryEditText

/**
 * Bundle key that newInstance writes the number under and onCreate reads it back from.
 */
private const val ARG_PARAM = "mobileNumber"
/**
 * A simple [Fragment] subclass.
 * Use the [EnterOTPFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EnterOTPFragment : Fragment() {
    private var mobileNumber: String? = null
    private var validationCallBacks: PhoneNumberValidationListener? = null
    /**
     * Countdown length in milliseconds (30 000), converted to Long when the timer is built.
     */
    private val COUNT_DOWN_TIME = 30 * 1000
    private val COUNT_DOWN_INTERVAL = 1000
    private var isCodeFetchDone = false

    // Switches the submit button background once a full 6-digit code is entered
    private val mOTPWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val code = s.toString()

            // Fewer than six characters, including an empty field, gives the disabled background,
            // and six or more gives the enabled one. Only the background is swapped.
            if (code.length < 6) {
                view!!.findViewById<Button>(R.id.phone_verification_submit)
                    .setBackgroundResource(R.drawable.button_disabled)
            } else {
                view!!.findViewById<Button>(R.id.phone_verification_submit)
                    .setBackgroundResource(R.drawable.button_enabled)
            }
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    private val countDownTimer: CountDownTimer =
        object : CountDownTimer(COUNT_DOWN_TIME.toLong(), COUNT_DOWN_INTERVAL.toLong()) {
            // Callback fired on regular interval
            override fun onTick(l: Long) {
                // l is the remaining time in milliseconds, so integer division gives whole
                // seconds, e.g. 29 400 ms shows 29.
                val text = resources.getString(R.string.phone_verify_code_timer, l / 1000)
                val textView =
                    view!!.findViewById(R.id.phone_verify_timer) as TextView
                textView.setText(text)
            }

            // Callback fired when the time is up
            override fun onFinish() {

                // The resend controls appear only if isCodeFetchDone is false when the time runs
                // out.
                if (!isCodeFetchDone) {

                    val text = resources.getString(R.string.sms_otp_not_received)
                    val textView =
                        view!!.findViewById(R.id.phone_verify_timer) as TextView
                    textView.setText(text)
                    with(view!!.findViewById(R.id.phone_verification_resend_otp_button) as TextView)
                    {
                        visibility = View.VISIBLE
                    }
                    (view!!.findViewById(R.id.phone_verify_resend_otp_description) as TextView).visibility =
                        View.VISIBLE
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built without newInstance, which leaves
        // mobileNumber null.
        arguments?.let {
            mobileNumber = it.getString(ARG_PARAM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The timer starts each time the view is created. Its callbacks use view!!, so they must
        // stop before the view goes away, which onDestroyView handles.
        countDownTimer.start()
        val pinEntry: PinEntryEditText =
            this.view!!.findViewById(R.id.phone_verify_code) as PinEntryEditText
        pinEntry.addTextChangedListener(mOTPWatcher)

        this.view!!.findViewById<TextView>(R.id.phone_verification_resend_otp_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // validationCallBacks is assigned in onAttach, which runs before the view
                    // exists, so it is non-null while the fragment is attached.
                    validationCallBacks!!.resetToPhoneValidation()
                }
            })

        this.view!!.findViewById<Button>(R.id.phone_verification_submit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val listener = validationCallBacks!!
                    val pinEntry: PinEntryEditText =
                        this@EnterOTPFragment.view!!.findViewById(R.id.phone_verify_code) as PinEntryEditText

                    // The text is passed as typed, with no length check, so the listener may
                    // receive fewer than six characters.
                    listener.onPhoneVerificationClick(pinEntry.text.toString())
                }
            })
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // A host that does not implement the listener fails at attach time with a
        // ClassCastException.
        if (activity is PhoneNumberValidationListener) {
            validationCallBacks = activity as? PhoneNumberValidationListener
        } else {
            throw  ClassCastException(activity.toString() + "must implement the Interface")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onTick and onFinish from calling view!! after the view is
        // destroyed, which would throw.
        countDownTimer.cancel()
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param mobileNumber Parameter 1.
         * @return A new instance of fragment EnterOTPFragment.
         */
        @JvmStatic
        fun newInstance(mobileNumber: String) =
            EnterOTPFragment().apply {
                // Keeping the number in arguments lets it survive fragment recreation, because
                // onCreate reads it from this Bundle.
                arguments = Bundle().apply {
                    putString(ARG_PARAM, mobileNumber)
                }
            }
    }
}
