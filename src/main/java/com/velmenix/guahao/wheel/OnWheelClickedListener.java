package com.velmenix.guahao.wheel;

/**
 * Wheel item clicked listener interface.
 * <p>The listener can be used to perform click processing
 * on particular wheel items
 * 
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
