package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends android.view.ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
