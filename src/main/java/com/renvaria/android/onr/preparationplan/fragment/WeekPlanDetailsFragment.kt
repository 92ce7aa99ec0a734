/*
 * Shows one week of one preparation plan template: a description, a progress bar of achieved
 * against planned targets, a distance label and a list of that week's days. newInstance packs a
 * plan response, a template index and a week index into the arguments, and onCreate reads them
 * back. onViewCreated then parses the plan JSON held in preference, fills the views from the
 * chosen template and week, and hands that week's days to the adapter. Day taps come back through
 * onDayClick, which opens the dashboard with the tapped target.
 */
package com.renvaria.android.onr.preparationplan.fragment

import android.content.Context
import android.content.Intent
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

import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.adapter.WeekPlanDetailsAdapter
import com.renvaria.android.onr.preparationplan.callbacks.OnDayNumberClick
import com.renvaria.android.onr.preparationplan.models.PreparationPlanModel
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.google.gson.Gson

/**
 * Bundle key under which newInstance stores the plan response and onCreate reads it back.
 */
private const val DATA = "data"

class WeekPlanDetailsFragment : Fragment(), OnDayNumberClick {
    private var data: SGetFitnessPlanResponse? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Index into planTemplates; weekPosition indexes that template's weeks, and both stay 0 when
     * there are no arguments.
     */
    private var position = 0
    private var weekPosition = 0

    /** The support library's Fragment has no requireView; the view is there from onViewCreated on. */
    private fun requireView(): View = view!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every field keeps its default.
        arguments?.let {
            data = it.getSerializable(DATA) as SGetFitnessPlanResponse?
            position = it.getInt("position")
            weekPosition = it.getInt("weekPosition")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_week_plan_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The week's days are shown as one vertical list.
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.weekDetailsList).layoutManager = layoutManager
        val adapter = WeekPlanDetailsAdapter(
            activity!!,
            this
        )
        // Gson gives null for a null preference string, and then the header block below is
        // skipped.
        val data: PreparationPlanModel? = Gson().fromJson(
            preference.preparedPlan,
            PreparationPlanModel::class.java
        )
        if (data != null) {
            requireView().findViewById<TextView>(R.id.message).setText(data.data!!.planTemplates!![position].shortDesc)
            // Example: targets "3000" and "2500" with achieved values "1000" and "" give target
            // 5500 and targetAchieved 1000, shown as "5Km".
            var target = 0
            var targetAchieved = 0

            // Sum the planned and achieved targets of every activity in the selected week
            for (i in 0 until (data.data!!.planTemplates!![position].schedule!!.weeks!!.get(weekPosition).days!!.size) ) {
                for (j in 0 until (data.data!!.planTemplates!![position].schedule!!.weeks!!.get(weekPosition).days!!.get(i).activities?.size ?: 0) ) {
                    // A missing target counts as zero; a non-numeric value ends the whole loop
                    // with an exception.
                    target+=(data.data!!.planTemplates!![position].schedule!!.weeks!!.get(weekPosition).days!!.get(i).activities!!.get(j).target?.toInt() ?: 0)

                    // An achieved value that is null or empty is skipped rather than parsed.
                    if(data.data!!.planTemplates!![position].schedule!!.weeks!!.get(weekPosition).days!!.get(i).activities!!.get(j).targetAchieved!=null && data.data!!.planTemplates!![position].schedule!!.weeks!!.get(weekPosition).days!!.get(i).activities!!.get(j).targetAchieved!!.isNotEmpty()){
                    targetAchieved+=data.data!!.planTemplates!![position].schedule!!.weeks!!.get(weekPosition).days!!.get(i).activities!!.get(j).targetAchieved!!.toInt()
                    }
                }

            }
            // max is set before progress because ProgressBar clamps progress to the current max,
            // so the old max could cut the achieved value short.
            requireView().findViewById<ProgressBar>(R.id.weekProgress).max = target
            requireView().findViewById<ProgressBar>(R.id.weekProgress).progress= targetAchieved
            // Integer division truncates, so 5500 shows "5Km" and anything below 1000 shows "0Km".
            requireView().findViewById<TextView>(R.id.distance).text = "${target/1000}Km"
        }

        // The adapter gets its own mutable list of the chosen week's days.
        adapter.setData(data!!.data!!.planTemplates!!.get(position).schedule!!.weeks!!.get(weekPosition).days!!.toMutableList())

        requireView().findViewById<RecyclerView>(R.id.weekDetailsList).adapter = adapter

    }

    override fun onDayClick(target: Int) {
        val intent = Intent(context!!, DashboardActivity::class.java)
        intent.putExtra("TARGET", target)
        // These two flags clear the current task, so the dashboard starts as the root of a fresh
        // task and Back does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context!!.startActivity(intent)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment keeps no reference to its former host.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Creates a new instance of this fragment for one week of one plan template.
         */
        @JvmStatic
        fun newInstance(data: SGetFitnessPlanResponse, position: Int, weekPosition: Int): WeekPlanDetailsFragment {
            // Values travel in the arguments Bundle rather than a constructor, so they are still
            // there when the system recreates the fragment.
            val fragment = WeekPlanDetailsFragment()
            val args = Bundle()
            args.putSerializable(DATA, data)
            args.putInt("position", position)
            args.putInt("weekPosition", weekPosition)

            fragment.arguments = args
            return fragment
        }
    }
}
