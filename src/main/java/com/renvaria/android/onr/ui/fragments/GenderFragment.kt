/*
 * Lets the user pick one of three genders during onboarding and reports the choice to the host
 * activity. Tapping one of the three layouts calls updateGender, which highlights the chosen icon
 * and label, dims the other two and stores the matching code in gender. The Next button passes the
 * current code to the host through nextClick. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvaria.android.onr.R

class GenderFragment : Fragment(), View.OnClickListener {
    private var listener: OnFragmentInteractionListener? = null
    /**
     * The current choice, always one of MALE, FEMALE or OTHER. It starts as MALE, so pressing Next
     * without any tap sends MALE.
     */
    var gender = "MALE"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next and the three option layouts all route to the same onClick.
        view.findViewById<Button>(R.id.nextBtn).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.maleLayout).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.femaleLayout).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.othersLayout).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host cannot receive nextClick.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment no longer refers to the detached activity.
        listener = null
    }

    override fun onClick(v: View?) {
        // Each option layout maps to a fixed code; Next only reads the stored gender and changes
        // nothing.
        when (v?.id!!) {
            R.id.maleLayout -> {
                updateGender("MALE")
            }
            R.id.femaleLayout -> {
                updateGender("FEMALE")
            }
            R.id.othersLayout -> {
                updateGender("OTHER")
            }
            R.id.nextBtn -> {
                listener!!.nextClick(gender)
            }
        }
    }

    /**
     * Every branch sets all three icons and labels, so exactly one option looks selected whatever
     * was selected before. A string outside the three codes matches no branch and leaves both the
     * UI and gender unchanged.
     */
    private fun updateGender(gender: String) {
        when (gender) {
            "MALE" -> {
                view!!.findViewById<ImageView>(R.id.maleIv)
                    .setImageResource(R.drawable.selected_male)
                view!!.findViewById<TextView>(R.id.maleTv)
                    .setTextColor(resources.getColor(R.color.onr_text_color))
                view!!.findViewById<ImageView>(R.id.femaleIv)
                    .setImageResource(R.drawable.unselected_female)
                view!!.findViewById<TextView>(R.id.femaleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                view!!.findViewById<ImageView>(R.id.othersIv)
                    .setImageResource(R.drawable.unselected_others)
                view!!.findViewById<TextView>(R.id.othersTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                // The field is set only after its view has been updated, so the stored code and
                // the highlighted option agree.
                this.gender = "MALE"
            }
            "FEMALE" -> {
                view!!.findViewById<ImageView>(R.id.maleIv)
                    .setImageResource(R.drawable.unselected_male)
                view!!.findViewById<TextView>(R.id.maleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                view!!.findViewById<ImageView>(R.id.femaleIv)
                    .setImageResource(R.drawable.selected_female)
                view!!.findViewById<TextView>(R.id.femaleTv)
                    .setTextColor(resources.getColor(R.color.onr_text_color))
                view!!.findViewById<ImageView>(R.id.othersIv)
                    .setImageResource(R.drawable.unselected_others)
                view!!.findViewById<TextView>(R.id.othersTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                this.gender = "FEMALE"
            }
            "OTHER" -> {
                view!!.findViewById<ImageView>(R.id.maleIv)
                    .setImageResource(R.drawable.unselected_male)
                view!!.findViewById<TextView>(R.id.maleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                view!!.findViewById<ImageView>(R.id.femaleIv)
                    .setImageResource(R.drawable.unselected_female)
                view!!.findViewById<TextView>(R.id.femaleTv)
                    .setTextColor(resources.getColor(R.color.profile_text_color))
                view!!.findViewById<ImageView>(R.id.othersIv)
                    .setImageResource(R.drawable.selected_others)
                view!!.findViewById<TextView>(R.id.othersTv)
                    .setTextColor(resources.getColor(R.color.onr_text_color))
                this.gender = "OTHER"
            }
        }
    }

    interface OnFragmentInteractionListener {
        fun nextClick(gender: String)
    }
}
