/*
 * Loads the preparation plan templates from the server, shows them in the planList RecyclerView,
 * and opens a details screen for a tapped row. The same getFitnessPlan request is sent from
 * onViewCreated and again from onStart. Each successful answer replaces sGetFitnessPlanResponse,
 * rebuilds PreparationPlanAdapter and writes the answer as JSON into
 * preference.allPreparationPlan. The onViewCreated answer is also saved through UserDataManager.
 * The adapter calls back through onPreparationPlanDetailsClick, which reads the stored answer, so
 * taps only lead anywhere after a response has arrived.
 */
package com.renvaria.android.onr.preparationplan.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvaria.android.onr.R
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.preparationplan.adapter.PreparationPlanAdapter
import com.renvaria.android.onr.preparationplan.callbacks.OnPreparationPlanDetailsClick
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.example.covepreferences.UserDataManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_preparation_plan.view.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


/**
 * A simple [Fragment] subclass.
 * Use the [PreparationPlanFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class PreparationPlanFragment : Fragment(), OnPreparationPlanDetailsClick {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    lateinit var preparationPlanAdapter: PreparationPlanAdapter
    /**
     * Latest server answer from either fetch. It stays null until one succeeds, and row taps pass
     * it on to the details screen.
     */
    private var sGetFitnessPlanResponse: SGetFitnessPlanResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_preparation_plan, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The RecyclerView gets its layout manager here, before the asynchronous request, so the
        // adapter set in onSuccess has one to lay out with.
        val layoutManager = LinearLayoutManager(activity)
        this.view!!.planList.layoutManager = layoutManager
        CovePreparationPlanApi.getFitnessPlan(object :
            CoveApiListener<SGetFitnessPlanResponse?, CoveApiErrorModel?> {
            override fun onSuccess(sGetFitnessPlanResponse: SGetFitnessPlanResponse?) {
                coveLogs.d(PreparationPlanDetailskFragment.TAG, "All preparation plan: "+Gson().toJson(sGetFitnessPlanResponse))
                // Kept on the fragment even when the visibility check below skips the list update,
                // so later row taps still see this answer.
                this@PreparationPlanFragment.sGetFitnessPlanResponse = sGetFitnessPlanResponse

                coveLogs.d(TAG, Gson().toJson(sGetFitnessPlanResponse))
                Gson().toJson(sGetFitnessPlanResponse)
                // The list is only updated while attached and visible (an answer before the first
                // frame is left to onStart's); the UserDataManager store below is skipped once the
                // fragment has detached.
                if (activity != null && isVisible) {
                    // The adapter gets the current plan's planTemplateId, or an empty string when
                    // data.currentPlan is null. It also gets this fragment as its
                    // OnPreparationPlanDetailsClick. For example, a currentPlan with
                    // planTemplateId "A7" gives PreparationPlanAdapter(activity, this, "A7").
                    preparationPlanAdapter = if (sGetFitnessPlanResponse!!.data.currentPlan != null) {
                        PreparationPlanAdapter(activity!!, this@PreparationPlanFragment,
                            sGetFitnessPlanResponse.data.currentPlan.planTemplateId)
                    } else {
                        PreparationPlanAdapter(activity!!, this@PreparationPlanFragment, "")
                    }
                    preparationPlanAdapter.setData(sGetFitnessPlanResponse!!.data.planTemplates)
                    view!!.planList.adapter = preparationPlanAdapter
                }


                activity?.let { UserDataManager.getInstance(it).saveAllPreparationPlan(Gson().toJson(sGetFitnessPlanResponse)) }

                // This write runs whether or not the fragment is still attached. onStart writes
                // the same key, so whichever of the two answers arrives last is the one left in
                // preference.
                preference.allPreparationPlan = Gson().toJson(sGetFitnessPlanResponse)
            }

            override fun onError(error: CoveApiErrorModel?) {
                coveLogs.d(TAG, error!!.msg)
            }
        })
    }

    /**
     * Sends the request again on every start, so coming back to the screen reloads the list.
     * view!! requires the view created in onCreateView to exist by now.
     */
    override fun onStart() {
        super.onStart()
        val layoutManager = LinearLayoutManager(activity)
        view!!.planList.layoutManager = layoutManager
        CovePreparationPlanApi.getFitnessPlan(object :
            CoveApiListener<SGetFitnessPlanResponse?, CoveApiErrorModel?> {
            override fun onSuccess(sGetFitnessPlanResponse: SGetFitnessPlanResponse?) {
                // Stored before the attachment check below, so even an answer that is dropped from
                // the view still replaces the one row taps will use.
                this@PreparationPlanFragment.sGetFitnessPlanResponse = sGetFitnessPlanResponse

                coveLogs.d(TAG, Gson().toJson(sGetFitnessPlanResponse))
                // A response that arrives after the fragment has detached or lost its view is
                // ignored.
                if (activity == null || view == null) return
                preparationPlanAdapter = if (sGetFitnessPlanResponse!!.data.currentPlan != null) {
                    PreparationPlanAdapter(activity!!, this@PreparationPlanFragment,
                        sGetFitnessPlanResponse.data.currentPlan.planTemplateId)
                } else {
                    PreparationPlanAdapter(activity!!, this@PreparationPlanFragment, "")
                }
                // Cached as JSON before the list is filled; unlike the onViewCreated path, nothing
                // goes to UserDataManager here.
                preference.allPreparationPlan = Gson().toJson(sGetFitnessPlanResponse)
                preparationPlanAdapter.setData(sGetFitnessPlanResponse.data.planTemplates)
                view!!.planList.adapter = preparationPlanAdapter
            }

            override fun onError(error: CoveApiErrorModel?) {
                coveLogs.d(TAG, error!!.msg)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * position is the adapter's row index, and the adapter's rows are data.planTemplates, so it is
     * forwarded with the whole response. Taps made before any successful fetch do nothing.
     */
    override fun onPreparationPlanDetailsClick(position: Int) {
        if (sGetFitnessPlanResponse != null) {
            navigator.navigateToPreparationPlanDetailsActivity(activity!!, sGetFitnessPlanResponse!!, position)

        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name, used by onError and by the second log line
         * in each success callback.
         */
        var TAG = PreparationPlanFragment::class.java.simpleName
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PreparationPlanFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PreparationPlanFragment().apply {
                // The two strings are stored in arguments so that onCreate reads them back into
                // param1 and param2, including when the fragment is re-created.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
