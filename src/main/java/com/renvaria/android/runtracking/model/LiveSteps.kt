/*
 * Holds an integer step count; liveSteps starts equal to value.
 */
package com.renvaria.android.runtracking.model

class LiveSteps(val value: Int) {
    var liveSteps: Int = value
}
