/*
 * Shows the y value of the chart point the user selects, as a whole number, in the markerText view
 * of the given layout.
 */
package com.renvaria.leaderboard.model;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.renvaria.leaderboard.R;

/**
 * The marker over a selected point of a rank chart: the point's value (the rank).
 */
public class MyMarkerView extends MarkerView {

    private final TextView mMarkerText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mMarkerText = findViewById(R.id.markerText);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast drops any fraction, so a y of 4.0 shows as "4" and a y of 4.6 also shows as
        // "4".
        mMarkerText.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
