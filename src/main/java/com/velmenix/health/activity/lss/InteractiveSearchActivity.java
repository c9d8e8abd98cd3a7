/*
 * Searches interactive sessions by keyword and lists the matches page by page. The search button
 * stores the keyword and requests page 1, onRefresh repeats page 1, and onLoadMore fetches the
 * next page for the same keyword. Each response records the total page count, switches load-more
 * on or off and passes its rows to setHisListAdapter. That method appends the rows to the shared
 * data list, or shows a footer note when a page comes back empty. Tapping a row opens the live or
 * consult screen according to the item type.
 */
package com.velmenix.health.activity.lss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.adapter.LiveListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LiveContList;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：名医互动搜索界面
 */

public class InteractiveSearchActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.back)
    private ImageView back;
    @ViewBindHelper.ViewID(R.id.etGroupSearch)
    private EditText etGroupSearch;
    /**
     * The handler is named by a string, so the private search(View) below must keep that name.
     */
    @ViewBindHelper.ViewBindInfo(viewId = R.id.search, methodName = "search")
    private TextView search;

    @ViewBindHelper.ViewID(R.id.search_livelist_XlistView)
    private XListView mlistv;


    /**
     * Note shown under the list. It is removed while results are present and added back when a
     * page comes back empty.
     */
    private View footerView;
    private TextView footertv;

    private int pageNo = 1;
    private int pageSize = 10;
    private LiveListAdapter mAdapter;
    private int Totalpages = 1;

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place.
     */
    List<LiveContList.ListEntity> data = new ArrayList<>();

    /**
     * Last submitted keyword. Refresh and load-more reuse it, so they page through the same search
     * even after the text box changes.
     */
    private String keywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_search);
        setCommonBackListener(back);
        CommonTool.initXList(mlistv, this);
        footerView = getLayoutInflater().inflate(R.layout.teachnote_footer, null);
        footertv = (TextView) footerView.findViewById(R.id.tv_note);
        // Passing false for isSelectable keeps the note row from being clicked.
        mlistv.addFooterView(footerView, null, false);
        mAdapter = new LiveListAdapter(this, data);
        mlistv.setAdapter(mAdapter);
        // Stays off until a response reports more pages than the current one.
        mlistv.setPullLoadEnable(false);
        mlistv.setOnItemClickListener(ItemClickListener);
    }

    VolleyUtil.HttpCallback SearchListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            if (response != null) {
                LiveContList temp = new Gson().fromJson(response, LiveContList.class);
                if (temp != null) {
                    Totalpages = temp.data.totalPages;
                    // Example: totalPages 3 on page 1 turns load-more on; on page 3, 3 >= 3 turns
                    // it off.
                    if (pageNo >= Totalpages) {
                        mlistv.setPullLoadEnable(false);
                    } else {
                        mlistv.setPullLoadEnable(true);
                    }
                    setHisListAdapter(temp.data.list);
                }

            } else {
                footertv.setText("无相关内容，请更换关键字搜索");
                mlistv.setPullLoadEnable(false);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Steps back over the page that failed so a later load-more asks for it again, and
            // turns load-more off.
            if (pageNo > 1) {
                pageNo--;
            }
            mlistv.setPullLoadEnable(false);
            CommonTool.onLoad(mlistv);
        }
    };

    private void getSearchVideos(String key) {
        ApiParams apiParams = new ApiParams();
        if (CommonUtil.getToken() != null) {
            apiParams.with("token", CommonUtil.getToken());
        }
        apiParams.with("keyWord", key);
        apiParams.with("pageSize", pageSize);
        apiParams.with("pageNo", pageNo);
        // Sent as POST with keyWord and paging, and with no lssStatus.
        postRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/list", apiParams, SearchListCallback);
    }

    private void setHisListAdapter(List<LiveContList.ListEntity> temps) {
        if (temps != null && temps.size() > 0) {
            mlistv.removeFooterView(footerView);
            if (mAdapter == null) {
                data.clear();
                data.addAll(temps);
                mAdapter = new LiveListAdapter(this, data);
                mlistv.setAdapter(mAdapter);
            } else {
                // Page 1 replaces the results and later pages append; setData receives the same
                // data list the adapter already holds.
                if (pageNo == 1) {
                    data.clear();
                }
                data.addAll(temps);
                mAdapter.setData(data);
            }
        } else {
            // Adds the note footer back only when at most one footer is registered, so repeated
            // empty pages do not stack copies of it.
            if (mlistv.getFooterViewsCount() <= 1) {
                mlistv.addFooterView(footerView, null, false);
            }
            if (data.size() == 0) {
                footertv.setText("无相关内容，请更换关键字搜索");
            } else {
                // When earlier rows are present, an empty page steps pageNo back and shows the
                // no-more notice. On page 1 the footer also asks for a new keyword.
                if (1 == pageNo) {
                    footertv.setText("无相关内容，请更换关键字搜索");
                }
                pageNo--;
                showToast(getString(R.string.notNomore));
            }
        }
        CommonTool.onLoad(mlistv);
    }


    /**
     * Old results are cleared and paging reset before the input is checked, so an empty box still
     * empties the backing list.
     */
    private void search(View view) {
        data.clear();
        pageNo = 1;
        if (!etGroupSearch.getText().toString().equals("")) {
            keywords = etGroupSearch.getText().toString();
            getSearchVideos(keywords);
        } else {
            showToast("请输入要搜索的关键字");
        }
    }

    @Override
    public void onRefresh() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                // Refresh turns load-more back on, and the response then sets it again from the
                // new page count.
                mlistv.setPullLoadEnable(true);
                getSearchVideos(keywords);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNo >= Totalpages) {
                    showToast(R.string.nodatamycollect);
                    mlistv.setPullLoadEnable(false);
                    CommonTool.onLoad(mlistv);
                } else {
                    pageNo++;
                    getSearchVideos(keywords);
                }
            }
        }, 200);
    }

    private AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
            // Turns the list position into an adapter index by removing the header rows.
            positon = positon - mlistv.getHeaderViewsCount();
            if (mAdapter.getItem(positon).type.equals("lss")) {
                Intent nowIntent = new Intent(InteractiveSearchActivity.this, InteractiveLiveActivity.class);
                nowIntent.putExtra("id", mAdapter.getItem(positon).id);
                startActivity(nowIntent);
            } else {
                Intent nowIntent = new Intent(InteractiveSearchActivity.this, DoctorConsultActicity.class);
                nowIntent.putExtra("id", mAdapter.getItem(positon).id);
                startActivity(nowIntent);
            }
        }
    };


}
