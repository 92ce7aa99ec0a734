/*
 * Runs as a foreground service that moves run sessions between the local database and the Cove
 * server, in the direction chosen by the start intent's action. Download asks the server for all
 * sessions and queues them in entitySessionListToDownload. It then works the queue one head item
 * at a time: fetch the item's detail, map it into session, heart-rate, location and activity rows,
 * insert them, and after a delay remove the head and recurse. Upload reads pending sessions
 * through one-shot LiveData observers, chains the location, heart-rate and activity reads for the
 * first one, builds a PostSessionDataRequest and sends it. It re-queries while
 * numOfUnUploadedSessions says more remain. Both paths call stopForeground and stopSelf once
 * nothing is left or a step fails.
 */
package com.renvaria.android.runtracking.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.arch.lifecycle.LifecycleService
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.widget.Toast

import com.renvaria.android.runtracking.R
import com.renvaria.android.runtracking.SessionActivityType
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveRunTracking
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.runsession.GetAllSessionResponse
import com.renvaria.coveaccess.runsession.GetSessionDataRequest
import com.renvaria.coveaccess.runsession.GetSessionDataResponse
import com.renvaria.coveaccess.runsession.PostSessionDataRequest
import com.renvaria.coveaccess.runsession.PostSessionDataResponse
import com.renvaria.coveaccess.runsession.common.GeoLocation
import com.renvaria.coveaccess.runsession.common.Hr
import com.renvaria.coveaccess.runsession.common.Item
import com.renvaria.coveaccess.runsession.common.LocationCodedValue
import com.renvaria.coveaccess.runsession.common.LocationLog
import com.renvaria.coveaccess.runsession.common.Log
import com.renvaria.coveaccess.runsession.common.OtherParams
import com.renvaria.coveaccess.runsession.common.Pace
import com.renvaria.coveaccess.runsession.common.Run
import com.renvaria.coveaccess.runsession.common.Target
import com.renvaria.covedb.activitysession.EntityHeartRate
import com.renvaria.covedb.activitysession.EntityLocation
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.EntitySessionActivity
import com.renvaria.covedb.activitysession.model.LocationCodedValues
import com.renvaria.covedb.activitysession.repository.SessionRepository

/**
 * Extends LifecycleService so the service itself is the lifecycle owner passed to every
 * LiveData.observe call; observers attached this way stop receiving updates once the service is
 * destroyed.
 */
class SessionDataSyncService : LifecycleService() {
    /**
     * Each LiveData handle is kept in a field so its own observer can call removeObservers on it
     * after the first emission, which makes every database read one-shot. A new read reassigns the
     * field before observing.
     */
    private lateinit var entitySessionListLiveData: LiveData<List<EntitySession>>
    private lateinit var entityLocationListLiveData: LiveData<List<EntityLocation>>
    private lateinit var entityHeartRateListLiveData: LiveData<List<EntityHeartRate>>
    lateinit var entitySessionActivityListLiveData: LiveData<List<EntitySessionActivity>>
    /**
     * Size of the pending list from the most recent upload query, with failed sessions excluded;
     * the send callbacks and the error path compare it with 1 to choose between re-querying and
     * stopping.
     */
    var numOfUnUploadedSessions = 0;
    /**
     * Session ids whose upload onError fired during this service instance; it only grows and is
     * held in memory, so a new instance starts with it empty.
     */
    private val failedSessionIds = HashSet<String>()


    /**
     * Download queue of server items. Only index 0 is ever processed, and it is removed by value
     * once it is handled, skipped or failed, which moves the next item to the head.
     */
    var entitySessionListToDownload: MutableList<Item> = ArrayList();

    companion object {
        /**
         * Channel id used both to register the channel and to build the notification on API 26 and
         * above; notification id 3 is passed to startForeground.
         */
        const val ID_SESSION_SYNC_NOTIFICATION_CHANNEL = "session_sync_notification_channel"
        const val SESSION_SYNC_NOTOFICATION_ID = 3
        /**
         * Intent actions that onStartCommand compares against; any other action, or none, stops
         * the service.
         */
        val ACTION_SESSION_DATA_UPLOAD = "action_session_data_upload"
        val ACTION_SESSION_DATA_DOWNLOAD = "action_session_data_download"
    }
    /**
     * The foreground notification is posted before any command is handled, so every stop path can
     * pair stopForeground(true) with stopSelf to remove it.
     */
    override fun onCreate() {
        super.onCreate()
        createForegroundNotification()
    }
    /**
     * A null intent and an intent without an action take the same stop path. Commands are not
     * deduplicated: each upload or download action starts its chain again over the shared fields.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(intent == null || intent.action == null){
            stopForeground(true)
            stopSelf()
        }else{
            val action = intent.action
            if(action == ACTION_SESSION_DATA_UPLOAD){
                getUnUploadedSessionsFromDB()
            }else if(action == ACTION_SESSION_DATA_DOWNLOAD){
                getPreviousSessionsFromServer()
            }else{
                stopForeground(true)
                stopSelf()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The response items are appended, not assigned, so items from an earlier command still in the
     * queue stay ahead of them. A null response, null data or items, or an empty list stops the
     * service; a server error shows a toast and stops it too.
     */
    private fun getPreviousSessionsFromServer(){
        CoveRunTracking.getAllSessions(object : CoveApiListener<GetAllSessionResponse, CoveApiErrorModel>{
            override fun onSuccess(response: GetAllSessionResponse?) {
                if(response != null && response.data != null && response.data.items != null && response.data.items.size > 0){
                    entitySessionListToDownload.addAll(response.data.items)
                    getCompleteSessionData()
                }else{
                    stopForeground(true)
                    stopSelf()
                }
            }
            override fun onError(error: CoveApiErrorModel?) {
                Toast.makeText(this@SessionDataSyncService, "Error downloading data from server", Toast.LENGTH_SHORT).show()
                stopForeground(true)
                stopSelf()
            }
        })
    }

    /**
     * Handles only the head of the queue and does nothing at all when the queue is empty, so
     * callers check the size first and stop the service themselves.
     */
    internal fun getCompleteSessionData(){
        if(entitySessionListToDownload.size > 0){
            CoveRunTracking.getSessionDataForSessionId(GetSessionDataRequest(entitySessionListToDownload[0].fitnessSessionId), object : CoveApiListener<GetSessionDataResponse, CoveApiErrorModel>{
                override fun onSuccess(response: GetSessionDataResponse?) {
                    // The size is checked again because the queue is shared and may have changed
                    // while the request was in flight. A null response or null data leaves the
                    // queue as it is and the service running.
                    if(response != null && response.data != null && entitySessionListToDownload.size > 0){
                        // The head is captured once so that every later removal targets this item
                        // even if the queue shifts.
                        var sessionItem = entitySessionListToDownload[0]
                        try {
                            var entitySession = EntitySession();
                            // The local session_id comes from the item's clientRefId.
                            // fitnessSessionId falls back to the literal "error", and sessionType
                            // to an empty string, when the server leaves them null.
                            entitySession.session_id = entitySessionListToDownload[0].clientRefId;
                            entitySession.fitnessSessionId = if (response.data.fitnessSessionId != null) response.data.fitnessSessionId else "error";
                            entitySession.sessionType = if (response.data.sessionType != null) response.data.sessionType else "";
                            entitySession.sessionStartDate = response.data.sessionStartDate;
                            entitySession.sessionEndDate = response.data.sessionEndDate;
                            // target, totalDistance and totalCalorie are dereferenced without null
                            // checks; a null here throws into the catch below, which skips the
                            // item.
                            entitySession.target = response.data.target.value;
                            // Only the day part of the server's start string is kept here, as
                            // derived by getDateFromSeverDate.
                            entitySession.date = getDateFromSeverDate(response.data.sessionStartDate);
                            entitySession.totalSteps = response.data.totalSteps;
                            entitySession.totalDistance = response.data.totalDistance.toDouble();
                            entitySession.totalDuration = response.data.totalDuration;
                            entitySession.totalCalories = response.data.totalCalorie.toDouble();
                            entitySession.minHr = response.data.minHr;
                            entitySession.maxHr = response.data.maxHr;
                            entitySession.avgPace = response.data.avgPace;

                            // The walk totals mirror the session totals, so a downloaded session
                            // carries the same steps, calories and distance in both sets of
                            // fields.
                            entitySession.total_walk_steps = response.data.totalSteps;
                            entitySession.total_walk_calories = response.data.totalCalorie.toDouble();
                            entitySession.total_walk_distance = response.data.totalDistance.toDouble();

                            val entityHeartRateList = ArrayList<EntityHeartRate>()
                            // An hr block whose logs list is empty is kept and just yields no
                            // rows; only a null block or null logs takes the skip path below.
                            if (response.data.hr != null && response.data.hr.logs != null) {
                                if (response.data.hr.logs.size > 0) {
                                    for (i in 0 until response.data.hr.logs.size) {
                                        var entityHeartRate = EntityHeartRate()
                                        entityHeartRate.ses_id = sessionItem.clientRefId
                                        entityHeartRate.startTime = response.data.hr.logs[i].startTime
                                        entityHeartRate.endTime = response.data.hr.logs[i].endTime
                                        entityHeartRate.slotId = response.data.hr.logs[i].slotId
                                        // Each log's max and min coded values are stored as
                                        // strings, and n_minute is the log's position in the list,
                                        // not a value from the server.
                                        entityHeartRate.maxHr = response.data.hr.logs[i].codedValues.max().toString()
                                        entityHeartRate.minHr = response.data.hr.logs[i].codedValues.min().toString()
                                        entityHeartRate.n_minute = i
                                        entityHeartRate.codedValues.addAll(response.data.hr.logs[i].codedValues)
                                        entityHeartRateList.add(entityHeartRate)
                                    }
                                }
                            } else {
                                // A missing hr block drops this item, starts the next one and
                                // returns, so nothing below runs for this item. The location and
                                // run fallbacks behave the same way.
                                entitySessionListToDownload.remove(sessionItem)
                                if(entitySessionListToDownload.size > 0){
                                    getCompleteSessionData()
                                }else{
                                    stopForeground(true)
                                    stopSelf()
                                }
                                return
                            }

                            val entityLocationList = ArrayList<EntityLocation>()
                            // As with hr, an empty logs list yields no location rows but keeps the
                            // item. Each coded value becomes a LocationCodedValues of latitude,
                            // longitude and elevation.
                            if (response.data.geoLocation != null && response.data.geoLocation.logs != null) {
                                if (response.data.geoLocation.logs.size > 0) {
                                    for (i in 0 until response.data.geoLocation.logs.size) {
                                        var entityLocation = EntityLocation()
                                        entityLocation.ses_id = sessionItem.clientRefId
                                        entityLocation.n_minute = i
                                        entityLocation.startTime = response.data.geoLocation.logs[i].startTime
                                        entityLocation.endTime = response.data.geoLocation.logs[i].endTime
                                        entityLocation.slotId = response.data.geoLocation.logs[i].slotId
                                        var locationCodedValueList = ArrayList<LocationCodedValues>()
                                        for (locationCodedValue in response.data.geoLocation.logs[i].codedValues) {
                                            var mLocationCodedValue = LocationCodedValues(locationCodedValue.latitude, locationCodedValue.longitude, locationCodedValue.elevation)
                                            locationCodedValueList.add(mLocationCodedValue)
                                        }
                                        entityLocation.logs.addAll(locationCodedValueList)
                                        entityLocationList.add(entityLocation)
                                    }
                                }
                            } else {
                                entitySessionListToDownload.remove(sessionItem)
                                if(entitySessionListToDownload.size > 0){
                                    getCompleteSessionData()
                                }else{
                                    stopForeground(true)
                                    stopSelf()
                                }
                                return
                            }

                            val entitySessionActivityList = ArrayList<EntitySessionActivity>()
                            // Both run and pace must be present to keep the item, but a null or
                            // empty run.logs still saves the session with no activity rows.
                            if (response.data.run != null && response.data.pace != null) {
                                if ((response.data.run.logs != null) && (response.data.run.logs.size > 0)) {
                                    var totalRunSteps = 0
                                    for (i in 0 until response.data.run.logs.size) {
                                        var entitySessionActivity = EntitySessionActivity()
                                        entitySessionActivity.ses_id = sessionItem.clientRefId
                                        entitySessionActivity.startTime = response.data.run.logs[i].startTime
                                        entitySessionActivity.endTime = response.data.run.logs[i].endTime
                                        // slotId is the log's index as a string, so downloaded
                                        // activities carry slot ids "0", "1", "2" and so on rather
                                        // than the server's.
                                        entitySessionActivity.slotId = i.toString()
                                        entitySessionActivity.n_minute = i
                                        // The last coded value of each run log is read as a
                                        // running total, and each activity stores the difference
                                        // from the previous log's last value. For last values 120,
                                        // 250 and 400, the activities get 120, 130 and 150 steps.
                                        // An empty later log gives 0 and leaves the running total
                                        // unchanged. An empty first log indexes -1 and throws into
                                        // the catch, which skips the item.
                                        entitySessionActivity.totalSteps = if (i == 0 && response.data.run.logs.size > 0) {
                                            totalRunSteps = response.data.run.logs[i].codedValues[response.data.run.logs[i].codedValues.size - 1]
                                            response.data.run.logs[i].codedValues[response.data.run.logs[i].codedValues.size - 1]
                                        } else if (response.data.run.logs[i].codedValues.size > 0) {
                                            val totalStepsInLoop = (response.data.run.logs[i].codedValues[response.data.run.logs[i].codedValues.size - 1] - totalRunSteps)
                                            totalRunSteps = response.data.run.logs[i].codedValues[response.data.run.logs[i].codedValues.size - 1]
                                            totalStepsInLoop
                                        } else {
                                            0
                                        }
                                        // Steps times stride, integer-divided by 100, then divided
                                        // by 1000, times 3600, over the log's coded value count.
                                        // With 1200 steps, stride 75 and 60 coded values:
                                        // 1200*75/100 = 900, 900.0/1000*3600 = 3240.0, and 3240.0
                                        // over 60 gives 54.0. The integer division drops
                                        // remainders before the conversion to Double. Zero steps
                                        // give 0.0 without reaching the division.
                                        entitySessionActivity.pacePerKm = if(entitySessionActivity.totalSteps == 0 ) 0.0 else ( (entitySessionActivity.totalSteps * PreferenceManager(this@SessionDataSyncService).stride.toInt() / 100).toDouble() / 1000) * (60 * 60) / response.data.run.logs[i].codedValues.size
                                        // Coded values are kept as strings; the upload path parses
                                        // them back with toIntOrNull.
                                        var walk_steps_coded_value_list = ArrayList<String>()
                                        for(codedValue in response.data.run.logs[i].codedValues){
                                            walk_steps_coded_value_list.add(codedValue.toString())
                                        }
                                        entitySessionActivity.walk_steps_coded_values.addAll(walk_steps_coded_value_list)
                                        var pace_coded_value_list = ArrayList<String>()
                                        // The pace log at the same index as this run log supplies
                                        // this activity's pace values.
                                        if(response.data.pace.logs != null && response.data.pace.logs.size > i)
                                            for(codedValue in response.data.pace.logs[i].codedValues){
                                                pace_coded_value_list.add(codedValue.toString())
                                            }
                                        entitySessionActivity.pace_coded_value.addAll(pace_coded_value_list)

                                        entitySessionActivityList.add(entitySessionActivity)
                                    }
                                }
                            }else {
                                entitySessionListToDownload.remove(sessionItem)
                                if(entitySessionListToDownload.size > 0){
                                    getCompleteSessionData()
                                }else{
                                    stopForeground(true)
                                    stopSelf()
                                }
                                return
                            }

                            // The session row is inserted at once, and the three child lists 500
                            // ms later on a Handler bound to the looper of the thread running this
                            // callback. The catch below does not cover those delayed inserts.
                            SessionRepository.getInstance(this@SessionDataSyncService).insertSessionData(entitySession)
                            Handler().postDelayed({
                                SessionRepository.getInstance(this@SessionDataSyncService)
                                    .insertHeartRateDataList(entityHeartRateList)
                                SessionRepository.getInstance(this@SessionDataSyncService)
                                    .insertSessionActivityDataList(entitySessionActivityList)
                                SessionRepository.getInstance(this@SessionDataSyncService)
                                    .insertLocationDataList(entityLocationList)
                            }, 500)


                            // The head is removed and the next item requested 5000 ms after the
                            // session insert, so at most one item's detail request is in flight at
                            // a time.
                            Handler().postDelayed({
                                entitySessionListToDownload.remove(sessionItem)
                                if(entitySessionListToDownload.size > 0){
                                    getCompleteSessionData()
                                }else{
                                    stopForeground(true)
                                    stopSelf()
                                }
                            }, 5000)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            entitySessionListToDownload.remove(sessionItem)
                            if(entitySessionListToDownload.size > 0){
                                getCompleteSessionData()
                            }else{
                                stopForeground(true)
                                stopSelf()
                            }
                        }
                    }
                }
                // A failed detail request stops the service and leaves any items still in the
                // queue unprocessed.
                override fun onError(error: CoveApiErrorModel?) {
                    stopForeground(true)
                    stopSelf()
                }
            })
        }
    }

    /**
     * Upload reads the pending sessions once and handles only the first that has not failed
     * during this run. Once a round finishes,
     * the count taken here decides whether to query again for the next one.
     */
    internal fun getUnUploadedSessionsFromDB(){
        // unUploadedSession is read from the repository, which decides what counts as un-uploaded.
        entitySessionListLiveData = SessionRepository.getInstance(this).unUploadedSession
        entitySessionListLiveData.observe(this, object : Observer<List<EntitySession>>{
            override fun onChanged(entitySessionList: List<EntitySession>?) {
                // Removing the observer on the first emission means a later database change, such
                // as the fitness id update after a successful send, does not re-run this chain;
                // the re-query is started explicitly instead.
                entitySessionListLiveData.removeObservers(this@SessionDataSyncService)
                // A null list stays null after the safe call and takes the same stop path as an
                // empty one. For example, three pending sessions with one in failedSessionIds
                // leave two, so the count becomes 2 and the first of those two is uploaded.
                val pendingSessionList = entitySessionList?.filter { !failedSessionIds.contains(it.session_id) }
                if(pendingSessionList == null || pendingSessionList.isEmpty()){
                    stopForeground(true)
                    stopSelf()
                }else{
                    numOfUnUploadedSessions = pendingSessionList.size;
                    if(pendingSessionList[0] != null){
                        getLocationDataOfTheSession(pendingSessionList[0])
                    }else{
                        stopForeground(true)
                        stopSelf()
                    }
                }
            }
        })
    }

    private fun getLocationDataOfTheSession(entitySession: EntitySession){
        // Location, heart-rate and activity rows for the session are read one after another, and
        // each observer passes what it got to the next step, so the request is built only after
        // all three reads have emitted.
        entityLocationListLiveData = SessionRepository.getInstance(this).getLocationBy(entitySession.session_id)
        entityLocationListLiveData.observe(this, object : Observer<List<EntityLocation>>{
            override fun onChanged(entityLocationList: List<EntityLocation>?) {
                entityLocationListLiveData.removeObservers(this@SessionDataSyncService)
                getHeartRateDataForTheSession(entitySession, entityLocationList)
            }
        })
    }

    private fun getHeartRateDataForTheSession(entitySession: EntitySession, entityLocationList: List<EntityLocation>?){
        entityHeartRateListLiveData = SessionRepository.getInstance(this).getHeartRateBy(entitySession.session_id);
        entityHeartRateListLiveData.observe(this, object : Observer<List<EntityHeartRate>>{
            override fun onChanged(entityHeartRateList: List<EntityHeartRate>?) {
                entityHeartRateListLiveData.removeObservers(this@SessionDataSyncService)
                getSessionActivityData(entitySession, entityLocationList, entityHeartRateList)
            }
        })
    }

    private fun getSessionActivityData(entitySession: EntitySession, entityLocationList: List<EntityLocation>?, entityHeartRateList: List<EntityHeartRate>?){
        try {
            // Only the synchronous part of this setup is inside the try. The catch below
            // invalidates the session and then moves on the same way the send callbacks do.
            entitySessionActivityListLiveData = SessionRepository.getInstance(this).getSessionActivityteBy(entitySession.session_id);
            entitySessionActivityListLiveData.observe(this, object : Observer<List<EntitySessionActivity>>{
                override fun onChanged(entitySessionActivityList: List<EntitySessionActivity>?) {
                    entitySessionActivityListLiveData.removeObservers(this@SessionDataSyncService)

                    var postSessionDataRequest = PostSessionDataRequest();
                    postSessionDataRequest.clientRefId =  entitySession.session_id
                    // The session type is always RUN, and the target is always 5000 with base unit
                    // METERS, whatever the stored session holds.
                    postSessionDataRequest.sessionType = SessionActivityType.RUN.getSessionType();
                    postSessionDataRequest.sessionStartDate = entitySession.sessionStartDate;
                    postSessionDataRequest.sessionEndDate = entitySession.sessionEndDate;

                    var target: Target = Target();
                    target.baseUnit = "METERS"
                    target.value = 5000
                    postSessionDataRequest.target = target
                    postSessionDataRequest.totalSteps = entitySession.totalSteps;
                    // Nullable totals default to zero. Distance is truncated by toInt, so 1234.9
                    // is sent as 1234, and calories are narrowed to Float.
                    postSessionDataRequest.totalDistance = entitySession.totalDistance?.toInt() ?: 0;
                    postSessionDataRequest.totalDuration = entitySession.totalDuration ?: 0;
                    postSessionDataRequest.totalCalorie = entitySession.totalCalories?.toFloat() ?: 0.0f;
                    postSessionDataRequest.minHr = entitySession.minHr ?: 0;
                    postSessionDataRequest.maxHr = entitySession.maxHr ?: 0;
                    postSessionDataRequest.avgPace = entitySession.avgPace ?: 0;

                    // raceJoinId and eventId are set only when non-empty; otherwise the request
                    // keeps whatever default those fields have.
                    if(entitySession.race_join_id != null && entitySession.race_join_id.length > 0){
                        postSessionDataRequest.raceJoinId = entitySession.race_join_id
                    }
                    if(entitySession.event_id != null && entitySession.event_id.length > 0){
                        postSessionDataRequest.eventId = entitySession.event_id
                    }

                    var otherParams = OtherParams();
                    // Body data comes from preferences, and the same stride value is sent as both
                    // the running and the walking stride length.
                    otherParams.height = PreferenceManager(this@SessionDataSyncService).height.toFloat();
                    otherParams.weight = PreferenceManager(this@SessionDataSyncService).weight.toFloat();
                    otherParams.runningStrideLength = PreferenceManager(this@SessionDataSyncService).stride;
                    otherParams.walkingStrideLength = PreferenceManager(this@SessionDataSyncService).stride;
                    postSessionDataRequest.otherParams = otherParams

                    //heart rate data for the session
                    if(entityHeartRateList != null && !entityHeartRateList.isEmpty())
                    {
                        var hr = Hr();
                        hr.baseUnit = "BPM";
                        var logList = ArrayList<Log>()
                        for(entityHeartRate in entityHeartRateList){
                            var log = Log()
                            log.startTime = entityHeartRate.startTime
                            log.endTime = entityHeartRate.endTime
                            log.slotId = entityHeartRate.slotId
                            // A heart-rate row with null or empty codedValues is left out, so hr
                            // may be sent with an empty logs list when every row is empty.
                            if(entityHeartRate.codedValues != null && !entityHeartRate.codedValues.isEmpty()) {
                                log.codedValues = ArrayList<Int>()
                                log.codedValues.addAll(entityHeartRate.codedValues);
                                logList.add(log)
                            }
                        }
                        hr.logs = logList
                        postSessionDataRequest.hr = hr
                    }

                    //location data for the session
                    if(entityLocationList != null && !entityLocationList.isEmpty()){
                        var geoLocation: GeoLocation = GeoLocation();
                        var locationLogList = ArrayList<LocationLog>()
                        for(entityLocation in entityLocationList){
                            var locationLog = LocationLog()
                            locationLog.startTime = entityLocation.startTime
                            locationLog.endTime = entityLocation.endTime
                            locationLog.slotId = entityLocation.slotId
                            var locationCodedValues = ArrayList<LocationCodedValue>()
                            for(locationCodedValue in entityLocation.logs){
                                var codedValue = LocationCodedValue();
                                codedValue.latitude = locationCodedValue.latitude;
                                codedValue.longitude = locationCodedValue.longitude;
                                codedValue.elevation = locationCodedValue.elevation;
                                locationCodedValues.add(codedValue);
                            }
                            locationLog.codedValues = ArrayList<LocationCodedValue>()
                            locationLog.codedValues.addAll(locationCodedValues);
                            locationLogList.add(locationLog)
                        }
                        geoLocation.logs = ArrayList<LocationLog>()
                        geoLocation.logs.addAll(locationLogList);
                        postSessionDataRequest.geoLocation = geoLocation;
                    }

                    //run data for the session
                    if(entitySessionActivityList != null && !entitySessionActivityList.isEmpty()){
                        var run = Run();
                        var pace = Pace();
                        run.baseUnit = "METERS";
                        pace.baseUnit = "SECONDS";
                        var runLogList = ArrayList<Log>()
                        var paceLogList = ArrayList<Log>()
                        for(entitySessionActivity in entitySessionActivityList){
                            var runLog = Log()
                            var paceLog = Log()

                            runLog.startTime = entitySessionActivity.startTime;
                            runLog.endTime = entitySessionActivity.endTime;
                            runLog.slotId = entitySessionActivity.slotId;
                            var runCodedValues = ArrayList<Int?>()
                            for(runCodedValue in entitySessionActivity.walk_steps_coded_values){
                                runCodedValues.add(runCodedValue.toIntOrNull())
                            }
                            runLog.codedValues = ArrayList<Int?>()
                            runLog.codedValues.addAll(runCodedValues);
                            runLogList.add(runLog)

                            paceLog.startTime = entitySessionActivity.startTime;
                            paceLog.endTime = entitySessionActivity.endTime;
                            paceLog.slotId = entitySessionActivity.slotId;
                            var paceCodedValues = ArrayList<Int?>()
                            for(paceCodedValue in entitySessionActivity.pace_coded_value){
                                paceCodedValues.add(paceCodedValue.toIntOrNull())
                            }
                            paceLog.codedValues = ArrayList<Int?>()
                            paceLog.codedValues.addAll(paceCodedValues);
                            paceLogList.add(paceLog)
                        }
                        run.logs = ArrayList<Log>()
                        run.logs.addAll(runLogList)

                        pace.logs = ArrayList<Log>()
                        pace.logs.addAll(paceLogList)
                        postSessionDataRequest.run = run;
                        postSessionDataRequest.pace = pace;
                    }

                    CoveRunTracking.sendSessionDataToServer(postSessionDataRequest, object : CoveApiListener<PostSessionDataResponse, CoveApiErrorModel>{
                        override fun onSuccess(response: PostSessionDataResponse?) {
                            // The server's fitnessSessionId is written back to the local session
                            // row.
                            SessionRepository.getInstance(this@SessionDataSyncService).updateFitnessSessionIdBySessionId(entitySession.session_id, response!!.data.fitnessSessionId);

                            // Success and failure both move on the same way. A failed session is
                            // skipped by later re-queries while this service runs.
                            if(numOfUnUploadedSessions > 1){
                                // With a count of 1 from the last query, the service stops after
                                // this upload whatever the outcome. With a count of 3, it
                                // re-queries and the new count decides again.
                                getUnUploadedSessionsFromDB()
                            }else{
                                stopForeground(true)
                                stopSelf()
                            }
                        }
                        override fun onError(error: CoveApiErrorModel?) {
                            Toast.makeText(this@SessionDataSyncService, "Error uploading session data", Toast.LENGTH_SHORT).show()
                            // Recording the id makes the filter in getUnUploadedSessionsFromDB
                            // skip this session on the re-query, so a repeating server error
                            // cannot pick the same session again during this run.
                            failedSessionIds.add(entitySession.session_id)
                            if(numOfUnUploadedSessions > 1){
                                getUnUploadedSessionsFromDB()
                            }else{
                                stopForeground(true)
                                stopSelf()
                            }
                        }
                    })
                }
            })
        } catch (e: Exception) {
            // the session could not be read, so mark it invalid and move on
            try {
                // If invalidating also throws, stopSelf is called, yet the count check below still
                // runs and may start another query.
                SessionRepository.getInstance(this).invalidateSession(entitySession.session_id)
            } catch (e1: Exception) {
                stopForeground(true)
                stopSelf()
            }
            if(numOfUnUploadedSessions > 1){
                getUnUploadedSessionsFromDB()
            }else{
                stopForeground(true)
                stopSelf()
            }
        }
    }

    /**
     * On API 26 and above, a low-importance channel is registered before the notification is
     * built; older versions use the channel-less builder and take the color through
     * ActivityCompat. Both show an indeterminate progress bar, because setProgress's third
     * argument is true.
     */
    private fun createForegroundNotification() {
        val notification: Notification

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val notificationChannel = NotificationChannel(ID_SESSION_SYNC_NOTIFICATION_CHANNEL, "Session Background Sync", NotificationManager.IMPORTANCE_LOW)
            notificationChannel.enableLights(false);
            notificationManager!!.createNotificationChannel(notificationChannel)
            notification = Notification.Builder(this, ID_SESSION_SYNC_NOTIFICATION_CHANNEL)
                .setContentTitle("Session Sync")
                .setContentText("Session sync in progress...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(getColor(R.color.primary_theme_color))
                .setProgress(100,0,true)
                .build()
        }else{
            notification = Notification.Builder(this)
                .setContentTitle("Session Sync")
                .setContentText("Session sync in progress...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ActivityCompat.getColor(this, R.color.primary_theme_color))
                .setProgress(100, 0, true)
                .build()
        }
        // startForeground ties the service to this notification under id 3; the stop paths remove
        // it with stopForeground(true).
        startForeground(SESSION_SYNC_NOTOFICATION_ID, notification)
    }

    /**
     * The day of the session's start, yyyy-MM-dd as TrackRunSessionService stores it: the server
     * gives the start back as the phone sent it, yyyy-MM-dd'T'HH:mm:ss in local time.
     */
    fun getDateFromSeverDate(sessionStartDate: String?):String{
        // Keeps the text before the first 'T', returns the whole string when it has no 'T', and
        // returns an empty string for null input.
        return sessionStartDate?.substringBefore('T') ?: "";
    }
}
