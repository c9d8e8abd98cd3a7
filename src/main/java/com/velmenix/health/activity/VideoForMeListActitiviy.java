/*
 * Shows a paged list of the user's video orders for one module, taken from the intent extra; "100"
 * titles the screen 我的课堂 and any other value 专家互动. Each request sends pageNo, pageSize, token,
 * type and module. The callback keeps the first video of each order in dataSource, the list the
 * adapter shares. Pull-to-refresh resets to page 1 and replaces the rows, load-more advances the
 * page and appends. A failed load-more rolls the page number back.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.VideoForMeAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.VideoForMeResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class VideoForMeListActitiviy extends BaseActivity implements XListView.IXListViewListener {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;
    @ViewBindHelper.ViewID(R.id.mXListView)
    private XListView mXListView;
    private VideoForMeAdapter mAdapter;
    /**
     * The same 15 is repeated in the last-page check in setAllTheVideoListAdapter, so both must
     * change together.
     */
    private int pageSize = 15;
    private int pageNo = 1;
    /**
     * Decides whether a response replaces dataSource (refresh) or appends to it (load more).
     */
    private boolean onRefresh = true;
    private String module = "100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_for_me_list);
        CommonTool.initXList(mXListView, this);
        setCommonBackListener(back);
        title.setText("我的视频");
        if (getIntent() != null) {
            // Falls back to "100" when the extra has no module key.
            module = getIntent().getExtras().getString("module", "100");
            if (TextUtils.equals("100", module)) {
                title.setText("我的课堂");
            } else {
                title.setText("专家互动");
            }
        }

        getRequestData();
    }

    private void getRequestData() {
        ApiParams params = new ApiParams();
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        params.put("token", getToken());
        params.put("type", "video");
        params.put("module", module);
        getRequest("http://www.hospital.example:8686/doctor/api/order/myOrderList", params, Callback);
    }

    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            onLoad();
            VideoForMeResult mVideoForMeResult = new JsonParser(response).parse(VideoForMeResult.class);
            // A failed status or null data leaves the current rows unchanged.
            if (mVideoForMeResult.isResponseOk() && mVideoForMeResult.getData() != null) {
                if (mVideoForMeResult.getData().size() > 0) {
                    setAllTheVideoListAdapter(mVideoForMeResult.getData());
                } else {
                    setAllTheVideoListAdapter(mVideoForMeResult.getData());
                    // The empty placeholder is attached only when a page comes back with zero
                    // orders.
                    mXListView.setEmptyView(findViewById(R.id.VideoEmpty));
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Log.v("link", url);
            onLoad();
            // Lets the next load-more ask for the same page again: if page 3 fails, pageNo returns
            // to 2 and the next load-more requests 3.
            if (!onRefresh && pageNo > 1) {
                pageNo--;
            }
        }
    };
    List<VideoForMeResult.Video> dataSource = new ArrayList<VideoForMeResult.Video>();

    /**
     * Only items.get(0) of each order is shown, and orders with no items are skipped. For example,
     * 15 orders of which 2 are empty add 13 rows.
     */
    private void setAllTheVideoListAdapter(List<VideoForMeResult.VideoInfo> allDatas) {
        onLoad();
        if (onRefresh) {
            dataSource.clear();
            for (int i = 0; i < allDatas.size(); i++) {
                if (allDatas.get(i).items.size() > 0)
                    dataSource.add(allDatas.get(i).items.get(0));
            }
        } else {
            for (int i = 0; i < allDatas.size(); i++) {
                if (allDatas.get(i).items.size() > 0)
                    dataSource.add(allDatas.get(i).items.get(0));
            }
        }
        if (mAdapter == null) {
            mAdapter = new VideoForMeAdapter(VideoForMeListActitiviy.this, dataSource);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The page size is measured on orders, not on rows added. In the example above, 15 orders
        // keep load-more on; fewer than 15 marks the last page.
        if (allDatas.size() < 15) {
            mXListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        onRefresh = true;
        getRequestData();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        onRefresh = false;
        getRequestData();
    }

    /**
     * Stops both the header and footer indicators and stamps the refresh time. It is safe to call
     * twice, as the callback and the adapter setter both do.
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
