package com.renvaria.android.onr.ui.fragments

import android.view.View

import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.activitysession.SessionType

import kotlin.jvm.internal.Ref

/**
 * Click listener for preparation plan card.
 * On race day a marathon session is requested, otherwise a distance session for the day's target.
 */
internal class PreparationPlanClickListener(
    private val observer: RemainderCardObserver,
    private val totalTarget: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no listener set, a click does nothing at all.
        if (observer.fragment.preparationPlanCardClickedListener != null) {
            try {
                // Only the first event is checked; with no events a distance session is
                // requested.
                if (preference.eventData != null && preference.eventData!!.events.isNotEmpty()) {
                    // The same start date is passed for both arguments.
                    val isRaceDay = ONRUtils.isRaceDay(
                        preference.eventData!!.events[0].eventStartDate,
                        preference.eventData!!.events[0].eventStartDate
                    )
                    if (isRaceDay) {
                        observer.fragment.preparationPlanCardClickedListener!!
                            .onPreparationPlanCardClicked(SessionType.MARATHON, 5)
                    } else {
                        // The target is in metres and integer division drops the rest, so 4500
                        // gives 4.
                        observer.fragment.preparationPlanCardClickedListener!!
                            .onPreparationPlanCardClicked(SessionType.DISTANCE, totalTarget.element / 1000)
                    }
                } else {
                    observer.fragment.preparationPlanCardClickedListener!!
                        .onPreparationPlanCardClicked(SessionType.DISTANCE, totalTarget.element / 1000)
                }
            } catch (e: Exception) {
                // Any failure is only logged and the click is ignored.
                e.printStackTrace()
            }
        }
    }
}
