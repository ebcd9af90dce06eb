// Stand-in for ContinuousScrollableImageView: an image that scrolls endlessly in one direction.
package com.cunoraz.continuouscrollable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ContinuousScrollableImageView extends View {

    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;

    /** Scale types, numbered as android:scaleType numbers them. */
    public static final int MATRIX = 0;
    public static final int FIT_XY = 1;
    public static final int FIT_START = 2;
    public static final int FIT_CENTER = 3;
    public static final int FIT_END = 4;
    public static final int CENTER = 5;
    public static final int CENTER_CROP = 6;
    public static final int CENTER_INSIDE = 7;

    private Drawable drawable;
    private int direction = RIGHT;
    private int scaleType = FIT_CENTER;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ContinuousScrollableImageView(Context context) {
        this(context, null);
    }

    public ContinuousScrollableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> invalidate());
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public void setResourceId(int resourceId) {
        drawable = getContext().getDrawable(resourceId);
        invalidate();
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (drawable == null || w == 0 || h == 0) return;
        int dw = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w);
        int dh = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h);
        float sx;
        float sy;
        if (scaleType == FIT_XY) {
            sx = (float) w / dw;
            sy = (float) h / dh;
        } else if (scaleType == CENTER || scaleType == MATRIX) {
            sx = sy = 1f;
        } else if (scaleType == CENTER_CROP) {
            sx = sy = Math.max((float) w / dw, (float) h / dh);
        } else {
            sx = sy = Math.min((float) w / dw, (float) h / dh);
        }
        int iw = Math.round(dw * sx);
        int ih = Math.round(dh * sy);
        int left = (w - iw) / 2;
        int top = (h - ih) / 2;
        Object value = animator.getAnimatedValue();
        float fraction = value instanceof Float ? (Float) value : 0f;
        boolean horizontal = direction == LEFT || direction == RIGHT;
        int sign = direction == RIGHT || direction == DOWN ? 1 : -1;
        int extent = horizontal ? w : h;
        float offset = sign * fraction * extent;
        canvas.save();
        canvas.clipRect(0, 0, w, h);
        for (int copy = -1; copy <= 0; copy++) {
            float shift = offset + sign * copy * extent;
            drawable.setBounds(left, top, left + iw, top + ih);
            canvas.save();
            canvas.translate(horizontal ? shift : 0, horizontal ? 0 : shift);
            drawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }
}
