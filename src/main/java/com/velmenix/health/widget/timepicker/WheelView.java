package com.velmenix.health.widget.timepicker;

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
