/*
 * Draws a circular progress ring: a full background circle, and on top of it a clockwise arc that
 * starts at twelve o'clock and sweeps progress / max of 360 degrees. The colour and width setters
 * redraw with invalidate, so they belong on the UI thread. setMax and the progress setters redraw
 * with postInvalidate, so any thread can call them.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条
 */
public class SimpleRoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int roundColor = Color.LTGRAY;
    private int progressColor = Color.RED;
    private float roundWidth = 5;
    private float max = 100;
    private float progress;

    public SimpleRoundProgressBar(Context context) {
        this(context, null);
    }

    public SimpleRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE style makes drawCircle and drawArc draw outlines instead of filled discs.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is subtracted so the stroke stays inside the view. Example: a
        // 200×100 view with width 5 gives r = 50 − 2.5 = 47.5.
        float r = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The one Paint serves both ring and arc, so its colour is set again before each draw.
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        // Sweep example: progress 25 with max 100 gives 90 degrees. A max of zero or less draws no
        // arc.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, max <= 0 ? 0 : 360 * progress / max, false, paint);
    }

    public void setRoundColor(int color) {
        roundColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setRoundWidth(float width) {
        roundWidth = width;
        invalidate();
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        setProgressf((float) progress);
    }

    public synchronized void setProgressf(float progress) {
        // Clamped against the max in effect at this moment, so set the max first. With max 100, a
        // value of 130 becomes 100 and −5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }
}
