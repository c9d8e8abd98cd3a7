/*
 * Measures each attached page and makes the pager exactly as tall as the tallest one.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 中的 ViewPager：高度取当前各页中最高的一页
 */
public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height spec gives each child its natural height. Only pages the pager
            // currently holds as children are counted.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children the height is 0. Passing EXACTLY makes the pager use this height
        // instead of the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
