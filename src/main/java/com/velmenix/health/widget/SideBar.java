package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SideBar extends com.velmenix.indexView.SideBar {

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
