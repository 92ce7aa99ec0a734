/*
 * GATT service, characteristic and descriptor UUIDs in full 128-bit string form, kept in a
 * companion object so they read as BLEUUID.NAME.
 */
package com.renvaria.android.onr.bluetooth

interface BLEUUID {
    companion object {
        val UART_SERVICE_UUID= "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
        //====ONR Bluetooth service uuid and characteristics =======================
        val UART_WRITE_CHARATERISTICS_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
        val UART_READ_CHARATERISTICS_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"
        /**
         * 0x2902 is the standard Client Characteristic Configuration descriptor; writing the
         * enable value to it turns on notifications, and the heart-rate and ECG descriptors below
         * use the same UUID.
         */
        val PANIC_TAP_NOTIFICATION_DESCRIPTOR="00002902-0000-1000-8000-00805f9b34fb"


        //============Standard Heart rate Service and Characteristics=======================
        val HEART_RATE_SERVICCE="0000180D-0000-1000-8000-00805f9b34fb"
        val HEART_RATE_CHARECTERISTICS="00002A37-0000-1000-8000-00805f9b34fb"
        val HEART_RATE_DESCRIPTOR="00002902-0000-1000-8000-00805f9b34fb"

        //===============Standard Battery Service=================================
        val BATTERY_SERVICE="0000180F-0000-1000-8000-00805f9b34fb"
        val BATTERY_CHARECTERISTICS="00002A19-0000-1000-8000-00805f9b34fb"

        //============ ECG SERVICE & Characterstics=======================
        val ECG_SERVICE_UUID="0000fff0-0000-1000-8000-00805f9b34fb"
        val ECG_SERVICE_WRITE_CHARACTERISTICS_UUID="0000fff6-0000-1000-8000-00805f9b34fb"
        val ECG_SERVICE_READ_CHARACTERISTICS_UUID="0000fff7-0000-1000-8000-00805f9b34fb"
        val ECG_DESCRIPTOR="00002902-0000-1000-8000-00805f9b34fb"
    }
}
