/*
 * Runs a five-page onboarding carousel. A ViewPager is filled by OnBoardingAdapter and mirrored by
 * a tab indicator. The page listener relabels the button "Done" on the last page and "Skip" on
 * every other page. skipClicked records that onboarding is complete, returns RESULT_OK and closes
 * the activity.
 */
package com.renvaria.android.onr.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.fragments.GenericOnBoardingFragment
import kotlinx.android.synthetic.main.activity_on_boarding.*

class OnBoardingActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        // The adapter must be attached before the tab layout is linked, so that the tabs are built
        // from the adapter's five pages.
        viewpager.adapter = OnBoardingAdapter(this, supportFragmentManager)
        // Passing true for autoRefresh makes the tab layout rebuild its tabs whenever the
        // adapter's data changes.
        tab_layout.setupWithViewPager(viewpager, true)
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Index 4 is the last page because getCount returns 5. Only the label changes here;
            // nothing else about the button is altered.
            override fun onPageSelected(position: Int) {
                if (position == 4)
                    skip.text = "Done"
                else
                    skip.text = "Skip"

            }

        })

    }

    // The completion flag is set before finish(), so the caller can read both the stored flag and
    // RESULT_OK once this activity closes.
    fun skipClicked(view: View) {
        preference.isOnboardingDone = true
        setResult(RESULT_OK)
        finish()
    }

    // Keeps the context so that each page's title and description strings can be resolved when the
    // page is created.
    class OnBoardingAdapter(val context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        /**
         * Each position 0 to 4 uses the matching numbered string and drawable resources. The else
         * branch repeats page 1 and is reached only for positions outside 0 to 4.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> GenericOnBoardingFragment.newInstance(
                    title = context.getString(R.string.onboarding_title_1),
                    desc = context.getString(R.string.onboarding_desc_1),
                    resourceId = R.drawable.onboarding_illustration_1
                )
                1 -> GenericOnBoardingFragment.newInstance(
                    title = context.getString(R.string.onboarding_title_2),
                    desc = context.getString(R.string.onboarding_desc_2),
                    resourceId = R.drawable.onboarding_illustration_2
                )
                2 -> GenericOnBoardingFragment.newInstance(
                    title = context.getString(R.string.onboarding_title_3),
                    desc = context.getString(R.string.onboarding_desc_3),
                    resourceId = R.drawable.onboarding_illustration_3
                )
                3 -> GenericOnBoardingFragment.newInstance(
                    title = context.getString(R.string.onboarding_title_4),
                    desc = context.getString(R.string.onboarding_desc_4),
                    resourceId = R.drawable.onboarding_illustration_4
                )
                4 -> GenericOnBoardingFragment.newInstance(
                    title = context.getString(R.string.onboarding_title_5),
                    desc = context.getString(R.string.onboarding_desc_5),
                    resourceId = R.drawable.onboarding_illustration_5
                )
                else -> GenericOnBoardingFragment.newInstance(
                    title = context.getString(R.string.onboarding_title_1),
                    desc = context.getString(R.string.onboarding_desc_1),
                    resourceId = R.drawable.onboarding_illustration_1
                )
            }
        }

        /**
         * This count must stay in step with the branches in getItem and with the last-page check
         * in onPageSelected.
         */
        override fun getCount(): Int = 5
    }
}
