package com.renvaria.android.onr.bluetooth

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.content.LocalBroadcastManager
import com.renvaria.android.onr.InitiateReconnection
import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.model.ConnectionStatus
import com.renvaria.android.onr.bluetooth.model.DeviceConnectionState
import com.renvaria.android.onr.bluetooth.model.EcgModel
import com.renvaria.android.onr.bluetooth.model.PedometerData
import com.renvaria.android.onr.bluetooth.model.ProcessStats
import com.renvaria.android.onr.bluetooth.model.RRIntervalModel
import com.renvaria.android.onr.bluetooth.model.StartActive
import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.database.DBHelper
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.ui.activity.SplashActivity
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.model.LiveSteps
import com.renvaria.android.runtracking.model.OnDeviceConnected
import com.renvaria.android.runtracking.model.StartSensorData
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.covedb.ecg.EcgEntity
import com.renvaria.covedb.ecg.EcgRepository
import com.renvaria.covedb.ecg.HeartRateVarianceEntity
import com.renvaria.covedb.ecg.HeartRateVarianceRepository
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import com.squareup.otto.Subscribe
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.UUID

/**
 * Owns the link to the T-shirt. Started by the application (no extras: the stored address) and by
 * the pairing and home screens (extras "bleName" and "bleAddress"). It scans for the address,
 * connects, sets up the services, sends the BleCommand events of the bus through CommandController
 * and turns what the T-shirt notifies into bus events, local broadcasts and stored rows.
 */
class BluetoothHandlerService : Service() {

    companion object {
        var TAG: String = BluetoothHandlerService::class.java.simpleName
        private const val NOTIFICATION_ID = 106
        private const val CHANNEL_ID = "tshirt_link_notification_channel"

        // Packets the T-shirt notifies on the ECG read characteristic (see B031Runnable)
        private const val PACKET_GET_TIME = 0x41
        private const val PACKET_ACTIVITY_DATA = 0x07
        private const val PACKET_REAL_TIME_DATA = 0x09
        private const val PACKET_ECG = 0x16
        private const val PACKET_RR_INTERVAL = 0x17
        private const val PACKET_FIRMWARE_VERSION = 0x27
        private const val PACKET_MAC_ADDRESS = 0x22
        private const val PACKET_USER_PERSONAL_DATA = 0x42
        private const val ECG_SAMPLES_PER_PACKET = 9
    }

    var address: String? = null
    var mBluetoothAdapter: BluetoothAdapter? = null
    var mBluetoothGatt: BluetoothGatt? = null
    var mReconnectHandler: Handler? = null
    var b031Handler: Handler? = null
    var runTrackingPreference: PreferenceManager? = null
    lateinit var mDBHelper: DBHelper

    private var mWriteCharacteristic: BluetoothGattCharacteristic? = null
    private val mGattCallback = BluetoothGattCallbackImpl(this)

    // Time of the last R peak the T-shirt reported, sent with each ECG batch as "TSR"
    private var lastRTimeStamp: Long = 0

    override fun onCreate() {
        super.onCreate()
        createForegroundNotification()
        mBluetoothAdapter = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        mReconnectHandler = Handler(mainLooper)
        // Packets are decoded on the main looper, like the heart rate, so the stores are written
        // from one thread.
        b031Handler = Handler(mainLooper)
        runTrackingPreference = PreferenceManager(this)
        mDBHelper = DBHelper(this)
        eventBus.register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start with an address (pairing, home screen) replaces the device; a start without one
        // (application start) reconnects to the stored device.
        if (intent != null && intent.hasExtra("bleAddress")) {
            address = intent.getStringExtra("bleAddress")
        }
        reconnectToConfiguredDevice()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
        mReconnectHandler!!.removeCallbacksAndMessages(null)
        b031Handler!!.removeCallbacksAndMessages(null)
        mBluetoothGatt?.close()
        mBluetoothGatt = null
        runTrackingPreference!!.isDeviceConnected = false
    }

    /**
     * Scans again for the configured address (ScanLeDeviceTask closes any old gatt first).
     */
    fun reconnectToConfiguredDevice() {
        mReconnectHandler!!.post(ScanLeDeviceTask(this))
    }

    /**
     * Reconnects with the existing gatt; without one, or when it refuses, scans again.
     */
    fun quickReconnect() {
        if (mBluetoothGatt == null || !mBluetoothGatt!!.connect()) {
            reconnectToConfiguredDevice()
        }
    }

    fun connectToDevice(device: BluetoothDevice) {
        coveLogs.d(TAG, "Connecting to " + device.address)
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback)
    }

    /**
     * Called once the services are discovered: takes the command characteristic, turns on the
     * ECG/answer and heart rate notifications one after the other (one GATT operation at a time),
     * then tells the app the T-shirt is connected.
     */
    fun initiateBLEServices(gatt: BluetoothGatt) {
        mBluetoothGatt = gatt
        val ecgService = gatt.getService(UUID.fromString(BLEUUID.ECG_SERVICE_UUID))
        if (ecgService == null) {
            coveLogs.e(TAG, "ECG service not found")
            return
        }
        mWriteCharacteristic = ecgService.getCharacteristic(UUID.fromString(BLEUUID.ECG_SERVICE_WRITE_CHARACTERISTICS_UUID))
        enableNotification(gatt, ecgService.getCharacteristic(UUID.fromString(BLEUUID.ECG_SERVICE_READ_CHARACTERISTICS_UUID)), BLEUUID.ECG_DESCRIPTOR)

        mReconnectHandler!!.postDelayed({
            val heartRateService = gatt.getService(UUID.fromString(BLEUUID.HEART_RATE_SERVICCE))
            if (heartRateService != null)
                enableNotification(gatt, heartRateService.getCharacteristic(UUID.fromString(BLEUUID.HEART_RATE_CHARECTERISTICS)), BLEUUID.HEART_RATE_DESCRIPTOR)
        }, 250)

        mReconnectHandler!!.postDelayed({
            coveLogs.d(TAG, "Device connected")
            runTrackingPreference!!.isDeviceConnected = true
            eventBus.post(DeviceConnectionState(ConnectionStatus.CONNECTED))
            eventBus.post(OnDeviceConnected())
            eventBus.post(StartActive())
        }, 500)
    }

    private fun enableNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic?, descriptorUuid: String) {
        if (characteristic == null) return
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid)) ?: return
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    @Subscribe
    fun onBleCommand(bleCommand: BleCommand) {
        coveLogs.d(TAG, "Command " + bleCommand.bleCommandType)
        val gatt = mBluetoothGatt
        val characteristic = mWriteCharacteristic
        when (bleCommand.bleCommandType) {
            BleCommandType.TIME_SYNC -> CommandController.syncTimeWithDevice(this, gatt, characteristic)
            BleCommandType.GET_TIME -> CommandController.getTime(gatt, characteristic)
            BleCommandType.ENABLE_READING -> CommandController.enableReading(gatt, characteristic)
            BleCommandType.DISABLE_READING -> CommandController.disableReading(gatt, characteristic)
            BleCommandType.START_HR_READING -> CommandController.startHrReading(gatt, characteristic)
            BleCommandType.STOP_HR_READING -> CommandController.stopHrReading(gatt, characteristic)
            BleCommandType.START_ECG_READING -> CommandController.startEcgReading(gatt, characteristic)
            BleCommandType.STOP_ECG_READING -> CommandController.stopEcgReading(gatt, characteristic)
            BleCommandType.READ_ACTIVITY_DATA -> CommandController.readActivityData(gatt, characteristic)
            BleCommandType.START_REAL_TIME_DATA -> CommandController.startRealTimeData(gatt, characteristic)
            BleCommandType.STOP_REAL_TIME_DATA -> CommandController.stopRealTimeData(gatt, characteristic)
            BleCommandType.FIRMWARE_UPDATE -> CommandController.updateFirmware(gatt, characteristic)
            BleCommandType.DELETE_ALL_HEART_RATE_DATE -> CommandController.deleteAllHeartRateDates(gatt, characteristic)
            BleCommandType.READ_MAC_ADDRESS -> CommandController.readMacAddress(gatt, characteristic)
            BleCommandType.READ_FIRMWARE_VERSION -> CommandController.readFirmwareVersion(gatt, characteristic)
            BleCommandType.RESET_MCU -> CommandController.resetMCU(gatt, characteristic)
            BleCommandType.SET_USER_PERSONAL_DATA -> CommandController.setupUserInfo(
                gatt, characteristic,
                if (preference.userGender == "FEMALE") 0 else 1,
                ONRUtils.getAge(preference.userDob),
                preference.userHeight.toFloat().toInt(),
                preference.userWeight.toFloat().toInt(),
                preference.userStrideLenght.toFloat().toInt()
            )
            BleCommandType.GET_USER_PERSONAL_DATA -> CommandController.getUserPersonalInfo(gatt, characteristic)
        }
    }

    /**
     * A run starts (RunTrackingActivity): the T-shirt is told to read, to send the heart rate and
     * to send real-time steps, which reach the run as LiveHeartRate and LiveSteps. One GATT write
     * at a time, spaced as the screens space theirs.
     */
    @Subscribe
    fun onStartSensorData(startSensorData: StartSensorData) {
        mReconnectHandler!!.postDelayed({ onBleCommand(BleCommand(BleCommandType.ENABLE_READING)) }, 50)
        mReconnectHandler!!.postDelayed({ onBleCommand(BleCommand(BleCommandType.START_HR_READING)) }, 250)
        mReconnectHandler!!.postDelayed({ onBleCommand(BleCommand(BleCommandType.START_REAL_TIME_DATA)) }, 500)
    }

    @Subscribe
    fun onInitiateReconnection(initiateReconnection: InitiateReconnection) {
        reconnectToConfiguredDevice()
    }

    /**
     * Heart rate variance of the day: the RMSSD of that day's stored RR intervals, kept as one
     * variance row per ECG reading.
     */
    @Subscribe
    fun onProcessStats(processStats: ProcessStats) {
        val rrIntervals = mDBHelper.getRRInterval(processStats.date)
        if (rrIntervals.size < 2) return
        var sumOfSquares = 0.0
        for (i in 1 until rrIntervals.size) {
            val difference = (rrIntervals[i] - rrIntervals[i - 1]).toDouble()
            sumOfSquares += difference * difference
        }
        val heartRateVarianceEntity = HeartRateVarianceEntity()
        heartRateVarianceEntity.mac_address = address ?: preference.bleMacAddress
        heartRateVarianceEntity.date = SimpleDateFormat("dd-MM-yyyy").format(processStats.date)
        heartRateVarianceEntity.varianceValue = Math.sqrt(sumOfSquares / (rrIntervals.size - 1))
        HeartRateVarianceRepository.getInstance(this).insertHeartRateVariance(heartRateVarianceEntity)
    }

    /**
     * Decodes one packet the T-shirt notified on the ECG read characteristic. The value is copied
     * when the packet arrives, since the characteristic object is reused for the next one. Byte 0
     * names the packet, numbers are little-endian, the last byte is the checksum:
     * - 0x16 ECG: nine signed 16-bit samples (microvolts) in bytes 1..18 (20 bytes in all)
     * - 0x17 RR interval: unsigned 16-bit milliseconds in bytes 1..2
     * - 0x07 activity data (answer to READ_ACTIVITY_DATA): unsigned 32-bit step count in bytes 1..4
     * - 0x09 real-time data (while START_REAL_TIME_DATA is on): step count as in 0x07
     * - 0x41 time, 0x27 firmware version (ASCII), 0x22 MAC address, 0x42 personal data: answers
     *   to the queries of the same code, logged
     */
    inner class B031Runnable(characteristic: BluetoothGattCharacteristic) : Runnable {
        private val data: ByteArray = characteristic.value.copyOf()

        override fun run() {
            if (data.isEmpty()) return
            when (data[0].toInt() and 0xFF) {
                PACKET_ECG -> onEcgPacket()
                PACKET_RR_INTERVAL -> onRRIntervalPacket()
                PACKET_ACTIVITY_DATA -> onActivityDataPacket()
                PACKET_REAL_TIME_DATA -> eventBus.post(LiveSteps(unsigned(1, 4)))
                PACKET_FIRMWARE_VERSION -> coveLogs.d(TAG, "Firmware version " + String(data, 1, data.size - 2).trim('\u0000'))
                PACKET_GET_TIME, PACKET_MAC_ADDRESS, PACKET_USER_PERSONAL_DATA -> coveLogs.d(TAG, "Answer " + Arrays.toString(data))
                else -> coveLogs.d(TAG, "Unknown packet " + Arrays.toString(data))
            }
        }

        private fun unsigned(offset: Int, size: Int): Int {
            var value = 0
            for (i in size - 1 downTo 0) {
                value = (value shl 8) or (data[offset + i].toInt() and 0xFF)
            }
            return value
        }

        private fun onEcgPacket() {
            val samples = ArrayList<Int>()
            for (i in 0 until ECG_SAMPLES_PER_PACKET) {
                samples.add(unsigned(1 + 2 * i, 2).toShort().toInt())
            }
            val ecgModel = EcgModel(samples, System.currentTimeMillis(), lastRTimeStamp)
            val intent = Intent("ECG_DATA")
            intent.putIntegerArrayListExtra("ECG", ecgModel.data)
            intent.putExtra("TS", ecgModel.timeStamp)
            intent.putExtra("TSR", ecgModel.timeStampR)
            LocalBroadcastManager.getInstance(this@BluetoothHandlerService).sendBroadcast(intent)
            mDBHelper.addEcgData(address!!, ecgModel)

            val ecgEntity = EcgEntity()
            ecgEntity.ecg_1 = samples[0]
            ecgEntity.ecg_2 = samples[1]
            ecgEntity.ecg_3 = samples[2]
            ecgEntity.ecg_4 = samples[3]
            ecgEntity.ecg_5 = samples[4]
            ecgEntity.ecg_6 = samples[5]
            ecgEntity.ecg_7 = samples[6]
            ecgEntity.ecg_8 = samples[7]
            ecgEntity.ecg_9 = samples[8]
            ecgEntity.mac_address = address!!
            val time = Date(ecgModel.timeStamp)
            ecgEntity.date = SimpleDateFormat("dd-MM-yyyy").format(time)
            val hms = SimpleDateFormat("HH:mm:ss").format(time).split(":")
            ecgEntity.hour = hms[0].toInt()
            ecgEntity.minute = hms[1].toInt()
            ecgEntity.second = hms[2].toInt()
            EcgRepository.getInstance(this@BluetoothHandlerService).insertEcg(ecgEntity)
        }

        private fun onRRIntervalPacket() {
            val rrInterval = unsigned(1, 2)
            lastRTimeStamp = System.currentTimeMillis()
            val intent = Intent("ACTION_RR_INTERVAL")
            intent.putExtra("RR_DURATION", rrInterval)
            LocalBroadcastManager.getInstance(this@BluetoothHandlerService).sendBroadcast(intent)
            mDBHelper.addRRInterval(address!!, RRIntervalModel(rrInterval, lastRTimeStamp))
        }

        /**
         * The step count of the day: posted as PedometerData and kept as the day's walk row.
         */
        private fun onActivityDataPacket() {
            val pedometerData = PedometerData(unsigned(1, 4).toString())
            val dailyWalkData = DailyWalkData()
            dailyWalkData.setmDate(ONRUtils.currentDayString())
            dailyWalkData.setMac_address(preference.bleMacAddress)
            dailyWalkData.setValue(pedometerData.steps.toInt())
            dailyWalkData.setCalories(pedometerData.getCalories().toDouble())
            dailyWalkData.setMeters((pedometerData.getMdistance().toFloat() * 1000).toInt())
            dailyWalkData.stepsTarget = preference.walkingStepsTarget
            WalkRepository.getInstance(this@BluetoothHandlerService).insertDailyData(dailyWalkData)
            eventBus.post(pedometerData)
        }
    }

    private fun createForegroundNotification() {
        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, SplashActivity::class.java), 0)
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "T-shirt connection", NotificationManager.IMPORTANCE_LOW))
            notification = Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("T-shirt")
                .setContentText("Keeping the T-shirt connected")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build()
            startForeground(NOTIFICATION_ID, notification)
        }
    }
}
