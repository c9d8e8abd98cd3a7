/*
 * Supplies wheel items from a list of strings, optionally passing each one through a String.format
 * pattern, and gives a width hint based on item lengths.
 */
package com.velmenix.health.widget.timepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * String adapter
 * The simplest adapter. Works with lists of strings
 */
public class StringWheelAdapter implements WheelAdapter {
    /** default items */
    private List<String> defaultListValue;
    /** list items */
    private List<String> listValue;
    /** string format */
    private String format;
    
    
    /**
     * 主构造函数
     * @param arrayListValue  String列表
     * @param format  样式, null代表着不设置样式
     */
    public StringWheelAdapter(List<String> arrayListValue, String format) {
        this.defaultListValue = new ArrayList<String>();
        this.listValue = arrayListValue;
        this.format = format;
    }
    
    /**
     * 传递String列表adapter的比较常用形式
     * @param arrayListValue String列表
     */
    public StringWheelAdapter(List<String> arrayListValue) {
    	this(arrayListValue, null);
    }
    
    
    @Override
    public String getItem(int index) {
        // Any index outside 0 to count-1 yields null rather than an exception.
        if (index >= 0 && index < getItemsCount()) {
            String itemStr = listValue.get(index);
            // For example, the format "[%s]" turns "7" into "[7]"; a null format returns the
            // string unchanged.
            return (format != null) ? String.format(format, itemStr) : itemStr;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return listValue.size();
    }
    
    @Override
    public int getMaximumLength() {
        // Only the first and last items are measured, so ["1","12","5"] gives max(1,1) = 1. The
        // list must hold at least one item.
        int maxLength = 0;
        int maxLength1 = Math.abs(listValue.get(0).length());
        int maxLength2 = Math.abs(listValue.get(listValue.size() - 1).length());
        maxLength = Math.max(maxLength1, maxLength2);
        return maxLength;
    }
}
