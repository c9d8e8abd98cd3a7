/*
 * Detects a horizontal swipe across the container and reports its direction to the ChangeItemBack
 * the caller set. Once a move goes farther than a sixth of the width from the touch-down point,
 * the gesture is taken from the children, and the same distance decides the result on release.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 左右滑动切换的容器：右滑 change(1)，左滑 change(2)
 */
public class HorizontalChangeViewGroup extends FrameLayout {
    private ChangeItemBack changeItemBackBack;
    private float downX;

    public HorizontalChangeViewGroup(Context context) {
        this(context, null);
    }

    public HorizontalChangeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeItemBackBack(ChangeItemBack changeItemBackBack) {
        this.changeItemBackBack = changeItemBackBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 6) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) > getWidth() / 6 && changeItemBackBack != null) {
                    // Travel to the right gives 1 and travel to the left gives 2. Shorter swipes,
                    // or no callback set, do nothing.
                    changeItemBackBack.change(event.getX() - downX > 0 ? 1 : 2);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
