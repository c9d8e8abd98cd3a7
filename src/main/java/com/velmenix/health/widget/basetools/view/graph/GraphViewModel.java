/*
 * Holds one chart point: its value, its x-axis and title labels, whether it is missing, and where
 * its value label sits.
 */
package com.velmenix.health.widget.basetools.view.graph;

/**
 * 传过来的bean对象
 */
public class GraphViewModel {
    public String yearMonth;
    public String tempXStr;
    public String xStr;
    public int nextNum;
    public int num;
    public boolean notExists = false; //true表示该数据不存在，不绘制该点
    public boolean isDrawPoint = true; //true表示需要绘制点
    public int orientation; //0表示不绘制，1表示上方，2方表示下方
}
