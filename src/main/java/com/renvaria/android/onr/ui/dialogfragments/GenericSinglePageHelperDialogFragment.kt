/*
 * Shows a full-screen dialog with one helper image chosen by type: BUDDIES, RUN or RANK.
 * newInstance stores the type under the "helper_type" key, and onCreate reads it into screen.
 * onViewCreated sets the image and marks that helper as shown in preference right away. The close
 * button only dismisses. Any other type dismisses the dialog at once.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference

class GenericSinglePageHelperDialogFragment : DialogFragment() {

    companion object {
        const val BUDDIES = 1
        const val RUN = 2
        const val RANK = 3

        fun newInstance(helperType: Int): GenericSinglePageHelperDialogFragment {
            val fragment = GenericSinglePageHelperDialogFragment()
            val args = Bundle()
            // This literal key must match the one read in onCreate; the two are not tied by a
            // shared constant.
            args.putInt("helper_type", helperType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the helper type; stays 0 when no argument was given, which matches no case.
     */
    private var screen: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set native full screen theme
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // A missing bundle or key gives 0, which leads to the dismiss branch in onViewCreated.
        screen = arguments?.getInt("helper_type", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_generic_single_page_helper_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when {
            screen == BUDDIES -> {
                this.view!!.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.helper_screen_5)
                // The flag is set as soon as the image is displayed, so the helper counts as shown
                // even if the user never presses close.
                preference.isBuddiesHelperShown = true
            }
            screen == RUN -> {
                this.view!!.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.helper_screen_7)
                preference.isRunHelperShown = true
            }

            screen == RANK -> {
                this.view!!.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.helper_screen_6)
                preference.isRankHelperShown = true
            }
            else -> {
                dismiss()
            }
        }

        // Closing records nothing further, because the preference flag was already written when
        // the image was shown.
        this.view!!.findViewById<Button>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }


}
