/*
 * Launches the app's screens. Each method builds an explicit Intent for one activity class, may
 * attach extras under fixed string keys, and starts it. Methods that take an Activity and a
 * requestCode use startActivityForResult, so the outcome returns to that caller with the same
 * code. The rest call startActivity on whichever Context is passed in. The extra keys are plain
 * literals, so each receiving activity must read exactly the same strings.
 */
package com.renvaria.android.onr.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renvaria.android.onr.preparationplan.activity.PreparationPlanActivity
import com.renvaria.android.onr.preparationplan.activity.PreparationPlanDetailsActivity
import com.renvaria.android.onr.preparationplan.activity.ViewPlanActivity
import com.renvaria.android.onr.preparationplan.activity.ViewWeekPlanDetailsActivity
import com.renvaria.android.onr.preparationplan.activity.WeekPlanActivity
import com.renvaria.android.onr.preparationplan.activity.WeekPlanDetailsActivity
import com.renvaria.android.onr.ui.activity.AboutActivity
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.onr.ui.activity.DevicesActivity
import com.renvaria.android.onr.ui.activity.EcgGraphActivity
import com.renvaria.android.onr.ui.activity.FitnessActivity
import com.renvaria.android.onr.ui.activity.FitnessHistoryActivity
import com.renvaria.android.onr.ui.activity.GoalSettingActivity
import com.renvaria.android.onr.ui.activity.HomeActivity
import com.renvaria.android.onr.ui.activity.HrVarianceInfoActivity
import com.renvaria.android.onr.ui.activity.MyAccountActivity
import com.renvaria.android.onr.ui.activity.OnBoardingActivity
import com.renvaria.android.onr.ui.activity.PhoneValidationActivity
import com.renvaria.android.onr.ui.activity.SignUpActivity
import com.renvaria.android.onr.ui.activity.SplashActivity
import com.renvaria.android.onr.ui.activity.TutorialActivity
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse

/**
 * Only navigateToOnboardingScreens reads this property. Every other method takes its own context
 * parameter, which shadows it.
 */
class ONRNavigator(
    val context: Context
) {

    /**
     * The caller's onActivityResult later receives this requestCode, which lets it tell this
     * launch apart from its other results.
     */
    fun navigateToPhoneNumberScreen(context: Activity, requestCode: Int) {
       val intent= Intent(context,PhoneValidationActivity::class.java)
        context.startActivityForResult(intent,requestCode)
    }

    /**
     * Passes the number and verification code under the two keys below. Neither string is checked
     * here, so empty values reach sign-up as they are.
     */
    fun navigateToSignUpScreen(context: Activity,mobileNumber: String,verificationCode:String,requestCode: Int) {
        val intent= Intent(context,SignUpActivity::class.java)
        intent.putExtra("phone-number-key",mobileNumber)
        intent.putExtra("phone-verification-code-key",verificationCode)
        context.startActivityForResult(intent,requestCode)
    }

    fun navigateToDevicesScreen(context: Activity, requestCode: Int) {
        context.startActivityForResult(Intent(context,DevicesActivity::class.java),requestCode)
    }

    /**
     * This opens DashboardActivity. navigateDummyHomeScreen is the method that opens HomeActivity.
     */
    fun navigateToHomeScreen(context: Context) {
        context.startActivity(Intent(context,DashboardActivity::class.java))
    }

    /**
     * The Intent is built with the constructor's context, but it is launched through activity. The
     * result therefore goes to activity under requestCode.
     */
    fun navigateToOnboardingScreens(activity: Activity,requestCode:Int) {
        val intent=Intent(context,OnBoardingActivity::class.java)
        activity.startActivityForResult(intent,requestCode)
    }

    fun navigateDummyHomeScreen(context: Context) {
        context.startActivity(Intent(context, HomeActivity::class.java))
    }

    fun navigateToPreparationPlanScreen(context: Context) {
        context.startActivity(Intent(context, PreparationPlanActivity::class.java))
    }

    /**
     * Unlike navigateToSignUpScreen, this sends no phone number and adds the existing-user flag
     * and a device address. It sets "is-clove-user" to true on every call, so sign-up opened
     * through here always sees that flag set. Only a SplashActivity can call it.
     */
    fun navigateToSignUpScreenWithResult(
        context: SplashActivity,
        verificationCode: String,
        isExistingUser: Boolean,
        bleDeviceAddress:String,
        requestCode: Int,
    ) {
        val intent=Intent(context,SignUpActivity::class.java)
        intent.putExtra("phone-verification-code-key",verificationCode)
        intent.putExtra("ble-device-address",bleDeviceAddress)
        intent.putExtra("is-existing-user-key",isExistingUser)
        intent.putExtra("is-clove-user",true)
        context.startActivityForResult(intent,requestCode)
    }

    fun navigateToMyAccount(context: Context) {
        context.startActivity(Intent(context,MyAccountActivity::class.java))
    }

    fun navigateToFitnessActivity(context: Context) {
        context.startActivity(Intent(context,FitnessActivity::class.java))
    }

    fun navigateToFitnessHistoryActivity(context: Context) {
        context.startActivity(Intent(context,FitnessHistoryActivity::class.java))
    }

    fun navigateToGoalSettingActivity(context: Context) {
        context.startActivity(Intent(context,GoalSettingActivity::class.java))
    }

    fun navigateToAboutActivity(context: Context) {
        context.startActivity(Intent(context,AboutActivity::class.java))
    }

    fun navigateToTutorialActivity(context: Context) {
        context.startActivity(Intent(context,TutorialActivity::class.java))
    }

    /**
     * The plan goes under "data" and the index under "position". This compiles only because
     * SGetFitnessPlanResponse is Parcelable or Serializable, which selects a putExtra overload.
     */
    fun navigateToPreparationPlanDetailsActivity(
        context: Context,
        preparationPlanModel: SGetFitnessPlanResponse, position: Int
    ) {
        val intent=Intent(context,PreparationPlanDetailsActivity::class.java)
        intent.putExtra("data", preparationPlanModel)
        intent.putExtra("position", position)
        context.startActivity(intent)
    }

    /**
     * Sends the same two extras as the details screen, so ViewPlanActivity must read the same
     * keys.
     */
    fun navigateToViewPlanActivity(
        context: Context,
        preparationPlanModel: SGetFitnessPlanResponse, position: Int
    ) {
        val intent=Intent(context,ViewPlanActivity::class.java)
        intent.putExtra("data", preparationPlanModel)
        intent.putExtra("position", position)
        context.startActivity(intent)
    }

    /**
     * Adds "weekPosition" to the plan extras. Neither position is checked against the plan, so the
     * receiving screen must handle values outside its range.
     */
    fun navigateToViewWeekPlanDetailsActivity(
        context: Context,
        preparationPlanModel: SGetFitnessPlanResponse, position: Int, weekPosition: Int
    ) {
        val intent=Intent(context,ViewWeekPlanDetailsActivity::class.java)
        intent.putExtra("data", preparationPlanModel)
        intent.putExtra("position", position)
        intent.putExtra("weekPosition", weekPosition)
        context.startActivity(intent)

    }

    /**
     * Uses the same "data" and "position" pair as the other plan screens, without a week index.
     */
    fun navigateToWeekPlanActivity(
        context: Context,
        preparationPlanModel: SGetFitnessPlanResponse, position: Int
    ) {
        val intent=Intent(context,WeekPlanActivity::class.java)
        intent.putExtra("data", preparationPlanModel)
        intent.putExtra("position", position)
        context.startActivity(intent)
    }

    /**
     * Mirrors navigateToViewWeekPlanDetailsActivity with the same three keys, but targets
     * WeekPlanDetailsActivity instead.
     */
    fun navigateToWeekPlandetailsActivity(
        context: Context,
        preparationPlanModel: SGetFitnessPlanResponse, position: Int, weekPosition: Int
    ) {
        val intent=Intent(context,WeekPlanDetailsActivity::class.java)
        intent.putExtra("data", preparationPlanModel)
        intent.putExtra("position", position)
        intent.putExtra("weekPosition", weekPosition)
        context.startActivity(intent)
    }

    /**
     * Starts the screen with no extras and expects no result. navigateToHrVarianceInfoActivity
     * below works the same way.
     */
    fun navigateToEcgActivity(context: Context) {
        context.startActivity(Intent(context,EcgGraphActivity::class.java))
    }

    fun navigateToHrVarianceInfoActivity(context: Context) {
        context.startActivity(Intent(context,HrVarianceInfoActivity::class.java))
    }
}
