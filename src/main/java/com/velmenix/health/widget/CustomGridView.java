package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomGridView extends android.widget.GridView {

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
