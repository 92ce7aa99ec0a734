/*
 * Lists the two ways a run can be measured: distance or duration.
 */
package com.renvaria.android.runtracking

enum class RunMode {
    DISTANCE, DURATION
}
