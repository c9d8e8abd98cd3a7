package com.velmenix.health.widget.gesture;

import android.content.Context;
import android.util.AttributeSet;

public class GestureImageView extends android.widget.ImageView {

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
