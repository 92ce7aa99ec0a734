/*
 * Shows the device's walking history as a bar chart with three views, by day, by week and by
 * month, plus three summary fields for steps, calories and distance. A tap on the day, week or
 * month tab recolours the tabs, moves the status marker and fetches a fresh LiveData from
 * WalkRepository for the stored bleMacAddress. Its observer then redraws the chart and resets the
 * summary. All three observers and all three chart builders write to the same barchart and the
 * same three TextViews, so the last emission or the last chart tap decides what is shown. Each
 * chart builder reverses its list in place and then indexes it by bar x position, both for the
 * axis labels and for the tap listener.
 */
package com.renvaria.android.onr.ui.activity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseActivity
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.covedb.walk.DailyWalkData
import com.renvaria.covedb.walk.model.StepsDataModelMonthWiseCommon
import com.renvaria.covedb.walk.model.StepsDataModelWeekWiseCommon
import com.renvaria.covedb.walk.repository.WalkRepository
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections

class FitnessHistoryActivity : BaseActivity(), View.OnClickListener {
    /**
     * Hold the current query for each tab. The daily one is set in onCreate; the weekly and
     * monthly ones stay null until their tab is first tapped. Each tap replaces the field with a
     * new LiveData from the repository.
     */
    var mAllDailyWalkData: LiveData<List<DailyWalkData>>? = null
    var mAllWeeklyWalkData: LiveData<List<StepsDataModelWeekWiseCommon>>? = null
    var mAllMonthlyWalkData: LiveData<List<StepsDataModelMonthWiseCommon>>? = null

    /**
     * Runs whenever the daily query emits. A null list leaves the chart as it was but still resets
     * the summary to "0". A non-null list is handed to the chart builder first.
     */
    private val mAllDailyWalkDataObserver = object : Observer<List<DailyWalkData>> {
        override fun onChanged(t: List<DailyWalkData>?) {
            if (t != null) {
                setDailyBarChatValue(t)
            }
            // setDailyBarChatValue has already reversed t (newest day first) in place when it got
            // that far, so the newest day, the chart's accent bar, is t's last element. The calorie
            // and distance strings come from ONRUtils, worked out from that step count.
            if (t != null && t.isNotEmpty()) {
                findViewById<TextView>(R.id.steps_no).text = t[t.size - 1].value.toString()
                findViewById<TextView>(R.id.calories_no).text =
                    ONRUtils.getCaloriesFromSteps(t[t.size - 1].value.toString())
                findViewById<TextView>(R.id.distance_no).text =
                    ONRUtils.getDistanceFromSteps(t[t.size - 1].value.toString())
            } else {
                // The three summary fields fall back to "0" when the list is null or empty, so
                // numbers from an earlier tab or emission are not left on screen.
                findViewById<TextView>(R.id.steps_no).text = "0"
                findViewById<TextView>(R.id.calories_no).text = "0"
                findViewById<TextView>(R.id.distance_no).text = "0"
            }
        }
    }

    /**
     * Same flow as the daily observer, but it reads stepCount from the week-wise model. Here too
     * the chart call reverses t before its last element, the newest week, is read.
     */
    private val mAllWeeklyWalkDataObserver =
        object : Observer<List<StepsDataModelWeekWiseCommon>> {
            override fun onChanged(t: List<StepsDataModelWeekWiseCommon>?) {
                if (t != null) {
                    setWeeklyBarChatValue(t)
                }
                if (t != null && t.isNotEmpty()) {
                    findViewById<TextView>(R.id.steps_no).text = t[t.size - 1].stepCount.toString()
                    findViewById<TextView>(R.id.calories_no).text =
                        ONRUtils.getCaloriesFromSteps(t[t.size - 1].stepCount.toString())
                    findViewById<TextView>(R.id.distance_no).text =
                        ONRUtils.getDistanceFromSteps(t[t.size - 1].stepCount.toString())
                } else {
                    findViewById<TextView>(R.id.steps_no).text = "0"
                    findViewById<TextView>(R.id.calories_no).text = "0"
                    findViewById<TextView>(R.id.distance_no).text = "0"
                }
            }
        }

    /**
     * Month-wise version of the same flow: draw the chart when the list is non-null, then show the
     * newest month's stepCount and the derived values, or "0" when there is no data.
     */
    private val mAllMonthlyWalkDataObserver =
        object : Observer<List<StepsDataModelMonthWiseCommon>> {
            override fun onChanged(t: List<StepsDataModelMonthWiseCommon>?) {
                if (t != null) {
                    setMonthlyBarChatValue(t)
                }
                if (t != null && t.isNotEmpty()) {
                    findViewById<TextView>(R.id.steps_no).text = t[t.size - 1].stepCount.toString()
                    findViewById<TextView>(R.id.calories_no).text =
                        ONRUtils.getCaloriesFromSteps(t[t.size - 1].stepCount.toString())
                    findViewById<TextView>(R.id.distance_no).text =
                        ONRUtils.getDistanceFromSteps(t[t.size - 1].stepCount.toString())
                } else {
                    findViewById<TextView>(R.id.steps_no).text = "0"
                    findViewById<TextView>(R.id.calories_no).text = "0"
                    findViewById<TextView>(R.id.distance_no).text = "0"
                }
            }
        }

    /**
     * Opens on the daily view. The layout must be set before any findViewById call. Only the daily
     * query is started here; the tabs load the others on demand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness_history)
        setupToolBarText(R.string.fitness_history_title)

        // The toolbar background is set to white and the share icon is hidden. GONE takes it out
        // of layout entirely.
        findViewById<View>(R.id.history_toolbar).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.share_iv).visibility = View.GONE

        // All three tabs route to onClick on this activity, which chooses the view by id.
        findViewById<TextView>(R.id.days_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.months_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.weeks_tv).setOnClickListener(this)

        // The query is keyed by the Bluetooth MAC address stored in preferences, so the history
        // shown belongs to that paired device only.
        mAllDailyWalkData = WalkRepository(this).getAllDailyWalkDataFor(
            preference.bleMacAddress
        )
        // The activity is the lifecycle owner, so updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        mAllDailyWalkData!!.observe(this, mAllDailyWalkDataObserver)

        // If the LiveData already holds a value, the chart is drawn at once instead of waiting for
        // the first callback. The observer still redraws when it is delivered.
        if (mAllDailyWalkData != null) {
            if (mAllDailyWalkData!!.value != null) {
                setDailyBarChatValue(mAllDailyWalkData!!.value!!)
            }
        }
    }

    /**
     * Ids other than the three tabs fall through the when and are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.days_tv -> {
                onDayGraphDataSelected()
            }
            R.id.weeks_tv -> {
                onWeekGraphDataSelected()
            }
            R.id.months_tv -> {
                onMonthGraphDataSelected()
            }
        }
    }

    /**
     * Selects the day tab: chart colour on its label, gray on the other two, and the matching
     * status marker shown.
     */
    private fun onDayGraphDataSelected() {
        findViewById<TextView>(R.id.days_tv).setTextColor(resources.getColor(R.color.fitness_chart_colour))
        findViewById<TextView>(R.id.weeks_tv)
            .setTextColor(resources.getColor(R.color.fitness_gray_colour))
        findViewById<TextView>(R.id.months_tv)
            .setTextColor(resources.getColor(R.color.fitness_gray_colour))

        // INVISIBLE, not GONE, is used for the unselected markers, so they keep their space and
        // the tab row does not shift when the selection changes.
        findViewById<View>(R.id.daily_status).visibility = View.VISIBLE
        findViewById<View>(R.id.weekly_status).visibility = View.INVISIBLE
        findViewById<View>(R.id.monthly_status).visibility = View.INVISIBLE

        // Each tap asks the repository for a new LiveData and observes it with the same observer
        // object. Earlier queries of every tab are released first, so only this one drives the
        // chart and summary.
        removeWalkDataObservers()
        mAllDailyWalkData = WalkRepository(this).getAllDailyWalkDataFor(
            preference.bleMacAddress
        )
        mAllDailyWalkData!!.observe(this, mAllDailyWalkDataObserver)
        if (mAllDailyWalkData != null) {
            if (mAllDailyWalkData!!.value != null) {
                setDailyBarChatValue(mAllDailyWalkData!!.value!!)
            }
        }
    }

    /**
     * Selects the week tab, mirroring the day tab but with the weekly marker and the week-wise
     * query.
     */
    private fun onWeekGraphDataSelected() {
        findViewById<TextView>(R.id.days_tv)
            .setTextColor(resources.getColor(R.color.fitness_gray_colour))
        findViewById<TextView>(R.id.weeks_tv)
            .setTextColor(resources.getColor(R.color.fitness_chart_colour))
        findViewById<TextView>(R.id.months_tv)
            .setTextColor(resources.getColor(R.color.fitness_gray_colour))

        findViewById<View>(R.id.daily_status).visibility = View.INVISIBLE
        findViewById<View>(R.id.weekly_status).visibility = View.VISIBLE
        findViewById<View>(R.id.monthly_status).visibility = View.INVISIBLE

        // Week-wise totals for the same stored MAC address. The result goes through
        // mAllWeeklyWalkDataObserver and, if a value is already present, straight into
        // setWeeklyBarChatValue.
        removeWalkDataObservers()
        mAllWeeklyWalkData = WalkRepository(this).getStepsDataWeekWiseCommon(
            preference.bleMacAddress
        )
        mAllWeeklyWalkData!!.observe(this, mAllWeeklyWalkDataObserver)
        if (mAllWeeklyWalkData != null) {
            if (mAllWeeklyWalkData!!.value != null) {
                setWeeklyBarChatValue(mAllWeeklyWalkData!!.value!!)
            }
        }
    }

    /**
     * Selects the month tab, highlighting its label and showing only the monthly marker.
     */
    private fun onMonthGraphDataSelected() {
        findViewById<TextView>(R.id.days_tv)
            .setTextColor(resources.getColor(R.color.fitness_gray_colour))
        findViewById<TextView>(R.id.weeks_tv)
            .setTextColor(resources.getColor(R.color.fitness_gray_colour))
        findViewById<TextView>(R.id.months_tv)
            .setTextColor(resources.getColor(R.color.fitness_chart_colour))

        findViewById<View>(R.id.daily_status).visibility = View.INVISIBLE
        findViewById<View>(R.id.weekly_status).visibility = View.INVISIBLE
        findViewById<View>(R.id.monthly_status).visibility = View.VISIBLE

        // Month-wise totals for the stored MAC address. They are drawn at once if a value is
        // already cached, and again whenever the observer fires.
        removeWalkDataObservers()
        mAllMonthlyWalkData = WalkRepository(this).getStepsDataMonthWiseCommon(
            preference.bleMacAddress
        )
        mAllMonthlyWalkData!!.observe(this, mAllMonthlyWalkDataObserver)
        if (mAllMonthlyWalkData != null) {
            if (mAllMonthlyWalkData!!.value != null) {
                setMonthlyBarChatValue(mAllMonthlyWalkData!!.value!!)
            }
        }
    }

    /**
     * Stops observing the current query of every tab.
     */
    private fun removeWalkDataObservers() {
        mAllDailyWalkData?.removeObserver(mAllDailyWalkDataObserver)
        mAllWeeklyWalkData?.removeObserver(mAllWeeklyWalkDataObserver)
        mAllMonthlyWalkData?.removeObserver(mAllMonthlyWalkDataObserver)
    }

    /**
     * Builds the daily bar chart. One bar is drawn per DailyWalkData, with x equal to its index in
     * the reversed list, a "dd/MM" label at the same index, and a tap listener that maps the bar
     * back to that list element.
     */
    private fun setDailyBarChatValue(walkData: List<DailyWalkData>) {
        // Any exception thrown in the body, such as from the in-place reverse, resources or chart
        // calls, is caught and dropped. The chart keeps whatever settings were applied before the
        // failure.
        try {
            val values = ArrayList<BarEntry>()
            val xValues = ArrayList<String>()
            val target = java.util.ArrayList<Int>()
            // sdf reads the stored date text and op writes it back out day first. The label is cut
            // from op's output.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val op = SimpleDateFormat("dd/MM/yyyy")
            // With an empty list, no entries or labels are built and the no-data text replaces the
            // chart. The styling below still runs on an empty data set.
            if (walkData.size > 0) {
                findViewById<TextView>(R.id.no_data_tv).visibility = View.GONE
                findViewById<BarChart>(R.id.barchart).visibility = View.VISIBLE
                // Reverses walkData itself, not a copy. The labels, the bars and the tap listener
                // all index this reversed order, so they stay aligned. The caller's list,
                // including LiveData's value, is also left reversed.
                Collections.reverse(walkData)
                for (resp: DailyWalkData in walkData) {
                    // op's output "dd/MM/yyyy" is 10 characters. Keeping characters 0 until 10 − 5
                    // = 5 yields the first five, "dd/MM", and drops "/yyyy" with its slash. The
                    // string is formatted twice, once to cut and once to measure.
                    try {
                        // label is "dd/MM", the year part is cut off
                        xValues.add(
                            op.format(sdf.parse(resp.getmDate())).toString()
                                .subSequence(0, op.format(sdf.parse(resp.getmDate())).toString().length - 5).toString()
                        )
                    } catch (ex: ParseException) {

                    }
                }
                // x is the list index (0, 1, 2 …), so IndexAxisValueFormatter can look up
                // xValues[x], and the tap listener can look up walkData[x].
                for (i in walkData.indices) {
                    values.add(BarEntry(i.toFloat(), walkData[i].value.toFloat()))
                    target.add(walkData[i].stepsTarget)
                }
            } else {
                // An empty list hides the chart and shows the no-data text. Chart setup below
                // still runs but draws nothing visible.
                findViewById<TextView>(R.id.no_data_tv).visibility = View.VISIBLE
                findViewById<BarChart>(R.id.barchart).visibility = View.GONE
            }

            // The data set has no label; the legend is turned off further down, so none is shown.
            val set1 = BarDataSet(values, null)
            set1.barShadowColor = resources.getColor(R.color.fitness_chart_colour)
            set1.valueTextColor = resources.getColor(R.color.fitness_chart_colour)
            set1.color = resources.getColor(R.color.fitness_chart_colour)
            // No numbers are drawn above the bars. Values are shown only in the summary fields
            // when a bar is tapped.
            set1.setDrawValues(false)
            set1.highLightColor = resources.getColor(R.color.fitness_chart_colour)

            // Needs at least one entry, since the colour array is indexed at size − 1. For 4
            // entries the array becomes [gray, gray, gray, onr_text_color].
            if (set1.entryCount > 0) {
                val colorvalue = IntArray(set1.entryCount)
                for (i in 0 until colorvalue.size) {
                    colorvalue[i] = resources.getColor(R.color.gray_line_color)
                }
                // The bar with the highest index, the last element after the reversal, gets the
                // accent colour. With a single entry that one bar is the accent bar.
                colorvalue[colorvalue.size - 1] = resources.getColor(R.color.onr_text_color)
                set1.setColors(*colorvalue)
            }
            val data = BarData(set1)
            // Bar width is picked from the entry count: 0 to 3 bars get 0.01, 4 to 7 get 0.06, 8
            // or more get 0.1. For example, 5 days gives 0.06 and 12 days gives 0.1.
            if (set1.entryCount <= 3) {
                data.barWidth = 0.01f
            } else if (4 <= set1.entryCount && 7 >= set1.entryCount) {
                data.barWidth = 0.06f
            } else {
                data.barWidth = 0.1f
            }

            // The data must be assigned before the fit, visible-range and move calls below, since
            // those work on the chart's current data.
            findViewById<BarChart>(R.id.barchart).data = data
            findViewById<BarChart>(R.id.barchart).setFitBars(true)
            findViewById<BarChart>(R.id.barchart).invalidate()
            // At most 15 x units are visible at once, and the view is moved to the last bar.
            findViewById<BarChart>(R.id.barchart).setVisibleXRangeMaximum(15f)
            findViewById<BarChart>(R.id.barchart).moveViewToX(set1.entryCount.toFloat())
            data.setValueTextColor(resources.getColor(R.color.fitness_chart_colour))
            findViewById<BarChart>(R.id.barchart)
                .setBackgroundColor(resources.getColor(R.color.white_color))
            findViewById<BarChart>(R.id.barchart).description.text = " "
            findViewById<BarChart>(R.id.barchart).setDrawGridBackground(false)
            findViewById<BarChart>(R.id.barchart).setDrawBorders(false)
            // Auto-scaling and pinch or drag zooming are off, so the y range is fixed by the data
            // and the zero start set below.
            findViewById<BarChart>(R.id.barchart).isAutoScaleMinMaxEnabled = false
            findViewById<BarChart>(R.id.barchart).setScaleEnabled(false)
            findViewById<BarChart>(R.id.barchart).axisLeft.isEnabled = false
            findViewById<BarChart>(R.id.barchart).axisLeft.setDrawAxisLine(true)
            findViewById<BarChart>(R.id.barchart).axisLeft.axisLineWidth = 1.5F
            findViewById<BarChart>(R.id.barchart).axisLeft.setDrawGridLines(false)
            findViewById<BarChart>(R.id.barchart).axisLeft.axisLineColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).axisLeft.granularity = 0f
            findViewById<BarChart>(R.id.barchart).axisLeft.isGranularityEnabled = true

            findViewById<BarChart>(R.id.barchart).axisRight.isEnabled = false
            findViewById<BarChart>(R.id.barchart).axisRight.isGranularityEnabled = false
            findViewById<BarChart>(R.id.barchart).xAxis.isEnabled = true
            // With granularity enabled on the x axis, labels stay one index apart. This keeps the
            // index formatter from repeating a label at fractional x positions.
            findViewById<BarChart>(R.id.barchart).xAxis.isGranularityEnabled = true

            // IndexAxisValueFormatter maps each x to xValues at the rounded index and gives an
            // empty string for an index outside the list.
            findViewById<BarChart>(R.id.barchart).xAxis.valueFormatter =
                IndexAxisValueFormatter(xValues)
            findViewById<BarChart>(R.id.barchart).xAxis.axisLineWidth = 1.5F
            findViewById<BarChart>(R.id.barchart).xAxis.axisLineColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).xAxis.setDrawGridLines(false)
            findViewById<BarChart>(R.id.barchart).xAxis.position =
                XAxis.XAxisPosition.BOTTOM

            // Both value axes begin at zero, so bar heights compare from the same baseline.
            findViewById<BarChart>(R.id.barchart).axisLeft.setStartAtZero(true)
            findViewById<BarChart>(R.id.barchart).axisRight.setStartAtZero(true)
            findViewById<BarChart>(R.id.barchart).axisLeft.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).xAxis.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).legend.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).legend.isEnabled = false
            // The bars grow in over 2000 ms. Because this runs on every build, each emission or
            // tab switch replays the animation.
            findViewById<BarChart>(R.id.barchart).animateY(2000)
            findViewById<BarChart>(R.id.barchart).setDrawGridBackground(false)

            // Each build replaces the previous listener. The new one captures this call's
            // walkData, so taps always read the list the current bars were built from.
            findViewById<BarChart>(R.id.barchart).setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                // e.x is the bar's index, so walkData[x] is the tapped day's record. Its steps,
                // its calories truncated to an Int, and its meters over 1000 with two decimals
                // fill the summary.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    findViewById<TextView>(R.id.steps_no).text =
                        walkData[e!!.x.toInt()].value.toString()
                    findViewById<TextView>(R.id.calories_no).text = walkData[e.x.toInt()].calories.toInt().toString()
                    findViewById<TextView>(R.id.distance_no).text =
                        "%.2f".format((walkData[e.x.toInt()].meters / 1000).toFloat())
                }

                // Clearing the selection leaves the summary showing the last tapped or emitted
                // values.
                override fun onNothingSelected() {}
            })

        } catch (e: Exception) {

        }
    }

    /**
     * Week-wise version of the chart builder. Labels read "Week " plus the model's week field, and
     * bars use stepCount; the styling matches the daily chart.
     */
    private fun setWeeklyBarChatValue(walkData: List<StepsDataModelWeekWiseCommon>) {
        try {
            val values = ArrayList<BarEntry>()
            val xValues = ArrayList<String>()
            val target = java.util.ArrayList<Int>()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val op = SimpleDateFormat("dd/MM/yyyy")
            if (walkData.size > 0) {
                findViewById<TextView>(R.id.no_data_tv).visibility = View.GONE
                findViewById<BarChart>(R.id.barchart).visibility = View.VISIBLE
                // Reverses the caller's list in place; bars, labels and the tap lookup below all
                // use this reversed order.
                Collections.reverse(walkData)
                for (resp: StepsDataModelWeekWiseCommon in walkData) {
                    try {
                        // Label at index i is "Week " followed by the week value of element i. No
                        // date parsing happens here.
                        xValues.add("Week " + resp.week)
                    } catch (ex: ParseException) {

                    }
                }

                // One bar per week at x = i, with height equal to that week's stepCount.
                for (i in walkData.indices) {
                    values.add(BarEntry(i.toFloat(), walkData[i].stepCount.toFloat()))
                    target.add(10000)//TODO:should we fetch target of user
                }
            } else {
                findViewById<TextView>(R.id.no_data_tv).visibility = View.VISIBLE
                findViewById<BarChart>(R.id.barchart).visibility = View.GONE
            }

            val set1 = BarDataSet(values, null)
            set1.barShadowColor = resources.getColor(R.color.fitness_chart_colour)
            set1.valueTextColor = resources.getColor(R.color.fitness_chart_colour)
            set1.color = resources.getColor(R.color.fitness_chart_colour)
            set1.setDrawValues(false)
            set1.highLightColor = resources.getColor(R.color.fitness_chart_colour)

            // As in the daily chart, every bar is gray except the one with the highest index,
            // which gets onr_text_color. An empty set skips this step.
            if (set1.entryCount > 0) {
                val colorvalue = IntArray(set1.entryCount)
                for (i in 0 until colorvalue.size) {
                    colorvalue[i] = resources.getColor(R.color.gray_line_color)
                }
                colorvalue[colorvalue.size - 1] = resources.getColor(R.color.onr_text_color)
                set1.setColors(*colorvalue)
            }
            val data = BarData(set1)
            // Same width rule: 0 to 3 weeks get 0.01, 4 to 7 get 0.06, more get 0.1.
            if (set1.entryCount <= 3) {
                data.barWidth = 0.01f
            } else if (4 <= set1.entryCount && 7 >= set1.entryCount) {
                data.barWidth = 0.06f
            } else {
                data.barWidth = 0.1f
            }

            // The data is attached first, so the fit, 15-unit visible range and scroll to the last
            // bar apply to these weekly bars.
            findViewById<BarChart>(R.id.barchart).data = data
            findViewById<BarChart>(R.id.barchart).setFitBars(true)
            findViewById<BarChart>(R.id.barchart).invalidate()
            findViewById<BarChart>(R.id.barchart).setVisibleXRangeMaximum(15f)
            findViewById<BarChart>(R.id.barchart).moveViewToX(set1.entryCount.toFloat())
            data.setValueTextColor(resources.getColor(R.color.fitness_chart_colour))
            findViewById<BarChart>(R.id.barchart)
                .setBackgroundColor(resources.getColor(R.color.white_color))
            findViewById<BarChart>(R.id.barchart).description.text = " "
            findViewById<BarChart>(R.id.barchart).setDrawGridBackground(false)
            findViewById<BarChart>(R.id.barchart).setDrawBorders(false)
            findViewById<BarChart>(R.id.barchart).isAutoScaleMinMaxEnabled = false
            findViewById<BarChart>(R.id.barchart).setScaleEnabled(false)
            findViewById<BarChart>(R.id.barchart).axisLeft.isEnabled = false
            findViewById<BarChart>(R.id.barchart).axisLeft.setDrawAxisLine(true)
            findViewById<BarChart>(R.id.barchart).axisLeft.axisLineWidth = 1.5F
            findViewById<BarChart>(R.id.barchart).axisLeft.setDrawGridLines(false)
            findViewById<BarChart>(R.id.barchart).axisLeft.axisLineColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).axisLeft.granularity = 0f
            findViewById<BarChart>(R.id.barchart).axisLeft.isGranularityEnabled = true

            findViewById<BarChart>(R.id.barchart).axisRight.isEnabled = false
            findViewById<BarChart>(R.id.barchart).axisRight.isGranularityEnabled = false
            findViewById<BarChart>(R.id.barchart).xAxis.isEnabled = true
            findViewById<BarChart>(R.id.barchart).xAxis.isGranularityEnabled = true

            findViewById<BarChart>(R.id.barchart).xAxis.valueFormatter =
                IndexAxisValueFormatter(xValues)
            findViewById<BarChart>(R.id.barchart).xAxis.axisLineWidth = 1.5F
            findViewById<BarChart>(R.id.barchart).xAxis.axisLineColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).xAxis.setDrawGridLines(false)
            findViewById<BarChart>(R.id.barchart).xAxis.position =
                XAxis.XAxisPosition.BOTTOM

            findViewById<BarChart>(R.id.barchart).axisLeft.setStartAtZero(true)
            findViewById<BarChart>(R.id.barchart).axisRight.setStartAtZero(true)
            findViewById<BarChart>(R.id.barchart).axisLeft.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).xAxis.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).legend.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).legend.isEnabled = false
            findViewById<BarChart>(R.id.barchart).animateY(2000)
            findViewById<BarChart>(R.id.barchart).setDrawGridBackground(false)

            findViewById<BarChart>(R.id.barchart).setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                // The tapped bar's x is its index in the reversed weekly list. The summary shows
                // that week's stepCount, its calories as stored, and its distance over 1000 with
                // two decimals.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    findViewById<TextView>(R.id.steps_no).text =
                        walkData[e!!.x.toInt()].stepCount.toString()
                    findViewById<TextView>(R.id.calories_no).text = walkData[e.x.toInt()].calories.toString()
                    findViewById<TextView>(R.id.distance_no).text =
                        "%.2f".format((walkData[e.x.toInt()].distance / 1000).toFloat())
                }

                override fun onNothingSelected() {}
            })

        } catch (e: Exception) {

        }
    }

    /**
     * Month-wise version of the chart builder. Each bar is a month's stepCount, and its label is
     * the model's month text, used unchanged.
     */
    private fun setMonthlyBarChatValue(walkData: List<StepsDataModelMonthWiseCommon>) {
        try {
            val values = ArrayList<BarEntry>()
            val xValues = ArrayList<String>()
            val target = java.util.ArrayList<Int>()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val op = SimpleDateFormat("dd/MM/yyyy")
            if (walkData.size > 0) {
                findViewById<TextView>(R.id.no_data_tv).visibility = View.GONE
                findViewById<BarChart>(R.id.barchart).visibility = View.VISIBLE
                // In-place reverse, as in the other builders, so bar x, label index and tap lookup
                // all refer to the same order.
                Collections.reverse(walkData)
                for (resp: StepsDataModelMonthWiseCommon in walkData) {
                    try {
                        // The month value goes straight into the label list, one per element, so
                        // label i always matches bar i.
                        xValues.add(resp.month)
                    } catch (ex: ParseException) {

                    }
                }

                // Bars sit at x = 0 … n − 1 in the reversed order, and their heights are the
                // monthly step counts.
                for (i in walkData.indices) {
                    values.add(BarEntry(i.toFloat(), walkData[i].stepCount.toFloat()))
                    target.add(10000)//TODO:should we fetch target of user
                }
            } else {
                findViewById<TextView>(R.id.no_data_tv).visibility = View.VISIBLE
                findViewById<BarChart>(R.id.barchart).visibility = View.GONE
            }

            val set1 = BarDataSet(values, null)
            set1.barShadowColor = resources.getColor(R.color.fitness_chart_colour)
            set1.valueTextColor = resources.getColor(R.color.fitness_chart_colour)
            set1.color = resources.getColor(R.color.fitness_chart_colour)
            set1.setDrawValues(false)
            set1.highLightColor = resources.getColor(R.color.fitness_chart_colour)
            // The last bar, at index size − 1, is set apart in onr_text_color and the rest are
            // gray. This runs only when there is at least one month.
            if (set1.entryCount > 0) {
                val colorvalue = IntArray(set1.entryCount)
                for (i in 0 until colorvalue.size) {
                    colorvalue[i] = resources.getColor(R.color.gray_line_color)
                }
                colorvalue[colorvalue.size - 1] = resources.getColor(R.color.onr_text_color)
                set1.setColors(*colorvalue)
            }
            val data = BarData(set1)
            // Width by count: up to 3 months 0.01, 4 to 7 months 0.06, 8 or more 0.1. For example,
            // 12 months gives 0.1.
            if (set1.entryCount <= 3) {
                data.barWidth = 0.01f
            } else if (4 <= set1.entryCount && 7 >= set1.entryCount) {
                data.barWidth = 0.06f
            } else {
                data.barWidth = 0.1f
            }
            // After the data is set, at most 15 months are visible and the view moves to the last
            // month.
            findViewById<BarChart>(R.id.barchart).data = data
            findViewById<BarChart>(R.id.barchart).setFitBars(true)
            findViewById<BarChart>(R.id.barchart).invalidate()
            findViewById<BarChart>(R.id.barchart).setVisibleXRangeMaximum(15f)
            findViewById<BarChart>(R.id.barchart).moveViewToX(set1.entryCount.toFloat())
            data.setValueTextColor(resources.getColor(R.color.fitness_chart_colour))
            findViewById<BarChart>(R.id.barchart)
                .setBackgroundColor(resources.getColor(R.color.white_color))
            findViewById<BarChart>(R.id.barchart).description.text = " "
            findViewById<BarChart>(R.id.barchart).setDrawGridBackground(false)
            findViewById<BarChart>(R.id.barchart).setDrawBorders(false)
            findViewById<BarChart>(R.id.barchart).isAutoScaleMinMaxEnabled = false
            findViewById<BarChart>(R.id.barchart).setScaleEnabled(false)
            findViewById<BarChart>(R.id.barchart).axisLeft.isEnabled = false
            findViewById<BarChart>(R.id.barchart).axisLeft.setDrawAxisLine(true)
            findViewById<BarChart>(R.id.barchart).axisLeft.axisLineWidth = 1.5F
            findViewById<BarChart>(R.id.barchart).axisLeft.setDrawGridLines(false)
            findViewById<BarChart>(R.id.barchart).axisLeft.axisLineColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).axisLeft.granularity = 0f
            findViewById<BarChart>(R.id.barchart).axisLeft.isGranularityEnabled = true

            findViewById<BarChart>(R.id.barchart).axisRight.isEnabled = false
            findViewById<BarChart>(R.id.barchart).axisRight.isGranularityEnabled = false
            findViewById<BarChart>(R.id.barchart).xAxis.isEnabled = true
            findViewById<BarChart>(R.id.barchart).xAxis.isGranularityEnabled = true

            findViewById<BarChart>(R.id.barchart).xAxis.valueFormatter =
                IndexAxisValueFormatter(xValues)
            findViewById<BarChart>(R.id.barchart).xAxis.axisLineWidth = 1.5F
            findViewById<BarChart>(R.id.barchart).xAxis.axisLineColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).xAxis.setDrawGridLines(false)
            findViewById<BarChart>(R.id.barchart).xAxis.position =
                XAxis.XAxisPosition.BOTTOM

            findViewById<BarChart>(R.id.barchart).axisLeft.setStartAtZero(true)
            findViewById<BarChart>(R.id.barchart).axisRight.setStartAtZero(true)
            findViewById<BarChart>(R.id.barchart).axisLeft.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).xAxis.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).legend.textColor =
                resources.getColor(R.color.fitness_chart_colour)
            findViewById<BarChart>(R.id.barchart).legend.isEnabled = false
            findViewById<BarChart>(R.id.barchart).animateY(2000)
            findViewById<BarChart>(R.id.barchart).setDrawGridBackground(false)

            findViewById<BarChart>(R.id.barchart).setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                // Maps the tapped month bar back to walkData[x] and shows its stepCount, its
                // calories, and its distance divided by 1000, formatted to two decimals.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    findViewById<TextView>(R.id.steps_no).text =
                        walkData[e!!.x.toInt()].stepCount.toString()
                    findViewById<TextView>(R.id.calories_no).text = walkData[e.x.toInt()].calories.toString()
                    findViewById<TextView>(R.id.distance_no).text =
                        "%.2f".format((walkData[e.x.toInt()].distance / 1000).toFloat())
                }

                override fun onNothingSelected() {}
            })

        } catch (e: Exception) {

        }
    }


}
