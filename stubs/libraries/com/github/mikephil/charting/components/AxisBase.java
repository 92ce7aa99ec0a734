/*
 * Stand-in for MPAndroidChart 3.0.x's AxisBase, which is not served: one axis of a chart. It keeps
 * how the axis line, grid lines and labels are drawn, its range (fixed by setAxisMinimum/Maximum,
 * otherwise taken from the data), and works out where its labels go and what they say.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float axisLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.rgb(0xDD, 0xDD, 0xDD);
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float spaceMax;

    /** The range in use: fixed, or worked out by calculate. */
    public float mAxisMinimum;
    public float mAxisMaximum;

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGranularity() {
        return granularity;
    }

    /** The smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    void resetAxisMinimum() {
        customAxisMin = false;
    }

    /** Room added above the largest value, in axis units. */
    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    /** Space below and above the data, as the axis kind wants it. */
    protected float spaceBelow(float range) {
        return 0f;
    }

    protected float spaceAbove(float range) {
        return spaceMax;
    }

    /** Sets the range in use from the data's smallest and largest values, unless it is fixed. */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        float min = customAxisMin ? mAxisMinimum : dataMin - spaceBelow(range);
        float max = customAxisMax ? mAxisMaximum : dataMax + spaceAbove(range);
        if (max - min == 0f) {
            if (!customAxisMax) max += 1f;
            if (!customAxisMin) min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Label values between from and to: about labelCount of them, at round steps. */
    public List<Float> labelValues(float from, float to) {
        List<Float> values = new ArrayList<>();
        double range = Math.abs(to - from);
        if (range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return values;
        }
        double interval = range / (labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double step = Math.ceil(interval / magnitude);
        interval = (step > 5 ? 10 : step > 2 ? 5 : step > 1 ? 2 : 1) * magnitude;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        if (interval <= 0) {
            return values;
        }
        double lo = Math.min(from, to);
        double hi = Math.max(from, to);
        for (double v = Math.ceil(lo / interval) * interval; v <= hi + interval * 1e-6; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.##").format(value);
    }
}
