package com.velmenix.device.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;

/**
 * A page of the device instructions: "title" above, below the page that the backend answers at "url".
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_web);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_content);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        load(webView, getIntent().getStringExtra("url"));
    }

    /** Shows the page that the backend's answer holds in its data. */
    static void load(final WebView webView, String url) {
        // The reply text is shown as HTML. The url handed back with it is the base, so relative
        // links and images resolve against it.
        VolleyUtil.get1(url, null, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String page) {
                webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
            }

            // A failed request leaves the WebView as it was, which is blank on the first load.
            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }
}
