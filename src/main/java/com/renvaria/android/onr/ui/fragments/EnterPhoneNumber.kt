/*
 * Collects a country calling code and a local phone number, keeps the country label, flag and
 * submit-button styling in step with them, and sends the combined number for verification.
 * onAttach requires the host activity to implement PhoneNumberValidationListener, and
 * onViewCreated then styles the terms text and wires the watchers and click listeners. Choosing a
 * country opens ChooseCountryCodeActivity for a result. The returned code is written into the
 * prefix view, whose watcher refreshes the label and flag. On submit, "+" and the prefix are
 * joined to the number, checked, passed to CoveOnboarding.verifyPhoneNumber, and on success handed
 * to the listener and saved in preference.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.choosecountrycode.PhoneValidUtils
import com.renvaria.android.onr.ui.PhoneNumberValidationListener
import com.renvaria.android.onr.ui.activity.AboutUsURLActivity
import com.renvaria.android.onr.ui.activity.ChooseCountryCodeActivity
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationReq
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationRes

class EnterPhoneNumber : Fragment() {
    /**
     * EnterPhoneNumber in this expression refers to the companion object, so this is the
     * companion's toString result, not the class name.
     */
    var TAG: String = EnterPhoneNumber.toString()
    /**
     * Stays null until onAttach runs; the verification success callback dereferences it with !!.
     */
    var validationCallBacks: PhoneNumberValidationListener? = null


    companion object {
        /**
         * Request code that onActivityResult matches to recognise a return from the country
         * chooser.
         */
        const val COUNTRY_CODE_REQUEST = 100
        /**
         * The chooser must finish with exactly this result code, not RESULT_OK, for its selection
         * to be read.
         */
        const val COUNTRY_CODE_RESULT = 200
        const val EXTRA_COUNTRY_SELECTED = "extra_country_selected"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.renvaria.android.onr.R.layout.fragment_enter_phone_number, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        // Must run before the clickable span is built below, because that step copies whatever
        // text and spans the TextView holds at that moment.
        customizeTermsAndConditions()

        // Every later change to the prefix, including the one made in onActivityResult, recomputes
        // the country label and flag through onCountryCodeChanged.
        view!!.findViewById<TextView>(R.id.phone_number_prefix).addTextChangedListener(mCountryCodeWatcher)
        view!!.findViewById<EditText>(R.id.phone_number).addTextChangedListener(mMobileNumberWatcher)
        // The flag image, country label, arrow and prefix all open the same chooser. Calling the
        // fragment's startActivityForResult routes the answer back to this fragment's
        // onActivityResult.
        view!!.findViewById<ImageButton>(R.id.flag_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val chooseCountryCodeIntent = Intent(rootView.context, ChooseCountryCodeActivity::class.java)
                startActivityForResult(chooseCountryCodeIntent, COUNTRY_CODE_REQUEST)
            }
        });
        view!!.findViewById<TextView>(R.id.countryFag).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val chooseCountryCodeIntent = Intent(rootView.context, ChooseCountryCodeActivity::class.java)
                startActivityForResult(chooseCountryCodeIntent, COUNTRY_CODE_REQUEST)
            }
        });

        view!!.findViewById<ImageView>(R.id.flagArrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val chooseCountryCodeIntent = Intent(rootView.context, ChooseCountryCodeActivity::class.java)
                startActivityForResult(chooseCountryCodeIntent, COUNTRY_CODE_REQUEST)
            }
        });

        view!!.findViewById<TextView>(R.id.phone_number_prefix).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val chooseCountryCodeIntent = Intent(rootView.context, ChooseCountryCodeActivity::class.java)
                startActivityForResult(chooseCountryCodeIntent, COUNTRY_CODE_REQUEST)
            }
        });


        var actionsText = SpannableString(view!!.findViewById<TextView>(R.id.terms_and_conditions).getText());
        // The clickable range runs from the first "Terms" in the string resource to its end. The
        // resource must contain "Terms", because a -1 start index makes setSpan throw.
        actionsText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTermsAndConditions()
            }
        }, getString(R.string.terms_and_conditions_text).indexOf("Terms"), getString(R.string.terms_and_conditions_text).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // actionsText copies the text and spans set by customizeTermsAndConditions, so both the
        // styling and the click span are shown.
        view!!.findViewById<TextView>(R.id.terms_and_conditions).setText(actionsText)
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
        view!!.findViewById<TextView>(R.id.terms_and_conditions).setMovementMethod(LinkMovementMethod.getInstance());

        view!!.findViewById<TextView>(R.id.submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // For example, prefix "1" and number "5551234" give "+15551234", which is 9
                // characters long.
                val phoneNumber =
                        "+" + view!!.findViewById<TextView>(R.id.phone_number_prefix)
                                .getText()
                                .toString() +
                                view!!.findViewById<EditText>(R.id.phone_number)
                                        .getText()
                                        .toString()


                // The button's look does not block this handler. The handler checks its own rule,
                // which counts the "+" and the prefix as well. For example, prefix "44" with local
                // number "12345" leaves the button styled as disabled (5 digits), yet "+4412345"
                // (8 characters) passes here.
                if (isValidPhoneNumber(phoneNumber)) {


                    val phoneNumberVerificationReq = PhoneNumberVerificationReq(phoneNumber)
                    // The result arrives in a callback. On success the listener is told first, and
                    // then the number is stored in preference.
                    CoveOnboarding.verifyPhoneNumber(
                            phoneNumberVerificationReq,
                            object : CoveApiListener<PhoneNumberVerificationRes, CoveApiErrorModel> {
                                override fun onSuccess(phoneNumberVerificationRes: PhoneNumberVerificationRes?) {

                                    validationCallBacks!!.onPhoneNumberEntered(phoneNumber)
                                    preference.userPhoneNumber = phoneNumber

                                }

                                override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                                    // An error is shown only while the fragment is attached and an
                                    // error model was supplied. Otherwise the failure passes
                                    // silently.
                                    if (activity != null && coveApiErrorModel != null) {
                                        ONRUtils.showShortToast(activity!!, coveApiErrorModel.toString())
                                    }
                                }
                            }
                    )


                } else {
                    // A single message covers both failed conditions, a bad length or an unticked
                    // terms box.
                    Toast.makeText(activity, "Invalid number or Terms and condition not selected", Toast.LENGTH_SHORT)
                            .show()
                }
            }
        });

        // Ticking or unticking the terms box restyles the submit button at once.
        view!!.findViewById<CheckBox>(R.id.checkbox)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        updateSubmitButton()
                    }
                })

    }


    private val mCountryCodeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        // Passes the prefix text as it stands once the edit is complete.
        override fun afterTextChanged(editable: Editable?) {
            onCountryCodeChanged(editable.toString())
        }
    }

    private val mMobileNumberWatcher: TextWatcher = object : TextWatcher {
        // This runs before the edit is applied, so it sees the old text. The call in
        // onTextChanged, which sees the new text, decides the final style.
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            updateSubmitButton()
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            updateSubmitButton()
        }

        override fun afterTextChanged(p0: Editable?) {

        }
    }


    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        try {
            // A host activity that does not implement the listener fails here with a
            // ClassCastException that carries the host's description.
            validationCallBacks = activity as PhoneNumberValidationListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + "must implement the Interface")
        }
    }

    private fun customizeTermsAndConditions() {
        val text = activity!!.resources.getString(R.string.terms_and_conditions_text)
        val spannable = SpannableString(text)

        val underlineSpan = UnderlineSpan()
        // The underline, blue colour and medium font all cover offset 22 to the end. The string
        // must be at least that long, or setSpan throws. These offsets are set apart from the
        // "Terms" lookup used for the click span.
        spannable.setSpan(underlineSpan, 22, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val color = ContextCompat.getColor(activity!!, R.color.blue_1)
        val blueSpan = ForegroundColorSpan(color)
        spannable.setSpan(blueSpan, 22, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val boldSpan = TypefaceSpan("sans-serif-medium")
        spannable.setSpan(boldSpan, 22, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Reaches the view through view!!, so this works only once onCreateView has returned, as
        // it has by the time onViewCreated runs.
        val textView = view!!.findViewById<TextView>(R.id.terms_and_conditions)
        textView.setText(spannable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            COUNTRY_CODE_REQUEST -> {
                if (resultCode == COUNTRY_CODE_RESULT) {
                    // A matching result code is assumed to come with an intent. A missing extra is
                    // ignored, which leaves the prefix unchanged.
                    val isdCountryCode = data!!.getStringExtra(EXTRA_COUNTRY_SELECTED)
                    if (isdCountryCode != null) {
                        // Setting the prefix fires mCountryCodeWatcher, which updates the country
                        // label and flag.
                        view!!.findViewById<TextView>(R.id.phone_number_prefix).setText(isdCountryCode)
                    }
                }
            }
        }
    }

    private fun onCountryCodeChanged(countryCode: String) {

        val countryNames: MutableList<String>? =
                PhoneValidUtils.retrieveCountryNamesFromIsd(activity!!, countryCode)
        val countryCodes: MutableList<String>? =
                PhoneValidUtils.retrieveCountryCodesFromIsd(activity!!, countryCode)
        // An empty list clears the label. A null list goes to the else branch, where
        // countryCodes!! throws and the catch logs the error.
        if (countryCodes?.isEmpty() == true) {
            view!!.findViewById<TextView>(R.id.countryFag).setText("")
        } else {
            try {



                view!!.findViewById<TextView>(R.id.countryFag)
                        .setText(PhoneValidUtils.retrieveCountryUNNamesFromIsd(activity!!, countryCode)[0])
                view!!.findViewById<ImageButton>(R.id.flag_image).setImageDrawable(PhoneValidUtils.retriveCountryFlag(
                        activity!!,
                        countryCodes!![if (countryCode == "1") 2 else 0].toLowerCase()
                ))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isValidPhoneNumber(mobileNumber: String): Boolean {
        // The 6 to 14 range is inclusive and is measured on the full "+"-prefixed string. The
        // terms box must also be ticked.
        return mobileNumber.length in 6..14 && view!!.findViewById<CheckBox>(R.id.checkbox)!!.isChecked
    }

    fun updateSubmitButton() {
        // Only the background drawable changes. The click listener stays active whatever style is
        // shown.
        if (!view!!.findViewById<CheckBox>(R.id.checkbox).isChecked ||
                view!!.findViewById<EditText>(R.id.phone_number).text.toString().length !in 6..14
        ) {
            view!!.findViewById<TextView>(R.id.submit)
                    .setBackgroundResource(R.drawable.button_disabled)
        } else {
            view!!.findViewById<TextView>(R.id.submit).setBackgroundResource(R.drawable.button_enabled)
        }
    }

    fun showTermsAndConditions() {
        // The terms page opens only when a connection is available. Otherwise a toast asks the
        // user to check the internet.
        if (ONRUtils.isNetConnected(activity!!)) {

            val intent = Intent(activity!!, AboutUsURLActivity::class.java)
            // AboutUsURLActivity reads these extras: a title, isPdf set to false, and the licence
            // URL taken from resources.
            intent.putExtra("titleString", "Terms and Conditions")
            intent.putExtra("isPdf", false)
            intent.putExtra("Url", getString(R.string.licence_agreement_url))
            startActivity(intent)
        } else {
            ONRUtils.showShortToast(activity!!, getString(com.renvaria.android.onr.R.string.checkyourinternet))
        }
    }


}
