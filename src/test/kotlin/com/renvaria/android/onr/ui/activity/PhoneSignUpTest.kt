/*
 * Walks the phone sign-in from the app's launch: the number is entered, its code is read back from
 * StandIn.server's phone_codes, and then either the multi-step sign-up form or the existing-user
 * dialog follows. The helpers need this order: launchAndEnter comes first, issuedCode finds a code
 * only after a submit, and enterCode needs the code field that appears once the number is
 * accepted. signedUpElsewhere makes an account through the onboarding API before launch, then
 * clears the session so the app starts signed out. Most tests hand the phone or sign-up screen's
 * result back to the splash screen and check where it goes next.
 */
package com.renvaria.android.onr.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.example.covepreferences.SessionManager
import com.google.gson.JsonObject
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationReq
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserReq
import com.renvaria.coveaccess.prefs.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppDriver
import testsupport.StandIn
import java.io.File
import java.util.Base64

/** Sign-in by phone number and sign-up, from the app's start with the onboarding carousel done. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignUpTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading StandIn.server once per class runs its initialisation before any test
            // launches the app.
            StandIn.server
        }
    }

    @Before
    fun onboardingDone() {
        AppDriver.freshProcess()
        // With the carousel marked done, launch goes straight from splash to the phone screen.
        preference.isOnboardingDone = true
    }

    private fun users() = StandIn.server.collection("users").map { it as JsonObject }

    /** The code the stand-in sent the number, as the user reads it in the SMS. */
    private fun issuedCode(number: String) = StandIn.server.collection("phone_codes").map { it as JsonObject }
        .single { it.get("phoneNumber").asString == number }.get("code").asString

    /** Starts the app, which opens the phone screen; there the number is entered behind India's 91. */
    private fun launchAndEnter(localNumber: String): Pair<Activity, PhoneValidationActivity> {
        val splash = AppDriver.launch()
        val phone = AppDriver.startNext() as PhoneValidationActivity
        phone.findViewById<EditText>(R.id.phone_number).setText(localNumber)
        // The terms box must be ticked; the refusal toast covers both a bad number and an unticked
        // box.
        phone.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        phone.findViewById<TextView>(R.id.submit).performClick()
        // The wait ends on either outcome, the code field appearing or any toast, so a refused
        // number returns at once instead of waiting.
        StandIn.awaitMain { phone.findViewById<View>(R.id.phone_verify_code) != null || ShadowToast.shownToastCount() > 0 }
        return splash to phone
    }

    private fun enterCode(phone: Activity, code: String) {
        phone.findViewById<EditText>(R.id.phone_verify_code).setText(code)
        phone.findViewById<TextView>(R.id.phone_verification_submit).performClick()
    }

    /** Drags the dialog's wheel by [steps] items and saves. */
    private fun pickOnWheel(steps: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelPicker>(R.id.pickerView)
        // Each wheel item takes itemTextSize plus itemSpace pixels, so the drag spans that many
        // items; if they were 30 and 10, steps 10 gives y = 100 − 400 = −300, an upward drag, and
        // steps −2 gives y = 180, a downward one.
        val y = 100f - steps * (wheel.itemTextSize + wheel.itemSpace)
        // Down at 100, then move and up at y, all at x 10, so the wheel sees one drag and settles
        // before save is clicked.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to y, MotionEvent.ACTION_UP to y)
            .forEach { (action, at) -> wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, at, 0)) }
        dialog.findViewById<View>(R.id.save_button).performClick()
    }

    /** An account made on another phone: the number verified and signed up on the stand-in. */
    private fun signedUpElsewhere(number: String, name: String): Int {
        var userId: Int? = null
        // Any API error throws an AssertionError, so a failed setup fails the test instead of
        // leaving the waits below to run on.
        val fail = { e: CoveApiErrorModel -> throw AssertionError(e.toString()) }
        CoveOnboarding.verifyPhoneNumber(PhoneNumberVerificationReq(number), listener({}, fail))
        // The code is looked up only once the number has an entry in phone_codes, since issuedCode
        // uses single and fails on no match.
        StandIn.awaitMain { StandIn.server.collection("phone_codes").any { (it as JsonObject)["phoneNumber"].asString == number } }
        val req = RegisterNewUserReq()
        req.name = name
        req.mobileNumber = number
        req.verificationCode = issuedCode(number)
        req.dpFile = redImage(File(RuntimeEnvironment.getApplication().cacheDir, "dp.jpg"), Bitmap.CompressFormat.JPEG)
        CoveOnboarding.registerNewUser(req, listener({ userId = it.userId }, fail))
        StandIn.awaitMain { userId != null }
        // The account stays on the server, but with session and user id cleared the app starts as
        // if on a new phone.
        PreferenceManager.getInstance().saveSessionId(null)
        PreferenceManager.getInstance().saveUserId(null)
        return userId!!
    }

    /**
     * Fills a 300×200 bitmap with red, compresses it at quality 90 in the given format into the
     * file, and returns the file.
     */
    private fun redImage(file: File, format: Bitmap.CompressFormat) = file.also {
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(format, 90, it.outputStream())
    }

    /**
     * Adapts two lambdas to CoveApiListener, so each test states only what happens on success and
     * on error.
     */
    private fun <T> listener(success: (T) -> Unit, error: (CoveApiErrorModel) -> Unit) =
        object : CoveApiListener<T, CoveApiErrorModel> {
            override fun onSuccess(response: T) = success(response)
            override fun onError(e: CoveApiErrorModel) = error(e)
        }

    @Test
    fun newUserEntersNumberCodeAndProfileAndReachesPairing() {
        val (splash, phone) = launchAndEnter("9876501234")
        // The local number entered behind 91 is stored on the server as +919876501234.
        val code = issuedCode("+919876501234")
        enterCode(phone, code)
        StandIn.awaitMain { phone.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(phone).resultCode)
        // The default is true, so a missing extra also fails this check.
        assertFalse(shadowOf(phone).resultIntent.getBooleanExtra("is-existing-user-key", true))

        AppDriver.returnResult(splash, phone)
        val signUp = AppDriver.startNext() as SignUpActivity
        assertEquals("+919876501234", signUp.mobileNumber)
        assertEquals(code, signUp.verificationCode)

        // name, email and a photo from the gallery, cropped square
        signUp.findViewById<EditText>(R.id.account_name).setText("Asha")
        signUp.findViewById<EditText>(R.id.account_email).setText("asha@example.com")
        signUp.findViewById<View>(R.id.cameraIv).performClick()
        // Item 1 of the photo dialog sends an ACTION_PICK, which is then answered with the red
        // PNG.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val pick = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val image = redImage(File(signUp.cacheDir, "gallery.png"), Bitmap.CompressFormat.PNG)
        shadowOf(signUp).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val crop = AppDriver.startNext()
        // findViewsWithText collects views whose text matches "Crop"; single fails unless exactly
        // one does.
        ArrayList<View>().also { crop.window.decorView.findViewsWithText(it, "Crop", View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        AppDriver.returnResult(signUp, crop)
        signUp.findViewById<View>(R.id.nextBtn).performClick()

        StandIn.awaitMain { signUp.findViewById<View>(R.id.femaleLayout) != null }
        signUp.findViewById<View>(R.id.femaleLayout).performClick()
        // fragments.last() is the step just added, whose own next button moves the form on.
        signUp.supportFragmentManager.fragments.last().view!!.findViewById<View>(R.id.nextBtn).performClick()

        StandIn.awaitMain { signUp.findViewById<View>(R.id.account_age) != null }
        val fitness = signUp.supportFragmentManager.fragments.last().view!!
        // DatePickerDialog months count from 0, so updateDate(1990, 4, 15) is 15 May and is stored
        // as "1990-05-15".
        fitness.findViewById<View>(R.id.account_age).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 15) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.awaitMain { fitness.findViewById<TextView>(R.id.account_age).text.isNotEmpty() }
        fitness.findViewById<View>(R.id.account_height).performClick()
        // Height starts at 165, and ten items on gives the asserted 175; weight 65 + 3 = 68,
        // stride 68 − 2 = 66.
        pickOnWheel(10) // from 165
        fitness.findViewById<View>(R.id.account_weight).performClick()
        pickOnWheel(3) // from 65
        fitness.findViewById<View>(R.id.account_stride_length).performClick()
        pickOnWheel(-2) // from 68
        fitness.findViewById<View>(R.id.nextBtn).performClick()
        StandIn.awaitMain { signUp.isFinishing }

        val user = users().single { it["mobileNumber"].asString == "+919876501234" }
        assertEquals(listOf("Asha", "asha@example.com", "FEMALE", "1990-05-15", "175", "68"),
            listOf("name", "emailId", "gender", "birthDate", "height", "weight").map { user[it].asString })
        // dpUrl is a JPEG data URI; the prefix is stripped before base64 decoding, and the 300×200
        // picture cropped square comes back 200×200.
        val picture = Base64.getDecoder().decode(user["dpUrl"].asString.removePrefix("data:image/jpeg;base64,"))
        BitmapFactory.decodeByteArray(picture, 0, picture.size).let {
            assertEquals(200, it.width)
            assertEquals(200, it.height)
        }
        assertEquals(user["id"].asString, preference.userId)
        // The stride of 66 is checked in the preferences and the session details, though not among
        // the server fields above.
        assertEquals(listOf("Asha", "1990-05-15", "175", "68", "66", user["dpUrl"].asString),
            listOf(preference.userName, preference.userDob, preference.userHeight, preference.userWeight,
                preference.userStrideLenght, preference.userDpUrl))
        SessionManager.getInstance(signUp).userDetails.let {
            assertEquals("Asha", it.name)
            assertEquals("66", it.stride_length)
        }

        // Once the result reaches the splash screen, sign-up counts as done and pairing is started
        // with request code 4.
        AppDriver.returnResult(splash, signUp)
        assertTrue(preference.isSignUpDone)
        val pairing = shadowOf(splash).nextStartedActivityForResult
        assertEquals(DevicesActivity::class.java.name, pairing.intent.component!!.className)
        assertEquals(4, pairing.requestCode)
    }

    @Test
    fun existingUserWhoConfirmsIsSignedInWithTheStoredProfileAndGoesOnToPairing() {
        val userId = signedUpElsewhere("+919876502222", "Ravi")
        val (splash, phone) = launchAndEnter("9876502222")
        enterCode(phone, issuedCode("+919876502222"))
        // getLatestDialog may still be null or another dialog, hence the safe call until the
        // existing-user dialog with its yes button appears.
        StandIn.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_yes_button) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Ravi", dialog.findViewById<TextView>(R.id.existing_user_dialog_name_tv).text.toString())

        dialog.findViewById<View>(R.id.dialog_yes_button).performClick()
        StandIn.awaitMain { SessionManager.getInstance(phone).isLoggedIn }
        assertEquals(userId.toString(), preference.userId)
        assertEquals("Ravi", preference.userName)
        assertEquals("+919876502222", SessionManager.getInstance(phone).userDetails.mobileNumber)
        // The session id cleared in signedUpElsewhere is set again by the confirmed sign-in.
        assertNotNull(PreferenceManager.getInstance().sessionId)

        AppDriver.returnResult(splash, phone)
        assertTrue(preference.isSignUpDone)
        assertEquals(DevicesActivity::class.java.name, AppDriver.nextIntent()!!.component!!.className)
    }

    @Test
    fun existingUserWhoDeclinesIsRemovedAndSignsUpAnew() {
        signedUpElsewhere("+919876503333", "Meera")
        val (splash, phone) = launchAndEnter("9876503333")
        val code = issuedCode("+919876503333")
        enterCode(phone, code)
        StandIn.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_no_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_no_button).performClick()
        // Declining asks once more; its positive button removes the existing account from the
        // server's users.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.awaitMain { phone.isFinishing }
        assertNull(users().firstOrNull { it["mobileNumber"].asString == "+919876503333" })

        AppDriver.returnResult(splash, phone)
        val signUp = AppDriver.nextIntent()!!
        assertEquals(SignUpActivity::class.java.name, signUp.component!!.className)
        // The fresh sign-up receives the same code that was entered on the phone screen.
        assertEquals(code, signUp.getStringExtra("phone-verification-code-key"))
    }

    @Test
    fun phoneScreenRefusesAnEmptyOrInvalidNumberAndAWrongCode() {
        // An empty number with the box ticked is refused by toast, with no code field shown.
        val (_, phone) = launchAndEnter("")
        assertEquals("Invalid number or Terms and condition not selected", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // Twelve digits are refused in the same way.
        phone.findViewById<EditText>(R.id.phone_number).setText("987650444455")
        phone.findViewById<TextView>(R.id.submit).performClick()
        assertEquals("Invalid number or Terms and condition not selected", ShadowToast.getTextOfLatestToast())
        assertNull(phone.findViewById<View>(R.id.phone_verify_code))
        // The prefix +91987650444 matches the twelve-digit entry, but +919876504444 too, which is
        // submitted next, so this check must run before that submit.
        assertTrue(StandIn.server.collection("phone_codes").none { (it as JsonObject)["phoneNumber"].asString.startsWith("+91987650444") })

        phone.findViewById<EditText>(R.id.phone_number).setText("9876504444")
        phone.findViewById<TextView>(R.id.submit).performClick()
        StandIn.awaitMain { phone.findViewById<View>(R.id.phone_verify_code) != null }
        val code = issuedCode("+919876504444")
        // Picks a six-digit code certain to differ from the issued one.
        enterCode(phone, if (code == "000000") "111111" else "000000")
        StandIn.awaitMain { ShadowToast.getTextOfLatestToast() == "Invalid OTP" }
        assertFalse(phone.isFinishing)
    }
}
