package com.velmenix.guahao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的 ViewPager：可锁住翻页；缩放手势出错时不崩
 */
public class HackyViewPager extends ViewPager {

	private boolean isLocked;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While locked, no page swipe starts and touches stay with the children.
		if (isLocked) {
			return false;
		}
		// The superclass can throw IllegalArgumentException on some multi-touch sequences. That
		// case is treated as not intercepting, so the child keeps the gesture.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !isLocked && super.onTouchEvent(ev);
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}
}
