/*
 * Shows the details of one plan template. It reads a serialized fitness plan response and a
 * template position from the launching intent, and titles the toolbar with that template's short
 * title. It then passes both values unchanged to PreparationPlanDetailskFragment under the same
 * keys. The intent must carry its extras, or the non-null extras access throws.
 */
package com.renvaria.android.onr.preparationplan.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preparationplan.fragment.PreparationPlanDetailskFragment
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse

class PreparationPlanDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preparation_plan_details)

        // The cast throws if the "data" extra is missing or has another type.
        val fitnessPlanResponse: SGetFitnessPlanResponse =
            intent.extras!!.getSerializable("data") as SGetFitnessPlanResponse

        // A missing "position" extra yields 0, which selects the first template.
        val position = intent.extras!!.getInt("position")

        if (fitnessPlanResponse != null) {
            // The short title of the template at position fills the format string's placeholder;
            // for example, position 2 picks the third template.
            val toolBarName=java.lang.String.format(resources.getString(R.string.preparation_plan_detail_toolbar),fitnessPlanResponse.data.planTemplates[position].shortTitle)
            setupToolBarText(toolBarName)

        }

        findViewById<ImageView>(R.id.share_iv).visibility=View.GONE
        findViewById<View>(R.id.planDetailsToolbar).setBackgroundColor(
            resources.getColor(
                R.color.white
            )
        )

        preparationPlanDetailskFragment=PreparationPlanDetailskFragment()
        val bundle = Bundle()
        bundle.putSerializable("data", fitnessPlanResponse)
        bundle.putInt("position", position)
        preparationPlanDetailskFragment.arguments=bundle
        val fragmentManager = supportFragmentManager
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(findViewById<FrameLayout>(R.id.container).id,
                preparationPlanDetailskFragment).commit()
        }
    }

    lateinit var preparationPlanDetailskFragment: PreparationPlanDetailskFragment
}
