/*
 * Shows a full-screen dialog with the care-instructions layout. The dialog slides in and out with
 * a custom window animation and closes when its done view is tapped. onCreate fixes the theme,
 * onCreateDialog adds the animation to the dialog it builds, and onViewCreated wires the button.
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

/**
 * A simple [DialogFragment] subclass.
 */
class CareInstructionsDialogFragment : DialogFragment()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, so it belongs in
        // onCreate rather than onCreateDialog. STYLE_NORMAL keeps the standard frame, and the
        // theme makes the window fill the screen with no title bar.
        val style = STYLE_NORMAL
        val theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen
        setStyle(style, theme)
    } // onCreate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        // The animation style is written into the window attributes of the dialog the superclass
        // has just created.
        window.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    } // onCreateDialog

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_care_instructions_dialog,
                                container,
                                false)
    } // onCreateView

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // getView() is the same view passed in here, so it is already non-null at this point.
        getView()!!.findViewById<TextView>(R.id.done).setOnClickListener {
            // Dismiss this dialog.
            dismiss()
        } // setOnClickListener
    } // onViewCreated
}
