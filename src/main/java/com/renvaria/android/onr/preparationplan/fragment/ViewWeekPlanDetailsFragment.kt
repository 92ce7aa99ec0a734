/*
 * Shows one week of a fitness plan. newInstance packs the plan response, a template index and a
 * week index into the arguments bundle, and onCreate reads them back into fields. onViewCreated
 * then shows the template's short description. It sums the activity targets of that week's days to
 * size a progress bar and fill a distance label, and hands the same days to a list adapter. Day
 * clicks come back through onDayClick.
 */
package com.renvaria.android.onr.preparationplan.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.adapter.ViewWeekPlanDetailsAdapter
import com.renvaria.android.onr.preparationplan.callbacks.OnDayNumberClick
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import kotlin.jvm.JvmStatic

/**
 * Bundle key for the serialized plan response; the two indexes use their own literal keys.
 */
private const val DATA = "data"

/**
 * A simple [Fragment] subclass showing the days of one week of a fitness plan.
 */
class ViewWeekPlanDetailsFragment : Fragment(), OnDayNumberClick {
    private var data: SGetFitnessPlanResponse? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Index into the response's planTemplates list; getInt leaves it 0 when the key is absent.
     */
    private var position: Int = 0
    /**
     * Index into the selected template's schedule weeks; also 0 when absent.
     */
    private var weekPosition: Int = 0

    companion object {
        /**
         * Lets Java callers use newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(data: SGetFitnessPlanResponse, position: Int, weekPosition: Int) =
            ViewWeekPlanDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DATA, data)
                    putInt("position", position)
                    putInt("weekPosition", weekPosition)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast to a nullable type lets a missing key give null, which onViewCreated checks
            // before reading the plan.
            data = (it.getSerializable(DATA)) as SGetFitnessPlanResponse?
            position = it.getInt("position")
            weekPosition = it.getInt("weekPosition")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_week_plan_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinearLayoutManager stacks the day rows vertically by default.
        val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context!!)
        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.weekDetailsList)
        recyclerView.layoutManager = linearLayoutManager

        // This fragment is passed as the adapter's OnDayNumberClick callback, so row clicks arrive
        // at onDayClick.
        val adapter = ViewWeekPlanDetailsAdapter(context!!, this)
        if (data != null) {
            this.view!!.findViewById<TextView>(R.id.message).text =
                data!!.data!!.planTemplates!![position].shortDesc
            val length: Int
            var days: List<SGetFitnessPlanResponse.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean?>?
            var activities: List<SGetFitnessPlanResponse.DataBean.PlanTemplatesBean.ScheduleBean.WeeksBean.DaysBean.ActivitiesBean?>?
            var i: Int
            var j: Int
            // Sum of the targets of all activities in the selected week
            var totalTarget = 0
            val sGetFitnessPlanResponse = data?.data
            val planTemplatesItem =
                sGetFitnessPlanResponse!!.planTemplates!![position].schedule
            val weeksItems = planTemplatesItem!!.weeks!!
            days = weeksItems[weekPosition].days
            length = days!!.size
            i = 0
            while (i < length) {
                activities = days[i]!!.activities
                // A day whose activity list is null adds nothing to the total.
                if (activities != null) {
                    val size = activities.size
                    j = 0
                    while (j < size) {
                        val activitiesItem = activities[j]
                        // Targets are summed as whole numbers; a missing target counts as zero.
                        totalTarget += activitiesItem!!.target?.toInt() ?: 0
                        j++
                    }
                }
                i++
            }
            // The bar's maximum is the week's summed target, and progress starts at 0.
            this.view!!.findViewById<ProgressBar>(R.id.weekProgress).max = totalTarget
            this.view!!.findViewById<ProgressBar>(R.id.weekProgress).progress = 0
            // Integer division truncates: targets of 3000 and 2500 give 5500, shown as "5Km".
            this.view!!.findViewById<TextView>(R.id.distance).text = (totalTarget / 1000)
                .toString() + "Km"
        }
        // The adapter gets the same week's day list that the totals were computed from.
        adapter.setData(data!!.data!!.planTemplates!![position].schedule!!.weeks!![weekPosition].days)
        this.view!!.findViewById<RecyclerView>(R.id.weekDetailsList).adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host listener reference once the fragment is detached.
        listener = null
    }

    /**
     * Receives the target passed by the adapter for a clicked day.
     */
    override fun onDayClick(target: Int) {

    }

    /**
     * Host activities implement this to receive a Uri from the fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
}
