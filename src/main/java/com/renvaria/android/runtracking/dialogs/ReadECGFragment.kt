/*
 * A full-screen dialog fragment offering to skip or start an ECG reading. onCreate casts the
 * parent fragment to OnClickListener, so the fragment must be shown as a child of a fragment that
 * implements it, or creation throws. Skip dismisses the dialog and then calls onSkipClicked. Start
 * launches an activity through an implicit action carrying fixed integer extras, and leaves the
 * dialog open.
 */
package com.renvaria.android.runtracking.dialogs

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.renvaria.android.runtracking.R

/**
 * A simple [Fragment] subclass.
 */
class ReadECGFragment : DialogFragment() {

    private lateinit var onClickListener: OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            onClickListener = parentFragment as OnClickListener

        } catch (e: ClassCastException) {
            // Rethrows the failed cast with a message that names the interface the parent must
            // implement.
            throw ClassCastException("Calling fragment must implement Callback interface")
        }

        // Black, full-screen, title-less theme for the dialog window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_read_ecg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<TextView>(R.id.skip).setOnClickListener {
            // The dialog is dismissed before the parent is notified, so onSkipClicked runs with
            // the dialog already closing.
            dialog!!.dismiss()
            onClickListener.onSkipClicked()
        }
        this.view!!.findViewById<ImageButton>(R.id.start_button).setOnClickListener {
            // The intent names only an action string, so whatever activity declares that action
            // handles it; the start path never calls onStartClicked.
            val intent = Intent("com.renvaria.android.onr.ecg")
            intent.putExtra("SESSION_TYPE", 1)
            intent.putExtra("TARGET", 5)
            intent.putExtra("ECG_TYPE", 1)
            startActivity(intent)
        }

    }
}
