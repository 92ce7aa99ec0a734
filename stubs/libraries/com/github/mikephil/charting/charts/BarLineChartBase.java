/*
 * Stand-in for MPAndroidChart 3.0.x's BarLineChartBase, which is not served: a chart with an x axis
 * and a left and a right y axis. It draws the grid background, grid lines, axis lines and labels,
 * the data (each chart kind in drawData), the selected value's highlight, value labels, borders,
 * legend and description. When only part of the x range is in view (setVisibleXRangeMaximum,
 * moveViewToX), dragging scrolls it; pinching and double taps zoom when scaling is on.
 */
package com.github.mikephil.charting.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean autoScaleMinMax;

    /** The x window in view: its left edge and width (a width of 0 means everything). */
    private float viewLeft = -Float.MAX_VALUE;
    private float visibleRangeMax = Float.MAX_VALUE;
    private float visibleRangeMin;
    private float zoomWidth = Float.MAX_VALUE;

    /** Worked out on each draw. */
    protected final RectF content = new RectF();
    protected float fullMin;
    protected float fullMax;
    protected float lowX;
    protected float highX;

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mXAxis.setDrawGridLines(true);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (content.width() <= 0 || highX - lowX >= fullMax - fullMin) {
                    return false;
                }
                viewLeft = lowX + dx / content.width() * (highX - lowX);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoom || !scaleEnabled || content.width() <= 0) {
                    return false;
                }
                float centre = xValueAt(e.getX());
                // A double tap halves the visible x width around the tapped value, with no y zoom,
                // where MPAndroidChart zooms both axes by its own fixed factor.
                zoomWidth = Math.max(visibleRangeMin, (highX - lowX) / 2f);
                viewLeft = centre - zoomWidth / 2f;
                invalidate();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled || content.width() <= 0) {
                    return false;
                }
                float centre = xValueAt(detector.getFocusX());
                // Only the x window is zoomed here, and the y scale never changes with a pinch,
                // unlike MPAndroidChart, which can also scale the y axis.
                zoomWidth = Math.max(visibleRangeMin, (highX - lowX) / detector.getScaleFactor());
                viewLeft = centre - zoomWidth / 2f;
                invalidate();
                return true;
            }
        });
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleRangeMax = range;
        invalidate();
    }

    /** The x window can be zoomed between these two widths. */
    public void setVisibleXRange(float minRange, float maxRange) {
        visibleRangeMin = minRange;
        visibleRangeMax = maxRange;
        invalidate();
    }

    /** Scrolls so that the left edge of the view is at this x value. */
    public void moveViewToX(float xValue) {
        viewLeft = xValue;
        invalidate();
    }

    public void setPinchZoom(boolean enabled) {
        // The flag is stored but never read in this stub, so pinching behaves the same whichever
        // way it is set; in MPAndroidChart, turning it on makes a pinch scale the x and y axes
        // together.
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMax;
    }

    /** When on, the y axes fit the values in view rather than all values. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
        invalidate();
    }

    /** The x range the data takes, before the axis adds its space. */
    protected float dataXMin() {
        return mData.getXMin();
    }

    protected float dataXMax() {
        return mData.getXMax();
    }

    /** Works out the x window in view and the y axes' ranges. */
    private void calculateRanges() {
        mXAxis.calculate(dataXMin(), dataXMax());
        fullMin = mXAxis.mAxisMinimum;
        fullMax = mXAxis.mAxisMaximum;
        float full = fullMax - fullMin;
        float width = Math.min(full, Math.min(visibleRangeMax, zoomWidth));
        width = Math.max(width, Math.min(full, visibleRangeMin));
        if (width <= 0) width = full;
        lowX = Math.max(fullMin, Math.min(viewLeft, fullMax - width));
        highX = lowX + width;

        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        if (autoScaleMinMax) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() >= lowX && e.getX() <= highX) {
                        yMin = Math.min(yMin, e.getY());
                        yMax = Math.max(yMax, e.getY());
                    }
                }
            }
        }
        if (yMin > yMax) {
            yMin = mData.getYMin();
            yMax = mData.getYMax();
        }
        // In this stub both y axes get one shared range, worked out from every data set, whereas
        // MPAndroidChart gives each axis the range of only the data sets that depend on it.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    private void calculateContent() {
        float pad = dp(8);
        textPaint.setTextSize(dp(10));
        float labelHeight = textPaint.getFontSpacing();
        float left = pad, right = pad, top = pad, bottom = pad;
        if (showsLabels(mAxisLeft) && mAxisLeft.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += widestLabel(mAxisLeft) + dp(mAxisLeft.getXOffset());
        }
        if (showsLabels(mAxisRight) && mAxisRight.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += widestLabel(mAxisRight) + dp(mAxisRight.getXOffset());
        }
        if (showsLabels(mXAxis)) {
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += labelHeight + dp(mXAxis.getYOffset());
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += labelHeight + dp(mXAxis.getYOffset());
        }
        if (legendShown()) {
            bottom += labelHeight + pad;
        }
        content.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
        mViewPortHandler.getContentRect().set(content);
    }

    private static boolean showsLabels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(YAxis axis) {
        float widest = 0;
        for (float v : axis.labelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest;
    }

    private boolean legendShown() {
        if (!mLegend.isEnabled()) return false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    protected float px(float x) {
        return content.left + (x - lowX) / (highX - lowX) * content.width();
    }

    protected float py(float y) {
        // Every value is placed with the left axis in this stub, so a data set tied to the right
        // axis, or a right axis with its own inversion or limits, is not drawn against that axis
        // as it would be in MPAndroidChart.
        YAxis axis = mAxisLeft;
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        float share = range == 0 ? 0 : (y * mPhaseY - axis.mAxisMinimum) / range;
        return axis.isInverted() ? content.top + share * content.height() : content.bottom - share * content.height();
    }

    protected float xValueAt(float screenX) {
        return lowX + (screenX - content.left) / content.width() * (highX - lowX);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateRanges();
        calculateContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        if (mHighlighted != null) {
            drawHighlight(canvas, mHighlighted);
        }
        canvas.restore();
        drawValueLabels(canvas);
        drawAxes(canvas);
        if (mMarker != null && mHighlighted != null) {
            mMarker.draw(canvas, px(mHighlighted.getX()), py(mHighlighted.getY()));
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        if (legendShown()) {
            drawLegend(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            paint.setColor(mXAxis.getGridColor());
            for (float v : mXAxis.labelValues(lowX, highX)) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        // Grid lines come only from the x axis and the left axis here; in MPAndroidChart an
        // enabled right axis also draws its own grid lines.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(mAxisLeft.getGridColor());
            for (float v : mAxisLeft.labelValues(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum)) {
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled()
                && mAxisLeft.mAxisMinimum <= 0 && mAxisLeft.mAxisMaximum >= 0) {
            // The zero line is always gray and 1 dp wide in this stub, ignoring the axis's zero
            // line colour and width settings that MPAndroidChart applies.
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
    }

    private void drawAxes(Canvas canvas) {
        textPaint.setTextSize(dp(10));
        if (mXAxis.isEnabled()) {
            XAxis.XAxisPosition p = mXAxis.getPosition();
            boolean bottom = p != XAxis.XAxisPosition.TOP && p != XAxis.XAxisPosition.TOP_INSIDE;
            boolean top = p != XAxis.XAxisPosition.BOTTOM && p != XAxis.XAxisPosition.BOTTOM_INSIDE;
            axisLine(canvas, mXAxis, content.left, content.bottom, content.right, content.bottom, bottom);
            axisLine(canvas, mXAxis, content.left, content.top, content.right, content.top, top);
            if (mXAxis.isDrawLabelsEnabled()) {
                textPaint.setColor(mXAxis.getTextColor());
                textPaint.setTextAlign(Paint.Align.CENTER);
                float gap = dp(mXAxis.getYOffset());
                for (float v : mXAxis.labelValues(lowX, highX)) {
                    String label = mXAxis.getFormattedLabel(v);
                    if (bottom) canvas.drawText(label, px(v), p == XAxis.XAxisPosition.BOTTOM_INSIDE
                            ? content.bottom - gap : content.bottom + gap - textPaint.ascent(), textPaint);
                    if (top) canvas.drawText(label, px(v), p == XAxis.XAxisPosition.TOP_INSIDE
                            ? content.top + gap - textPaint.ascent() : content.top - gap, textPaint);
                }
            }
        }
        drawYAxis(canvas, mAxisLeft, content.left, true);
        drawYAxis(canvas, mAxisRight, content.right, false);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        axisLine(canvas, axis, x, content.top, x, content.bottom, true);
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = dp(axis.getXOffset());
        textPaint.setColor(axis.getTextColor());
        boolean labelsBeforeLine = left == outside;
        textPaint.setTextAlign(labelsBeforeLine ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = labelsBeforeLine ? x - gap : x + gap;
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        for (float v : axis.labelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            float share = range == 0 ? 0 : (v - axis.mAxisMinimum) / range;
            float y = axis.isInverted() ? content.top + share * content.height() : content.bottom - share * content.height();
            canvas.drawText(axis.getFormattedLabel(v), labelX, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    private void axisLine(Canvas canvas, com.github.mikephil.charting.components.AxisBase axis,
                          float x1, float y1, float x2, float y2, boolean shown) {
        if (shown && axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    /** Each value's text above it, while few enough values are in view to be read. */
    private void drawValueLabels(Canvas canvas) {
        int inView = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x >= lowX && x <= highX) inView++;
            }
        }
        if (inView >= mMaxVisibleCount) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        DecimalFormat plain = new DecimalFormat("###,###,##0.#");
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSets().get(s);
            if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0) continue;
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < lowX || e.getX() > highX) continue;
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler) : plain.format(e.getY());
                canvas.drawText(text, px(e.getX()), py(e.getY()) - dp(5), textPaint);
            }
        }
    }

    /**
     * The legend always runs left to right along the bottom edge, from the content's left side;
     * the legend's position and alignment settings, which MPAndroidChart honours, are not read
     * here.
     */
    private void drawLegend(Canvas canvas) {
        textPaint.setTextSize(dp(mLegend.getTextSize()));
        textPaint.setColor(mLegend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = content.left;
        float y = getHeight() - dp(8);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            float form = dp(set.getFormSize());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + dp(4);
            canvas.drawText(set.getLabel(), x, y, textPaint);
            x += textPaint.measureText(set.getLabel()) + dp(12);
        }
    }

    /** A tap selects the value nearest to it on the x axis (then on the y axis), or clears. */
    private void tapAt(float x, float y) {
        if (!hasValues() || !content.contains(x, y)) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSets().get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null || (mHighlighted != null && mHighlighted.getX() == best.getX()
                && mHighlighted.getY() == best.getY() && mHighlighted.getDataSetIndex() == bestSet)) {
            select(null, null);
        } else {
            select(new Highlight(best.getX(), best.getY(), bestSet), best);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasValues()) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(highX - lowX < fullMax - fullMin);
        }
        return handled;
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** Marks the selected value. */
    protected abstract void drawHighlight(Canvas canvas, Highlight highlight);
}
