/*
 * Hosts a WebView screen with a title bar, a back button and a share button, all set up from the
 * starting Intent. The url extra is a web address to load, or, when isRTF is true, HTML text. When
 * the title extra is empty, the page's own title is shown as it arrives. Share builds a
 * ShareContent from the title on screen and the url. The back key walks back through the web
 * history before it closes the activity.
 */
package com.velmenix.health.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

/**
 * 内置网页：weburl（或 url）是网址；isRTF 为真时 weburl 是一段 HTML。title 没给时用网页标题，isShowShare 为假时不显示分享
 */
public class WebActivity extends FragmentActivity {

    private WebView webView;
    private TextView titleTv;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        // The extra's key is read from a string resource. The plain "url" key is the fallback when
        // that extra is absent.
        url = intent.getStringExtra(getString(R.string.weburl));
        if (url == null) {
            url = intent.getStringExtra("url");
        }
        title = intent.getStringExtra("title");
        boolean isRTF = intent.getBooleanExtra(getString(R.string.isRTF), false);
        // The share button shows unless the caller passes false.
        boolean isShowShare = intent.getBooleanExtra(getString(R.string.isShowShare), true);

        titleTv = (TextView) findViewById(R.id.tv_title);
        // May be null here, in which case onReceivedTitle fills it in.
        titleTv.setText(title);
        findViewById(R.id.leftImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View shareIv = findViewById(R.id.shareIv);
        shareIv.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Checks the Intent title, not the text on screen, so a title the caller gave is
                // never replaced by the page's.
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(pageTitle);
                }
            }
        });
        if (isRTF) {
            // In this mode url holds the HTML itself, which is loaded with no base URL.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void share() {
        ShareContent content = new ShareContent();
        // Takes the text on screen, so a page title that replaced an empty extra is what gets
        // shared.
        String shareTitle = titleTv.getText().toString();
        content.shareTitle = shareTitle;
        content.text = shareTitle;
        content.url = url;
        content.titleUrl = url;
        content.site = "互联网医院";
        content.siteUrl = url;
        ShareDialogFragment.newInstance(this, "取消", content).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is one; only after that does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
