/*
 * Shows the opinion surveys still open to the user and opens one for answering. onCreate and
 * refreshActivity send the same token-based list request through the shared mAdviceSurveycallback.
 * That callback parses the reply with JsonParser, builds a fresh adapter each time, shows a
 * thank-you note for an empty list and wires item taps to MyAdviceActivity under request code 200.
 * A return from that screen with result 201 finishes this one too.
 */
package com.velmenix.health.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.MyAdviceActivity;
import com.velmenix.health.adapter.AdviceSurveyAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.AdviceSurveyResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.AutoResizeListView;

import java.util.List;

/**
 * @Description 意见调查
 * @FileName com.velmenix.health.activity.mine.AdviceSurveyActivity.java
 */

public class AdviceSurveyActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;

    @ViewBindHelper.ViewID(R.id.lv_advice_survey_list)
    private AutoResizeListView mLv_advice_survey_list;
    @ViewBindHelper.ViewID(R.id.tv_advice_survey_list_nodata)
    private TextView mTv_advice_survey_list_nodata;

    private AdviceSurveyAdapter mAdviceSurveyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_survey_list);
        setCommonBackListener(mIv_back);
        // Hands the activity's gestureDetector to the list, which exposes it as a field.
        mLv_advice_survey_list.gestureDetector = gestureDetector;
        mTv_title.setText(R.string.idea_survey);
        String token = CommonUtil.getToken();
        // With a missing or empty token, no request is sent and only the wrongpara toast appears.
        if (token != null && token.length() > 0) {
            getRequest("http://www.hospital.example:8686/mom/api/opinion/findList", new ApiParams()
                    .with("token", token), mAdviceSurveycallback);
        } else {
            showToast(R.string.wrongpara);
        }

    }

    @Override
    protected void refreshActivity() {
        String token = CommonUtil.getToken();
        if (token != null && token.length() > 0) {
            getRequest("http://www.hospital.example:8686/mom/api/opinion/findList", new ApiParams()
                    .with("token", token), mAdviceSurveycallback);
        } else {
            showToast(R.string.wrongpara);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code used when opening an item, and result 201 makes this screen
        // close along with it. Other results go to the base class.
        if (requestCode == 200 && resultCode == 201) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by the initial load and refreshes, so each response replaces the adapter and the item
     * listener.
     */
    private VolleyUtil.HttpCallback mAdviceSurveycallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            JsonParser jp = new JsonParser(response);
            AdviceSurveyResultInfo inf = jp.parse(AdviceSurveyResultInfo.class);
            if (inf.isResponseOk()) {
                List<AdviceSurveyResultInfo.AdviceResponseData> advicelist = inf.getDatas();

                // The adapter is built even for a null or empty list, so the list is cleared in
                // that case.
                mAdviceSurveyAdapter = new AdviceSurveyAdapter(advicelist);
                mLv_advice_survey_list.setAdapter(mAdviceSurveyAdapter);

                if (advicelist == null || advicelist.size() == 0) {
                    mTv_advice_survey_list_nodata.setVisibility(View.VISIBLE);
                    mTv_advice_survey_list_nodata.setText("你已经提交过了，谢谢！");
                }

                // The handler reads mAdviceSurveyAdapter at tap time, so taps use the adapter from
                // the latest response.
                mLv_advice_survey_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AdviceSurveyResultInfo.AdviceResponseData item = mAdviceSurveyAdapter
                                .getItem(position);
                        String opinionid = item.getOpinionId();
                        Intent intent = new Intent(AdviceSurveyActivity.this, MyAdviceActivity.class);
                        intent.putExtra("opinionid", opinionid);
                        startActivityForResult(intent, 200);
                    }
                });

            } else {
                // A parsed reply that is not OK shows its message and leaves the current list in
                // place.
                showToast(inf.getMessage());

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // A network failure only shows a toast and the list is left unchanged.
            showToast(R.string.prompt_net_error);
        }
    };
}
