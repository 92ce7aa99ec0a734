/*
 * Ends a scan on the first result whose address matches the service's address, ignoring case. It
 * stops the scan, then connects through service.connectToDevice.
 */
package com.renvaria.android.onr.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.renvaria.android.onr.coveLogs

internal class ScanResultCallback(private val task: ScanLeDeviceTask, private val scanner:
BluetoothLeScanner) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        val device = result.device
        if (device.address.equals(task.service.address, true)) {
            coveLogs.d(BluetoothHandlerService.TAG, "Scan stopped, device found")
            // Stopping before connecting keeps later results for the same device from starting
            // more connections.
            scanner.stopScan(this)
            task.service.connectToDevice(result.device);
        }
    }
}
