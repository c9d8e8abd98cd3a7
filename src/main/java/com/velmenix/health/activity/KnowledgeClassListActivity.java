/*
 * Shows a paged list of wiki articles for one category, whose id and name come from the launching
 * intent. Tapping an article opens its detail screen, and the title bar button opens search. Pages
 * of 15 are requested through one shared callback. page holds the last page asked for, and isUp
 * tells the callback whether to append (load more and the first load) or replace (pull to
 * refresh). After each reply the loading indicators are stopped, and load more is switched off
 * once a reply holds fewer than 15 items.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.KnowledgeWiKipediaSearchOrClassListAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.SearchWikiOrClassListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识百科列表页面
 */
public class KnowledgeClassListActivity extends BaseActivity implements XListView.IXListViewListener {


    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;

    /**
     * Read from the intent extras "id" and "name"; both stay null if the extras are absent.
     */
    private String categoryId;
    private String title;
    @ViewBindHelper.ViewID(R.id.kenowledge_class_XlistView)
    private XListView mClassXListView;

    private List<SearchWikiOrClassListResult.SearchWikiOrClassListInfo> mKnowledgeWikopedaiList = new ArrayList<>();


    private KnowledgeWiKipediaSearchOrClassListAdapter mAdapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    /**
     * Used as the page size when deciding whether more pages exist, matching the pageSize of 15
     * sent with every request.
     */
    private int totalPages = 15;
    /**
     * True means append and false means replace. It starts true so the first page is appended to
     * the empty list.
     */
    private boolean isUp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_class_details);
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("name");
            Log.v("link", categoryId);
        }
        baseTitle.getTitleTv().setText(title);
        baseTitle.getRightImageBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(KnowledgeWikipediaSearchActivity.class);
            }
        });
        // Passes this activity as the list's refresh and load-more listener.
        CommonTool.initXList(mClassXListView, this);
        mClassXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before indexing, so the row at position 1
                // opens list entry 0.
                String tittle = mKnowledgeWikopedaiList.get(position - 1).getTitle();
                String careId = mKnowledgeWikopedaiList.get(position - 1).getId();
                Bundle bundle = new Bundle();
                // The detail screen receives the title under the key "tittle" and the id under
                // "id".
                bundle.putString("tittle", tittle);
                bundle.putString("id", careId);
                launchActivity(KnowledgeDetailActivity.class, bundle);
            }
        });
        getRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams()
                        .with("categoryId", categoryId)
                        .with("pageSize", 15)
                        .with("pageNo", page),
                callback);
    }

    /**
     * Shared by the first load, refresh and load more, so it acts on page and isUp as the latest
     * request left them.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            SearchWikiOrClassListResult info = new JsonParser(response).parse(SearchWikiOrClassListResult.class);
            if (info.isResponseOk() && info.getData() != null) {
                // Skipped while the activity is finishing, so a late reply does not touch views
                // that are being torn down.
                if (!isFinishing())
                    upDataUI(info);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Undoes the increment from onLoadMore so the next pull asks for the same page again;
            // for example, a failed request for page 3 sets page back to 2. Refresh failures leave
            // page at 1.
            if (isUp && page > 1) {
                page--;
            }
            if (!isFinishing()) {
                onLoad();
                Toaster.show(KnowledgeClassListActivity.this, "加载失败，请稍后重试");
            }
        }
    };

    @Override
    public void onRefresh() {
        // Restarts at page 1 in replace mode and re-enables load more, which upDataUI may have
        // turned off.
        page = 1;
        isUp = false;
        Log.v("link", "ddddd");
        mClassXListView.setPullLoadEnable(true);
        getRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams()
                        .with("categoryId", categoryId)
                        .with("pageSize", 15)
                        .with("pageNo", page),
                callback);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; onErrorResponse rolls it back if the request
        // fails.
        page++;
        isUp = true;
        getRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams()
                        .with("categoryId", categoryId)
                        .with("pageSize", 15)
                        .with("pageNo", page),
                callback);
    }


    private void upDataUI(SearchWikiOrClassListResult info) {
        List<SearchWikiOrClassListResult.SearchWikiOrClassListInfo> list = new ArrayList<>();
        list.clear();
        list = info.getData().getLists();
        // Append mode adds the page after the existing items; replace mode clears them first, so a
        // refresh drops stale rows.
        if (isUp) {
            for (int i = 0; i < list.size(); i++) {
                mKnowledgeWikopedaiList.add(list.get(i));
            }
        } else {
            mKnowledgeWikopedaiList.clear();
            for (int i = 0; i < list.size(); i++) {
                mKnowledgeWikopedaiList.add(list.get(i));
            }
        }
        // The adapter is built once around the same list object, so later changes only need
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new KnowledgeWiKipediaSearchOrClassListAdapter(mKnowledgeWikopedaiList);
            mClassXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A short page is taken as the last one. For example, 7 items is under 15, so load more is
        // turned off, and on page 2 or later the user is also told there is no more data.
        if (list.size() < totalPages) {
            mClassXListView.setPullLoadEnable(false);
        }
        if (page > 1) {
            if (list.size() < totalPages) {
                Toaster.show(this, "没有更多数据了！");
            }
        }
        onLoad();
    }

    /**
     * Stops both indicators whichever one was running, and stamps the refresh time with the
     * current date.
     */
    private void onLoad() {
        mClassXListView.stopRefresh();
        mClassXListView.stopLoadMore();
        mClassXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

}
