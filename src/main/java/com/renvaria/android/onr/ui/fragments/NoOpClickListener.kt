package com.renvaria.android.onr.ui.fragments

import android.view.View

/**
 * No-operation click listener.
 */
internal object NoOpClickListener : View.OnClickListener {
    /**
     * Set on the card after a display error so a tap neither opens a session nor starts a run.
     */
    override fun onClick(view: View) {
        // No operation
    }
}
