/*
 * Shows the weekly overview of one preparation plan template by hosting a WeekPlanFragment, with
 * an opt-out action in the toolbar. The launching intent supplies the plan response under "data"
 * and a template index under "position". Both are used for the toolbar title and then handed
 * unchanged to the fragment through its arguments. Opting out sends a deactivation request for the
 * user's current plan and closes the screen only after the server reports success.
 */
package com.renvaria.android.onr.preparationplan.activity

import android.os.Bundle
import android.view.View
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preparationplan.fragment.WeekPlanFragment
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CovePreparationPlanApi
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.model.server.SDeactivatePlanResponse
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse
import com.renvaria.coveaccess.preparationplan.requestmodel.DeactivateFitnessPlanReq
import com.example.covepreferences.UserDataManager
import kotlinx.android.synthetic.main.activity_week_plan.*

class WeekPlanActivity : BaseActivity() {

    // Assigned in onCreate just before the fragment transaction; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var weekPlanFragment: WeekPlanFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_week_plan)
        // The launcher must put an SGetFitnessPlanResponse under "data"; the cast throws
        // ClassCastException for any other type.
        var preparationPlanModel = intent.extras.getSerializable("data") as SGetFitnessPlanResponse
        // getInt returns 0 when "position" is absent, so the first template is used by default.
        val position = intent.extras.getInt("position")
        if(preparationPlanModel != null) {
            // position indexes planTemplates: position 2 takes the third template's shortTitle and
            // fills it into the title format string. An index past the list end throws
            // IndexOutOfBoundsException.
            val name = String.format(resources.getString(R.string.preparation_plan_detail_toolbar),
                preparationPlanModel.data.planTemplates[position].shortTitle)
            setupToolBarText(name)
        }
        // The toolbar's save button is reused as the opt-out control, and the share icon is
        // hidden.
        save.text = "Opt out"
        save.visibility = View.VISIBLE
        share_iv.visibility = View.GONE
        weekPlanToolbar.setBackgroundColor(resources.getColor(R.color.white))
        weekPlanFragment = com.renvaria.android.onr.preparationplan.fragment.WeekPlanFragment()
        val bundle = Bundle()
        // The fragment receives the same model and index, so it shows the same template that the
        // title names.
        bundle.putSerializable("data",preparationPlanModel)
        bundle.putInt("position",position)
        weekPlanFragment.arguments = bundle
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, weekPlanFragment).commit()
        }

        // "Opt out" deactivates the user's current plan and closes the screen on success
        save.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The plan that is deactivated is the user's current plan, not the template
                // selected by position.
                if(preparationPlanModel.data.currentPlan != null){
                    val userPlanId = preparationPlanModel.data.currentPlan.userPlanId
                    CovePreparationPlanApi
                        .deActivateFitnessPlan(DeactivateFitnessPlanReq(userPlanId),
                        object : CoveApiListener<SDeactivatePlanResponse, CoveApiErrorModel>{
                            override fun onSuccess(response: SDeactivatePlanResponse?) {
                                // The reminders read the stored plan, so it goes with the plan.
                                UserDataManager.getInstance(this@WeekPlanActivity).saveCurrentPreparationPlan(null)
                                finish()
                            }
                            // On failure the screen simply stays open.
                            override fun onError(error: CoveApiErrorModel?) {}
                        })
                }
                else{
                    ONRUtils.showLongToast(this@WeekPlanActivity,"No Plan Activated")
                }
            }
        })

    }
}
