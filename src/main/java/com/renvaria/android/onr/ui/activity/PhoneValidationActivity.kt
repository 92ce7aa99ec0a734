/*
 * Runs a two-step phone verification in one container: the number-entry fragment sits at the
 * bottom, and the OTP fragment is added above it. Both fragments call back into this activity
 * through the listener interface. Submitting an OTP asks the backend whether the number already
 * has an account. A new user is returned straight away. An existing user sees a confirmation
 * dialog that either registers them locally or leads to removing that account. Every successful
 * path ends in returnSuccessCodeToCallingActivity, which reads the two fields below, so they must
 * be set by the fragment callbacks first.
 */
package com.renvaria.android.onr.ui.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.PhoneNumberValidationListener
import com.renvaria.android.onr.ui.fragments.EnterOTPFragment
import com.renvaria.android.onr.ui.fragments.EnterPhoneNumber
import com.renvaria.android.onr.utils.CoveLogs
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserReq
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserRes
import com.renvaria.coveaccess.onboarding.model.RemoveUserReq
import com.renvaria.coveaccess.onboarding.model.RemoveUserRes
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberReq
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberRes
import com.example.covepreferences.SessionManager
import com.example.covepreferences.data.ProfileData
import kotlinx.android.synthetic.main.activity_phone_validation.*

class PhoneValidationActivity : AppCompatActivity() , PhoneNumberValidationListener {

    // Set by onPhoneVerificationClick before the lookup is sent, so every result path returns the
    // code the user typed.
    var mVerificationCodeEnteredByUser: String = ""
    // Only travels back in the result intent. The OTP lookup reads the number from
    // preference.userPhoneNumber, not from this field.
    var mMobileNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_validation)


        // The first fragment is added without a back-stack entry, so popBackStack never removes
        // it. commitAllowingStateLoss lets the commit run even after state is saved, but the
        // commit may then be lost when state is restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, EnterPhoneNumber())
                .commitAllowingStateLoss()
        }

    }

    override fun onBackClicked() {
        // Fragments are added, not replaced, so popping the OTP entry shows the phone-entry
        // fragment still underneath.
        supportFragmentManager.popBackStack()
    }

    override fun onPhoneNumberEntered(phoneNumber: String) {
        mMobileNumber = phoneNumber

        // The back-stack entry named "Enter OTP" is what onBackClicked and resetToPhoneValidation
        // pop.
        supportFragmentManager.beginTransaction()
            .add(container.id, EnterOTPFragment.newInstance(phoneNumber))
            .addToBackStack("Enter OTP")
            .commitAllowingStateLoss()
    }

    override fun onSuccessfulAuthentication() {
        // Uses the no-argument constructor, so unlike onPhoneNumberEntered the fragment gets no
        // phone number.
        supportFragmentManager.beginTransaction()
            .add(container.id, EnterOTPFragment())
            .addToBackStack("Enter OTP")
            .commitAllowingStateLoss()
    }

    override fun onPhoneVerificationClick(verificationCode: String){
        mVerificationCodeEnteredByUser = verificationCode

        // The response decides between returning at once for a new user and asking an existing
        // user to confirm.
        CoveOnboarding.getUserByPhoneNumber(
            UserByPhoneNumberReq(
                preference.userPhoneNumber,
                verificationCode
            ),
            object : CoveApiListener<UserByPhoneNumberRes, CoveApiErrorModel> {
                override fun onSuccess(exstingUser: UserByPhoneNumberRes?) {
                    // A null response skips both branches, so nothing is returned to the caller
                    // and the flag is not set.
                    if (exstingUser != null) {
                        if(exstingUser.isExistingUser){
                            showExistingUserDialog(exstingUser)
                        }else{
                            // Set only on the paths that return a result to the caller.
                            preference.isPhoneVerificationDone = true
                            returnSuccessCodeToCallingActivity(false)
                        }
                    }
                }

                override fun onError(errorModel: CoveApiErrorModel?) {
                    // Every API error, whatever its cause, is shown as an invalid OTP, and the
                    // user stays on the OTP screen.
                    ONRUtils.showShortToast(applicationContext,"Invalid OTP")
                }
            })
    }

    override fun resetToPhoneValidation() {
        supportFragmentManager.popBackStack()
    }

    // Builds a title-less custom dialog with the found account's name, number and picture. Yes
    // registers that account on this device, and No moves on to removal.
    private fun showExistingUserDialog(userData: UserByPhoneNumberRes) {
        val confirmExistingUserDataDialog = Dialog(this, R.style.GenericDialog)
        confirmExistingUserDataDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        confirmExistingUserDataDialog.setContentView(R.layout.dialog_existing_user)

        val yesButton =
            confirmExistingUserDataDialog.findViewById<TextView>(R.id.dialog_yes_button) as TextView
        val noButton =
            confirmExistingUserDataDialog.findViewById<TextView>(R.id.dialog_no_button) as TextView
        val messageTv =
            confirmExistingUserDataDialog.findViewById<TextView>(R.id.dialog_message_tv) as TextView
        val nameTv =
            confirmExistingUserDataDialog.findViewById<TextView>(R.id.existing_user_dialog_name_tv) as TextView
        val mobileNumberTv =
            confirmExistingUserDataDialog.findViewById<TextView>(R.id.existing_user_dialog_phone_number_tv) as TextView
        val userPicIv =
            confirmExistingUserDataDialog.findViewById<ImageView>(R.id.existing_user_dialog_user_pic_iv) as ImageView

        // The picture is loaded as a circle-cropped bitmap. clearOnDetach releases the request
        // once the ImageView is detached, as happens when the dialog closes.
        Glide.with(this)
            .asBitmap()
            .apply(RequestOptions().circleCrop())
            .load(userData.dpUrl)
            .into(userPicIv)
            .clearOnDetach()
        nameTv.text = userData.name
        mobileNumberTv.text = userData.mobileNumber

        yesButton.setOnClickListener(View.OnClickListener {
            preference.isExistingUserFirstTime = true

            // The request is filled field by field from the lookup response. The user id is sent
            // as text.
            val registerExistingUserReq = RegisterExistingUserReq()
            registerExistingUserReq.setBirthDate(userData.birthDate)
            var cloveUser = registerExistingUserReq.getIsCloveUser()
            registerExistingUserReq.setEmailId(userData.emailId)
            registerExistingUserReq.setName(userData.name)
            registerExistingUserReq.setMobileNumber(userData.mobileNumber)
            registerExistingUserReq.setGender(userData.gender)
            registerExistingUserReq.setUserId(userData.id.toString())
            cloveUser = registerExistingUserReq.isCloveUser

            // This call is asynchronous. Its callbacks may run after the dialog has been dismissed.
            CoveOnboarding.registerExistingUser(
                registerExistingUserReq,
                object : CoveApiListener<RegisterExistingUserRes, CoveApiErrorModel> {
                    override fun onSuccess(p0: RegisterExistingUserRes?) {
                        preference.userId = userData.id.toString()
                        CoveLogs.d("PhoneValidationActivity", "User id in Existing user: " + userData.id.toString())

                        // Birth date and gender are written only when present, so any earlier
                        // stored value is kept. A null email becomes an empty string.
                        if(userData.birthDate != null)
                            preference.userDob = userData.birthDate
                        preference.userEmail = if(userData.emailId != null) userData.emailId else ""
                        preference.userName = userData.name
                        preference.userDpUrl = userData.dpUrl
                        preference.userPhoneNumber = userData.mobileNumber
                        if(userData.gender != null )
                            preference.userGender = userData.gender
                        preference.userId = userData.id.toString()
                        // The shared ProfileData instance is filled from the request, which holds
                        // copies of userData. It is then passed to SessionManager to create the
                        // login session.
                        val profileData = ProfileData.getInstance()
                        profileData.setDob(registerExistingUserReq.birthDate)
                        profileData.setEmail(registerExistingUserReq.emailId)
                        profileData.setName(registerExistingUserReq.name)
                        profileData.setMobileNumber(userData.mobileNumber)
                        profileData.setGender(registerExistingUserReq.gender)
                        profileData.setUserId(userData.id)
                        profileData.setDpUrl(userData.dpUrl)
                        SessionManager.getInstance(this@PhoneValidationActivity).createLoginSession(profileData)

                        CoveLogs.d("PhoneValidationActivity", "User id in new user: " + userData.id.toString())
                        ONRUtils.showShortToast(this@PhoneValidationActivity, "Success")
                        preference.isPhoneVerificationDone = true
                        returnSuccessCodeToCallingActivity(true)
                    }

                    override fun onError(errorModel: CoveApiErrorModel?) {
                        ONRUtils.showShortToast(this@PhoneValidationActivity, "Something went wrong")
                    }
                })
            // Dismissal happens right after sending. The result is returned only from the success
            // callback, so a failed registration returns nothing.
            confirmExistingUserDataDialog.dismiss()
        })

        noButton.setOnClickListener(View.OnClickListener {
            // Declining closes this dialog and asks for a second confirmation before anything is
            // removed.
            confirmExistingUserDataDialog.dismiss()
            removeUser(userData.id,userData.mobileNumber)
        })

        confirmExistingUserDataDialog.show()
    }

    private fun removeUser(id: Int,mobileNumber: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.removing_user))
        builder.setMessage(getString(R.string.removing_user_msg))

        // Removal is requested only after Continue is pressed. On success the caller is told
        // existingUser = false. On failure only a toast appears and the activity stays open.
        builder.setPositiveButton(getString(R.string.continue_btn_text)) { dialog, which ->
            CoveOnboarding.removeUser(RemoveUserReq(mobileNumber,id.toString()),object : CoveApiListener<RemoveUserRes, CoveApiErrorModel> {
                override fun onSuccess(p0: RemoveUserRes?) {
                    ONRUtils.showShortToast(this@PhoneValidationActivity,"removed")
                    preference.isPhoneVerificationDone = true
                    returnSuccessCodeToCallingActivity(false)
                }

                override fun onError(p0: CoveApiErrorModel?) {
                    ONRUtils.showShortToast(this@PhoneValidationActivity,"remove failed")
                }
            })
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
            dialog.dismiss()
        }

        val dialog: android.app.Dialog = builder.create()
        // The dialog cannot be dismissed by tapping outside it, and it is shown only while the
        // activity is not finishing.
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            dialog.show()
        }
    }


    // Puts three extras under fixed string keys that the caller must read with the same keys.
    // RESULT_OK is set in both cases, so only the is-existing-user flag tells them apart. For
    // example, a declined account that is then removed returns the code, the number and false.
    fun returnSuccessCodeToCallingActivity(existingUser: Boolean) {
        val returnIntent = Intent()
        returnIntent.putExtra("phone-verification-code-key", mVerificationCodeEnteredByUser)
        returnIntent.putExtra("is-existing-user-key", existingUser )
        returnIntent.putExtra("phone-number-key", mMobileNumber )
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
