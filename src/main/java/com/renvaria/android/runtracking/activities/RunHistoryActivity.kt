/*
 * Shows the list of past sessions with totals for run count, distance and average pace. onCreate
 * starts the upload service, onResume attaches the observer to the repository's session LiveData
 * and onPause detaches it, so the screen only redraws while it is in front. Each non-empty result
 * rebuilds the adapter and the summary, while an empty or null result shows the no-history views.
 * Tapping an item opens RunDetailsActivity with the chosen session's id.
 */
package com.renvaria.android.runtracking.activities

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.renvaria.android.runtracking.R
import com.renvaria.android.runtracking.adapters.RunHistoryAdapter
import com.renvaria.android.runtracking.services.SessionDataSyncService
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.repository.SessionRepository

import kotlinx.android.synthetic.main.activity_run_history.*

class RunHistoryActivity : AppCompatActivity(), RunHistoryAdapter.OnClickListener {
    private var entitySessionsList: List<EntitySession>? = null
    private lateinit var sessionRepository: SessionRepository

    private val sessionListObserver = Observer<List<EntitySession>> { resultModelLiveData ->
        if (resultModelLiveData != null) {
            if (resultModelLiveData.size > 0) {

                activity_list.visibility = View.VISIBLE
                no_history_image.visibility = View.GONE
                no_history_text.visibility = View.GONE
                entitySessionsList = resultModelLiveData
                (entitySessionsList as MutableList<EntitySession>).reverse()
                val activityListAdapter = RunHistoryAdapter(this@RunHistoryActivity, resultModelLiveData, this@RunHistoryActivity)
                activity_list.setAdapter(activityListAdapter)
                activity_list.setLayoutManager(LinearLayoutManager(this@RunHistoryActivity))
                total_runs.text = resultModelLiveData.size.toString()
                var distance = 0.0f
                var duration = 0
                for (i in resultModelLiveData) {
                    // Distances are summed in metres and durations in seconds, and null values
                    // count as zero.
                    distance += i.total_walk_distance?.toFloat() ?: 0.0f
                    duration += i.totalDuration ?: 0
                }
                val distanceCovered = distance / 1000
                total_distance_run.text = String.format("%.1f", distanceCovered)
                val averagePace: String
                if (distanceCovered != 0.0f) {
                    // This is seconds per kilometre: 1800 s over 5.0 km gives 360, shown as 6'00''.
                    val face = (duration / distanceCovered).toInt()
                    val avgPaceMinutes = face / 60
                    val avgPaceSeconds = face % 60
                    // Only paces from 1 to 98 whole minutes are shown; faster or slower averages
                    // show dashes.
                    averagePace = if (avgPaceMinutes < 99 && avgPaceMinutes > 0)
                        "$avgPaceMinutes'${String.format("%02d", avgPaceSeconds)}''"
                    else
                        "-- --"
                } else
                    averagePace = "-- --"
                pace.text = averagePace
            } else {
                showEmptyLayout()
            }
        } else {
            showEmptyLayout()
        }
    }

    // Leaves the summary totals untouched; only the list and the placeholder views switch.
    private fun showEmptyLayout() {
        activity_list.visibility = View.GONE
        no_history_image.visibility = View.VISIBLE
        no_history_text.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_run_history)

        sessionRepository = SessionRepository.getInstance(this)
        back_button.setOnClickListener{
            onBackPressed()
        }

        startSessionSync()

    }

    private fun startSessionSync() {
        val intent = Intent(this, SessionDataSyncService::class.java)
        intent.action = SessionDataSyncService.ACTION_SESSION_DATA_UPLOAD
        // From Android O onward, a background app must start a service as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        sessionRepository.getAllSessionDataList().observe(this, sessionListObserver)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume so that the list stops updating while the screen is paused.
        sessionRepository.getAllSessionDataList().removeObserver(sessionListObserver)
    }

    override fun onItemClicked(position: Int) {
        if (entitySessionsList != null) {
            val intent = Intent(this, RunDetailsActivity::class.java)
            // position indexes the reversed list, which matches the adapter's rows.
            intent.putExtra("session_id", entitySessionsList!![position].session_id)
            startActivity(intent)
        }
    }


}
