/*
 * Serves as the main menu: each button either opens another screen through navigator or
 * LeaderBoardNavigator, or posts a BleCommand carrying one BleCommandType onto eventBus after a
 * 250 ms delay. The activity starts LeaderBoardApiIntentService when it is created. It is
 * registered on eventBus only between onStart and onStop. All BLE buttons share one Handler, so
 * each delayed post runs on the main thread, and each click schedules its own independent post.
 */
package com.renvaria.android.onr.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.BleCommand
import com.renvaria.android.onr.bluetooth.BleCommandType
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.navigator
import com.renvaria.leaderboard.LeaderBoardNavigator
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity() {
    // Created without a Looper argument, so it binds to the Looper of the thread constructing the
    // activity, which is the main thread; posts with equal delays therefore run in click order.
    private val mCommandHandler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Runs on every onCreate, including recreation after a configuration change, so the
        // service can be started more than once over the activity's life.
        startService(Intent(this, LeaderBoardApiIntentService::class.java))

        leaderBoard.setOnClickListener {
            // A false result means the leaderboard is not yet marked as shown, so the onboarding
            // screen opens; once it reports true, taps go straight to the leaderboard screen.
            if (!LeaderBoardDataUtiils.isFirstTimeLeaderBoardShown(this)) {
                LeaderBoardNavigator.navigateToLeaderBoardOnBoardScreen(this)
            } else {
                LeaderBoardNavigator.navigateToLeaderBoardScreen(this)
            }
        }

        myAccount.setOnClickListener {
            navigator.navigateToMyAccount(this)
        }

        fitness.setOnClickListener {
            navigator.navigateToFitnessActivity(this)
        }

        fitnessHistory.setOnClickListener {
            navigator.navigateToFitnessHistoryActivity(this)
        }

        goalSetting.setOnClickListener {
            navigator.navigateToGoalSettingActivity(this)
        }

        about.setOnClickListener {
            navigator.navigateToAboutActivity(this)
        }

        setTime.setOnClickListener {
            // The command is posted 250 ms after the tap rather than at once; every BLE button
            // below follows this pattern and differs only in the BleCommandType. Two taps within
            // 250 ms schedule two separate posts, and both run.
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.TIME_SYNC))
            }, 250)
        }

        getTime.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.GET_TIME))
            }, 250)
        }

        enableReading.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.ENABLE_READING))
            }, 250)
        }

        disableReading.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.DISABLE_READING))
            }, 250)
        }

        startHrReading.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.START_HR_READING))
            }, 250)
        }

        stopHrReading.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.STOP_HR_READING))
            }, 250)
        }

        startEcgReading.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.START_ECG_READING))
            }, 250)
        }

        stopEcgReading.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.STOP_ECG_READING))
            }, 250)
        }

        readActivityData.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.READ_ACTIVITY_DATA))
            }, 250)
        }

        startRealTimeData.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.START_REAL_TIME_DATA))
            }, 250)
        }

        stopRealTimeData.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.STOP_REAL_TIME_DATA))
            }, 250)
        }

        readFirmwareVersion.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.READ_FIRMWARE_VERSION))
            }, 250)
        }

        setUserData.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.SET_USER_PERSONAL_DATA))
            }, 250)
        }

        getUserData.setOnClickListener {
            mCommandHandler.postDelayed({
                eventBus.post(BleCommand(BleCommandType.GET_USER_PERSONAL_DATA))
            }, 250)
        }

        ecg.setOnClickListener {
            navigator.navigateToEcgActivity(this)
        }

    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop so the activity is subscribed only while started;
        // dropping either call leaves it subscribed past onStop or never subscribed.
        eventBus.register(this)

    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)

    }
}
