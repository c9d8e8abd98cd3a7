/*
 * Shows the doctors the signed-in user follows. On each onResume it either shows the empty view
 * when there is no token, or waits one second and then requests up to 300 followed doctors. The
 * callback rebuilds the adapter over RecommendDoctors, and tapping a row opens that doctor's
 * detail page by doctor id.
 */
package com.velmenix.health.fragment.inquiry;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.adapter.InquiryAttentionDoctorAdapter;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊－医生关注页
 */
public class InquiryAttenationFragment extends BaseFragment {

    @ViewBindHelper.ViewID(R.id.InquiryAttentionXListView)
    private ListView mInquiryAttentionXListView;//关注的医生列表

    /**
     * Shared by the adapter and the click listener, and refilled in place on every load.
     */
    List<InquiryDoctorListResult.DoctorInfo> RecommendDoctors = new ArrayList<>();//推荐医生数据源

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_attation;
    }

    @Override
    public void onResume() {
        super.onResume();
        mInquiryAttentionXListView.setFocusable(false);
        if (CommonUtil.getToken() == null) {
            if(getView()!=null) {
                mInquiryAttentionXListView.setEmptyView(getView().findViewById(R.id.InquiryAttentionEmpty));
            }
        } else {
            // The request is posted through the list view one second later rather than sent at
            // once.
            mInquiryAttentionXListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000);

        }
    }

    private void initData() {
        ApiParams mApiParams = new ApiParams();
        // One page of up to 300 items is requested, so no paging is done.
        mApiParams.with("pageSize", 300);
        mApiParams.with("pageNo", 1);
        mApiParams.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/attention/myAttentitionList", mApiParams, Callback);
    }

    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            showToast("网络异常");
        }

        @Override
        public void onResponse(String url, String content) {
            Log.v("link", url);
            Log.v("link", content);
            JsonParser jp = new JsonParser(content);
            InquiryDoctorListResult Result = jp.parse(InquiryDoctorListResult.class);
            // A non-ok result or missing data leaves the current adapter untouched and only
            // attaches the empty view. getView is checked because the fragment may have no view
            // when the response arrives.
            if (Result.isResponseOk() && Result.data != null) {
                if (Result.data.list.size() > 0) {
                    setRecommendDoctorAdapter(Result.data.list);
                } else {
                    // An empty list still replaces the rows, so previously shown doctors disappear
                    // before the empty view is attached.
                    setRecommendDoctorAdapter(Result.data.list);
                    if(getView()!=null) {
                        mInquiryAttentionXListView.setEmptyView(getView().findViewById(R.id.InquiryAttentionEmpty));
                    }
                }
            } else {
                if(getView()!=null) {
                    mInquiryAttentionXListView.setEmptyView(getView().findViewById(R.id.InquiryAttentionEmpty));
                }
            }
        }
    };

    /**
     * 设置推荐医生的适配器
     */
    private void setRecommendDoctorAdapter(List<InquiryDoctorListResult.DoctorInfo> list) {
        RecommendDoctors.clear();
        RecommendDoctors.addAll(list);
        // A new adapter is created on every load, always over the same RecommendDoctors list.
        InquiryAttentionDoctorAdapter mRecommendDoctorAdapter = new InquiryAttentionDoctorAdapter(getActivity(), RecommendDoctors);
        mInquiryAttentionXListView.setAdapter(mRecommendDoctorAdapter);
        mInquiryAttentionXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                // position indexes RecommendDoctors directly, with no header offset, and the list
                // is read at click time, so it reflects the latest load.
                mBundle.putString(Constant.KEY_DOCTOR_ID, RecommendDoctors.get(position).doctorId);
                launchActivity(getActivity(), InquiryDoctorDetailActivity.class, mBundle);
            }
        });
    }

}
