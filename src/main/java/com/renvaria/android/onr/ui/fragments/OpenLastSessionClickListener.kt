/*
 * Opens the run details screen for the last session in the list that was captured when this
 * listener was created.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Intent
import android.view.View

import com.renvaria.android.runtracking.activities.RunDetailsActivity
import com.renvaria.covedb.activitysession.EntitySession

/**
 * Click listener for opening last session details.
 */
internal class OpenLastSessionClickListener(
    private val observer: SessionListObserver,
    private val sessionList: List<EntitySession?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(observer.fragment.activity!!, RunDetailsActivity::class.java)
        // The last entry is taken as the session to show, so the list must be non-empty and that
        // entry non-null.
        intent.putExtra("session_id", sessionList[sessionList.size - 1]!!.session_id)
        observer.fragment.startActivity(intent)
    }
}
