/*
 * Shows the introduction of one hospital: the title comes from the "hospital_title" extra, and the
 * name, address and introduction come from a detail request for the "hospital_id" extra.
 */
package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The introduction of the hospital "hospital_id", titled "hospital_title".
 */
public class HospitalDescripationActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText(getIntent().getStringExtra("hospital_title"));
        getRequest(UrlConfig.HopitalDetail + "/" + getIntent().getStringExtra("hospital_id"), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Reads the fields from "data" when the reply wraps them, otherwise from the
                    // top level; missing fields show as empty lines.
                    JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                    mContent.setText(data.optString("hospitalName") + "\n" + data.optString("address") + "\n" + data.optString("introduction"));
                } catch (JSONException e) {
                    // Reached when the reply is not valid JSON; the content is left unchanged.
                    showToast("数据异常");
                }
            }
        });
    }
}
