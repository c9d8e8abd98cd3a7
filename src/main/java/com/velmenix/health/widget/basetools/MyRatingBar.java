package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class MyRatingBar extends android.widget.LinearLayout {

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
