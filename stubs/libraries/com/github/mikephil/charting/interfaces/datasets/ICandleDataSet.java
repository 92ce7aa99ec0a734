/*
 * Stand-in for MPAndroidChart 3.0.x's ICandleDataSet, which is not served.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * Declares fewer getters than the library's interface, e.g. no getBarSpace.
 */
public interface ICandleDataSet extends IDataSet<CandleEntry> {

    int getShadowColor();

    float getShadowWidth();

    int getIncreasingColor();

    Paint.Style getIncreasingPaintStyle();

    int getDecreasingColor();

    int getNeutralColor();

    float getHighlightLineWidth();
}
