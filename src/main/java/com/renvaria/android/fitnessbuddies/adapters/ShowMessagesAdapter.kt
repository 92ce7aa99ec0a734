/*
 * Binds each Messages item, in list order, to a row of three text views. The list is held as
 * given, so the row count follows its size.
 */
package com.renvaria.android.fitnessbuddies.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvaria.android.fitnessbuddies.R
import com.renvaria.coveaccess.fitnessbuddies.model.common.Messages

/**
 * Lists buddies' messages: the sender, the text and when it was sent.
 */
class ShowMessagesAdapter(val mContext: Context, val messages: List<Messages>) :
    RecyclerView.Adapter<ShowMessagesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sender: TextView = itemView.findViewById(R.id.messageSender)
        val text: TextView = itemView.findViewById(R.id.messageText)
        val date: TextView = itemView.findViewById(R.id.messageDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.buddy_message_item, parent, false))
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.sender.text = messages[position].fromUserName
        viewHolder.text.text = messages[position].message
        // Every 'T' is replaced by a space, so "…T10:15:00" shows as "… 10:15:00". A null date
        // leaves the view empty.
        viewHolder.date.text = messages[position].createdDate?.replace('T', ' ')
    }
}
