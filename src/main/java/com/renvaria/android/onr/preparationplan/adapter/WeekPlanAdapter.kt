/*
 * Shows the weeks of a preparation plan as list rows. The adapter inflates one row layout per
 * item, and the inner holder fills in the week's name, short description, a progress bar and a
 * distance label. To build the progress, the holder walks every day and activity of the week.
 * Planned targets go into one total and achieved values into another; these become the bar's max
 * and progress. Tapping a row passes its position to onWeekClick, but only when shouldClick is
 * true.
 */
package com.renvaria.android.onr.preparationplan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.callbacks.OnWeekClick
import com.renvaria.android.onr.preparationplan.models.PreparationPlanModel
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder

/**
 * shouldClick is fixed for the adapter's lifetime, so either every row gets a click listener or
 * none does.
 */
class WeekPlanAdapter(
    context: Context,
    val shouldClick: Boolean,
    val onWeekClick: OnWeekClick
) :
    BaseAdapter<PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean, WeekPlanAdapter.ViewPlanViewHolder>(
        context
    ) {

    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewPlanViewHolder {
        val view: View =
            inflater!!.inflate(R.layout.view_plan_list_item, parent, false)
        return ViewPlanViewHolder(view)

    }

    inner class ViewPlanViewHolder(itemView: View) :
        BaseViewHolder<PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean>(
            itemView
        ) {
        var weekNumber: TextView = itemView.findViewById(R.id.weekNumber)
        var weekDistance: TextView = itemView.findViewById(R.id.weekDistance)
        var progress: ProgressBar = itemView.findViewById(R.id.weekProgress)
        var distance: TextView = itemView.findViewById(R.id.distance)
        var message: TextView = itemView.findViewById(com.renvaria.utils.R.id.message)
        var baseLayout: RelativeLayout = itemView.findViewById(R.id.baseLayout)

        override fun onBindView(
            context: Context,
            data: PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean,
            position: Int
        ) {
            weekNumber.text = data!!.name
            message.text = data.shortDesc

            // Sum planned and achieved targets over all activities of the week
            var length = 0
            var achievedLength = 0
            // Missing days, activities or targets count as zero; a non-numeric target still throws
            // from toInt.
            for (i in 0 until (data.days?.size ?: 0)) {
                for (j in 0 until (data.days!![i].activities?.size ?: 0)) {
                    length += data.days!![i].activities!![j].target?.toInt() ?: 0
                    // Empty achieved values are skipped rather than passed to toInt, so an
                    // activity with no result yet adds nothing to the achieved total.
                    if (data.days!![i].activities!![j].targetAchieved != null && data.days!![i].activities!![j].targetAchieved?.isNotEmpty() == true)
                        achievedLength += data.days!![i].activities!![j].targetAchieved!!.toInt()
                }
            }

            // If the week has no targets, max is 0, so the bar stays empty whatever the achieved
            // total is.
            progress.max = length
            progress.progress = achievedLength

            if (length > 0) {
                try {
                    // Integer division truncates, so a total of 2500 shows "2 Km" and 999 shows "0
                    // Km".
                    weekDistance.text = "${length / 1000} Km"
                } catch (e: Exception) {
                    weekDistance.text = "0 Km"
                }
            } else {
                weekDistance.text = "0 Km"
            }

            if (shouldClick) {
                baseLayout.setOnClickListener {
                    // The lambda keeps the position passed to this bind call, so the listener
                    // reports that value until the row is bound again.
                    onWeekClick.onWeekClick(position)
                }
            }
        }

    }
}
