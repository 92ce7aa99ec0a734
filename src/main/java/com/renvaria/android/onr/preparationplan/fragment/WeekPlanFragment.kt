/*
 * Shows the weeks of one plan template as a list and reports week taps. onCreate reads a
 * fitness-plan response and a template position from the arguments that newInstance writes.
 * onViewCreated parses the plan JSON cached in preference.preparedPlan, picks the template at that
 * position, gives its weeks to WeekPlanAdapter and fills the title views. It then starts two
 * server requests whose successful responses are saved as JSON. Taps come back through
 * onWeekClick, which passes the argument response, the template position and the tapped week index
 * to the navigator.
 */
package com.renvaria.android.onr.preparationplan.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preparationplan.adapter.WeekPlanAdapter
import com.renvaria.android.onr.preparationplan.callbacks.OnWeekClick
import com.renvaria.android.onr.preparationplan.models.PreparationPlanModel
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SCurrentFitnessPlanResponse
import com.renvaria.coveaccess.model.server.SCurrentPreparationPlanRes
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.example.covepreferences.UserDataManager
import com.google.gson.Gson

/**
 * Bundle key that newInstance writes the response under and onCreate reads it back from; the two
 * must match.
 */
private const val DATA = "data"

class WeekPlanFragment : Fragment(), OnWeekClick {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Taken from the arguments but not used to build the list; it is only forwarded when a week is
     * tapped.
     */
    private var data: SGetFitnessPlanResponse? = null
    /**
     * Index into planTemplates of the cached plan. It selects which template's weeks and texts are
     * shown, and it is forwarded with every tap.
     */
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when "position" is absent, so a missing key selects the
            // first template.
            data = it.getSerializable(DATA) as SGetFitnessPlanResponse?
            position = it.getInt("position")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var startItemShareLinearLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(activity!!)
        val planRV: RecyclerView = getView()!!.findViewById(R.id.viewPlanList)
        planRV.layoutManager = startItemShareLinearLayoutManager


        // The fragment passes itself as the OnWeekClick, so the adapter's taps end in onWeekClick
        // below.
        var adapter = WeekPlanAdapter(activity!!, true, this@WeekPlanFragment)
        // The list comes from the cached JSON, not from data. The cache must hold a template at
        // position with schedule and weeks set; otherwise a !! or get(position) throws here.
        var model = Gson().fromJson(preference.preparedPlan, PreparationPlanModel::class.java)
        // toMutableList copies the weeks, so the adapter gets its own list rather than the
        // model's.
        adapter.setData(
            model!!.data!!.planTemplates!!.get(position).schedule!!.weeks!!.toMutableList()
        )

        val planList: RecyclerView = getView()!!.findViewById(R.id.viewPlanList)
        planList.adapter = adapter

        val title: TextView = getView()!!.findViewById(R.id.title)
        // The title view gets the template's subTitle, and the subTitle view gets its shortDesc.
        title.text = model!!.data!!.planTemplates!!.get(position).subTitle

        val subTitle: TextView = getView()!!.findViewById(R.id.subTitle)
        subTitle.text = model.data!!.planTemplates!!.get(position).shortDesc

        // Both requests run on each view creation; their callbacks write storage only and never
        // touch these views.
        getCurrentFitnessPlan()
        getCurrentPlan()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun getCurrentPlan() {

        CovePreparationPlanApi.getCurrentPreparationPlan(object :
            CoveApiListener<SCurrentPreparationPlanRes?, CoveApiErrorModel?> {
            override fun onSuccess(sCurrentPreparationPlanRes: SCurrentPreparationPlanRes?) {
                // The reply can arrive after detach, when activity is null; that reply, or a null
                // one, is dropped.
                if (activity != null && sCurrentPreparationPlanRes != null) {
                    UserDataManager.getInstance(activity!!)
                        .saveCurrentPreparationPlan(Gson().toJson(sCurrentPreparationPlanRes))

                    // The same JSON goes to two stores, UserDataManager and
                    // preference.currentPreparationPlan.
                    preference.currentPreparationPlan = Gson().toJson(sCurrentPreparationPlanRes)
                }
            }

            // On error nothing is written, so previously stored values stay.
            override fun onError(error: CoveApiErrorModel?) {
            }
        })
    }

    private fun getCurrentFitnessPlan() {
        CovePreparationPlanApi.getCurrentFitnessPlan(object :
            CoveApiListener<SCurrentFitnessPlanResponse?, CoveApiErrorModel?> {
            override fun onSuccess(response: SCurrentFitnessPlanResponse?) {
                if (activity != null) {
                    // This uses the same save call as getCurrentPlan, so that store keeps
                    // whichever of the two replies arrives last.
                    UserDataManager.getInstance(activity!!)
                        .saveCurrentPreparationPlan(Gson().toJson(response))
                }
            }

            override fun onError(error: CoveApiErrorModel?) {}
        })
    }

    interface OnFragmentInteractionListener {
        fun OnWeekInteraction()
    }

    companion object {
        @JvmStatic
        fun newInstance(data: SGetFitnessPlanResponse, position: Int) =
            WeekPlanFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DATA, data)
                    putInt("position", position)
                }
            }
    }

    override fun onWeekClick(position: Int) {
        // The position parameter is the tapped week's index, while this.position is the
        // template's. Both activity and data must be non-null here.
        navigator.navigateToWeekPlandetailsActivity(activity!!,data!!,this.position,position)
    }
}
