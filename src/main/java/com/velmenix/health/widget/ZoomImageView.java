/*
 * Sizes the image to the width it is given and works out the height from the drawable's aspect
 * ratio, so the image fills the width without distortion.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 宽度给定时按图片比例放大/缩小，高度随之算出，图片铺满整宽不变形
 */
public class ZoomImageView extends android.widget.ImageView {

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 宽度不定时也按比例收放
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Falls back to normal ImageView measuring unless all three hold: the width is exact, the
        // height is not exact, and the drawable has a positive intrinsic size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || d == null
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: an exact width of 1080 with a 400×300 drawable gives 1080 × 300 / 400 = 810.
        // Integer division rounds down.
        setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
    }
}
