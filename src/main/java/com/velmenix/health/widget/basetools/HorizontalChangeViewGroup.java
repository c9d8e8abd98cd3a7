package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalChangeViewGroup extends android.view.ViewGroup {

    public HorizontalChangeViewGroup(Context context) {
        this(context, null);
    }

    public HorizontalChangeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
