/*
 * Plain ScrollView subclass with no added behaviour beyond the two constructors.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播页外层 ScrollView，内部列表通过 requestDisallowInterceptTouchEvent 与它分开滚动
 */
public class MyScrollView extends android.widget.ScrollView {

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
