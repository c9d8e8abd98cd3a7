package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomListView extends android.widget.ListView {

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
