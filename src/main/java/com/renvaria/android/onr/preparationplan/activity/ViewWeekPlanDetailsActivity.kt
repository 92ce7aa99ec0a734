/*
 * Shows one week of a plan template. It takes the serialized fitness plan response, a template
 * position and a week position from the intent, titles the toolbar with that week's name, and
 * forwards all three values to ViewWeekPlanDetailsFragment. The toolbar's save button is
 * relabelled "Opt out" and wired to deactivate the user's current plan through
 * CovePreparationPlanApi. When the server confirms, the screen closes.
 */
package com.renvaria.android.onr.preparationplan.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preparationplan.fragment.ViewWeekPlanDetailsFragment
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SDeactivatePlanResponse
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.renvaria.coveaccess.preparationplan.requestmodel.DeactivateFitnessPlanReq

class ViewWeekPlanDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_week_plan_details_fragment)

        val fitnessPlanResponse: SGetFitnessPlanResponse =
            intent.extras!!.getSerializable("data") as SGetFitnessPlanResponse

        val position = intent.extras!!.getInt("position")
        // Missing position extras default to 0, which selects the first template or the first
        // week.
        val weekPosition = intent.extras!!.getInt("weekPosition")

        if (fitnessPlanResponse != null) {
            // The week is found by both indexes; for example, position 1 and weekPosition 0 give
            // the first week of the second template.
            val weekName=fitnessPlanResponse.data.planTemplates[position].schedule.weeks[weekPosition].name
            setupToolBarText(weekName)

        }

        findViewById<ImageView>(R.id.share_iv).visibility=View.GONE
        // INVISIBLE hides the button but keeps its space in the toolbar layout.
        findViewById<TextView>(R.id.save).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.save).setText("Opt out")
        findViewById<View>(R.id.weekPlanDetailsToolbar).setBackgroundColor(
            resources.getColor(
                R.color.white
            )
        )

        val bundle = Bundle()
        bundle.putSerializable("data", fitnessPlanResponse)
        bundle.putInt("position", position)
        bundle.putInt("weekPosition", weekPosition)
        weekPlanDetailsFragment=ViewWeekPlanDetailsFragment()
        weekPlanDetailsFragment.setArguments(bundle)
        val fragmentManager = supportFragmentManager
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(findViewById<FrameLayout>(R.id.container).id,
                weekPlanDetailsFragment).commit()
        }
        //adding optout service here
        findViewById<TextView>(R.id.save).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                                // Deactivation needs the active plan's userPlanId; when there is
                                // no current plan, only a toast is shown.
                                if(fitnessPlanResponse!!.data.currentPlan!=null) {
                                    val mDeactivateFitnessReq = DeactivateFitnessPlanReq(fitnessPlanResponse.data.currentPlan.userPlanId)
                                    CovePreparationPlanApi.deActivateFitnessPlan(mDeactivateFitnessReq,object :
                                        CoveApiListener<SDeactivatePlanResponse, CoveApiErrorModel>{
                                        override fun onSuccess(p0: SDeactivatePlanResponse?) {
                                            // The screen closes only after a successful
                                            // deactivation response.
                                            finish()
                                        }

                                        override fun onError(p0: CoveApiErrorModel?) {

                                        }

                                    })

                                }else{

                                    ONRUtils.showLongToast(this@ViewWeekPlanDetailsActivity,"No Plan Activated")
                                }

            }

        })
    }

    lateinit var weekPlanDetailsFragment: ViewWeekPlanDetailsFragment
}
