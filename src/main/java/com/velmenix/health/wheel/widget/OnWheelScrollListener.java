package com.velmenix.health.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are called respectively
 * when wheel scrolling started and finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
