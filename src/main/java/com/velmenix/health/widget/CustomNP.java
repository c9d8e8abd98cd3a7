package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomNP extends android.widget.NumberPicker {

    public CustomNP(Context context) {
        this(context, null);
    }

    public CustomNP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
