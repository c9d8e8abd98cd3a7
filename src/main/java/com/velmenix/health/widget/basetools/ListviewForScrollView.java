package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class ListviewForScrollView extends android.widget.ListView {

    public ListviewForScrollView(Context context) {
        this(context, null);
    }

    public ListviewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
