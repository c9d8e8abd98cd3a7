/*
 * Starts a barcode scan through the ZXing IntentIntegrator as soon as the activity is created. The
 * scanned code and the hospitalId from the starting intent are sent to the report lookup. A parsed
 * reply opens CheckReportDetailsActivity. On every path after the scan returns, the activity
 * finishes, so it never stays on screen.
 */
package com.velmenix.health.widget.basetools.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velmenix.health.R;
import com.velmenix.health.activity.CheckReportDetailsActivity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CheckReportDetails;
import com.velmenix.health.utils.CommonUtil;

/**
 * 扫检查单条码：交给条码扫描程序扫码，按条码查出报告后打开报告详情，然后关闭
 */
public class MipcaActivityCapture extends FragmentActivity {

    /**
     * Read from the starting intent and sent with the lookup; it is null if the extra was not set.
     */
    private String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hospitalId = getIntent().getStringExtra("hospitalId");
        // The scan runs in another activity, and its result comes back through onActivityResult.
        new IntentIntegrator(this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that did not come from the
        // integrator. Empty contents mean no code was read. In both cases the activity closes with
        // no lookup.
        if (result == null || TextUtils.isEmpty(result.getContents())) {
            finish();
            return;
        }
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("barcode", result.getContents());
        params.with("hospitalId", hospitalId);
        VolleyUtil.get(UrlConfig.URL_GET_CHECKREPORT_DETAILS, params, this, new AbshttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // A null result, as Gson gives for an empty body, skips the details screen but
                // still closes.
                CheckReportDetails details = new Gson().fromJson(response, CheckReportDetails.class);
                if (details != null) {
                    Intent intent = new Intent(MipcaActivityCapture.this, CheckReportDetailsActivity.class);
                    intent.putExtra("barcode", details.barCode);
                    // The barcode and title extras use literal keys, while the hospital id key
                    // comes from a string resource.
                    intent.putExtra(getString(R.string.hospitalId), details.hospitalId);
                    intent.putExtra("title", details.orderName);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // The base callback's error handling runs first, then the activity closes.
                super.onErrorResponse(url, error);
                finish();
            }
        });
    }
}
