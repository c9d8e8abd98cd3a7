/*
 * Shows one doctor's comments as a paged pull-to-refresh list. onCreate reads the doctor id from
 * the launching intent, makes this activity the list's refresh and load-more listener, and
 * requests page 1. onRefresh and onLoadMore set the onRefresh flag and pageNo before each request.
 * The shared CommentCallBack then either replaces or appends to DataSources, the list the adapter
 * wraps. Every response, success or error, stops the list's refresh and load-more indicators.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.InquiryDoctorCommitAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorCommitResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生主页全部评论
 */
public class InquiryDoctorAllCommentActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mleftImage;
    @ViewBindHelper.ViewID(R.id.InquiryDoctorAllComment_XLV)
    private XListView mInquiryDoctorAllComment_XLV;
    InquiryDoctorCommitAdapter mAdapter;
    /**
     * Read once in onCreate and sent with every page request, so all pages belong to the same
     * doctor.
     */
    private String DoctorId;
    /**
     * Tells the callback whether the next page replaces the list (true) or is appended (false);
     * set before each request.
     */
    private boolean onRefresh = true;
    /**
     * Also the last-page threshold in setAllCommentAdapter.
     */
    private int pageSize = 15;
    /**
     * One-based; reset to 1 on refresh and raised by one per load-more.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DoctorId = intent.getStringExtra(Constant.KEY_DOCTOR_ID);
        setContentView(R.layout.activity_inquiry_doctor_all_comment);
        setCommonBackListener(mleftImage);
        mTitle.setText("全部评论");
        CommonTool.initXList(mInquiryDoctorAllComment_XLV, this);
        // First load runs with onRefresh true, so this response creates the adapter.
        initComment();
    }

    /**
     * 请求评论列表
     */
    private void initComment() {
        // Built from the current field values, so callers must set pageNo and onRefresh before
        // calling.
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        getRequest("http://www.hospital-api.example:8686/doctor/api/comment/findList", params, CommentCallBack);
    }

    VolleyUtil.HttpCallback CommentCallBack = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            JsonParser jsonParser = new JsonParser(response);
            InquiryDoctorCommitResult result = jsonParser.parse(InquiryDoctorCommitResult.class);
            // Stops the indicators before any result check, so they clear even when the result is
            // not OK.
            onLoad();
            if (result.isResponseOk()) {
                // Each missing level (not OK, no data, no list) and an empty list all fall back to
                // the same empty view.
                if (result.data != null) {
                    if (result.data.list != null) {
                        setAllCommentAdapter(result.data.list);
                        if (result.data.list.size() == 0) {
                            mInquiryDoctorAllComment_XLV.setEmptyView(findViewById(R.id.InquiryDoctorCommentEmpty));
                        }
                    } else {
                        mInquiryDoctorAllComment_XLV.setEmptyView(findViewById(R.id.InquiryDoctorCommentEmpty));
                    }
                } else {
                    mInquiryDoctorAllComment_XLV.setEmptyView(findViewById(R.id.InquiryDoctorCommentEmpty));
                }
            } else {
                mInquiryDoctorAllComment_XLV.setEmptyView(findViewById(R.id.InquiryDoctorCommentEmpty));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            onLoad();
        }

    };
    /**
     * The adapter keeps this instance, so a refresh clears and refills it in place instead of
     * replacing it.
     */
    List<InquiryDoctorCommitResult.CommentInfo> DataSources = new ArrayList<>();

    private void setAllCommentAdapter(List<InquiryDoctorCommitResult.CommentInfo> data) {
        onLoad();
        if (onRefresh) {
            DataSources.clear();
            DataSources.addAll(data);
            // The adapter is created on the first refresh only; later refreshes just notify it.
            if (mAdapter == null) {
                mAdapter = new InquiryDoctorCommitAdapter(DataSources);
                mInquiryDoctorAllComment_XLV.setAdapter(mAdapter);
            }
        } else {
            DataSources.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        // A short page is taken as the last one: with pageSize 15, 9 items disables load-more,
        // while exactly 15 keeps it on.
        if (data.size() < pageSize) {
            mInquiryDoctorAllComment_XLV.setPullLoadEnable(false);
        } else {
            mInquiryDoctorAllComment_XLV.setPullLoadEnable(true);
        }
    }

    @Override
    public void onRefresh() {
        onRefresh = true;
        pageSize = 15;
        pageNo = 1;
        initComment();
    }

    @Override
    public void onLoadMore() {
        onRefresh = false;
        pageSize = 15;
        // Advances the page before the request, and the callback then appends rather than
        // replaces.
        pageNo += 1;
        initComment();
    }

    /**
     * 停止刷新/加载更多,更新时间
     */
    private void onLoad() {
        mInquiryDoctorAllComment_XLV.stopRefresh();
        mInquiryDoctorAllComment_XLV.stopLoadMore();
        mInquiryDoctorAllComment_XLV.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
