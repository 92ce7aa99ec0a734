/*
 * Hosts the app's main screen: a bottom bar of five tabs (home, buddies, run, rank, more) whose
 * handlers recolour the tab icons and labels and swap one fragment into the single container. On
 * creation it may jump straight to the run screen when the launching intent carries a target,
 * checks the store page for a different version, and registers the push token with the server. On
 * every resume it makes sure a walking goal exists and writes today's preparation-plan reminder to
 * the timeline. While started it is registered on the shared event bus, so step readings and
 * device connection changes arrive through its @Subscribe methods; step readings start fitness
 * sync services and are forwarded to whichever run or marathon fragment is showing.
 */
package com.renvaria.android.onr.ui.activity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.fitnessbuddies.fragments.FitnessBuddiesFragment
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.BleCommand
import com.renvaria.android.onr.bluetooth.BleCommandType
import com.renvaria.android.onr.bluetooth.model.ConnectionStatus
import com.renvaria.android.onr.bluetooth.model.DeviceConnectionState
import com.renvaria.android.onr.bluetooth.model.PedometerData
import com.renvaria.android.onr.firebaseservices.services.UploadFcmRegIdToServer
import com.renvaria.android.onr.fitness.FitnessSyncService
import com.renvaria.android.onr.ui.dialogfragments.GenericDoublePageHelplerDialogFragment
import com.renvaria.android.onr.ui.dialogfragments.GenericSinglePageHelperDialogFragment
import com.renvaria.android.onr.ui.fragments.HomeFragment
import com.renvaria.android.onr.ui.fragments.MarathonFragment
import com.renvaria.android.onr.ui.fragments.MarathonOnStepsReceivedListener
import com.renvaria.android.onr.ui.fragments.MoreFragment
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.SessionActivityType
import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog
import com.renvaria.android.runtracking.fragments.OnStepsReceivedListener
import com.renvaria.android.runtracking.fragments.RunFragment
import com.renvaria.android.runtracking.services.SessionDataSyncService
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveEvents
import com.renvaria.coveaccess.CoveFitness
import com.renvaria.coveaccess.CoveRunTracking
import com.renvaria.coveaccess.events.GetEventResponse
import com.renvaria.coveaccess.fitness.ActivityBaseUnit
import com.renvaria.coveaccess.fitness.ActivityType
import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalRequest
import com.renvaria.coveaccess.fitness.model.CreateFitnessGoalResponse
import com.renvaria.coveaccess.fitness.model.GetFitnessGoalResponse
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel
import com.renvaria.coveaccess.leaderboard.model.MyRankModel
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.runsession.PostSessionDataRequest
import com.renvaria.coveaccess.runsession.PostSessionDataResponse
import com.renvaria.coveaccess.runsession.common.OtherParams
import com.renvaria.coveaccess.runsession.common.Target
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.SessionType
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.RunRemainder
import com.renvaria.leaderboard.callbacks.OnAddressSelectClick
import com.renvaria.leaderboard.callbacks.OnLocationClick
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils
import com.renvaria.leaderboard.views.fragment.AddressFragment
import com.renvaria.leaderboard.views.fragment.BadgesHomeFragment
import com.renvaria.leaderboard.views.fragment.LeaderboardOnboardFragment
import com.renvaria.leaderboard.views.fragment.NoBadgesFragment
import com.renvaria.utils.utility.AppUtils
import com.example.covepreferences.UserDataManager
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.activity_dashboard.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.jsoup.Jsoup

/**
 * Implements the start-button, card-click and location callbacks so fragments placed in the
 * container can switch tabs or request a device read without touching the activity's views.
 */
class DashboardActivity : AppCompatActivity(), RunFragment.StartButtonClickedListener, OnLocationClick, HomeFragment.LastActivityCardClickedListener, HomeFragment.PreparationPlanCardClickedListener, OnAddressSelectClick, MarathonFragment.MarathonStartButtonClickedListener {


    val TAG = DashboardActivity::class.java.simpleName

    /**
     * Assigned in onCreate after homeClicked has run; the session upload observer reads it, so
     * getUnUploadedSessionData must not be called before onCreate.
     */
    private lateinit var sessionRepository: SessionRepository

    /**
     * Filled from the SESSION_TYPE extra in onCreate; stays 0 when the extra is absent.
     */
    var sessionType: Int = 0

    /**
     * Filled from the TARGET extra; a non-zero value makes onCreate open the run screen instead of
     * leaving the home tab.
     */
    var target: Int = 0

    /**
     * Created while the activity is constructed on the main thread, so its posted runnables run on
     * the main looper; used for the delayed READ_ACTIVITY_DATA commands in homeClicked and
     * onConnectionStateChanged.
     */
    private val mCommandHandler = Handler()

    /**
     * Time of the last back press that only showed the exit toast. Example: a press at 10000 ms
     * stores 10000; a second press at 11200 ms is before 10000 + 1500 and exits, while one at
     * 11600 ms shows the toast again and stores 11600.
     */
    private var mBackPressed: Long = 0
    private val BACK_TIME_INTERVAL = 1500
    /**
     * Set only by rankClicked; onLocationClick and onSelectAddressClick dereference it with !!, so
     * they rely on the rank tab having been opened first.
     */
    var addressFragment: AddressFragment? = null
    /**
     * Points at the RunFragment in the container; reset by onAttachFragment and reassigned in
     * onStepsReceived from whatever fragment is currently shown.
     */
    private var onStepsReceivedListener: OnStepsReceivedListener? = null
    private var onMarathonStepsReceivedListener: MarathonOnStepsReceivedListener? = null


    private var entitySessionsList: List<EntitySession>? = null

    private var totalSessionLiveData: LiveData<*>? = null

    private val isBatteryQueried = false

    /**
     * Order matters: the home tab is committed first, then the repository is assigned, then the
     * launch extras may replace the home fragment with a run screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        homeClicked(null)

        handleIfFcmUploadNeeded()

        sessionRepository = SessionRepository.getInstance(this)

        // Any exception while reading extras or opening the run screen is only printed, leaving
        // the home tab in place.
        try {

            if (intent?.extras != null) {
                // Bundle.getInt returns 0 for a missing key, so an intent without TARGET behaves
                // like target 0 and no run screen is opened.
                target = intent.extras.getInt(TARGET)
                sessionType = intent.extras.getInt(SESSION_TYPE)
                if (target != 0) {
                    // Always opens a distance session with the extra's value, e.g. TARGET 10 gives
                    // moveToRunFragment(DISTANCE, 10).
                    moveToRunFragment(SessionType.DISTANCE, target)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs on every onCreate and rewrites the three values each time from string resources.
        setDetailsForRunHistory()

        checkForAppUpdate()
    }


    private fun checkForAppUpdate() {

        // execute runs doInBackground on a worker thread and then onPostExecute on the main
        // thread, so the network fetch never blocks the UI.
        GetVersionCode().execute()

    }

    /**
     * Inner so it can read packageName and build dialogs and start activities on the enclosing
     * activity; it holds that activity until the task completes.
     */
    inner class GetVersionCode : AsyncTask<Void, String, String>() {
        /**
         * Returns the own text of one cell picked by position from the matched page elements, or
         * null when anything throws, including network errors and fewer matched elements than the
         * index needs.
         */
        override fun doInBackground(vararg voids: Void): String? {
            var newVersion: String? = null
            try {
                // The page is at the setting store.details.url (the stand-in server in runs).
                // Jsoup get() is a blocking HTTP GET with a 30 second timeout, which is why it
                // runs in doInBackground.
                val document = Jsoup.connect(System.getProperty("store.details.url", "https://play.google.com/store/apps/details") + "?id=" + packageName + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                // The selector matches elements with class htlgb that sit inside elements with
                // class hAyfc.
                val element = document.select(".hAyfc .htlgb")

                newVersion = element[7].ownText()

            } catch (e: Exception) {

            }
            // null tells onPostExecute that no version could be read.
            return newVersion
        }

        /**
         * Runs on the main thread, so showing the dialog here is allowed.
         */
        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)

            if (onlineVersion != null) {

                // Case-insensitive comparison with the installed versionName; any other text,
                // higher, lower or differently formatted, leads to the update dialog.
                if (onlineVersion.equals(packageManager.getPackageInfo(packageName, 0).versionName, true)) {
                    //App is updated , no need to show popup
                    Log.d("App Update", "App up to date")


                } else {

                    //App is out of sync, need to show popup to update the app.

                    val dialog = GenericMessageDialog(this@DashboardActivity, "App Update Available", "A new version of the app is available in Playstore.")
                    // The dialog layout belongs to the run-tracking module, so its cancel and
                    // proceed views are found by that module's R ids and relabelled here.
                    val cancel = dialog.findViewById<View>(com.renvaria.android.runtracking.R.id.cancel) as TextView
                    val done = dialog.findViewById<View>(com.renvaria.android.runtracking.R.id.proceed) as TextView
                    done.text = "Update"
                    cancel.text = "Later"

                    cancel.setOnClickListener { dialog.dismiss() }

                    done.setOnClickListener {
                        try {

                            // Opens the app's store page with ACTION_VIEW; if no activity can
                            // handle it the exception is printed and the dialog is still dismissed
                            // below.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }

                        dialog.dismiss()
                    }

                    dialog.show()

                }

            } else {
                // Reached when the fetch or element lookup failed; no dialog is shown and the app
                // continues normally.
                Log.d("App Update", "Can't check app update")
                //start with default flow of app.
            }
        }
    }

    private fun setDetailsForRunHistory() {

        // Copies the API key, client id and app name from string resources into the run-tracking
        // PreferenceManager.
        val obj: PreferenceManager = PreferenceManager(this)
        obj.apiKey = resources.getString(R.string.cove_api_key)
        obj.clientId = resources.getString(R.string.cove_client_id)
        obj.appName = resources.getString(R.string.cove_app_name)

    }

    override fun onStart() {
        super.onStart()

        // Paired with unregister in onStop, so the @Subscribe methods only receive events between
        // onStart and onStop.
        eventBus.register(this)
        val leaderboardIntent = Intent(this, LeaderBoardApiIntentService::class.java)
        // Started on every onStart, not just the first.
        startService(leaderboardIntent)

        // Fetches all events and caches them in preferences; runClicked later reads the first
        // cached event to decide between a marathon and a distance run. Errors are ignored, so any
        // earlier cached value stays.
        CoveEvents.getAllEvents(object : CoveApiListener<GetEventResponse, CoveApiErrorModel> {
            override fun onSuccess(getEventResponse: GetEventResponse?) {
                // A response without data leaves the stored eventData untouched.
                if (getEventResponse?.data != null)
                    preference.eventData = getEventResponse.data
            }

            override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
            }
        })

    }

    /**
     * goalId 0 means no goal id is stored locally; while it stays 0, for example after failed
     * calls, every resume repeats the fetch and possible creation below.
     */
    override fun onResume() {
        super.onResume()


        //Check if goalID is 0, then call get fitness goal.
        if (preference.goalId == 0)
            CoveFitness.getFitnessGoal(object : CoveApiListener<GetFitnessGoalResponse, CoveApiErrorModel> {
                override fun onSuccess(getFitnessGoalResponse: GetFitnessGoalResponse?) {

                    var goalCreated = false

                    if (getFitnessGoalResponse != null && getFitnessGoalResponse.data != null) {

                        // Every walking goal in the list overwrites the stored id and target, so
                        // with several walking goals the last one wins.
                        for (item in getFitnessGoalResponse.data) {

                            //Check for a walking goal, then update goalID and target in preference.

                            if (item.activityType.equals(ActivityType.WALK.getActivityType(), true)) {

                                preference.goalId = item.goalId
                                preference.walkingStepsTarget = item.target
                                goalCreated = true
                            }
                        }

                    }

                    /**
                     * If goal is not created already , then create a new one
                     */
                    if (!goalCreated) {

                        // Only reached when the fetch succeeded without any walking goal; it
                        // creates a WALK goal counted in STEPS with the literal arguments 1 and
                        // 10000 and the current time in server date format. The stored target then
                        // comes from the server's response, not from these literals.
                        CoveFitness.createFitnessGoal(CreateFitnessGoalRequest(ActivityType.WALK, ActivityBaseUnit.STEPS, 1, 10000,
                                ONRUtils.convertTimeStampToServerDateFormat(System.currentTimeMillis())), object : CoveApiListener<CreateFitnessGoalResponse, CoveApiErrorModel> {
                            override fun onSuccess(createFitnessGoalResponse: CreateFitnessGoalResponse?) {

                                if (createFitnessGoalResponse != null && createFitnessGoalResponse.fitnessGoal != null) {
                                    //Goal created successfully , so update the preference here
                                    preference.goalId = createFitnessGoalResponse.fitnessGoal.goalId
                                    preference.walkingStepsTarget = createFitnessGoalResponse.fitnessGoal.target
                                }
                            }

                            override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                                coveLogs.e(TAG, coveApiErrorModel!!.msg)
                            }
                        })


                    }
                }

                override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                    coveLogs.e(TAG, coveApiErrorModel!!.msg)
                }

            })

        // Runs on every resume, so today's reminder is rebuilt and inserted each time the activity
        // comes to the front.
        processAndCreateRemaindercard()

        if (!preference.isHomeHelperShown)
            // Shown on each resume for as long as isHomeHelperShown is false.
            GenericDoublePageHelplerDialogFragment.newInstance(GenericDoublePageHelplerDialogFragment.HOME).show(supportFragmentManager, "home_helper_dialog")

        // One-time session download: the flag is set right after the service is started, whatever
        // the download's outcome.
        if (!preference.isSessionsDownloaded) {

            val intent = Intent(this, SessionDataSyncService::class.java)
            intent.action = SessionDataSyncService.ACTION_SESSION_DATA_DOWNLOAD
            // From Android O a background-started service must go through startForegroundService,
            // and the service then has to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }

            preference.isSessionsDownloaded = true
        }
    }

    override fun onPause() {
        super.onPause()


    }

    override fun onStop() {
        super.onStop()
        // Unregistering here stops step and connection events from reaching a stopped activity.
        eventBus.unregister(this)

    }


    /**
     * Observes un-uploaded sessions with the activity as lifecycle owner, so the observer is
     * active only while the activity is started and is removed when it is destroyed.
     */
    fun getUnUploadedSessionData() {

        val unUploadedSessionLitLivedata = sessionRepository.getUnUploadedSession()
        unUploadedSessionLitLivedata.observe(this, sessionListObserver)
    }

    /**
     * Each emission uploads only the first listed session; any others wait for a later emission of
     * the same LiveData.
     */
    private val sessionListObserver: Observer<List<EntitySession>> = Observer { entitySessions ->
        if (entitySessions != null && entitySessions.size > 0) {

            val data = entitySessions[0]

            val request = PostSessionDataRequest()
            // The local session_id is sent as the client reference and reused on success to store
            // the server's fitness session id on the same row.
            request.clientRefId = data.session_id
            request.sessionType = SessionActivityType.RUN.getSessionType()
            request.sessionStartDate = data.sessionStartDate
            request.sessionEndDate = data.sessionEndDate
            val target = Target()
            // Every uploaded session carries the same target of 5000 meters, whatever the session
            // actually was.
            target.baseUnit = "METERS"
            target.value = 5000

            request.target = target
            request.totalSteps = data.totalSteps
            // Converting through Double and then Int drops the fraction, e.g. 5234.7 becomes 5234.
            request.totalDistance = data.totalDistance.toDouble().toInt()
            request.totalDuration = data.totalDuration
            request.totalCalorie = data.totalCalories.toDouble().toFloat()
            request.minHr = data.minHr
            request.maxHr = data.maxHr
            request.avgPace = data.avgPace
            val otherParams = OtherParams()
            // Height, weight and stride are stored as strings and must parse as floats here; a
            // non-numeric value throws NumberFormatException inside the observer.
            otherParams.height = java.lang.Float.parseFloat(preference.userHeight)
            otherParams.weight = java.lang.Float.parseFloat(preference.userWeight)
            otherParams.runningStrideLength = java.lang.Float.parseFloat(preference.userStrideLenght)
            // The single stored stride length is sent as both running and walking stride.
            otherParams.walkingStrideLength = java.lang.Float.parseFloat(preference.userStrideLenght)
            request.otherParams = otherParams

            CoveRunTracking.sendSessionDataToServer(request, object : CoveApiListener<PostSessionDataResponse, CoveApiErrorModel> {
                override fun onSuccess(postSessionDataResponse: PostSessionDataResponse?) {
                    // Links the local session to the server's id; the response and its data are
                    // assumed non-null here.
                    sessionRepository.updateFitnessSessionIdBySessionId(data.session_id, postSessionDataResponse!!.data.fitnessSessionId)
                }

                override fun onError(coveApiErrorModel: CoveApiErrorModel?) {
                    // Failures only show a toast; the session stays un-uploaded for a later
                    // emission.
                    Toast.makeText(this@DashboardActivity, "API Error", Toast.LENGTH_SHORT).show()
                }
            })

        }
    }

    /**
     * Below method is used to check if new fcm reg id from firebase is not shared
     * just check if fcm is already sent to server, and reg id is not same as in last stored
     * then call the service to upload fcm.
     */
    private fun handleIfFcmUploadNeeded() {
        // If the token is null, the !! in the log line throws inside the try, so the catch logs it
        // and mFcmRegistrationId stays null for the checks below.
        var mFcmRegistrationId: String? = ""
        try {
            mFcmRegistrationId = FirebaseInstanceId.getInstance().token
            coveLogs.d(TAG, "Current token:" + mFcmRegistrationId!!)
        } catch (e: Exception) {
            //Exception Occured here
            coveLogs.d(TAG, "Exception:" + e.toString())
        }


        var needToUploadFcmRegToServer: Boolean

        val lastStoredFcmRegistrationId = preference.fcmRegistartionId

        // Upload is skipped only when a stored id exists, equals the current token and the last
        // upload was confirmed; any other case uploads. Example: stored and current token equal
        // but fcmregistrationToServerOk false gives an upload.
        needToUploadFcmRegToServer = !(!ONRUtils.isEmpty(lastStoredFcmRegistrationId) && lastStoredFcmRegistrationId == mFcmRegistrationId && preference.fcmregistrationToServerOk)

        if (needToUploadFcmRegToServer) {
            // The user id and current token travel to the upload service as intent extras.
            val fcmIntent = Intent(this, UploadFcmRegIdToServer::class.java)
            fcmIntent.putExtra("userid", preference.userId)
            fcmIntent.putExtra("fcm-reg-key", mFcmRegistrationId)
            startService(fcmIntent)
        } else {
            Log.d(TAG, "No FCM Update needed, FCM Ok: $mFcmRegistrationId")
        }
    }

    /**
     * From here we fragment transaction to Home Fragment.
     *
     * @param view
     */
    fun homeClicked(view: View?) {

        (findViewById<View>(R.id.icon_home) as ImageView).setImageResource(R.drawable.ic_home_selected)
        (findViewById<View>(R.id.icon_buddies) as ImageView).setImageResource(R.drawable.ic_buddies_unselected)
        (findViewById<View>(R.id.icon_run) as ImageView).setImageResource(R.drawable.ic_run_unselected)
        (findViewById<View>(R.id.icon_rank) as ImageView).setImageResource(R.drawable.ic_rank_unselected)
        (findViewById<View>(R.id.icon_more) as ImageView).setImageResource(R.drawable.more_unselected)
        (findViewById<View>(R.id.text_home) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_selected))
        (findViewById<View>(R.id.text_buddies) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_rank) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_more) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))

        // Asks the device for activity data 500 ms later; the resulting PedometerData reaches
        // onStepsReceived only while the activity is registered on the bus.
        mCommandHandler.postDelayed({ eventBus.post(BleCommand(BleCommandType.READ_ACTIVITY_DATA)) }, 500)

        // Replaces whatever fragment is showing with a new HomeFragment; no tab change is added to
        // the back stack, so back press never steps between tabs.
        supportFragmentManager.beginTransaction().replace(container.id, HomeFragment()).commit()


    }

    /**
     * Fragment transaction to Buddies Fragment.
     *
     * @param view
     */
    fun buddiesClicked(view: View?) {

        (findViewById<View>(R.id.icon_home) as ImageView).setImageResource(R.drawable.ic_home_unselected)
        (findViewById<View>(R.id.icon_buddies) as ImageView).setImageResource(R.drawable.ic_buddies_selected)
        (findViewById<View>(R.id.icon_run) as ImageView).setImageResource(R.drawable.ic_run_unselected)
        (findViewById<View>(R.id.icon_rank) as ImageView).setImageResource(R.drawable.ic_rank_unselected)
        (findViewById<View>(R.id.icon_more) as ImageView).setImageResource(R.drawable.more_unselected)
        (findViewById<View>(R.id.text_home) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_buddies) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_selected))
        (findViewById<View>(R.id.text_rank) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_more) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))


        // A new FitnessBuddiesFragment is created on every click, discarding the previous
        // instance.
        supportFragmentManager.beginTransaction().replace(container.id, FitnessBuddiesFragment()).commit()

        if (!preference.isBuddiesHelperShown)
            // Shown on each visit to the tab until isBuddiesHelperShown becomes true.
            GenericSinglePageHelperDialogFragment.newInstance(GenericSinglePageHelperDialogFragment.BUDDIES).show(supportFragmentManager, "buddies_helper_dialog")


    }

    /**
     * The below method calls Run Fragment.
     *
     * @param view
     */
    fun runClicked(view: View?) {

        // eventData is filled by the event fetch in onStart; when it is absent the run tab always
        // opens a distance session.
        if (preference.eventData != null && preference.eventData!!.events.isNotEmpty()) {

            // Only the first cached event is checked; inside its start and end dates the run tab
            // opens a marathon, otherwise a distance session, both with value 5.
            if (ONRUtils.isRaceDay(preference.eventData!!.events[0].eventStartDate, preference.eventData!!.events[0].eventEndDate)) {

                moveToRunFragment(SessionType.MARATHON, 5)
                return
            }
        }

        moveToRunFragment(SessionType.DISTANCE, 5)

    }

    /**
     * Shared by the run tab, the launch intent and the preparation-plan card; it marks the run tab
     * selected before deciding which fragment to show.
     */
    private fun moveToRunFragment(sessionType: SessionType, value: Int) {

        (findViewById<View>(R.id.icon_home) as ImageView).setImageResource(R.drawable.ic_home_unselected)
        (findViewById<View>(R.id.icon_buddies) as ImageView).setImageResource(R.drawable.ic_buddies_unselected)
        (findViewById<View>(R.id.icon_run) as ImageView).setImageResource(R.drawable.ic_run_selected)
        (findViewById<View>(R.id.icon_rank) as ImageView).setImageResource(R.drawable.ic_rank_unselected)
        (findViewById<View>(R.id.icon_more) as ImageView).setImageResource(R.drawable.more_unselected)
        (findViewById<View>(R.id.text_home) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_buddies) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_rank) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_more) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))

        if (!preference.isRunHelperShown)
            GenericSinglePageHelperDialogFragment.newInstance(GenericSinglePageHelperDialogFragment.RUN).show(supportFragmentManager, "run_helper_dialog")

        // Session types are compared by enum name, so only MARATHON takes the network-checked
        // branch.
        if (sessionType.name == SessionType.MARATHON.name) {
            // A marathon screen needs a network connection; without one the user is asked whether
            // to run a normal session instead.
            if (ONRUtils.isNetConnected(this@DashboardActivity)) {

                supportFragmentManager.beginTransaction().replace(container.id, MarathonFragment.newInstance(sessionType, value)).commit()
            } else {
                val dialog = GenericMessageDialog(this@DashboardActivity, "Internet unavailable", "Do you want to continue with normal run session?")
                val cancel = dialog.findViewById<View>(com.renvaria.android.runtracking.R.id.cancel) as TextView
                val done = dialog.findViewById<View>(com.renvaria.android.runtracking.R.id.proceed) as TextView

                done.text = "YES"
                cancel.text = "NO"
                // NO closes the dialog and leaves the previously shown fragment in the container,
                // although the tab bar already shows run as selected.
                cancel.setOnClickListener {
                    dialog.dismiss()

                }

                done.setOnClickListener {

                    // YES shows a RunFragment with the same sessionType and value that were passed
                    // in, here MARATHON.
                    supportFragmentManager.beginTransaction().replace(container.id, RunFragment.newInstance(sessionType, value)).commit()
                    dialog.dismiss()
                }

                dialog.show()
            }
        } else {
            // Non-marathon sessions go straight to RunFragment with no network check.
            supportFragmentManager.beginTransaction().replace(container.id, RunFragment.newInstance(sessionType, value)).commit()
        }

    }

    /**
     * This method handles PedometerData.
     *
     * @param pedometerData
     */
    @Subscribe
    fun onStepsReceived(pedometerData: PedometerData) {
        // Step counts arrive as strings and are parsed with Integer.parseInt below, so a
        // non-numeric value throws.
        Log.d("Steps", "Dashboard Steps = " + pedometerData.steps)

        val fm = supportFragmentManager
        // The fragment currently in the container decides which listener, if any, gets the
        // reading.
        val currentFragment = fm.findFragmentById(container.id)


        /**
         * Below call is done to sync activity data.
         */
        if (!preference.isExistingUserFirstTime) {

            val intent = Intent(this, FitnessSyncService::class.java)
            intent.action = FitnessSyncService.ACTION_FITNESS_SYNC
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }

        /**
         * Below call is done to update the database
         */
        if (preference.isExistingUserFirstTime) {

            val intent = Intent(this, FitnessSyncService::class.java)
            intent.action = FitnessSyncService.ACTION_FITNESS_RETRIVE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }

            // Cleared after the first retrieve so later readings take the sync branch above.
            preference.isExistingUserFirstTime = false
        }

        // One-time retrieve guarded by its own flag, independent of the first-time flag.
        if (!preference.isDatabaseUpdated) {
            val intent = Intent(this, FitnessSyncService::class.java)
            intent.action = FitnessSyncService.ACTION_FITNESS_RETRIVE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
            coveLogs.d(TAG, "database updated")
            preference.isDatabaseUpdated = true
        }

        if (currentFragment is RunFragment) {
            // Reassigned here because onAttachFragment clears it whenever any other fragment,
            // including a helper dialog, is attached.
            onStepsReceivedListener = currentFragment


            // Baseline steps and body data are written to the run-tracking preferences before the
            // fragment is told about the reading.
            val preferenceManager: PreferenceManager = PreferenceManager(this)
            preferenceManager.initialSteps = Integer.parseInt(pedometerData.steps)
            // Here height and weight must parse as whole numbers: "170" works, while "170.5"
            // throws NumberFormatException.
            preferenceManager.height = Integer.parseInt(preference.userHeight).toDouble().toInt()
            preferenceManager.weight = Integer.parseInt(preference.userWeight).toDouble().toInt()
            preferenceManager.stride = java.lang.Float.parseFloat(preference.userStrideLenght)
            // getAge throws IllegalArgumentException when the stored birth date lies in the
            // future.
            preferenceManager.age = getAge(preference.userDob)

            onStepsReceivedListener!!.onStepsReceived(Integer.parseInt(pedometerData.steps))


        }

        //This is for marathon
        if (currentFragment is MarathonFragment) {
            // Same hand-off as for RunFragment, but through the marathon listener interface.
            onMarathonStepsReceivedListener = currentFragment

            val preferenceManager: PreferenceManager = PreferenceManager(this)
            preferenceManager.initialSteps = Integer.parseInt(pedometerData.steps)
            preferenceManager.height = Integer.parseInt(preference.userHeight).toDouble().toInt()
            preferenceManager.weight = Integer.parseInt(preference.userWeight).toDouble().toInt()
            preferenceManager.stride = java.lang.Float.parseFloat(preference.userStrideLenght)
            preferenceManager.age = getAge(preference.userDob)

            onMarathonStepsReceivedListener!!.onMarathonStepsReceived(Integer.parseInt(pedometerData.steps))
        }

    }


    /**
     * Computes whole years from a yyyy-MM-dd birth date to now. If parsing fails, cal keeps the
     * current time and the result is 0.
     */
    private fun getAge(dobString: String): Int {

        var date: Date? = null
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        val now = Date()
        val calendarnow = Calendar.getInstance()

        val cal = calendarnow.clone() as Calendar

        try {
            date = sdf.parse(dobString)
            cal.time = date

        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // A birth date after the current moment is rejected with an exception, which propagates to
        // onStepsReceived.
        if (cal.after(calendarnow)) {
            throw IllegalArgumentException("Can't be born in the future")
        }

        // Starts from the difference in calendar years, then subtracts one if this year's birthday
        // is judged not yet reached.
        val year1 = cal.get(Calendar.YEAR)
        val year2 = calendarnow.get(Calendar.YEAR)

        //Calculate difference  
        var age = year2 - year1
        val month1 = cal.get(Calendar.MONTH)
        val month2 = calendarnow.get(Calendar.MONTH)

        // Birthday not reached yet this year (day of year may differ by up to 3 days)
        if (cal.get(Calendar.DAY_OF_YEAR) - calendarnow.get(Calendar.DAY_OF_YEAR) > 3 || month1 > month2) {
            age--
        } else if (month1 == month2) {
            val day1 = cal.get(Calendar.DAY_OF_MONTH)
            val day2 = calendarnow.get(Calendar.DAY_OF_MONTH)

            if (day1 > day2) {
                age--
            }
        }
        return age
    }

    fun rankClicked(view: View?) {

        // Refreshed on every rank click so the location callbacks below have an instance to show.
        addressFragment = AddressFragment.getInstance()

        (findViewById<View>(R.id.icon_home) as ImageView).setImageResource(R.drawable.ic_home_unselected)
        (findViewById<View>(R.id.icon_buddies) as ImageView).setImageResource(R.drawable.ic_buddies_unselected)
        (findViewById<View>(R.id.icon_run) as ImageView).setImageResource(R.drawable.ic_run_unselected)
        (findViewById<View>(R.id.icon_rank) as ImageView).setImageResource(R.drawable.ic_rank_selected)
        (findViewById<View>(R.id.icon_more) as ImageView).setImageResource(R.drawable.more_unselected)
        (findViewById<View>(R.id.text_home) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_buddies) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_rank) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_selected))
        (findViewById<View>(R.id.text_more) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))


        // Three-way choice: onboarding if it has never been shown, then address selection until
        // location setup is done, otherwise the badges screen or the empty-badges screen.
        if (!LeaderBoardDataUtiils.isFirstTimeLeaderBoardShown(this))
            supportFragmentManager.beginTransaction().replace(container.id, LeaderboardOnboardFragment()).commit()

        else if (!LeaderBoardDataUtiils.isLocationOnBoardingDone(this))
            // commitAllowingStateLoss lets this transaction go through even after the activity
            // state has been saved, at the cost of losing it on restore.
            supportFragmentManager.beginTransaction().replace(container.id, addressFragment!!).commitAllowingStateLoss()
        else {

            // Badges and rank come from JSON cached by the leaderboard module; Gson returns null
            // for null input, which the checks below handle.
            val badgesDataResponse = Gson().fromJson(LeaderBoardDataUtiils.getMyBadges(this@DashboardActivity), MyBadgesModel::class.java)
            val myRank = Gson().fromJson(LeaderBoardDataUtiils.getMyRank(this), MyRankModel::class.java)

            // The leaderboard counts as available when there is at least one badge or a non-null
            // rank.
            val isLeaderBoardAvaileableTobeLoaded = (badgesDataResponse != null && badgesDataResponse.data != null && badgesDataResponse.data.badges.size > 0) || (myRank != null && myRank.data.rank != null)

            if (!isLeaderBoardAvaileableTobeLoaded)
                supportFragmentManager.beginTransaction().replace(container.id, NoBadgesFragment()).commit()
            else
                supportFragmentManager.beginTransaction().replace(container.id, BadgesHomeFragment()).commit()
        }

        if (!preference.isRankHelperShown)
            // Shown on each visit until isRankHelperShown becomes true.
            GenericSinglePageHelperDialogFragment.newInstance(GenericSinglePageHelperDialogFragment.RANK).show(supportFragmentManager, "rank_helper_dialog")


    }

    fun moreClicked(view: View?) {

        (findViewById<View>(R.id.icon_home) as ImageView).setImageResource(R.drawable.ic_home_unselected)
        (findViewById<View>(R.id.icon_buddies) as ImageView).setImageResource(R.drawable.ic_buddies_unselected)
        (findViewById<View>(R.id.icon_run) as ImageView).setImageResource(R.drawable.ic_run_unselected)
        (findViewById<View>(R.id.icon_rank) as ImageView).setImageResource(R.drawable.ic_rank_unselected)
        (findViewById<View>(R.id.icon_more) as ImageView).setImageResource(R.drawable.more_selected)
        (findViewById<View>(R.id.text_home) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_buddies) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_rank) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_unselected))
        (findViewById<View>(R.id.text_more) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_color_selected))


        // New MoreFragment each time, again without a back stack entry.
        supportFragmentManager.beginTransaction().replace(container.id, MoreFragment()).commit()

        if (!preference.isMoreHelperShown)
            // Page 2 of the double-page helper, shown on each visit until isMoreHelperShown
            // becomes true.
            GenericDoublePageHelplerDialogFragment.newInstance(GenericDoublePageHelplerDialogFragment.MORE).show(supportFragmentManager, "more_helper_dialog")

    }

    override fun onStartButtonClicked() {
        // Starting a run asks the device for activity data at once, with no delay.
        eventBus.post(BleCommand(BleCommandType.READ_ACTIVITY_DATA))

    }

    override fun onMarathonStartButtonClicked() {

        // Same immediate device read as for a regular run.
        eventBus.post(BleCommand(BleCommandType.READ_ACTIVITY_DATA))
    }


    /**
     * Tracks the device link in the companion flag so it outlives this activity instance.
     */
    @Subscribe
    fun onConnectionStateChanged(deviceConnectionState: DeviceConnectionState) {
        if (deviceConnectionState.connectionStatus == ConnectionStatus.CONNECTED) {
            Companion.isConnected = true
            // After a connection, the activity data read is posted 750 ms later instead of being
            // sent immediately.
            mCommandHandler.postDelayed({ eventBus.post(BleCommand(BleCommandType.READ_ACTIVITY_DATA)) }, 750)
        } else {
            Companion.connectionstate = Companion.connectionstate
            // Any status other than CONNECTED clears the shared flag.
            Companion.isConnected = false
        }
    }

    override fun onAttachFragment(fragment: Fragment?) {
        super.onAttachFragment(fragment)
        if (fragment != null)
            // Each attached fragment resets both listeners, so attaching anything other than a
            // RunFragment or MarathonFragment sets them to null; onStepsReceived restores them
            // from the container.
            onStepsReceivedListener = if (fragment is RunFragment) fragment else null
        if (fragment != null)
            onMarathonStepsReceivedListener = if (fragment is MarathonFragment) fragment else null
    }

    override fun onLocationClick() {
        // Needs addressFragment from an earlier rankClicked.
        supportFragmentManager.beginTransaction().replace(container.id, addressFragment!!).commitAllowingStateLoss()

    }

    override fun onSelectAddressClick() {
        supportFragmentManager.beginTransaction().replace(container.id, addressFragment!!).commitAllowingStateLoss()
    }

    override fun onLocationSelect() {

        // Same badges-or-empty choice as the last branch of rankClicked, taken once a location has
        // been picked.
        val badgesDataResponse = Gson().fromJson(LeaderBoardDataUtiils.getMyBadges(this@DashboardActivity), MyBadgesModel::class.java)
        val myRank = Gson().fromJson(LeaderBoardDataUtiils.getMyRank(this), MyRankModel::class.java)

        val isLeaderBoardAvaileableTobeLoaded = (badgesDataResponse != null && badgesDataResponse.data != null && badgesDataResponse.data.badges.size > 0) || (myRank != null && myRank.data.rank != null)

        if (!isLeaderBoardAvaileableTobeLoaded)
            supportFragmentManager.beginTransaction().replace(container.id, NoBadgesFragment()).commit()
        else
            supportFragmentManager.beginTransaction().replace(container.id, BadgesHomeFragment()).commit()


    }


    /**
     * Builds today's timeline reminder from the stored preparation plan: a workout card with
     * progress when the scheduled day has activities, otherwise a rest-day card.
     */
    private fun processAndCreateRemaindercard() {

        val userPreparationPrefManager: UserDataManager = UserDataManager.getInstance(this)
        val currentPlan = userPreparationPrefManager.currentPreparationPlan

        if (currentPlan != null) {

            // A stored plan is assumed to have data; the weeks list must be non-empty for any card
            // to be made.
            val preparationSchedule = currentPlan.data!!.schedule


            if (!preparationSchedule.getWeeks().isEmpty()) {
                val activationDate = currentPlan.data!!.activationDate

                val destForParsing = SimpleDateFormat("yyyy-MM-dd")
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                // The reminder's timestamp is today at 23:59:59.900, built by formatting today's
                // date and parsing it back with a fixed time.
                val reminderTimeline = simpleDateFormat.parse(destForParsing.format(Date()) + " 23:59:59:900")

                val timeLineData = TimeLineData(reminderTimeline.time, destForParsing.format(Date()), TimeLineDataType.REMAINDER.toString())

                // Days since plan activation; it selects the schedule entry and the title.
                // Example: 10 days gives week index 1 and day index 3, shown as "Week 2 - Day 4".
                val dateDiff = AppUtils.findDateDifference(destForParsing.parse(activationDate), Date())

                // A day outside the plan makes no card, as no plan does.
                val daysBean = getScheduleInfoFrom(dateDiff) ?: return

                val week = dateDiff / 7
                val day = dateDiff % 7

                if (daysBean.activities != null && !daysBean.activities.isEmpty()) {
                    // Observes today's session totals; every new emission inserts another
                    // reminder, and each resume replaces the previous observer.
                    totalSessionLiveData?.removeObservers(this)
                    val totalSessionLive = SessionRepository.getInstance(this@DashboardActivity).getTotalSessionDAtaFor(destForParsing.format(Date()))
                    totalSessionLiveData = totalSessionLive
                    totalSessionLive.observe(this, Observer { totalSessionData ->

                        if (totalSessionData != null) {
                            val runRemainder = RunRemainder()
                            runRemainder.setRestingDay(false)
                            runRemainder.run_calories = totalSessionData.calories
                            runRemainder.run_duration = totalSessionData.duration
                            runRemainder.run_distance = totalSessionData.distance
                            var totalDistancepending = 0

                            val totalDistanceCompleted = totalSessionData.distance
                            var description = ""

                            for (activitiesBean in daysBean.activities) {
                                // Activity targets are numeric strings in meters, summed as the
                                // distance still planned for the day.
                                totalDistancepending = totalDistancepending + Integer.parseInt(activitiesBean.target)
                                // Kilometers use integer division, so a target of 2500 shows as 2
                                // Km.
                                description = description + activitiesBean.activityType + " For " + Integer.parseInt(activitiesBean.target) / 1000 + " Km" + "\n"
                            }

                            // Progress as a percentage of planned distance. Example: targets 3000
                            // and 2000 give 5000 planned; 2500 completed gives 50.0.
                            runRemainder.plan_progress = totalDistanceCompleted.toDouble() / totalDistancepending * 100
                            runRemainder.setReminderDescription(description)

                            runRemainder.setReminderTitle2("Week " + (week + 1) + " - Day " + (day + 1))
                            runRemainder.setReminderTitle("Let\u2019s get started with today\u2019s task")

                            timeLineData.runRemainder = runRemainder

                            TimeLineRepository.getInstance(this@DashboardActivity).insertTimeLineData(timeLineData)
                        }
                    })
                } else {

                    // No activities on the scheduled day means a rest day, inserted at once with
                    // fixed title and text.
                    val runRemainder = RunRemainder()
                    runRemainder.setRestingDay(true)
                    runRemainder.setReminderTitle("Even great athletes need rest")
                    runRemainder.setReminderDescription("Today is your resting day, \ntap now and check out the \nprogress on your past activity")

                    timeLineData.runRemainder = runRemainder

                    TimeLineRepository.getInstance(this).insertTimeLineData(timeLineData)
                }
            }
        }

    }


    /**
     * Maps a day count to a schedule day: week index dateDiff / 7 and day index dateDiff % 7; null
     * when the count falls outside the plan's weeks or the week's days.
     */
    private fun getScheduleInfoFrom(dateDiff: Int): SCurrentPreparationPlanRes.DataBean.ScheduleBean.WeeksBean.DaysBean? {


        val week = dateDiff / 7
        val day = dateDiff % 7


        val userPreparationPrefManager: UserDataManager = UserDataManager.getInstance(this)
        val currentPlan = userPreparationPrefManager.currentPreparationPlan
        val preparationSchedule = currentPlan.data!!.schedule

        return preparationSchedule.getWeeks().getOrNull(week)?.days?.getOrNull(day)
    }

    override fun onRunCardClicked() {

        // The last-activity card takes the same path as tapping the run tab, including the
        // race-day check.
        runClicked(null)
    }

    override fun onPreparationPlanCardClicked(sessionType: SessionType, valeu: Int) {

        // The preparation-plan card opens the run screen with the session type and value it
        // supplies.
        moveToRunFragment(sessionType, valeu)
    }


    override fun onBackPressed() {

        // Back press with no back stack finishes the activity, so it only exits on a second press
        // within 1500 ms.
        if (mBackPressed + (BACK_TIME_INTERVAL) > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            Toast.makeText(this, "Press back again to go quit the App", Toast.LENGTH_SHORT).show()
            mBackPressed = System.currentTimeMillis()
        }

    }

    /**
     * SESSION_TYPE and TARGET are the intent extra keys read in onCreate; isConnected is shared
     * across instances and set by onConnectionStateChanged.
     */
    companion object {

        const val SESSION_TYPE = "SESSION_TYPE"
        const val TARGET = "TARGET"
        var isConnected = false
        var connectionstate = -1
    }
}
