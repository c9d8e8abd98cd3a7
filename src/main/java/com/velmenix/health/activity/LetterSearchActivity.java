/*
 * Searches posts in one circle page by page and shows them in a pull-to-refresh list. A search
 * from the keyboard or the search button resets to page 1, clears realDatas and calls requestNet,
 * which builds the query from pageNo, pageSize, keywords and snsId. The shared callback parses the
 * reply and hands it to processData, which replaces or appends to realDatas and decides whether
 * the list, the footer or the empty message is shown. Pull-to-refresh clears the keyword and
 * reloads page 1 after a delay, and load-more advances pageNo toward TotalPageNo. Tapping a row
 * opens that post's detail screen with the circle id and the membership flag.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.SearchCricleDetailAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.SearchCircleDetailResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:搜索
 */

public class LetterSearchActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Items currently shown; processData builds the adapter on this same list and later appends
     * pages to it before calling notifyDataSetChanged.
     */
    private List<SearchCircleDetailResult.SearchCircleDetailData> realDatas = new ArrayList<SearchCircleDetailResult.SearchCircleDetailData>();
    /**
     * Null or empty means requestNet sends no keyword parameter.
     */
    private String keywords = null;
    /**
     * Current 1-based page; every new search and every refresh resets it to 1.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    /**
     * Starts at 2, so a load-more before any reply can still request page 2; each ok reply
     * recomputes it from the server totals.
     */
    private int TotalPageNo = 2;
    private boolean isFinished = true;

    /**
     * Set by refreshData so that the next processData call replaces the list instead of appending;
     * processData clears it after use.
     */
    private boolean isrefresh = false;

    /**
     * Blocks overlapping load-more requests; processData clears it once a page arrives.
     */
    private boolean isLoading = false;
    private boolean isAttend = false;

    /**
     * Circle id from the launching intent; sent with each request and passed on to the detail
     * screen.
     */
    private String snsId = "";
    private InputMethodManager imm;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_head_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_head_title;
    @ViewBindHelper.ViewID(R.id.et_search_content)
    private EditText et_search_content;
    @ViewBindHelper.ViewID(R.id.lv)
    private XListView mLv_list;
    @ViewBindHelper.ViewID(R.id.tv_no_data)
    private TextView tv_no_data;

    private SearchCricleDetailAdapter searchCricleDetailAdapter;

    @ViewBindHelper.ViewID(R.id.searchIv)
    private TextView searchIv;
    @ViewBindHelper.ViewID(R.id.tv1)
    private TextView tv1;
    @ViewBindHelper.ViewID(R.id.tv2)
    private TextView tv2;
    @ViewBindHelper.ViewID(R.id.tv3)
    private TextView tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_search);
        mIv_head_back.setVisibility(View.VISIBLE);
        mLv_list.gestureDetector = gestureDetector;
        mTv_head_title.setText(R.string.lettersearchTitlte);
        setCommonBackListener(mIv_head_back);
        snsId = getIntent().getStringExtra("key_snsid");
        // isAttend is forwarded unchanged to the detail screen under the extra name isAdded.
        isAttend = getIntent().getBooleanExtra("key_isattended", false);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key event or the keyboard's send action; returning
                // true consumes the event.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEND) {
                    keywords = et_search_content.getText().toString();
                    pageNo = 1;
                    // Clearing before the request means processData's append branch starts from an
                    // empty list, so page 1 of the new search replaces the old results.
                    realDatas.clear();
                    if (searchCricleDetailAdapter != null) searchCricleDetailAdapter.notifyDataSetChanged();
                    DialogUtil.showProgressDialog(LetterSearchActivity.this, "", "正在请求数据，请稍候哒!", LetterSearchActivity.this);
                    requestNet();
                    return true;
                }
                return false;
            }
        });
        searchIv.setOnClickListener(this);
        mLv_list.setPullLoadEnable(true);
        mLv_list.setXListViewListener(this);
        mLv_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LetterSearchActivity.this, PatientLetterDetailActivity.class);
                // Subtracts one from the row position, so position 1 maps to realDatas index 0.
                SearchCircleDetailResult.SearchCircleDetailData searchCircleDetailData = realDatas.get(position - 1);
                String postId = "" + searchCircleDetailData.postId;
                intent.putExtra("post_id", postId);
                // The circle id is forwarded only when it has non-blank text.
                if (snsId != null && !"".equals(snsId.trim()))
                    intent.putExtra("key_snsid", snsId);
                intent.putExtra("isAdded", isAttend);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this, "", "正在请求数据，请稍候哒!", this);
        requestNet();
    }
    /**
     * 请求网络回调
     */
    private VolleyUtil.HttpCallback callback = new AbshttpCallback(mToaster) {
        // A missing body or the literal text null shows the maintenance message, a reply that is
        // not ok or has no item list shows a keyword hint, and otherwise the keyboard is hidden
        // and processData takes over.
        @Override
        public void onResponse(String url, String response) {
            // The progress dialog is dismissed first, so it closes on every path.
            DialogUtil.dismiss();
            if (response != null && !"null".equals(response)) {

                SearchCircleDetailResult info = new JsonParser(response).parse(SearchCircleDetailResult.class);
                if (info.isResponseOk() && info.getCircleDetailData() != null) {
                    try {
                        // Page count rounds totals up to whole pages, e.g. totals 40 with
                        // pageSize 20 gives 2; a non-numeric totals leaves the old value.
                        TotalPageNo = (Integer.parseInt(info.totals) + pageSize - 1) / pageSize;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The input manager is looked up once and cached for later replies.
                    if (imm == null) {
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    imm.showSoftInput(et_search_content, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(et_search_content.getWindowToken(), 0);
                    processData(info);
                } else {
                    showToast("请输入正确的关键字");
                }
            } else {
                showInnerError("服务器内部正在维护,请稍等.......");
            }
        }

    };

    @Override
    public void onRefresh() {
        // Waits 2000 ms on the shared application handler before reloading.
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 2000); // 2秒过后刷新数据
    }

    /**
     * Drops the keyword, empties the search box and reloads page 1 unfiltered; onLoad runs right
     * after the request is sent, so the refresh header stops before the reply arrives.
     */
    private void refreshData() {
        isrefresh = true;
        pageNo = 1;
        keywords = "";
        et_search_content.setText("");
        requestNet();
        onLoad();
    }

    @Override
    public void onLoadMore() {

        // While an earlier load-more is still pending, the gesture only stops the list indicators
        // through onLoad.
        if (!isLoading) {
            isLoading = true;
            // 延迟0.5秒分页加载数据
            WishCloudApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Advances only while pageNo is below TotalPageNo; with totals 40 (TotalPageNo
                    // 2) page 2 can still be requested.
                    if (pageNo <= TotalPageNo && pageNo != TotalPageNo) {
                        pageNo++;
                        requestNet();
                    } else {
                        Toaster.show(LetterSearchActivity.this, "没有数据了！");
                    }
                    // Runs whether or not a page was requested, so the footer spinner always
                    // stops.
                    onLoad();
                }
            }, 500);
        } else {
            onLoad();
        }

    }

    /**
     * Stops both the pull-down and the load-more indicators and stamps the refresh time.
     */
    private void onLoad() {
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }


    /**
     * 请求具体网络数据
     */
    protected void requestNet() {
        // Example: page 2 with no keyword and an empty snsId gives ?pageNo=2&pageSize=20&snsId=.
        String param = "?" + "pageNo=" + pageNo + "&pageSize=" + pageSize;

        if (!TextUtils.isEmpty(keywords)) {
            String encodedKeywords = keywords;
            try {
                // Keywords are URL-encoded as UTF-8; if that throws, the raw text is sent instead.
                encodedKeywords = URLEncoder.encode(keywords, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            param += "&keyword=" + encodedKeywords;
        }
        // A null snsId is replaced with empty text, so the parameter is always present.
        if (snsId == null) snsId = "";
        param += "&snsId=" + snsId;

        getRequest("http://www.hospital.example:8686/sns/api/post2/sns" + param, callback);
    }

    /**
     * 处理具体数据
     */
    protected void processData(SearchCircleDetailResult info) {
        try {
            TotalPageNo = (Integer.parseInt(info.getTotals()) + pageSize - 1) / pageSize; //总页数
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        List<SearchCircleDetailResult.SearchCircleDetailData> data = info.getCircleDetailData();
        if (data != null) {
            // A first load or a refresh replaces realDatas with the returned list and builds a new
            // adapter on it; later pages are appended to the same list.
            if (searchCricleDetailAdapter == null || isrefresh) {
                realDatas = data;
                searchCricleDetailAdapter = new SearchCricleDetailAdapter(realDatas);
                mLv_list.setAdapter(searchCricleDetailAdapter);
                isrefresh = false;
            } else {
                realDatas.addAll(data);
                searchCricleDetailAdapter.notifyDataSetChanged();
            }
        }

        isFinished = true;
        isLoading = false;
        // The load-more footer is removed once the current page reaches the last one, e.g. page 2
        // of 2, and is restored otherwise.
        if (pageNo >= TotalPageNo) {
            mLv_list.removemFooterView();
        } else {
            mLv_list.addmFooterView();
        }

        // Only an empty first page switches to the no-data message; an empty later page keeps the
        // list visible.
        if (pageNo == 1 && data.size() < 1) {
            if (tv_no_data.getVisibility() == View.GONE) tv_no_data.setVisibility(View.VISIBLE);
            if (mLv_list.getVisibility() == View.VISIBLE) mLv_list.setVisibility(View.GONE);
        } else {
            if (tv_no_data.getVisibility() == View.VISIBLE) tv_no_data.setVisibility(View.GONE);
            if (mLv_list.getVisibility() == View.GONE) mLv_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshActivity() {
        super.refreshActivity();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchIv:
                keywords = et_search_content.getText().toString();
                pageNo = 1;
                realDatas.clear();
                DialogUtil.showProgressDialog(this, "", "正在请求数据，请稍候哒!", this);
                requestNet();
                break;
            default:
                break;
        }
    }
}
