/*
 * Shows the user's letter replies in a pull-to-refresh XListView, loading them page by page from a
 * remote endpoint. initWeight connects the list listener and makes the first request. onRefresh
 * and onLoadMore set the shared pageNo and isrefresh fields before calling requestNet. The shared
 * callback parses each reply, recomputes TotalPageNo from the reported total and passes non-empty
 * pages to populateData, which either rebuilds the adapter or appends to it. Empty or failed
 * replies undo a load-more page increment, and every path ends in onLoad, which stops the list's
 * indicators.
 */
package com.velmenix.health.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MyPublishLetterAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.FinalFragment;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyReplyLetters extends FinalFragment implements XListView.IXListViewListener {

    /**
     * Page to request next. It is 1-based, raised by onLoadMore and reset to 1 by onRefresh.
     */
    private Integer pageNo = 1;

    /**
     * Page count derived from the server's total. It starts at 2 so the load-more footer stays
     * shown until the first reply replaces it.
     */
    private int TotalPageNo = 2;
    /**
     * True while the next successful page should replace the list rather than be appended.
     * populateData clears it once a page has been applied.
     */
    private boolean isrefresh = true;
    private int mPageSize = 20;
    private String mToken;
    private MyPublishLetterAdapter mAdapter;
    private List<LetterResult.LetterData> mLetterDatas = new ArrayList<>();
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.lv)
    XListView mLv_list;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_publish_letters;
    }

    @Override
    public void initWeight() {
        // The token is read once here, and every later request, including refreshes, reuses this
        // value.
        mToken = CommonUtil.getToken();
        mLv_list.setPullLoadEnable(true);
        mLv_list.setPullRefreshEnable(true);
        mLv_list.setXListViewListener(this);
        // The first load runs with isrefresh true and pageNo 1, so the first page builds the
        // adapter.
        requestNet();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isrefresh = true;
        pageNo = 1;
        requestNet();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The increment happens before the request. The callback decrements it again if the page
        // comes back empty or the request fails.
        pageNo++;
        isrefresh = false;
        requestNet();
    }

    /**
     * All requests share mHttpCallback, which reads pageNo and isrefresh only when the reply
     * arrives, so both fields must be set before this is called.
     */
    private void requestNet() {
        Bundle params = new Bundle();
        params.putBoolean(getString(R.string.isShowDialog), false);
        VolleyUtil.get("http://www.hospital.example:8686/sns/api/post2/replies",
                new ApiParams().with("token", mToken)
                        .with("pageNo", pageNo)
                        .with("pageSize", mPageSize),
                mActivity,
                mHttpCallback);
    }
    private VolleyUtil.HttpCallback mHttpCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String json) {
            LetterResult letterResult = new JsonParser(json).parse(LetterResult.class);
            if (letterResult.isResponseOk() && letterResult.getLetterDatas() != null && letterResult.getLetterDatas().size() > 0) {
                int totals = 0;
                try {
                    // A missing or non-numeric total leaves totals at 0. That gives TotalPageNo
                    // (20 + 0 - 1) / 20 = 0, so the load-more footer is removed.
                    totals = Integer.parseInt(letterResult.getTotals());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ceiling division: with mPageSize 20 and totals 45, (20 + 44) / 20 = 3 pages,
                // while totals 40 gives 59 / 20 = 2.
                TotalPageNo = (mPageSize + totals - 1) / mPageSize;
                populateData(letterResult.getLetterDatas());
            } else {
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    progressBar1.setVisibility(View.GONE);
                }
                // Rolls back a load-more increment so the next pull asks for the same page again;
                // for example, pageNo 3 returning nothing goes back to 2. Refreshes and page 1 are
                // left as they are.
                if (!isrefresh && pageNo > 1) pageNo--;
                onLoad();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // The message tells the user the request failed and to try again later.
            showShortToast("请求数据失败，请稍后再试!");
            if (!isrefresh && pageNo > 1) pageNo--;
            onLoad();
        }
    };

    private void populateData(List<LetterResult.LetterData> letterDatas) {
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
        if (mLv_list.getVisibility() == View.GONE) {
            mLv_list.setVisibility(View.VISIBLE);
        }
        if (letterDatas == null || letterDatas.size() == 0) {
            // 已加载完数据
        } else {
            // A fresh list and adapter are built on the first load or on a refresh. Later pages
            // are appended through the existing adapter.
            if (mAdapter == null || isrefresh) {
                isrefresh = false;
                mLetterDatas.clear();
                mLetterDatas.addAll(letterDatas);
                mAdapter = new MyPublishLetterAdapter(mActivity, mLetterDatas, 2, false);
                mLv_list.setAdapter(mAdapter);
            } else {
                mAdapter.addDatas(letterDatas);
            }
        }
        //  判断是否是最后一页
        if (pageNo >= TotalPageNo) {
            mLv_list.removemFooterView();
        } else {
            mLv_list.addmFooterView();
        }

        onLoad();
    }

    /**
     * Stops both the refresh and load-more animations, whichever one is running, and stamps the
     * header with the current date.
     */
    private void onLoad() {
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
