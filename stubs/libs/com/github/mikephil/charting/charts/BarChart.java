// Stand-in for MPAndroidChart's BarChart: draws the bars of its BarData with the axes, grid and legend it is told to show.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * No touch handling exists here, so tapping a bar highlights nothing, unlike MPAndroidChart, where
 * a tap highlights a bar by default.
 */
public class BarChart extends View {

    private BarData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float highlightX = Float.NaN;
    private int highlightDataSet = -1;
    private float phase = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    /** Kept for the callers; this chart does not zoom. */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    /**
     * The description is kept only so callers can set it, and it is never drawn, whatever its
     * state, whereas MPAndroidChart draws its text in the lower right corner.
     */
    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public BarData getData() { return data; }

    public BarData getBarData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        highlightDataSet = -1;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Marks the bar at x in the given data set (a negative index clears the mark). */
    public void highlightValue(float x, int dataSetIndex) {
        highlightX = x;
        highlightDataSet = dataSetIndex;
        invalidate();
    }

    /** Grows the bars from zero over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = sp(10);
        float left = getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? textSize * 3 : 0);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? textSize * 3 : 0);
        float top = getPaddingTop() + textSize;
        float bottom = getHeight() - getPaddingBottom()
                - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textSize * 1.5f : 0)
                - (legend.isEnabled() && data != null ? textSize * 1.5f : 0);
        if (right <= left || bottom <= top) return;
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // With no data, or with data sets that hold no entries, only an empty frame with a 0 to 1
        // scale is drawn, where MPAndroidChart shows a no-data message instead.
        if (data == null || data.getDataSetCount() == 0 || data.getYMax() < data.getYMin()) {
            drawFrame(canvas, left, top, right, bottom, 0f, 1f);
            return;
        }
        float half = data.getBarWidth() / 2f;
        float xFrom = data.getXMin() - half;
        float xTo = data.getXMax() + half;
        float yFrom = Math.min(0f, data.getYMin());
        float yTo = Math.max(0f, data.getYMax());
        if (yTo == yFrom) yTo = yFrom + 1f;
        float sx = (right - left) / (xTo - xFrom);
        float sy = (bottom - top) / (yTo - yFrom);
        float zeroY = bottom + yFrom * sy;
        drawFrame(canvas, left, top, right, bottom, yFrom, yTo);
        paint.setTextSize(sp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = left + (e.getX() - half - xFrom) * sx;
                float r = left + (e.getX() + half - xFrom) * sx;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, top, r, bottom, paint);
                }
                float barTop = zeroY - e.getY() * phase * sy;
                rect.set(l, Math.min(barTop, zeroY), r, Math.max(barTop, zeroY));
                paint.setColor(set.getColor());
                canvas.drawRect(rect, paint);
                if (s == highlightDataSet && e.getX() == highlightX) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(rect, paint);
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    float y = drawValueAboveBar ? rect.top - paint.descent() : rect.top - paint.ascent();
                    canvas.drawText(String.valueOf(e.getY()), (l + r) / 2f, y, paint);
                }
                if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(textSize);
                    canvas.drawText(String.valueOf(Math.round(e.getX())), (l + r) / 2f, bottom + textSize * 1.2f, paint);
                    paint.setTextSize(sp(data.getValueTextSize()));
                }
            }
        }
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize);
            float x = getPaddingLeft();
            float y = getHeight() - getPaddingBottom() - textSize * 0.3f;
            for (IBarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - textSize * 0.8f, x + textSize * 0.8f, y, paint);
                paint.setColor(Color.DKGRAY);
                String label = set.getLabel() != null ? set.getLabel() : "";
                canvas.drawText(label, x + textSize, y, paint);
                x += textSize * 2 + paint.measureText(label);
            }
        }
    }

    /** Grid lines, axis lines, y labels and border, as enabled. */
    private void drawFrame(Canvas canvas, float left, float top, float right, float bottom, float yFrom, float yTo) {
        paint.setStrokeWidth(1f);
        paint.setTextSize(sp(10));
        for (int step = 0; step <= 4; step++) {
            float y = bottom - (bottom - top) * step / 4f;
            String label = String.valueOf(Math.round((yFrom + (yTo - yFrom) * step / 4f) * 10f) / 10f);
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, left - 4f, y, paint);
            }
            if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, right + 4f, y, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(right, top, right, bottom, paint);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
