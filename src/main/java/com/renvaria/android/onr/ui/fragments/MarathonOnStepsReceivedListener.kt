package com.renvaria.android.onr.ui.fragments

/**
 * Listener interface for marathon steps received callback.
 */
interface MarathonOnStepsReceivedListener {
    /**
     * Called with the step count received during a marathon.
     */
    fun onMarathonStepsReceived(steps: Int)
}
