/*
 * Adds a positive-sense switch over NoScrollViewPager: setScanScroll(true) allows swiping and
 * false forbids it, by passing the inverse to setNoScroll.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

import com.velmenix.health.widget.NoScrollViewPager;

/**
 * 可关掉手势滑动的 ViewPager（setScanScroll(false) 时不能滑）
 */
public class CustomViewPager extends NoScrollViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        setNoScroll(!scanScroll);
    }
}
