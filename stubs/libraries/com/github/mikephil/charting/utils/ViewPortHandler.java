/*
 * Stand-in for MPAndroidChart 3.0.x's ViewPortHandler, which is not served: the part of a chart
 * where the data is drawn (the content rectangle, inside the axis labels). Value formatters are
 * handed it.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
