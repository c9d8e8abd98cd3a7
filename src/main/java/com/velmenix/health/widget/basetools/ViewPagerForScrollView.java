package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPagerForScrollView extends android.support.v4.view.ViewPager {

    public ViewPagerForScrollView(Context context) {
        this(context, null);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
