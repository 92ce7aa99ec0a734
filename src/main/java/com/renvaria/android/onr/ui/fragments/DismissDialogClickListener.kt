/*
 * Dismisses whichever dialog the shared reference holds at click time, so the dialog can be
 * assigned after this listener is built.
 */
package com.renvaria.android.onr.ui.fragments

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

/**
 * Click listener for dismissing dialogs.
 */
internal class DismissDialogClickListener(
    private val dialog: Ref.ObjectRef<Dialog>
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.element.dismiss()
    }
}
