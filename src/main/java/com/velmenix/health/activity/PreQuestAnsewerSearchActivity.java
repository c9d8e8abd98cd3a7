/*
 * Searches question-and-answer entries for one of three states picked by an intent extra and pages
 * the results into an XListView. The keyboard action, the search view, pull-to-refresh and
 * load-more each build the same list URL from keywords, pageNo and the state code, and send it
 * with the shared callback. The callback parses each reply and passes pages that have items to
 * processData. processData merges them into realDatas, the list behind the adapter, as the isTry
 * and isUp flags direct. onLoad ends the list's indicators after parsed replies and after network
 * errors.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.PreAnswerListAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PreAnswerListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//孕期、育儿、备孕问答搜索
public class PreQuestAnsewerSearchActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewBindHelper.ViewID(R.id.et_serach)
    private EditText mEt_serach;
    @ViewBindHelper.ViewID(R.id.xlistView_search)
    private XListView mListView_search;
    private InputMethodManager imm;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mLeftImage;

    @ViewBindHelper.ViewBindInfo(viewId = R.id.search, methodName = "questAnswerSearch")
    private TextView mSearch;

    private PreAnswerListAdapter preAnswerListAdapter;
    private String keywords;
    /**
     * True means the next page of results is appended to realDatas; false means it replaces them.
     * onRefresh sets it to false and onLoadMore sets it back to true.
     */
    private boolean isUp = true;
    /**
     * Set by each new search and cleared by the first reply that has items, so the first page of a
     * new search never mixes with the results of the previous one.
     */
    private boolean isTry = true;
    /**
     * Page requested next; onLoadMore increments it, the search paths and onRefresh reset it to 1,
     * and processData overwrites it with the page number the server reports.
     */
    private int pageNo = 1;
    /**
     * A page with fewer items than this is taken as the last one and turns off load-more.
     */
    public int pageSize = 15;

    private String mBabyState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_quest_qnsewer_search);

        this.setCommonBackListener(mLeftImage);

        //根据宝宝状态设置标题
        Intent mIntent = getIntent();
        // The extra is expected to be "1", "2" or "3". If it is absent, the String switch below
        // throws NullPointerException. Any other value leaves the title unset, and no path sends a
        // request.
        mBabyState = mIntent.getStringExtra("key_babe_state");
        switch (mBabyState) {
            case "1":
                mTv_title.setText("孕期搜索");
                break;
            case "2":
                mTv_title.setText("育儿搜索");
                break;
            case "3":
                mTv_title.setText("备孕搜索");
                break;
        }

        //初始化ListView
        CommonTool.initXList(mListView_search, this);

        /**
         * 实现键盘搜索功能
         */
        mEt_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                //回车键 | 发送键
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo
                        .IME_ACTION_SEND)) {
                    // Runs when the IME sends an Enter key event or a send action. Unlike the
                    // search view path, it sends the request even when the text is empty.
                    keywords = mEt_serach.getText().toString().trim();
                    flag = true;
                    isTry = true;
                    pageNo = 1;
                    // Re-enables load-more, which an earlier short page may have turned off.
                    mListView_search.setPullLoadEnable(true);
                    switch (mBabyState) {
                        case "1":
                            getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "1"), callback);
                            break;
                        case "2":
                            getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "2"), callback);
                            break;
                        case "3":
                            getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "3"), callback);
                            break;
                    }
                }
                // Returning true consumes the action, so the editor does not also handle Enter
                // itself.
                return flag;
            }
        });
        mEt_serach.setFocusable(true);
        mEt_serach.setFocusableInTouchMode(true);

        //自动弹出输入法
        Timer timer = new Timer();
        // After 998 ms the Timer's own background thread asks the input method to show the
        // keyboard on the search field.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEt_serach.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_serach, 0);
            }

        }, 998);
    }

    /**
     * Sends the list request for the current keywords and pageNo without changing the paging
     * flags.
     */
    protected void requestNet() {
        switch (mBabyState) {
            case "1":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "1"), callback);
                break;
            case "2":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "2"), callback);
                break;
            case "3":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "3"), callback);
                break;
        }
    }

    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String mark, String result) {
            Log.v("link", result);
            // A null body, or the literal text "null", shows a maintenance message and returns
            // before onLoad, so the list's indicators keep running.
            if ((result == null) || ("null".equals(result))) {
                showInnerError("服务器内部正在维护,请稍等.......");
                return;
            }
            PreAnswerListResult info = new JsonParser(result).parse(PreAnswerListResult.class);
            // Only a reply that is OK and has a non-empty list reaches processData.
            if (info.isResponseOk() && (info.getData().getList() != null) && (info.getData().getList().size() > 0)) {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                //收起软键盘
                imm.showSoftInput(mEt_serach, InputMethodManager.SHOW_FORCED);
                // The forced show just above is immediately followed by this hide, which leaves
                // the keyboard closed once results are shown.
                imm.hideSoftInputFromWindow(mEt_serach.getWindowToken(), 0);
                processData(info);
            } else {
                // An empty or failed reply sets the empty view and stops the indicators. Items
                // already loaded stay in the adapter.
                mListView_search.setEmptyView(findViewById(R.id.Empty));
                onLoad();
            }
        }

        @Override
        public void onErrorResponse(String mark, VolleyError error) {
            // A network error logs the request mark, shows a toast and stops the indicators, but
            // leaves pageNo where it was; after a failed load-more, pageNo stays one ahead.
            Log.v("link", mark);
            PreQuestAnsewerSearchActivity.this.showToast(R.string.prompt_net_error);
            onLoad();
        }

    };

    //下拉刷新
    @Override
    public void onRefresh() {
        // A refresh requests page 1, as the first search does.
        pageNo = 1;
        // With isUp false, processData clears realDatas before adding the reply, so page 1
        // replaces everything that was loaded.
        isUp = false;
        switch (mBabyState) {
            case "1":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "1"), callback);
                break;
            case "2":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "2"), callback);
                break;
            case "3":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "3"), callback);
                break;
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // Loading from page 1 requests page 2; processData then appends that page because isUp is
        // true.
        pageNo++;
        isUp = true;
        switch (mBabyState) {
            case "1":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "1"), callback);
                break;
            case "2":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "2"), callback);
                break;
            case "3":
                getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "3"), callback);
                break;
        }
    }


    //点击搜索按钮事件
    private void questAnswerSearch(View view) {
        // This method is wired as the click handler of mSearch through its ViewBindInfo
        // annotation.
        keywords = mEt_serach.getText().toString().trim();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        //强制搜索之前让键盘显示出来
        imm.showSoftInput(mEt_serach, InputMethodManager.SHOW_FORCED);
        isTry = true;
        pageNo = 1;
        mListView_search.setPullLoadEnable(true);
        // The check uses the untrimmed text, so whitespace alone passes it and the request is sent
        // with empty keywords.
        if (mEt_serach.length() > 0) {
            switch (mBabyState) {
                case "1":
                    getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "1"), callback);
                    break;
                case "2":
                    getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "2"), callback);
                    break;
                case "3":
                    getRequest(UrlConfig.getPreAnswerList(keywords, "" + pageNo, "3"), callback);
                    break;
            }
        } else {
            showToast("请输入搜索内容");
        }
    }

    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled in place,
     * never reassigned.
     */
    ArrayList<PreAnswerListResult.RealData> realDatas = new ArrayList<>();

    protected void processData(PreAnswerListResult info) {
        // The server's page number replaces the local count, so the next onLoadMore continues from
        // the page the server reports.
        pageNo = info.getData().getPageNo();
        PreAnswerListResult.PreAnswerListData dataOfData = info.getData();
        List<PreAnswerListResult.RealData> newRealDatas = dataOfData.getList();
        if (newRealDatas != null) {
            // While isTry is true, the next reply replaces the list, including a load-more page.
            if (isTry) {
                // Example: a new search while 30 items are shown clears them here; the append
                // below then fills the list with only the new first page.
                realDatas.clear();
                isTry = false;
            }
            // When isTry has just cleared the list, both branches leave it holding only this page.
            if (isUp) {
                realDatas.addAll(newRealDatas);
            } else {
                realDatas.clear();
                realDatas.addAll(newRealDatas);
            }
            // The adapter is created on the first page that has items and reused afterwards;
            // notifyDataSetChanged redraws it from the shared list.
            if (preAnswerListAdapter == null) {
                preAnswerListAdapter = new PreAnswerListAdapter(this, realDatas);
                mListView_search.setAdapter(preAnswerListAdapter);
            } else {
                preAnswerListAdapter.notifyDataSetChanged();
            }
            // Example: a page of 9 items is fewer than 15, so pull-to-load is turned off until the
            // next new search re-enables it.
            if (newRealDatas.size() < pageSize) {
                mListView_search.setPullLoadEnable(false);
            }
        }
        // The refresh and load-more indicators are stopped here once a reply with items is shown.
        onLoad();


    }

    /**
     * 结束listView的刷新和加载状态
     */
    private void onLoad() {
        // Stops both indicators, because the same callback serves refresh and load-more, then
        // stamps the current time as the last refresh time.
        mListView_search.stopLoadMore();
        mListView_search.stopRefresh();
        mListView_search.setRefreshTime(CommonUtil.getCurrentTime());
    }

}
