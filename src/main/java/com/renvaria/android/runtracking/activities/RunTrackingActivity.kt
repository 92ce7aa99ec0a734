/*
 * Runs the screen for a live run session. On creation it does one of three things: it leaves for
 * the history screen when no session is active, it re-attaches to a TrackRunSessionService that is
 * already running, or it plays a three-second countdown while starting that service and posting
 * StartSensorData. While in the foreground it binds to the service and registers as its client,
 * then writes the heart-rate, step, duration and fatigue callbacks into text views. Between
 * onStart and onStop it listens on the Otto bus for device connection changes and pause timeouts.
 * Button taps drive a small UI state held in the start_run tag and the lock overlay, and post run
 * events back to the bus.
 */
package com.renvaria.android.runtracking.activities

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.android.runtracking.R
import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.android.runtracking.model.OnDeviceConnected
import com.renvaria.android.runtracking.model.OnDeviceDisconnected
import com.renvaria.android.runtracking.model.OnRunEnd
import com.renvaria.android.runtracking.model.OnRunPauseTimeout
import com.renvaria.android.runtracking.model.OnRunPaused
import com.renvaria.android.runtracking.model.OnRunResumed
import com.renvaria.android.runtracking.model.OnRunStarted
import com.renvaria.android.runtracking.model.StartSensorData
import com.renvaria.android.runtracking.services.TrackRunSessionService
import com.renvaria.utils.permissions.PermissionUtils
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.squareup.otto.Subscribe

import java.text.DecimalFormat

/**
 * Acts as its own click listener, service connection and session callback target, so the service
 * talks to this instance only between onServiceConnected and onPause.
 */
class RunTrackingActivity : AppCompatActivity(), View.OnClickListener, ServiceConnection,
    TrackRunSessionService.RunSessionCallbacks {
    val TAG = RunTrackingActivity::class.java.simpleName
    /**
     * PAUSE and PLAY are stored as the start_run tag and name what the next tap does: PAUSE means
     * the run is going and a tap pauses it, PLAY means it is paused and a tap resumes it.
     */
    val PAUSE: String = "pause"
    val PLAY: String = "play"
    val eventBus = EventBusManager.instance.eventBus
    var trackRunSessionService: TrackRunSessionService? = null
    /**
     * True from the countdown start in onCreate until onFinish or onStop; while true,
     * onBackPressed does nothing.
     */
    var isCountDownTimerActive = false
    /**
     * Set in onStop when a running countdown is cancelled, so onStart plays it again.
     */
    private var isCountDownInterrupted = false
    /**
     * Distance in metres, set by updateStepsInfo as d*1000 and compared with 200 in onStopClicked.
     */
    var mDistance =0.0

    /**
     * Registered for PROVIDERS_CHANGED in onResume and unregistered in onPause; its onReceive does
     * nothing, so the location status text is refreshed only by updateLocationText in onResume.
     */
    private val mGpsSwitchStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on and lets the run screen show over the lock screen for the whole
        // session.
        window.addFlags(
            (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        )

        setContentView(R.layout.activity_run_tracking)

        // Reads the session flag from PreferenceManager to pick one of three starts: finish into
        // history, re-attach, or start a new session.
        if (!PreferenceManager(this).isRunSessionActive) {
            showFitnessHistory()
        } else if(isTrackSessionServiceRunning()) {
            startWorkout(true)
        } else {
            // Starts a fresh session: posts StartSensorData, runs the countdown whose onFinish
            // calls startWorkout(false), and starts the service.
            eventBus.post(StartSensorData())
            countDownTimer.start()
            isCountDownTimerActive = true
            val serviceIntent = Intent(this, TrackRunSessionService::class.java)
            // From API 26, a service started while the app may be in the background must be
            // started with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }

        with(findViewById<ImageButton>(R.id.start_run)) {
            setOnClickListener(this@RunTrackingActivity)
        }

        with(findViewById<ImageButton>(R.id.stop_run)) {
            setOnClickListener(this@RunTrackingActivity)
        }
        with(findViewById<ImageButton>(R.id.lock_button)) {
            setOnClickListener(this@RunTrackingActivity)
        }
        with(findViewById<ImageButton>(R.id.lock_press_button)) {
            setOnClickListener(this@RunTrackingActivity)
        }

        // Runs the lock branch of onClick, so every session opens locked with only status_text and
        // lock_press_button visible.
        findViewById<ImageButton>(R.id.lock_button).performClick()
    }

    override fun onRestart() {
        super.onRestart()
        // The session may have ended while the activity was stopped; if so, go straight to history
        // instead of showing stale values.
        if (!PreferenceManager(this).isRunSessionActive) {
            showFitnessHistory()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the @Subscribe handlers fire only while the
        // activity is started.
        eventBus.register(this)
        if (isCountDownInterrupted) {
            isCountDownInterrupted = false
            isCountDownTimerActive = true
            countDownTimer.start()
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(this, TrackRunSessionService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then registers this
        // activity as the client.
        bindService(intent, this, Context.BIND_AUTO_CREATE)
        registerReceiver(mGpsSwitchStateReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))
        updateLocationText()
    }

    override fun onPause() {
        super.onPause()
        // Detaching the client before unbinding keeps the service from calling back into a paused
        // activity; unbindService pairs with the bindService in every onResume.
        if(trackRunSessionService != null) {
            trackRunSessionService?.unregisterClient()
        }
        unbindService(this)
        unregisterReceiver(mGpsSwitchStateReceiver)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)

        // Cancelling stops further ticks and onFinish, and clearing the flag lets back work again.
        if (isCountDownTimerActive) {
            isCountDownInterrupted = true
        }
        countDownTimer.cancel()
        isCountDownTimerActive = false
    }

    /**
     * Returns true if either the GPS or the network provider is enabled. An exception while
     * querying either provider makes the whole result false, even when the other provider is on.
     */
    fun checkIfLocationServicesEnabled() : Boolean {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var networkEnabled = false
        var gpsEnabled = false
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return (gpsEnabled || networkEnabled)
    }

    /**
     * A pause that runs too long ends the screen the same way as a stopped session.
     */
    @Subscribe
    fun onPauseTimeout(onRunPauseTimeout: OnRunPauseTimeout) {
        showFitnessHistory()
    }

    /**
     * Shows the connection message in place of the fatigue text and switches to the paused
     * controls. It passes true so that no OnRunPaused is posted for a disconnection.
     */
    @Subscribe
    fun onDeviceDisconnected(onDeviceDisconnected : OnDeviceDisconnected) {
        with(findViewById<TextView>(R.id.connection_status_text)) {
            visibility = View.VISIBLE
        }
        with(findViewById<TextView>(R.id.fatigue_status)) {
            visibility = View.GONE
        }
        onPaused(true)
    }

    /**
     * Restores the fatigue text and calls onResumed(true), which posts no OnRunResumed. If the
     * preferences still report the device as disconnected, onResumed only shows a toast and the
     * controls stay paused.
     */
    @Subscribe
    fun onDeviceConnceted(onDeviceConnected : OnDeviceConnected) {
        with(findViewById<TextView>(R.id.connection_status_text)) {
            visibility = View.GONE
        }
        with(findViewById<TextView>(R.id.fatigue_status)) {
            visibility = View.VISIBLE
        }
        onResumed(true)
    }

    /**
     * Counts 3000 ms in 1000 ms ticks. seconds is the remaining time truncated: about 2998 ms
     * gives 2 and shows number_2, about 1995 ms gives 1 and shows number_1, and any other value is
     * only logged.
     */
    var countDownTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(leftTimeInMilliseconds: Long) {
            val seconds = (leftTimeInMilliseconds / 1000).toInt()
            when (seconds) {
                1 -> {
                    changeImageWithImageView(this@RunTrackingActivity,
                        findViewById<ImageView>(R.id.countdown_iv),
                        R.drawable.number_1)
                }
                2 -> {
                    changeImageWithImageView(this@RunTrackingActivity,
                        findViewById<ImageView>(R.id.countdown_iv),
                        R.drawable.number_2)
                }
                else -> {
                    Log.d(TAG, "Seconds Remaining: $seconds secs")
                }
            }
        }

        // The countdown is done, so back is allowed again and the new run is started and
        // announced.
        override fun onFinish() {
            isCountDownTimerActive = false
            startWorkout(false)
        }
    }

    /**
     * Fades v out, swaps the drawable when the fade-out ends, then fades the new image in, so the
     * number change happens while the view is invisible.
     */
    fun changeImageWithImageView(c: Context, v: ImageView, newImage: Int) {
        val animation = AnimationUtils.loadAnimation(c, android.R.anim.fade_out)
        val animIn = AnimationUtils.loadAnimation(c, android.R.anim.fade_in)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                v.setImageResource(newImage)
                animIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}
                })
                v.startAnimation(animIn)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        v.startAnimation(animation)
    }

    /**
     * Swaps the countdown layout for the session layout. OnRunStarted is posted only for a fresh
     * run, so a re-attached session is not announced twice.
     */
    private fun startWorkout(isRunOnGoing: Boolean) {
        findViewById<ConstraintLayout>(R.id.countdown_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.on_session_fragment).visibility = View.VISIBLE
        if (!isRunOnGoing) {
            EventBusManager.instance.eventBus.post(OnRunStarted())
        }
    }

    /**
     * Sorts taps by view id; v!! throws if the view is null. For start_run, a tag other than PAUSE
     * or PLAY does nothing.
     */
    override fun onClick(v: View?) {
        if(v!!.id == findViewById<ImageButton>(R.id.start_run).id) {
            val tag = findViewById<ImageButton>(R.id.start_run).tag
            if(tag == PAUSE) {
                onPaused(false)
            } else if(tag == PLAY) {
                onResumed(false)
            }
        } else if(v.id == findViewById<ImageButton>(R.id.lock_button).id) {
            // Locking hides every control and shows only the status text and the unlock button, so
            // a stray touch cannot pause or stop the run.
            findViewById<ImageButton>(R.id.stop_run).visibility = View.GONE
            findViewById<ImageButton>(R.id.start_run).visibility = View.GONE
            findViewById<ImageButton>(R.id.lock_button).visibility = View.GONE
            findViewById<TextView>(R.id.status_text).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.lock_press_button).visibility = View.VISIBLE

        } else if(v.id == findViewById<ImageButton>(R.id.stop_run).id) {

            // Stopping needs confirmation; YES hands over to onStopClicked, which may show a
            // second dialog about saving.
            val dialog = GenericMessageDialog(
                this,
                "End Session",
                "Do you want to end your Run Session?"
            )

            val cancelButton = dialog.findViewById<TextView>(R.id.cancel)
            val okButton = dialog.findViewById<TextView>(R.id.proceed)

            okButton.text = "YES"
            cancelButton.text = "NO"

            cancelButton.setOnClickListener {
                dialog.dismiss()
            }

            okButton.setOnClickListener {
                onStopClicked()
                dialog.dismiss()
            }

            dialog.show()
        } else if(v.id == findViewById<ImageButton>(R.id.lock_press_button).id) {
            // Unlocking also needs confirmation, so it cannot be triggered by one accidental
            // touch.
            val dialog = GenericMessageDialog(
                this,
                "Unlock",
                "Are you sure, you want to unlock your screen?"
            )
            val cancelButton = dialog.findViewById<TextView>(R.id.cancel)
            val okButton = dialog.findViewById<TextView>(R.id.proceed)

            okButton.text = "YES"
            cancelButton.text = "NO"

            cancelButton.setOnClickListener {
                dialog.dismiss()
            }

            okButton.setOnClickListener {
                onUnlockClicked()
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    /**
     * Shows the play icon, sets tag PLAY and reveals the stop button, so a session can be ended
     * only while paused. OnRunPaused is posted only for a user tap, not for a disconnection.
     */
    private fun onPaused(isDisconnection: Boolean) {
        findViewById<ImageButton>(R.id.start_run).setImageResource(R.drawable.ic_start_run)
        findViewById<ImageButton>(R.id.start_run).tag = PLAY
        findViewById<ImageButton>(R.id.start_run).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.stop_run).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.lock_button).visibility = View.GONE
        findViewById<TextView>(R.id.status_text).visibility = View.GONE
        findViewById<ImageButton>(R.id.lock_press_button).visibility = View.GONE
        if (!isDisconnection) {
            eventBus.post(OnRunPaused())
        }
    }

    /**
     * Resuming requires the stored device-connected flag. It sets tag PAUSE, hides stop and shows
     * the lock button; start_run's visibility is left as it was.
     */
    private fun onResumed(isReconnection: Boolean) {
        if (PreferenceManager(this).isDeviceConnected) {
            with(findViewById<ImageButton>(R.id.start_run)) {
                setImageResource(R.drawable.ic_pause_run)
                tag = PAUSE
            }
            findViewById<ImageButton>(R.id.stop_run).visibility = View.GONE
            findViewById<ImageButton>(R.id.lock_button).visibility = View.VISIBLE
            if (!isReconnection) {
                eventBus.post(OnRunResumed())
            }
        } else {
            Toast.makeText(this, "Device not connected", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Restores the controls to match the start_run tag: stop is shown only when the tag is PLAY
     * (paused), the same rule as onPaused and onResumed.
     */
    private fun onUnlockClicked() {
        if (findViewById<ImageButton>(R.id.start_run).tag.equals(PLAY)) {
            findViewById<ImageButton>(R.id.stop_run).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.stop_run).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.start_run).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.lock_button).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.lock_press_button).visibility = View.GONE
        findViewById<TextView>(R.id.status_text).visibility = View.GONE
    }

    /**
     * Under 200 m the user chooses to save (OnRunEnd(true)) or discard (OnRunEnd(false)). For
     * example, d=0.12 gives 120 m and a dialog, while d=0.25 gives 250 m and an immediate save.
     * Every path ends in showFitnessHistory, which finishes this activity.
     */
    private fun onStopClicked() {
        if(mDistance < TrackRunSessionService.MIN_DISTANCE_TO_BE_CONSIDERED_A_VALID_SESSION_IN_METERS) {
            val dialog = GenericMessageDialog(
                this,
                "Save session",
                "You have covered very less distance. Do you want to save this session?"
            )

            val cancelButton = dialog.findViewById<TextView>(R.id.cancel)
            val okButton = dialog.findViewById<TextView>(R.id.proceed)

            okButton.text = "Save"
            cancelButton.text = "Discard"

            cancelButton.setOnClickListener {
                eventBus.post(OnRunEnd(false))
                showFitnessHistory()
                dialog.dismiss()
            }

            okButton.setOnClickListener {
                eventBus.post(OnRunEnd(true))
                showFitnessHistory()
                dialog.dismiss()
            }

            dialog.show()
        } else {
            eventBus.post(OnRunEnd(true))
            showFitnessHistory()
        }
    }

    override fun onLocationChanged(location: Location) {
    }

    /**
     * Clearing the reference makes onPause skip unregisterClient after the connection is lost.
     */
    override fun onServiceDisconnected(p0: ComponentName?) {
        trackRunSessionService = null
    }

    /**
     * The binder is cast to TrackSessionServiceBinder, which throws for any other binder.
     * Registering first means this activity is already the client when getCurrentValues is called.
     */
    override fun onServiceConnected(p0: ComponentName?, binder: IBinder?) {
        trackRunSessionService = (binder as TrackRunSessionService.TrackSessionServiceBinder).getService()
        trackRunSessionService!!.registerClient(this)
        trackRunSessionService!!.getCurrentValues()
    }

    /**
     * Shows ON only when a location provider is enabled and fine-location permission is granted.
     */
    private fun updateLocationText() {
        findViewById<TextView>(R.id.location_status).text =
            if(checkIfLocationServicesEnabled() && checkIfLocationPermissionExists()) {
                "Location Tracking ON"
            } else {
                "Location Tracking OFF"
            }
    }

    /**
     * The result is read as soon as checkPermission returns, so only a listener call made during
     * that call counts; otherwise the answer stays false.
     */
    private fun checkIfLocationPermissionExists() : Boolean {
        var isPermissionAvailable = false
        PermissionUtils.checkPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : PermissionUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    isPermissionAvailable = false
                }

                override fun onPermissionPreviouslyDenied() {
                    isPermissionAvailable = false
                }

                override fun onPermissionDisabled() {
                    isPermissionAvailable = false
                }

                override fun onPermissionGranted() {
                    isPermissionAvailable = true
                }
            })

        return isPermissionAvailable
    }

    /**
     * Zero is treated as no reading and shown as "-- bpm", so a real value of 0 cannot be shown.
     */
    override fun updateHeartRateInfo(currentHeartRate : Int, maxHeartRate : Int, minHeartRate : Int) {
        if(currentHeartRate != 0)
            findViewById<TextView>(R.id.hr).text = currentHeartRate.toString() + " bpm"
        else
            findViewById<TextView>(R.id.hr).text = "-- bpm"

        if(maxHeartRate != 0)
            findViewById<TextView>(R.id.max_hr).text = maxHeartRate.toString() + " bpm"
        else
            findViewById<TextView>(R.id.max_hr).text = "-- bpm"

        if(minHeartRate != 0)
            findViewById<TextView>(R.id.min_hr).text = minHeartRate.toString() + " bpm"
        else
            findViewById<TextView>(R.id.min_hr).text = "-- bpm"
    }

    /**
     * d is multiplied by 1000 for the stop threshold, and calories use one decimal in the default
     * locale. "#00.000" pads to two integer digits and three decimals: 1.5 shows "01.500".
     */
    override fun updateStepsInfo(s: Int, d: Double, c: Double) {
        mDistance = d*1000

        findViewById<TextView>(R.id.calories).text = String.format("%.1f", c)
        val df = DecimalFormat("#00.000")
        findViewById<TextView>(R.id.distance).text = df.format(d)

    }

    /**
     * dur is split into minutes and seconds with no hour part: 125 shows "02 : 05" and 3725 shows
     * "62 : 05". Views change through runOnUiThread, so the callback may arrive on any thread.
     */
    override fun updateDuration(dur: Int, pac: String) {
        val mins = dur / 60
        val secs = dur % 60
        runOnUiThread {
            val sDuration = String.format("%02d", mins)
            val sSecs = String.format("%02d", secs)
            findViewById<TextView>(R.id.duration).text = "$sDuration : $sSecs"
            findViewById<TextView>(R.id.pace).text = pac
        }
    }

    /**
     * Below 0.4 shows Low, 0.4 up to but not including 0.75 shows Medium, and 0.75 or more shows
     * High. NaN matches none of these and leaves the text unchanged.
     */
    override fun updateFatigue(fatigueLevel: Double) {
        runOnUiThread {
            if (fatigueLevel < 0.4) {
                findViewById<TextView>(R.id.fatigue_status).text = "Fatigue Level - Low"
            } else if (fatigueLevel >= 0.4 && fatigueLevel < 0.75) {
                findViewById<TextView>(R.id.fatigue_status).text = "Fatigue Level - Medium"
            } else if (fatigueLevel >= 0.75) {
                findViewById<TextView>(R.id.fatigue_status).text = "Fatigue Level - High"
            }
        }
    }

    /**
     * Starts two activities as one stack, with the implicit dashboard action underneath and
     * RunHistoryActivity on top, so back from history returns to the dashboard rather than here.
     * finish() then removes this screen.
     */
    private fun showFitnessHistory() {
        val intent0 = Intent()
        intent0.setAction("com.renvaria.android.onr.dashboard")
        val intent1 = Intent(
            this,
            RunHistoryActivity::class.java
        )
        ContextCompat.startActivities(this, arrayOf(intent0, intent1))
        finish()
    }

    /**
     * Looks for the service by class name in the running-services list; from API 26 that list
     * holds only the caller's own services, which still covers this check.
     */
    private fun isTrackSessionServiceRunning() : Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (TrackRunSessionService::class.java.getName() == service.service.className) {
                return true
            }
        }

        return false
    }

    /**
     * Back is ignored during the countdown, so the session being started cannot be abandoned
     * midway.
     */
    override fun onBackPressed() {
        if(!isCountDownTimerActive) {
            super.onBackPressed()
        }
    }

}
