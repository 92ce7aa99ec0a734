/*
 * Shows a plan template through ViewPlanFragment. It takes the serialized fitness plan response
 * and a template position from the intent, and titles the toolbar with that template's short
 * title. It then forwards both values to the fragment as "data" and "position", with the share
 * icon hidden and a white toolbar.
 */
package com.renvaria.android.onr.preparationplan.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preparationplan.fragment.ViewPlanFragment
import com.renvaria.coveaccess.model.server.SGetFitnessPlanResponse

class ViewPlanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_plan)

        // Both values come from the intent extras; a null extras bundle or a missing "data" value
        // throws before anything is shown.
        val fitnessPlanResponse: SGetFitnessPlanResponse =
            intent.extras!!.getSerializable("data") as SGetFitnessPlanResponse

        val position = intent.extras!!.getInt("position")

        if (fitnessPlanResponse != null) {
            val toolBarName=java.lang.String.format(resources.getString(R.string.preparation_plan_detail_toolbar),fitnessPlanResponse.data.planTemplates[position].shortTitle)
            setupToolBarText(toolBarName)

        }

        findViewById<ImageView>(R.id.share_iv).visibility=View.GONE
        findViewById<View>(R.id.viewPlanToolbar).setBackgroundColor(
            resources.getColor(
                R.color.white
            )
        )

        viewPlanFragment=ViewPlanFragment()
        val bundle = Bundle()
        // The bundle reuses the intent's keys, so the fragment receives exactly the values the
        // activity was launched with.
        bundle.putSerializable("data", fitnessPlanResponse)
        bundle.putInt("position", position)
        viewPlanFragment.arguments=bundle
        val fragmentManager = supportFragmentManager
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(findViewById<FrameLayout>(R.id.container).id,
                viewPlanFragment).commit()
        }
    }

    lateinit var viewPlanFragment: ViewPlanFragment
}
