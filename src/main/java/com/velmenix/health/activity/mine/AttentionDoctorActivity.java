/*
 * Shows the list of doctors the signed-in user follows and opens a doctor's detail page when a row
 * is tapped. onCreate binds the back button and list, then initData sends one request whose
 * asynchronous reply goes to Callback. Callback parses the JSON into InquiryDoctorListResult and
 * either fills the list through setRecommendDoctorAdapter or attaches the empty view.
 * RecommendDoctors is the shared list that backs both the adapter and the row-click handler, so
 * both always see the same entries.
 */
package com.velmenix.health.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.adapter.InquiryAttentionDoctorAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注名医
 * 
 */
public class AttentionDoctorActivity extends BaseActivity implements View.OnClickListener {

    // 返回按钮
    private ImageView ivBack;
    // 关注的医生列表
    List<InquiryDoctorListResult.DoctorInfo> RecommendDoctors = new ArrayList<InquiryDoctorListResult.DoctorInfo>();
    // 列表
    private ListView mInquiryAttentionXListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_doctor);
        ivBack = (ImageView) findViewById(R.id.leftImage);
        mInquiryAttentionXListView = (ListView) findViewById(R.id.InquiryAttentionXListView);
        ivBack.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 关闭此界面
        case R.id.leftImage:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Requests a single page of up to 300 followed doctors, so the screen does no further paging;
     * the token identifies the current user.
     */
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("pageSize", 300);
        params.with("pageNo", 1);
        params.with("token", CommonUtil.getToken());
        // Callback is a field initialized when the activity is constructed, so it already exists
        // by the time onCreate calls initData.
        getRequest("http://api.hospital.example:8686/doctor/api/attention/myAttentitionList", params, Callback);
    }

    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            InquiryDoctorListResult result = new JsonParser(response).parse(InquiryDoctorListResult.class);
            // A failed response or missing data is handled like an empty list: the placeholder
            // view is attached, but only if the layout actually contains it.
            if (result.isResponseOk() && result.data != null) {
                if (result.data.list.size() > 0) 
                    setRecommendDoctorAdapter(result.data.list);
                else {
                    if (findViewById(R.id.InquiryAttentionEmpty) != null)
                        mInquiryAttentionXListView.setEmptyView(findViewById(R.id.InquiryAttentionEmpty));
                }
            } else {
                if (findViewById(R.id.InquiryAttentionEmpty) != null)
                    mInquiryAttentionXListView.setEmptyView(findViewById(R.id.InquiryAttentionEmpty));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Network failures only show a toast, and no empty view is attached.
            showToast("网络异常");
        }
    };

    private void setRecommendDoctorAdapter(List<InquiryDoctorListResult.DoctorInfo> list) {
        // Clearing before adding keeps RecommendDoctors identical to the latest response; with 3
        // doctors returned, list positions 0 to 2 map to those same 3 entries.
        RecommendDoctors.clear();
        RecommendDoctors.addAll(list);
        InquiryAttentionDoctorAdapter mRecommendDoctorAdapter = new InquiryAttentionDoctorAdapter(this, RecommendDoctors);
        mInquiryAttentionXListView.setAdapter(mRecommendDoctorAdapter);
        mInquiryAttentionXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The clicked position indexes RecommendDoctors directly, which works because no
                // header views are added to this ListView and the adapter holds this same list.
                bundle.putString(Constant.KEY_DOCTOR_ID, RecommendDoctors.get(i).doctorId);
                launchActivity(InquiryDoctorDetailActivity.class, bundle);
            }
        });
    }
}
