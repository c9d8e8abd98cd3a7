/*
 * Image span drawn vertically centred on the text line rather than sitting on the baseline.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字中线对齐的图片 span
 */
public class BaselineImageSpan extends ImageSpan {

    public BaselineImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // (descent + ascent) / 2 is the text centre relative to baseline y, since ascent is
        // negative. Example: y 100, ascent -40, descent 10, bounds bottom 20 gives 100 - 15 - 10 =
        // 75, so the image spans 75 to 95 around the centre at 85.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
