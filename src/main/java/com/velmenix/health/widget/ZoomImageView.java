package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomImageView extends android.widget.ImageView {

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
