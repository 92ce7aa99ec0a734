/*
 * Callback contract that hands an implementer a single integer step count.
 */
package com.renvaria.android.runtracking.fragments

interface OnStepsReceivedListener {
    fun onStepsReceived(steps :Int)
}
