/*
 * Keeps a private copy of the given integer list, so later edits by the caller don't reach it,
 * alongside two timestamps.
 */
package com.renvaria.android.onr.bluetooth.model

class EcgModel(data: ArrayList<Int>, val timeStamp: Long, val timeStampR: Long) {
    val data: ArrayList<Int>

    init {
        this.data = ArrayList(data)
    }
}
