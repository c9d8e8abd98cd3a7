package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class GridViewForScrollView extends android.widget.GridView {

    public GridViewForScrollView(Context context) {
        this(context, null);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
