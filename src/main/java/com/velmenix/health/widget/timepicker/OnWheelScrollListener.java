package com.velmenix.health.widget.timepicker;

/**
 * Wheel scrolled listener
 * Interface for class which will react to scrolling in wheel
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scroll started
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scroll ended
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
