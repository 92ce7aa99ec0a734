/*
 * Builds command packets for a Bluetooth LE device and writes them through a GATT connection and
 * write characteristic that the caller passes in. Most commands take a fixed hex constant from
 * ONRCommands and turn it into bytes with ONRUtils.hexStringToByteArray. Time sync,
 * firmware-version read and user-info setup instead build a 16-byte packet in place, with a
 * command byte first and a check byte last. Every method ends the same way: it stores the bytes as
 * the characteristic's value, asks the GATT to write it, and does nothing when either argument is
 * null. Nothing here queues writes or waits for one to finish, so the pacing of calls is left to
 * callers.
 */
package com.renvaria.android.onr.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.util.Log
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.utils.ONRUtils
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * As an object it needs no instance, and its methods share no state apart from the TAG getter.
 */
object CommandController {

    // The getter ignores the stored value and returns the current GMT offset (format "Z")
    var TAG: String = CommandController::class.java.simpleName
        get() {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
            val currentLocalTime: Date = calendar.time
            // A Date holds only an instant, so the GMT calendar has no effect on the output.
            // SimpleDateFormat formats in the default zone, so a device one hour east of GMT logs
            // under the tag +0100.
            val date = SimpleDateFormat("Z")
            return date.format(currentLocalTime)
        }

    /**
     * Reads the clock once and sends the time as command 0x01. The context parameter is not used
     * in the body.
     */
    fun syncTimeWithDevice(
        context: Context,
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        // Calendar.getInstance uses the default zone, so the device receives local wall-clock
        // time.
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1 //The Java month starts from 0, so January equals 0.
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)
        val currentSecond = calendar.get(Calendar.SECOND)
        // Each value is sent as BCD: its decimal digits are read as a hex byte
        val backgroundPacket = ByteArray(16)
        backgroundPacket[0] = 0x01
        // Only the last two year digits are sent. Each number becomes its decimal string and is
        // parsed in base 16, so month 12 becomes 0x12 = 18.
        backgroundPacket[1] = Integer.toString(currentYear % 100).toByte(16)
        backgroundPacket[2] = Integer.toString(currentMonth).toByte(16)
        backgroundPacket[3] = Integer.toString(currentDay).toByte(16)
        backgroundPacket[4] = Integer.toString(currentHour).toByte(16)
        backgroundPacket[5] = Integer.toString(currentMinute).toByte(16)
        backgroundPacket[6] = Integer.toString(currentSecond).toByte(16)
        // In Kotlin, Byte + Byte gives an Int, so the seven bytes are summed as Ints and toByte
        // keeps the low 8 bits: a sum of 300 is stored as 44. Bytes 7 to 14 stay zero and are left
        // out of the sum.
        backgroundPacket[15] =
            (backgroundPacket[0] + backgroundPacket[1] + backgroundPacket[2] + backgroundPacket[3] + backgroundPacket[4] + backgroundPacket[5] + backgroundPacket[6]).toByte()

        //for the rest, just keep it 0, they are not used
        Log.d("Time Sync Command", Arrays.toString(backgroundPacket))

        // Both arguments must be non-null or nothing is written, though the packet has already
        // been logged. The inner lambda's bluetoothGatt shadows the parameter with its non-null
        // value.
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = backgroundPacket
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Only sends the request and returns nothing. Any reply is not read or handled in this object.
     */
    fun getTime(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        // The bytes come from the ONRCommands constant. The log line below shows that hex string,
        // not the decoded bytes.
        val data = ONRUtils.hexStringToByteArray(ONRCommands.GET_TIME)

        // Logged before the null checks, so the entry appears even when nothing is sent.
        coveLogs.e(TAG, ONRCommands.GET_TIME)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Uses the same pattern as getTime with a different ONRCommands constant, as do the other
     * constant-based methods below.
     */
    fun enableReading(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.ENABLE_READING)

        coveLogs.e(TAG, ONRCommands.ENABLE_READING)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Sends DISABLE_READING whether or not enableReading was called before, because this object
     * records no reading state.
     */
    fun disableReading(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.DISABLE_READING)

        coveLogs.e(TAG, ONRCommands.DISABLE_READING)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * No flag marks the heart-rate reading as started, so stopHrReading is never required and is
     * not checked.
     */
    fun startHrReading(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.START_HR_READING)

        coveLogs.e(TAG, ONRCommands.START_HR_READING)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Sends STOP_HR_READING unconditionally, even if no reading was started.
     */
    fun stopHrReading(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.STOP_HR_READING)

        coveLogs.e(TAG, ONRCommands.STOP_HR_READING)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * The ECG start and stop calls are independent writes, just as the heart-rate pair is.
     */
    fun startEcgReading(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.START_ECG_READING)

        coveLogs.e(TAG, ONRCommands.START_ECG_READING)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    fun stopEcgReading(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.STOP_ECG_READING)

        coveLogs.e(TAG, ONRCommands.STOP_ECG_READING)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Only requests the activity data. Nothing in this object parses the data the device returns.
     */
    fun readActivityData(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.READ_ACTIVITY_DATA)

        coveLogs.e(TAG, ONRCommands.READ_ACTIVITY_DATA)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Starting real-time data here changes nothing locally. Callers must call stopRealTimeData
     * themselves.
     */
    fun startRealTimeData(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.START_REAL_TIME_DATA)

        coveLogs.e(TAG, ONRCommands.START_REAL_TIME_DATA)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    fun stopRealTimeData(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.STOP_REAL_TIME_DATA)

        coveLogs.e(TAG, ONRCommands.STOP_REAL_TIME_DATA)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Builds its packet in place instead of from ONRCommands: command 0x27 at byte 0, 0xdd at byte
     * 4, and zeros elsewhere.
     */
    fun readFirmwareVersion(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        val backgroundPacket = ByteArray(16)
        backgroundPacket[0] = 0x27
        // 0xdd is 221, above Byte's maximum of 127, so toByte is needed. It stores -35, which
        // keeps the bit pattern 0xDD and is what Arrays.toString logs.
        backgroundPacket[4] = 0xdd.toByte()
        // getCRC runs while byte 15 is still 0, so the check covers the packet with a zero last
        // byte. Setting byte 15 before this call would change the result.
        backgroundPacket[15] = ONRUtils.getCRC(backgroundPacket).toByte()

        Log.d("Read Firmware Version", Arrays.toString(backgroundPacket))

        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = backgroundPacket
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Sends the READ_MAC_ADDRESS request. The address is not returned by this method.
     */
    fun readMacAddress(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.READ_MAC_ADDRESS)

        coveLogs.e(TAG, ONRCommands.READ_MAC_ADDRESS)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Returns as soon as the write is requested. Nothing here waits for the device to restart.
     */
    fun resetMCU(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.RESET_MCU)

        coveLogs.e(TAG, ONRCommands.RESET_MCU)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Any argument left out takes its default, so a call with only the gatt and characteristic
     * sends gender 1, age 25, height 170, weight 70 and stride 70.
     */
    fun setupUserInfo(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?,
        gender : Int = 1,
        age : Int = 25,
        height : Int = 170,
        weight : Int = 70,
        strideLength : Int = 70
    ){
        val backgroundPacket = ByteArray(16)
        backgroundPacket[0] = 0x02
        // Each toByte keeps only the low 8 bits: height 170 is stored as -86 (0xAA), which still
        // reads as 170 when treated as unsigned, while 300 would wrap to 44.
        backgroundPacket[1] = gender.toByte()
        backgroundPacket[2] = age.toByte()
        backgroundPacket[3] = height.toByte()
        backgroundPacket[4] = weight.toByte()
        backgroundPacket[5] = strideLength.toByte()
        // As in readFirmwareVersion, the CRC is computed before byte 15 is assigned, so that byte
        // is zero when the CRC runs.
        backgroundPacket[15] = ONRUtils.getCRC(backgroundPacket).toByte()
        Log.d("Personal Data", Arrays.toString(backgroundPacket))

        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = backgroundPacket
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * Requests the stored personal info. Unlike setupUserInfo, this uses a fixed ONRCommands
     * constant.
     */
    fun getUserPersonalInfo(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.GET_USER_PERSONAL_INFO)

        coveLogs.e(TAG, ONRCommands.GET_USER_PERSONAL_INFO)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }

    /**
     * There is no confirmation step: one call sends DELETE_ALL_HR_DATE right away if both
     * arguments are present.
     */
    fun deleteAllHeartRateDates(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.DELETE_ALL_HR_DATE)

        coveLogs.e(TAG, ONRCommands.DELETE_ALL_HR_DATE)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }


    /**
     * Sends only the FIRMWARE_UPDATE command. This method transfers no firmware bytes.
     */
    fun updateFirmware(
        bluetoothGatt: BluetoothGatt?,
        writeCharacteristic: BluetoothGattCharacteristic?
    ) {
        val data = ONRUtils.hexStringToByteArray(ONRCommands.FIRMWARE_UPDATE)

        coveLogs.e(TAG, ONRCommands.FIRMWARE_UPDATE)
        writeCharacteristic?.let {
            bluetoothGatt?.let { bluetoothGatt ->
                writeCharacteristic.value = data
                bluetoothGatt.writeCharacteristic(writeCharacteristic)
            }
        }
    }



}
