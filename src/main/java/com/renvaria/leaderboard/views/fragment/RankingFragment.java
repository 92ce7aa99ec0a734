/*
 * Shows the user's leaderboard standing for a rank type and location filter. It requests the rank
 * history, fills the rank, steps, total-users and location text from the first entry, then loads
 * the top rankers for that entry's id and draws the history as a line chart. The first load asks
 * for day ranks by locality, and each FilterEvent from the event bus reloads with the event's
 * types. Tapping a chart point fills the same header views and reloads top rankers for that day.
 * The bus is joined only between onStart and onStop, and each API callback returns early once
 * getActivity() is null, so late responses never touch a detached fragment.
 */
package com.renvaria.leaderboard.views.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvaria.android.runtracking.EventBusManager;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.FilterType;
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.coveaccess.leaderboard.model.RankType;
import com.renvaria.coveaccess.leaderboard.model.TopRankModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.model.FilterEvent;
import com.renvaria.leaderboard.model.MyMarkerView;
import com.renvaria.leaderboard.model.WalkDataChartModel;
import com.renvaria.leaderboard.utils.LeaderboardUtils;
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
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingFragment extends Fragment {
    public static final String TAG = "RankingFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    RecyclerView mToppersRecyclerView;
    TopRankersAdapter topRankersAdapter;
    RecyclerView.LayoutManager layoutManager;
    LineChart mRankChart;
    /**
     * Header views are written both by a history load and by chart taps, so they always show the
     * last of those two to run.
     */
    TextView mMyRank, mMySteps, mMyName, mLocation,mTotalUsers, mNoDataTv;

    LinearLayout mLocLayout;

    public RankingFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RankingFragment.
     */
    public static RankingFragment newInstance(String param1, String param2) {
        // Values go through the arguments bundle rather than fields, so onCreate can read them
        // again when the system recreates the fragment with the empty constructor.
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        mToppersRecyclerView = (RecyclerView) view.findViewById(R.id.toppersRecyclerview);
        mNoDataTv = (TextView) view.findViewById(R.id.no_data_tv);
        mRankChart = (LineChart) view.findViewById(R.id.rankChart);
        mMyRank = (TextView) view.findViewById(R.id.myRank);
        mMySteps = (TextView) view.findViewById(R.id.mySteps);
        mMyName = (TextView) view.findViewById(R.id.myName);
        mLocation = (TextView) view.findViewById(R.id.location);
        mLocLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        mTotalUsers = (TextView) view.findViewById(R.id.totalUsers);
        // The layout manager is set here, before any adapter, so that when getTopRankers later
        // attaches an adapter the list can lay out.
        layoutManager = new LinearLayoutManager(getActivity());
        mToppersRecyclerView.setLayoutManager(layoutManager);
        // The first load always uses day ranks filtered by locality, and no FilterEvent is needed
        // for it.
        getDailyRankingHistory(RankType.DAY, FilterType.LOCALITY);
        return view;

    }

    @Override
    public void onStart() {
        // Registration in onStart and removal in onStop come in matching pairs, so FilterEvents
        // reach this fragment only while it is started.
        EventBusManager.getInstance().getEventBus().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBusManager.getInstance().getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Reloads the history for the chosen rank and filter types. The location row is shown only for
     * DAY rankings, though the location text itself is still updated by the load.
     */
    @Subscribe
    public void updateFilteredData(FilterEvent filterEvent) {
        getDailyRankingHistory(filterEvent.getRankType(), filterEvent.getFilterType());
        if (filterEvent.getRankType() == RankType.DAY) {
            mLocLayout.setVisibility(View.VISIBLE);
        } else {
            mLocLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each successful call builds a new adapter with the returned list. A null or empty list shows
     * the no-data text in place of the list.
     */
    private void getTopRankers(String rankerId) {

        CoveLeaderboardApi.getTopRank(rankerId, new CoveApiListener<TopRankModel, CoveApiErrorModel>() {
            @Override
            public void onSuccess(TopRankModel rankModel) {
                // With a null model nothing changes, so whatever list was shown before stays
                // visible.
                if (rankModel != null && getActivity() != null) {
                    if(rankModel.getData() != null && rankModel.getData().getTopRanks() != null && rankModel.getData().getTopRanks().size() > 0) {
                        mToppersRecyclerView.setVisibility(View.VISIBLE);
                        mNoDataTv.setVisibility(View.GONE);
                        topRankersAdapter = new TopRankersAdapter(getActivity());
                        topRankersAdapter.setData(rankModel.getData().getTopRanks());
                        mToppersRecyclerView.setAdapter(topRankersAdapter);
                    }else{

                        mToppersRecyclerView.setVisibility(View.GONE);
                        mNoDataTv.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {
                if (getActivity() == null) {
                    return;
                }

                // Appending an empty string turns a null message into the text "null" rather than
                // passing null to the toast.
                Toast.makeText(getActivity(), coveApiErrorModel.getMsg() + "", Toast.LENGTH_SHORT).show();
                mToppersRecyclerView.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Calls made one after another are not cancelled, so each response that arrives writes the
     * views in turn.
     */
    private void getDailyRankingHistory(RankType rankType, FilterType filterType) {
        CoveLeaderboardApi.getRankHistory(rankType, filterType, new CoveApiListener<RankHistoryModel, CoveApiErrorModel>() {

            @Override
            public void onSuccess(RankHistoryModel rankHistoryModel) {
                if (getActivity() == null) {
                    return;
                }

                if (rankHistoryModel != null) {
                    // Only the first entry of the list fills the header, and it also supplies the
                    // id used for top rankers.
                    if (rankHistoryModel.getData().getRanks() != null && rankHistoryModel.getData().getRanks().size() > 0) {

                        //show rank
                        if(rankHistoryModel.getData().getRanks().get(0).getRank() >= 1000){
                            // Ranks of 1000 or more are shown in thousands with one decimal, for
                            // example 12345 becomes 12.345 and then "12.3K". The format uses the
                            // default locale, so the decimal mark can differ.
                            double rank = rankHistoryModel.getData().getRanks().get(0).getRank();
                            rank = rank / 1000;
                            mMyRank.setText(String.format("%.1f", rank)+"K");
                        }else {
                            mMyRank.setText(String.valueOf(rankHistoryModel.getData().getRanks().get(0).getRank()));
                        }

                        mMySteps.setText(String.valueOf(rankHistoryModel.getData().getRanks().get(0).getSteps() + " steps"));

                        // Total users use integer division, so 12345 becomes "/12K" with the
                        // remainder dropped, while the rank above keeps a decimal.
                        if (rankHistoryModel.getData().getRanks().get(0).getTotalUsers() >= 1000) {
                            int rank = rankHistoryModel.getData().getRanks().get(0).getRank();
                            mTotalUsers.setText("/" + String.valueOf((rankHistoryModel.getData().getRanks().get(0).getTotalUsers() / 1000)) + "K");

                        } else {
                            mTotalUsers.setText("/" + String.valueOf(rankHistoryModel.getData().getRanks().get(0).getTotalUsers()));
                        }

                        //update location
                        if (rankHistoryModel.getData().getRanks().get(0).getUserLocation() != null) {
                            // When the entry has no location, the location text keeps whatever it
                            // showed before.
                            updateLocation(filterType, rankHistoryModel.getData().getRanks().get(0).getUserLocation());
                        }

                        //get top rankers
                        getTopRankers(String.valueOf(rankHistoryModel.getData().getRanks().get(0).getId()));

                        //prepare walk chart
                        prepareWalkChart(mRankChart, rankHistoryModel.getData().getRanks(), filterType);

                    }else{

                        // getActivity() is checked at the start of onSuccess, so the fragment
                        // is attached when this toast is shown.
                        Toast.makeText(getActivity(), "No data available ", Toast.LENGTH_SHORT).show();

                    }
                }

            }

            // The header, chart and list are all cleared, but the location text is left unchanged.
            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), coveApiErrorModel.getMsg() + "", Toast.LENGTH_SHORT).show();
                mMyRank.setText("");
                mMySteps.setText("");
                mTotalUsers.setText("");
                mRankChart.clear();
                mToppersRecyclerView.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Picks the location field that matches the filter: locality, city, administrative area or
     * country. A filter value outside these cases leaves the text unchanged.
     */
    private void updateLocation(FilterType filterType, RankHistoryModel.DataBean.RanksBean.UserLocationBean userLocation) {
        switch (filterType) {
            case LOCALITY:
                mLocation.setText(userLocation.getLocality());
                break;
            case CITY:
                mLocation.setText(userLocation.getCity());
                break;

            case STATE:
                mLocation.setText(userLocation.getAdministrativeArea());
                break;

            case COUNTRY:
                mLocation.setText(userLocation.getCountry());
                break;
        }

    }

    /**
     * Collections.reverse reorders the caller's list in place. The caller reads index 0 for the
     * header before calling this method, and after the call that same entry sits at the last
     * index.
     */
    private void prepareWalkChart(LineChart lineChart, List<RankHistoryModel.DataBean.RanksBean> ranksBeanList, FilterType filterType) {


        // the chart is drawn from the list in reversed order
        Collections.reverse(ranksBeanList);

        // Each point's x value is its index in the reversed list, and its y value is the rank.
        // Seven entries, for example, give x values 0 to 6, which the formatter and the tap
        // handler map back to list indexes.
        ArrayList<WalkDataChartModel> walkDataChartModelList = new ArrayList<>();
        // populate walkDataChartModel
        for (int i = 0; i < ranksBeanList.size(); i++) {
            WalkDataChartModel walkData = new WalkDataChartModel(i, ranksBeanList.get(i).getRank());
            walkDataChartModelList.add(walkData);
        }


        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < walkDataChartModelList.size(); i++) {
            WalkDataChartModel data = walkDataChartModelList.get(i);
            int xAxis = data.getXAxisDayData();
            int yAxis = data.getYAxisWalkData();
            // Entry holds floats, so the int x and y are widened.
            Entry entry = new Entry(xAxis, yAxis);
            entries.add(entry);

        }

        if (Build.VERSION.SDK_INT < 21) {
            lineChart.setHardwareAccelerationEnabled(false);
        }

        // // create a dataset and give it a type
        LineDataSet dataset = new LineDataSet(entries, "");

        dataset.setCircleColor(getResources().getColor(R.color.leader_board_color));
        dataset.setCircleRadius(4.5f);
        dataset.setCircleHoleRadius(3f);
        // The calls below are applied in order, so a later setting of the same property wins over
        // an earlier one.
        dataset.setColor(getResources().getColor(R.color.leader_board_color));

        dataset.setLineWidth(1f); // set line width for graph
        dataset.setDrawFilled(true);


        dataset.setValueTextColor(getResources().getColor(R.color.leader_board_color));
        dataset.setHighLightColor(getResources().getColor(R.color.leader_board_color));
        dataset.setDrawHorizontalHighlightIndicator(false);

        // remove  cross intersection line  mark
        dataset.setHighlightEnabled(true);
        dataset.setDrawHighlightIndicators(false);

        // disable value text
        dataset.setDrawValues(false);

        // These two calls override the earlier highlight-indicator calls, so both the horizontal
        // and vertical highlight lines are drawn when a point is selected.
        dataset.setDrawHorizontalHighlightIndicator(true);
        dataset.setDrawVerticalHighlightIndicator(true);

        // This turns off the fill that was enabled a few lines above.
        dataset.setDrawFilled(false); //hide shadow


        // // create a data object with the data sets
        LineData data = new LineData(dataset);

        // set data  chart;
        lineChart.setData(data);

        // set no data text color
        lineChart.setNoDataTextColor(getResources().getColor(R.color.leader_board_color));

        // set data color

        data.setValueTextColor(getResources().getColor(R.color.leader_board_color));

        // Creating a custom formatter
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String xAxisLabel = "";

                // With granularity 1 the labels fall on whole indexes. A value past the last index
                // gets an empty label rather than a lookup outside the list.
                if (value < ranksBeanList.size()) {
                    xAxisLabel = LeaderboardUtils.formattedRankGraphDate(ranksBeanList.get((int) value).getRankDate());
                }

                return xAxisLabel;
            }
        };

        // Implementation of X axis label
        XAxis xAxis = lineChart.getXAxis();

        // Asks for one label per entry, and the granularity keeps two labels from landing on the
        // same index.
        xAxis.setLabelCount(ranksBeanList.size());

        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setAxisLineWidth(1f);
        // Adds a little room after the last point so its marker is not cut off at the right edge.
        xAxis.setSpaceMax(.3f);
        xAxis

                .setTextColor(getResources().getColor(R.color.leader_board_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.leader_board_color));


        //		 y axis styling
        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setXOffset(10f);
        yAxis.setAxisLineWidth(1f);
        yAxis.setDrawAxisLine(false);

        // The right axis is disabled further down, so the visible y labels come from the left axis
        // styled there.
        yAxis.setAxisMinimum(0f);
        yAxis.setStartAtZero(true);
        yAxis.setTextColor(getResources().getColor(R.color.leader_board_color));
        yAxis.setAxisLineColor(getResources().getColor(R.color.leader_board_color));

        yAxis.setTextColor(getResources().getColor(R.color.leader_board_color));

        // remove left axis grid line
        lineChart.getAxisLeft().setDrawGridLines(false);
        // remove bottom axis grid line
        lineChart.getXAxis().setDrawGridLines(false);

        //update line color bottom and left
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.leader_board_color));
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.leader_board_color));
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.leader_board_color));
        // With only the left axis enabled, the right-axis settings above do not show on screen.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setBorderColor(getResources().getColor(R.color.leader_board_color));
        lineChart.getDescription().setEnabled(false);
        //hide legend
        lineChart.getLegend().setEnabled(false);

        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The highlight's x is the list index given to the entry, so point i reads
                // ranksBeanList.get(i) from the reversed list. This listener keeps the list and
                // filter from its own load until a later load sets a new listener.
                int clickedPosition = (int) h.getX();


                //show rank
                if(ranksBeanList.get(clickedPosition).getRank() >= 1000){
                    double rank = ranksBeanList.get(clickedPosition).getRank();
                    // Same thousands formatting as the header. For example, 2500 shows as "2.5K".
                    mMyRank.setText(String.format("%.1f", rank / 1000)+"K");
                }else {
                    mMyRank.setText(String.valueOf(ranksBeanList.get(clickedPosition).getRank()));
                }
                Log.d(TAG,"steps " +String.valueOf(ranksBeanList.get(clickedPosition).getSteps()));

                //show steps
                mMySteps.setText(String.valueOf(ranksBeanList.get(clickedPosition).getSteps()  + " steps"));

                if (ranksBeanList.get(clickedPosition).getTotalUsers() >= 1000) {
                    // Integer division again, so 1999 shows as "/1K".
                    mTotalUsers.setText("/" + String.valueOf(ranksBeanList.get(clickedPosition).getTotalUsers() / 1000) + "K");
                } else {
                    mTotalUsers.setText("/" + String.valueOf(ranksBeanList.get(clickedPosition).getTotalUsers()));
                }

                //update location
                if (ranksBeanList.get(clickedPosition).getUserLocation() != null) {
                    // Shows the field matching the filter type that produced the data.
                    updateLocation(filterType, ranksBeanList.get(clickedPosition).getUserLocation());
                }

                //get top rankers
                getTopRankers(String.valueOf(ranksBeanList.get(clickedPosition).getId()));

            }

            @Override
            public void onNothingSelected() {

            }
        });

        //add marker View
        MyMarkerView markerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        // The marker needs its chart reference to place itself beside the selected point.
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);

        // disable pinch - zoom x axis
        lineChart.setVisibleXRange(0, 6);
        // The visible range set just above limits the window to 6 x units, so at most seven
        // consecutive entries show at once. Pinch zoom is off, but double-tap zoom stays on.
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(true);
        // Redraws the chart with the new data and settings.
        lineChart.invalidate();
        // After a 500 ms delay the view scrolls so the last index is in view. That index holds the
        // entry the header shows, which was first before the list was reversed.
        lineChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineChart.moveViewToX(ranksBeanList.size() - 1); // This will refresh the view

            }
        }, 500);
    }
}
