/*
 * Shows a live ECG trace and RR interval while a two-minute countdown runs, then either closes or
 * starts a run session. onStart registers for Otto events and local broadcasts, sends staggered
 * BLE commands to start HR and ECG reading, and starts the timer. ECG sample batches from the
 * broadcast receiver or the event bus are appended to one growing list and redrawn. Starting a run
 * sends READ_ACTIVITY_DATA, waits for a PedometerData event, stores the step count and user
 * profile in PreferenceManager, then opens RunTrackingActivity. The shared isStartClicked flag
 * ties the request to its reply.
 */
package com.renvaria.android.onr.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.PowerManager
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.bluetooth.BleCommand
import com.renvaria.android.onr.bluetooth.BleCommandType
import com.renvaria.android.onr.bluetooth.model.EcgModel
import com.renvaria.android.onr.bluetooth.model.PedometerData
import com.renvaria.android.onr.bluetooth.model.ProcessStats
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.activities.RunTrackingActivity
import com.renvaria.android.runtracking.dialogs.LoadingDialog
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.squareup.otto.Subscribe

import java.util.Date

class EcgGraphActivity : AppCompatActivity() {
    private var ecgChart: LineChart? = null
    /**
     * X coordinate for the next sample. It keeps counting across all batches and is never reset,
     * so the trace runs left to right without gaps.
     */
    private var ecgIndex: Int = 0
    /**
     * Holds every sample received during the activity's lifetime. Each batch rebuilds the dataset
     * from this whole list.
     */
    private var ecgValues = ArrayList<Entry>()
    private lateinit var ecgSet: LineDataSet

    /**
     * 2 × 60 × 1000 = 120000 ms, so the first tick shows about "2:00".
     */
    private val ECG_READER_TIMEOUT: Long = 2 * 60 * 1000

    var target: Int = 0
    var sessionType: Int = 0
    var screenType: Int = 0

    /**
     * Compared against the ECG_TYPE extra. When they match, the skip button is shown instead of
     * close, BLE readings are not stopped in onStop, and the timer's end starts a run instead of
     * finishing.
     */
    val IS_FROM_RUN_SCREEN: Int = 1

    private var tvRRInterval: TextView? = null

    companion object {
        private val TAG = EcgGraphActivity::class.java.simpleName
        const val TARGET = "TARGET"
        const val SESSION_TYPE = "SESSION_TYPE"
        const val ECG_TYPE = "ECG_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecg_graph)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // getInt returns 0 for a missing key, so without extras screenType is 0 and the screen
        // behaves as the non-run mode.
        try {
            if (intent?.extras != null) {
                target = intent.extras!!.getInt(TARGET)
                sessionType = intent.extras!!.getInt(SESSION_TYPE)
                screenType = intent.extras!!.getInt(ECG_TYPE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadingDialog = LoadingDialog(this, true)
        // Cancelling the dialog clears the flag, so a PedometerData reply that arrives later only
        // dismisses and never navigates.
        loadingDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                isStartClicked = false
            }

        })
        ecgChart = findViewById(R.id.ecg_chart)

        var yleft: YAxis = ecgChart!!.getAxisLeft()
        // The fixed range of 1 to 2 matches samples divided by 1000 in setEcgLineData. For
        // example, a raw 1500 plots at 1.5, and raw values outside 1000–2000 fall off the chart.
        yleft.axisMinimum = 1f
        yleft.axisMaximum = 2f
        yleft.setDrawAxisLine(false)


        yleft.setDrawGridLines(false)

        val yright: YAxis = ecgChart!!.getAxisRight()

        yright.axisMinimum = 1f
        yright.setEnabled(false)
        yright.axisMaximum = 2f
        yright.setDrawAxisLine(false)


        yright.setDrawGridLines(false)

        tvRRInterval = findViewById<TextView>(R.id.tv_rr_interval)

        if (screenType != IS_FROM_RUN_SCREEN) {
            findViewById<TextView>(R.id.skip).visibility = View.GONE
            findViewById<ImageView>(R.id.closeHrIv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.skip).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeHrIv).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.closeHrIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A ProcessStats stamped with the current time is posted before closing, as the
                // timer and onStop also do.
                eventBus.post(ProcessStats(Date()))
                finish()
            }
        })


        findViewById<TextView>(R.id.skip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onStartRunSession()
            }
        })

        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    var isStartClicked = false
    lateinit var loadingDialog: LoadingDialog
    /**
     * Does nothing but show a toast when PreferenceManager reports no connection. Otherwise it
     * shows the dialog, sets the flag, and posts READ_ACTIVITY_DATA, whose answer arrives through
     * onStepsReceived(PedometerData).
     */
    fun onStartRunSession() {
        if (PreferenceManager(this).isDeviceConnected) {
            loadingDialog.show()
            isStartClicked = true
            //Getting current step count from the band
            val cmd = BleCommand(BleCommandType.READ_ACTIVITY_DATA)
            eventBus.post(cmd)
        } else {
            Toast.makeText(this, "Device not connected", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Otto delivers this only after eventBus.register in onStart. It stores the band's step count
     * as the initial steps and copies height, weight, stride and age from the app preference.
     */
    @Subscribe
    fun onStepsReceived(pedometerData: PedometerData) {
        PreferenceManager(this).apply {
            initialSteps = pedometerData.steps.toInt()
            height = preference.userHeight.toInt()
            weight = preference.userWeight.toInt()
            stride = preference.userStrideLenght.toFloat()
            age = ONRUtils.getAge(preference.userDob)
        }
        onStepsReceived(pedometerData.steps.toInt())
    }

    /**
     * Always dismisses the dialog and clears the flag. It navigates only when a start was
     * requested, so a second PedometerData event cannot launch run tracking twice.
     */
    fun onStepsReceived(steps: Int) {

        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }

        if (isStartClicked) {

            val settingsMng = PreferenceManager(this)
            // The run session is marked active before RunTrackingActivity starts, and this
            // activity finishes so it is not left behind it.
            settingsMng.isRunSessionActive = true

            val intent = Intent(this@EcgGraphActivity, RunTrackingActivity::class.java)
            startActivity(intent)
            finish()
        }
        isStartClicked = false
    }

    override fun onStart() {
        super.onStart()
        try {
            // Registration errors are printed and otherwise ignored.
            eventBus.register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("ECG_DATA")
        intentFilter.addAction("ACTION_RR_INTERVAL")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mEcgDataReceiver, intentFilter)

        // The main-thread handler spaces the commands 50, 250 and 500 ms apart, so reading is
        // enabled before HR starts and HR starts before ECG.
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.ENABLE_READING))
        }, 50)
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.START_HR_READING))
        }, 250)
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.START_ECG_READING))
        }, 500)
        // The timer starts from the full two minutes on every onStart.
        readEcgTimer.start()
    }

    override fun onStop() {
        super.onStop()
        readEcgTimer.cancel()
        // Stops in the reverse of the start order (ECG, HR, then disable), with the same
        // 50/250/500 ms spacing. In run-screen mode the band keeps reading.
        if (screenType != IS_FROM_RUN_SCREEN) {
            mCommandHandler.postDelayed(Runnable {
                eventBus.post(BleCommand(BleCommandType.STOP_ECG_READING))
            }, 50)
            mCommandHandler.postDelayed(Runnable {
                eventBus.post(BleCommand(BleCommandType.STOP_HR_READING))
            }, 250)
            mCommandHandler.postDelayed(Runnable {
                eventBus.post(BleCommand(BleCommandType.DISABLE_READING))
            }, 500)
        }

        // Posted on every stop, in either mode.
        eventBus.post(ProcessStats(Date()))
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mEcgDataReceiver)

        try {
            eventBus.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val pm: PowerManager =
                getSystemService(Context.POWER_SERVICE) as PowerManager
            val wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "onr.wake_lock:"
            )
            wakeLock.acquire()
            wakeLock.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in both modes, so ECG reading is stopped when the activity is destroyed even if
        // onStop left it running.
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.STOP_ECG_READING))
        }, 50)

    }

    private val mCommandHandler = Handler()

    private val mEcgDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // An ECG batch carries an "ECG" integer list plus "TS" and "TSR" longs, which default
            // to 0 when absent.
            if (intent != null && intent.action != null && intent.action == "ECG_DATA") {
                val ecgData: ArrayList<Int> = intent.getIntegerArrayListExtra("ECG")
                val timeStamp = intent.getLongExtra("TS", 0)

                val ecgModel = EcgModel(ecgData, timeStamp, intent.getLongExtra("TSR", 0))
                onEcgDataRecieved(ecgModel)
            } else if (intent != null && intent.action != null && intent.action == "ACTION_RR_INTERVAL") {
                val rrDuration: Int = intent.getIntExtra("RR_DURATION", 0)
                // Zero or a missing RR_DURATION leaves the last shown interval in place.
                if (rrDuration > 0) {
                    tvRRInterval!!.text = "" + rrDuration + " ms"
                }


            }
        }
    }

    /**
     * Also an Otto subscriber, so EcgModel batches posted on the bus are drawn the same way as
     * broadcast ones.
     */
    @Subscribe
    internal fun onEcgDataRecieved(ecgModel: EcgModel) {
        setEcgLineData(ecgModel)
    }

    //ECG drawing data methods
    private fun setEcgLineData(ecgModel: EcgModel) {
        // Each sample gets the next x. For example, a batch of 3 after 5 earlier samples lands at
        // x = 5, 6 and 7, with y equal to the raw value / 1000.
        for (d in ecgModel.data) {
            var entry = Entry(ecgIndex.toFloat(), (d.toFloat()) / 1000)
            ecgIndex += 1
            ecgValues.add(entry)
        }

        // A new dataset wraps the whole accumulated list, so the chart always holds every sample.
        ecgSet = LineDataSet(ecgValues, "")

        ecgSet.disableDashedLine()
        ecgSet.color = Color.BLACK
        ecgSet.setCircleColor(Color.TRANSPARENT)
        ecgSet.lineWidth = 1.1f
        ecgSet.circleRadius = 1f
        ecgSet.setDrawCircleHole(false)
        // A text size of 0 hides per-point value labels.
        ecgSet.valueTextSize = 0f
        ecgSet.setDrawFilled(false)
        ecgSet.formLineWidth = 1f
        ecgSet.fillColor = Color.TRANSPARENT
        ecgSet.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        ecgSet.formSize = 15f

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(ecgSet) // add the data sets

        // create a data object with the data sets
        val data = LineData(dataSets)

        ecgChart!!.data = data
        ecgChart!!.invalidate()
        ecgChart!!.notifyDataSetChanged()
        // Limits the visible window to 300 x-units. moveViewToX below then scrolls to the newest
        // samples.
        ecgChart!!.setVisibleXRangeMaximum(300f)
        val xAxis = ecgChart!!.xAxis
        xAxis.setEnabled(false)
        val description = ecgChart!!.description
        description.text = "mV"

        val li = ecgChart!!.legend
        li.setEnabled(false)

        // entryCount equals ecgIndex because each sample is added exactly once, so the view jumps
        // to the right end of the trace.
        ecgChart!!.moveViewToX(data.entryCount.toFloat())
    }


    /**
     * Counts down in one-second ticks. On finish it either starts a run or closes, and in both
     * cases posts ProcessStats.
     */
    private var readEcgTimer = object : CountDownTimer(ECG_READER_TIMEOUT, 1000) {
        override fun onFinish() {
            if (screenType == IS_FROM_RUN_SCREEN) {
                onStartRunSession()
            } else {
                finish()
            }
            eventBus.post(ProcessStats(Date()))
        }

        override fun onTick(millisUntilFinished: Long) {
            // Converts the remaining time to m:ss. For example, 75000 ms gives 75 s, which is 1
            // min 15 s and shows "1:15", while 65000 ms gives sec 5 and shows "1:05" through the
            // zero-padding branch.
            var sec = (millisUntilFinished / 1000).toInt()
            val min = sec / 60
            sec %= 60
            if (sec > 9) {
                findViewById<TextView>(R.id.ecgTime).text = min.toString() + ":" + sec
            } else {
                findViewById<TextView>(R.id.ecgTime).text = "$min:0$sec"
            }
        }
    }

}
