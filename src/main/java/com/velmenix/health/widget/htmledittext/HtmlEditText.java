package com.velmenix.health.widget.htmledittext;

import android.content.Context;
import android.util.AttributeSet;

public class HtmlEditText extends android.widget.EditText {

    public HtmlEditText(Context context) {
        this(context, null);
    }

    public HtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
