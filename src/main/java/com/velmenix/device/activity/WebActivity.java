package com.velmenix.device.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velmenix.health.R;

/**
 * A page of the device instructions: "title" above, "url" loaded below.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_web);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_content);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
