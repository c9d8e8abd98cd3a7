package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One on-demand video ("id"): its title, price and introduction.
 */
public class VideoOnDemandDetailsActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRequest(UrlConfig.VideoDetails + getIntent().getStringExtra("id"), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                    mTitle.setText(data.optString("subject"));
                    mContent.setText("￥" + data.optString("rmb") + "\n" + data.optString("introduce"));
                } catch (JSONException e) {
                    showToast("数据异常");
                }
            }
        });
    }
}
