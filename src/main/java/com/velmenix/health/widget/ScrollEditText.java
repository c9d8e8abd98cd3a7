package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollEditText extends android.widget.EditText {

    public ScrollEditText(Context context) {
        this(context, null);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
