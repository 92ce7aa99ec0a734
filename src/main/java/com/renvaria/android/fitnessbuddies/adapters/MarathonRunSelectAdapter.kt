/*
 * Row state comes entirely from the option list at bind time. The adapter never writes isSelected
 * and never refreshes itself, so a tap changes nothing on screen until the listener updates the
 * options and notifies the adapter.
 */
package com.renvaria.android.fitnessbuddies.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.renvaria.android.fitnessbuddies.R
import com.renvaria.coveaccess.events.common.EventData

/**
 * Lists a race form's options (the race distances) as radio buttons, checked by the options'
 * isSelected flags. A tap reports the row position; the listener sets the flags and refreshes.
 */
class MarathonRunSelectAdapter(
    val mContext: Context,
    val options: List<EventData.Event.Form.Field.Option>,
    val onMarathonRunDistanceClickListener: OnMarathonRunDistanceClickListener
) : RecyclerView.Adapter<MarathonRunSelectAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val option: RadioButton = itemView.findViewById(R.id.option)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.marathon_run_select_item, parent, false))
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.option.text = options[position].text
        // Compared with true so that a null flag shows as unchecked.
        viewHolder.option.isChecked = options[position].isSelected == true
        viewHolder.option.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, so it
            // stays correct after rows move. It can be NO_POSITION (-1) for a row that is no
            // longer in the adapter.
            onMarathonRunDistanceClickListener.onItemSelected(viewHolder.adapterPosition)
        }
    }

    interface OnMarathonRunDistanceClickListener {
        fun onItemSelected(position: Int)
    }
}
