/*
 * Alias of the index bar from com.velmenix.indexView that adds nothing.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条（同 com.velmenix.indexView.SideBar）
 */
public class SideBar extends com.velmenix.indexView.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
