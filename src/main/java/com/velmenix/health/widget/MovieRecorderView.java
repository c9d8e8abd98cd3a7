package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MovieRecorderView extends android.widget.LinearLayout {

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
