/*
 * Shows a full-screen dialog that steps through four battery-replacement pages the user swipes
 * between. onCreate picks the theme, onCreateDialog adds the window animation, onCreateView
 * inflates the layout, and onViewCreated wires the pager, its tab indicator and the done button.
 * The nested adapter builds each page from a caption and a drawable. Its page count decides which
 * index is last, and only that page shows the button that closes the dialog.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.fragments.ReplaceBatteryFragment

class ReplaceBatteryDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or the dialog would
        // not take the full-screen theme without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The animation style set on the window controls how the dialog enters and leaves the
        // screen.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_replace_battery_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pages go through the child fragment manager so they live and are restored inside this
        // dialog, not the activity.
        this.view!!.findViewById<ViewPager>(R.id.viewpager).adapter =
            ReplaceBatteryAdapter(activity!!, childFragmentManager)
        // Passing true makes the tab layout rebuild its tabs whenever the adapter's data changes,
        // giving one tab per page.
        this.view!!.findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(this.view!!.findViewById(R.id.viewpager), true)
        this.view!!.findViewById<ViewPager>(R.id.viewpager)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Index 3 is last only because getCount returns 4, so a count change needs this
                // check changed too; GONE also frees the button's layout space.
                override fun onPageSelected(position: Int) {
                    // The done button is only shown on the last page
                    if (position == 3) {
                        this@ReplaceBatteryDialogFragment.view!!.findViewById<TextView>(R.id.done).visibility = View.VISIBLE
                    } else {
                        this@ReplaceBatteryDialogFragment.view!!.findViewById<TextView>(R.id.done).visibility = View.GONE
                    }
                }
            })

        this.view!!.findViewById<TextView>(R.id.done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }



    /**
     * FragmentPagerAdapter keeps pages it has made, so getItem runs only when a position's page is
     * first needed.
     */
    class ReplaceBatteryAdapter(val context: Context,
                                fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    ReplaceBatteryFragment.newInstance("Open the battery cover with a coin by\nturning it from CLOSE to OPEN.", R.drawable.replace_battery_1)
                }

                1 -> {
                    ReplaceBatteryFragment.newInstance("If the battery does not pop out, hold\nthe module with the battery\ncompartment facing onto the palm\nof your hand & give it a good tap.\nThe battery should pop out.", R.drawable.replace_battery_2)
                }

                2 -> {
                    ReplaceBatteryFragment.newInstance("Insert a new battery inside the cover\nwith the positive (+) side facing \noutwards.", R.drawable.replace_battery_3)
                }

                3 -> {
                    ReplaceBatteryFragment.newInstance("Put the cover back on & turn it \nclockwise to CLOSE.", R.drawable.replace_battery_4)
                }
                else -> {
                    // ViewPager asks only for positions below getCount, so this fallback just
                    // repeats the first step for any other index.
                    ReplaceBatteryFragment.newInstance("Open the battery cover with a coin by\nturning it from CLOSE to OPEN.", R.drawable.replace_battery_1)
                }

            }

        }

        override fun getCount(): Int {
            // Fixes the pages to positions 0 to 3, which the last-page check in onPageSelected
            // depends on.
            return 4
        }
    }

}
