package com.velmenix.health.widget;

public class SimpleDividerDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
