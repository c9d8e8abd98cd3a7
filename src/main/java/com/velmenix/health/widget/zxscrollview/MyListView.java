package com.velmenix.health.widget.zxscrollview;

import android.content.Context;
import android.util.AttributeSet;

public class MyListView extends android.widget.ListView {

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
