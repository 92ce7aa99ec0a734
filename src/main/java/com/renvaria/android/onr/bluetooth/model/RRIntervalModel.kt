/*
 * Pairs an immutable integer value with its long timestamp.
 */
package com.renvaria.android.onr.bluetooth.model

class RRIntervalModel(val data: Int, val timeStamp: Long)
