/*
 * Shows the letters the user has posted as a paged list with pull-to-refresh and pull-up loading.
 * initWeight attaches the listener and posts a delayed first request. Each pull sets pageNo and
 * isrefresh, requestNet sends the page, and mHttpCallback either passes the rows to populateData
 * or hides the progress bar and steps back. Here a reply with no rows takes the failure path too,
 * so no toast is shown for an empty result. Every path ends in onLoad.
 */
package com.velmenix.health.fragment.mine;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MyPublishLetterAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.FinalFragment;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyPublishLetters extends FinalFragment implements XListView.IXListViewListener {

    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.lv)
    XListView mLv_list;

    private String mToken;
    /**
     * Page to fetch, starting at 1; it is raised on load-more and lowered when that page fails or
     * comes back empty.
     */
    private Integer pageNo = 1;
    /**
     * Page count from the last reply with rows, compared with pageNo for the footer.
     */
    private int TotalPageNo = 2;
    /**
     * Starts true so the first reply builds the adapter; load-more sets it false to append.
     */
    private boolean isrefresh = true;
    private int mPageSize = 20;

    private List<LetterResult.LetterData> mLetterDatas = new ArrayList<>();

    private MyPublishLetterAdapter mAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_publish_letters;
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
        isrefresh = true;
        // A refresh goes back to page 1 so the reply replaces the rows.
        pageNo = 1;
        requestNet();
    }

    /**
     * 上拉加载回调
     */
    @Override
    public void onLoadMore() {
        // Raised first so the request asks for the next page.
        pageNo++;
        isrefresh = false;
        requestNet();
    }

    /**
     * 请求网络数据
     */
    private void requestNet() {
        // No Bundle is passed here, unlike the question lists, so VolleyUtil's own default applies
        // to the dialog.
        VolleyUtil.get("http://www.hospital-app.example:8686/sns/api/post2/posts",new ApiParams()
                .with("token",mToken)
                .with("pageNo",pageNo)
                .with("pageSize",mPageSize),mActivity,mHttpCallback);

    }

    /**
     * volley协议回调
     */
    private VolleyUtil.HttpCallback mHttpCallback = new AbshttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LetterResult result = new JsonParser(response).parse(LetterResult.class);
            // A good reply is used only when it has at least one row; an empty page falls through
            // to the else branch.
            if (result.isResponseOk() && result.getLetterDatas() != null && result.getLetterDatas().size() > 0) {
                int totalpage = 0;
                try {
                    // totals arrives as a string; if parsing fails totalpage stays 0, which makes
                    // TotalPageNo 0 and removes the footer.
                    totalpage = Integer.parseInt(result.getTotals());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Rounds up: totals "41" with page size 20 gives (41 + 19) / 20 = 3 pages.
                TotalPageNo = (totalpage+mPageSize-1) / mPageSize;
                populateData(result.getLetterDatas());
            }else{
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    progressBar1.setVisibility(View.GONE);
                }
                // Lowers a failed or empty load-more page so the next pull asks for it again; a
                // refresh keeps page 1.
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
    private void populateData(List<LetterResult.LetterData> letterDatas) {
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
        if (mLv_list.getVisibility() == View.GONE) {
            mLv_list.setVisibility(View.VISIBLE);
        }
        if (letterDatas != null && letterDatas.size() != 0) {
            // Appends only for load-more with an existing adapter; otherwise the list is rebuilt.
            if (mAdapter != null && !isrefresh) {
                mAdapter.addDatas(letterDatas);
            } else {
                isrefresh = false;
                mLetterDatas.clear();
                mLetterDatas.addAll(letterDatas);
                // The adapter is built on mLetterDatas, which was just refilled with this page.
                mAdapter = new MyPublishLetterAdapter(mActivity, mLetterDatas, 1, true);
                mLv_list.setAdapter(mAdapter);
            }
        }
        // With pageNo 3 and TotalPageNo 3 the footer is removed; below that it is added back.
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
        // Ends whichever animation the pull started and updates the shown refresh time.
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }

}
