/*
 * Stand-in for MPAndroidChart 3.0.x's BarChart, which is not served: each entry is a bar from 0 to
 * its value, barWidth x units wide and centred on its x; the selected bar is overlaid with the
 * highlight colour. With fit bars on, the x range leaves room for the outer half bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float dataXMin() {
        return fitBars ? mData.getXMin() - mData.getBarWidth() / 2f : mData.getXMin();
    }

    @Override
    protected float dataXMax() {
        return fitBars ? mData.getXMax() + mData.getBarWidth() / 2f : mData.getXMax();
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                paint.setColor(set.getColor(i));
                drawBar(canvas, set.getEntryForIndex(i));
            }
        }
    }

    private void drawBar(Canvas canvas, BarEntry e) {
        float half = mData.getBarWidth() / 2f;
        canvas.drawRect(px(e.getX() - half), Math.min(py(e.getY()), py(0)), px(e.getX() + half),
                Math.max(py(e.getY()), py(0)), paint);
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        IBarDataSet set = mData.getDataSets().get(highlight.getDataSetIndex());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getHighLightColor());
        paint.setAlpha(120);
        drawBar(canvas, new BarEntry(highlight.getX(), highlight.getY()));
    }
}
