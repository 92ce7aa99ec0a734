/*
 * Starts the run history activity from the observer's fragment. The fragment must be attached,
 * since a null activity throws on click.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Intent
import android.view.View

import com.renvaria.android.runtracking.activities.RunHistoryActivity

/**
 * Click listener for navigating to run history screen.
 */
internal class RunHistoryClickListener(
    private val observer: RemainderCardObserver
) : View.OnClickListener {
    override fun onClick(view: View) {
        observer.fragment.startActivity(Intent(observer.fragment.activity!!, RunHistoryActivity::class.java))
    }
}
