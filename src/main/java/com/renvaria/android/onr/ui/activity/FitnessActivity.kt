/*
 * Shows one day's step count, calories and distance for the device whose address is in
 * preferences, above a bar chart of every stored day for that device. onCreate binds five date
 * buttons, selects today on the last button, labels the strip backwards from today and subscribes
 * to the all-days LiveData, whose observer draws the chart. A button tap or a day picked in the
 * dialog goes through onDateSelected, which highlights a button and subscribes to that day's
 * LiveData. dateSelectionView and representationDates share indexes 0 to 4, so button i always
 * shows the day stored at representationDates[i].
 */
package com.renvaria.android.onr.ui.activity

import android.app.DatePickerDialog
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.navigator
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.repository.WalkRepository
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import kotlinx.android.synthetic.main.activity_fitness.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * Activity that handles its own clicks: the five date buttons, the calendar icon and the history
 * row all route to onClick.
 */
class FitnessActivity : BaseActivity(), View.OnClickListener {
    lateinit var mDate1: TextView
    lateinit var mDate2: TextView
    lateinit var mDate3: TextView
    lateinit var mDate4: TextView
    lateinit var mDate5: TextView
    lateinit var calender: ImageView
    /**
     * Holds the yyyy-MM-dd string for each date button, in the same index order as
     * dateSelectionView; updateDate fills it and onClick reads it with !!, so updateDate must run
     * before any button can be tapped.
     */
    private val representationDates = arrayOfNulls<String>(5)
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * The five date buttons in left-to-right order, oldest day first; updateDateUI and updateDate
     * index into it, so it must be assigned before either runs.
     */
    private var dateSelectionView: Array<View?>? = null

    var mAllDailyWalkData: LiveData<List<DailyWalkData>>? = null
    var mDailyWalkData: LiveData<DailyWalkData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness)
        setupToolBarText(R.string.fitness_title)
        share_iv.visibility = View.GONE
        findViewById<View>(R.id.tool_bar).setBackgroundColor(resources.getColor(R.color.white))
        mDate1 = findViewById(R.id.date1)
        mDate2 = findViewById(R.id.date2)
        mDate3 = findViewById(R.id.date3)
        mDate4 = findViewById(R.id.date4)
        mDate5 = findViewById(R.id.date5)
        calender = findViewById(R.id.calender)
        findViewById<LinearLayout>(R.id.history).setOnClickListener(this)
        calender.setOnClickListener(this)
        // Must be set before onDateSelected on the next lines, because updateDateUI dereferences
        // it with !!.
        dateSelectionView = arrayOf(mDate1, mDate2, mDate3, mDate4, mDate5)
        for (view in dateSelectionView!!) view!!.setOnClickListener(this)
        // Index 4 is the rightmost button, which updateDate fills with the calendar's own day, so
        // today starts highlighted.
        onDateSelected(ONRUtils.currentDayString(), 4)
        val calendar = Calendar.getInstance()
        // updateDate moves this calendar back five days, so it is not reused afterwards.
        updateDate(calendar)


        val daysWalkRepository = WalkRepository(this)
        mAllDailyWalkData =
            daysWalkRepository.getAllDailyWalkDataFor(preference.bleMacAddress)
        // The observer is bound to this activity's lifecycle, so it pauses at stop and gets any
        // newer data at the next start.
        mAllDailyWalkData!!.observe(this, mAllDailyWalkDataObserver)


    }

    /**
     * Highlights button `view` (0 to 4), subscribes to the LiveData for day `mDate` (yyyy-MM-dd)
     * and updates the day heading; the totals are filled either right away from a value the
     * LiveData already holds or later by mDailyWalkDataObserver.
     */
    private fun onDateSelected(mDate: String, view: Int) {
        updateDateUI(view)
        val daysWalkRepository = WalkRepository(this)
        mDailyWalkData?.removeObserver(mDailyWalkDataObserver)
        mDailyWalkData = daysWalkRepository.getDailyWalkDataForDate(
            mDate,
            preference.bleMacAddress
        )
        mDailyWalkData!!.observe(this, mDailyWalkDataObserver)
        // If the LiveData has no value yet, zeros are shown until the observer delivers data or
        // null.
        if (mDailyWalkData != null && mDailyWalkData!!.value != null) {
            stepsTv.text = mDailyWalkData!!.value!!.value.toString()
            walkingSteps.text =
                ONRUtils.getCaloriesFromSteps(mDailyWalkData!!.value!!.value.toString())
            runningSteps.text =
                ONRUtils.getDistanceFromSteps(mDailyWalkData!!.value!!.value.toString())
            setDay(mDate)
        } else {
            stepsTv.text = "0"
            walkingSteps.text = "0"
            runningSteps.text = "0"
            setDay(mDate)
        }
    }

    /**
     * Writes "Today" when s1 equals ONRUtils.currentDayString() ignoring case; otherwise it turns
     * yyyy-MM-dd into dd/MM/yyyy, and a string that fails to parse leaves the heading unchanged.
     */
    private fun setDay(s1: String) {
        val parsedDate: Date
        var formattedDate = ""
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sdfOutput = SimpleDateFormat("dd/MM/yyyy")
        if (s1.equals(ONRUtils.currentDayString(), true)) {
            day.text = "Today"
        } else {
            try {
                parsedDate = sdf.parse(s1)
                formattedDate = sdfOutput.format(parsedDate)
                day.text = formattedDate
            } catch (e: ParseException) {

            }
        }

    }

    // Fills the five date buttons backwards, ending with the given day
    private fun updateDate(calendar: Calendar) {
        // Walks from the last button to the first, stepping the calendar back one day each time,
        // so the given day lands on index 4 and the four days before it fill indexes 3 down to 0;
        // starting on day 03 after a 30-day month, the buttons read 29, 30, 01, 02, 03.
        var i = representationDates.size - 1
        while (i >= 0) {
            val textView = dateSelectionView!![i] as TextView
            // Pads the day to two digits, so day 5 shows as "05".
            var date = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
            textView.text = date
            representationDates[i] = getDateFormatValue(calendar)
            calendar.add(Calendar.DATE, -1)
            i--
        }
    }

    /**
     * Builds the yyyy-MM-dd key used for lookups; Calendar.MONTH is zero-based, hence the +1, so
     * month index 0 becomes "01".
     */
    private fun getDateFormatValue(calendar: Calendar): String {
        val year = String.format("%04d", calendar[Calendar.YEAR])
        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
        val date = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
        return "$year-$month-$date"
    }

    /**
     * Gives only the button at `position` the selected background and white text, and every other
     * button the unselected look; a position outside 0 to 4 leaves all five unselected in
     * background and their text colors unchanged.
     */
    private fun updateDateUI(position: Int) {
        var i = 0
        val length = dateSelectionView!!.size
        while (i < length) {
            val view = dateSelectionView!![i]
            view!!.setBackgroundResource(if (position == i) R.drawable.selected_date else R.drawable.un_selected_date)
            i++
        }

        when (position) {
            0 -> {
                mDate1.setTextColor(resources.getColor(R.color.white_color))
                mDate2.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate3.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate4.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate5.setTextColor(resources.getColor(R.color.onr_text_color))
            }
            1 -> {
                mDate1.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate2.setTextColor(resources.getColor(R.color.white_color))
                mDate3.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate4.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate5.setTextColor(resources.getColor(R.color.onr_text_color))
            }
            2 -> {
                mDate1.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate2.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate3.setTextColor(resources.getColor(R.color.white_color))
                mDate4.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate5.setTextColor(resources.getColor(R.color.onr_text_color))
            }
            3 -> {
                mDate1.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate2.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate3.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate4.setTextColor(resources.getColor(R.color.white_color))
                mDate5.setTextColor(resources.getColor(R.color.onr_text_color))
            }
            4 -> {
                mDate1.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate2.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate3.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate4.setTextColor(resources.getColor(R.color.onr_text_color))
                mDate5.setTextColor(resources.getColor(R.color.white_color))
            }
        }
    }

    /**
     * Builds a fresh picker each time, opening on the current day; onClick must call this before
     * using datePickerDialog.
     */
    private fun setDateTimeField() {

        val newCalendar = Calendar.getInstance()
        datePickerDialog = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val newDate = Calendar.getInstance()
                // Calendar months are zero-based, as are the picker's, so monthOfYear is passed
                // straight through.
                newDate.set(year, monthOfYear, dayOfMonth)
                val mDate5 = getDateFormatValue(newDate)
                // The picked day becomes the rightmost button, and the strip is relabelled to end
                // on it; updateDate runs after getDateFormatValue because it moves newDate back
                // five days.
                onDateSelected(mDate5, 4)
                updateDate(newDate)
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each button looks up its day in representationDates by its own index and passes that
            // index on for highlighting.
            R.id.date1 -> onDateSelected(representationDates[0]!!, 0)
            R.id.date2 -> onDateSelected(representationDates[1]!!, 1)
            R.id.date3 -> onDateSelected(representationDates[2]!!, 2)
            R.id.date4 -> onDateSelected(representationDates[3]!!, 3)
            R.id.date5 -> onDateSelected(representationDates[4]!!, 4)
            R.id.calender -> {
                setDateTimeField()
                // Capping the picker at the current time stops days after today from being chosen.
                datePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog!!.show()
            }
            R.id.history -> navigator.navigateToFitnessHistoryActivity(this)
        }
    }


    /**
     * Draws the chart from the full list and shows the figures of the newest day; a null or empty
     * list shows the no-data text and hides the chart.
     */
    var mAllDailyWalkDataObserver: Observer<List<DailyWalkData>> = object : Observer<List<DailyWalkData>> {
        override fun onChanged(dailyWalkData: List<DailyWalkData>?) {
            if (dailyWalkData != null) {
                if(!dailyWalkData.isEmpty()){
                    setBarChatValue(dailyWalkData)
                    // setBarChatValue has just reversed this same list (newest day first) in
                    // place, so the newest day, today's heading, is now the last element.
                    val newest = dailyWalkData[dailyWalkData.size - 1]
                    stepsTv!!.text = newest.value.toString()
                    walkingSteps!!.text = ONRUtils.getCaloriesFromSteps(newest.value.toString())
                    runningSteps!!.text = ONRUtils.getDistanceFromSteps(newest.value.toString())

                }else{
                    no_data_tv.visibility= View.VISIBLE
                    barchart.visibility = View.GONE
                }

            }else{
                no_data_tv.visibility= View.VISIBLE
                barchart.visibility = View.GONE

            }
        }
    }

    /**
     * Replaces the three figures with the given day's step value, or with zeros when the day has
     * no row.
     */
    var mDailyWalkDataObserver: Observer<DailyWalkData> = object : Observer<DailyWalkData> {
        override fun onChanged(dailyWalkData: DailyWalkData?) {
            if (dailyWalkData != null) {
                stepsTv!!.text = dailyWalkData.value.toString()
                walkingSteps!!.text = ONRUtils.getCaloriesFromSteps(dailyWalkData.value.toString())
                runningSteps!!.text = ONRUtils.getDistanceFromSteps(dailyWalkData.value.toString())

            }else{
                stepsTv!!.text = "0"
                walkingSteps!!.text = "0"
                runningSteps!!.text = "0"
            }
        }
    }


    /**
     * Builds one bar per day with its step value, labels the x axis dd/MM, greys every bar but the
     * last and then styles the chart; any exception thrown in here is caught and ignored.
     */
    private fun setBarChatValue(walkDataList: List<DailyWalkData>) {
        try {
            val barEntry: ArrayList<BarEntry> = ArrayList()
            val dateArray = ArrayList<String>()
            val xLables = ArrayList<Int>()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var parsedDate: Date
            var formattedDate = ""
            val sdfOutput = SimpleDateFormat("dd/MM/yyyy")
            if (walkDataList.size > 0) {
                no_data_tv.visibility = View.GONE
                barchart.visibility = View.VISIBLE
                // Reverses the caller's list in place, so bars and labels run in the reverse of
                // the order received and the caller sees the reversed order afterwards.
                Collections.reverse(walkDataList)
                for (data in walkDataList) {
                    try {
                        parsedDate = sdf.parse(data.mDate)
                        // A dd/MM/yyyy string is 10 characters, and dropping the last 5 removes
                        // "/yyyy", leaving only day and month for the axis label; a row whose date
                        // fails to parse gets no label.
                        formattedDate = sdfOutput.format(parsedDate).substring(0, sdfOutput.format(parsedDate).length - 5)
                        dateArray.add(formattedDate.toString())
                    } catch (e: ParseException) {
                    }
                }
                for (i in walkDataList.indices) {
                    // The x value is the position in the reversed list, which
                    // IndexAxisValueFormatter maps back to dateArray for the labels.
                    barEntry.add(BarEntry(i.toFloat(), walkDataList[i].value.toFloat()))
                    xLables.add(walkDataList[i].stepsTarget)
                }
                // Shows the last element's step count, which was the first element before the
                // reversal.
                walkingSteps.text = walkDataList[walkDataList.size - 1].value.toString()
            }else{
                no_data_tv.visibility = View.VISIBLE
                barchart.visibility = View.GONE
            }

            val barDataSet1 = BarDataSet(barEntry, null)
            barDataSet1.barShadowColor = resources.getColor(R.color.fitness_chart_colour)
            barDataSet1.valueTextColor = resources.getColor(R.color.fitness_chart_colour)
            barDataSet1.color = resources.getColor(R.color.fitness_chart_colour)
            barDataSet1.setDrawValues(false)
            barDataSet1.highLightColor = resources.getColor(R.color.fitness_chart_colour)

                if (barDataSet1.entryCount > 0) {
                    val colors = IntArray(barDataSet1.entryCount)
                    for (i in 0 until colors.size) {
                        colors[i] = resources.getColor(R.color.gray_line_color)
                    }
                    // The final bar, the last element after reversal, gets the highlight color and
                    // the others stay grey.
                    colors[colors.size - 1] = resources.getColor(R.color.onr_text_color)
                    barDataSet1.setColors(*colors)
                }

            val barData = BarData(barDataSet1)

            // Bar width depends on the entry count: 3 or fewer gives 0.01, 4 to 7 gives 0.06 and
            // anything larger 0.1, so 5 days give 0.06.
            if (barDataSet1.entryCount <= 3) {
                barData.barWidth = 0.01f
            } else if (4 <= barDataSet1.entryCount && 7 >= barDataSet1.entryCount) {
                barData.barWidth = 0.06f
            } else
                barData.barWidth = 0.1f

            // The data is attached before setVisibleXRangeMaximum and moveViewToX because
            // MPAndroidChart computes the visible range from the data it already holds.
            barchart.data = barData
            barchart.setFitBars(true)
            barchart.invalidate()
            // At most 15 bars are visible at once, and the view is moved to the last bar.
            barchart.setVisibleXRangeMaximum(15f)
            barchart.moveViewToX(barDataSet1.entryCount.toFloat())
            barData.setValueTextColor(resources.getColor(R.color.fitness_chart_colour))
            barchart.setBackgroundColor(resources.getColor(R.color.white_color))
            barchart.description.text = " "
            barchart.setDrawGridBackground(false)
            barchart.setDrawBorders(false)

            barchart.isAutoScaleMinMaxEnabled = false
            // Zoom is turned off, so scrolling is the only way to reach bars outside the visible
            // range.
            barchart.setScaleEnabled(false)

            val yAxisLeft = barchart.axisLeft
            yAxisLeft.setEnabled(false)
            yAxisLeft.setDrawAxisLine(true)
            yAxisLeft.setAxisLineWidth(1.5f)
            yAxisLeft.setDrawGridLines(false)
            yAxisLeft.setAxisLineColor(resources.getColor(R.color.fitness_chart_colour))
            yAxisLeft.setGranularity(0f)
            yAxisLeft.setGranularityEnabled(true)

            val yAxisRight = barchart.axisRight
            yAxisRight.setEnabled(false)
            yAxisRight.setGranularityEnabled(false)

            val xAxis = barchart.xAxis
            xAxis.setEnabled(true)
            xAxis.setGranularityEnabled(true)
            // The labels come from dateArray by bar index.
            xAxis.valueFormatter = IndexAxisValueFormatter(dateArray)
            xAxis.setAxisLineWidth(1.5f)
            xAxis.setAxisLineColor(resources.getColor(R.color.fitness_chart_colour))
            xAxis.setDrawGridLines(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            barchart.axisLeft.setStartAtZero(true)
            barchart.axisRight.setStartAtZero(true)
            barchart.axisLeft.setTextColor(resources.getColor(R.color.fitness_chart_colour))
            barchart.xAxis.setTextColor(resources.getColor(R.color.fitness_chart_colour))
            barchart.legend.setTextColor(resources.getColor(R.color.fitness_chart_colour))
            barchart.legend.setEnabled(false)
            // Bars grow upward over 2000 ms each time the chart is rebuilt.
            barchart.animateY(2000)
            barchart.setDrawGridBackground(false)

        } catch (e: Exception) {
        }
    }
}
