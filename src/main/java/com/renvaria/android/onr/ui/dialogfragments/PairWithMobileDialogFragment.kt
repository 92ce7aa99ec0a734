/*
 * Shows a full-screen, animated dialog whose done view dismisses it. onCreate sets the theme,
 * onCreateDialog applies the window animation, and onViewCreated wires the button.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renvaria.android.onr.R

class PairWithMobileDialogFragment : DialogFragment() {




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a no-title fullscreen theme, so the dialog covers the screen.
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Builds the base dialog, then sets its window animation style before returning it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog= super.onCreateDialog(savedInstanceState)
        var window=dialog.window
        //Changing the animation
        window!!.attributes.windowAnimations=R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pair_with_mobile_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done is the layout's only wired action, and it simply closes the dialog.
        getView()!!.findViewById<TextView>(R.id.done).setOnClickListener(object :View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
    }



}
