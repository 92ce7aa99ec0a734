/*
 * Shows a full-screen dialog that pages through two helper images for the type given to
 * newInstance, either HOME or MORE. newInstance puts the type into the fragment arguments,
 * onCreate copies it into screen, and onViewCreated shows the first image and wires the proceed
 * button. Each click advances n to the next image, relabels the button on the last page, and after
 * the last page sets the matching preference flag and dismisses. Any other type makes the dialog
 * dismiss itself.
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

class GenericDoublePageHelplerDialogFragment : DialogFragment() {

    companion object {
        const val HOME = 1
        const val MORE = 2
        const val HELPER_TYPE = "helper_type"

        /**
         * The type goes into the arguments bundle rather than a field, so it is still there when
         * the system recreates the fragment.
         */
        fun newInstance(helperType: Int): GenericDoublePageHelplerDialogFragment {
            val fragment = GenericDoublePageHelplerDialogFragment()
            val args = Bundle()
            args.putInt(HELPER_TYPE, helperType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the helper type; 0 when absent, which matches neither HOME nor MORE.
     */
    private var screen: Int = 0
    /**
     * Index of the image currently on screen; it starts at 0 and each proceed click increments it
     * before it is used.
     */
    private var n = 0
    private val homeSequence = intArrayOf(
        R.drawable.helper_screen_1,
        R.drawable.helper_screen_2
    )

    private val moreSequence = intArrayOf(
        R.drawable.helper_screen_3,
        R.drawable.helper_screen_4
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set native full screen theme
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Missing arguments or a missing key both give 0, which sends onViewCreated into its
        // dismiss branch.
        screen = arguments?.getInt(HELPER_TYPE, 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_generic_double_page_helper_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first image of the chosen sequence is set here; later ones come from the click
        // listener.
        when {
            screen == HOME -> {
                this.view!!.findViewById<ImageView>(R.id.image).setImageResource(homeSequence[0])
            }
            screen == MORE -> {
                this.view!!.findViewById<ImageView>(R.id.image).setImageResource(moreSequence[0])
            }
            else -> {
                dismiss()
            }
        }

        this.view!!.findViewById<Button>(R.id.proceed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With two images, the first click makes n 1, shows index 1 and sets the label to
                // GOT IT because 1 equals size minus 1. The second click makes n 2, which equals
                // size, so the flag is stored and the dialog closes.
                n++
                if (screen == HOME) {

                    if (n == homeSequence.size) {
                        // The flag is stored only once the user has clicked past the final image,
                        // so closing the dialog any other way leaves it unset.
                        preference.isHomeHelperShown = true
                        dismiss()
                    } else {
                        view!!.findViewById<ImageView>(R.id.image).setImageResource(homeSequence[n])
                        if (n == homeSequence.size - 1) {
                            val btn = view!!.findViewById<Button>(R.id.proceed)
                            btn.text = "GOT IT"
                        }
                    }
                } else if (screen == MORE) {
                    if (n == moreSequence.size) {
                        preference.isMoreHelperShown = true
                        dismiss()
                    } else {
                        view!!.findViewById<ImageView>(R.id.image).setImageResource(moreSequence[n])
                        if (n == moreSequence.size - 1) {
                            val btn = view!!.findViewById<Button>(R.id.proceed)
                            btn.text = "GOT IT"
                        }
                    }
                }
            }

        })

    }
}
