/*
 * Runs a foreground service that moves fitness data between the local walk, sleep and heart-rate
 * stores and the remote activity and heart-rate APIs. The intent action picks one of two chains:
 * an upload chain that reads local rows through LiveData and hands them to the server, or a
 * download chain that fetches about the last three months of each kind and inserts the results
 * locally. Each stage starts the next from its own callback, so steps come before sleep and sleep
 * before heart rate. The notification is raised in onCreate. The service ends through
 * stopService(), which is reached in the heart-rate stage of either chain, or at once when the
 * action is missing or unknown.
 */
package com.renvaria.android.onr.fitness

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.arch.lifecycle.LifecycleService
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.v4.app.ActivityCompat

import com.renvaria.android.onr.ONRCConstants
import com.renvaria.android.onr.R
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.event.FitnessDataDownloadCompleted
import com.renvaria.android.onr.ui.activity.SplashActivity
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveActivityTracker
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.fitness.ActivityBaseUnit
import com.renvaria.coveaccess.fitness.ActivityType
import com.renvaria.coveaccess.fitness.model.ActivityData
import com.renvaria.coveaccess.fitness.model.ActivityDataModel
import com.renvaria.coveaccess.fitness.model.ActivityRes
import com.renvaria.coveaccess.heartrate.GetHeartRateDataRes
import com.renvaria.coveaccess.heartrate.HearRateApiManager
import com.renvaria.coveaccess.heartrate.HeartRateData
import com.renvaria.coveaccess.heartrate.SaveHeartRateReq
import com.renvaria.coveaccess.heartrate.SaveHeartRateRes
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.covedb.heartrate.EntityDailyHeartRateData
import com.renvaria.covedb.heartrate.EntityMinuteHeartRateData
import com.renvaria.covedb.heartrate.HeartRateRepository
import com.renvaria.covedb.sleep.DailySleepData
import com.renvaria.covedb.sleep.HourlySleepData
import com.renvaria.covedb.sleep.repository.SleepRepository
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.HourlyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository

import java.util.Calendar

/**
 * Extends LifecycleService so the service itself can be the LifecycleOwner for the repository
 * LiveData queries; observers tied to it are detached once the service is destroyed.
 */
class FitnessSyncService : LifecycleService() {

    /**
     * Set to true when the download chain starts in onStartCommand.
     */
    private var isFitnessRetriveInProgress = false
    /**
     * Set to true when the upload chain starts in onStartCommand.
     */
    private var isFitnessSendInProgress = false

    /**
     * isSleepSyncedTried and isStepsSyncedTried are cleared at the start of each upload run;
     * isSleepRetriveTried and isStepsRetriveTried are cleared at the start of each download run.
     */
    var isSleepSyncedTried = false
    var isSleepRetriveTried = false

    var isStepsSyncedTried = false
    var isStepsRetriveTried = false

    private var isSleepDataInsterted = false
    private var isFitnessInstered = false

    internal var handler = Handler()

    companion object {
        // Intent actions matched in onStartCommand; any other action, or none, stops the service.
        val ACTION_FITNESS_SYNC = "action_fitness_sync"
        val ACTION_FITNESS_RETRIVE = "action_fitness_retrive"
    }

    /**
     * The notification is raised here, before onStartCommand runs, so every start, whatever its
     * action, first puts the service in the foreground.
     */
    override fun onCreate() {
        super.onCreate()
        createForegroundNotification()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(intent == null || intent.action == null) {
            stopService()
        }else
        if(intent.action == ACTION_FITNESS_SYNC) {
            // Upload chain: local steps, then local sleep, then local heart rate, then
            // stopService() once the heart-rate upload answers.
            isSleepSyncedTried = false
            isStepsSyncedTried = false
            isFitnessSendInProgress = true
            syncStepsData()
        }else
        if(intent.action == ACTION_FITNESS_RETRIVE) {
            // Download chain: steps, then sleep, then heart rate. Every heart-rate outcome ends
            // in stopService().
            isSleepRetriveTried = false
            isStepsRetriveTried = false
            isFitnessRetriveInProgress = true
            getStepsDataFromServer()
        }else{
            stopService()
        }
        // The super call runs Service.onStart, where LifecycleService moves its lifecycle to
        // STARTED; the observers registered by the chain above only receive values once their
        // owner is started.
        return super.onStartCommand(intent, flags, startId)
    }

     /**
      * Removes the foreground notification and ends the service; once it is destroyed, any
      * LiveData observers still tied to this lifecycle are detached.
      */
     fun stopService() {
        stopForeground(true)
        stopSelf()
    }

    /**
     * The observer is removed on its first callback, so each call reads the local walk data once
     * and fills the list created for that call.
     */
    private fun syncStepsData() {
        // Filled only inside the observer callback and then wrapped for upload.
        val list = ArrayList<ActivityDataModel>()
        val macAddress = preference.bleMacAddress;
        // Reads daily walk rows for the stored device address; results arrive later in onChanged,
        // not on this line.
        val dailyWalkLiveData = WalkRepository.getInstance(this).getCompleteDailyWalkData(true, macAddress)
        dailyWalkLiveData.observe(this, object : Observer<List<DailyWalkData>> {
            override fun onChanged(t: List<DailyWalkData>?) {
                // Removing the observer first means a later change to the walk table does not
                // trigger a second upload within this run.
                dailyWalkLiveData.removeObserver(this)
                if (!ONRUtils.isEmpty(t)) {
                    // Each daily row becomes one walk entry counted in steps; numbers go out as
                    // strings via toString, and the row date fills both date and createdDate.
                    for (i in 0..t!!.lastIndex) {
                        val activityData = ActivityDataModel()
                        activityData.activityType = ActivityType.WALK
                        activityData.activityBaseUnit = ActivityBaseUnit.STEPS
                        activityData.calories = t.get(i).calories.toString()
                        activityData.date = t.get(i).getmDate()
                        activityData.createdDate = t.get(i).getmDate()
                        activityData.meters = t.get(i).meters.toString()
                        activityData.value = t.get(i).value.toString()

                        list.add(activityData)
                    }
                    val activityDataObj = ActivityData(list)
                    // The upload result is not awaited, because both callbacks are empty.
                    // Sleep sync starts straight after the request is handed off.
                    saveDataToServer(activityDataObj)
                    syncSleepDataUpdated()

                } else {
                    // With no local walk rows, no steps are uploaded and the chain moves straight
                    // on to sleep.
                    syncSleepDataUpdated()
                }
            }
        })
    }
    /**
     * Holds the service's monitor only while the request is handed to CoveActivityTracker, not
     * while the response is awaited.
     */
    @Synchronized
    fun saveDataToServer(activityDataObj: ActivityData) {
        CoveActivityTracker.saveActivityDataToServer(activityDataObj, object :
            CoveApiListener<ActivityRes, CoveApiErrorModel> {
            override fun onError(coveApiErrorModel: CoveApiErrorModel) {
            }

            override fun onSuccess(activityRes: ActivityRes) {

            }
        })
    }

    /**
     * One hourly query runs per daily row, and each observer is removed on its first callback. The
     * merged list is sent only when its size equals the daily count. For example, three daily rows
     * need three hourly results before upload.
     */
    private fun syncSleepDataUpdated() {
        // Shared by every hourly callback of this run; its size is what decides when the upload
        // fires.
        val list = ArrayList<ActivityDataModel>()
        val macAddress = preference.bleMacAddress;

        // Daily sleep totals for the stored device address, delivered later through onChanged.
        val dailySleepLiveData = SleepRepository.getInstance(this).getTotalSleepDataFrom(macAddress)
        dailySleepLiveData.observe(this, object : android.arch.lifecycle.Observer<List<DailySleepData>> {
            override fun onChanged(t: List<DailySleepData>?) {
                dailySleepLiveData.removeObserver(this)

                if (ONRUtils.isEmpty(t).not()) {
                    t?.forEach { it ->
                        val date = it.getDate()
                        // Each day gets its own hourly query and observer, so the merged list
                        // follows the order in which the callbacks arrive, not the order of the
                        // daily rows.
                        val hourlySleepLiveData = SleepRepository.getInstance(this@FitnessSyncService).getCompleteHourlySleepDataForDate(date,macAddress)
                        hourlySleepLiveData.observe(this@FitnessSyncService, object : android.arch.lifecycle.Observer<List<HourlySleepData>> {
                            override fun onChanged(hourlySleepDatas: List<HourlySleepData>?) {
                                hourlySleepLiveData.removeObserver(this)
                                // A day with no hourly rows is sent without time logs, as a
                                // heart-rate day without minute rows is.

                                t?.let {
                                    // The whole daily list is scanned for each hourly result. With
                                    // two daily rows that share a date and a count of two, the
                                    // first callback adds both entries and sends them; the second
                                    // raises the size to four, so no second send happens.
                                    for (dailySleepData in it) {
                                        val dataDate = dailySleepData.getDate()
                                        // Hourly rows are matched to the day they were asked for,
                                        // ignoring case.
                                        if(dataDate .equals(date,ignoreCase = true)) {

                                            var activityData = ActivityDataModel()

                                            // The daily sleep value is sent in the MINUTES base
                                            // unit as a string.
                                            activityData.activityType = ActivityType.SLEEP
                                            activityData.activityBaseUnit = ActivityBaseUnit.MINUTES
                                            activityData.date = dailySleepData.getDate()
                                            activityData.value = dailySleepData.value.toString()
                                            // The retrieve reads the day's deep and light sleep back.
                                            activityData.deepSleep = dailySleepData.deepSleep.toString()
                                            activityData.lightSleep = dailySleepData.lightSleep.toString()

                                            // Each hourly row becomes one log with its start, end
                                            // and interval value, and otherData carries its coded
                                            // values and its deep, light and awake split; orEmpty
                                            // turns a null hourly result into no logs.
                                            val timeLog = ArrayList<ActivityDataModel.TimeLogBean.LogsBean>()
                                            for (hourlySleepData in hourlySleepDatas.orEmpty()) {
                                                val logsBean = ActivityDataModel.TimeLogBean.LogsBean()
                                                logsBean.startTime = hourlySleepData.startTime
                                                logsBean.endTime = hourlySleepData.endTime
                                                logsBean.intervalValue = hourlySleepData.getIntervalValue().toString()

                                                val otherDataBean = ActivityDataModel.TimeLogBean.LogsBean.OtherDataBean()
                                                otherDataBean.codedValues = hourlySleepData.getCodevalue()
                                                otherDataBean.deepSleep = hourlySleepData.getDeepSleep().toString()
                                                otherDataBean.lightSleep = hourlySleepData.getLigthSleep().toString()
                                                otherDataBean.awake = hourlySleepData.getAwake().toString()
                                                logsBean.setOtherData(otherDataBean)

                                                timeLog.add(logsBean)
                                            }
                                            val timeLogBean = ActivityDataModel.TimeLogBean(timeLog)
                                            activityData.timeLog = timeLogBean

                                            list.add(activityData)
                                            // Heart-rate sync starts here without waiting for the
                                            // sleep upload to answer, so both uploads can be in
                                            // flight together.
                                            if (list.size == t?.size) {

                                                val activityDataObj = ActivityData(list)
                                                saveDataToServer(activityDataObj)
                                                synHeartRateData()


                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }

                } else {
                    // With no daily sleep rows, the upload is skipped and the chain goes straight
                    // to heart rate.
                    synHeartRateData()
                }
            }
        })

    }


    /**
     * The daily list and the per-date minute queries share one output list; each observer is removed
     * on its first callback. The upload fires when the list size equals the daily count. For example, two days send when the list reaches two
     * entries.
     */
    fun synHeartRateData(){
        // Shared across the minute-query callbacks of this run.
        val list = ArrayList<HeartRateData>()
        val macAddress = preference.bleMacAddress;
        // Daily heart-rate rows for the stored device address arrive later through onChanged.
        val dailyHeartRateLiveData = HeartRateRepository.getInstance(this).getDailyHearRateDataByMacAddress(macAddress)
        dailyHeartRateLiveData.observe(this, object :android.arch.lifecycle.Observer<List<EntityDailyHeartRateData>>{
            override fun onChanged(t: List<EntityDailyHeartRateData>?) {
                dailyHeartRateLiveData.removeObserver(this)
                if(ONRUtils.isEmpty(t).not()){
                    t?.forEach { it ->
                        val date = it.getDate()
                        // The minute rows for this date are attached to this date's daily entry.
                        val minuteHeartRateLiveData = HeartRateRepository.getInstance(this@FitnessSyncService).getHearRateDataFor(date)
                        minuteHeartRateLiveData.observe(this@FitnessSyncService, object :android.arch.lifecycle.Observer<List<EntityMinuteHeartRateData>>{
                            override fun onChanged(entityMinuteHeartRateDatas: List<EntityMinuteHeartRateData>?) {
                                minuteHeartRateLiveData.removeObserver(this)

                                t?.let {
                                          // Each minute-query callback appends only the daily row
                                          // for its own date to the shared list.
                                          if (it.size > 0) {
                                        for (i in 0..it.lastIndex) {
                                            val heartRateData = HeartRateData()
                                            val entityDailyHeartRateData = it.get(i)
                                            // Kotlin != compares with equals here, so dates must
                                            // match exactly, case included, unlike the
                                            // case-insensitive match in the sleep stage.
                                            if (entityDailyHeartRateData.date != date) {
                                                continue
                                            }
                                            heartRateData.date = entityDailyHeartRateData.date
                                            // Type and base unit are fixed strings; max and min
                                            // are copied straight from the daily row.
                                            heartRateData.type = "HR"
                                            heartRateData.baseUnit = "BPM"
                                            heartRateData.max = entityDailyHeartRateData.max_heart_rate
                                            heartRateData.min = entityDailyHeartRateData.min_heart_rate
                                            // A day without minute rows is sent with timeLog left
                                            // as the new HeartRateData object has it.
                                            if (!ONRUtils.isEmpty(entityMinuteHeartRateDatas)) {
                                                heartRateData.timeLog = getHeartRateTimeLogFrom(entityMinuteHeartRateDatas!!)
                                            }
                                            list.add(heartRateData)
                                            // sendHeartDataToServer ends the service on either
                                            // response, so this call is how the upload chain
                                            // normally finishes.
                                            if (list.size == it.size) {
                                                sendHeartDataToServer(list)


                                            }
                                        }
                                    }
                                }

                            }
                        })
                    }
                }else{

                    // With no daily heart-rate rows, nothing is sent and the upload chain ends
                    // here.
                    stopService()
                }
            }
        })



    }

    /**
     * Wraps the list in one request; success and error both stop the service, and the response is
     * not stored.
     */
    fun sendHeartDataToServer( heartRateDataList:ArrayList<HeartRateData>){
        val req = SaveHeartRateReq()
        req.heartRateDataList = heartRateDataList

        HearRateApiManager.saveHeartRateData(req, object : CoveApiListener<SaveHeartRateRes, CoveApiErrorModel> {
            override fun onSuccess(saveHeartRateRes: SaveHeartRateRes) {

                stopService()
            }

            override fun onError(coveApiErrorModel: CoveApiErrorModel) {
                stopService()
            }
        })
    }

    /**
     * Maps each minute row, in list order, to one log with its start and end time and its max and
     * min rate; an empty list gives an empty log list.
     */
    private fun getHeartRateTimeLogFrom(minuteHeartRateDataList: List<EntityMinuteHeartRateData>): HeartRateData.TimeLogBean {
        val timeLogBean = HeartRateData.TimeLogBean()

        val logsBeans = ArrayList<HeartRateData.TimeLogBean.LogsBean>()
        for (entityMinuteHeartRateData in minuteHeartRateDataList) {
            val logsBean = HeartRateData.TimeLogBean.LogsBean()
            logsBean.startTime = entityMinuteHeartRateData.start_time
            logsBean.endTime = entityMinuteHeartRateData.end_time
            logsBean.max = entityMinuteHeartRateData.max_heart_rate
            logsBean.min = entityMinuteHeartRateData.min_heart_rate
            logsBeans.add(logsBean)
        }
        timeLogBean.logs = logsBeans

        return timeLogBean
    }

    /**
     * Fetches sleep activity from three months ago up to today and inserts each day's total and
     * its hourly logs locally.
     */
    private fun getSleepDataFromServer() {
        val macAddress = preference.bleMacAddress;
        val calenderEndDate = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()

        }
        // Calendar months are zero-based, hence the +1, and month and day are not zero-padded:
        // month index 2 and day 7 give "3" and "7", whereas the heart-rate stage pads them to "03"
        // and "07".
        val endDate = "${calenderEndDate.get(Calendar.YEAR)}" + "-" + "${calenderEndDate.get(Calendar.MONTH) + 1}" + "-" + "${calenderEndDate.get(Calendar.DAY_OF_MONTH)}"
        // Calendar.add clamps the day to the length of the target month, so day 31 moved back into
        // a 30-day month becomes day 30.
        calenderEndDate.add(Calendar.MONTH, -3)

        val startDate = "${calenderEndDate.get(Calendar.YEAR)}" + "-" + "${calenderEndDate.get(Calendar.MONTH) + 1}" + "-" + "${calenderEndDate.get(Calendar.DAY_OF_MONTH)}"

        CoveActivityTracker.getActivityDataFromServer(startDate, endDate, ActivityType.SLEEP, true, object : CoveApiListener<ActivityData, CoveApiErrorModel> {
            override fun onError(coveApiErrorModel: CoveApiErrorModel) {
                // The completion event is posted on every sleep outcome, before heart rate is
                // fetched, so listeners hear it while heart-rate data is still downloading.
                eventBus.post(FitnessDataDownloadCompleted())
                getHeartRateDataFromServer()
            }

            override fun onSuccess(activityData: ActivityData?) {
                activityData?.let {
                    if (!ONRUtils.isEmpty(it.data)) {
                        for (activityDataModel in it.data) {
                            val dailySleepData = DailySleepData()
                            dailySleepData.setMac_address(macAddress)
                            dailySleepData.setDate(activityDataModel.date)
                            // Server values arrive as strings and are parsed with toInt, so each
                            // must hold an integer or the parse throws.
                            dailySleepData.setValue(activityDataModel.value.toInt());
                            dailySleepData.setDeepSleep(activityDataModel.deepSleep.toInt())
                            dailySleepData.setLightSleep(activityDataModel.lightSleep.toInt())
                            // The sleep target is stored as the fixed 480, while the steps
                            // download reads its target from preferences.
                            dailySleepData.setSleepTarget(480)

                            // The daily row is inserted even when the day has no time logs; hourly
                            // rows are inserted as one batch per day.
                            SleepRepository.getInstance(this@FitnessSyncService).insertDailySleepData(dailySleepData)
                            val hourlySleepDataList = ArrayList<HourlySleepData>()
                            if (activityDataModel.timeLog != null && !ONRUtils.isEmpty(activityDataModel.timeLog.logs)) {
                                for (logsBean in activityDataModel.timeLog.logs) {
                                    val hourlySleepData = HourlySleepData();


                                    hourlySleepData.setDate(activityDataModel.date)
                                    hourlySleepData.setMac_address(macAddress)
                                    hourlySleepData.setStartTime(logsBean.startTime)
                                    hourlySleepData.setEndTime(logsBean.endTime)
                                    hourlySleepData.setIntervalValue(logsBean.intervalValue.toInt())

                                    // Without otherData, the hourly row gets no deep, light, awake
                                    // or coded values; with it, codedValues must be an ArrayList
                                    // for the cast to succeed.
                                    if (logsBean.otherData != null) {
                                        hourlySleepData.setDeepSleep(logsBean.otherData.deepSleep.toInt())
                                        hourlySleepData.setLigthSleep(logsBean.otherData.lightSleep.toInt())
                                        hourlySleepData.setAwake(logsBean.otherData.awake.toInt())
                                        hourlySleepData.setCodevalue(logsBean.otherData.codedValues as ArrayList<Int>)
                                    }
                                    hourlySleepDataList.add(hourlySleepData);
                                }

                                SleepRepository.getInstance(this@FitnessSyncService).insertHourlySleepData(hourlySleepDataList)

                            }



                        }

                        val dataDownloadCompleted = FitnessDataDownloadCompleted()
                        eventBus.post(dataDownloadCompleted)

                    } else {
                        eventBus.post(FitnessDataDownloadCompleted())
                    }
                    // The heart-rate download follows whether or not any sleep days came back.
                    getHeartRateDataFromServer()
                } ?: run {
                    eventBus.post(FitnessDataDownloadCompleted())
                    getHeartRateDataFromServer()
                }
            }

        })
    }

    /**
     * Uses the same three-month window as the other downloads, but month and day are zero-padded
     * with %02d.
     */
    private fun getHeartRateDataFromServer() {
        val macAddress = preference.bleMacAddress;
        val calenderEndDate = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val endDate = "${calenderEndDate.get(Calendar.YEAR)}" + "-" + String.format("%02d", (calenderEndDate.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", calenderEndDate.get(Calendar.DAY_OF_MONTH))
        calenderEndDate.add(Calendar.MONTH, -3)

        val startDate = "${calenderEndDate.get(Calendar.YEAR)}" + "-" + String.format("%02d", (calenderEndDate.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", calenderEndDate.get(Calendar.DAY_OF_MONTH))


        HearRateApiManager.getHeartRateDataFromServer(startDate, endDate, true, object : CoveApiListener<GetHeartRateDataRes, CoveApiErrorModel> {
            override fun onSuccess(getHeartRateDataRes: GetHeartRateDataRes?) {
                getHeartRateDataRes?.let {
                    if (!ONRUtils.isEmpty(it.heartRateDataList)) {

                        for (heartRateData in it.heartRateDataList) {
                            // Each day with a non-empty time log becomes one batch of minute rows
                            // tagged with the device address and that day's date; only these
                            // minute rows are inserted, not the day's own max and min.
                            heartRateData.timeLog?.let {
                                if (!ONRUtils.isEmpty(heartRateData.timeLog.getLogs())) {
                                    val hourlyHeartRateDataList = ArrayList<EntityMinuteHeartRateData>();
                                    for (logsBean in heartRateData.timeLog.getLogs()) {
                                        val hourlyHeartRateData = EntityMinuteHeartRateData();
                                        hourlyHeartRateData.setMac_address(macAddress)
                                        hourlyHeartRateData.setDate(heartRateData.getDate())
                                        hourlyHeartRateData.setStart_time(logsBean.startTime)
                                        hourlyHeartRateData.setEnd_time(logsBean.endTime)
                                        hourlyHeartRateData.setMax_heart_rate(logsBean.max)
                                        hourlyHeartRateData.setMin_heart_rate(logsBean.min)
                                        // Coded values are set only when present, and the cast
                                        // requires the list to be an ArrayList.
                                        if (!ONRUtils.isEmpty(logsBean.codedValues)) {
                                            hourlyHeartRateData.setCodedValues(logsBean.codedValues as ArrayList<Int>)
                                        }
                                        hourlyHeartRateDataList.add(hourlyHeartRateData)
                                    }
                                    HeartRateRepository.getInstance(this@FitnessSyncService).inserHeartRateDataList(hourlyHeartRateDataList)

                                    stopService()

                                } else {
                                    stopService()
                                }
                            } ?: run{
                                stopService()
                            }


                        }

                    } else {
                        stopService()
                    }
                }?: run{
                    stopService()
                }
            }

            // A failed heart-rate download ends the download chain and the service.
            override fun onError(coveApiErrorModel: CoveApiErrorModel) {
                stopService()
            }
        })
    }

    /**
     * Entry point of the download chain: fetches walk activity for the last three months and
     * stores daily and hourly rows before moving on to sleep.
     */
    private fun getStepsDataFromServer() {
        val macAddress = preference.bleMacAddress;
        val calenderEndDate = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val endDate = "${calenderEndDate.get(Calendar.YEAR)}" + "-" + "${calenderEndDate.get(Calendar.MONTH) + 1}" + "-" + "${calenderEndDate.get(Calendar.DAY_OF_MONTH)}"
        calenderEndDate.add(Calendar.MONTH, -3)

        val startDate = "${calenderEndDate.get(Calendar.YEAR)}" + "-" + "${calenderEndDate.get(Calendar.MONTH) + 1}" + "-" + "${calenderEndDate.get(Calendar.DAY_OF_MONTH)}"

        CoveActivityTracker.getActivityDataFromServer(startDate, endDate, ActivityType.WALK, true, object : CoveApiListener<ActivityData, CoveApiErrorModel> {
            override fun onError(coveApiErrorModel: CoveApiErrorModel) {
                // A failed steps download still goes on to the sleep download.
                getSleepDataFromServer()
            }

            override fun onSuccess(activityData: ActivityData?) {
                activityData?.let {

                    if (!ONRUtils.isEmpty(it.data)) {
                        for (activityDataModel in it.data) {
                            val dailyWalkData = DailyWalkData()
                            dailyWalkData.setmDate(activityDataModel.date)
                            dailyWalkData.setMac_address(macAddress)
                            dailyWalkData.setValue(activityDataModel.value.toInt())
                            // Calories are parsed as Double, and value and meters as Int; a
                            // malformed string throws here.
                            dailyWalkData.setCalories(activityDataModel.calories.toDouble())
                            dailyWalkData.setMeters(activityDataModel.meters.toInt())
                            val monthlySteps = preference.walkingStepsTarget;
                            // The current steps target from preferences is stored on every
                            // downloaded day.
                            dailyWalkData.stepsTarget = preference.walkingStepsTarget

                            WalkRepository.getInstance(this@FitnessSyncService).insertDailyData(dailyWalkData)
                            val hourlyWalkDataList = ArrayList<HourlyWalkData>()
                            if (activityDataModel.timeLog != null && !ONRUtils.isEmpty(activityDataModel.timeLog.logs)) {
                                for (logsBean in activityDataModel.timeLog.logs) {
                                    val hourlyWalkData = HourlyWalkData();
                                    hourlyWalkData.setmDate(activityDataModel.date)
                                    hourlyWalkData.setMac_address(macAddress)
                                    hourlyWalkData.setStartTime(logsBean.startTime)
                                    hourlyWalkData.setEndTime(logsBean.endTime)
                                    hourlyWalkData.setIntervelValue(logsBean.intervalValue.toInt())
                                    // Interval calories are parsed to Int, and distance is stored
                                    // as 0 for every hourly row.
                                    hourlyWalkData.setCalories(logsBean.intervalCalories.toInt())
                                    hourlyWalkData.setDistance(0)
                                    // otherData is optional; when it is present, its codedValues
                                    // must be an ArrayList for the cast.
                                    if (logsBean.otherData != null) {
                                        hourlyWalkData.setCodevalue(logsBean.otherData.codedValues as ArrayList<Int>)
                                    }
                                    hourlyWalkDataList.add(hourlyWalkData);
                                }
                                WalkRepository.getInstance(this@FitnessSyncService).insertHourlyStepsData(hourlyWalkDataList)

                            }
                        }
                        // Every success branch goes on to sleep, which then leads to heart rate.
                        getSleepDataFromServer()

                    } else {
                        getSleepDataFromServer()
                    }
                }?: run{
                    getSleepDataFromServer()
                }

            }

        })
    }


    /**
     * Builds the ongoing notification and calls startForeground; from Android O a channel is
     * required, so one is created first with low importance and lights off.
     */
    private fun createForegroundNotification() {
        val ctx = this

        // Tapping the notification opens SplashActivity; the request code and flags are both 0.
        val pendingIntent = PendingIntent.getActivity(ctx, 0, Intent(ctx, SplashActivity::class.java), 0)

        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = ONRCConstants.ID_FITNESS_SYNC_NOTIFICATION_CHANNEL
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val notificationChannel = NotificationChannel(channelId, "Fitness Background Sync", NotificationManager.IMPORTANCE_LOW)
            notificationChannel.enableLights(false)
            // Creating a channel whose id already exists with the same settings does nothing, so
            // calling this on each create registers the channel only once.
            notificationManager!!.createNotificationChannel(notificationChannel)
            notification = Notification.Builder(ctx, channelId)
                .setContentTitle("Fitness Sync")
                .setContentText("Fitness sync in progress...")
                .setSmallIcon(R.drawable.contact)
                .setContentIntent(pendingIntent)
                .setColor(getColor(R.color.primary_color))
                .setProgress(100, 0, true)
                .build()
        } else {
            notification = Notification.Builder(ctx)
                .setContentTitle("Fitness Sync")
                .setContentText("Fitness sync in progress...")
                .setSmallIcon(R.drawable.contact)
                .setContentIntent(pendingIntent)
                .setColor(ActivityCompat.getColor(this, R.color.primary_color))
                .setProgress(100, 0, true)
                .build()
        }
        // Uses the fixed notification id from ONRCConstants; stopForeground(true) in stopService
        // removes this same notification.
        startForeground(ONRCConstants.FITNESS_SYNC_NOTOFICATION_ID, notification)
    }

}
