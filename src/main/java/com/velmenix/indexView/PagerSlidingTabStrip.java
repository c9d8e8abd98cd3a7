package com.velmenix.indexView;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
