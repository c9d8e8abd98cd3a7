package com.velmenix.health.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

public class TitleWebView extends android.webkit.WebView {

    public TitleWebView(Context context) {
        this(context, null);
    }

    public TitleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
