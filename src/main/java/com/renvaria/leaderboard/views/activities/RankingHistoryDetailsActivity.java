/*
 * Shows the details of one past ranking. It reads a serialized ranks record from the launching
 * intent, shows its date, and asks the leaderboard API for the top rankers of that record's id. A
 * non-empty reply fills the list; an empty reply or an error shows the no-data text instead.
 * Separately, it builds a line chart from three fixed day and walk points and styles its axes. The
 * view fields are bound before the action bar, the request and the chart setup use them.
 */
package com.renvaria.leaderboard.views.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.coveaccess.leaderboard.model.TopRankModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.model.MyMarkerView;
import com.renvaria.leaderboard.model.WalkDataChartModel;
import com.renvaria.leaderboard.views.adapters.TopRankersAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class RankingHistoryDetailsActivity extends AppCompatActivity {

    /**
     * Set only from the "data" extra. It stays null when there are no extras or no such key, and
     * then no request is made and the date keeps its layout text.
     */
    RankHistoryModel.DataBean.RanksBean rankingModel;
    String TAG = com.renvaria.leaderboard.views.activities.RankingHistoryDetailsActivity.class.getSimpleName();

    RecyclerView mToppersRecyclerView;
    TextView mDate;
    TextView mNoDataTv;

    RecyclerView.LayoutManager layoutManager;
    /**
     * A new adapter is created on each successful non-empty reply; it stays null until then.
     */
    TopRankersAdapter topRankersAdapter;

    LineChart mRankChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_history_details);
        // Must come before any view field is used, because the date text, the list and the chart
        // all read fields assigned here.
        initView();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is read after the toolbar was installed on the previous line, so the
        // up button attaches to that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rankingModel = (RankHistoryModel.DataBean.RanksBean) bundle.getSerializable("data");
            if (rankingModel != null) {
                mDate.setText(rankingModel.getRankDate());
                // The numeric id is turned into text by concatenation, so an id of 42 is sent as
                // "42".
                getTopRankers(rankingModel.getId()+"");
            }
        }
        layoutManager = new LinearLayoutManager(this);
        mToppersRecyclerView.setLayoutManager(layoutManager);
        // The chart is built whether or not any extras arrived, so it always shows its fixed
        // points.
        prepareWalkChart(mRankChart);
    }

    private void initView(){
        mToppersRecyclerView = findViewById(R.id.toppersRecyclerview);
        mNoDataTv = findViewById(R.id.no_data_tv);
        mDate = findViewById(R.id.date);
        mRankChart = findViewById(R.id.rankChart);
    }

    /**
     * The callback leaves the screen in one of two states: the list visible with the no-data text
     * hidden, or the reverse.
     */
    private void getTopRankers(String groupId){
        CoveLeaderboardApi.getTopRank(groupId, new CoveApiListener<TopRankModel,CoveApiErrorModel>() {
            @Override
            public void onSuccess(TopRankModel topRankModel) {
                // A response with no data object or an empty top rank list shows the no-data text.
                if (topRankModel != null && topRankModel.getData() != null && topRankModel.getData().getTopRanks() != null && topRankModel.getData().getTopRanks().size() > 0) {
                    mToppersRecyclerView.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                    topRankersAdapter = new TopRankersAdapter(RankingHistoryDetailsActivity.this);
                    topRankersAdapter.setData(topRankModel.getData().getTopRanks());
                    mToppersRecyclerView.setAdapter(topRankersAdapter);
                } else {
                    mToppersRecyclerView.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {
                // Adding the message to an empty string always gives makeText a String; a null
                // message shows as the text "null".
                Toast.makeText(RankingHistoryDetailsActivity.this, ""+coveApiErrorModel.getMsg(), Toast.LENGTH_SHORT).show();
                mToppersRecyclerView.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void prepareWalkChart(final LineChart chart){

        // On X-axis there will be the day and on Y-axis the amount of walk done on that day

        WalkDataChartModel day1 = new WalkDataChartModel(0, 1800);
        WalkDataChartModel day2 = new WalkDataChartModel(1, 500);
        WalkDataChartModel day3 = new WalkDataChartModel(2, 0);

        ArrayList<WalkDataChartModel> walkDataList = new ArrayList<>();
        walkDataList.add(day1);
        walkDataList.add(day2);
        walkDataList.add(day3);


        // Fill the entries that make up the data line in the graph
        List<Entry> walkData = new ArrayList<>();

        // Each model supplies the x day index and the y walk amount, so day2 becomes Entry(1,
        // 500).
        for (int i = 0; i < walkDataList.size(); i++) {
            walkData.add(new Entry(walkDataList.get(i).getXAxisDayData(), walkDataList.get(i).getYAxisWalkData()));
        }

        // The empty label is never shown because the legend is disabled further down.
        LineDataSet linedataset = new LineDataSet(walkData, "");

        linedataset.setCircleColor(ContextCompat.getColor(this, R.color.gray_line_color));
        linedataset.setCircleRadius(4.5f);
        linedataset.setCircleHoleRadius(3f);
        linedataset.setColor(ContextCompat.getColor(this, R.color.gray_line_color));
        linedataset.setLineWidth(2f);
        linedataset.setDrawFilled(false);
        linedataset.setHighLightColor(ContextCompat.getColor(this, R.color.gray_line_color));
        linedataset.setDrawHorizontalHighlightIndicator(false);
        linedataset.setHighlightEnabled(true);
        linedataset.setDrawHighlightIndicators(false);
        linedataset.setDrawValues(true);

        final LineData lineData = new LineData(linedataset);
        chart.setData(lineData);

        // The formatter maps an axis value to a label by truncating it to an int index, so values
        // must fall within 0 to 13. Value 0 gives "29", and value 2 gives "31".
        final String[] quarters = new String[]{"29","30","31","1","2","3","4","5","6","7","8","9","10","11"};
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return quarters[(int) value];
            }

        };

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setValueFormatter(formatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1);
        // Axis labels are switched off, so the formatter set above produces no visible text on
        // this axis.
        xAxis.setDrawLabels(false);
        // The axis starts at the first day, 0. Spacing of 0.30 is added past the largest x, which
        // is 2, so the last point is not on the right edge.
        xAxis.setAxisMinimum(0f);
        xAxis.setSpaceMax(0.30f);
        final YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setXOffset(10f);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setDrawAxisLine(false);
        // With the minimum fixed at zero, day3's value of 0 sits on the bottom of the plot.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setStartAtZero(true);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis carries values.
        rightAxis.setEnabled(false);

        chart.setBorderColor(ContextCompat.getColor(this, R.color.gray_line_color));
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                float x = h.getX();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

        // The visible span is limited to at most 3 x-units, which covers the 0 to 2 spread of the
        // three points.
        chart.setVisibleXRange(0f, 3f);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Redraws the chart so the data and settings applied above take effect.
        chart.invalidate();

    }
}
