// Stand-in for AndroidButtonProgress' DownloadButtonProgress: a round button showing idle, progress and finished states.
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * No click callbacks are offered here, while the real view reports taps in the idle, in-progress
 * and finished states through its own click listener interface.
 */
public class DownloadButtonProgress extends View {

    public static final int STATE_IDLE = 1;
    public static final int STATE_DETERMINATE = 2;
    public static final int STATE_INDETERMINATE = 3;
    public static final int STATE_FINISHED = 4;

    private int currState = STATE_IDLE;
    private int currentProgress;
    private int progressMargin;
    private Drawable idleIcon, cancelIcon, finishIcon;
    private int idleIconWidth, idleIconHeight, cancelIconWidth, cancelIconHeight, finishIconWidth, finishIconHeight;
    private Drawable idleBg, determinateBg, indeterminateBg, finishBg;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the theme's accent colour is read, and attrs is passed on but never read, so icons,
        // backgrounds and state set in XML have no effect, unlike the real view, which reads its
        // declared attributes.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        progressPaint.setColor(a.getColor(0, Color.BLUE));
        a.recycle();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getCurrState() {
        return currState;
    }

    public void setIdle() {
        setState(STATE_IDLE);
    }

    public void setDeterminate() {
        setState(STATE_DETERMINATE);
    }

    public void setIndeterminate() {
        setState(STATE_INDETERMINATE);
    }

    public void setFinish() {
        setState(STATE_FINISHED);
    }

    private void setState(int state) {
        currState = state;
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressMargin() {
        return progressMargin;
    }

    public void setProgressMargin(int margin) {
        progressMargin = margin;
        invalidate();
    }

    public void setIdleIcon(Drawable icon) { idleIcon = icon; invalidate(); }

    public void setIdleIconWidth(int width) { idleIconWidth = width; invalidate(); }

    public void setIdleIconHeight(int height) { idleIconHeight = height; invalidate(); }

    public void setCancelIcon(Drawable icon) { cancelIcon = icon; invalidate(); }

    public void setCancelIconWidth(int width) { cancelIconWidth = width; invalidate(); }

    public void setCancelIconHeight(int height) { cancelIconHeight = height; invalidate(); }

    public void setFinishIcon(Drawable icon) { finishIcon = icon; invalidate(); }

    public void setFinishIconWidth(int width) { finishIconWidth = width; invalidate(); }

    public void setFinishIconHeight(int height) { finishIconHeight = height; invalidate(); }

    public void setIdleBgDrawable(Drawable drawable) { idleBg = drawable; invalidate(); }

    public void setDeterminateBgDrawable(Drawable drawable) { determinateBg = drawable; invalidate(); }

    public void setIndeterminateBgDrawable(Drawable drawable) { indeterminateBg = drawable; invalidate(); }

    public void setFinishBgDrawable(Drawable drawable) { finishBg = drawable; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Drawable bg = currState == STATE_IDLE ? idleBg : currState == STATE_DETERMINATE ? determinateBg
                : currState == STATE_INDETERMINATE ? indeterminateBg : finishBg;
        if (bg != null) {
            bg.setBounds(0, 0, w, h);
            bg.draw(canvas);
        }
        if (currState == STATE_IDLE) {
            drawIcon(canvas, idleIcon, idleIconWidth, idleIconHeight);
        } else if (currState == STATE_FINISHED) {
            drawIcon(canvas, finishIcon, finishIconWidth, finishIconHeight);
        } else {
            drawIcon(canvas, cancelIcon, cancelIconWidth, cancelIconHeight);
            float stroke = Math.max(2f, Math.min(w, h) / 14f);
            progressPaint.setStrokeWidth(stroke);
            float inset = progressMargin + stroke / 2f;
            oval.set(inset, inset, w - inset, h - inset);
            if (currState == STATE_DETERMINATE) {
                canvas.drawArc(oval, -90f, 3.6f * currentProgress, false, progressPaint);
            } else {
                float start = (SystemClock.uptimeMillis() % 1200) * 0.3f;
                canvas.drawArc(oval, start, 90f, false, progressPaint);
                postInvalidateOnAnimation();
            }
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, int iconWidth, int iconHeight) {
        if (icon == null) return;
        int iw = iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
        int ih = iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
        int left = (getWidth() - iw) / 2;
        int top = (getHeight() - ih) / 2;
        icon.setBounds(left, top, left + iw, top + ih);
        icon.draw(canvas);
    }
}
