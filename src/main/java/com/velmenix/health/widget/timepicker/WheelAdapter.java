package com.velmenix.health.widget.timepicker;

/**
 * Adapter for wheel view
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Gets maximum item length
     * @return the maximum length of items, will be used to make views equal width
     */
    public int getMaximumLength();
}
