/*
 * Shows a paged list of another user's posts or replies, fetched by the user id passed in the
 * intent. onCreate reads the intent and fires the first request. The shared callback parses each
 * page, derives the total page count and hands the letters to populateData, which either rebuilds
 * the adapter or appends to it. Pull-to-refresh and load-more both go through requestNet after
 * adjusting pageNo and isrefresh, and each outcome ends in onLoad to stop the list's spinners.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.OntherPersonPublishLetterAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人帖子属性页<br>
 */
public class OtherPersonPublishLetterActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.ll_root)
    private LinearLayout ll_root;
    @ViewBindHelper.ViewID(R.id.iv_common_back)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.lv)
    private XListView mLv_list;
    @ViewBindHelper.ViewID(R.id.progressBar1)
    private ProgressBar progressBar1;

    private OntherPersonPublishLetterAdapter mAdapter;
    private Integer pageNo = 1;
    /**
     * Starts at 2 so a load-more is allowed before any response arrives; each successful response
     * replaces it with the real page count.
     */
    private int TotalPageNo = 2;
    private int mPageSize = 20;
    /**
     * Set by refreshData so the next populated page replaces the list instead of being appended to
     * it.
     */
    private boolean isrefresh = false;
    private String mToken;
    /**
     * Stays true unless a usable motherId arrives in the intent; the value is handed to the
     * adapter.
     */
    private boolean isForMeLetter = true;
    private List<LetterResult.LetterData> mLetterDatas = new ArrayList<LetterResult.LetterData>();
    private String motherId;
    /**
     * 2 selects the replies endpoint and 1 the posts endpoint; it stays 0 when no usable motherId
     * is given.
     */
    private int mFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_letter);
        mIv_back.setVisibility(View.VISIBLE);
        setCommonBackListener(mIv_back);
        mLv_list.gestureDetector = gestureDetector;  //手势监听
        String title = getIntent().getStringExtra("text");
        motherId = getIntent().getStringExtra("motherId");
        // motherId must be non-null, non-empty and not the text "null"; only then are the title
        // and the mode set.
        if (!"".equals(motherId) && motherId != null && !"null".equals(motherId)) {
            isForMeLetter = false;
            mTv_title.setText(title);
            // The mode is chosen by comparing the title with a fixed string, so the caller's title
            // text decides posts versus replies.
            mFlag = title.equals("她回复的帖子") ? 2 : 1;
        }
        mToken = CommonUtil.getToken();
        mLv_list.setPullLoadEnable(true);
        mLv_list.setXListViewListener(this);
        getData();
    }

    private void populateData(List<LetterResult.LetterData> letterDatas) {
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
        if (mLv_list.getVisibility() == View.GONE) mLv_list.setVisibility(View.VISIBLE);
        // An empty page adds nothing but still updates the footer and stops the spinners below.
        if (letterDatas == null || letterDatas.size() == 0) {
        } else {
            // On the first page or after a refresh, the backing list is cleared and refilled and a
            // new adapter is set; later pages are appended through addDatas.
            if (mAdapter == null || isrefresh) {
                isrefresh = false;
                mLetterDatas.clear();
                mLetterDatas.addAll(letterDatas);
                mAdapter = new OntherPersonPublishLetterAdapter<>(
                        OtherPersonPublishLetterActivity.this, mLetterDatas, mFlag, isForMeLetter);
                mLv_list.setAdapter(mAdapter);
            } else {
                mAdapter.addDatas(letterDatas);
            }
        }
        // Hides the load-more footer once the current page reaches the last one, e.g. pageNo 3
        // with TotalPageNo 3.
        if (pageNo >= TotalPageNo) {
            // 设置listview不可上拉
            mLv_list.removemFooterView();
        } else {
            // 设置listview可上拉
            mLv_list.addmFooterView();
        }
        onLoad();
    }


    private void getData() {
        requestNet();
    }

    private void requestNet() {
        Bundle extra = new Bundle();
        extra.putBoolean(getString(R.string.isShowDialog), false);
        String mUrl = mFlag == 2 ? "http://www.clinic.example:8686/sns/api/post2/replies"
                : "http://www.clinic.example:8686/sns/api/post2/posts";
        // Same motherId check as onCreate; when it fails no request is sent at all.
        if (!"".equals(motherId) && motherId != null && !"null".equals(motherId)) {
            getRequest(mUrl,
                    new ApiParams().with("userId", motherId).with("pageNo", pageNo).with("pageSize", mPageSize),
                    mHttpCallback, extra);
        }


    }

    private VolleyUtil.HttpCallback mHttpCallback = new AbshttpCallback(mToaster) {


        @Override
        public void onResponse(String url, String response) {
            JsonParser jsonParser = new JsonParser(response);
            LetterResult result = jsonParser.parse(LetterResult.class);
            // Only a successful response with at least one letter updates the page count; any
            // other response shows a toast chosen by mFlag.
            if (result.isResponseOk() && result.getLetterDatas() != null && result.getLetterDatas().size() > 0) {
                int totalpage = 0;
                try {
                    totalpage = Integer.parseInt(result.getTotals());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rounds up the page count, e.g. totals 45 and page size 20 give (45 + 20 - 1) / 20 =
                // 3. If totals fails to parse it stays 0, which gives 0 pages, so no further
                // load-more is requested.
                TotalPageNo = (totalpage + mPageSize - 1) / mPageSize;
                populateData(result.getLetterDatas());

            } else {
                //请求失败或无数据
                onLoad();
                if (progressBar1.getVisibility() == View.VISIBLE)
                    progressBar1.setVisibility(View.GONE);
                if (mFlag == 1)
                    showToast("没该用户暂未发表帖子");
                else showToast("没该用户暂未回复帖子");
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Toaster.show(OtherPersonPublishLetterActivity.this, "请求数据失败，请稍后再试!");
            onLoad();
        }
    };

    /**
     * Waits 500 ms on the application handler before reloading page 1.
     */
    @Override
    public void onRefresh() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 500);


    }

    private void refreshData() {

        isrefresh = true;
        // Resetting to page 1 and setting isrefresh together make populateData discard the old
        // letters.
        pageNo = 1;
        requestNet();


    }

    @Override
    public void onLoadMore() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // E.g. with TotalPageNo 3, the first two load-mores request pages 2 and 3, and the
                // third only shows a toast.
                if (pageNo >= TotalPageNo) {
                    Toaster.show(OtherPersonPublishLetterActivity.this, "没有数据了！");
                    onLoad();
                } else {
                    pageNo++;
                    requestNet();//请求网络
                }
            }
        }, 200);
    }

    /**
     * Ends both the refresh and the load-more animations and stamps the header with the current
     * date; it is called after success, an empty result, an error and the no-more case.
     */
    private void onLoad() {
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
