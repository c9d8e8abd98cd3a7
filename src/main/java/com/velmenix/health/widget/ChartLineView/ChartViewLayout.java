/*
 * Lays out a chart as two side-by-side children: a fixed Y axis and the curve view. refreshUI has
 * the calculator compute sizes into the shared data object, then builds a new axis view and
 * re-adds the same ChartView. The style, data and calculator are created once and shared by both
 * views.
 */
package com.velmenix.health.widget.ChartLineView;

import android.content.Context;
import android.util.AttributeSet;

import com.velmenix.health.bean.ChartBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 曲线图控件：左边固定的Y轴，右边可横向滑动的曲线
 */
public class ChartViewLayout extends android.widget.LinearLayout {

    private final ChartStyle style;
    private final ChartData data;
    private final ChartCalculator calculator;
    public ChartView chartView;

    public ChartViewLayout(Context context) {
        this(context, null);
    }

    public ChartViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        style = new ChartStyle(context);
        data = new ChartData(this);
        calculator = new ChartCalculator(data, style);
        chartView = new ChartView(context, data, style, calculator);
    }

    public void refreshUI(ArrayList<ChartBean> beanList, List<Date> dateList, List<String> yData) {
        // Before the first layout, getHeight and getWidth return 0, so the chart falls back to
        // 200dp tall and the full screen width.
        int height = getHeight() > 0 ? getHeight() : (int) (200 * getResources().getDisplayMetrics().density);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        calculator.compute(width, height, beanList, dateList, yData);
        // Removing all views detaches chartView so it can be added again; adding a view that still
        // has a parent throws.
        removeAllViews();
        ChartYCoordinateAxesView axesView = new ChartYCoordinateAxesView(getContext(), data.getyLales(), style, calculator);
        addView(axesView, new LayoutParams(calculator.yAxisWidth, height));
        axesView.updataSize();
        addView(chartView, new LayoutParams(calculator.xAxisWidth, height));
    }
}
