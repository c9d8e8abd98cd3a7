/*
 * Draws five stars in a row. Each star is drawn in grey, then drawn again in the highlight colour,
 * clipped to the share of the rating that falls on it, so a fraction shows as a partly filled
 * star. setStar clamps the rating to 0–5 and redraws.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 只显示的五星评分，可显示半颗
 */
public class MyRatingBar extends LinearLayout {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float star;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(star, COUNT));
        invalidate();
    }

    public void setStar(int star) {
        setStar((float) star);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star's size is the smaller of the height and a fifth of the width, so all five fit.
        float size = Math.min(getHeight(), getWidth() / (float) COUNT);
        for (int i = 0; i < COUNT; i++) {
            Path path = starPath(i * size + size / 2, getHeight() / 2f, size / 2);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(path, paint);
            // Share of star i to fill: a rating of 3.5 fills stars 0 to 2 fully, star 3 half, and
            // star 4 not at all.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                // The clip covers only the left, filled share of this star's cell.
                canvas.clipRect(i * size, 0, i * size + size * fill, getHeight());
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    private static Path starPath(float cx, float cy, float r) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up. Even points lie on radius r and
            // odd points at 0.4 r to form the inner corners. y is subtracted because canvas y
            // grows downward.
            double a = Math.PI / 2 + i * Math.PI / 5;
            float rr = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (rr * Math.cos(a)), y = cy - (float) (rr * Math.sin(a));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
