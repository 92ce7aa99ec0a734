/*
 * Binds each stored session to a history row showing a time-of-day title, the date, the distance
 * in km, the duration as mm : ss and the pace per km. Rows follow the list in the order given, and
 * a tap reports only the row position back to the OnClickListener. getDate and getRunTime parse
 * start dates from a yyyy-MM-dd'T'HH:mm:ss string, and either one falls back to time 0 if parsing
 * fails.
 */
package com.renvaria.android.runtracking.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renvaria.android.runtracking.R
import com.renvaria.covedb.activitysession.EntitySession

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class RunHistoryAdapter(val mContext: Context, val mActivity: List<EntitySession>, val onClickListener: OnClickListener) : RecyclerView.Adapter<RunHistoryAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var distance: TextView
        var duration: TextView
        var pace: TextView
        var date: TextView
        var parentLayout: ConstraintLayout

        init {
            title = itemView.findViewById(R.id.run_title)
            distance = itemView.findViewById(R.id.distance)
            duration = itemView.findViewById(R.id.duration)
            pace = itemView.findViewById(R.id.pace)
            date = itemView.findViewById(R.id.date)
            parentLayout = itemView.findViewById(R.id.parent_layout)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.activity_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mActivity.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Title example: a 07:30 start on a Monday reads "Monday Morning run".
        viewHolder.title.text =  getRunTime(mActivity[position].sessionStartDate) + " run"

        if (mActivity[position].total_walk_distance != null) {
            // Converts metres to kilometres with one decimal, so 5230 becomes 5.2.
            viewHolder.distance.text = String.format("%.1f", (mActivity[position].total_walk_distance!!.toFloat() / 1000))
        } else {
            viewHolder.distance.text = "--"
        }

        viewHolder.date.text = getDate(mActivity[position].sessionStartDate)

        if (mActivity[position].totalDuration != null) {
            // Splits the duration in seconds into minutes and seconds, so 125 becomes 02 : 05.
            val minutes = mActivity[position].totalDuration!!.toInt() / 60
            val seconds = mActivity[position].totalDuration!!.toInt() % 60
            viewHolder.duration.text =  String.format("%02d", minutes) + " : " + String.format("%02d", seconds)
        } else {
            viewHolder.duration.text = "-- : --"
        }

        if (mActivity[position].total_walk_distance != null) {
            val pacePerKm: String
            if (mActivity[position].total_walk_distance!!.toFloat() != 0.0f) {
                // Despite its name, this is seconds per kilometre; a null duration counts as 0,
                // which gives 0 minutes and dashes.
                val distanceCovered = (mActivity[position].totalDuration ?: 0).toInt() / (mActivity[position].total_walk_distance!!.toFloat() / 1000)
                val avgPaceMinutes = distanceCovered.toInt() / 60
                val avgPaceSeconds = distanceCovered.toInt() % 60

                // A pace under one minute per km shows dashes, and 99 minutes or more is capped at
                // 99'99''; for example, 330 s/km shows 5'30''.
                pacePerKm = if (avgPaceMinutes <= 0) {
                    "--'--''"
                } else {
                    if (avgPaceMinutes >= 99) {
                        "99'99''"
                    } else {
                        "$avgPaceMinutes'${String.format("%02d", avgPaceSeconds)}''"
                    }
                }
            } else {
                pacePerKm = "--'--''"
            }

            viewHolder.pace.text = pacePerKm
        } else {
            viewHolder.pace.text = "--'--''"
        }

        viewHolder.parentLayout.setOnClickListener {
            // Only the position is reported, and the activity looks up the session in its own
            // list.
            onClickListener.onItemClicked(position)
        }
    }

    /**
     * Reformats the start timestamp as day, short month and two-digit year, using the default
     * locale and time zone.
     */
    private fun getDate(date: String): CharSequence {
        var timeValue: Long = 0
        try {
            val dateFromString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date)
            timeValue = Timestamp(dateFromString.time).time
        } catch (ex: Exception) {
        }
        val netDate = Date(timeValue)
        return SimpleDateFormat("dd MMM yy").format(netDate)
    }

    /**
     * The hosting screen implements this to learn which row was tapped.
     */
    interface OnClickListener {
        fun onItemClicked(position: Int)
    }


    /**
     * Names the weekday plus a part of the day, taken from the local hour of the start time.
     */
    fun getRunTime(date: String): String {
        var timeValue: Long = 0
        try {
            val dateFromString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date)
            timeValue = Timestamp(dateFromString.time).time
        } catch (ex: Exception) {
        }
        val netDate = Date(timeValue)
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeValue)
        val timeZone = TimeZone.getDefault()
        calendar.setTimeZone(timeZone)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // The ranges overlap at their edges, so the first test wins: hour 12 is Morning, 16 is
        // Afternoon, 21 is Evening and 22–23 are Night, while hour 0 matches none and returns just
        // the weekday.
        return if (1 <= hour && 12 >= hour) {
            SimpleDateFormat("EEEE").format(netDate) + " Morning"
        } else if (12 <= hour && 16 >= hour) {
            SimpleDateFormat("EEEE").format(netDate) + " Afternoon"
        } else if (16 <= hour && 21 >= hour) {
            SimpleDateFormat("EEEE").format(netDate) + " Evening"
        } else if (21 <= hour && 24 >= hour) {
            SimpleDateFormat("EEEE").format(netDate) + " Night"
        } else {
            "" + SimpleDateFormat("EEEE").format(netDate)
        }
    }
}
