/*
 * Rereads the stored inbox on every resume and shows each message as its title over its full text,
 * in the order getInboxMessages returns them.
 */
package com.renvaria.android.fitnessbuddies.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.renvaria.android.fitnessbuddies.R
import com.renvaria.android.onr.firebaseservices.model.CloveInboxPersistenceManager

/**
 * The notifications received (the inbox CloveNotificationManager keeps), newest first.
 */
class NotificationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.buddies_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        val list = view!!.findViewById<ListView>(R.id.itemList)
        // Attached before the adapter, so an empty inbox shows the no-notifications text.
        list.emptyView = view!!.findViewById<TextView>(R.id.emptyText).apply { setText(R.string.no_notifications) }
        val messages = CloveInboxPersistenceManager.instance.getInboxMessages(activity!!)
        // The newline puts the full text on a second line inside the single TextView of each row.
        list.adapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1,
            messages.map { "${it.title}\n${it.fullMessage}" })
    }
}
