/*
 * A titleless progress dialog with a transparent background that outside touches never close; the
 * back key cancels it only when isCancelable is true. The title feature is requested before
 * setContentView, as Android requires.
 */
package com.renvaria.android.runtracking.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.renvaria.android.runtracking.R

class LoadingDialog @JvmOverloads constructor(context: Context, val isCancelable: Boolean = false) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.loading_dialog)
    }
}
