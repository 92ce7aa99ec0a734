/*
 * Hosts a three-tab pager of notification, message and buddy pages plus a button that opens the
 * add-buddies screen. The tab adapter is created in onCreate, then filled and attached once the
 * view exists, and the tab strip takes its tabs from that adapter.
 */
package com.renvaria.android.fitnessbuddies.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvaria.android.fitnessbuddies.R
import com.renvaria.android.fitnessbuddies.activities.AddBuddiesActivity
import com.renvaria.android.fitnessbuddies.adapters.BuddiesTabAdapter
import kotlinx.android.synthetic.main.fragment_fitness_buddies.*

class FitnessBuddiesFragment : Fragment() {

    lateinit var adapter : BuddiesTabAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built on the child fragment manager so the page fragments are owned by this fragment
        // rather than by the activity.
        adapter = BuddiesTabAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_fitness_buddies, container, false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order of these calls sets the page order and the tab order, left to right.
        adapter.addFragment(NotificationFragment(), "Notifications")
        adapter.addFragment(MessagesFragment(), "Messages")
        adapter.addFragment(BuddiesFragment(), "Buddies")

        viewPager.adapter = adapter

        viewPager.offscreenPageLimit = 0

        // Called after the pager has its adapter, so the tabs are built from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager)

        add_buddies.setOnClickListener {

            activity!!.startActivity(Intent(activity, AddBuddiesActivity::class.java))
        }
    }


}
