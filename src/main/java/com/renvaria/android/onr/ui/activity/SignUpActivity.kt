/*
 * Collects a new user's registration details across three fragments stacked in one container and
 * submits them as one registration request. The basic-details fragment is added first. Each
 * fragment callback then copies its values into the shared registerNewUserReq and adds the next
 * fragment: details, then gender, then fitness values. onSubmit adds the phone number and
 * verification code taken from the launching intent and calls CoveOnboarding.registerNewUser. On
 * success the values are saved to preferences, the ProfileData singleton and a login session
 * before the activity returns RESULT_OK and finishes.
 */
package com.renvaria.android.onr.ui.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.fragments.BasicUserDetailsFragment
import com.renvaria.android.onr.ui.fragments.FitnessConfigFragment
import com.renvaria.android.onr.ui.fragments.GenderFragment
import com.renvaria.android.onr.utils.CoveLogs
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserReq
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserRes
import com.example.covepreferences.SessionManager
import com.example.covepreferences.data.ProfileData
import kotlinx.android.synthetic.main.activity_sign_up.*

import java.io.File

/**
 * This activity acts like a container with the help of fragments
 */

class SignUpActivity : AppCompatActivity(), BasicUserDetailsFragment.OnFragmentInteractionListener, GenderFragment.OnFragmentInteractionListener, FitnessConfigFragment.OnFragmentInteractionListener {
    /**
     * Filled from the launching intent in onCreate and only copied into the request at submission;
     * both stay empty if the intent carries no extras.
     */
    var mobileNumber: String = ""
    var verificationCode: String = ""
    val TAG = "SignUpActivity"
    lateinit var basicUserDetailsFragment: BasicUserDetailsFragment
    /**
     * Shared accumulator written by every step; because only onSubmit sends it, values from
     * earlier fragments persist when the user goes back and forward.
     */
    var registerNewUserReq: RegisterNewUserReq = RegisterNewUserReq()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        basicUserDetailsFragment = BasicUserDetailsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // The first fragment is added without addToBackStack, so back on this screen leaves the
        // activity rather than showing an empty container.
        if (savedInstanceState == null) {
            transaction.add(container.id, BasicUserDetailsFragment()).commit()
        }


        if (intent != null) {
            // These keys are the same strings SplashActivity reads from the phone validation
            // result and forwards here.
            if (intent.extras != null) {
                verificationCode = intent.getStringExtra("phone-verification-code-key")
                mobileNumber = intent.getStringExtra("phone-number-key")
            }
        }
    }

    /**
     * Details-step callback: it stores the values and adds GenderFragment with a back stack entry,
     * so back returns to the details screen.
     */
    override fun onNextClick(name: String, emailId: String, dpFile: File) {
        registerNewUserReq.name = name
        registerNewUserReq.emailId = emailId
        registerNewUserReq.dpFile = dpFile
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(container.id, GenderFragment()).addToBackStack("Gender").commit()

    }

    /**
     * Gender-step callback using the same pattern; it adds FitnessConfigFragment so back returns
     * to gender selection.
     */
    override fun nextClick(gender: String) {
        registerNewUserReq.gender = gender
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(container.id, FitnessConfigFragment()).addToBackStack("FitnessCofig").commit()
    }

    /**
     * Final step, which fills the remaining fields and sends the request. strideLength is not put
     * into the request; it is only saved locally after a successful response, taken from this
     * call's parameters.
     */
    override fun onSubmit(dob: String, height: String, weight: String, strideLength: String) {
        registerNewUserReq.birthDate = dob
        registerNewUserReq.height = height
        registerNewUserReq.weight = weight
        registerNewUserReq.mobileNumber = mobileNumber
        registerNewUserReq.verificationCode = verificationCode

        registerNewUserReq.isCloveUser
        // Device fields are fixed at "0" here; SplashActivity only starts Bluetooth pairing after
        // sign-up is marked done.
        registerNewUserReq.bleId = "0"
        registerNewUserReq.deviceID = "0"
        registerNewUserReq.cloveDeviceBleId = "0"

        CoveOnboarding.registerNewUser(registerNewUserReq,
                object : CoveApiListener<RegisterNewUserRes, CoveApiErrorModel> {
                    // A failure is logged and shown to the user, who stays on the fitness screen
                    // to submit again; no result is set.
                    override fun onError(error: CoveApiErrorModel?) {
                        coveLogs.d(TAG, "registration fail")
                        ONRUtils.showShortToast(this@SignUpActivity, "Something went wrong")
                    }

                    override fun onSuccess(response: RegisterNewUserRes?) {
                        coveLogs.d(TAG, "registration success")

                        // Values are written to preferences first and then mirrored into
                        // ProfileData; height, weight and stride come from the onSubmit parameters
                        // captured by this callback.
                        preference.isSignUpDone = true


                        preference.userDob = this@SignUpActivity.registerNewUserReq.birthDate
                        preference.userEmail = this@SignUpActivity.registerNewUserReq.emailId
                        preference.userName = this@SignUpActivity.registerNewUserReq.name
                        preference.userPhoneNumber = mobileNumber
                        preference.userGender = this@SignUpActivity.registerNewUserReq.gender
                        preference.userId = response!!.userId.toString()
                        CoveLogs.d(TAG, "User id in new user: " + response.userId.toString())
                        preference.userDpUrl = response.dpUrl
                        preference.userHeight = height
                        preference.userWeight = weight
                        preference.userStrideLenght = strideLength

                        val profileData = ProfileData.getInstance()
                        profileData.dob = this@SignUpActivity.registerNewUserReq.birthDate
                        profileData.email = this@SignUpActivity.registerNewUserReq.emailId
                        profileData.name = this@SignUpActivity.registerNewUserReq.name
                        profileData.mobileNumber = mobileNumber
                        profileData.gender = this@SignUpActivity.registerNewUserReq.gender
                        profileData.userId = response.userId
                        CoveLogs.d(TAG, "User id in new user: " + response.userId.toString())
                        profileData.dpUrl = response.dpUrl
                        profileData.height = height
                        profileData.weight = weight
                        profileData.stride_length = strideLength

                        // The session is built from the filled ProfileData, so this call must
                        // follow all the field assignments above.
                        SessionManager.getInstance(this@SignUpActivity).createLoginSession(profileData)


                        // SplashActivity's SIGN_UP_REQUEST branch checks for RESULT_OK before it
                        // marks sign-up done and moves on.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
    }
}
