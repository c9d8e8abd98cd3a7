/*
 * Shows a paged list of hot-knowledge articles and opens the detail screen for a tapped row. Every
 * load goes to the same findList endpoint with pageNo and pageSize 15, plus a type taken from the
 * stored flag. The shared callback hands the parsed page to upDataUI on the UI thread. The isUp
 * field, set just before each request, tells upDataUI whether to append the rows or replace them.
 * The XListView's pull-to-refresh and load-more listeners, registered through
 * CommonTool.initXList, drive onRefresh and onLoadMore.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.adapter.HotKnowledgeListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HotKnowledgeListResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class HotKnowledgeListActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.hot_kenowledge_XlistView)
    private XListView mClassXListView;
    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;
    /**
     * Created on the first successful page and reused after that; later pages only notify it,
     * because it wraps mHotKnowledgeList itself.
     */
    private HotKnowledgeListAdapter mAdapter;
    /**
     * The list the adapter shows; upDataUI changes it in place.
     */
    private ArrayList<HotKnowledgeListResultInfo.HotKnowledgeListData> mHotKnowledgeList = new ArrayList<>();
    /**
     * One-based page number, reset by onRefresh and advanced by onLoadMore.
     */
    private int page = 1;
    /**
     * True means append the next page, false means replace the list. It starts true so the first
     * page from onCreate is appended to the empty list.
     */
    private boolean isUp = true;
    /**
     * Read in onCreate after the click listener is set. The listener reads it only on a tap, so by
     * then it holds the stored value.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_knowledge_list);
        CommonTool.initXList(mClassXListView, this);
        baseTitle.getTitleTv().setText(getIntent().getStringExtra("title"));
        mClassXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one higher than list indexes, so row 1 maps to element 0.
                String tittle = mHotKnowledgeList.get(position - 1).subject;
                String careId = mHotKnowledgeList.get(position - 1).hotKnowledgeId;
                Bundle bundle = new Bundle();
                bundle.putString("title", tittle);
                bundle.putString("title_id", careId);
                if (flag != null)
                    switch (flag) {
                        // Flag "3" opens PregnancyKnowledgeDetailsActivity; any other non-null
                        // value opens HotKnowledgeDetailActivity.
                        case "3":
                            launchActivity(PregnancyKnowledgeDetailsActivity.class, bundle);
                            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                            break;
                        default:
                            launchActivity(HotKnowledgeDetailActivity.class, bundle);
                            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                            break;
                    }
            }
        });
        // The in-memory config value comes first; SPUtils is only consulted when it is null, with
        // "" as its default.
        flag = (String) SystemConfig.getObject("key_babe_state");
        if (flag == null) {
            flag = (String) SPUtils.get(this, "key_babe_state", "");
        }
        ApiParams params = new ApiParams();
        params.with("pageNo", page);
        params.with("pageSize", 15);
        // A flag other than "1", "2" or "3", such as "", adds no type parameter. When flag is
        // null, this initial request also sends none.
        if (flag != null)
            switch (flag) {
                case "1":
                    params.with("type", "1");
                    break;
                case "2":
                    params.with("type", "2");
                    break;
                case "3":
                    params.with("type", "3");
                    break;
            }
        getRequest("http://api.hospital.example:8686/mom/api/hotKnowledge/findList", params, callback);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with isUp false, so the reply replaces the list.
        // Load-more is switched back on because a short last page may have turned it off.
        page = 1;
        isUp = false;
        mClassXListView.setPullLoadEnable(true);
        ApiParams params = new ApiParams();
        params.with("pageSize", 15);
        params.with("pageNo", page);
        if (flag != null)
            switch (flag) {
                case "1":
                    params.with("type", "1");
                    break;
                case "2":
                    params.with("type", "2");
                    break;
                case "3":
                    params.with("type", "3");
                    break;
            }
        else
            params.with("type", "1");
        getRequest("http://api.hospital.example:8686/mom/api/hotKnowledge/findList", params, callback);
    }

    @Override
    public void onLoadMore() {
        // The page count moves forward before the request is made. From page 1, the first
        // load-more asks for pageNo 2.
        page++;
        isUp = true;
        ApiParams params = new ApiParams();
        params.with("pageSize", 15);
        params.with("pageNo", page);
        if (flag != null)
            switch (flag) {
                case "1":
                    params.with("type", "1");
                    break;
                case "2":
                    params.with("type", "2");
                    break;
                case "3":
                    params.with("type", "3");
                    break;
            }
        else
            params.with("type", "1");
        getRequest("http://api.hospital.example:8686/mom/api/hotKnowledge/findList", params, callback);
    }

    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            // The payload is parsed on the callback's thread. Only the list update is posted to
            // the UI thread.
            final HotKnowledgeListResultInfo info = new com.heaven.appframework.core.lib.json.JsonParser(response).parse(HotKnowledgeListResultInfo.class);
            if (info.isResponseOk()) {
                if (info.getmHotKnowledageListData() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upDataUI(info);
                        }
                    });

                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a network error, both pull indicators are stopped so the list does not
                    // stay in a loading state.
                    onLoad();
                }
            });
        }
    };

    private void upDataUI(HotKnowledgeListResultInfo info) {
        List<HotKnowledgeListResultInfo.HotKnowledgeListData> list = new ArrayList<>();
        list.clear();
        list = info.getmHotKnowledageListData();
        // Example: with 15 rows shown, a load-more page of 15 gives 30 rows, while a refresh reply
        // of 15 leaves 15.
        if (isUp) {
            for (int i = 0; i < list.size(); i++) {
                mHotKnowledgeList.add(list.get(i));
            }
        } else {
            mHotKnowledgeList.clear();
            for (int i = 0; i < list.size(); i++) {
                mHotKnowledgeList.add(list.get(i));
            }
        }
        if (mAdapter == null) {
            mAdapter = new HotKnowledgeListAdapter(mHotKnowledgeList);
            mClassXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // This matches the pageSize of 15 sent with every request. A page with fewer rows, for
        // example 9, is treated as the last one and turns load-more off. A full page of 15 leaves
        // it on, so one more request is made, and an empty reply then turns it off.
        int totalPages = 15;
        if (list.size() < totalPages) {
            mClassXListView.setPullLoadEnable(false);
        }
        onLoad();
    }

    /**
     * Ends both the refresh and load-more animations and stamps the header with the current date,
     * whichever of the two was running.
     */
    private void onLoad() {
        mClassXListView.stopRefresh();
        mClassXListView.stopLoadMore();
        mClassXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
