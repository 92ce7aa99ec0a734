/*
 * Shows the most recent session on the home fragment's last activity card, taking the list's last
 * element as the latest. A non-empty list fills in distance, date and duration and makes the card
 * open that session's details. A null or empty list, or any exception while filling, shows the
 * not-found state instead. The two empty states handle clicks differently: after a failure the
 * card does nothing, while with no list clicks go to the fragment's run card callback.
 */
package com.renvaria.android.onr.ui.fragments

import android.arch.lifecycle.Observer
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.covedb.activitysession.EntitySession

/**
 * Observer for session list updates.
 * Shows the latest session on the last activity card, or the empty state.
 */
internal class SessionListObserver(
    val fragment: HomeFragment
) : Observer<List<EntitySession?>?> {
    override fun onChanged(sessionList: List<EntitySession?>?) {
        if (sessionList != null && sessionList.isNotEmpty()) {
            try {
                fragment.requireView().findViewById<TextView>(R.id.last_activity_not_found).visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.last_activity_title).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.last_activity_arrow).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.last_activity_date).visibility = View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(R.id.last_activity_distance_layout).visibility = View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(R.id.last_activity_duration_layout).visibility = View.VISIBLE
                // Distance is divided by 1000 and printed with one decimal in the default locale,
                // so 12345.0 becomes 12.3.
                fragment.requireView().findViewById<TextView>(R.id.last_activity_distance).text =
                    String.format("%.1f", sessionList[sessionList.size - 1]!!.total_walk_distance / 1000).toString()
                // Duration is split into whole minutes and remaining seconds, each zero-padded to
                // two digits, so 125 gives 02 : 05. Minutes above 99 print with more digits.
                val duration = String.format(
                    "%02d",
                    sessionList[sessionList.size - 1]!!.totalDuration.toInt() / 60
                ).toString()
                val seconds = String.format(
                    "%02d",
                    sessionList[sessionList.size - 1]!!.totalDuration.toInt() % 60
                ).toString()
                // A null start date throws here and falls into the not-found branch below.
                fragment.requireView().findViewById<TextView>(R.id.last_activity_date).text =
                    fragment.getDate(sessionList[sessionList.size - 1]!!.sessionStartDate!!)
                fragment.requireView().findViewById<TextView>(R.id.last_activity_duration).text = "$duration : $seconds"
                // The listener keeps this list and opens its last session when clicked.
                fragment.requireView().findViewById<CardView>(R.id.last_activity_card).setOnClickListener(
                    OpenLastSessionClickListener(this, sessionList)
                )
            } catch (e: Exception) {
                // Any failure above, such as a null session or start date, resets the card to the
                // not-found state and makes clicks do nothing.
                fragment.requireView().findViewById<TextView>(R.id.last_activity_not_found).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.last_activity_title).visibility = View.GONE
                fragment.requireView().findViewById<ImageView>(R.id.last_activity_arrow).visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.last_activity_date).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.last_activity_distance_layout).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.last_activity_duration_layout).visibility = View.GONE
                fragment.requireView().findViewById<CardView>(R.id.last_activity_card).setOnClickListener(NoOpClickListener)
            }
        } else {
            // With no sessions the same not-found layout is shown, but clicks go to
            // RunCardClickListener.
            fragment.requireView().findViewById<TextView>(R.id.last_activity_not_found).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.last_activity_title).visibility = View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.last_activity_arrow).visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.last_activity_date).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.last_activity_distance_layout).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.last_activity_duration_layout).visibility = View.GONE
            fragment.requireView().findViewById<CardView>(R.id.last_activity_card).setOnClickListener(RunCardClickListener(this))
        }
    }
}
