package com.velmenix.health.widget.zxPicBrowser;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollGridView extends android.widget.GridView {

    public NoScrollGridView(Context context) {
        this(context, null);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
