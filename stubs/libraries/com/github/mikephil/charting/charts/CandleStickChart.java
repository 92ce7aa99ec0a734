/*
 * Stand-in for MPAndroidChart 3.0.x's CandleStickChart, which is not served: each entry is a candle,
 * a shadow line from its low to its high and a body from open to close, in the rising, falling or
 * neutral colour; the selected candle gets highlight lines across it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

public class CandleStickChart extends BarLineChartBase<CandleData> {

    /** A body takes this share of one x unit. */
    private static final float BODY_WIDTH = 0.8f;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float dataXMin() {
        return mData.getXMin() - 0.5f;
    }

    @Override
    protected float dataXMax() {
        return mData.getXMax() + 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ICandleDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getShadowWidth()));
                paint.setColor(set.getShadowColor());
                canvas.drawLine(x, py(e.getHigh()), x, py(e.getLow()), paint);

                // The body width is fixed at 0.8 of an x unit, where MPAndroidChart derives it
                // from the data set's bar space, so changing the bar space has no effect here.
                float left = px(e.getX() - BODY_WIDTH / 2f);
                float right = px(e.getX() + BODY_WIDTH / 2f);
                float open = py(e.getOpen());
                float close = py(e.getClose());
                paint.setStrokeWidth(dp(1));
                if (e.getClose() > e.getOpen()) {
                    paint.setColor(set.getIncreasingColor());
                    paint.setStyle(set.getIncreasingPaintStyle());
                    canvas.drawRect(left, Math.min(open, close), right, Math.max(open, close), paint);
                } else if (e.getClose() < e.getOpen()) {
                    paint.setColor(set.getDecreasingColor());
                    // Falling bodies are always filled in this stub, where MPAndroidChart uses the
                    // data set's decreasing paint style.
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(left, Math.min(open, close), right, Math.max(open, close), paint);
                } else {
                    paint.setColor(set.getNeutralColor());
                    canvas.drawLine(left, open, right, open, paint);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        ICandleDataSet set = mData.getDataSets().get(highlight.getDataSetIndex());
        if (set.getHighlightLineWidth() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        float x = px(highlight.getX());
        float y = py(highlight.getY());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
    }
}
