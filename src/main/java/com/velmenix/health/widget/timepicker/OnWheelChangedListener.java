package com.velmenix.health.widget.timepicker;

/**
 * Wheel changed listener
 * Interface for class which will react to change in wheel current item
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value
     * @param newValue the new value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
