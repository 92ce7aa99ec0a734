/*
 * Scans for the one configured device. It first disconnects and closes any existing gatt, takes
 * the address from the service or else from the stored preference, and stops the service when
 * neither has one. The scan runs in balanced mode, filtered to that address, and gets a
 * ScanResultCallback holding the scanner so the callback can stop it.
 */
package com.renvaria.android.onr.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils

internal class ScanLeDeviceTask (internal val service: BluetoothHandlerService) : Runnable {
    override fun run() {
        coveLogs.d(BluetoothHandlerService.TAG, "Scanning...")
        try {
            if (service.mBluetoothGatt != null) {
                service.mBluetoothGatt!!.disconnect()
                service.mBluetoothGatt!!.close()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var scanfilter = ScanFilter.Builder()
        coveLogs.d(BluetoothHandlerService.TAG, "BLE address as "+service.address)
        var list: MutableList<ScanFilter>? = ArrayList()
        var bluetoothLeScanner: BluetoothLeScanner
        // An empty address on the service falls back to the stored MAC, and that value is written
        // back to service.address for the callback to compare against.
        if(ONRUtils.isEmpty(service.address)) service.address=preference.bleMacAddress
        if(ONRUtils.isEmpty(service.address)){
            // With no address to scan for, the service removes its foreground notification and
            // stops itself.
            service.stopForeground(true)
            service.stopSelf()
            return}

        // The address filter means results should only arrive for the configured device.
        scanfilter.setDeviceAddress(service.address)
        list!!.add(scanfilter.build())
        var scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
        // The scanner is null while Bluetooth is off, and no scan is started then.
        bluetoothLeScanner = service.mBluetoothAdapter!!.bluetoothLeScanner ?: return
        bluetoothLeScanner.startScan(list, scanSettings, ScanResultCallback(this, bluetoothLeScanner))

    }
}
