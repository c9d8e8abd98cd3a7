package com.velmenix.health.widget.ChartLineView;

import android.content.Context;
import android.util.AttributeSet;

public class ChartViewLayout extends android.widget.LinearLayout {

    public ChartViewLayout(Context context) {
        this(context, null);
    }

    public ChartViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
