package com.renvaria.android.onr.bluetooth

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.renvaria.android.onr.bluetooth.model.HeartRateModel
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.runtracking.model.LiveHeartRate
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.heartrate.EntityDailyHeartRateData
import com.renvaria.covedb.heartrate.HeartRateRepository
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
        LocalBroadcastManager.getInstance(callback.service).sendBroadcast(intent)
        // A running session follows the heart rate on the bus.
        eventBus.post(LiveHeartRate(heartRate))
        val heartRateModel = HeartRateModel(heartRate)
        // This second currentTimeMillis() can differ slightly from the "TS" extra sent above.
        heartRateModel.timeStamp = System.currentTimeMillis()
        callback.service.mDBHelper.addHeartRate(callback.service.address!!, heartRateModel)

        val time: Date = Date(heartRateModel.timeStamp)
        // The reading joins the day's extremes, which the day's row holds with its resting rate.
        preference.keepDailyHr(heartRate, heartRate)
        val dailyHeartRate = EntityDailyHeartRateData()
        dailyHeartRate.date = ONRUtils.currentDayString()
        dailyHeartRate.max_heart_rate = preference.dailyMaxHr
        dailyHeartRate.min_heart_rate = preference.dailyMinHr
        dailyHeartRate.rest_heart_rate = callback.service.mDBHelper.getRestingHeartRateInDay(time).heartRateValue

        // The daily row takes the MAC from preferences, while addHeartRate above uses
        // service.address.
        dailyHeartRate.mac_address = preference.bleMacAddress
        HeartRateRepository.getInstance(callback.service).insertDailyHeartRate(dailyHeartRate)


    }
}
