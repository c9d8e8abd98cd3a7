/*
 * List view that takes its height behaviour from its base class and adds nothing beyond the two
 * constructors.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

/**
 * 高度展开为全部条目的 ListView
 */
public class CustomListView extends ListviewForScrollView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
