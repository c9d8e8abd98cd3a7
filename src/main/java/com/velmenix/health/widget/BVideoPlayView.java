package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BVideoPlayView extends android.widget.RelativeLayout {

    public BVideoPlayView(Context context) {
        this(context, null);
    }

    public BVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
