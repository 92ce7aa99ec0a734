/*
 * Shows the phone's contacts in a plain list once READ_CONTACTS is granted. onCreate checks the
 * permission and either lists the contacts at once or asks for it. The answer comes back through
 * onRequestPermissionsResult, which lists the contacts on a grant or puts an explanation in the
 * empty text otherwise.
 */
package com.renvaria.android.fitnessbuddies.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.renvaria.android.fitnessbuddies.R
import com.renvaria.android.fitnessbuddies.utils.ContactUtils

/**
 * The phone's contacts to add as buddies, each name with its number; the contacts permission is
 * asked for first.
 */
class AddBuddiesActivity : AppCompatActivity() {

    /**
     * Matched in onRequestPermissionsResult; an answer carrying any other code falls into the
     * denied branch.
     */
    private val CONTACTS_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buddies_list)
        setTitle(R.string.add_buddies)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            showContacts()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array counts as a denial.
        if (requestCode == CONTACTS_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts()
        } else {
            // On this path the list gets no adapter, and emptyText carries the reason instead.
            findViewById<TextView>(R.id.emptyText).setText(R.string.contacts_permission_needed)
        }
    }

    private fun showContacts() {
        val list = findViewById<ListView>(R.id.itemList)
        // Attached before the adapter, so a phone with no contacts shows emptyText instead of a
        // blank list.
        list.emptyView = findViewById(R.id.emptyText)
        // Each row is "name\nnumber", so the number sits under the name in the single TextView of
        // simple_list_item_1.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            ContactUtils.getContacts(this).map { "${it.name}\n${it.phoneNumber}" })
    }
}
