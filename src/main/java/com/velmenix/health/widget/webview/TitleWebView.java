package com.velmenix.health.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

/**
 * 详情页标题下面显示正文 HTML 的网页控件：按 utf-8 显示，正文里的链接在本控件里打开
 */
public class TitleWebView extends android.webkit.WebView {

    public TitleWebView(Context context) {
        this(context, null);
    }

    public TitleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient());
    }
}
