/*
 * Lists buddy names taken from the message feed. Each onResume fetches the messages again through
 * CoveSocial and fills the list with the distinct senders of messages addressed to the signed-in
 * user's id. On an error the list keeps whatever it showed before.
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
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveSocial
import com.renvaria.coveaccess.fitnessbuddies.model.GetFitnessBuddiesMessagesResponse
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager

/**
 * The user's buddies, as their messages to the user name them.
 */
class BuddiesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.buddies_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Set before the request on every resume, so the no-buddies text shows until a non-empty
        // result arrives.
        view!!.findViewById<ListView>(R.id.itemList).emptyView =
            view!!.findViewById<TextView>(R.id.emptyText).apply { setText(R.string.no_buddies) }
        CoveSocial.getBuddyMessages(object : CoveApiListener<GetFitnessBuddiesMessagesResponse, CoveApiErrorModel> {
            override fun onSuccess(response: GetFitnessBuddiesMessagesResponse) {
                // The answer can arrive after the fragment has lost its activity or its view;
                // checking both keeps the later !! calls from throwing.
                if (activity != null && view != null) {
                    val userId = PreferenceManager.getInstance().getUserId()
                    // Keeps only messages sent to this user and takes their sender names, with the
                    // first occurrence of each name kept, e.g. senders A, B, A give [A, B].
                    val buddies = response.items.filter { it.toUserId == userId }.map { it.fromUserName }.distinct()
                    view!!.findViewById<ListView>(R.id.itemList).adapter =
                        ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, buddies)
                }
            }

            // Errors are ignored, so the list keeps its earlier adapter or the empty text.
            override fun onError(error: CoveApiErrorModel) {
            }
        })
    }
}
