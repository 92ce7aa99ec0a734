/*
 * Forwards clicks on the last activity card to the home fragment's run card callback, and does
 * nothing when no callback is set.
 */
package com.renvaria.android.onr.ui.fragments

import android.view.View

/**
 * Click listener for run card.
 */
internal class RunCardClickListener(
    private val observer: SessionListObserver
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (observer.fragment.lastActivityCardClickedListener != null) {
            observer.fragment.lastActivityCardClickedListener!!.onRunCardClicked()
        }
    }
}
