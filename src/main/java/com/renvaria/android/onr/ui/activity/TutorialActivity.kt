/*
 * Shows a menu of help topics, and each row opens its own dialog fragment over the screen. The tag
 * passed to show identifies each dialog in the support fragment manager.
 */
package com.renvaria.android.onr.ui.activity

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.widget.ImageButton

import com.renvaria.android.onr.R
import com.renvaria.android.onr.ui.dialogfragments.CareInstructionsDialogFragment
import com.renvaria.android.onr.ui.dialogfragments.PairWithMobileDialogFragment
import com.renvaria.android.onr.ui.dialogfragments.ReplaceBatteryDialogFragment
import com.renvaria.android.onr.ui.dialogfragments.TShirtInstructionsDialogFragment

class TutorialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        // A new dialog fragment is created on every tap and shown under its tag; the three rows
        // below follow the same pattern.
        findViewById<ConstraintLayout>(R.id.instructions).setOnClickListener {
            TShirtInstructionsDialogFragment().show(supportFragmentManager, "instruction_dialog")
        }

        findViewById<ConstraintLayout>(R.id.care_instructions).setOnClickListener {
            CareInstructionsDialogFragment().show(supportFragmentManager, "care_instruction_dialog")
        }

        findViewById<ConstraintLayout>(R.id.replace_battery).setOnClickListener {
            ReplaceBatteryDialogFragment().show(supportFragmentManager, "replace_battery_dialog")
        }

        findViewById<ConstraintLayout>(R.id.pair_with_mobile).setOnClickListener {
            PairWithMobileDialogFragment().show(supportFragmentManager, "pair_with_mobile_dialog")
        }


        // The on-screen back button runs the same back handling as the system key, which closes
        // this activity.
        findViewById<ImageButton>(R.id.back).setOnClickListener {
            onBackPressed()
        }
    }
}
