/*
 * Shows the terms of service. It sets the title, requests a fixed endpoint without parameters, and
 * renders the HTML string in the response's "data" field in the WebView.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.utils.ViewBindHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务条款
 */

public class ServiceOptionActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.subscribe_rule_web_view)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_rule);
        setCommonBackListener(mBack);
        mTitle.setText("服务条款");
        initData();
    }

    private void initData() {
        // A fixed address, not taken from UrlConfig like the other screens.
        String url = "http://www.hospital-app.example:8686/mom/api/about/7";
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                String data = null;
                try {
                    // getString throws JSONException when "data" is missing. The exception is
                    // caught and only printed, so the page stays empty.
                    data = new JSONObject(response).getString("data");
                    mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Network errors are ignored, which leaves the WebView blank.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        };
        this.getRequest(url, callback);
    }
}
