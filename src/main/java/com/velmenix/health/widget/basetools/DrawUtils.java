/*
 * Static measuring helpers for custom drawing: dp-to-pixel conversion, and text width and height
 * taken either from a given Paint or from a fresh Paint with only the text size set.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velmenix.health.utils.ViewUtil;

/**
 * 绘制用的尺寸换算与文字测量
 */
public class DrawUtils {

    public static int dp2px(Context context, int dp) {
        return ViewUtil.Dp2Px(context, dp);
    }

    public static float getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The bounds give the width of the drawn ink, which is usually a little less than the
        // advance width that measureText returns.
        return rect.width();
    }

    public static float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Descent minus ascent depends only on the font and its size, not on the text, so it suits
        // line spacing.
        return fm.descent - fm.ascent;
    }

    public static float getFontHeight(float textSize) {
        // A fresh default Paint on each call, so the typeface and other settings of any drawing
        // Paint do not apply.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return getFontHeight(paint);
    }

    public static float getFontWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static float getFontWidth(float textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
