/*
 * A titleless dialog showing a title and a message above two buttons, cancel and proceed. The
 * layout is set when the dialog is built, so callers can find the two buttons at once to relabel
 * them and give them their actions before show().
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.renvaria.android.onr.R

class GenericMessageDialog(context: Context, title: String, message: String) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.generic_message_dialog)
        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.message).text = message
    }
}
