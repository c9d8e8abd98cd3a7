/*
 * Scroll view that, while touched, tells a registered outer ScrollView not to intercept, and
 * releases it on up or cancel.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 嵌在另一个 ScrollView 里的 ScrollView：触摸时自己滚动，不让外层拦截
 */
public class InnerScrollView extends ScrollView {
    private ScrollView parentScrollView;

    public InnerScrollView(Context context) {
        this(context, null);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing changes until setParentScrollView is called.
        if (parentScrollView != null) {
            int action = ev.getAction();
            // True on down and move, false on up or cancel, so the outer view can scroll again
            // once the finger lifts.
            parentScrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
