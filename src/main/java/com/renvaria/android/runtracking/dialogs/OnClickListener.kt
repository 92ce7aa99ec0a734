/*
 * Callbacks a parent fragment implements to receive skip and start taps.
 */
package com.renvaria.android.runtracking.dialogs

interface OnClickListener {

    fun onSkipClicked()
    fun onStartClicked()

}
