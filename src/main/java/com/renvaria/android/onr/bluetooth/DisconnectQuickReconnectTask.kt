/*
 * Runs after a clean disconnect and records the disconnected state in DashboardActivity's static
 * field, two event bus events and the run tracking preference. It then asks the service for a
 * quick reconnect, leaving its gatt open.
 */
package com.renvaria.android.onr.bluetooth

import android.bluetooth.BluetoothProfile
import com.renvaria.android.onr.bluetooth.model.ConnectionStatus
import com.renvaria.android.onr.bluetooth.model.DeviceConnectionState
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.ui.activity.DashboardActivity
import com.renvaria.android.runtracking.model.OnDeviceDisconnected

internal class DisconnectQuickReconnectTask(private val callback: BluetoothGattCallbackImpl) : Runnable {
    override fun run() {

        DashboardActivity.connectionstate = BluetoothProfile.STATE_DISCONNECTED
        eventBus.post(DeviceConnectionState(ConnectionStatus.DISCONNECTED))
        eventBus.post(OnDeviceDisconnected())
        callback.service.runTrackingPreference!!.isDeviceConnected = false;
        // Every state update above comes before the reconnect call.
        callback.service.quickReconnect()
    }
}
