/*
 * Searches videos by keyword and shows paged results. The search button and the keyboard's enter
 * or send action both trim the box text into searchContent and, when it is not empty, request page
 * 1. Pull-to-refresh and load-more reuse the stored searchContent, so editing the box without
 * submitting does not change the query. Each request posts keyWord and pageNo, and the response
 * either replaces or appends to dataSource depending on onRefresh.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.VideoAllTheListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.VideoRecommendResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchActivity extends BaseActivity implements XListView.IXListViewListener {


    @ViewBindHelper.ViewID(R.id.back)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.etGroupSearch)
    private EditText mClearSearch;
    @ViewBindHelper.ViewID(R.id.search)
    private TextView mSearch;
    @ViewBindHelper.ViewID(R.id.VideoSearchXListView)
    private XListView mVideoSearchXListView;


    private int pageNo = 1;
    /**
     * True means the next response replaces dataSource; false means it is appended.
     */
    private boolean onRefresh = true;
    private VideoAllTheListAdapter mAdapter;
    List<VideoRecommendResult.VideoInfo> dataSource = new ArrayList<VideoRecommendResult.VideoInfo>();

    /**
     * Last submitted keyword; paging keeps using it until a new search is submitted.
     */
    private String searchContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        setCommonBackListener(mBack);
        CommonTool.initXList(mVideoSearchXListView, this);
        mClearSearch.setHint(R.string.search_video_hint);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchContent = mClearSearch.getText().toString()
                        .trim();

                // Empty or whitespace-only input shows a toast and sends nothing, and the current
                // results stay.
                if (!searchContent.equals("")) {
                    pageNo = 1;
                    onRefresh = true;
                    getRequestData();

                } else {
                    showToast(getResources().getString(R.string.No_keyWords));
                }
            }
        });
        mClearSearch
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean flag = false;

                        // Reacts to a hardware enter key or the IME send action. Other editor
                        // actions return false, so the default handling still runs.
                        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                || actionId == EditorInfo.IME_ACTION_SEND) {
                            searchContent = mClearSearch.getText()
                                    .toString().trim();

                            // Paging is reset here even when the keyword turns out to be empty and
                            // no request is made.
                            pageNo = 1;
                            onRefresh = true;
                            if (!searchContent.equals("")) {
                                getRequestData();
                            } else {
                                showToast(getResources().getString(R.string.No_keyWords));
                            }
                            // Returning true consumes the action, so it is not handled again by
                            // the default editor behavior.
                            flag = true;
                        }

                        return flag;
                    }
                });


    }

    /**
     * Only keyWord and pageNo are sent; page size is left to the server's default.
     */
    private void getRequestData(){
        postRequest("http://api.hospital.example:8686/doctor/api/video/list",
                new ApiParams().with("keyWord", searchContent).with("pageNo",pageNo),
                Callback);
    }

    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            VideoRecommendResult result = new JsonParser(response).parse(VideoRecommendResult.class);
            if (result.isResponseOk() && null != result.data.list) {
               if(result.data.list.size()>0){
                   setAllTheVideoListAdapter(result.data.list);
               }else{
                   // An empty result is still applied, so a new search clears old results and
                   // turns off load-more, and a toast then says nothing was found.
                   setAllTheVideoListAdapter(result.data.list);
                   showToast(getResources().getString(R.string.Not_All_Content));
               }

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            onLoad();
            // Rolls back a failed load-more. For example, if page 2 fails, pageNo returns to 1 so
            // the next pull retries page 2.
            if (!onRefresh && pageNo > 1) {
                pageNo--;
            }
        }
    };

    private void setAllTheVideoListAdapter(List<VideoRecommendResult.VideoInfo> allDatas) {
        onLoad();
        if (onRefresh) {
            dataSource.clear();
            dataSource.addAll(allDatas);
        } else {
            dataSource.addAll(allDatas);
        }
        if (mAdapter == null) {
            mAdapter = new VideoAllTheListAdapter(VideoSearchActivity.this, dataSource);
            mVideoSearchXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Fewer than 15 items is treated as the last page and disables pull-to-load.
        if (allDatas.size() < 15) {
            mVideoSearchXListView.setPullLoadEnable(false);
        } else {
            mVideoSearchXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onRefresh() {
        onRefresh = true;
        pageNo = 1;
        getRequestData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page of the same keyword and appends it.
        onRefresh = false;
        pageNo++;
        getRequestData();
    }

    private void onLoad() {
        mVideoSearchXListView.stopRefresh();
        mVideoSearchXListView.stopLoadMore();
        mVideoSearchXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
