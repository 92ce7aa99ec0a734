/*
 * Shows one plan template from a fitness plan response: its subTitle and shortDesc at the top, and
 * its schedule weeks in the viewPlanList RecyclerView. The response and the template index arrive
 * in the arguments Bundle built by newInstance. onCreate reads them back before onViewCreated uses
 * them. Tapping a week sends the response, the template index and the week's position to the week
 * details screen through navigator.
 */
package com.renvaria.android.onr.preparationplan.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvaria.android.onr.R
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preparationplan.adapter.ViewPlanAdapter
import com.renvaria.android.onr.preparationplan.callbacks.OnWeekClick
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import kotlinx.android.synthetic.main.fragment_view_plan.view.*

private const val DATA = "data"

/**
 * A simple [Fragment] subclass.
 * Use the [ViewPlanFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ViewPlanFragment : Fragment(), OnWeekClick {

    private var listener: OnFragmentInteractionListener? = null
    /**
     * Holds the whole response rather than one template, so it can be handed on unchanged to the
     * week screen.
     */
    private var data: SGetFitnessPlanResponse? = null
    /**
     * Index into data.planTemplates; it stays 0 when the arguments lack the key.
     */
    private var position: Int= 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to the nullable type, so a missing key leaves data null instead of
            // failing here.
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

        // These lines need data to be set and position to name an existing, non-null template;
        // otherwise the index or one of the !! throws.
        this.view!!.title.setText(data!!.data.planTemplates[position]!!.subTitle)
        this.view!!.subTitle.setText(data!!.data.planTemplates[position]!!.shortDesc)
        val layoutManager = LinearLayoutManager(activity)
        this.view!!.viewPlanList.layoutManager = layoutManager

        // Passing this fragment as the adapter's OnWeekClick is how week taps reach onWeekClick.
        val viewPlanAdapter = ViewPlanAdapter(activity!!, true, this)
        // The adapter's rows are this template's schedule.weeks, so a row position is a week
        // index.
        viewPlanAdapter.setData(data!!.data.planTemplates[position]!!.schedule.weeks)
        this.view!!.viewPlanList.adapter = viewPlanAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onWeekClick(pos: Int) {
        // pos is the tapped week's row. It is forwarded together with the template index that was
        // fixed when the fragment was created.
        navigator.navigateToViewWeekPlanDetailsActivity(activity!!, data!!, position, pos)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun OnWeekInteraction()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment ViewPlanFragment.
         */
        @JvmStatic
        fun newInstance(data: SGetFitnessPlanResponse, position: Int) =
            ViewPlanFragment().apply {
                // These keys must match the ones onCreate reads: DATA for the response and the
                // literal "position" for the index.
                arguments = Bundle().apply {
                    putSerializable(DATA, data)
                    putInt("position", position)
                }
            }
    }
}
