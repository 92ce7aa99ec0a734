package testsupport

import com.example.covepreferences.SessionManager
import com.example.covepreferences.data.ProfileData
import com.google.gson.JsonObject
import com.renvaria.android.onr.preference
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveOnboarding
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationReq
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationRes
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserReq
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserRes
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The state the sign-up job leaves: a new user signed up on the stand-in server through
 * CoveOnboarding (which keeps the session), and the app's preferences, profile and login session as
 * SignUpActivity writes them. It starts the test as a new process (AppDriver.freshProcess).
 */
object SignedUp {

    /** The sign-up job's state and a T-shirt paired, as the pairing screens leave it. */
    fun paired(): RegisterNewUserRes = user().also {
        preference.bleMacAddress = "00:11:22:33:44:55"
        preference.isBluetoothPairingDone = true
    }

    fun user(name: String = "Asha", gender: String = "FEMALE", dob: String = "1990-05-15"): RegisterNewUserRes {
        AppDriver.freshProcess()
        val users = StandIn.server.collection("users").map { (it as JsonObject).get("mobileNumber")?.asString }
        val number = generateSequence(users.size + 1) { it + 1 }.map { "+91987" + "%07d".format(it) }
            .first { it !in users }
        await<PhoneNumberVerificationRes> { CoveOnboarding.verifyPhoneNumber(PhoneNumberVerificationReq(number), it) }
        val req = RegisterNewUserReq()
        req.name = name
        req.emailId = "user@example.com"
        req.gender = gender
        req.birthDate = dob
        req.height = "165"
        req.weight = "60"
        req.mobileNumber = number
        // the sign-up screen always sends a picture: the one chosen, or its default drawable
        req.dpFile = File(RuntimeEnvironment.getApplication().filesDir, "dp.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32)) }
        req.verificationCode = StandIn.server.collection("phone_codes").map { it as JsonObject }
            .single { it.get("phoneNumber").asString == number }.get("code").asString
        val res = await<RegisterNewUserRes> { CoveOnboarding.registerNewUser(req, it) }
        preference.isOnboardingDone = true
        preference.isSignUpDone = true
        preference.userId = res.userId.toString()
        preference.userName = name
        preference.userEmail = req.emailId
        preference.userDpUrl = res.dpUrl
        preference.userGender = gender
        preference.userDob = dob
        preference.userPhoneNumber = number
        preference.userHeight = req.height
        preference.userWeight = req.weight
        preference.userStrideLenght = "70"
        val profileData = ProfileData.getInstance()
        profileData.name = name
        profileData.email = req.emailId
        profileData.dob = dob
        profileData.gender = gender
        profileData.mobileNumber = number
        profileData.userId = res.userId
        profileData.dpUrl = res.dpUrl
        profileData.height = req.height
        profileData.weight = req.weight
        profileData.stride_length = preference.userStrideLenght
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).createLoginSession(profileData)
        return res
    }

    /** Makes one client call and waits for its answer; an error answer fails. */
    fun <T> await(call: (CoveApiListener<T, CoveApiErrorModel>) -> Unit): T {
        var answer: T? = null
        var error: CoveApiErrorModel? = null
        call(object : CoveApiListener<T, CoveApiErrorModel> {
            override fun onSuccess(response: T) { answer = response }
            override fun onError(e: CoveApiErrorModel) { error = e }
        })
        StandIn.awaitMain { answer != null || error != null }
        return answer ?: throw AssertionError("call failed: " + error!!.code)
    }
}
