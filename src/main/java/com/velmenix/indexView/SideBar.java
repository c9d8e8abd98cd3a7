package com.velmenix.indexView;

import android.content.Context;
import android.util.AttributeSet;

public class SideBar extends android.view.View {

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
