package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoResizeListView extends android.widget.ListView {

    public AutoResizeListView(Context context) {
        this(context, null);
    }

    public AutoResizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
