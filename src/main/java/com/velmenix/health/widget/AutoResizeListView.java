/*
 * A list view that takes its height behaviour from its base class and also passes every touch
 * event to an optional gesture detector before normal dispatch.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velmenix.health.widget.basetools.ListviewForScrollView;

/**
 * 高度随条目展开的 ListView，触摸事件也交给页面的手势
 */
public class AutoResizeListView extends ListviewForScrollView {
    public GestureDetector gestureDetector;

    public AutoResizeListView(Context context) {
        super(context);
    }

    public AutoResizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes the event and its result is ignored, so the list still
        // scrolls and handles clicks as usual.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
