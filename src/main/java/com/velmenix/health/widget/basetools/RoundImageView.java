/*
 * Draws the image clipped to a circle whose diameter is the view's shorter side, centred in the
 * view.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so the circle follows size changes. save and restore
        // keep the clip from reaching later drawing on the same canvas.
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
