/*
 * Shows a single week of a preparation plan template by hosting a WeekPlanDetailsFragment, titled
 * with that week's name, with an opt-out action in the toolbar. The launching intent carries the
 * plan response under "data", a template index under "position" and a week index under
 * "weekPosition". All three are forwarded to the fragment's arguments under the same keys, so the
 * fragment and the title resolve the same week. Opting out works as in WeekPlanActivity: it
 * deactivates the user's current plan and finishes only on a successful server response.
 */
package com.renvaria.android.onr.preparationplan.activity

import android.os.Bundle
import android.view.View
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preparationplan.fragment.WeekPlanDetailsFragment
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SDeactivatePlanResponse
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.renvaria.coveaccess.preparationplan.requestmodel.DeactivateFitnessPlanReq
import com.example.covepreferences.UserDataManager
import kotlinx.android.synthetic.main.activity_week_plan_details_fragment.*

class WeekPlanDetailsActivity : BaseActivity(){

    lateinit var weekPlanDetailsFragment: WeekPlanDetailsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_week_plan_details_fragment)

        // The launcher must put an SGetFitnessPlanResponse under "data"; the cast throws
        // ClassCastException for any other type.
        var preparationPlanModel = intent.extras.getSerializable("data") as SGetFitnessPlanResponse
        val position = intent.extras.getInt("position")
        // The week index is relative to the chosen template's schedule, and it defaults to 0 when
        // the extra is missing.
        val weekPosition = intent.extras.getInt("weekPosition")
        if(preparationPlanModel != null){
        // For example, position 1 and weekPosition 3 give planTemplates[1].schedule.weeks[3].name,
        // which is the fourth week of the second template. Either index out of range throws
        // IndexOutOfBoundsException.
        val name = preparationPlanModel.data.planTemplates[position].schedule.weeks[weekPosition].name
            setupToolBarText(name)
        }
        // The toolbar's save button is reused as the opt-out control, and the share icon is
        // hidden.
        share_iv.visibility = View.GONE
        save.visibility = View.VISIBLE
        save.text = "Opt out"
        weekPlanDetailsToolbar.setBackgroundColor(resources.getColor(R.color.white))
        val bundle = Bundle()
        bundle.putSerializable("data",preparationPlanModel)
        bundle.putInt("position",position)
        bundle.putInt("weekPosition",weekPosition)
        weekPlanDetailsFragment = WeekPlanDetailsFragment()
        weekPlanDetailsFragment.arguments = bundle
        // commit only schedules the transaction, so the fragment is attached to the container
        // after onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id,weekPlanDetailsFragment).commit()
        }

        // "Opt out" deactivates the user's current plan and closes the screen on success
        save.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The plan that is deactivated is the user's current plan, not the template or
                // week being viewed.
                if(preparationPlanModel.data.currentPlan != null){
                    val userPlanId = preparationPlanModel.data.currentPlan.userPlanId
                    CovePreparationPlanApi
                        .deActivateFitnessPlan(DeactivateFitnessPlanReq(userPlanId),
                            object : CoveApiListener<SDeactivatePlanResponse, CoveApiErrorModel>{
                                override fun onSuccess(response: SDeactivatePlanResponse?) {
                                    // The reminders read the stored plan, so it goes with the plan.
                                    UserDataManager.getInstance(this@WeekPlanDetailsActivity).saveCurrentPreparationPlan(null)
                                    finish()
                                }
                                // On failure the screen simply stays open.
                                override fun onError(error: CoveApiErrorModel?) {}
                            })
                }
                else{
                    ONRUtils.showLongToast(this@WeekPlanDetailsActivity,"No Plan Activated")
                }

            }
        })
    }
}
