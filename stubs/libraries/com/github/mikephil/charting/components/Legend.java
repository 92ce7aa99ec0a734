/*
 * Stand-in for MPAndroidChart 3.0.x's Legend, which is not served: the row under a chart that shows
 * each labelled data set's colour and label.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
