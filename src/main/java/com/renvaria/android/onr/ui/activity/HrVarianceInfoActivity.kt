/*
 * Shows a static heart rate variance info screen whose only action is a back icon that acts like
 * the system back button.
 */
package com.renvaria.android.onr.ui.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.renvaria.android.onr.R
import kotlinx.android.synthetic.main.activity_hr_variance_info.*

class HrVarianceInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hr_variance_info)

        backIv.setOnClickListener {
            onBackPressed()
        }
    }
}
