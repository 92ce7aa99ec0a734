/*
 * Stand-in for MPAndroidChart 3.0.x's BarEntry, which is not served: one bar's height at a place on
 * the x axis.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
