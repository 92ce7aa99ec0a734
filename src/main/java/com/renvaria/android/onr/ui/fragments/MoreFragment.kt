/*
 * Builds the "More" menu as a vertical list and loads the user's profile picture above it.
 * onViewCreated pairs each title string with the drawable at the same index into MoreListModel
 * rows and hands them to MoreAdapter together with this fragment. The adapter reports taps through
 * onItemClick as a row position, and that position picks the screen to open. Row order, icon order
 * and the positions in onItemClick must therefore line up.
 */
package com.renvaria.android.onr.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renvaria.android.onr.R
import com.renvaria.android.onr.callbacks.OnMoreItemClick
import com.renvaria.android.onr.models.MoreListModel
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.FeedbackActivity
import com.renvaria.android.onr.ui.adapter.MoreAdapter
import com.renvaria.fastlane.FastlaneNavigator

/**
 * Implements OnMoreItemClick so that MoreAdapter, which receives this fragment, can report taps
 * back by row position.
 */
class MoreFragment : Fragment(), OnMoreItemClick {

    private var listener: OnFragmentInteractionListener? = null
    private var titleArray: Array<String>? = null
    private var iconArray: Array<Int>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Order matters here: index i of titleArray, index i of iconArray and position i in
        // onItemClick all refer to the same entry. A new row must go in at the same index in all
        // three places.
        titleArray = arrayOf(getString(R.string.my_account), getString(R.string.preparation_plan), getString(R.string.timeline),
                getString(R.string.goal_setting), getString(R.string.tutorial),
                getString(R.string.feedback), getString(R.string.about_us))
        iconArray = arrayOf(R.drawable.my_account_iv, R.drawable.preparation_plan_iv, R.drawable.fastlane_iv,
                R.drawable.goal_setting_iv, R.drawable.tutorial_iv,
                R.drawable.feedback_iv, R.drawable.about_us_iv)

        val linearLayout = LinearLayoutManager(activity)
        val moreListModelArrayList = ArrayList<MoreListModel>()
        // The loop runs over titleArray's indices, so iconArray must be at least as long, or
        // iconArray!![i] throws.
        for (i in titleArray!!.indices){
            val moreListModel = MoreListModel()
            moreListModel.icon=iconArray!![i]
            moreListModel.setTitle(titleArray!![i])
            moreListModelArrayList.add(moreListModel); }

        // getView() is non-null at this point because onCreateView returned the inflated layout.
        getView()!!.findViewById<RecyclerView>(R.id.moreList).layoutManager = linearLayout
        val moreAdapter = MoreAdapter(activity!!, this)
        moreAdapter.setData(moreListModelArrayList)
        getView()!!.findViewById<RecyclerView>(R.id.moreList).adapter = moreAdapter

        // Loads the stored picture URL with a circle crop; if loading fails, the contact drawable
        // is shown instead.
        Glide.with(activity!!)
                .setDefaultRequestOptions(RequestOptions().error(R.drawable.contact))
                .applyDefaultRequestOptions(RequestOptions().circleCrop())
                .load(preference.userDpUrl)
                .into(getView()!!.findViewById<ImageView>(R.id.profile_pic))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onItemClick(position: Int) {
        // Positions outside 0..6 match no branch and do nothing.
        when (position) {
            0 -> {
                navigator.navigateToMyAccount(activity!!)
            }
            1 -> {
                navigator.navigateToPreparationPlanScreen(activity!!)
            }
            2 -> {
                FastlaneNavigator.navigateToFastlaneHomeActivity(activity!!)
            }
            3 -> {
                navigator.navigateToGoalSettingActivity(activity!!)
            }
            4 -> {
                navigator.navigateToTutorialActivity(activity!!)
            }
            5 -> {
                startActivity(Intent(activity!!,FeedbackActivity::class.java))
            }
            6 -> {
                navigator.navigateToAboutActivity(activity!!)
            }
        }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        var TAG: String = MoreFragment::class.java.simpleName

    }
}
