package com.velmenix.health.widget.zxeditwithdel;

import android.content.Context;
import android.util.AttributeSet;

public class ClearEditText extends android.widget.EditText {

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
