package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyScrollView extends android.widget.ScrollView {

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
