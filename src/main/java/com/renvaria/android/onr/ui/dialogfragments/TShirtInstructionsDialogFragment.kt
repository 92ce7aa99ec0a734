/*
 * Shows a full-screen dialog of six swipeable pages on putting on the T-shirt, fastening its strap
 * and attaching the module. The fragment lifecycle runs in order: onCreate sets the theme,
 * onCreateDialog adds the window animation, onCreateView inflates the layout and onViewCreated
 * connects the pager, tabs and done button. The nested adapter turns each position into a page
 * with a caption and a drawable. The done button appears only on the final page and dismisses the
 * dialog.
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
import com.renvaria.android.onr.ui.fragments.TShirtInstructionsFragment

class TShirtInstructionsDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before onCreateDialog, because the theme is applied when the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog comes from super, so its window is expected to exist, and its animation style
        // sets the enter and exit transitions.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tshirt_instructions_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using the child fragment manager ties the instruction pages to this dialog's lifecycle,
        // so they are removed when it is dismissed.
        this.view!!.findViewById<ViewPager>(R.id.viewpager).adapter =
            TShirtInstructionsAdapter(activity!!, childFragmentManager)
        // With auto-refresh on, the tab layout recreates its tabs from the adapter when the
        // adapter changes, one tab per page.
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

                // Position 5 is the last page only while getCount returns 6. For example, moving
                // from page 4 to 5 shows the button, and swiping back to 4 hides it again.
                override fun onPageSelected(position: Int) {
                    // The done button is only shown on the last page
                    if (position == 5) {
                        this@TShirtInstructionsDialogFragment.view!!.findViewById<TextView>(R.id.done).visibility = View.VISIBLE
                    } else {
                        this@TShirtInstructionsDialogFragment.view!!.findViewById<TextView>(R.id.done).visibility = View.GONE
                    }
                }
            })


        this.view!!.findViewById<TextView>(R.id.done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissing the dialog also removes the pages held by its child fragment manager.
                dismiss()
            }
        })




    }



    /**
     * FragmentPagerAdapter holds on to each page once made, so getItem is called only the first
     * time a position needs its page.
     */
    class TShirtInstructionsAdapter(val context: Context,
                                    fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    TShirtInstructionsFragment.newInstance("Ensure inner linning especially the\nstrap is not twisted/tangled.", R.drawable.tshirt_instructions_1)
                }

                1 -> {
                    TShirtInstructionsFragment.newInstance("Undo the velcro of the inner linning.", R.drawable.tshirt_instructions_2)
                }

                2 -> {
                    TShirtInstructionsFragment.newInstance("Put the hands through the sleeve \nfirst then pull the tshirt over \nyour head.", R.drawable.tshirt_instructions_3)
                }

                3 -> {
                    TShirtInstructionsFragment.newInstance("Adjust the chest strap such that the\nunderside of the strap is in the middle\nof your chest & the strap should be\n about sternum/under breast height.", R.drawable.tshirt_instructions_4)
                }

                4 -> {
                    TShirtInstructionsFragment.newInstance("Fasten the strap using the velcro.\nEnsure that the underside of the strap\nis in contact with your skin. It is \nexpected for the strap to feel tight\nfor consistent reading.", R.drawable.tshirt_instructions_5)
                }

                5 -> {
                    // The final step also tells the user that taking the T-shirt off means going
                    // through these pages in reverse.
                    TShirtInstructionsFragment.newInstance("Button the module onto the strap.\nPair the module with the “One North Run” \napp & you are all set to go!\nTo remove the t-shirt go through the \ninstructions in reverse order", R.drawable.tshirt_instructions_6)
                }

                else -> {
                    // ViewPager requests only positions below getCount, so this branch repeats the
                    // first step for any index outside 0 to 5.
                    TShirtInstructionsFragment.newInstance("Ensure inner linning especially the\nstrap is not twisted/tangled.", R.drawable.tshirt_instructions_1)
                }

            }

        }

        override fun getCount(): Int {
            // Limits the pages to positions 0 to 5, matching the last-page check in
            // onPageSelected.
            return 6
        }
    }

}
