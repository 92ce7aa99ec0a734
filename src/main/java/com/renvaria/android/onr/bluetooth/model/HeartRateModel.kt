/*
 * Holds a heart rate value that can be set only from within the module, plus a mutable timestamp
 * that starts at zero.
 */
package com.renvaria.android.onr.bluetooth.model

class HeartRateModel(
    heartRateValue: Int
)
{
    var heartRateValue = 0
        internal set
    var timeStamp: Long = 0

    init {
        this.heartRateValue = heartRateValue
    }
}
