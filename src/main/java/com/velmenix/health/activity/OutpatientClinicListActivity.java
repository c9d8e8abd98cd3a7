/*
 * Sets the title and sends one GET request for the outpatient case list, built from the configured
 * URL with the current token appended. The response body is only written to the verbose log and
 * the error callback does nothing, so nothing is put into mClassXListView in this class.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.zxlv.XListView;

/**
 *  门诊病历点击list的详细信息
 */
public class OutpatientClinicListActivity extends BaseActivity {


    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;

    @ViewBindHelper.ViewID(R.id.kenowledge_class_XlistView)
    private XListView mClassXListView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_class_details);
        baseTitle.getTitleTv().setText("门诊病例");
        initData();
    }

    private void initData() {
        // The token is concatenated directly onto the URL, so UrlConfig.OutpatientClinicList must
        // end where the token value belongs.
        getRequest(UrlConfig.OutpatientClinicList + CommonUtil.getToken(), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link",response);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }
}
