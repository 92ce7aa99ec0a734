/*
 * A click listener that only dismisses the GenericMessageDialog it was constructed with, nothing
 * else.
 */
package com.renvaria.android.onr.ui.fragments

import android.view.View

import com.renvaria.android.onr.ui.dialogfragments.GenericMessageDialog

class PreviouslyDeniedDismissClickListener(private val dialog: GenericMessageDialog)  : View.OnClickListener{
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
