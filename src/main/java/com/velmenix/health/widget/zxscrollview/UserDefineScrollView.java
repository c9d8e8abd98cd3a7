/*
 * Feeds every touch event to an optional gesture detector before the normal scroll handling, so
 * page gestures are seen while the view scrolls.
 */
package com.velmenix.health.widget.zxscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 触摸事件也交给页面手势（右滑返回）的 ScrollView
 */
public class UserDefineScrollView extends ScrollView {
    public GestureDetector gestureDetector;

    public UserDefineScrollView(Context context) {
        super(context);
    }

    public UserDefineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored and super always runs; with no detector set,
        // events pass straight through.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
