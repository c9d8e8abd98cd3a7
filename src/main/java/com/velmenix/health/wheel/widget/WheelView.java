package com.velmenix.health.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends android.view.View {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
