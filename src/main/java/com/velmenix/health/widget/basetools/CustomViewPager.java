package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class CustomViewPager extends android.support.v4.view.ViewPager {

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
