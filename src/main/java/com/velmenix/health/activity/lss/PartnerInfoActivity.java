/*
 * Shows a partner's detailed introduction by rendering the HTML string passed in the intent's
 * "info" extra inside a WebView. JavaScript is enabled, network images stay blocked while the page
 * loads and are allowed once it finishes, and the WebView client keeps followed links inside this
 * same view.
 */
package com.velmenix.health.activity.lss;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;

/**
 * 名称：合作伙伴详细介绍
 */

public class PartnerInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partnerinfo);
        // Stays empty when there is no intent, but getStringExtra returns null if the intent lacks
        // the "info" extra.
        String info = "";
        if (getIntent() != null) {
            info = getIntent().getStringExtra("info");
        }
        WebView Infowb = (WebView) findViewById(R.id.wb_infodetail);
        Infowb.getSettings().setJavaScriptEnabled(true);
        Infowb.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Defers remote images so text lays out first; onPageFinished below lifts the block.
        Infowb.getSettings().setBlockNetworkImage(true);
        Infowb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The base URL lets relative links and image paths in the HTML resolve against that
        // server.
        Infowb.loadDataWithBaseURL("http://www.hospital.example:8686/doctor", info, "text/html", "utf-8", null);
        Infowb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

        });
    }

}
