package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class InnerScrollView extends android.widget.ScrollView {

    public InnerScrollView(Context context) {
        this(context, null);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
