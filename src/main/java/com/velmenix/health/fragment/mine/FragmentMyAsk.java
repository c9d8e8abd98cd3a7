/*
 * Lists the questions the user has asked, page by page, with pull-to-refresh and pull-up loading.
 * Setup hooks the XListView to this listener and sends the first request after a delay. Each pull
 * sets pageNo and isrefresh before requestNet sends the page. The response callback turns the
 * reply into rows for processData or restores the page counter. That shared page state tells
 * processData whether to rebuild or append, and onLoad closes every path.
 */
package com.velmenix.health.fragment.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MyPublishLetterAdapter;
import com.velmenix.health.adapter.MyQuestionListAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MyQuestionListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.FinalFragment;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyAsk extends FinalFragment implements XListView.IXListViewListener {
    private MyQuestionListAdapter myQuestionListAdapter;
    private ApiParams params;
    private String mToken;
    /**
     * Current page, 1-based; it moves ahead on load-more and moves back when that page fails.
     */
    private Integer pageNo = 1;
    /**
     * Number of pages the server reports, set from totals on each good reply.
     */
    private int TotalPageNo = 2;
    /**
     * Chooses between rebuilding the list (true) and appending to it (false) when rows arrive.
     */
    private boolean isrefresh = true;
    private int mPageSize = 20;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.lv)
    XListView mLv_list;
    private List<MyQuestionListResult.MyQuestionListData> mData = new ArrayList<MyQuestionListResult.MyQuestionListData>();
    private MyPublishLetterAdapter mAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_ask;
    }
    @Override
    public void initWeight() {
        mToken= CommonUtil.getToken();
        //listview相关设置
        mLv_list.setPullLoadEnable(true);
        mLv_list.setPullRefreshEnable(true);
        mLv_list.setXListViewListener(this);
        //延时加载数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNet();
            }
        }, 800);
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onRefresh() {
        // Both fields are reset before the request so the reply rebuilds the list from page 1.
        isrefresh = true;
        pageNo = 1;
        requestNet();
    }

    /**
     * 上拉加载回调
     */
    @Override
    public void onLoadMore() {
        // Raised before the request so the next page is fetched; the callbacks lower it on
        // failure.
        pageNo++;
        isrefresh = false;
        requestNet();
    }

    /**
     * 请求网络数据
     */
    private void requestNet() {
        params = new ApiParams()
                .with("token", mToken)
                .with("pageNo", pageNo)
                .with("pageSize", mPageSize);
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);//不显示等待条
        VolleyUtil.get("http://www.hospital-app.example:8686/sns/api/question/getMyQuestion", params, mActivity, mHttpCallback, bundle);
    }

    /**
     * volley协议回调
     */
    private VolleyUtil.HttpCallback mHttpCallback = new AbshttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            MyQuestionListResult info = new JsonParser(response).parse(MyQuestionListResult.class);
            if (info.isResponseOk()) {
                // Rounds up: totals 21 with page size 20 gives (21 + 19) / 20 = 2 pages; totals 0
                // gives 0.
                TotalPageNo = (info.totals+mPageSize-1)/mPageSize;
                processData(info.data);
            } else {
                progressBar1.setVisibility(View.GONE);
                mLv_list.setVisibility(View.VISIBLE);
                // Only a failed load-more past page 1 is rolled back, so a retry fetches that page
                // again.
                if (!isrefresh && pageNo > 1) pageNo--;
                onLoad();
            }
        }
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showShortToast("请求数据失败，请稍后再试!");
            if (!isrefresh && pageNo > 1) pageNo--;
            onLoad();
        }
    };

    /**
     * 处理和展示数据
     */
    private void processData(List<MyQuestionListResult.MyQuestionListData> data) {
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
        if (mLv_list.getVisibility() == View.GONE) {
            mLv_list.setVisibility(View.VISIBLE);
        }
        // A null or empty page keeps the current rows and only shows the toast.
        if (data != null && data.size() != 0) {
            // Appends only on load-more when an adapter already exists; the first load or a
            // refresh builds a new one.
            if (myQuestionListAdapter != null && !isrefresh) {
                myQuestionListAdapter.addDatas(data);
            } else {
                // Set false so the following pages are appended to this adapter.
                isrefresh = false;
                mData.clear();
                mData.addAll(data);
                // The adapter gets the response list itself, not mData, with true as its flag.
                myQuestionListAdapter = new MyQuestionListAdapter(data,true);
                mLv_list.setAdapter(myQuestionListAdapter);
            }
        }else{
            showShortToast("你还没有提问哦");
        }
        // The footer is dropped once the last page is reached: pageNo 2 of 2 removes it, and 1 of
        // 2 adds it.
        if (pageNo >= TotalPageNo) {
            mLv_list.removemFooterView();
        } else {
            mLv_list.addmFooterView();
        }
        onLoad();
    }

    /**
     * 停止刷新或加载动画
     */
    private void onLoad() {
        // Stops both the refresh and the load-more animation, whichever started, and stamps the
        // refresh time.
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
