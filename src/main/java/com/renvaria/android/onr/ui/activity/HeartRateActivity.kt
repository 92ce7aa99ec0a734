/*
 * Shows a heart-rate screen with a live reading, the current hour's minimum and maximum, a
 * coloured zone bar and a line chart of stored variance averages. Live values arrive either as an
 * Otto event or as a local "HRM_DATA" broadcast, and both paths end in onHeartRateValueRecieved.
 * That method places a marker on the zone bar and refreshes the hourly extremes from the database
 * and preferences. The start and stop lifecycle callbacks send timed BLE commands that switch
 * device reading on and off, and onStop also saves the day's min/max record. The chart is rebuilt
 * each time the observed variance LiveData emits.
 */
package com.renvaria.android.onr.ui.activity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.eventBus
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.bluetooth.BleCommand
import com.renvaria.android.onr.bluetooth.BleCommandType
import com.renvaria.android.onr.bluetooth.model.HeartRateModel
import com.renvaria.android.onr.database.DBHelper
import com.renvaria.android.onr.ui.uiutils.CustomSeekBar
import com.renvaria.android.onr.ui.uiutils.ProgressItem
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.ecg.HeartRateVarianceRepository
import com.renvaria.covedb.ecg.HrVarianceModel
import com.renvaria.covedb.heartrate.EntityDailyHeartRateData
import com.renvaria.covedb.heartrate.HeartRateRepository
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.squareup.otto.Subscribe

import java.text.SimpleDateFormat
import java.util.Calendar

class HeartRateActivity : BaseActivity() {

    /**
     * Set once in onCreate from the repository and observed with this activity as lifecycle owner,
     * so updates stop when the activity is destroyed.
     */
    private var mAllHrVarianceData: LiveData<List<HrVarianceModel>>? = null
    private var mDBHelper: DBHelper? = null
    /**
     * Created without a looper argument, so it posts to the thread that constructs the activity;
     * it delays and orders the BLE commands in onStart and onStop.
     */
    private val mCommandHandler = Handler()

    val TAG: String = HeartRateActivity::class.java.simpleName
    /**
     * Cleared only by the start button before opening the ECG screen; onStop then skips
     * DISABLE_READING so that screen keeps receiving data. onStart sets it back to true when this
     * screen is shown again.
     */
    private var shouldDisableReading: Boolean = true
    var mProgressItem: ProgressItem? = null

    private var hrVarianceChart: LineChart? = null
    private var hrVarianceIndex = 0
    private lateinit var hrVarianceSet: LineDataSet
    /**
     * A non-empty list hides the no-data layout, shows the graph layout and rebuilds the chart
     * from the whole list. A null or empty list does the reverse, and the old chart data is kept
     * but hidden.
     */
    private var hrVarianceObserver: Observer<List<HrVarianceModel>> =
        object : Observer<List<HrVarianceModel>> {
            override fun onChanged(hrVarianceList: List<HrVarianceModel>?) {
                if (hrVarianceList != null && !hrVarianceList.isEmpty()) {
                    for (index in 0 until hrVarianceList.size) {
                        if (findViewById<LinearLayout>(R.id.noEcgLayout) != null)
                            findViewById<LinearLayout>(R.id.noEcgLayout).visibility = View.GONE

                        if (findViewById<LinearLayout>(R.id.hrVarianceGraphLayout) != null)
                            findViewById<LinearLayout>(R.id.hrVarianceGraphLayout).visibility =
                                View.VISIBLE

                        setHrVarianceLineData(hrVarianceList)
                    }
                } else {
                    if (findViewById<LinearLayout>(R.id.noEcgLayout) != null)
                        findViewById<LinearLayout>(R.id.noEcgLayout).visibility = View.VISIBLE

                    if (findViewById<LinearLayout>(R.id.hrVarianceGraphLayout) != null)
                        findViewById<LinearLayout>(R.id.hrVarianceGraphLayout).visibility =
                            View.GONE
                }
            }
        }
    /**
     * Replaced, not cleared, on every rebuild, so the data set created earlier keeps its own
     * entries.
     */
    private var hrVarianceValues = java.util.ArrayList<Entry>()

    var textView: TextView? = null
    /**
     * Age-based maximum heart rate, the divisor used to turn a reading into a percentage; it is
     * zero until onCreate computes it.
     */
    private var maxProgress: Int = 0
    var seekBar: CustomSeekBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_rate)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupToolBarText(R.string.heart_rate)

        findViewById<ImageView>(R.id.share_iv).setImageResource(R.drawable.info)

        textView = findViewById(R.id.text)
        seekBar = findViewById(R.id.seekBar)
        initDataToSeekbar()
        // mutate() gives this seek bar its own drawable state, so the alpha change below does not
        // reach other views sharing the thumb resource.
        var thumb: Drawable? = seekBar!!.getThumb()
        thumb = thumb!!.mutate()
        // The thumb is made invisible and the bar disabled, so the bar only shows coloured zones
        // and the text label marks the reading.
        thumb!!.setAlpha(0)
        seekBar!!.setEnabled(false)
        initDataToSeekbar()
        coveLogs.d(TAG, "Age :" + ONRUtils.getAge(preference.userDob))
        // Age-predicted maximum heart rate
        maxProgress = 220 - ONRUtils.getAge(preference.userDob)
        // With a maximum of 100, the progress values 10, 30, 50, 70 and 90 used later fall in the
        // middle of the five 20% segments.
        seekBar!!.setMax(100)

        findViewById<ImageView>(R.id.share_iv).visibility = View.VISIBLE
        findViewById<View>(R.id.heartRateToolbar).setBackgroundColor(
            resources.getColor(
                R.color.white
            )
        )
        mDBHelper = DBHelper(this)
        // Shows the last stored values at once; they are replaced when the first non-zero reading
        // arrives.
        findViewById<TextView>(R.id.liveHeartRateTv).text =
            "${preference.lastKnownHrVal}bpm"
        findViewById<TextView>(R.id.minHeartRateTv).text = "${preference.lastKnownMinHr}bpm"
        findViewById<TextView>(R.id.maxHeartRateTv).text = "${preference.lastKnownMaxHr}bpm"

        findViewById<ImageView>(R.id.share_iv).setOnClickListener {
            startActivity(Intent(this,HeartRateZoneInfoActivity::class.java))
        }

        // Clears the flag before navigating so that the onStop that follows leaves device reading
        // enabled.
        findViewById<ImageButton>(R.id.start_button).setOnClickListener {
            shouldDisableReading = false
            navigator.navigateToEcgActivity(this)
        }

        findViewById<ImageView>(R.id.infoIv).setOnClickListener {
            navigator.navigateToHrVarianceInfoActivity(this)
        }

        hrVarianceChart = findViewById(R.id.hrVarianceChart)
        mAllHrVarianceData = HeartRateVarianceRepository.getInstance(this).allHrVarianceData
        mAllHrVarianceData!!.observe(this, hrVarianceObserver)
    }

    /**
     * Builds the chart from scratch on each call: axis styling, then entries and labels, then the
     * data set. Entry i (i ≥ 1) plots record i-1 at x = i, and slot 0 holds a (0,0) entry with an
     * empty label, so entry x values and label indexes always match.
     */
    private fun setHrVarianceLineData(hrVarianceList: List<HrVarianceModel>) {
        hrVarianceValues = java.util.ArrayList()
        val listXLabels = ArrayList<String>()

        val leftAxis = hrVarianceChart!!.axisLeft
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(false)
        leftAxis.textColor = (Color.WHITE)
        leftAxis.axisLineColor = (Color.WHITE)
        leftAxis.axisLineWidth = 1f
        leftAxis.isEnabled = (true)
        // Both Y axes and the X axis start at 1, so the (0,0) slot lies outside the drawn range.
        leftAxis.axisMinimum = 1f
        val rightAxis = hrVarianceChart!!.axisRight
        rightAxis.axisMinimum = 1f
        rightAxis.isEnabled = false
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)

        val xAxis = hrVarianceChart!!.xAxis
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.textColor = (Color.WHITE)
        xAxis.axisLineColor = (Color.WHITE)
        xAxis.axisLineWidth = 1f
        xAxis.isEnabled = (true)
        xAxis.axisMinimum = 1f
        // A granularity of 1 keeps X labels on whole numbers, which the formatter needs in order
        // to index listXLabels.
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The formatter holds a reference to listXLabels, which is filled by the loop below before
        // the chart draws.
        xAxis.valueFormatter = DateAxisValueFormatter(listXLabels)

        // The range is inclusive, giving size + 1 entries. For two records: x=0 → empty label, x=1
        // → first record, x=2 → second record, and listXLabels has three items.
        for (index in 0..hrVarianceList.size) {
            var e: Entry = Entry(0f, 0f)
            if (index == 0)
                listXLabels.add("")
            else{
                e = Entry(index.toFloat(), hrVarianceList.get(index-1).averageValue.toFloat())
                // Each record's date is parsed as day-month-year and shown as day-month only. A
                // date in another format makes parse throw, and that exception is not caught here.
                listXLabels.add(SimpleDateFormat("dd-MM").format(SimpleDateFormat("dd-MM-yyyy").parse(hrVarianceList.get(index-1).date)))
            }

            hrVarianceValues.add(e)
        }

        hrVarianceSet = LineDataSet(hrVarianceValues, "")
        hrVarianceSet.disableDashedLine()
        hrVarianceSet.color = (Color.WHITE)
        hrVarianceSet.setCircleColor(Color.WHITE)
        hrVarianceSet.lineWidth = 1.1f
        hrVarianceSet.circleRadius = 2.0f
        hrVarianceSet.setDrawCircleHole(false)
        // A value text size of zero hides the number printed over each point.
        hrVarianceSet.valueTextSize = 0f
        hrVarianceSet.setDrawFilled(false)
        hrVarianceSet.formLineWidth = 1f
        hrVarianceSet.fillColor = 0
        hrVarianceSet.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        hrVarianceSet.formSize = 15f
        hrVarianceSet.highLightColor = Color.WHITE //highlight line color
        hrVarianceSet.setHighlightEnabled(false)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(hrVarianceSet) // add the datasets

        // create a data object with the datasets
        val data = LineData(dataSets)

        // set data
        hrVarianceChart!!.data = data
        // The new data is assigned first, then the view is redrawn and told the data changed, so
        // axis ranges are recalculated from the new entries.
        hrVarianceChart!!.invalidate()
        hrVarianceChart!!.notifyDataSetChanged()

        val desc = hrVarianceChart!!.description
        desc.text = ""
        val legend = hrVarianceChart!!.legend
        legend.isEnabled = false
        hrVarianceChart!!.setPinchZoom(true)
        hrVarianceChart!!.setScaleEnabled(false)
        // If the data has more entries than this count, the chart draws no value labels.
        hrVarianceChart!!.setMaxVisibleValueCount(2)
    }

    /**
     * Registers for Otto events and local broadcasts, then queues the BLE commands. Because of the
     * 50 ms and 250 ms delays, ENABLE_READING is posted before START_HR_READING.
     */
    override fun onStart() {
        super.onStart()
        shouldDisableReading = true
        eventBus.register(this)
        registerIntents()
        // This filter is built but never registered; registerIntents uses its own filter.
        val intentFilter = IntentFilter()
        intentFilter.addAction("ECG_DATA")
        intentFilter.addAction("ACTION_RR_INTERVAL")
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.ENABLE_READING))
        }, 50)
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.START_HR_READING))
        }, 250)
    }

    /**
     * Mirrors onStart: STOP_HR_READING goes out at 50 ms and DISABLE_READING at 250 ms, so the
     * stop comes before the disable. Both are posted to the handler and run after this method
     * returns.
     */
    override fun onStop() {
        mCommandHandler.postDelayed(Runnable {
            eventBus.post(BleCommand(BleCommandType.STOP_HR_READING))
        }, 50)

        if (shouldDisableReading) {

            mCommandHandler.postDelayed(Runnable {
                eventBus.post(BleCommand(BleCommandType.DISABLE_READING))
            }, 250)
        }
        super.onStop()
        // Saves today's record from the stored daily extremes, tagged with the connected device
        // address and the current day string.
        var insertBPDailyModel =  EntityDailyHeartRateData()
        insertBPDailyModel.mac_address = preference.bleMacAddress
        insertBPDailyModel.min_heart_rate= preference.dailyMinHr
        insertBPDailyModel.max_heart_rate= preference.dailyMaxHr
        insertBPDailyModel.date =   ONRUtils.currentDayString()
        HeartRateRepository.getInstance(this).insertDailyHeartRate(insertBPDailyModel)
        // Unregistered after the save. From this point neither Otto readings nor local broadcasts
        // reach this activity.
        eventBus.unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHRMDataReceiver)
        try {
            // A partial wake lock is acquired and released at once; any failure is printed and not
            // thrown.
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            var wakeLock: PowerManager.WakeLock =
                pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "onr.wake_lock:")
            wakeLock.acquire()
            wakeLock.release()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Together with the call in onStart, this registers the receiver on every resume;
     * registerIntents first removes any earlier registration, so only one stays active.
     */
    override fun onResume() {
        super.onResume()
        registerIntents()
    }

    private fun registerIntents() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("HRM_DATA")
        intentFilter.addAction("EXPORT_HR")
        intentFilter.addAction("EXPORT_ECG")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHRMDataReceiver)
        LocalBroadcastManager.getInstance(this).registerReceiver(mHRMDataReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * For "HRM_DATA" it reads the "HR" and "TS" extras, using 0 when an extra is missing, and
     * sends them through the same handler as Otto events. Because a missing "HR" becomes 0, that
     * message is ignored there. The two export actions are matched by the filter but do nothing
     * here.
     */
    private val mHRMDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action != null) {
                val action = intent.action
                if (action == "HRM_DATA") {
                    val HR = intent.getIntExtra("HR", 0)
                    val TS = intent.getLongExtra("TS", 0)
                    var heartRateModel: HeartRateModel = HeartRateModel(HR)
                    heartRateModel.timeStamp = TS
                    onHeartRateValueRecieved(heartRateModel)
                }
            }
        }
    }

    /**
     * Runs for both Otto events and broadcasts, so readings from either source change the same
     * views and preferences.
     */
    @Subscribe
    internal fun onHeartRateValueRecieved(heartRateModel: HeartRateModel) {
        // A zero reading is treated as no data and changes neither the UI nor the stored values.
        if (heartRateModel.heartRateValue == 0)
            return



        if (findViewById<TextView>(R.id.liveHeartRateTv) != null) {
            // The TextView holds text such as "72 BPM", and the bare number is compared against
            // it.
            if (findViewById<TextView>(R.id.liveHeartRateTv).text.toString() != heartRateModel.heartRateValue.toString()) {
                findViewById<TextView>(R.id.liveHeartRateTv).text =
                    "${heartRateModel.heartRateValue} BPM"
                preference.lastKnownHrVal = "${heartRateModel.heartRateValue}"
                preference.isHeartRateShown = true

                // Heart rate as a percentage of the maximum, mapped onto a zone of the seek bar
                var progress = ((heartRateModel.heartRateValue.toDouble() / maxProgress) * 100).toInt()

                // Zones are chosen from the percentage computed above. Age 30 gives maxProgress
                // 190, so 150 bpm → 78.9 → 78 → the 71–80 zone → progress 50, and 80 bpm → 42 →
                // progress 10. A result above 100 falls in the top zone.
                if (progress>=0 && progress <=49) {
                    seekBar!!.setProgress(10)
                    val sw = seekBar!!.width
                    // Moves the label above the fixed progress point using integer maths for the
                    // offset. Width 500, thumbOffset 20 and max 100 give (460*10)/100 = 46, plus
                    // 10 = 56 px added to the bar's x; the label is then centred on that point by
                    // subtracting half its width.
                    val thumbPos = seekBar!!.x + (sw - seekBar!!.thumbOffset * 2) * 10 / seekBar!!.max + seekBar!!.thumbOffset / 2
                    textView!!.text = "${heartRateModel.heartRateValue} BPM"
                    textView?.x = thumbPos - textView!!.width / 2
                } else if (progress >= 50 && progress <= 70) {
                    seekBar!!.setProgress(30)
                    val sw = seekBar!!.width
                    val thumbPos = seekBar!!.x + (sw - seekBar!!.thumbOffset * 2) * 30 / seekBar!!.max + seekBar!!.thumbOffset / 2
                    textView!!.text = "${heartRateModel.heartRateValue} BPM"
                    textView?.x = thumbPos - textView!!.width / 2
                } else if (progress >= 71 && progress <= 80) {
                    seekBar!!.setProgress(50)
                    val sw = seekBar!!.width
                    val thumbPos = seekBar!!.x + (sw - seekBar!!.thumbOffset * 2) * 50 / seekBar!!.max + seekBar!!.thumbOffset / 2
                    textView!!.text = "${heartRateModel.heartRateValue} BPM"
                    textView?.x = thumbPos - textView!!.width / 2
                } else if (progress >= 81 && progress <= 90) {
                    seekBar!!.setProgress(70)
                    val sw = seekBar!!.width
                    val thumbPos = seekBar!!.x + (sw - seekBar!!.thumbOffset * 2) * 70 / seekBar!!.max + seekBar!!.thumbOffset / 2
                    textView!!.text = "${heartRateModel.heartRateValue} BPM"
                    textView?.x = thumbPos - textView!!.width / 2
                } else if (progress >= 91) {
                    seekBar!!.setProgress(90)
                    val sw = seekBar!!.width
                    val thumbPos = seekBar!!.x + (sw - seekBar!!.thumbOffset * 2) * 90 / seekBar!!.max + seekBar!!.thumbOffset / 2
                    textView!!.text = "${heartRateModel.heartRateValue} BPM"
                    textView?.x = thumbPos - textView!!.width / 2
                }
            }
        }


        var currentHr: HeartRateModel
        // Both extremes come from the database for the current hour of day, not from this reading.
        // Each value is then saved as the last-known value for the next onCreate.
        currentHr = mDBHelper!!.getMaxHeartRateInHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        var maxHr = currentHr.heartRateValue
        preference.lastKnownMaxHr = "$maxHr"

        currentHr = mDBHelper!!.getMinHeartRateInHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        var minHr = currentHr.heartRateValue
        preference.lastKnownMinHr = "$minHr"
        
        // The daily maximum only rises and the daily minimum only falls, so these values always
        // hold the extremes seen across all calls today.
        preference.keepDailyHr(maxHr, minHr)

        preference.dailyHrValue = heartRateModel.heartRateValue

        // The labels show the hourly values read above, not the daily extremes.
        if (findViewById<TextView>(R.id.minHeartRateTv) != null && findViewById<TextView>(R.id.maxHeartRateTv) != null) {
            findViewById<TextView>(R.id.minHeartRateTv).text = "$minHr bpm"
            findViewById<TextView>(R.id.maxHeartRateTv).text = "$maxHr bpm"
        }
    }

    var progressItemList: ArrayList<ProgressItem> = arrayListOf()
    /**
     * Builds five equal 20% segments, coloured in order from lowest to highest zone, and passes
     * them to the custom seek bar. onCreate calls this twice, and each call replaces the list.
     */
    private fun initDataToSeekbar() {
        progressItemList = ArrayList()

        mProgressItem = ProgressItem()
        mProgressItem!!.progressItemPercentage = 20f
        mProgressItem!!.color = R.color.gray_line_color
        progressItemList.add(mProgressItem!!)

        mProgressItem = ProgressItem()
        mProgressItem!!.progressItemPercentage = 20f
        mProgressItem!!.color = R.color.yellow_color
        progressItemList.add(mProgressItem!!)

        mProgressItem = ProgressItem()
        mProgressItem!!.progressItemPercentage = 20f
        mProgressItem!!.color = R.color.green
        progressItemList.add(mProgressItem!!)

        mProgressItem = ProgressItem()
        mProgressItem!!.progressItemPercentage = 20f
        mProgressItem!!.color = R.color.orrange
        progressItemList.add(mProgressItem!!)

        mProgressItem = ProgressItem()
        mProgressItem!!.progressItemPercentage = 20f
        mProgressItem!!.color = R.color.onr_text_color
        progressItemList.add(mProgressItem!!)


        seekBar!!.initData(progressItemList)
        seekBar!!.invalidate()
    }

    /**
     * Inner class, so each instance holds a reference to the activity. It maps an X value to a
     * label by index. Any value below the list size is truncated toward zero, so 1.7 shows label
     * 1. Values at or beyond the size show an empty string.
     */
    inner class DateAxisValueFormatter(private val mValues: ArrayList<String>) :
        IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return if (value < mValues.size) {
                mValues.get(value.toInt())
            } else
                ""
        }
    }

}
