/*
 * Shows the event screen with a back button and a race-guide link, which opens the guide URL in
 * AboutUsURLActivity only when the network is connected.
 */
package com.renvaria.android.onr.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageButton
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.utils.ONRUtils

class EventActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event)

        findViewById<ImageButton>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.race_guide).setOnClickListener {
            showRaceGuide()
        }
    }

    fun showRaceGuide()
    {
        // When offline, only a short toast is shown and no activity is launched.
        if(ONRUtils.isNetConnected(this)) {
            val intent = Intent(this, AboutUsURLActivity::class.java)
            // These extra keys must match the ones AboutUsURLActivity reads; isPdf is passed as
            // false.
            intent.putExtra("titleString", "Race Guide")
            intent.putExtra("isPdf", false)
            intent.putExtra("Url", getString(R.string.race_guide_url))
            startActivity(intent)
        }else{
            ONRUtils.showShortToast(this,getString(R.string.checkyourinternet))
        }
    }
}
