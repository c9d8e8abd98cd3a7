/*
 * Plain data holder for one curve point and its value label.
 */
package com.velmenix.health.widget.ChartLineView;

/**
 * 曲线上的一个点：位置、显示的数值，以及数值画在点的哪一侧
 */
public class ChartLinePoint {
    public float x;
    public float y;
    public String title;
    public boolean titlePositonIsUp;
}
