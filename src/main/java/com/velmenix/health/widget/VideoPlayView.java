package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoPlayView extends android.widget.RelativeLayout {

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
