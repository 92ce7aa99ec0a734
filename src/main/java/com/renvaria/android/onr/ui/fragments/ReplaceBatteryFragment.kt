/*
 * One page of the battery replacement walkthrough: an instruction text over its picture, shown as
 * TShirtInstructionsFragment shows its pages.
 */
package com.renvaria.android.onr.ui.fragments

class ReplaceBatteryFragment : TShirtInstructionsFragment() {

    companion object {
        fun newInstance(description: String, drawable: Int) =
            ReplaceBatteryFragment().apply { arguments = pageArguments(description, drawable) }
    }
}
