/*
 * Static screen showing the heart rate zone information layout. Its back button closes it in the
 * same way as the system back key.
 */
package com.renvaria.android.onr.ui.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageButton
import com.renvaria.android.onr.R

class HeartRateZoneInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_rate_zone_info)
        findViewById<ImageButton>(R.id.back).setOnClickListener { onBackPressed() }
    }
}
