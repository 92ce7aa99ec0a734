/*
 * Records in preferences that the EULA dialog was shown, then dismisses the dialog when its button
 * is clicked.
 */
package com.renvaria.android.onr.ui.fragments

import android.app.Dialog
import android.view.View

import com.renvaria.android.onr.preference

/**
 * Click listener for EULA accept button.
 */
internal class EulaAcceptClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        preference.isEULADialogShown = true
        dialog.dismiss()
    }
}
