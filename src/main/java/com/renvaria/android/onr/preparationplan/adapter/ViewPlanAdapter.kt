/*
 * Shows each week of a plan schedule as a row with its name, its short description, a progress bar
 * reset to zero and the week's total distance. The total adds up the target of every activity on
 * every day, then divides by 1000 for display in Km. When shouldClick is true, tapping a row
 * reports its position through the OnWeekClick callback.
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
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder

/**
 * shouldClick is set once for the whole adapter and decides whether rows get a tap listener.
 */
class ViewPlanAdapter(context: Context, val shouldClick: Boolean, val onWeekClick:OnWeekClick) : BaseAdapter<WeeksBean?, ViewPlanAdapter.ViewPlanViewHolder>(
    context){
    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewPlanViewHolder {
        return if (inflater != null) {
            val view = inflater.inflate(R.layout.view_plan_list_item, parent, false)
            ViewPlanViewHolder(view)
        } else {
            throw  NullPointerException()
        }
    }

    inner class ViewPlanViewHolder(itemView: View) :
        BaseViewHolder<WeeksBean?>(itemView) {
        var weekNumber: TextView = itemView.findViewById(R.id.weekNumber)
        var progress: ProgressBar = itemView.findViewById(R.id.weekProgress)
        var distance: TextView = itemView.findViewById(R.id.weekDistance)
        var message: TextView = itemView.findViewById(com.renvaria.utils.R.id.message)
        var baseLayout: RelativeLayout = itemView.findViewById(R.id.baseLayout)
        /**
         * data, its day list and every activity target must not be null, or the !! calls throw
         * during binding.
         */
        override fun onBindView(context: Context, data: WeeksBean?, position: Int) {
            weekNumber.text = data!!.name
            progress.progress = 0
            // Sum of all activity targets of the week, shown in km
            var totalDistance =0
            for(i in data.getDays()!!.indices){
                // A day whose activities list is null is skipped and adds nothing to the total.
                if (data.getDays()!!.get(i).activities!= null) {
                    for(j in data.getDays()!!.get(i).activities?.indices!!){
                        totalDistance += data.getDays()!!.get(i).activities!!.get(j).target!!.toInt()
                    }
                }
            }

            try {
                // Integer division drops the remainder: targets of 2500 and 4800 sum to 7300,
                // which shows as "7 Km", and any sum under 1000 shows "0 Km".
                totalDistance = totalDistance/1000
            } catch (e: Exception) {
                e.printStackTrace()
            }

            distance.text = "$totalDistance Km"

            message.text = data.shortDesc

            if(shouldClick) {
                // The listener passes the position the row had when it was bound.
                baseLayout.setOnClickListener {
                    onWeekClick.onWeekClick(position)
                }
            }
        }
    }
}
