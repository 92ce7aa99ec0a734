/*
 * Builds one timeline reminder card for today from the user's current preparation plan, stores it,
 * then stops the service. Each start command runs processAndCreateRemaindercard, which reads the
 * plan from UserDataManager, turns the days since activation into a week and day index, and
 * fetches that day's entry through getScheduleInfoFrom. A day with no activities becomes a
 * resting-day card that is inserted at once. Otherwise the service observes today's session totals
 * and inserts a run card with progress when they arrive. stopSelf is called only after an insert,
 * or when there is no plan, it has no weeks or today falls outside it.
 */
package com.renvaria.android.onr.timeline

import android.app.NotificationChannel
import android.app.NotificationManager
import android.arch.lifecycle.LifecycleService
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.app.NotificationCompat

import com.renvaria.android.onr.R
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineDataType
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.RunRemainder
import com.renvaria.utils.utility.AppUtils
import com.example.covepreferences.UserDataManager
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes.DataBean.ScheduleBean.WeeksBean.DaysBean

import java.text.SimpleDateFormat
import java.util.Date

class ReminderInfoService : LifecycleService() {
    /**
     * Channel id shared by the NotificationChannel and the compat builder; on API 26 and later the
     * two must match for the notification to post.
     */
    private val CHANNEL_ID = "remainder_info"

    /**
     * Each start request runs the whole card-building pass again before handing back super's
     * return value.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        processAndCreateRemaindercard()
        return super.onStartCommand(intent, flags, startId)
    }


    private fun createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = getString(R.string.run_session_service_channel)
            val description = getString(R.string.run_session_channel_description)
            val importance = NotificationManager.IMPORTANCE_MIN
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description
            val notificationService =
                getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationService.createNotificationChannel(mChannel)
        }

        val builder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel()
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setChannelId(CHANNEL_ID)
        } else {
            NotificationCompat.Builder(this)
        }

        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Trail Stride")
            .setPriority(NotificationCompat.PRIORITY_MIN)
        val notification = builder.build()

        startForeground(3, notification)
    }

    /**
     * No stored plan (none started, or opted out) or an empty week list ends the service without
     * writing any card; a stored plan is read with its data.
     */
    private fun processAndCreateRemaindercard() {
        var preparationPlan =
            UserDataManager.getInstance(this).currentPreparationPlan
        if (preparationPlan == null || preparationPlan.data!!.schedule.weeks.isEmpty()) {
            stopSelf()
        } else {
            var startActivationDate = preparationPlan.data!!.activationDate

            val DATE_FORMAT_DATE = "yyyy-MM-dd"
            val simpleDateFormat = SimpleDateFormat(DATE_FORMAT_DATE)
            val DATE_FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss:SSS"
            val formatter = SimpleDateFormat(DATE_FORMAT_DATE_TIME)
            // Joins today's date with 23:59:59:900 and parses it with the longer pattern, giving
            // the millisecond time of the last moment of the current local day, used as the card's
            // timestamp.
            val date = formatter.parse("${simpleDateFormat.format(Date())} 23:59:59:900")
            val saveTime = date.time
            val timeLineData = TimeLineData(
                saveTime,
                simpleDateFormat.format(Date()),
                TimeLineDataType.REMAINDER.toString()
            )

            // now fetch corresponding data from covedb and create timeline data to save
            var dateDiff = AppUtils.findDateDifference(simpleDateFormat.parse(startActivationDate), Date())
            // dateDiff is used as a zero-based day offset into the schedule; getScheduleInfoFrom
            // splits it into a week and a day of that week.
            // A day outside the plan writes no card, as no plan does.
            val plan = getScheduleInfoFrom(dateDiff) ?: return stopSelf()

            // Example: a dateDiff of 9 gives weekIndex 1 and dayIndex 2, shown below as "Week 2 -
            // Day 3".
            val weekIndex = dateDiff / 7
            val dayIndex = dateDiff % 7

            // A day with null or empty activities counts as a rest day. Its card carries only text
            // and is saved without waiting for session data.
            if (plan.activities == null || plan.activities.isEmpty()) {
                val runRemainder = RunRemainder()
                runRemainder.isRestingDay = true
                runRemainder.reminderTitle = "Even great athletes need rest"
                runRemainder.reminderDescription =
                    "Today is your resting day, \ntap now and check out the \nprogress on your past activity"
                timeLineData.runRemainder = runRemainder
                TimeLineRepository.getInstance(this).insertTimeLineData(timeLineData)
                stopSelf()
            } else {
                // Today's session totals arrive as observable data bound to this service's
                // lifecycle. The callback skips null emissions, so the card is written and the
                // service stopped only once totals exist.
                SessionRepository.getInstance(this)
                    .getTotalSessionDAtaFor(simpleDateFormat.format(Date()))
                    .observe(this, Observer {
                        if (it != null) {
                            val runRemainder = RunRemainder()
                            runRemainder.isRestingDay = false
                            runRemainder.run_calories = it.calories
                            runRemainder.run_duration = it.duration
                            runRemainder.run_distance = it.distance
                            var totalTarget = 0
                            var activityString = ""
                            // Sums every activity target and builds one line per activity. Each
                            // target is divided by 1000 with integer division before "Km", so 5000
                            // shows as 5 and 2500 as 2.
                            plan.activities.forEach {
                                totalTarget += it.target.toInt()
                                activityString += "${it.activityType} For ${(it.target.toInt() / 1000)} Km\n"
                            }
                            // Progress is today's distance as a percent of the summed targets; for
                            // example, 3000 over 5000 gives 60.0.
                            runRemainder.plan_progress =
                                (it.distance.toDouble() / totalTarget * 100)

                            runRemainder.reminderDescription = activityString
                            runRemainder.reminderTitle2 = "Week ${weekIndex + 1} - Day ${dayIndex + 1}"
                            runRemainder.reminderTitle = "Let’s get started with today’s task"

                            timeLineData.runRemainder = runRemainder
                            TimeLineRepository.getInstance(this@ReminderInfoService)
                                .insertTimeLineData(timeLineData)
                            stopSelf()
                        }
                    })
            }


        }

    }

    /**
     * Re-reads the stored plan and returns the entry at weeks[dateDiff / 7].days[dateDiff % 7], or
     * null when dateDiff falls outside the plan's weeks and days.
     */
    private fun getScheduleInfoFrom(dateDiff: Int): DaysBean? {
        val weekIndex = dateDiff / 7
        val dayIndex = dateDiff % 7
        var preparationPlan =
            UserDataManager.getInstance(this).currentPreparationPlan

        val scheduleBean = preparationPlan.data.schedule
        var weekdata = scheduleBean.weeks.getOrNull(weekIndex)

        var daysBean = weekdata?.days?.getOrNull(dayIndex)

        return daysBean
    }
}
