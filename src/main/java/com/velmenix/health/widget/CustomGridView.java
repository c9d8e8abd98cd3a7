/*
 * Grid view that takes its height behaviour from its base class and adds nothing beyond the two
 * constructors.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.velmenix.health.widget.basetools.GridViewForScrollView;

/**
 * 高度展开为全部条目的 GridView
 */
public class CustomGridView extends GridViewForScrollView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
