package com.velmenix.health.widget.strickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

public class StickyListHeadersListView extends android.widget.ListView {

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
