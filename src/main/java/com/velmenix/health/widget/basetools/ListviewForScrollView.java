/*
 * Makes the ListView measure all its rows at once, so it shows every item when nested in a
 * ScrollView.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中的 ListView：高度展开为全部条目
 */
public class ListviewForScrollView extends ListView {

    public ListviewForScrollView(Context context) {
        super(context);
    }

    public ListviewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list take its full content height. The shift
        // keeps the size within the bits MeasureSpec leaves beside the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
