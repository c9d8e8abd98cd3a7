// Stand-in for the Youzan shop SDK's browser: a plain WebView; no shop service here, so no login event is raised and a token is not synced.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;

public class YouzanBrowser extends WebView {

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(AbsAuthEvent event) {
    }

    public void sync(YouzanToken token) {
    }
}
