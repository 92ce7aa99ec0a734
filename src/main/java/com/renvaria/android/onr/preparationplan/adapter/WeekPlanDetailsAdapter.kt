/*
 * Fills each row of a day-by-day plan list from a DaysBean. getViewHolder inflates the row layout
 * and ViewPlanViewHolder binds it: a " D" day label, one text line listing every activity with its
 * distance and type, and a progress bar whose maximum is the summed targets and whose position is
 * the summed achieved amounts. Row clicks go to the OnDayNumberClick passed into the adapter.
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
import com.renvaria.android.onr.preparationplan.models.PreparationPlanModel.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder
import java.util.Locale

class WeekPlanDetailsAdapter(context: Context, val onDayNumberClick: OnDayNumberClick) :
    BaseAdapter<DaysBean, WeekPlanDetailsAdapter.ViewPlanViewHolder>(context) {


    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewPlanViewHolder {
        val view: View =
            inflater!!.inflate(R.layout.week_plan_details_list_item, parent, false)
        return ViewPlanViewHolder(view)
    }


    /**
     * Inner class, so each holder can reach the onDayNumberClick of the adapter that created it.
     */
    inner class ViewPlanViewHolder(itemView: View) :
        BaseViewHolder<DaysBean>(itemView) {
        var weekName: TextView = itemView.findViewById(R.id.weekName)
        var progress: ProgressBar = itemView.findViewById(R.id.weekProgress)
        var action: TextView = itemView.findViewById(R.id.action)
        var baseLayout: LinearLayout = itemView.findViewById(R.id.root_layout)


        override fun onBindView(
            context: Context,
            data: DaysBean,
            position: Int
        ) {
            weekName.text = " D${data!!.dayNumber}"

            // A day whose activities are null or empty is shown as a rest day in the else branch.
            if (data.activities != null && data.activities!!.isNotEmpty()) {
                action.text = data.activities!![0].activityType
                // count collects one phrase per activity, each followed by a space, while
                // targetCount and targetCount1 feed the progress bar.
                var count = ""
                var targetCount = 0
                var targetCount1 = 0
                for (k in data.activities!!.indices) {
                    // A missing target counts as zero; any other target must be an integer string
                    // here, because this sum runs outside the try block.
                    targetCount += data.activities!![k].target?.toInt() ?: 0
                    // Null or empty achieved values add nothing; non-empty ones must also parse as
                    // integers, since this sum runs outside the try block.
                    if (data.activities!![k].targetAchieved != null && data.activities!![k].targetAchieved!!.isNotEmpty()) {
                        targetCount1 += data.activities!![k].targetAchieved!!.toInt()
                    }
                    // For example, target "5000" with activityType "RUN" gives n = 5 and the
                    // phrase "5 Km Run ".
                    try {
                        var n = 0
                        var value = ""
                        if (data.activities!![k].target != null) {
                            // target is divided by 1000 and shown in Km
                            n = data.activities!![k].target!!.toInt() / 1000
                        }

                        // The listener is set again on each pass, so a click reports n of the last
                        // activity whose try block reached this line.
                        baseLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                onDayNumberClick.onDayClick(n)
                            }
                        })

                        value = n.toString()+" Km " +data.activities!![k].activityType!!.substring(0,1).uppercase(Locale.getDefault()) + data.activities!![k].activityType!!.substring(1, data.activities!![k].activityType!!.length).lowercase(Locale.getDefault())

                        count = "$count$value "
                    }catch (e:Exception){
                        // Reached when a target is not an integer string or when activityType is
                        // null or empty; the phrase then keeps the raw target and adds
                        // activityBaseUnit with its first letter raised, so "5.5" with "km" and
                        // "RUN" gives "5.5 Km Run ".
                        val activityType = data.activities!![k].activityType.orEmpty()
                        val buildTitle = activityType.take(1).uppercase(Locale.getDefault()) + activityType.drop(1).lowercase(Locale.getDefault())
                        count = "$count${data.activities!![k].target} ${data.activities!![k].activityBaseUnit!!.replaceFirstChar { if (it.isLowerCase()) it.toString().uppercase(Locale.getDefault()) else it.toString() }} $buildTitle "
                        e.printStackTrace()
                    }

                }
                // Replaces the first activity type set above with the full list of phrases.
                action.text = count
                // With targets "5000" and "3000" and one achieved value "4000", max is 8000 and
                // progress is 4000, so the bar is half full.
                progress.max = targetCount
                progress.progress = targetCount1
            } else {
                action.text = "Rest"
                // Only the position is cleared here; max is left as it is.
                progress.progress = 0
            }

        }


    }
}
