/*
 * Drives the home dashboard. It covers a daily step ring, a heart-rate summary, a race-day card, a
 * preparation-plan card, a preview of the newest timeline card, the wearable connection icon and a
 * one-time licence dialog. Data arrives through LiveData observers and two event-bus handlers, and
 * each is paired with a lifecycle callback that removes it: the walk observer and bus with
 * onStart/onStop, the session and remainder observers and the local broadcast receiver with
 * onResume/onPause, and the last-card observer with onViewCreated/onDestroyView. The last-card
 * preview passes through getItemViewType, onCreateViewHolder and onBindViewHolder, which must
 * agree on the same view type numbers. The host context must implement both listener interfaces
 * declared here.
 */
package com.renvaria.android.onr.ui.fragments

import android.app.Dialog
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.bluetooth.BluetoothHandlerService
import com.renvaria.android.onr.database.DBHelper
import com.renvaria.android.onr.timeline.SyncTimeLine
import com.renvaria.android.onr.ui.activity.AboutUsURLActivity
import com.renvaria.android.onr.ui.activity.EventActivity
import com.renvaria.android.onr.ui.activity.HeartRateActivity
import com.renvaria.android.onr.ui.customviews.FitnessTracker
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.activities.RunHistoryActivity
import com.renvaria.android.runtracking.model.OnDeviceConnected
import com.renvaria.android.runtracking.model.OnDeviceDisconnected
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.covedb.ProviderDummyData
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.SessionType
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.RunRemainder
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import com.renvaria.fastlane.FastlaneNavigator
import com.renvaria.fastlane.dashboard.ViewHolderRemainderCard
import com.renvaria.fastlane.sharetimeline.ShareViewHolderBadge
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheckInBasicLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheckInFiveImagesLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheckInFourImagesLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheckInOneImagesLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheckInThreeImagesLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheckInTwoImagesLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderCheerLayout
import com.renvaria.fastlane.sharetimeline.ShareViewHolderFitness
import com.renvaria.fastlane.sharetimeline.ShareViewHolderRunSession
import com.renvaria.fastlane.sharetimeline.ShareViewHolderSleep
import com.renvaria.utils.utility.AppUtils
import com.example.covepreferences.UserDataManager
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes
import com.squareup.otto.Subscribe

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Ref

class HomeFragment : Fragment() {

    /**
     * Built in onViewCreated from the host activity; it is lateinit, so any read before that
     * throws.
     */
    private lateinit var mDBHelper: DBHelper
    /**
     * Today's walk totals for the stored device address. It stays null until onViewCreated, which
     * is why onStart and onStop treat it as nullable.
     */
    var mDailyWalkData: LiveData<DailyWalkData>? = null
    /**
     * Set in onViewCreated just before loadLastCard observes it; onDestroyView removes its
     * observers.
     */
    lateinit var lastCardLiveData: LiveData<TimeLineData>
    /**
     * The card being previewed. loadLastCard assigns it before getItemViewType and
     * onBindViewHolder read it, so reading it before the first non-null card throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeLineData: TimeLineData
    /**
     * Attached to allSessionDataList in onResume and detached in onPause, so at most one
     * attachment is live at a time.
     */
    var sessionListOberver: Observer<List<EntitySession?>?> = SessionListObserver(this)
    /**
     * Set from the host context in onAttach; the race-day card's click calls it.
     */
    internal var preparationPlanCardClickedListener: PreparationPlanCardClickedListener? = null
    private lateinit var sessionRepository: SessionRepository
    /**
     * Lazy, so the repository call runs on first access in onResume, after onCreate has set
     * sessionRepository; touching it earlier would hit the uninitialized lateinit.
     */
    private val allSessionDataList by lazy { sessionRepository.getAllSessionDataList() }

    /**
     * The fragment's view, for the helpers (SessionListObserver, RemainderCardObserver) that fill
     * the cards; they run only while the view exists.
     */
    internal fun requireView(): View = view!!

    /**
     * Implemented by the host; onAttach stores it and onDetach clears it.
     */
    interface LastActivityCardClickedListener {
        fun onRunCardClicked()
    }

    /**
     * Implemented by the host; the race-day card reports a plan type and a distance through it.
     */
    interface PreparationPlanCardClickedListener {
        fun onPreparationPlanCardClicked(sessionType: SessionType, distance: Int)
    }


    /**
     * Redraws the step ring and the calorie and distance labels on each walk update, then
     * refreshes the timeline.
     */
    var mDailyWalkDataObserver = object : Observer<DailyWalkData>
    {
        override fun onChanged(dailyWalkData: DailyWalkData?) {

            // With data and a ring present, the same step value feeds the STEP, DISTANCE and
            // CALORIES arcs. With null data, only the STEP arc is reset to 0.
            if(dailyWalkData!=null && view!!.findViewById<FitnessTracker>(R.id.progressBar)!=null)
            {
                    view!!.findViewById<FitnessTracker>(R.id.progressBar).setProgress(dailyWalkData.getValue().toFloat(), FitnessTracker.STEP)
                    view!!.findViewById<FitnessTracker>(R.id.progressBar).setProgress(dailyWalkData.getValue().toFloat(), FitnessTracker.DISTANCE)
                    view!!.findViewById<FitnessTracker>(R.id.progressBar).setProgress(dailyWalkData.getValue().toFloat(), FitnessTracker.CALORIES)

                // The labels show calories and distance that ONRUtils derives from the step count,
                // passed in as the value's string form rather than as a number.
                if (view!!.findViewById<TextView>(R.id.caloriesTv) != null && view!!.findViewById<TextView>(R.id.distanceTv) != null) {
                   view!!.findViewById<TextView>(R.id.caloriesTv).setText(ONRUtils.getCaloriesFromSteps(dailyWalkData.getValue().toString()))
                   view!!.findViewById<TextView>(R.id.distanceTv).setText(ONRUtils.getDistanceFromSteps(dailyWalkData.getValue().toString()))
                }
            }
            else if(view!!.findViewById<FitnessTracker>(R.id.progressBar)!=null)
            {
                    view!!.findViewById<FitnessTracker>(R.id.progressBar).setProgress(0f, FitnessTracker.STEP)
            }

            // Copies the stored device address into ProviderDummyData before the sync below runs;
            // this happens on every update, null data included.
            ProviderDummyData.macAddress = preference.bleMacAddress

            // Skipped when detached, because the sync needs the activity; otherwise every walk
            // update triggers a timeline sync.
            if(activity!=null)
            {
                val mSyncTimeLine = SyncTimeLine.getInstance(context)
                mSyncTimeLine.syncAndCreateTimeLineEnteries(activity)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository needs the activity, so it is fetched here; allSessionDataList depends on
        // it being set before onResume.
        sessionRepository = SessionRepository.getInstance(activity!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Wires each card's click target, sets the step goal, starts the walk and last-card observers,
     * reflects the stored connection state and, until accepted, shows the licence dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDBHelper =  DBHelper(activity!!)
        // The logo opens its web address in whatever app handles ACTION_VIEW.
        view.findViewById<ImageView>(R.id.cove_logo).setOnClickListener()
        {

            val i =  Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("http://www.vendor.example")
            startActivity(i)
        }

        // The three cards get their background drawables in code.
        view.findViewById<CardView>(R.id.last_activity_card).setBackgroundResource(R.drawable.last_activity_bg)
        view.findViewById<CardView>(R.id.events_card).setBackgroundResource(R.drawable.events_card_bg)
        view.findViewById<CardView>(R.id.preparation_plan_card).setBackgroundResource(R.drawable.events_card_bg)

        // The events card opens EventActivity directly. The race-day card, wired in
        // showEventsCard, goes through the host listener instead.
        view.findViewById<CardView>(R.id.events_card).setOnClickListener(){
            startActivity(Intent(activity!!, EventActivity::class.java))

        }

        // The ring's maximum is the stored daily step goal, so the values the walk observer passes
        // to setProgress are measured against it.
        view.findViewById<FitnessTracker>(R.id.progressBar).setProgressMax(preference.walkingStepsTarget.toFloat())

        // The screen height is read only for the debug log.
        val metrics = DisplayMetrics()
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        Log.d("Height", "height: $height")

        // Observed with the fragment as owner, so updates stop when the fragment is destroyed.
        // onStop also removes this observer, and onStart adds it back.
        mDailyWalkData =  WalkRepository(context).getDailyWalkDataForDate(ONRUtils.currentDayString(), preference.bleMacAddress)
        mDailyWalkData!!.observe(this, mDailyWalkDataObserver)

        // The repository's last-card LiveData; loadLastCard attaches its observer right after.
        lastCardLiveData = TimeLineRepository.getInstance(activity!!).lastCard
        loadLastCard()

        // Tapping the heart-rate block opens HeartRateActivity.
        view.findViewById<ConstraintLayout>(R.id.constraintLayout).setOnClickListener {
            startActivity(Intent(activity!!, HeartRateActivity::class.java))
        }

        // The icon starts from the connection flag stored by PreferenceManager. Later changes
        // arrive through the bus handlers onDeviceConnected and onDeviceDisConnected.
        if (PreferenceManager(activity!!).isDeviceConnected) {
            view.findViewById<ImageView>(R.id.bluetoothIv).setImageResource(R.drawable.connected_iv)
        } else {
            view.findViewById<ImageView>(R.id.bluetoothIv).setImageResource(R.drawable.disconnected_iv)

            // When disconnected, a dismissible dialog tells whether the phone's Bluetooth is off
            // or the shirt itself is not connected.
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.t_shirt_disconnected_dialog)
            dialog.setCancelable(true)

            val okBTn: TextView = dialog.findViewById(R.id.ok)
            val messageTV: TextView = dialog.findViewById(R.id.messageTV)
            if (ONRUtils.isBluetoothEnabled()) {
                messageTV.text = "Your T-shirt is disconnected"
            }
            else
            {
                messageTV.text = "Phone bluetooth is turned off"
            }
            okBTn.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        // The ring opens the fitness screen, the info icon the plan screen, and the fastlane card
        // the Fastlane home, each through its navigator.
        view.findViewById<FitnessTracker>(R.id.progressBar).setOnClickListener {
            navigator.navigateToFitnessActivity(activity!!)
        }

        view.findViewById<ImageView>(R.id.preparation_plan_info).setOnClickListener {

            navigator.navigateToPreparationPlanScreen(context!!)
        }

        view.findViewById<ConstraintLayout>(R.id.fastlane_card).setOnClickListener {

            FastlaneNavigator.navigateToFastlaneHomeActivity(activity!!)
        }

        // With Bluetooth off, this only shows a toast. With it on and no connection, and a stored
        // address present, it starts the connection service for that device. When already
        // connected, it only shows a toast.
        view.findViewById<ImageView>(R.id.bluetoothIv).setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(v: View?) {


                if(!ONRUtils.isBluetoothEnabled())
                {
                    ONRUtils.showShortToast(activity!!,"Turn on Bluetooth")
                }
                else {
                    if (!PreferenceManager(activity!!).isDeviceConnected) {
                        var macAddress = preference.bleMacAddress

                        // An empty stored address skips the connection attempt; getRemoteDevice
                        // needs a well-formed hardware address string.
                        if (macAddress.isNotEmpty()) {
                            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                            if (mBluetoothAdapter != null) {
                                val device = mBluetoothAdapter.getRemoteDevice(macAddress)
                                connectToDevice(device)
                                ONRUtils.showShortToast(activity!!, "Trying to connect")
                            }
                        }
                        ONRUtils.showShortToast(context!!, "T Shirt is disconnected")

                    }
                    else {
                        ONRUtils.showShortToast(context!!, "T Shirt is connected")
                    }
                }
            }
        })

        // The licence dialog appears on each view creation until its accept button sets
        // isEULADialogShown.
        if (!preference.isEULADialogShown) {
            showEULADialog()
        }
    }

    /**
     * Passes the device's name and address to BluetoothHandlerService as the extras "bleName" and
     * "bleAddress".
     */
    private fun connectToDevice(device: BluetoothDevice) {
        val mServiceIntent = Intent(activity!!, BluetoothHandlerService::class.java)
        mServiceIntent.putExtra("bleName", device.name)
        mServiceIntent.putExtra("bleAddress", device.address)

        // From Android O on, the service must be started with startForegroundService, and it then
        // has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity!!.startForegroundService(mServiceIntent)
        } else {
            activity!!.startService(mServiceIntent)
        }
    }
    /**
     * Registers for bus events and resumes the walk observer, then fills the heart-rate block from
     * the last values stored in preferences.
     */
    override fun onStart() {
        super.onStart()

        // Registered here and unregistered in onStop, so the @Subscribe handlers run only while
        // the fragment is started and its view exists.
        eventBus.register(this)
        mDailyWalkData?.observe(this, mDailyWalkDataObserver)


        // With heart rate enabled, both heart-rate rows show and the prompt hides. For example,
        // stored min 58 and max 172 display as "58 - 172 bpm".
        if(preference.isHeartRateShown)
        {
            view!!.findViewById<LinearLayout>(R.id.currentHrLayout).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.minMaxHrLayout).visibility = View.VISIBLE

            view!!.findViewById<TextView>(R.id.heartRateValueTv).text = preference.lastKnownHrVal
            view!!.findViewById<TextView>(R.id.minMaxValue).text = preference.lastKnownMinHr + " - " + preference.lastKnownMaxHr + " bpm"
            view!!.findViewById<TextView>(R.id.tapHere).visibility = View.GONE
        }
        else
        {
            view!!.findViewById<LinearLayout>(R.id.currentHrLayout).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.minMaxHrLayout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tapHere).visibility = View.VISIBLE


        }
    }

    /**
     * Undoes onStart by detaching the walk observer and unregistering from the bus.
     */
    override fun onStop() {
        super.onStop()
        if(mDailyWalkData!=null)
        mDailyWalkData!!.removeObserver(mDailyWalkDataObserver)

        eventBus.unregister(this)
    }

    /**
     * Switches the Bluetooth icon to connected; the OnDeviceDisconnected handler below restores
     * the disconnected image.
     */
    @Subscribe
    fun onDeviceConnected(onDeviceConnected: OnDeviceConnected) {

        view!!.findViewById<ImageView>(R.id.bluetoothIv).setImageResource(R.drawable.connected_iv)

    }

    @Subscribe
    fun onDeviceDisConnected(onDeviceConnected: OnDeviceDisconnected) {

        view!!.findViewById<ImageView>(R.id.bluetoothIv).setImageResource(R.drawable.disconnected_iv)

    }

        /**
         * Created on the main thread's looper, so ReadActivityDataRunnable runs on the UI thread.
         */
        private val mCommandHandler = Handler()

    /**
     * Registers the broadcast receiver, schedules the delayed read, attaches the session observer
     * and fills the plan and race-day cards. onPause undoes the receiver and observer steps.
     */
    override fun onResume() {
        registerIntents()
        // ReadActivityDataRunnable runs 750 ms after resume, not right away.
        mCommandHandler.postDelayed(ReadActivityDataRunnable, 750)
        // Re-added on every resume; onPause removes it, so the same observer is never attached
        // twice.
        allSessionDataList.observe(this, sessionListOberver)
        // Reruns on each resume, so the reminder card reflects the current day and the plan held
        // at that moment.
        loadPreparationPlanFromServer()
        super.onResume()

        // Runs after super.onResume and reads the stored event data again on each resume.
        showEventsCard()
    }

    /**
     * Only the first stored event decides. The card shows when ONRUtils.isRaceDay accepts that
     * event's start and end dates; missing data or an empty list hides it.
     */
    private fun showEventsCard() {
        if (preference.eventData != null && preference.eventData?.events != null
            && preference.eventData!!.events.size > 0) {
            if (ONRUtils.isRaceDay(
                    preference.eventData!!.events.get(0).eventStartDate,
                    preference.eventData!!.events.get(0).eventEndDate
                )
            ) {
                view!!.findViewById<ConstraintLayout>(R.id.race_day_card).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.race_day_card).visibility = View.GONE
            }
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.race_day_card).visibility = View.GONE
        }


        // The listener is attached whatever the visibility. A click reports MARATHON with distance
        // 5 to the host, and any exception from the host is printed rather than thrown.
        view!!.findViewById<ConstraintLayout>(R.id.race_day_card).setOnClickListener {
            if (preparationPlanCardClickedListener != null) {
                try {
                    preparationPlanCardClickedListener?.onPreparationPlanCardClicked(
                        SessionType.MARATHON, 5
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Reads the plan held by UserDataManager. With no plan, the card shows the prompt to choose
     * one instead of the reminder.
     */
    private fun loadPreparationPlanFromServer() {
        val instance = UserDataManager.getInstance(context!!)
        if (instance.currentPreparationPlan != null) {
            processAndCreateRemaindercard()
        } else {
            hidePreparationPlanCard()
        }
    }

    /**
     * Builds today's reminder card from the plan day the user has reached since the plan's
     * activation date.
     */
    private fun processAndCreateRemaindercard() {

        val currentPreparationPlan = UserDataManager.getInstance(context!!).currentPreparationPlan

        // data and schedule are assumed non-null once a plan exists; an empty week list leaves the
        // card untouched.
        val schedule = currentPreparationPlan.data!!.schedule
        if (schedule.weeks.isNotEmpty()) {
            val activationDate = currentPreparationPlan.data!!.activationDate
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
            // The reminder is keyed to 23:59:59.900 local time today: today's date is formatted,
            // the fixed time is appended, and the result is parsed back with the longer pattern.
            val date = dateTimeFormat.parse(formatter.format(Date()).toString() + " 23:59:59:900")
            // The entry carries the end-of-day time, today's date string and the REMAINDER type.
            // The rest-day branch inserts it; the other branch hands it to RemainderCardObserver.
            var mTlmPlanRemainderTimeLineData = TimeLineData(
                date.time,
                formatter.format(Date()).toString(),
                TimeLineDataType.REMAINDER.toString()
            )


            // totalDays is the day count that AppUtils.findDateDifference reports between the
            // activation date and now.
            var totalDays = AppUtils.findDateDifference(formatter.parse(activationDate), Date())
            // A day outside the plan shows what no plan shows.
            var scheduleInfo = getScheduleInfoFrom(totalDays) ?: return hidePreparationPlanCard()

            // For example, totalDays 10 gives weekCount 1 and dayCount 3: the fourth day of the
            // second week, the same slot getScheduleInfoFrom picks.
            val weekCount = totalDays / 7
            val dayCount = totalDays % 7

            // A day with activities waits for today's session totals. A day without any is a rest
            // day and is handled below.
            if (scheduleInfo.activities != null && !scheduleInfo.activities.isEmpty()) {
                val mSessionRepository =
                    SessionRepository.getInstance(context)
                val totalSessionData = mSessionRepository.getTotalSessionDAtaFor(formatter.format(Date()))
                // Stored before observe so that onPause can detach this source; each resume
                // replaces it with a fresh query.
                remainderCardLiveData = totalSessionData
                // Ref holders wrap the scheduled day, the week index, the day index and the
                // timeline entry for RemainderCardObserver.
                totalSessionData
                    .observe(
                        this,
                        RemainderCardObserver(
                            this,
                            Ref.ObjectRef<SCurrentPreparationPlanRes.DataBean.ScheduleBean.WeeksBean.DaysBean?>().apply { element = scheduleInfo },
                            Ref.IntRef().apply { element = weekCount },
                            Ref.IntRef().apply { element = dayCount },
                            Ref.ObjectRef<TimeLineData?>().apply { element = mTlmPlanRemainderTimeLineData }
                        )
                    )
            } else {
                // On a rest day, a RunRemainder marked resting is inserted into the timeline for
                // today, then bound straight into the reminder card.
                val timeLineCardData = RunRemainder()
                timeLineCardData.isRestingDay = true
                timeLineCardData.reminderTitle = "Even great athletes need rest"
                timeLineCardData.reminderDescription =
                    "Today is your resting day, \ntap now and check out the \nprogress on your past activity"
                mTlmPlanRemainderTimeLineData.runRemainder = (timeLineCardData)
                TimeLineRepository.getInstance(context).insertTimeLineData(
                    mTlmPlanRemainderTimeLineData
                )

                // Swaps the plan prompt for the reminder card and shows the info icon;
                // hidePreparationPlanCard does the reverse.
                view!!.findViewById<ConstraintLayout>(R.id.preparation_plan_content).visibility =
                    View.GONE
                view!!.findViewById<TextView>(R.id.preparation_plan_card_desc).visibility =
                    View.GONE
                view!!.findViewById<View>(R.id.remainder_card).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.preparation_plan_info).visibility =
                    View.VISIBLE
                val viewHolder = ViewHolderRemainderCard(
                    view!!.findViewById(R.id.remainder_card),
                    context
                )
                // ViewHolderRemainderCard binds the entry into the remainder_card view found
                // above.
                viewHolder.onBindView(mTlmPlanRemainderTimeLineData)
                // On a rest day, the card opens run history instead of the plan screen.
                view!!.findViewById<ConstraintLayout>(R.id.preparation_plan_card_layout)
                    .setOnClickListener(View.OnClickListener {
                        startActivity(Intent(activity!!, RunHistoryActivity::class.java))
                    })
            }
        }
    }

    /**
     * Indexes weeks[totalDays / 7].days[totalDays % 7]; null for a day count past the schedule, or
     * a negative one.
     */
    private fun getScheduleInfoFrom(totalDays: Int): SCurrentPreparationPlanRes.DataBean.ScheduleBean.WeeksBean.DaysBean? {

        var weekCount = totalDays / 7
        var dayCount = totalDays % 7

        // Reads the plan again from UserDataManager, with the same non-null assumptions as the
        // caller.
        val currentPreparationPlan = UserDataManager.getInstance(context!!).currentPreparationPlan
        val schedule = currentPreparationPlan.data!!.schedule

        // Kotlin integer division truncates toward zero, so totalDays -3 gives week 0 and day -3,
        // which getOrNull turns into null.
        return schedule.weeks.getOrNull(weekCount)?.days?.getOrNull(dayCount)
    }


    /**
     * Shows the plan prompt, hides the reminder card and info icon, and makes the card open the
     * plan screen.
     */
    private fun hidePreparationPlanCard() {
        view!!.findViewById<ConstraintLayout>(R.id.preparation_plan_content).visibility =
            View.VISIBLE
        view!!.findViewById<View>(R.id.remainder_card).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.preparation_plan_card_desc).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.preparation_plan_info).visibility = View.GONE
        view!!.findViewById<ConstraintLayout>(R.id.preparation_plan_card_layout).setOnClickListener(View.OnClickListener {
            navigator.navigateToPreparationPlanScreen(context!!)
        })
    }


    /**
     * Receives local broadcasts only, for the three actions below. onPause unregisters the same
     * receiver, so each onResume must be matched by one onPause.
     */
    private fun registerIntents() {
        val filter = IntentFilter()
        filter.addAction("HRM_DATA")
        filter.addAction("EXPORT_HR")
        filter.addAction("EXPORT_ECG")
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(mHRMDataReceiver, filter)

    }

    /**
     * Undoes onResume. It detaches the session observer, every observer this fragment placed on
     * the latest remainder source, and the receiver.
     */
    override fun onPause() {
        super.onPause()
        allSessionDataList.removeObserver(sessionListOberver)
        remainderCardLiveData?.removeObservers(this)
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mHRMDataReceiver)
    }
    /**
     * Converts a string in the pattern yyyy-MM-dd'T'HH:mm:ss, read in the default time zone, to dd
     * MMM yy. An unparseable string leaves the timestamp at 0, so the result is the epoch date in
     * local time.
     */
    internal fun getDate(v: String): CharSequence? {

        var date: java.util.Date
        var mTimestamp = 0L
        try {
            val sdf = SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss");
            val parsedDate = sdf.parse(v);
            val timestamp =  Timestamp (parsedDate.getTime())

            mTimestamp = timestamp.getTime()
        }
        catch (e: Exception){

        }
        date = java.util.Date((mTimestamp))
        val df2 = SimpleDateFormat("dd MMM yy")
        return df2.format(date)
    }

    private fun loadLastCard() {
        lastCardLiveData.observe(this, object : Observer<TimeLineData?> {
            override fun onChanged(timeLineData: TimeLineData?) {
                // A card hides the empty-timeline placeholder and shows the preview slot; null
                // does the reverse.
                if (timeLineData!=null) {

                    view!!.findViewById<LinearLayout>(R.id.timelineLayout).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.imgLayout).visibility = View.VISIBLE

                    // Assigned first, because getItemViewType and onBindViewHolder both read
                    // timeLineData.
                    this@HomeFragment.timeLineData = timeLineData
                    // The previous preview is removed before the new one is added, so repeated
                    // updates do not stack cards in the slot.
                    lastCardPreview?.let { view!!.findViewById<RelativeLayout>(R.id.imgLayout).removeView(it) }
                    // imgLayout is passed only as the parent for layout params; onBindViewHolder
                    // is what adds the view to it.
                    val holder = onCreateViewHolder(view!!.findViewById(R.id.imgLayout), getItemViewType())
                    onBindViewHolder(holder!!)
                    lastCardPreview = holder.itemView
                } else {
                    view!!.findViewById<LinearLayout>(R.id.timelineLayout).visibility = View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id.imgLayout).visibility = View.GONE
                }

            }})
    }

    /**
     * Maps the card's type string, compared case-insensitively, to the view type number that
     * onCreateViewHolder and onBindViewHolder switch on. Unlisted types give -1, for which
     * onCreateViewHolder returns null.
     */
    fun getItemViewType(): Int {

        if (timeLineData.timeline_data_type.equals(
                TimeLineDataType.CHECKIN.toString(),
                true
            )
        ) {
            // Check-ins add their media count, capped at 5, to CHECKIN.ordinal. The lists are
            // checked in the order photoes, mediaListBeanList, predictedMediaListBeans, and the
            // first non-empty one wins. For example, 3 photos give ordinal + 3, 8 give ordinal +
            // 5, and no media in any list gives the bare ordinal.
            val checkInData = timeLineData.checkInData
            if (!AppUtils.isEmpty(checkInData.photoes)) {
                return TimeLineDataType.CHECKIN.ordinal + if (checkInData.photoes
                        .size <= 5
                ) checkInData.photoes
                    .size else 5
            } else if (!AppUtils.isEmpty(checkInData.mediaListBeanList)) {
                return TimeLineDataType.CHECKIN.ordinal + if (checkInData.mediaListBeanList
                        .size <= 5
                ) checkInData.mediaListBeanList
                    .size else 5
            } else return if (!AppUtils.isEmpty(checkInData.predictedMediaListBeans)) {
                TimeLineDataType.CHECKIN.ordinal + if (checkInData.predictedMediaListBeans
                        .size <= 5
                ) checkInData.predictedMediaListBeans
                    .size else 5
            } else TimeLineDataType.CHECKIN.ordinal
        } else if (timeLineData.timeline_data_type.equals(
                TimeLineDataType.CHEER.toString(),
                true
            )
        ) {
            // 15, 17 and 19 are fixed literals, not ordinals; the same literals must appear in
            // onCreateViewHolder and onBindViewHolder.
            return 15
        } else if (timeLineData.timeline_data_type.equals(
                TimeLineDataType.FITNESS.toString(),
                true
            )
        ) {
            return TimeLineDataType.FITNESS.ordinal
        } else if (timeLineData.timeline_data_type.equals(
                TimeLineDataType.SLEEP.toString(),
                true
            )
        ) {
            return TimeLineDataType.SLEEP.ordinal
        } else if (timeLineData.timeline_data_type.equals(
                TimeLineDataType.BADGES.toString(),
                true
            )
        ) {
            return 17
        } else if (timeLineData.timeline_data_type.equals(
                TimeLineDataType.ACTIVITY_SESSION.toString(),
                true
            )
        ) {
            return 19
        }
        return -1
    }


    /**
     * Creates the share card view holder matching the given view type.
     */
    fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder? {

        // Each branch inflates its layout without attaching it, so the holder's view has no parent
        // until onBindViewHolder adds it. A type with no branch returns null.
        if (viewType === TimeLineDataType.FITNESS.ordinal) {
            val timeLineFitnessView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_fastlane_card_fitness,
                    viewGroup,
                    false
                )
            return ShareViewHolderFitness(
                timeLineFitnessView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.SLEEP.ordinal) {
            val timeLineSleepView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_fastlane_card_sleep,
                    viewGroup,
                    false
                )
            return ShareViewHolderSleep(
                timeLineSleepView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.CHECKIN.ordinal) {
            val checkInView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_checkin_basic_layout,
                    viewGroup,
                    false
                )
            return ShareViewHolderCheckInBasicLayout(
                checkInView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.CHECKIN.ordinal + 5) {
            val checkInView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_checkin_five_image_layout,
                    viewGroup,
                    false
                )
            return ShareViewHolderCheckInFiveImagesLayout(
                checkInView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.CHECKIN.ordinal + 4) {
            val checkInView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_checkin_four_image_layout,
                    viewGroup,
                    false
                )
            return ShareViewHolderCheckInFourImagesLayout(
                checkInView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.CHECKIN.ordinal + 3) {
            val checkInView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_checkin_three_image_layout,
                    viewGroup,
                    false
                )
            return ShareViewHolderCheckInThreeImagesLayout(
                checkInView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.CHECKIN.ordinal + 2) {
            val checkInView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_checkin_two_image_layout,
                    viewGroup,
                    false
                )
            return ShareViewHolderCheckInTwoImagesLayout(
                checkInView,
                activity!!
            )
        } else if (viewType === TimeLineDataType.CHECKIN.ordinal + 1) {
            val checkInView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_checkin_one_image_layout,
                    viewGroup,
                    false
                )
            return ShareViewHolderCheckInOneImagesLayout(
                checkInView,
                activity!!
            )
        } else if (viewType === 15) {
            val cheerView: View =
                LayoutInflater.from(activity!!).inflate(R.layout.share_fastlane_card_cheer, viewGroup, false)
            return ShareViewHolderCheerLayout(
                cheerView,
                activity!!
            )
        } else if (viewType === 17) {
            val badgeView: View =
                LayoutInflater.from(activity!!).inflate(
                    R.layout.share_timeline_badge_carditem,
                    viewGroup,
                    false
                )
            return ShareViewHolderBadge(
                badgeView,
                activity!!
            )
        } else if (viewType === 19) {
            val runSessionView: View =
                LayoutInflater.from(activity!!).inflate(R.layout.activity_session_layout, viewGroup, false)
            return ShareViewHolderRunSession(
                runSessionView,
                activity!!
            )
        }
        return null
    }

    /**
     * Casts the holder to the class onCreateViewHolder made for the same type, so timeLineData
     * must not change between the two calls. Each branch binds the card and adds its view to
     * imgLayout.
     */
    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {

        if (getItemViewType() === TimeLineDataType.CHECKIN.ordinal) {
            val mView: ShareViewHolderCheckInBasicLayout = viewHolder as ShareViewHolderCheckInBasicLayout
            // The share control is set INVISIBLE, keeping its space, in every branch except the
            // one-image check-in.
            mView.mRelativeLayoutShare.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === TimeLineDataType.CHECKIN.ordinal + 1) {
            val mView: ShareViewHolderCheckInOneImagesLayout = viewHolder as ShareViewHolderCheckInOneImagesLayout
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === TimeLineDataType.CHECKIN.ordinal + 2) {
            val mView: ShareViewHolderCheckInTwoImagesLayout = viewHolder as ShareViewHolderCheckInTwoImagesLayout
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === TimeLineDataType.CHECKIN.ordinal + 3) {
            val mView: ShareViewHolderCheckInThreeImagesLayout =
                viewHolder as ShareViewHolderCheckInThreeImagesLayout
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)
        } else if (getItemViewType() === TimeLineDataType.CHECKIN.ordinal + 4) {
            val mView: ShareViewHolderCheckInFourImagesLayout =
                viewHolder as ShareViewHolderCheckInFourImagesLayout
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === TimeLineDataType.CHECKIN.ordinal + 5) {
            val mView: ShareViewHolderCheckInFiveImagesLayout =
                viewHolder as ShareViewHolderCheckInFiveImagesLayout
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === TimeLineDataType.FITNESS.ordinal) {
            val mView: ShareViewHolderFitness = viewHolder as ShareViewHolderFitness
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView( timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === TimeLineDataType.SLEEP.ordinal) {
            val mView: ShareViewHolderSleep = viewHolder as ShareViewHolderSleep
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === 15) {
            val mView: ShareViewHolderCheerLayout = viewHolder as ShareViewHolderCheerLayout
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === 17) {
            val mView: ShareViewHolderBadge = viewHolder as ShareViewHolderBadge
            mView.mShareLayout.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        } else if (getItemViewType() === 19) {
            val mView: ShareViewHolderRunSession = viewHolder as ShareViewHolderRunSession
            mView.mRelativeLayoutShare.visibility = View.INVISIBLE
            mView.onBindView(timeLineData)
            view!!.findViewById<RelativeLayout>(R.id.imgLayout).addView(mView.itemView)

        }
    }


    /**
     * The host context must implement both listener interfaces; otherwise these casts throw
     * ClassCastException here.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        lastActivityCardClickedListener = context as HomeFragment.LastActivityCardClickedListener
        preparationPlanCardClickedListener = context as PreparationPlanCardClickedListener
    }

    override fun onDetach() {
        super.onDetach()
        lastActivityCardClickedListener = null
    }

    /**
     * The last-card observer is owned by the fragment, not the view, so it is removed here;
     * otherwise a recreated view would add a second observer in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lastCardLiveData.removeObservers(this)
    }

    /**
     * Stored in onAttach and cleared in onDetach.
     */
    internal var lastActivityCardClickedListener: HomeFragment.LastActivityCardClickedListener? = null
    /**
     * A single receiver instance, so the register in onResume and the unregister in onPause refer
     * to the same object.
     */
    private val mHRMDataReceiver = HrmDataReceiver()
    /**
     * The latest session-total source the reminder card observes; it stays null until a plan day
     * with activities is reached.
     */
    private var remainderCardLiveData: LiveData<*>? = null
    /**
     * The preview currently inside imgLayout, kept so the next last-card update can remove it.
     */
    private var lastCardPreview: View? = null


    /**
     * The dialog cannot be cancelled or dismissed by touching outside it. Only the accept button,
     * enabled while the checkbox is ticked, closes it and sets the shown flag.
     */
    private fun showEULADialog() {
        val eulaDialog = Dialog(context)
        eulaDialog.setContentView(R.layout.eula_dialog)

        val termsAndConditionsCheckbox = eulaDialog.findViewById<View>(R.id.terms_conditions_checkbox) as CheckBox
        termsAndConditionsCheckbox.setMovementMethod(LinkMovementMethod.getInstance())
        termsAndConditionsCheckbox.setLinkTextColor(resources.getColor(R.color.black_color))

        val linkTv1 = eulaDialog.findViewById<View>(R.id.linkTv1) as TextView
        val linkTv2 = eulaDialog.findViewById<View>(R.id.linkTv2) as TextView
        val linkTv3 = eulaDialog.findViewById<View>(R.id.linkTv3) as TextView
        linkTv1.movementMethod = LinkMovementMethod.getInstance()
        linkTv2.movementMethod = LinkMovementMethod.getInstance()
        linkTv3.movementMethod = LinkMovementMethod.getInstance()

        val iAcceptBtn = eulaDialog.findViewById<View>(R.id.iaccept_btn) as Button
        val termsAmdConditionsTv = eulaDialog.findViewById<View>(R.id.terms_conditions_text) as TextView
        termsAndConditionsCheckbox.setLinksClickable(true)
        // Accept starts disabled and faded to 40% opacity; the checkbox listener below toggles
        // both.
        iAcceptBtn.isEnabled = false
        iAcceptBtn.alpha = .4f

        // A ClickableSpan only receives taps on a TextView whose movement method is
        // LinkMovementMethod, which is why each link view sets one.
        val termsAndConditions = SpannableString(getString(R.string.terms_and_conditions_new))
        var clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(
                    context, AboutUsURLActivity::class.java
                )
                intent.putExtra("titleString", "End User License Agreement")
                intent.putExtra("isPdf", false)
                intent.putExtra("Url", "https://static.vendor.example/eula.html")
                startActivity(intent)
            }
        }
        // The span runs from the first "Terms" to the end of the text, so the string resource must
        // contain "Terms"; indexOf returns -1 otherwise, which setSpan rejects.
        termsAndConditions.setSpan(
            clickableSpan, getString(R.string.terms_and_conditions_new).indexOf("Terms"),
            getString(R.string.terms_and_conditions_new).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Each of the three link views carries one span covering its whole text, and each span
        // opens AboutUsURLActivity with a page address. The first two read their address from
        // string resources.
        val termsAndConditions1 = SpannableString(getString(R.string.link_str1))
        clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(
                    context, AboutUsURLActivity::class.java
                )
                intent.putExtra("titleString", "End User License Agreement")
                intent.putExtra("isPdf", false)
                intent.putExtra("Url", getString(R.string.licence_agreement_url))
                startActivity(intent)
            }
        }
        termsAndConditions1.setSpan(
            clickableSpan, 0, getString(R.string.link_str1).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        linkTv1.text = termsAndConditions1
        linkTv1.setLinkTextColor(Color.parseColor("#404040"))
        linkTv1.movementMethod = LinkMovementMethod.getInstance()

        val termsAndConditions2 = SpannableString(getString(R.string.link_str2))
        clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(
                    context, AboutUsURLActivity::class.java
                )
                intent.putExtra("titleString", "End User License Agreement")
                intent.putExtra("isPdf", false)
                intent.putExtra("Url", getString(R.string.privacy_policy_url))
                startActivity(intent)
            }
        }
        termsAndConditions2.setSpan(
            clickableSpan, 0, getString(R.string.link_str2).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        linkTv2.text = termsAndConditions2
        linkTv2.setLinkTextColor(Color.parseColor("#404040"))

        linkTv3.movementMethod = LinkMovementMethod.getInstance()

        val htmlLink = SpannableString(getString(R.string.link_str3))
        clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {

                val intent = Intent(
                    context, AboutUsURLActivity::class.java
                )
                intent.putExtra("titleString", "End User License Agreement")
                intent.putExtra("isPdf", false)
                intent.putExtra("Url", "https://static.vendor.example/eula.html")
                startActivity(intent)
            }
        }
        htmlLink.setSpan(
            clickableSpan, 0, getString(R.string.link_str3).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        linkTv3.text = htmlLink
        linkTv3.setLinkTextColor(Color.parseColor("#404040"))
        linkTv3.movementMethod = LinkMovementMethod.getInstance()

        termsAmdConditionsTv.text = termsAndConditions
        termsAmdConditionsTv.movementMethod = LinkMovementMethod.getInstance()

        termsAndConditionsCheckbox.setOnCheckedChangeListener { buttonView: CompoundButton?,
                                                                isChecked: Boolean ->
            if (isChecked) {
                iAcceptBtn!!.isEnabled = true
                iAcceptBtn.alpha = 1f
            } else {
                iAcceptBtn!!.isEnabled = false
                iAcceptBtn.alpha = .4f
            }
        }
        // Accepting records the flag, so onViewCreated skips the dialog from then on.
        iAcceptBtn!!.setOnClickListener { v: View? ->
            preference.isEULADialogShown = true
            eulaDialog.dismiss()
        }
        // Clears the default window background so only the layout's own drawing shows.
        eulaDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        eulaDialog.setCancelable(false)
        eulaDialog.setCanceledOnTouchOutside(false)

        eulaDialog.show()
    }

}
