package com.velmenix.health.widget.zxscrollview;

import android.content.Context;
import android.util.AttributeSet;

public class UserDefineScrollView extends android.widget.ScrollView {

    public UserDefineScrollView(Context context) {
        this(context, null);
    }

    public UserDefineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
