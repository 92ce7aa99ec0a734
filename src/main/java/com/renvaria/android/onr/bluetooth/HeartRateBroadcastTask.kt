package com.renvaria.android.onr.bluetooth

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.renvaria.android.onr.bluetooth.model.HeartRateModel
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.runtracking.model.LiveHeartRate
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.heartrate.EntityDailyHeartRateData
import com.renvaria.covedb.heartrate.HeartRateRepository
import java.text.SimpleDateFormat
import java.util.Date

/**
 * This class sends the heart rate value to UI through Broad Cast Receiver.
 */
internal class HeartRateBroadcastTask(private val callback: BluetoothGattCallbackImpl, private val heartRate: Int) : Runnable {
    /**
     * Each reading is broadcast under "HRM_DATA" with extras "TS" and "HR", then stored twice.
     */
    override fun run() {
        val intent = Intent("HRM_DATA")
        intent.putExtra("TS", System.currentTimeMillis())
        intent.putExtra("HR", heartRate)
        LocalBroadcastManager.getInstance(callback.service as Context).sendBroadcast(intent)
        // A running session follows the heart rate on the bus.
        eventBus.post(LiveHeartRate(heartRate))
        val heartRateModel = HeartRateModel(heartRate)
        // This second currentTimeMillis() can differ slightly from the "TS" extra sent above.
        heartRateModel.timeStamp = System.currentTimeMillis()
        callback.service.mDBHelper.addHeartRate(callback.service.address!!, heartRateModel)

        val time: Date = Date(heartRateModel.timeStamp)
        val format = SimpleDateFormat("dd-MM-yyyy");
        val hr = SimpleDateFormat("HH:mm:ss")
        val s = hr.format(time)
        // The HH:mm:ss string splits into three fields; 14:05:09 gives [14, 05, 9].
        val input = s.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val dailyHeartRate = EntityDailyHeartRateData()
        dailyHeartRate.date = ONRUtils.currentDayString()
        // The hour, minute and second of the reading fill max, min and rest, so at 14:05:09 these
        // are 14, 5 and 9.
        dailyHeartRate.max_heart_rate = Integer.parseInt(input[0])
        dailyHeartRate.min_heart_rate = Integer.parseInt(input[1])
        dailyHeartRate.rest_heart_rate = Integer.parseInt(input[2])

        // The daily row takes the MAC from preferences, while addHeartRate above uses
        // service.address.
        dailyHeartRate.mac_address = preference.bleMacAddress
        val heartRateRepository =
            HeartRateRepository.getInstance(callback.service as Context)
        heartRateRepository.insertDailyHeartRate(dailyHeartRate)


    }
}
