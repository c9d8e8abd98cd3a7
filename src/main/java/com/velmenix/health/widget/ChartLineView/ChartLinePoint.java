package com.velmenix.health.widget.ChartLineView;

public class ChartLinePoint {
}
