/*
 * Passes both constructors through to ListviewForScrollView and adds nothing else, so it behaves
 * exactly as that class wherever it is placed.
 */
package com.velmenix.health.widget.zxscrollview;

import android.content.Context;
import android.util.AttributeSet;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

/**
 * 列表项中嵌套的 ListView：高度展开为全部条目
 */
public class MyListView extends ListviewForScrollView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
