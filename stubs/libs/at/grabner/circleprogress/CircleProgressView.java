// Stand-in for CircleProgressView: a ring filled by value/max with the value in the middle.
package at.grabner.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a gray ring and an arc in the theme's accent color (blue if unset) that starts at the top
 * and sweeps clockwise by value over max, clamped to 0..1 and empty when max is not positive; the
 * rounded value is drawn in the center, and each setter stores its value and redraws.
 */
public class CircleProgressView extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100f;
    private float value;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        barPaint.setColor(a.getColor(0, Color.BLUE));
        a.recycle();
        rimPaint.setColor(Color.LTGRAY);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float stroke = size / 10f;
        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(oval, rimPaint);
        float fraction = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        canvas.drawArc(oval, -90f, 360f * fraction, false, barPaint);
        textPaint.setTextSize(size / 4f);
        canvas.drawText(String.valueOf(Math.round(value)), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
