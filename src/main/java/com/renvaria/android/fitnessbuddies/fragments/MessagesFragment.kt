/*
 * Loads buddy messages each time the fragment resumes and lists only those sent to the signed-in
 * user, or shows an empty-state layout. A loading dialog made in onCreate is shown before the
 * request and dismissed in both callbacks. On success the items go to showContent, which filters
 * them by recipient id; on error the empty layout is shown. Both paths check that the fragment is
 * attached and visible before touching views, because the response arrives later.
 */
package com.renvaria.android.fitnessbuddies.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvaria.android.fitnessbuddies.R
import com.renvaria.android.fitnessbuddies.adapters.ShowMessagesAdapter
import com.renvaria.android.runtracking.dialogs.LoadingDialog
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveSocial
import com.renvaria.coveaccess.fitnessbuddies.model.GetFitnessBuddiesMessagesResponse
import com.renvaria.coveaccess.fitnessbuddies.model.common.Messages
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager
import kotlinx.android.synthetic.main.fragment_messages.*

class MessagesFragment : Fragment() {

    private val TAG = MessagesFragment::class.java.simpleName
    private lateinit var mLoadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the host activity, which is present by onCreate; the same dialog is reused on
        // every resume.
        mLoadingDialog = LoadingDialog(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_messages, container, false)
    }

    override fun onResume() {

        super.onResume()
        // Skips a second show if a resume happens while the dialog is still up.
        if (!mLoadingDialog.isShowing)
            mLoadingDialog.show()
        CoveSocial.getBuddyMessages(object : CoveApiListener<GetFitnessBuddiesMessagesResponse, CoveApiErrorModel> {
            override fun onSuccess(getFitnessBuddiesMessagesResponse: GetFitnessBuddiesMessagesResponse?) {
                if (mLoadingDialog.isShowing) mLoadingDialog.dismiss()
                // The full, unfiltered item list is passed on; filtering happens in showContent.
                val messagesList = getFitnessBuddiesMessagesResponse!!.items
                showContent(messagesList)
            }

            override fun onError(p0: CoveApiErrorModel?) {
                if (mLoadingDialog.isShowing) mLoadingDialog.dismiss()
                // Views are only touched while attached and visible; the error is logged either
                // way.
                if (activity != null && isVisible) showEmptyLayout()
                Log.e(TAG, p0!!.getMsg())
            }

        })
    }

    private fun showContent(messages: List<Messages>) {
        // If the fragment is hidden or detached when the response lands, nothing is updated.
        if (activity != null && isVisible) {
            val mMessages = ArrayList<Messages>()
            // The list is made visible first and swapped back by showEmptyLayout if no message
            // matches.
            emptyLayout.visibility = View.GONE
            messagesList.visibility = View.VISIBLE
            val preferenceManager = PreferenceManager.getInstance()
            val userId = preferenceManager.getUserId()
            // Only messages addressed to the signed-in user are listed
            for (messages in messages) {
                val toUserId = messages.toUserId

                // With no stored user id nothing matches, so the empty layout is shown. Example:
                // user "u1" and recipients "u1", "u2", "u1" give two rows.
                if (userId != null && toUserId == userId) {
                    mMessages.add(messages)
                }
            }
            if (mMessages.size > 0) {
                // A new adapter and layout manager are set on each resume, replacing the previous
                // list.
                val messagesAdapter = ShowMessagesAdapter(activity!!, mMessages)
                messagesList.adapter = messagesAdapter
                messagesList.layoutManager = LinearLayoutManager(activity)
            } else {
                showEmptyLayout()
            }
        }
    }

    // Shared by the error path and by the case where no message matches.
    private fun showEmptyLayout() {
        emptyLayout.visibility = View.VISIBLE
        messagesList.visibility = View.GONE
    }
}
