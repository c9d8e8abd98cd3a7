package com.velmenix.health.widget.zxPicBrowser;

import android.content.Context;
import android.util.AttributeSet;
import com.velmenix.health.widget.basetools.GridViewForScrollView;

/**
 * 不滚动的 GridView：高度展开为全部条目
 */
public class NoScrollGridView extends GridViewForScrollView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
