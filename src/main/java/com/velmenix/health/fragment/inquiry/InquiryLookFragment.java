/*
 * Lists doctors from the user's recent consultation sessions, one row per doctor. onResume
 * requests the session list when a token exists. The response is deduplicated by doctor id and
 * copied into DataSources behind a single adapter, and it also sets
 * InquiryFragment.havePrivateDoctor. Tapping a row opens that doctor's detail page.
 * Pull-to-refresh and load-more are turned off, so each resume is the only reload.
 */
package com.velmenix.health.fragment.inquiry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.adapter.InquiryLookListAdapter;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 问诊－最近咨询页
 */
public class InquiryLookFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Cached root view that onCreateView returns again, so the layout is inflated only once per
     * instance; the empty-view lookups go through it.
     */
    private View view;

    @ViewBindHelper.ViewID(R.id.InquiryLookXListView)
    private XListView mInquiryLookXListView;

    /**
     * The adapter holds this list, so it is cleared and refilled rather than replaced.
     */
    List<InquirySessionDoctorListResult.SessionDoctorInfo> DataSources = new ArrayList<>();//数据源

    InquiryLookListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_look;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
            return view;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInquiryLookXListView.setPullRefreshEnable(false);
        mInquiryLookXListView.setPullLoadEnable(false);
        mInquiryLookXListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtil.getToken() == null) {
            // Without a token no request is made and only the empty view is attached.
            mInquiryLookXListView.setEmptyView(view.findViewById(R.id.InquiryLookEmpty));
        } else {
            initData();
        }
    }

    private void initData() {
        ApiParams mApiParams = new ApiParams();
        mApiParams.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", mApiParams, new VolleyUtil.HttpCallback() {

            @Override
            public void onErrorResponse(String url, VolleyError volleyError) {
                Log.v("link", url);
                showToast("网络异常");
            }

            @Override
            public void onResponse(String url, String content) {
                Log.v("link", url);
                Log.v("link", content);
                JsonParser jp = new JsonParser(content);
                InquirySessionDoctorListResult Result = jp.parse(InquirySessionDoctorListResult.class);
                if (Result.isResponseOk() && Result.data != null) {
                    if (Result.data.size() > 0) {
                        setSessionListAdapter(Result.data);
                    } else {
                        // An empty list still goes through setSessionListAdapter, so old rows are
                        // cleared and the flag is reset before the empty view is attached.
                        setSessionListAdapter(Result.data);
                        mInquiryLookXListView.setEmptyView(view.findViewById(R.id.InquiryLookEmpty));
                    }
                } else {
                    // A non-ok result or missing data leaves the current rows as they are and only
                    // attaches the empty view.
                    mInquiryLookXListView.setEmptyView(view.findViewById(R.id.InquiryLookEmpty));
                }
            }
        });
    }

    private void setSessionListAdapter(List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {
        DataSources.clear();
        deleteChongfu.clear();
        // Reset first, then OR-ed over every session, so it ends true only when at least one
        // session has zxType "11" and sessionStatus "0". Sessions dropped as duplicates below
        // still count.
        InquiryFragment.havePrivateDoctor = false;
        for (int i = 0; i < datas.size(); i++) {
            InquirySessionDoctorListResult.SessionDoctorInfo mSessionDoctorInfo = datas.get(i);
            InquiryFragment.havePrivateDoctor |= "11".equals(mSessionDoctorInfo.zxType) && "0".equals(mSessionDoctorInfo.sessionStatus);
            // A later session with the same doctorId overwrites the earlier one. Example: sessions
            // A and B for doctor 7 and C for doctor 9 leave 7→B and 9→C, which gives two rows.
            deleteChongfu.put(mSessionDoctorInfo.doctorId, mSessionDoctorInfo);
        }
        // Row order follows the HashMap's iteration order, not the order the server sent.
        Iterator iter = deleteChongfu.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            DataSources.add(deleteChongfu.get(key));
        }

        if (mAdapter == null) {
            mAdapter = new InquiryLookListAdapter(DataSources);
            mInquiryLookXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Stops any refresh or load indicator and stamps the current date as the refresh time.
        onLoad();
    }

    /**
     * Cleared at the start of every setSessionListAdapter call, so doctors from an earlier load do
     * not linger.
     */
    Map<String, InquirySessionDoctorListResult.SessionDoctorInfo> deleteChongfu = new HashMap<>();//去重的数据源

    private void onLoad() {
        mInquiryLookXListView.stopRefresh();
        mInquiryLookXListView.stopLoadMore();
        mInquiryLookXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one: position 1 opens DataSources index 0, and
        // position 3 opens index 2.
        InquirySessionDoctorListResult.SessionDoctorInfo mSessionDoctorInfo = DataSources.get(position - 1);
        Bundle mBundle = new Bundle();
        mBundle.putString(Constant.KEY_DOCTOR_ID, mSessionDoctorInfo.doctorId);
        launchActivity(getActivity(), InquiryDoctorDetailActivity.class, mBundle);
    }

}
