/*
 * A ViewPager meant to sit inside another ViewPager; it takes every touch itself and reports taps.
 * It intercepts all events and keeps its parent from stealing them while it holds more than one
 * child. A release within 10 px of the press point becomes an onSingleTouch call with the current
 * page instead of a normal pager gesture.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewPager嵌套viewPager
 */
public class MyViewPager extends ViewPager{

    PointF downP = new PointF();
    PointF curP = new PointF();
    OnSingleTouchListener onSingleTouchListener;
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes every event to onTouchEvent, so child views of the pages never
        // receive touches.
        return true;
    }
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        curP.x = event.getX();
        curP.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downP.x = event.getX();
            downP.y = event.getY();
            if(getChildCount() > 1){
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if(getChildCount() > 1){
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, a press at (100, 50) released at (106, 58) has moved exactly 10 px,
            // which is not under 10, so it is handled as a swipe.
            if (PointF.length(curP.x - downP.x, curP.y - downP.y) < 10) {
                onSingleTouch(getCurrentItem());
            }else{
                ret = super.onTouchEvent(event);
            }

        }else{
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    /**定义一个单击的点击事件*/
    public interface OnSingleTouchListener{
        void onSingleTouch(int position);
    }

    public void onSingleTouch(int position){
        if(onSingleTouchListener !=null){
            onSingleTouchListener.onSingleTouch(position);
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
}
