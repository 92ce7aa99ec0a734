/*
 * Runs a foreground Android service that tracks one run session from start to end. Otto bus events
 * start, pause, resume and stop the run, and carry live heart-rate and step readings. A one-second
 * timer advances the clocks, fills per-second buffers and flushes them to the session database
 * once a minute. On race days it also computes fatigue levels and pushes live, alarm and exit
 * messages over an OkHttp WebSocket. Fused location updates and a bound client activity share the
 * service's fields through `RunSessionCallbacks`.
 */
package com.renvaria.android.runtracking.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.widget.Toast

import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.android.runtracking.R
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.runtracking.model.LiveHeartRate
import com.renvaria.android.runtracking.model.LiveSteps
import com.renvaria.android.runtracking.model.OnDeviceConnected
import com.renvaria.android.runtracking.model.OnDeviceDisconnected
import com.renvaria.android.runtracking.model.OnRunEnd
import com.renvaria.android.runtracking.model.OnRunPaused
import com.renvaria.android.runtracking.model.OnRunResumed
import com.renvaria.android.runtracking.model.OnRunStarted
import com.renvaria.android.runtracking.model.WebSocketSendDataRequest
import com.renvaria.android.runtracking.model.WebSocketSendHeaderRequest
import com.renvaria.utils.permissions.PermissionUtils
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.android.runtracking.utils.RunUtils
import com.renvaria.covedb.activitysession.EntityHeartRate
import com.renvaria.covedb.activitysession.EntityLocation
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.EntitySessionActivity
import com.renvaria.covedb.activitysession.model.LocationCodedValues
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.ActivitySession
import com.renvaria.utils.utility.AppUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlin.math.abs
import kotlin.math.roundToInt

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

/**
 * Its lifetime is onCreate, then onStartCommand, then bus events, and it ends itself through
 * endSession. The timer thread and the bus handlers share the fields below. The flushing paths
 * lock on the service instance.
 */
class TrackRunSessionService : Service() {

    /**
     * The bound activity that receives live UI updates. It is null while no client is registered,
     * and every push uses a safe call.
     */
    private var runSessionCallbacks: RunSessionCallbacks? = null
    /**
     * Guards against requesting or removing location updates twice. Only startLocationUpdates and
     * stopLocationUpdates change it.
     */
    private var isLocationUpdatesActive = false
    private lateinit var sessionRepository: SessionRepository


    private val TAG = TrackRunSessionService::class.java.simpleName

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val CHANNEL_ID = "run_session_tracking_service"
    private val notificationId = 2
    private val eventBus: Bus = EventBusManager.instance.eventBus

    private var mBinder: IBinder = TrackSessionServiceBinder()

    /**
     * Steps since the session began. The live counter value minus initialSteps, which
     * onStartCommand reads from preferences.
     */
    private var steps: Int = 0
    private var caloriesBurned = 0.0
    private var initialSteps: Int = 0
    private var distance = 0.0
    /**
     * Distance in meters divided by 1000, kept for the UI callbacks. distance itself stays in
     * meters.
     */
    private var distanceInKm = 0.0
    /**
     * Seconds per kilometer from the latest timer tick. It is stored per second in the pace buffer
     * and saved as the session's avgPace.
     */
    private var paceInSecs: Int = 0
    private var pace = ""
    /**
     * timeElapsed counts only seconds that were not paused. totalTimeElapsed counts every timer
     * tick, so after 10 minutes with 2 paused it holds 480 and 600.
     */
    private var timeElapsed = 0
    private var totalTimeElapsed = 0
    private lateinit var locationCallback: LocationCallback
    /**
     * Session-wide heart-rate extremes. Zero means no reading has arrived yet, so the first
     * reading sets the minimum.
     */
    private var minHeartRate: Int = 0
    private var maxHeartRate: Int = 0
    private var currentHeartRate: Int = 0

    /**
     * Whole minutes of totalTimeElapsed. It is used as the n_minute index of flushed rows.
     */
    private var minutesElapsed: Int = 0
    private var isPaused: Boolean = false
    private var isRaceDay: Boolean = false
    /**
     * Generated once per service instance. Every heart-rate, location and activity row of this run
     * is keyed by it.
     */
    private var sessionId: String = UUID.randomUUID().toString()
    /**
     * Starts at 1 and rises on each resume after a pause, so the rows of each running stretch
     * share one slot value.
     */
    private var slotId: Int = 1
    private var startTime: Long = 0
    /**
     * Time window of the buffered heart-rate samples. Zero means the window is open and the next
     * sample sets the start. insertDataIntoDB resets both to zero.
     */
    private var hrValuesStartTime: Long = 0
    private var hrValuesEndTime: Long = 0
    /**
     * Time window of the location, accuracy, steps and pace buffers. These fill only while not
     * paused, so they track a window separate from the heart-rate one.
     */
    private var otherValuesStartTime: Long = 0
    private var otherValuesEndTime: Long = 0
    /**
     * Per-second buffers for the current minute. insertDataIntoDB copies them into database rows
     * and clears them.
     */
    private var heartRateCodedValues = mutableListOf<Int>()
    private var accuracyCodedValues = mutableListOf<Float>()
    private var stepsCodedValues = mutableListOf<String>()
    private var paceCodedValues = mutableListOf<String>()
    private var locationCodedValues = mutableListOf<LocationCodedValues>()
    /**
     * Exertion heart-rate samples are collected in this list, though no shown code reads or fills
     * it.
     */
    private var hrValuesForExcertion = mutableListOf<Int>()
    /**
     * Heart-rate extremes for the current minute only. They reset to zero after each flush.
     */
    private var minHrInInterval = 0
    private var maxHrInInterval = 0
    /**
     * Cumulative step count at the end of the last flushed minute. Each minute's total is the
     * difference from it.
     */
    private var lastIntervalSteps: Int = 0

    private var checkpointDistance = 250.0


    private lateinit var timer: Timer
    private var isSocketConnected: Boolean = false
    private var latitude = 0.0
    private var longitude = 0.0
    private var altitude = 0.0
    private var accuracy = 0.0f

    /**
     * Most recent fatigue score from checkFatigueLevel. 0.0 means no matching pattern.
     */
    var fatigueLevel = 0.0

    /**
     * One session row is reused for the whole run. onRunStarted inserts it and endSession updates
     * it with the totals.
     */
    private val entitySession = EntitySession()

    private val runSessionSocketListener = RunSessionSocketListener()
    private val client = OkHttpClient()
    /**
     * Live race socket. It stays null unless onStartCommand or openConnectionAndSend opens one.
     */
    var ws: WebSocket? = null
    // The live race socket's URL; the setting runtracker.live.url points it elsewhere (the stand-in server).
    var request = Request.Builder().url(System.getProperty("runtracker.live.url", "https://live.runtracker.example/event/live")).build()

    /**
     * Per-interval rolling inputs for fatigue detection. paceQueue gets one entry per two-minute
     * check, and heartRateExertionQueue gets one level from 1 to 3 per full minute of samples.
     */
    var paceQueue = mutableListOf<Double>()
    var heartRateExertionQueue = mutableListOf<Int>()
    /**
     * Per-second samples collected after the first five race-day minutes. The timer clears them at
     * its analysis points.
     */
    var stepsForFatigueCodedValues = mutableListOf<Int>()
    var heartRateForExertionCodedVAlues = mutableListOf<Int>()


    /**
     * Enters the foreground before any other setup, then subscribes to the bus and prepares the
     * location callback that later requests reuse.
     */
    override fun onCreate() {
        super.onCreate()
        showNotification()
        eventBus.register(this)
        sessionRepository = SessionRepository.getInstance(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult == null) {
                    return
                }
                // Location fields are refreshed only while a client is registered. Fixes arriving
                // with no bound activity leave the last stored position unchanged.
                for (location in locationResult.locations) {
                    if (runSessionCallbacks != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                        altitude = location.altitude
                        accuracy = location.accuracy
                        runSessionCallbacks?.onLocationChanged(location)
                    }
                }
            }
        }
    }

    /**
     * Can run more than once. The step baseline is re-read each time, and location updates are
     * guarded by their flag.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        initialSteps = PreferenceManager(this).initialSteps
        lastIntervalSteps = PreferenceManager(this).initialSteps

        if (!isLocationUpdatesActive && checkIfLocationPermissionExists())
            startLocationUpdates()

        //Open Socket Connection
        if (PreferenceManager(this).raceJoinId != null && PreferenceManager(this).eventId != null) {
            isRaceDay = true
            if (isNetConnected(this)) {
                ws = client.newWebSocket(request, runSessionSocketListener)
            } else {
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Asks the system to restart the service with the same intent if it is killed.
        return START_REDELIVER_INTENT


    }

    /**
     * Every bind returns the same binder, whose getService hands out this instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Stops location updates only if active, and unsubscribes from the bus so no events reach a
     * destroyed service.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isLocationUpdatesActive)
            stopLocationUpdates()
        eventBus.unregister(this)
    }

    /**
     * The activity must implement RunSessionCallbacks. Otherwise the cast throws
     * ClassCastException.
     */
    fun registerClient(activity: Activity) {
        this.runSessionCallbacks = activity as RunSessionCallbacks
    }

    fun unregisterClient() {
        runSessionCallbacks = null

    }


    /**
     * Local binder that gives a bound activity direct access to this service object.
     */
    open inner class TrackSessionServiceBinder : Binder(){
        fun getService(): TrackRunSessionService{
            return this@TrackRunSessionService
        }
    }


    /**
     * UI hooks the service calls with live values. They are called from location, bus and timer
     * threads.
     */
    interface RunSessionCallbacks {
        fun onLocationChanged(location: Location)
        fun updateHeartRateInfo(currentHeartRate: Int, maxHeartRate: Int, minHeartRate: Int)
        fun updateStepsInfo(steps: Int, distance: Double, caloriesBurned: Double)
        fun updateDuration(duration: Int, pace: String)
        fun updateFatigue(fatigueLevel: Double)
    }


    /**
     * The partial minute is flushed before isPaused is set. That way its heart-rate slot has no
     * "-R" suffix, and its location and activity rows are still written.
     */
    @Subscribe
    fun onRunPaused(onRunPaused: OnRunPaused?) {
        if (isLocationUpdatesActive)
            stopLocationUpdates()
        insertDataIntoDB(minutesElapsed)
        isPaused = true
    }

    /**
     * slotId rises only when coming out of a real pause. A resume while already running, such as
     * from a device reconnect, keeps the slot.
     */
    @Subscribe
    fun onRunResumed(onRunResumed: OnRunResumed?) {
        if (!isLocationUpdatesActive && checkIfLocationPermissionExists())
            startLocationUpdates()

        if (isPaused) slotId++
        isPaused = false

    }


    @Subscribe
    fun onHeartRateReceived(liveHeartRate: LiveHeartRate) {
        // The reading is taken as an absolute value. It updates both the session-wide and the
        // current-minute extremes, where zero means unset.
        currentHeartRate = abs(liveHeartRate.value)

        if (minHeartRate == 0) {
            minHeartRate = currentHeartRate
        }

        if (currentHeartRate > maxHeartRate)
            maxHeartRate = currentHeartRate

        if (currentHeartRate < minHeartRate)
            minHeartRate = currentHeartRate

        if (minHrInInterval == 0)
            minHrInInterval = currentHeartRate

        if (currentHeartRate > maxHrInInterval)
            maxHrInInterval = currentHeartRate

        if (currentHeartRate < minHrInInterval)
            minHrInInterval = currentHeartRate


        runSessionCallbacks?.updateHeartRateInfo(currentHeartRate, maxHeartRate, minHeartRate)
    }

    @Subscribe
    fun onStepsReceived(liveSteps: LiveSteps) {
        val preferenceManager = PreferenceManager(this)

        steps = liveSteps.value - initialSteps

        val userWeight = preferenceManager.weight
        val userStride = preferenceManager.stride

        // Calories are scaled by 0.7 of the stored weight, converted by 2.20462, and divided by
        // 160934 over the stride.
        val weightinKG = userWeight * 0.7
        val weightinlbs = weightinKG * 2.20462
        val distanceCal = 160934 / userStride
        caloriesBurned = steps * weightinlbs / distanceCal

        // Stride is divided by 100 here, so steps times stride gives meters. For example 1000
        // steps at stride 80 gives 800 m, or 0.8 km.
        distance = (userStride * steps).toDouble() / 100
        distanceInKm = distance / 1000

        runSessionCallbacks?.updateStepsInfo(steps, distanceInKm, caloriesBurned)
    }


    @Subscribe
    fun onRunStarted(onRunStarted: OnRunStarted) {
        entitySession.session_id = sessionId
        startTime = System.currentTimeMillis()
        entitySession.sessionStartDate = getSeverTime(startTime)
        if (hrValuesStartTime == 0.toLong()) hrValuesStartTime = System.currentTimeMillis()
        if (otherValuesStartTime == 0.toLong()) otherValuesStartTime = System.currentTimeMillis()
        hrValuesEndTime = System.currentTimeMillis()
        otherValuesEndTime = System.currentTimeMillis()

        sessionRepository.insertSessionData(entitySession)

        heartRateCodedValues.add(currentHeartRate)
        accuracyCodedValues.add(accuracy)
        locationCodedValues.add(LocationCodedValues(latitude, longitude, altitude))
        stepsCodedValues.add(steps.toString())
        paceCodedValues.add(paceInSecs.toString())

        startTimer()
    }

    /**
     * A sensor connecting or disconnecting is treated like a user resume or pause.
     */
    @Subscribe
    fun onDeviceConnected(onDeviceConnected: OnDeviceConnected) {
        onRunResumed(null)

    }

    @Subscribe
    fun onDeviceDisconnected(onDeviceDisconnected: OnDeviceDisconnected) {
        onRunPaused(null)

    }


    @Subscribe
    fun onRunStopped(onRunEnd: OnRunEnd?) {
        endSession(onRunEnd!!.isSaveSession)
    }

    /**
     * Cancels the timer first so no tick flushes while the final totals are written. The outcome
     * depends on isSaveSession: the saved path writes totals and a timeline entry, and the other
     * path invalidates the session.
     */
    private fun endSession(isSaveSession: Boolean) {
        PreferenceManager(this).isRunSessionActive = false
        stopTimer()
        if (isSaveSession) {
            insertDataIntoDB(minutesElapsed)

            entitySession.session_id = sessionId.toString()
            entitySession.minHr = minHeartRate
            entitySession.maxHr = maxHeartRate
            entitySession.date = getDate(startTime)
            entitySession.sessionStartDate = getSeverTime(startTime)
            entitySession.avgPace = paceInSecs
            entitySession.totalSteps = steps
            entitySession.totalCalories = caloriesBurned
            entitySession.totalDistance = distance
            entitySession.totalDuration = timeElapsed
            entitySession.total_walk_steps = steps
            entitySession.total_walk_calories = caloriesBurned
            entitySession.total_walk_distance = distance

            if (isRaceDay) {
                entitySession.race_join_id = PreferenceManager(this).raceJoinId
                entitySession.event_id = PreferenceManager(this).eventId
            }

            entitySession.sessionEndDate = getSeverTime(System.currentTimeMillis())

            // Average pace over running time. For example 1500 s over 5000 m is 5 km, which gives
            // 300 s/km and "5'0''". Seconds are not zero-padded here, unlike the timer's display.
            var avgPaceStr = "--'--''"
            val distanceInKm = distance.toFloat() / 1000
            if (distanceInKm != 0.0f) {
                val avgPace = (timeElapsed / distanceInKm).toInt()
                val mins = avgPace / 60
                val sec = avgPace % 60
                avgPaceStr = if (mins <= 0) "--'--''" else if (mins >= 99) "99'99''" else "$mins'$sec''"
            }
            // Adds a timeline entry dated today with distance, duration and the pace text, linked
            // by sessionId.
            val itsTimelineData = TimeLineData(System.currentTimeMillis(), AppUtils.formatDate(Date(), "yyyy-MM-dd"), TimeLineDataType.ACTIVITY_SESSION.toString())
            val activitySession = ActivitySession()
            activitySession.distance = distance
            activitySession.duration = timeElapsed
            activitySession.pace = avgPaceStr
            activitySession.sessionId = sessionId.toString()
            itsTimelineData.activitySession = activitySession
            TimeLineRepository.getInstance(this).insertTimeLineData(itsTimelineData)

            sessionRepository.updateSessionData(entitySession)

        } else {
            Toast.makeText(this, "Session discarded.", Toast.LENGTH_SHORT).show()
            sessionRepository.invalidateSession(sessionId)
        }
        // The race exit message goes on the open socket, or through a fresh connection when the
        // flag is false. The finally block clears the race ids even if sending throws, so a later
        // start is not treated as race day.
        if (isRaceDay && isNetConnected(this)) {
            try {
                try {
                    if (ws != null) {
                        val preferenceManager = PreferenceManager(this)

                        val data = WebSocketSendDataRequest.Data(
                            preferenceManager.raceJoinId,
                            preferenceManager.eventId,
                            totalTimeElapsed,
                            WebSocketSendDataRequest.Data.Location(latitude, longitude),
                            currentHeartRate,
                            steps,
                            distance.roundToInt(),
                            caloriesBurned.toFloat(),
                            isPaused
                        )

                        val webSocketSendDataRequest =
                            WebSocketSendDataRequest("MRA_USR_EXIT", data)

                        Log.d(TAG, "Socket SendDataRequest -> " + Gson().toJson(webSocketSendDataRequest))

                        if (isSocketConnected) {
                            ws!!.send(Gson().toJson(webSocketSendDataRequest))
                            ws!!.close(1000, "Closing")
                        } else
                            openConnectionAndSend(webSocketSendDataRequest, true)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                PreferenceManager(this).raceJoinId = null
                PreferenceManager(this).eventId = null
            }
        }

        // Removes the notification and ends the service after every path.
        stopForeground(true);
        stopSelf()


    }

    private fun getDate(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(time))
    }

    /**
     * Ticks every second with no initial delay. Each tick locks on the service instance, the same
     * monitor insertDataIntoDB uses, so a tick and a pause or stop flush never interleave.
     */
    private fun startTimer() {
        timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() { synchronized(this@TrackRunSessionService) {
                totalTimeElapsed++
                if (!isPaused) {
                    timeElapsed++
                }
                minutesElapsed = totalTimeElapsed / 60
                Log.d(TAG, "Mins $minutesElapsed")
                Log.e(TAG, "Secs $totalTimeElapsed")

                pace = if (distance != 0.0) {
                    // Worked example: 600 running seconds over 2000 m gives 300 s per km, shown as
                    // 5'00''.
                    paceInSecs = (timeElapsed / (distance / 1000)).toInt()
                    val mins = paceInSecs / 60
                    val sec = paceInSecs % 60
                    if (mins <= 0) "--'--''" else if (mins >= 99) "99'99''" else mins.toString() + "'" + String.format("%02d", sec) + "''"
                } else {
                    "--'--''"
                }


                // Fatigue work starts after 300 seconds. The 120-second case is checked first
                // because its multiples are also multiples of 60. Every second samples data, each
                // minute adds an exertion level, and every two minutes also adds a pace entry.
                if (isRaceDay && totalTimeElapsed > 300) {
                    when {
                        totalTimeElapsed % 120 == 0 -> {
                            /* Checking every 2 minutes */
                            addValueForCalculation()
                            calculateHeartRateExertion()
                            calculatePace()
                            checkFatigueLevel()

                            stepsForFatigueCodedValues.clear()
                            heartRateForExertionCodedVAlues.clear()

                        }
                        totalTimeElapsed % 60 == 0 -> {
                            /* Checking on the minutes in between */
                            addValueForCalculation()
                            calculateHeartRateExertion()
                            checkFatigueLevel()
                            heartRateForExertionCodedVAlues.clear()
                        }
                        else -> {
                            addValueForCalculation()
                        }
                    }
                }

                // On whole minutes the previous minute's buffers are flushed with index
                // minutesElapsed - 1. This second's sample then starts the new buffer, and the
                // checks below skip it so it is not added twice.
                if (totalTimeElapsed % 60 == 0) {
                    //Insert data into the database every minute
                    insertDataIntoDB(minutesElapsed - 1)



                    if (hrValuesStartTime == 0.toLong()) hrValuesStartTime = System.currentTimeMillis()
                    hrValuesEndTime = System.currentTimeMillis()
                    heartRateCodedValues.add(currentHeartRate)

                    if (!isPaused) {
                        if (otherValuesStartTime == 0.toLong()) otherValuesStartTime = System.currentTimeMillis()
                        otherValuesEndTime = System.currentTimeMillis()
                        accuracyCodedValues.add(accuracy)
                        locationCodedValues.add(LocationCodedValues(latitude, longitude, altitude))
                        stepsCodedValues.add(steps.toString())
                        paceCodedValues.add(paceInSecs.toString())
                    }
                }

                // On other seconds the heart rate is buffered even while paused. The location,
                // accuracy, steps and pace samples are buffered only while running.
                if (hrValuesStartTime == 0.toLong()) hrValuesStartTime = System.currentTimeMillis()
                hrValuesEndTime = System.currentTimeMillis()
                if (totalTimeElapsed % 60 != 0) heartRateCodedValues.add(currentHeartRate)

                if (!isPaused && totalTimeElapsed % 60 != 0) {

                    if (otherValuesStartTime == 0.toLong()) otherValuesStartTime = System.currentTimeMillis()
                    otherValuesEndTime = System.currentTimeMillis()
                    accuracyCodedValues.add(accuracy)
                    locationCodedValues.add(LocationCodedValues(latitude, longitude, altitude))
                    stepsCodedValues.add(steps.toString())
                    paceCodedValues.add(paceInSecs.toString())

                }

                // Pushes running time, not total time, with the pace text to the bound client each
                // second.
                runSessionCallbacks?.updateDuration(timeElapsed, pace)
            } }

            // Uses the last three exertion levels alone when paused or with fewer than three pace
            // entries. Otherwise it combines them with a strictly falling pace. Exceptions are
            // caught so a bad check never stops the timer.
            private fun checkFatigueLevel() {

                try {
                    if (totalTimeElapsed > 300) { //5 Minutes
                        if ((isPaused || paceQueue.size < 3) && heartRateExertionQueue.size >= 3) {

                            // Heart rate exertion only
                            heartRateExertionQueue.takeLast(3).also {
                                // Maps the last three levels, oldest first, to a fatigue score.
                                // For example [1,2,3] gives 0.5 and [3,3,3] gives 0.75. Any other
                                // window ending in 3 with no 1 in its first two, such as [3,2,3],
                                // gives 0.25, and everything else gives 0.0 without an alarm.
                                if (it[0] == 1 && it[1] == 2 && it[2] == 2) {
                                    createAlarm(0.4)
                                    fatigueLevel = 0.4
                                } else if (it[0] == 1 && it[1] == 2 && it[2] == 3) {
                                    createAlarm(0.5)
                                    fatigueLevel = 0.5
                                } else if (it[0] == 1 && it[1] == 3 && it[2] == 3) {
                                    createAlarm(0.6)
                                    fatigueLevel = 0.6
                                } else if (it[0] == 2 && it[1] == 2 && it[2] == 2) {
                                    createAlarm(0.5)
                                    fatigueLevel = 0.5
                                } else if (it[0] == 2 && it[1] == 2 && it[2] == 3) {
                                    createAlarm(0.55)
                                    fatigueLevel = 0.55
                                } else if (it[0] == 2 && it[1] == 3 && it[2] == 3) {
                                    createAlarm(0.65)
                                    fatigueLevel = 0.65
                                } else if (it[0] == 3 && it[1] == 3 && it[2] == 3) {
                                    createAlarm(0.75)
                                    fatigueLevel = 0.75
                                } else if (it[0] != 1 && it[1] != 1 && it[2] == 3) {
                                    createAlarm(0.25)
                                    fatigueLevel = 0.25
                                } else {

                                    fatigueLevel = 0.0
                                }
                                runSessionCallbacks?.updateFatigue(fatigueLevel)
                            }

                        } else if (!isPaused && paceQueue.size >= 3) {
                            // Heart rate exertion combined with a falling pace
                            var conditionRHR = heartRateExertionQueue.takeLast(3)
                            var conditionPace = paceQueue.takeLast(3)

                            // Needs three strictly falling pace entries. For 120, 110 and 100,
                            // fatigueMark is (20 / 100) * 100 = 20, which falls in the 15-to-25
                            // band, so an exertion window of [3,3,3] scores 0.80. In the two upper
                            // bands a window without a listed pattern leaves fatigueLevel
                            // unchanged.
                            if (conditionPace[0] > conditionPace[1] && conditionPace[1] > conditionPace[2]) {
                                val fatigueMark = ((conditionPace[0] - conditionPace[2]) / conditionPace[2]) * 100
                                if ((conditionPace[0] - conditionPace[2]) / 100 * 100 >= 15 && fatigueMark < 25) {

                                    if (conditionRHR[0] == 1 && conditionRHR[1] == 3 && conditionRHR[2] == 3) {
                                        createAlarm(0.65)
                                        fatigueLevel = 0.65
                                    } else if (conditionRHR[0] == 2 && conditionRHR[1] == 3 && conditionRHR[2] == 3) {
                                        createAlarm(0.70)
                                        fatigueLevel = 0.70
                                    } else if (conditionRHR[0] == 3 && conditionRHR[1] == 3 && conditionRHR[2] == 3) {
                                        createAlarm(0.80)
                                        fatigueLevel = 0.80
                                    }

                                } else if (fatigueMark >= 25) {

                                    if (conditionRHR[0] == 1 && conditionRHR[1] == 3 && conditionRHR[2] == 3) {
                                        createAlarm(0.75)
                                        fatigueLevel = 0.75
                                    } else if (conditionRHR[0] == 2 && conditionRHR[1] == 3 && conditionRHR[2] == 3) {
                                        createAlarm(0.80)
                                        fatigueLevel = 0.80
                                    } else if (conditionRHR[0] == 3 && conditionRHR[1] == 3 && conditionRHR[2] == 3) {
                                        createAlarm(0.9)
                                        fatigueLevel = 0.9
                                    }
                                } else {
                                    fatigueLevel = 0.0
                                }
                                runSessionCallbacks?.updateFatigue(fatigueLevel)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Adds a pace entry only when at least 120 running step samples exist. The samples are
            // cleared after every running call.
            private fun calculatePace() {
                try {
                    if (!isPaused) {
                        if (stepsForFatigueCodedValues.size >= 120) {
                            // Steps over the window become meters through the stride divided by
                            // 100. They are then divided by the whole minutes of samples. For
                            // example 240 steps at stride 80 over 120 samples gives 192 m / 2,
                            // which is 96 m per minute.
                            val stepsIn2Min = stepsForFatigueCodedValues.last() - stepsForFatigueCodedValues.first()
                            val distanceCoved = PreferenceManager(this@TrackRunSessionService).stride.toDouble() * stepsIn2Min / 100
                            val pace = (stepsForFatigueCodedValues.size / 60).toDouble()
                            paceQueue.add(distanceCoved / pace)
                        }
                        stepsForFatigueCodedValues.clear()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // Needs a full minute of at least 60 samples. The average is divided by 220 minus the
            // stored age, then bucketed. For example age 30 and average 162 gives 162 / 190 ≈
            // 0.85, which is level 2. Below 0.8 is level 1, and 0.9 and up is level 3.
            private fun calculateHeartRateExertion() {

                try {
                    if (heartRateForExertionCodedVAlues.size >= 60) {
                        val exertion =
                            (heartRateForExertionCodedVAlues.average() / (220 - PreferenceManager(this@TrackRunSessionService).age))
                        heartRateExertionQueue.add(
                            when {
                                exertion < 0.8 -> {
                                    1
                                }
                                exertion >= 0.8 && exertion < 0.9 -> {
                                    2
                                }
                                else -> {
                                    3
                                }
                            }
                        )
                        heartRateForExertionCodedVAlues.clear()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // Pausing clears the step samples and the pace history, so pace-based fatigue needs
            // three fresh two-minute windows after resuming. Heart rate is still sampled.
            private fun addValueForCalculation() {
                if (!isPaused) {
                    stepsForFatigueCodedValues.add(steps)
                    heartRateForExertionCodedVAlues.add(currentHeartRate)
                } else {
                    stepsForFatigueCodedValues.clear()
                    paceQueue.clear()
                    heartRateForExertionCodedVAlues.add(currentHeartRate)
                }
            }
        }, 0, 1000L)
    }


    /**
     * Sends a fatigue alarm with the position and current heart rate. It uses the open socket when
     * the flag says connected, otherwise it reconnects. Nothing is sent without a network or
     * before a socket exists.
     */
    private fun createAlarm(fatigueLevel: Double) {
        if (ws != null && isNetConnected(this)) {
            val preferenceManager = PreferenceManager(this)
            val data = WebSocketSendDataRequest.Data(
                preferenceManager.raceJoinId,
                preferenceManager.eventId,
                "FATIGUE",
                WebSocketSendDataRequest.Data.Location(latitude, longitude),
                currentHeartRate,
                fatigueLevel
            )

            val webSocketSendDataRequest =
                WebSocketSendDataRequest("MRA_USR_ALARM", data)

            Log.d(TAG, "Socket SendDataRequest -> " + Gson().toJson(webSocketSendDataRequest))

            if (isSocketConnected)
                ws!!.send(Gson().toJson(webSocketSendDataRequest))
            else
                openConnectionAndSend(webSocketSendDataRequest)
        }
    }


    /**
     * The timer is lateinit and exists only after onRunStarted, so the check keeps a stop before
     * start from throwing.
     */
    private fun stopTimer() {
        if (this::timer.isInitialized) {
            timer.cancel()
        }
    }

    @Synchronized
    private fun insertDataIntoDB(nMinutes: Int) {

        val currentTime = System.currentTimeMillis()

        val entityHeartRate = EntityHeartRate()
        entityHeartRate.ses_id = sessionId
        entityHeartRate.startTime = getSeverTime(hrValuesStartTime)
        entityHeartRate.endTime = getSeverTime(hrValuesEndTime)
        entityHeartRate.timestamp = currentTime.toString()
        entityHeartRate.minHr = minHrInInterval.toString()
        entityHeartRate.maxHr = maxHrInInterval.toString()
        entityHeartRate.codedValues.addAll(heartRateCodedValues)
        // The average heart rate uses integer division before the conversion, so 150 and 151
        // average to 150.0. An empty buffer gives 0.0.
        val avgHr = heartRateCodedValues.sum()
        val averageHeartRate = if (heartRateCodedValues.size > 0) (avgHr / heartRateCodedValues.size)
            .toDouble() else 0.toDouble()
        entityHeartRate.exertion = averageHeartRate / (220 - PreferenceManager(this).age)

        entityHeartRate.n_minute = nMinutes
        // A heart-rate row flushed while paused gets the "-R" suffix on its slot. Location and
        // activity rows are skipped entirely while paused, and their buffers keep their contents.
        if (isPaused) {
            entityHeartRate.slotId = "$slotId-R"
        } else {
            entityHeartRate.slotId = slotId.toString()
        }

        sessionRepository.insertHeartRateData(entityHeartRate)
        hrValuesStartTime = 0
        hrValuesEndTime = 0
        heartRateCodedValues.clear()
        minHrInInterval = 0
        maxHrInInterval = 0


        if (!isPaused) {

            val entityLocation = EntityLocation()
            entityLocation.ses_id = sessionId
            entityLocation.startTime = getSeverTime(otherValuesStartTime)
            entityLocation.endTime = getSeverTime(otherValuesEndTime)
            entityLocation.slotId = slotId.toString()
            entityLocation.time_stamp = currentTime.toString()
            entityLocation.n_minute = nMinutes

            entityLocation.logs.addAll(locationCodedValues)
            entityLocation.accuracy_coded_values.addAll(accuracyCodedValues)

            sessionRepository.insertLocationData(entityLocation)

            accuracyCodedValues.clear()
            locationCodedValues.clear()

            val entitySessionActivity = EntitySessionActivity()
            entitySessionActivity.ses_id = sessionId.toString()
            entitySessionActivity.timestamp = currentTime.toString()
            entitySessionActivity.n_minute = nMinutes
            entitySessionActivity.startTime = getSeverTime(otherValuesStartTime)
            entitySessionActivity.endTime = getSeverTime(otherValuesEndTime)
            entitySessionActivity.slotId = slotId.toString()
            entitySessionActivity.walk_steps_coded_values.addAll(stepsCodedValues)
            entitySessionActivity.pace_coded_value.addAll(paceCodedValues)
            // For minute 0 the last cumulative sample is the minute's total. Later minutes
            // subtract lastIntervalSteps, so 500 then a last sample of 620 gives 120. An empty
            // buffer gives 0 and also resets lastIntervalSteps to 0.
            val totalSteps = if (nMinutes == 0 && stepsCodedValues.size > 0)
                stepsCodedValues[stepsCodedValues.size - 1]
                    .toInt() else if (stepsCodedValues.size > 0) stepsCodedValues[stepsCodedValues.size - 1].toInt() - lastIntervalSteps else 0
            entitySessionActivity.totalSteps = totalSteps
            lastIntervalSteps =
                if (stepsCodedValues.size > 0) stepsCodedValues[stepsCodedValues.size - 1].toInt() else 0
            // Stride is truncated to Int and the meters use integer division by 100, then divided
            // by 1000.0 for kilometers. That is scaled by 3600 over the sample count. For example
            // 120 steps at stride 80 gives 96 m, then 0.096 km, and with 60 samples 0.096 * 3600 /
            // 60 = 5.76.
            entitySessionActivity.pacePerKm = if (totalSteps == 0) 0.toDouble() else
                totalSteps * PreferenceManager(this).stride
                    .toInt() / 100 / 1000
                    .toDouble() * 3600 / stepsCodedValues.size

            sessionRepository.insertSessionActivityData(entitySessionActivity)

            otherValuesStartTime = 0
            otherValuesEndTime = 0
            stepsCodedValues.clear()
            paceCodedValues.clear()
        }

        // Each flush on race day also sends a live update with totals, position and pause state.
        // Any send failure is caught so the database writes above still stand.
        if (isRaceDay && isNetConnected(this)) {
            try {
                if (ws != null) {
                    val preferenceManager = PreferenceManager(this)

                    val data = WebSocketSendDataRequest.Data(
                        preferenceManager.raceJoinId,
                        preferenceManager.eventId,
                        totalTimeElapsed,
                        WebSocketSendDataRequest.Data.Location(latitude, longitude),
                        currentHeartRate,
                        steps,
                        distance.roundToInt(),
                        caloriesBurned.toFloat(),
                        isPaused
                    )

                    val webSocketSendDataRequest =
                        WebSocketSendDataRequest("MRA_USR_LIVE", data)

                    Log.d(TAG, "Socket SendDataRequest -> " + Gson().toJson(webSocketSendDataRequest))

                    if (isSocketConnected)
                        ws!!.send(Gson().toJson(webSocketSendDataRequest))
                    else
                        openConnectionAndSend(webSocketSendDataRequest)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces any existing socket with a new one. It sends the headers before the payload, and
     * for an exit message it retypes the payload and closes the new socket after sending.
     */
    private fun openConnectionAndSend(
        webSocketSendDataRequest: WebSocketSendDataRequest,
        isCloseConnection: Boolean = false
    ) {
        ws?.close(1000, "Closing")
        ws = client.newWebSocket(request, runSessionSocketListener)
        if (ws != null) {
            sendHeaders()
            if (isCloseConnection) webSocketSendDataRequest.resType = "MRA_USR_EXIT"
            ws!!.send(Gson().toJson(webSocketSendDataRequest))
        }
        if (isCloseConnection) {
            if (ws != null) ws!!.close(1000, "Closing")
        }
    }

    private fun sendHeaders() {
        // Two preference sources are used: the app's own manager for the API key, and a shared
        // singleton for the device agent and its session id. The local sessionId here shadows the
        // run's field.
        val preferenceManager = com.renvaria.coveaccess.prefs.PreferenceManager.getInstance()

        val timeZone = RunUtils.getCurrentTimezone()
        val adapterVersion = 1
        val authToken = PreferenceManager(this).apiKey
        val userAgent = RunUtils.getUserAgent(this)
        val deviceAgent = preferenceManager.deviceAgent
        val sessionId = preferenceManager.sessionId

        val headerData = WebSocketSendHeaderRequest.Data(
            timeZone,
            adapterVersion,
            authToken,
            userAgent,
            deviceAgent,
            sessionId
        )

        val webSocketSendHeaderRequest = WebSocketSendHeaderRequest("#HEADERS", headerData)

        Log.d(TAG, "Socket SendHeaderRequest")


        // Headers are sent only while a network is reported. The socket's onOpen also sends them.
        if (ws != null) {
            if (isNetConnected(this))
                ws!!.send(Gson().toJson(webSocketSendHeaderRequest))
        }

    }

    /**
     * Called from onCreate so the service becomes foreground at once. Tapping the notification
     * opens the tracking activity in a cleared, new task.
     */
    fun showNotification() {
        val notificationIntent = Intent(this, RunTrackingActivity::class.java)
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0)
        val builder: NotificationCompat.Builder
        // From Android O a channel must exist before the builder can use its id. Older versions
        // use the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setChannelId(CHANNEL_ID)
        } else {
            builder = NotificationCompat.Builder(this)
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("One North Run")
            .setContentText("Session tracking service is running in background")
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MIN)
        startForeground(notificationId, builder.build())
    }


    /**
     * Creating a channel that already exists has no effect, so calling this on every onCreate is
     * harmless.
     */
    private fun createNotificationChannel() {
        /*Create Notification channel for Android Oreo and above*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.run_session_service_channel)
            val description = getString(R.string.run_session_channel_description)
            val importance = NotificationManager.IMPORTANCE_MIN
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Formats in the device's default time zone without an offset. For example a start at 7:05:09
     * in the morning becomes "…T07:05:09".
     */
    fun getSeverTime(timeStamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return sdf.format(Date(timeStamp))
    }


    /**
     * OkHttp calls these methods on its own threads. They keep isSocketConnected current, which
     * decides between sending directly and reconnecting.
     */
    inner class RunSessionSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)

            val preferenceManager = com.renvaria.coveaccess.prefs.PreferenceManager.getInstance()

            val timeZone = RunUtils.getCurrentTimezone()
            val adapterVersion = 1
            val authToken = PreferenceManager(this@TrackRunSessionService).apiKey
            val userAgent = RunUtils.getUserAgent(this@TrackRunSessionService)
            val deviceAgent = preferenceManager.deviceAgent
            val sessionId = preferenceManager.sessionId

            val headerData = WebSocketSendHeaderRequest.Data(
                timeZone,
                adapterVersion,
                authToken,
                userAgent,
                deviceAgent,
                sessionId
            )

            val webSocketSendHeaderRequest = WebSocketSendHeaderRequest("#HEADERS", headerData)

            Log.d(TAG, "Socket SendHeaderRequest")


            // Marks the socket usable before sending headers, so sends during this callback take
            // the direct path.
            isSocketConnected = true
            webSocket.send(Gson().toJson(webSocketSendHeaderRequest))


        }

        /**
         * A failed socket is marked unusable, and the next send reconnects through
         * openConnectionAndSend.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)

            Log.d(TAG, "Socket Failure -> " + t.message + " " + response)


            isSocketConnected = false
        }

        /**
         * Only logs. isSocketConnected stays true until onClosed or onFailure arrives.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Log.d(TAG, "Socket Closing")

        }


        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Log.d(TAG, "Socket -> onMessage : $text")
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            Log.d(TAG, "Socket -> onMessage : $bytes")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)

            Log.d(TAG, "Socket Closed")

            isSocketConnected = false

        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (!checkIfLocationPermissionExists())
            return

        isLocationUpdatesActive = true
        val mLocationRequest = LocationRequest().apply {
            interval = 5000L
            fastestInterval = 2500L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null)
    }

    private fun stopLocationUpdates() {
        isLocationUpdatesActive = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Pushes the current heart-rate, step and duration values to the client at once, so a newly
     * bound activity need not wait for the next event or tick.
     */
    fun getCurrentValues() {
        runSessionCallbacks?.updateHeartRateInfo(currentHeartRate, maxHeartRate, minHeartRate)
        runSessionCallbacks?.updateStepsInfo(steps, distanceInKm, caloriesBurned)
        runSessionCallbacks?.updateDuration(timeElapsed, pace)
    }


    /**
     * The result is true only if the granted callback runs before this method returns. Every other
     * listener outcome leaves it false.
     */
    private fun checkIfLocationPermissionExists(): Boolean {
        var isPermissionAvailable = false

        PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionUtils.PermissionAskListener{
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

    @SuppressLint("MissingPermission")
    fun isNetConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
    }

    companion object {
        const val MIN_DISTANCE_TO_BE_CONSIDERED_A_VALID_SESSION_IN_METERS = 200
    }
}
