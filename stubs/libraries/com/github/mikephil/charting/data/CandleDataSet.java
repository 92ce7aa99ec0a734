/*
 * Stand-in for MPAndroidChart 3.0.x's CandleDataSet, which is not served: entries drawn as candles.
 * A colour left unset is the data set's colour; a rising candle's body is drawn with its own paint
 * style (outlined unless set), a falling one filled.
 */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private Integer shadowColor;
    private float shadowWidth = 3f;
    private Integer increasingColor;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Integer decreasingColor;
    private Integer neutralColor;
    private float highlightLineWidth = 0.5f;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected float lowOf(CandleEntry e) {
        // Open and close also count toward the y range here, while the library takes each candle's
        // range from its shadow's low and high alone.
        return Math.min(Math.min(e.getLow(), e.getHigh()), Math.min(e.getOpen(), e.getClose()));
    }

    @Override
    protected float highOf(CandleEntry e) {
        return Math.max(Math.max(e.getLow(), e.getHigh()), Math.max(e.getOpen(), e.getClose()));
    }

    @Override
    public int getShadowColor() {
        return shadowColor == null ? getColor() : shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    @Override
    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float width) {
        shadowWidth = width;
    }

    @Override
    public int getIncreasingColor() {
        return increasingColor == null ? getColor() : increasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    @Override
    public int getDecreasingColor() {
        return decreasingColor == null ? getColor() : decreasingColor;
    }

    @Override
    public int getNeutralColor() {
        return neutralColor == null ? getColor() : neutralColor;
    }

    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    @Override
    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }
}
