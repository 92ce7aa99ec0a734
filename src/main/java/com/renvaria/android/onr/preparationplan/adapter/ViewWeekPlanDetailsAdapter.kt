/*
 * Shows each day of a week plan as a list row with its day number, a line of planned distances per
 * activity, and a progress bar scaled to the day's total target. The adapter inflates one row
 * layout per item, and its view holder fills that row in onBindView. Tapping a row passes a
 * kilometre figure to the OnDayNumberClick callback. Days with no activities are shown as rest
 * days.
 */
package com.renvaria.android.onr.preparationplan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.callbacks.OnDayNumberClick
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder
import java.util.Locale

class ViewWeekPlanDetailsAdapter(context: Context, val onDayNumberClick: OnDayNumberClick) :
    BaseAdapter<SGetFitnessPlanResponse.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean?, ViewWeekPlanDetailsAdapter.ViewPlanViewHolder>(
        context!!
    ) {
    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewPlanViewHolder {
        // Inflates without attaching to the parent, so the parent's layout params apply and the
        // list adds the row itself.
        val v: View = inflater!!.inflate(R.layout.week_plan_details_list_item, parent, false)
        return ViewPlanViewHolder(v)
    }

    inner class ViewPlanViewHolder(itemView: View) :
        BaseViewHolder<SGetFitnessPlanResponse.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean?>(
            itemView
        ) {
        var weekName: TextView = itemView.findViewById(R.id.weekName)
        var progress: ProgressBar = itemView.findViewById(R.id.weekProgress)
        var action: TextView = itemView.findViewById(R.id.action)
        var baseLayout: LinearLayout = itemView.findViewById(R.id.root_layout)

        override fun onBindView(
            context: Context,
            data: SGetFitnessPlanResponse.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean?,
            position: Int
        ) {
            // A null day item throws here, before the activities check below.
            weekName.text = " D" + data!!.dayNumber

            // A null or empty activity list falls to the else branch.
            if (data?.activities != null && data?.activities!!.isNotEmpty()) {
                action.text = data.activities!![0].activityType

                var total = 0
                var plannedDistance = ""
                for (i in 0 until data.activities!!.size) {
                    // Sums every target as a whole number, counting a missing target as zero. This
                    // sits outside the try, so a non-integer target is not caught here and ends the bind.
                    total = total + (data.activities!![i].target?.toInt() ?: 0)
                    try {
                        // target is given in metres
                        var distance = 0
                        if (data.activities!![i].target != null)
                            // Integer division drops the remainder, so a target of 5500 gives 5.
                            distance = data.activities!![i].target!!.toInt() / 1000
                        // The listener is replaced on each pass, so the click reports the distance
                        // of the last activity that reaches this line.
                        baseLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                onDayNumberClick.onDayClick(distance)
                            }
                        })
                        // Turns an activity type such as "RUN" into "Run"; a null or empty type
                        // throws and is handled by the catch branch.
                        var type =
                            data.activities!![i].activityType!!.substring(0, 1).uppercase(Locale.getDefault()) +
                            data.activities!![i].activityType!!.substring(
                                1,
                                data.activities!![i].activityType!!.length
                            ).lowercase(Locale.getDefault())
                        // Appends text such as "5 Km Run ", one entry per activity.
                        plannedDistance += "" + distance + " Km " + type + ' '
                    } catch (e: java.lang.Exception) {
                        // The fallback shows the raw target with the activity's base unit instead
                        // of converting it to kilometres.
                        var type =
                            data.activities!![i].activityType.orEmpty().lowercase(Locale.getDefault())
                                .replaceFirstChar { it.titlecase(Locale.getDefault()) }
                        plannedDistance += "" + data.activities!![i].target + " " + data.activities!![i].activityBaseUnit!!.capitalize() + " " + type + " "
                        e.printStackTrace()
                    }
                }

                action.text = plannedDistance

                // The bar's maximum is the sum of the targets, for example 5000 + 3000 = 8000.
                progress.max = total
            } else {
                // Days without activities show "Rest" and an empty progress bar.
                action.text = "Rest"
                progress.progress = 0
            }
        }
    }

}
