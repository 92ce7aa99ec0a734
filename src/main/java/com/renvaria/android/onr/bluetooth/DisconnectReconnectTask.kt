/*
 * Runs after a GATT error: it announces the disconnect, clears the preference flag, then closes
 * and drops the service's gatt before reconnecting to the configured device.
 */
package com.renvaria.android.onr.bluetooth

import com.renvaria.android.onr.bluetooth.model.ConnectionStatus
import com.renvaria.android.onr.bluetooth.model.DeviceConnectionState
import com.renvaria.android.onr.eventBus
import com.renvaria.android.runtracking.model.OnDeviceDisconnected

internal class DisconnectReconnectTask(private val callback: BluetoothGattCallbackImpl) : Runnable {
    override fun run() {
        try {
            eventBus.post(DeviceConnectionState(ConnectionStatus.DISCONNECTED))
            eventBus.post(OnDeviceDisconnected())
            callback.service.runTrackingPreference!!.isDeviceConnected = false;
            if (callback.service.mBluetoothGatt != null) {
                callback.service.mBluetoothGatt!!.close()
                callback.service.mBluetoothGatt = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This call sits outside the try, so the reconnect still happens if posting or closing
        // throws.
        callback.service.reconnectToConfiguredDevice()
    }
}
