package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleRoundProgressBar extends android.view.View {

    public SimpleRoundProgressBar(Context context) {
        this(context, null);
    }

    public SimpleRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
