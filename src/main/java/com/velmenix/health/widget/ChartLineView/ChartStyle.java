/*
 * Holds the chart's drawing sizes and colours; the label sizes come from the screen's font scale
 * at construction.
 */
package com.velmenix.health.widget.ChartLineView;

import android.content.Context;
import android.graphics.Color;

/**
 * 曲线图的字号、颜色与轴线宽度
 */
public class ChartStyle {

    /**
     * The axis width is in raw pixels and is not scaled.
     */
    private float axisLineWidth = 2;
    private int verticalLabelTextColor = Color.WHITE;
    private float verticalLabelTextSize;
    private float horizontalLabelTextSize;

    public ChartStyle(Context context) {
        // scaledDensity converts sp to pixels and includes the user's font-size setting: at 3.0,
        // 12sp becomes 36px.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        verticalLabelTextSize = 12 * sp;
        horizontalLabelTextSize = 12 * sp;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public int getVerticalLabelTextColor() {
        return verticalLabelTextColor;
    }

    public float getVerticalLabelTextSize() {
        return verticalLabelTextSize;
    }

    public float getHorizontalLabelTextSize() {
        return horizontalLabelTextSize;
    }
}
