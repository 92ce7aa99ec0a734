/*
 * Stand-in for MPAndroidChart 3.0.x's IValueFormatter, which is not served: the text drawn next to
 * one value of a data set.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
