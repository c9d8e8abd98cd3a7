package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class PinchImageView extends android.widget.ImageView {

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
