/*
 * Holds one integer heart rate reading, exposed read-only as value.
 */
package com.renvaria.android.runtracking.model

class LiveHeartRate(val value: Int) {
    private var heartRate: Int = value
}
