/*
 * Hosts PreparationPlanFragment in the container layout. The toolbar is white, carries the
 * preparation plan title, and hides its share icon.
 */
package com.renvaria.android.onr.preparationplan.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preparationplan.fragment.PreparationPlanFragment

class PreparationPlanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preparation_plan)
        setupToolBarText(R.string.preparation_plan)

        findViewById<ImageView>(R.id.share_iv).visibility=View.GONE

        findViewById<View>(R.id.preparationPlanToolbar).setBackgroundColor(
            resources.getColor(
                R.color.white
            )
        )

        val fragmentManager = supportFragmentManager
        val preparationPlanFragment = PreparationPlanFragment()
        // The container view's id is read at runtime and used as the fragment's host. commit is
        // asynchronous, so the fragment attaches after onCreate returns.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(findViewById<FrameLayout>(R.id.container).id,
                preparationPlanFragment).commit()
        }
    }
}
