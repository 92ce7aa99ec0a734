package com.renvaria.android.onr.ui.fragments

import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.bluetooth.BleCommand
import com.renvaria.android.onr.bluetooth.BleCommandType

/**
 * Posts a command to read activity data from the device.
 */
internal object ReadActivityDataRunnable : Runnable {
    /**
     * Only posts the command on the event bus; whatever handles READ_ACTIVITY_DATA does the device
     * read.
     */
    override fun run() {
        eventBus.post(BleCommand(BleCommandType.READ_ACTIVITY_DATA))
    }
}
