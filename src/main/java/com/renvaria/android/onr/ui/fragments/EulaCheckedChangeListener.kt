package com.renvaria.android.onr.ui.fragments

import android.widget.Button
import android.widget.CompoundButton

/**
 * Checked change listener for EULA checkbox.
 * Enables the accept button only while the checkbox is checked.
 */
internal class EulaCheckedChangeListener(
    private val iacceptBtn: Button
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The button is also dimmed while disabled so its state can be seen.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            iacceptBtn.isEnabled = true
            iacceptBtn.alpha = 1f
        } else {
            iacceptBtn.isEnabled = false
            iacceptBtn.alpha = 0.4f
        }
    }
}
