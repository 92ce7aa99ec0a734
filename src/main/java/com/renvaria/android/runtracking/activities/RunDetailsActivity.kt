/*
 * Shows one recorded session: summary numbers, a heart-rate candle chart, a steps bar chart, a
 * pace line chart and the route on a map. onCreate reads the session id from the launching intent
 * and starts loading the map. onResume subscribes four observers to the repository streams for
 * that id, and onPause unsubscribes them. Each observer fills its own text views or chart when its
 * data changes, then calls a matching setup method that styles and redraws the chart. The route
 * observer also needs the GoogleMap stored by onMapReady, so it draws nothing until that callback
 * has run.
 */
package com.renvaria.android.runtracking.activities

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView

import com.renvaria.android.runtracking.R
import com.renvaria.covedb.activitysession.EntityHeartRate
import com.renvaria.covedb.activitysession.EntityLocation
import com.renvaria.covedb.activitysession.EntitySession
import com.renvaria.covedb.activitysession.EntitySessionActivity
import com.renvaria.covedb.activitysession.repository.SessionRepository
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Acts as its own map callback: getMapAsync(this) in onCreate leads to onMapReady, which stores
 * the map that the location observer draws on.
 */
class RunDetailsActivity : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Key for every repository query. It stays empty unless the launching intent carries
     * SESSION_ID, and onCreate sets it before onResume first uses it.
     */
    private var sessionId: String = ""
    var bottomSheet: ConstraintLayout? = null
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    var googleMap: GoogleMap? = null
    private var deliveredLocations: List<EntityLocation>? = null
    /**
     * Assigned in onCreate before onResume or onPause can use it, which lateinit requires.
     */
    private lateinit var sessionRepository: SessionRepository

    /**
     * Fills the summary text views from the session row. Each field falls back to a placeholder
     * when null, and a null session leaves the views untouched.
     */
    private val getSessionObserver = object : Observer<EntitySession> {
        override fun onChanged(entitySession: EntitySession?) {

            if (entitySession != null) {
                findViewById<TextView>(R.id.distance).text =
                    if (entitySession.total_walk_distance != null) {

                        // Divides the stored distance by 1000 and keeps one decimal, so 2345 gives
                        // "2.3Kms".
                        val distance: String = String.format(
                            "%.1f",
                            entitySession.total_walk_distance!!.toFloat() / 1000
                        )

                        "${distance}Kms"
                    } else {
                        "--"
                    }


                // Min and max heart rate are shown separately here and together again in
                // heart_rate_value below.
                findViewById<TextView>(R.id.max_hr).text =
                    if (entitySession.maxHr != null) "${entitySession.maxHr} bpm" else "-- bpm"
                findViewById<TextView>(R.id.min_hr).text =
                    if (entitySession.minHr != null) "${entitySession.minHr} bpm" else "-- bpm"

                findViewById<TextView>(R.id.calories).text =
                    if (entitySession.total_walk_calories != null) {

                        val calories = String.format(
                            "%.1f",
                            entitySession.total_walk_calories!!.toFloat()
                        )

                        calories
                    } else {
                        "--"
                    }

                // Splits the value by 60 into two zero-padded parts, so 754 gives "12 : 34". The
                // fallback "00:00" has no spaces around the colon.
                findViewById<TextView>(R.id.duration).text =
                    if (entitySession.totalDuration != null) {
                        String.format(
                            "%02d",
                            entitySession.totalDuration!!.toInt() / 60
                        ) + " : " + String.format(
                            "%02d",
                            entitySession.totalDuration!!.toInt() % 60
                        )
                    } else {
                        "00:00"
                    }
                findViewById<TextView>(R.id.steps_value).text =
                    if (entitySession.totalSteps != null) "${entitySession.totalSteps}" else "0"
                // The range text needs both bounds; if either is missing it shows "0 - 0 BPM".
                findViewById<TextView>(R.id.heart_rate_value).text =
                    if (entitySession.minHr != null && entitySession.maxHr != null) {
                        "${entitySession.minHr} - ${entitySession.maxHr} BPM"
                    } else {
                        "0 - 0 BPM"
                    }
            }
        }

    }
    /**
     * Builds one candle per heart-rate record. An empty or null list leaves the chart as it was.
     */
    private val getHeartRateObserver = object : Observer<List<EntityHeartRate>> {
        override fun onChanged(entityHeartRates: List<EntityHeartRate>?) {

            if (entityHeartRates != null && entityHeartRates.size > 0) {
                // Each record's n_minute is the x value. MPAndroidChart's CandleEntry takes x,
                // shadow high, shadow low, open, close. Shadows are 0, minHr is the open and maxHr
                // is the close. When maxHr is above minHr, the candle is drawn with the filled
                // increasing style set below.
                var hrEntries = arrayListOf<CandleEntry>()
                for (i in 0 until entityHeartRates.size) {
                    hrEntries.add(
                        CandleEntry(
                            entityHeartRates.get(i).n_minute.toFloat(),
                            0f, 0f,
                            entityHeartRates.get(i).minHr.toFloat(),
                            entityHeartRates.get(i).maxHr.toFloat()
                        )
                    )

                }

                // The empty label has no visible effect because setupCandleChart hides the legend.
                val set1 = CandleDataSet(hrEntries, "")
                set1.shadowColor = Color.WHITE
                set1.shadowWidth = 1f
                set1.setDrawIcons(false)
                set1.increasingColor = Color.parseColor("#f44948")
                set1.increasingPaintStyle = Paint.Style.FILL
                set1.neutralColor = Color.BLUE
                set1.valueTextColor = Color.RED
                set1.highlightLineWidth = 0f
                val dataSets = ArrayList<ICandleDataSet>()
                dataSets.add(set1)
                val data = CandleData(dataSets)
                // This formatter returns an empty string, so no value labels appear on the
                // candles.
                data.setValueFormatter(HeartRateValueFormatter())
                findViewById<CandleStickChart>(R.id.heart_rate_chart).axisRight.isEnabled = false
                findViewById<CandleStickChart>(R.id.heart_rate_chart).data = data
                // Must run after the data is assigned, because setupCandleChart ends with
                // invalidate() to redraw with the new data.
                setupCandleChart(findViewById<CandleStickChart>(R.id.heart_rate_chart))
            }
        }
    }

    /**
     * Turns the per-minute activity rows into step bars and pace points, and writes the last
     * minute's pace into two text views. Any exception, such as a bad index, is caught and
     * printed, and the charts are then left unchanged.
     */
    private val getActivitySessionObserver: Observer<List<EntitySessionActivity>> =
        object : Observer<List<EntitySessionActivity>> {
            override fun onChanged(entitySessionActivities: List<EntitySessionActivity>?) {

                try {
                    if (entitySessionActivities != null && entitySessionActivities.size > 0) {
                        val walkEntries = arrayListOf<BarEntry>()
                        val paceEntries = arrayListOf<Entry>()

                        for (i in 0 until entitySessionActivities.size) {
                            // The first row has no earlier minute to subtract, so its bar is the
                            // raw last value of its step list.
                            if (i == 0) {
                                if (entitySessionActivities.get(i).walk_steps_coded_values != null && entitySessionActivities.get(
                                        i
                                    ).walk_steps_coded_values.size > 0
                                ) {
                                    // For example, if the first minute's list ends with 85, the
                                    // first bar is 85.
                                    walkEntries.add(
                                        BarEntry(
                                            entitySessionActivities.get(i).n_minute.toFloat(),
                                            entitySessionActivities.get(i)
                                                .walk_steps_coded_values.get(
                                                    entitySessionActivities.get(
                                                        i
                                                    ).walk_steps_coded_values.size - 1
                                                ).toFloat()
                                        )
                                    )
                                }
                            } else {
                                if (entitySessionActivities.get(i).walk_steps_coded_values != null && entitySessionActivities.get(
                                        i
                                    ).walk_steps_coded_values.size > 0
                                ) {
                                    Log.d(
                                        "Testing WalkData",
                                        "i -> $i walk_steps_coded_values ${
                                            entitySessionActivities.get(i).walk_steps_coded_values.size
                                        }"
                                    )
                                    // Steps per minute are the difference to the previous minute's cumulative count
                                    if (entitySessionActivities.get(i - 1) != null
                                        && entitySessionActivities.get(i - 1)
                                            .walk_steps_coded_values != null
                                        && entitySessionActivities.get(i - 1)
                                            .walk_steps_coded_values.size > 0
                                    ) {
                                        // The previous row's last value is subtracted. If minute 2
                                        // ends at 300 and minute 3 ends at 420, the bar for minute
                                        // 3 is 120.
                                        walkEntries.add(
                                            BarEntry(
                                                entitySessionActivities.get(i).n_minute.toFloat(),
                                                entitySessionActivities.get(i)
                                                    .walk_steps_coded_values.get(
                                                        entitySessionActivities.get(
                                                            i
                                                        ).walk_steps_coded_values.size - 1
                                                    ).toFloat() - entitySessionActivities.get(i - 1)
                                                    .walk_steps_coded_values.get(
                                                        entitySessionActivities.get(i - 1).walk_steps_coded_values.size - 1
                                                    ).toFloat()
                                            )
                                        )
                                    } else {
                                        // Used when the previous row has no step values. The bar
                                        // is then the spread inside this minute, last minus first:
                                        // a list running from 500 to 560 gives 60. A row without
                                        // step values gets no bar at all.
                                        walkEntries.add(
                                            BarEntry(
                                                entitySessionActivities.get(i).n_minute.toFloat(),
                                                entitySessionActivities.get(i)
                                                    .walk_steps_coded_values.get(
                                                        entitySessionActivities.get(
                                                            i
                                                        ).walk_steps_coded_values.size - 1
                                                    ).toFloat() - entitySessionActivities.get(i)
                                                    .walk_steps_coded_values.get(
                                                        0
                                                    ).toFloat()
                                            )
                                        )
                                    }

                                }
                            }

                            // Every row with pace values adds a point at its n_minute, using the
                            // last value in its pace list.
                            if (entitySessionActivities.get(i).pace_coded_value != null && entitySessionActivities.get(
                                    i
                                ).pace_coded_value.size > 0
                            ) {
                                paceEntries.add(
                                    Entry(
                                        entitySessionActivities.get(i).n_minute.toFloat(),
                                        entitySessionActivities.get(i).pace_coded_value.get(
                                            entitySessionActivities.get(
                                                i
                                            ).pace_coded_value.size - 1
                                        ).toFloat()
                                    )
                                )

                                // Only the final row sets the pace text, and only when that row
                                // has pace values. Otherwise the text views keep their previous
                                // content.
                                if (i == entitySessionActivities.size - 1) {
                                    val paceValue =
                                        entitySessionActivities.get(i).pace_coded_value.get(
                                            entitySessionActivities.get(
                                                i
                                            ).pace_coded_value.size - 1
                                        ).toInt()
                                    // The pace value is split into whole sixties and a remainder.
                                    // 375 shows as 6'15'', and 362 as 6'02''.
                                    findViewById<TextView>(R.id.pace).text =
                                        "${paceValue / 60}'" + String.format("%02d", paceValue % 60) + "''"

                                    findViewById<TextView>(R.id.pace_value).text =
                                        "${paceValue / 60}'" + String.format("%02d", paceValue % 60) + "''"

                                }

                            }


                        }

                        // The bar and line charts are rebuilt from the entries gathered above each
                        // time this observer fires.
                        val set1 = BarDataSet(walkEntries, "")

                        val dataSets = ArrayList<IBarDataSet>()
                        dataSets.add(set1)
                        val data = BarData(dataSets)
                        // Both formatters return empty strings, so neither chart draws value
                        // labels.
                        data.setValueFormatter(StepsValueFormatter())
                        findViewById<BarChart>(R.id.steps_chart).data = data
                        setupBarChart(findViewById<BarChart>(R.id.steps_chart))

                        val set2 = LineDataSet(paceEntries, "")

                        val lineDataSet = ArrayList<ILineDataSet>()
                        lineDataSet.add(set2)
                        val lineData = LineData(lineDataSet)
                        lineData.setValueFormatter(PaceValueFormatter())
                        findViewById<LineChart>(R.id.pace_chart).data = lineData
                        // Inverting the left axis draws larger pace values lower on the chart.
                        findViewById<LineChart>(R.id.pace_chart).axisLeft.isInverted = true
                        setupLineChart(findViewById<LineChart>(R.id.pace_chart))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


    /**
     * Sets up the view, repository, session id, bottom sheet, close button and map. The data
     * observers are attached later, in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_run_details)
        sessionRepository = SessionRepository.getInstance(this)

        if (intent != null) {
            if (intent.extras != null) {
                // Reads the id only when the intent has extras; otherwise sessionId stays empty.
                sessionId = intent.extras!!.getString(SESSION_ID)
            }
        }


        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

        findViewById<ImageButton>(R.id.close).setOnClickListener { finish() }

        // The cast requires the layout to hold a SupportMapFragment with this id. getMapAsync
        // later calls onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Each observer is registered with this activity as the lifecycle owner, paired with the
     * removal calls in onPause.
     */
    override fun onResume() {
        super.onResume()
        sessionRepository.getSessionBy(sessionId).observe(this, getSessionObserver)
        sessionRepository.getHeartRateBy(sessionId).observe(this, getHeartRateObserver)
        sessionRepository.getSessionActivityteBy(sessionId)
            .observe(this, getActivitySessionObserver)
        sessionRepository.getLocationBy(sessionId).observe(this, getLocationDataObserver)
    }

    /**
     * Detaches the same four observer instances that onResume attached, asking the repository for
     * each stream by the same session id.
     */
    override fun onPause() {
        super.onPause()
        sessionRepository.getSessionBy(sessionId).removeObserver(getSessionObserver)
        sessionRepository.getHeartRateBy(sessionId).removeObserver(getHeartRateObserver)
        sessionRepository.getSessionActivityteBy(sessionId)
            .removeObserver(getActivitySessionObserver)
        sessionRepository.getLocationBy(sessionId).removeObserver(getLocationDataObserver)
    }



    /**
     * Draws the session route as a polyline, marks its start and end, and fits the camera to the
     * route.
     */
    private val getLocationDataObserver: Observer<List<EntityLocation>> =
        object : Observer<List<EntityLocation>> {
            override fun onChanged(entityActivityLocation: List<EntityLocation>?) {
                deliveredLocations = entityActivityLocation
                // Data that arrives before onMapReady has stored googleMap is skipped by this
                // check, and onMapReady draws it later.
                if (entityActivityLocation != null && entityActivityLocation.size > 0 && googleMap != null) {
                    val builder = LatLngBounds.Builder()
                    val polylineOptions = PolylineOptions()
                    polylineOptions.color(
                        ContextCompat.getColor(
                            this@RunDetailsActivity, R.color.primary_theme_color
                        )
                    )

                    // Points at 0.0 latitude or longitude are treated as missing fixes
                    for (entityLocation in entityActivityLocation) {
                        // Each location row holds a list of logs. Every kept point goes both into
                        // the polyline and into the bounds builder, so the camera fits exactly the
                        // drawn route.
                        for (j in 0 until entityLocation.getLogs().size) {
                            if (entityLocation.getLogs()[j].latitude != 0.0 && entityLocation.getLogs()[j].longitude != 0.0) {
                                polylineOptions.add(
                                    LatLng(
                                        entityLocation.getLogs()[j].latitude,
                                        entityLocation.getLogs()[j].longitude
                                    )
                                )
                                builder.include(
                                    LatLng(
                                        entityLocation.getLogs()[j].latitude,
                                        entityLocation.getLogs()[j].longitude
                                    )
                                )
                            }
                        }
                    }
                    // A new polyline is added each time this observer fires. Earlier ones are not
                    // removed here.
                    googleMap!!.addPolyline(polylineOptions)

                    // points.first() throws when every point was filtered out. The catch then
                    // skips the start marker.
                    try {
                        googleMap!!.addMarker(
                            MarkerOptions()
                                .position(polylineOptions.points.first())
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.start_location_marker
                                    )
                                )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The end marker uses the last kept point. Like the start marker, it is
                    // skipped if there are no points.
                    try {
                        googleMap!!.addMarker(
                            MarkerOptions()
                                .position(polylineOptions.points.last())
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.end_location_marker
                                    )
                                )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // builder.build() throws when no point was included, and newLatLngBounds can
                    // fail before the map has been laid out. Either failure is caught, so the
                    // camera stays where it was. The 200 is padding in pixels around the bounds.
                    try {
                        googleMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                builder.build(),
                                200
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }


    /**
     * Intent extra key that the launching code must use to pass the session id read in onCreate.
     */
    companion object {
        const val SESSION_ID = "session_id"
    }

    /**
     * Returns an empty string for every value, which hides the per-candle labels.
     */
    inner class HeartRateValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return ""
        }
    }

    /**
     * Returns an empty string for every value, which hides the per-bar labels.
     */
    inner class StepsValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return ""
        }

    }

    /**
     * Returns an empty string for every value, which hides the per-point labels.
     */
    inner class PaceValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return ""
        }

    }

    /**
     * Stores the map for the location observer. A null map leaves googleMap null, so no route is
     * ever drawn.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            this.googleMap = googleMap
            // With scrolling disabled, the view stays on the bounds set by the location observer.
            this.googleMap!!.uiSettings.isMyLocationButtonEnabled = false
            this.googleMap!!.uiSettings.isScrollGesturesEnabled = false
            // Consume marker clicks so no info window or camera move happens
            this.googleMap!!.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker?): Boolean {
                    return true
                }
            })
            getLocationDataObserver.onChanged(deliveredLocations)
        }

    }

    /**
     * Styles the heart-rate chart and redraws it. It is called after the data is set, so the fixed
     * axis range applies to the new candles.
     */
    fun setupCandleChart(mChart: CandleStickChart) {
        mChart.description.isEnabled = false
        mChart.setDrawGridBackground(false)
        mChart.setBackgroundColor(Color.WHITE)
        mChart.setDrawBorders(false)
        mChart.setPinchZoom(false)
        mChart.setAutoScaleMinMaxEnabled(false)
        mChart.setScaleEnabled(false)

        val l: Legend = mChart.legend
        l.isEnabled = false

        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(false)
        leftAxis.axisLineWidth = 0.5f
        // The left axis is fixed from 0 to 200 with auto-scaling off. Any heart rate above 200
        // falls outside the visible range.
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 200f


        val rightAxis: YAxis = mChart.axisRight
        rightAxis.isEnabled = false



        val xAxis = mChart.xAxis

        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.setDrawGridLines(false)


        mChart.legend.isEnabled = false
        mChart.invalidate()
    }

    /**
     * Styles the steps chart: no legend, no grid, no scaling, a left axis only, and x labels along
     * the bottom. It ends with invalidate() so the new data is drawn.
     */
    fun setupBarChart(mChart: BarChart) {
        mChart.description.text = ""

        mChart.setGridBackgroundColor(android.R.color.transparent)
        mChart.setDrawGridBackground(false)
        mChart.setDrawBorders(false)

        mChart.setAutoScaleMinMaxEnabled(false)
        mChart.setScaleEnabled(false)

        mChart.legend.isEnabled = false

        val xAxis = mChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM


        val yAxis = mChart.axisLeft
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        yAxis.setDrawZeroLine(false)
        yAxis.setDrawGridLines(false)

        val axisRight = mChart.axisRight
        axisRight.isEnabled = false

        mChart.isClickable = false
        mChart.invalidate()
    }

    /**
     * Applies the same styling as setupBarChart to the pace chart. The axis inversion set by the
     * caller before this call is kept, since nothing here changes it.
     */
    fun setupLineChart(mChart: LineChart) {
        mChart.description.text = ""

        mChart.setGridBackgroundColor(android.R.color.transparent)
        mChart.setDrawGridBackground(false)
        mChart.setDrawBorders(false)

        mChart.setAutoScaleMinMaxEnabled(false)
        mChart.setScaleEnabled(false)

        mChart.legend.isEnabled = false

        val xAxis = mChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM


        val yAxis = mChart.axisLeft
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        yAxis.setDrawZeroLine(false)
        yAxis.setDrawGridLines(false)

        val axisRight = mChart.axisRight
        axisRight.isEnabled = false

        mChart.isClickable = false
        mChart.invalidate()
    }


}
