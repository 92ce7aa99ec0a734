/*
 * Routes the user to the first unfinished setup step, checked in this order: active run session,
 * onboarding, phone validation and sign-up (again when no login session is kept, as after a
 * session expiry), Bluetooth pairing, then home. Each step starts for a
 * result with its own request code. onActivityResult records the outcome in preferences where
 * needed and calls navigateToNextScreens again, so the activity loops until every flag is set. Any
 * step that returns without RESULT_OK finishes the splash.
 */
package com.renvaria.android.onr.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.example.covepreferences.SessionManager
import com.renvaria.fastlane.FastlaneNavigator

/**
 * This splash activity navigates to respective screen
 * based on user preferences
 */

class SplashActivity : Activity() {

    private var data: Bundle? = null
    private var isSignUpSelected: Boolean = false
    /**
     * Set from the phone validation result; an existing user never sees the sign-up screen.
     */
    private var mIsExistingUser: Boolean = false


    val PROFILE_COMPLETION_REQUEST_CODE = 3

    val SIGN_UP_REQUEST = 5
    private val ONBOARDING_REQUEST_CODE = 1
    private val PHONE_VALIDATION_REQUEST_CODE = 2
    private val BLUETOOTH_PAIR_REQUEST_CODE = 4


    /**
     * Empty until the phone screen returns RESULT_OK. While it is empty, the sign-up branch opens
     * phone validation rather than sign-up.
     */
    private var mVerificationCode = ""
    private var mMobileNumber = ""

    private val mHandler = Handler()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sign-up counts as done only while a login session is kept; a session expiry clears it,
        // and the user signs in again.
        if (!SessionManager.getInstance(this).isLoggedIn) {
            preference.isSignUpDone = false
        }
        navigateToNextScreens()


    }

    private fun navigateToNextScreens() {

        if(PreferenceManager(this).isRunSessionActive){
            val intent = Intent(this, RunTrackingActivity::class.java)
            startActivity(intent)
            finish()
        } else if (!preference.isOnboardingDone) {
            navigator.navigateToOnboardingScreens(this,
                    ONBOARDING_REQUEST_CODE)

        } else if (!preference.isSignUpDone) {

            // If the code is set and the user already exists, neither case matches.
            // onActivityResult has already marked sign-up done in that case, so the Bluetooth
            // branch is taken instead.
            when {
                mVerificationCode.isEmpty() -> navigator.navigateToPhoneNumberScreen(this,
                        PHONE_VALIDATION_REQUEST_CODE)
                !mIsExistingUser -> navigator.navigateToSignUpScreen(this, mMobileNumber,
                        mVerificationCode, SIGN_UP_REQUEST)
            }

        } else if (!preference.isBluetoothPairingDone) {

            navigator.navigateToDevicesScreen(this,
                    BLUETOOTH_PAIR_REQUEST_CODE)

        } else {
            navigator.navigateToHomeScreen(this)
            finish()
        }
        // This runs on every pass, including after finish() and after a child screen has been
        // started.
        FastlaneNavigator.startFastlaneServiceIfNotRunning(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == PHONE_VALIDATION_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                // Example: a new user returns a code with the existing flag false. Sign-up is
                // still not done, so the next pass opens SignUpActivity with this number and code.
                mVerificationCode = data!!.getStringExtra("phone-verification-code-key")
                mIsExistingUser = data.getBooleanExtra("is-existing-user-key", false)
                mMobileNumber = data.getStringExtra("phone-number-key")

                if (mIsExistingUser) {
                    preference.isSignUpDone = true
                }
                navigateToNextScreens()
            } else {
                finish()
            }

        } else if (requestCode == PROFILE_COMPLETION_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                navigateToNextScreens()

            } else {
                finish()
            }

        } else if (requestCode == BLUETOOTH_PAIR_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                preference.isBluetoothPairingDone = true
                navigateToNextScreens()
            } else {
                finish()
            }

        } else if (requestCode == ONBOARDING_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {

                navigateToNextScreens()

            } else {
                finish()
            }

        } else if (requestCode == SIGN_UP_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {
                preference.isSignUpDone = true
                navigateToNextScreens()
            } else {
                finish()
            }
        }

    }

    /**
     * Back presses are ignored, so the splash closes only through the finish() calls above.
     */
    override fun onBackPressed() {}


}
