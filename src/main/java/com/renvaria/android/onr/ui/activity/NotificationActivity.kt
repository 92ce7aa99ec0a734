/*
 * Acts as a pass-through: it reads the Intent stored under navigation_intent, launches it with
 * FLAG_ACTIVITY_CLEAR_TOP, and finishes itself at once whether or not the launch succeeds.
 */
package com.renvaria.android.onr.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.renvaria.android.onr.R

class NotificationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        // Get data from intent
        intent.getStringExtra("notification_title")
        intent.getStringExtra("notification_message")
        val navigationIntent: Intent = intent.getParcelableExtra<Intent>("navigation_intent")

        // This assignment replaces any flags the stored intent carried rather than adding to them.
        navigationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        try {
            startActivity(navigationIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        finish()
    }
}
