/*
 * Hosts MyAccountFragment under a white toolbar that shows a save button in place of the share
 * icon; tapping save calls the fragment's onSaveClick.
 */
package com.renvaria.android.onr.ui.activity

import android.os.Bundle
import android.view.View
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.ui.fragments.MyAccountFragment
import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity : BaseActivity() {

    // Assigned in onCreate before the save listener is attached, so the listener always finds it
    // initialized.
    lateinit var myAccountFragment: MyAccountFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)
        setupToolBarText(R.string.my_account)
        share_iv.visibility = View.GONE
        save.visibility = View.VISIBLE


        myAccountToolbar.setBackgroundColor(resources.getColor(R.color.white))

        myAccountFragment = supportFragmentManager.findFragmentById(container.id) as? MyAccountFragment
            ?: MyAccountFragment().also {
                supportFragmentManager.beginTransaction().add(container.id, it).commit()
            }

        save.setOnClickListener {
            myAccountFragment.onSaveClick()
        }
    }
}
