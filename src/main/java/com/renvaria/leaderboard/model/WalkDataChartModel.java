package com.renvaria.leaderboard.model;

/**
 * One point of a leaderboard chart: the day index on the x axis and its value on the y axis.
 */
public class WalkDataChartModel {

    private final int xAxisDayData;
    private final int yAxisWalkData;

    public WalkDataChartModel(int xAxisDayData, int yAxisWalkData) {
        this.xAxisDayData = xAxisDayData;
        this.yAxisWalkData = yAxisWalkData;
    }

    public int getXAxisDayData() {
        return xAxisDayData;
    }

    public int getYAxisWalkData() {
        return yAxisWalkData;
    }
}
