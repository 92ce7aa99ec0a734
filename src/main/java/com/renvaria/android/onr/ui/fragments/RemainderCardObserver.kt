/*
 * Turns each non-null session-total emission into a run reminder for the day's plan, saves it to
 * the timeline store and swaps the plan card for the reminder card. The day's activities, the week
 * and day indices and the timeline record are read through shared Ref holders when data arrives,
 * so the caller must fill them before then. Plan progress decides which click listener the plan
 * card gets.
 */
package com.renvaria.android.onr.ui.fragments

import android.arch.lifecycle.Observer
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.covedb.activitysession.model.TotalSessionData
import com.renvaria.covedb.timeline.TimeLineData
import com.renvaria.covedb.timeline.TimeLineRepository
import com.renvaria.covedb.timeline.model.RunRemainder
import com.renvaria.fastlane.dashboard.ViewHolderRemainderCard
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes

import kotlin.jvm.internal.Ref

/**
 * Observer for remainder card data.
 * Builds the reminder from the day's plan activities and the session totals, stores it and shows the card.
 */
internal class RemainderCardObserver(
    val fragment: HomeFragment,
    private val daysBean: Ref.ObjectRef<SCurrentPreparationPlanRes.DataBean.ScheduleBean.WeeksBean.DaysBean?>,
    private val weekIndex: Ref.IntRef,
    private val dayIndex: Ref.IntRef,
    private val timeLineData: Ref.ObjectRef<TimeLineData?>
) : Observer<TotalSessionData> {
    override fun onChanged(totalSessionData: TotalSessionData?) {
        if (totalSessionData != null) {
            val runRemainder = RunRemainder()
            runRemainder.isRestingDay = false
            runRemainder.run_calories = totalSessionData.calories
            runRemainder.run_duration = totalSessionData.duration
            runRemainder.run_distance = totalSessionData.distance
            val totalTarget = Ref.IntRef()
            totalTarget.element = 0
            var descriptionString = "" // Use var since += doesn't work with val
            val distance: Int = totalSessionData.distance
            // Targets are parsed as integers and summed, and the description shows each one in
            // whole km through integer division: targets 3000 and 2500 sum to 5500 and print as 3
            // Km and 2 Km.
            for (activity in daysBean.element!!.activities) {
                totalTarget.element += Integer.parseInt(activity.target)
                descriptionString += (activity.activityType + " For " + Integer.parseInt(activity.target) / 1000 + " Km\n")
            }
            // Progress is distance over total target as a percentage, so 2750 of 5500 gives 50.0.
            // A zero total gives Infinity for any positive distance and NaN for zero distance.
            runRemainder.plan_progress = distance / totalTarget.element.toDouble() * 100
            runRemainder.reminderDescription = descriptionString
            // The indices are zero-based, so each is shown plus one.
            runRemainder.reminderTitle2 = "Week " + (weekIndex.element + 1) + " - Day " + (dayIndex.element + 1)
            runRemainder.reminderTitle = "Let’s get started with today’s task"
            timeLineData.element!!.runRemainder = runRemainder
            // The reminder is stored before the card is shown and bound to the same timeline
            // record.
            TimeLineRepository.getInstance(fragment.context).insertTimeLineData(timeLineData.element!!)
            fragment.requireView().findViewById<ConstraintLayout>(R.id.preparation_plan_content).visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.preparation_plan_card_desc).visibility = View.GONE
            fragment.requireView().findViewById<View>(R.id.remainder_card).visibility = View.VISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.preparation_plan_info).visibility = View.VISIBLE
            val remainderListener = ViewHolderRemainderCard(
                fragment.requireView().findViewById(R.id.remainder_card),
                fragment.context
            )
            remainderListener.onBindView(timeLineData.element!!)
            // At 100 percent or more the card opens run history; otherwise it requests a session
            // for the summed target, in metres, through PreparationPlanClickListener.
            if (runRemainder.plan_progress >= 100) {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.preparation_plan_card_layout).setOnClickListener(
                    RunHistoryClickListener(this)
                )
            } else {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.preparation_plan_card_layout).setOnClickListener(
                    PreparationPlanClickListener(this, totalTarget)
                )
            }
        }
    }
}
