/*
 * Turns GATT events from the connected device into actions on the owning service. A failed status
 * schedules a full reconnect after 500 ms, and a clean disconnect schedules a quick reconnect
 * after 1000 ms; both go through the service's mReconnectHandler, which is cleared first. A
 * successful connect starts service discovery, and a successful discovery hands the gatt to
 * initiateBLEServices. Heart rate notifications are parsed and posted to the main looper, and
 * notifications from the ECG read characteristic go to the service's b031Handler.
 */
package com.renvaria.android.onr.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import com.renvaria.android.onr.coveLogs
import java.util.Arrays

internal class BluetoothGattCallbackImpl(internal val service: BluetoothHandlerService) : BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        if (status != BluetoothGatt.GATT_SUCCESS) {
            coveLogs.e(BluetoothHandlerService.TAG, "onConnectionStateChange Error GATT.  Error id : $status")
            // removeCallbacksAndMessages(null) clears every pending task on this handler (reconnects,
            // scans, setup steps), so only the newest reconnect runs.
            service.mReconnectHandler!!.removeCallbacksAndMessages(null)
            service.mReconnectHandler!!.postDelayed(DisconnectReconnectTask(this), 500)

        } else if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
            gatt.discoverServices()
        } else if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_DISCONNECTED) {
            service.mReconnectHandler!!.removeCallbacksAndMessages(null)
            // A clean disconnect waits twice as long as an error and runs
            // DisconnectQuickReconnectTask, which does not close the gatt.
            service.mReconnectHandler!!.postDelayed(DisconnectQuickReconnectTask(this), 1000)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // A failed discovery is ignored here, so no services are set up for that connection.
        if (status == BluetoothGatt.GATT_SUCCESS)
            service.initiateBLEServices(gatt)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicRead(gatt, characteristic, status)

    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        coveLogs.d(BluetoothHandlerService::class.java.simpleName, Arrays.toString(characteristic.value))
        // Kotlin's String(ByteArray) decodes as UTF-8, so this line shows the written bytes as
        // text.
        coveLogs.d(BluetoothHandlerService::class.java.simpleName + "-->", String(characteristic.value))
    }


    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        // The heart rate UUID is compared ignoring case, while the battery and ECG UUIDs below
        // must match exactly.
        if (characteristic.uuid.toString().equals(BLEUUID.HEART_RATE_CHARECTERISTICS, true)) {
            val data = characteristic.value
            var dataStr = String(data)
            var format: Int = -1
            // Bit 0x01 of the flags byte picks the width, UINT16 when set and UINT8 when
            // clear. The value is read at offset 1 after the flags byte.
            if (data[0].toInt() and 0x01 != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16
                coveLogs.d(BluetoothHandlerService.TAG, "Heart rate format UINT16.")
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8
                coveLogs.d(BluetoothHandlerService.TAG, "Heart rate format UINT8.")
            }
            // Offset 1 follows the flags byte. For example, bytes [0x00, 0x48] give UINT8 72, and
            // [0x01, 0x48, 0x00] give little-endian UINT16 72. getIntValue returns null when the
            // value is too short, and the !! then throws.
            val heartRate: Int = characteristic.getIntValue(format, 1)!!
            coveLogs.d(BluetoothHandlerService.TAG, String.format("Received heart rate: %d", heartRate))
            // A new Handler on the main looper runs the broadcast and database work off the GATT
            // callback thread.
            Handler(service.mainLooper).postDelayed(HeartRateBroadcastTask(this, heartRate), 100)


        } else if (characteristic.uuid.toString() == BLEUUID.BATTERY_CHARECTERISTICS) {
            val updatedvalue = characteristic.value
            val percenttext = String(updatedvalue)

        } else if (characteristic.uuid.toString() == BLEUUID.ECG_SERVICE_READ_CHARACTERISTICS_UUID) {
            // The characteristic is passed to the runnable as it is, and it is read when the task
            // runs 100 ms later.
            service.b031Handler!!.postDelayed(service.B031Runnable(characteristic), 100)


        }
    }

    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorRead(gatt, descriptor, status)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
        super.onReliableWriteCompleted(gatt, status)
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
    }
}
