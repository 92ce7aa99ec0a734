/*
 * Exercises CoveOnboarding's phone-number calls end to end against StandIn.server. Before each
 * test, init stores the server's base URL in the cove.api.url system property and then initializes
 * CoveApi. Each call's answer is caught by an Answer and waited for on the main looper. codeFor
 * asks for a verification code and then reads the issued code from the server's phone_codes
 * collection, so lookUp and signUp always send a code the server really issued. One test checks
 * that wrong or replaced codes are refused; the other follows a single account through sign-up,
 * sign-in after clearing the session, update and removal.
 */
package com.renvaria.coveaccess

import android.app.Application
import android.content.Context
import com.google.gson.JsonObject
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationReq
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationRes
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserReq
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserRes
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserReq
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserRes
import com.renvaria.coveaccess.onboarding.model.RemoveUserReq
import com.renvaria.coveaccess.onboarding.model.RemoveUserRes
import com.renvaria.coveaccess.onboarding.model.UpdateUserReq
import com.renvaria.coveaccess.onboarding.model.UpdateUserRes
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberReq
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberRes
import com.renvaria.coveaccess.prefs.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn
import java.io.File

/** Sign-in by phone number and the accounts, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoveOnboardingTest {

    companion object {
        /**
         * Reading StandIn.server once before any test moves its first-access work to class setup;
         * each init afterwards only asks it for baseUrl.
         */
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }
    }

    /**
     * Used both to initialize CoveApi and as the directory where signUp writes the profile
     * picture.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test; the URL property is set first so it is in place by the time
     * initCoveApi runs.
     */
    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(context)
    }

    /** Collects the one answer of a call. */
    private class Answer<T> : CoveApiListener<T, CoveApiErrorModel> {
        /**
         * Both fields start null, and await treats either one becoming non-null as the answer
         * having arrived.
         */
        var success: T? = null
        var error: CoveApiErrorModel? = null
        override fun onSuccess(response: T) { success = response }
        override fun onError(error: CoveApiErrorModel) { this.error = error }
        /**
         * Runs the main looper through StandIn.awaitMain until a callback has filled a field, then
         * returns this so callers can chain .success!! or .error!!.
         */
        fun await(): Answer<T> { StandIn.awaitMain { success != null || error != null }; return this }
    }

    /** Asks for a code for the number and reads it as the SMS would bring it. */
    private fun codeFor(number: String): String {
        // The !! only requires the request to succeed; the code itself is never taken from the
        // response.
        Answer<PhoneNumberVerificationRes>().also { CoveOnboarding.verifyPhoneNumber(PhoneNumberVerificationReq(number), it) }
            .await().success!!
        // single throws when the number has no entry or more than one, so a repeated request must
        // replace the number's entry rather than add another.
        return StandIn.server.collection("phone_codes").map { it as JsonObject }
            .single { it.get("phoneNumber").asString == number }.get("code").asString
    }

    /**
     * Returns the whole awaited Answer so a caller can assert on either success or error.
     */
    private fun lookUp(number: String, code: String) = Answer<UserByPhoneNumberRes>().also {
        CoveOnboarding.getUserByPhoneNumber(UserByPhoneNumberReq(number, code), it)
    }.await()

    /**
     * Every profile field is fixed; only the number, the code and the picture bytes vary between
     * calls.
     */
    private fun signUp(number: String, code: String, picture: ByteArray) = Answer<RegisterNewUserRes>().also {
        val req = RegisterNewUserReq()
        req.name = "Asha"
        req.emailId = "asha@example.com"
        req.gender = "FEMALE"
        req.birthDate = "1990-05-15"
        req.height = "165"
        req.weight = "60"
        req.mobileNumber = number
        req.verificationCode = code
        // Each call overwrites filesDir/dp.jpg with the given bytes before the File goes into the
        // request.
        req.dpFile = File(context.filesDir, "dp.jpg").apply { writeBytes(picture) }
        CoveOnboarding.registerNewUser(req, it)
    }.await()

    @Test fun wrongCodeIsRefused() {
        val number = "+919876500002"
        val code = codeFor(number)
        // Chooses a code that cannot match the issued one: if the server issued 000000 the wrong
        // code is 111111, otherwise it is 000000.
        val wrong = if (code == "000000") "111111" else "000000"
        // Both the lookup and the sign-up must reject the wrong code with 403.
        assertEquals(403, lookUp(number, wrong).error!!.code)
        assertEquals(403, signUp(number, wrong, byteArrayOf(1)).error!!.code)
        // a code asked for again replaces the earlier one
        val second = codeFor(number)
        // Checked only when the digits differ, because a new request could yield the same code.
        if (second != code) assertEquals(403, lookUp(number, code).error!!.code)
        // The newest code is accepted, and because no sign-up has succeeded yet the number still
        // reads as not existing.
        assertFalse(lookUp(number, second).success!!.isExistingUser)
    }

    @Test fun existingUserSignsInOrIsRemovedAndSignsUpAnew() {
        val number = "+919876500003"
        // The issued code is used first for a lookUp whose answer is ignored and then for signUp,
        // so one code serves both calls.
        val userId = signUp(number, codeFor(number).also { lookUp(number, it) }, byteArrayOf(7)).success!!.userId
        // Clearing the stored session and user id means the user-id assertion below can only pass
        // if registerExistingUser stores the id again.
        PreferenceManager.getInstance().saveSessionId(null)
        PreferenceManager.getInstance().saveUserId(null)

        // Sign-in needs a fresh code; the id, name and number it returns are copied into the
        // RegisterExistingUserReq.
        val found = lookUp(number, codeFor(number)).success!!
        val req = RegisterExistingUserReq()
        req.userId = found.id.toString()
        req.name = found.name
        req.mobileNumber = found.mobileNumber
        assertEquals(200, Answer<RegisterExistingUserRes>().also { CoveOnboarding.registerExistingUser(req, it) }
            .await().success!!.code)
        // The preference holds the user id as a string, so it is compared with the id from sign-up
        // converted to text.
        assertEquals(userId.toString(), PreferenceManager.getInstance().userId)

        // the session the sign-in opened lets the account be changed
        val update = UpdateUserReq()
        update.userId = userId.toString()
        update.name = "Asha R"
        assertEquals(200, Answer<UpdateUserRes>().also { CoveOnboarding.updateUser(update, it) }.await().success!!.code)
        PreferenceManager.getInstance().saveSessionId(null)
        // The same update is refused with 403 once the stored session id has been cleared.
        assertEquals(403, Answer<UpdateUserRes>().also { CoveOnboarding.updateUser(update, it) }.await().error!!.code)

        // removal needs the number verified again; then the number is a new user
        val remove = RemoveUserReq(number, userId.toString())
        // The session is still cleared at this point, and no new code has been asked for since the
        // update.
        assertEquals(403, Answer<RemoveUserRes>().also { CoveOnboarding.removeUser(remove, it) }.await().error!!.code)
        // Requesting a new code, and then looking the number up with it, comes before the removal
        // that succeeds.
        val code = codeFor(number)
        // The lookup also shows that the earlier name update was kept on the server.
        assertEquals("Asha R", lookUp(number, code).success!!.name)
        assertEquals(200, Answer<RemoveUserRes>().also { CoveOnboarding.removeUser(remove, it) }.await().success!!.code)
        // The same code still works after removal, and the number now reads as a new user.
        assertFalse(lookUp(number, code).success!!.isExistingUser)
        // Signing up again with that number yields a different user id from the removed one.
        assertTrue(signUp(number, code, byteArrayOf(8)).success!!.userId != userId)
    }
}
