/*
 * Shows expert interactive sessions in three groups: sessions live now (lssStatus 2), upcoming
 * ones (lssStatus 1) and finished ones (lssStatus 3). The live and upcoming groups sit in nested
 * lists inside an inflated header, and each is filled by its own unpaged request and callback. The
 * finished group is the main pull-to-refresh list, paged through pageNo and his_Totalpages.
 * onResume calls onRefresh, which resets paging and sends all three requests, while onLoadMore
 * moves pageNo forward and fetches only the finished list. Tapping any row opens the live screen
 * when the item type is "lss" and the consult screen otherwise, passing the item id.
 */
package com.velmenix.health.activity.lss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velmenix.health.widget.CustomListView;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：名医互动直播列表视频
 */
public class InteractiveListActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;

    @ViewBindHelper.ViewID(R.id.rightImage1)
    private ImageButton find;
    @ViewBindHelper.ViewID(R.id.rightImage2)
    private ImageButton notice;

    @ViewBindHelper.ViewID(R.id.livelist_XlistView)
    private XListView mlistview;

    /**
     * 1-based page of the finished list that was last requested; each request asks for pageSize
     * rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * 历史医学视频列表
     */
    private LiveListAdapter hisAdapter;
    /**
     * Page count from the latest finished-list response, which onLoadMore compares pageNo against.
     * Because it starts at 1, a load-more before any response arrives goes straight to the end
     * notice.
     */
    private int his_Totalpages = 1;

    /**
     * Holds the live and upcoming sections and the finished section's title row, and scrolls with
     * the main list as its first row.
     */
    private View header;
    private LinearLayout nowLin;//正在直播type
    private LinearLayout futureLin;//未直播type
    private LinearLayout pastLin;//直播结束

    private LiveListAdapter nowAdapter;//正在直播type
    private CustomListView nowList;
    private LiveListAdapter futureAdapter;//未开始直播type
    private CustomListView futureList;

    /**
     * Backing list shared with hisAdapter. Pages are cleared or appended here in place and the
     * adapter is then notified, so the list object itself must never be replaced.
     */
    List<LiveContList.ListEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactivelist);
        // Registers this activity as the refresh and load-more listener of the main list.
        CommonTool.initXList(mlistview, this);
        initViews();
    }

    private void initViews() {
        find.setVisibility(View.VISIBLE);
        notice.setVisibility(View.VISIBLE);
        notice.setImageResource(R.drawable.nav_help);
        title.setText("专家互动");
        find.setOnClickListener(this);
        notice.setOnClickListener(this);
        back.setOnClickListener(this);
        // Inflated with no parent, so the list applies its own layout params when the header is
        // attached below.
        header = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.livelist_headerview, null);
        nowLin = (LinearLayout) header.findViewById(R.id.lin_now);
        futureLin = (LinearLayout) header.findViewById(R.id.lin_future);
        pastLin = (LinearLayout) header.findViewById(R.id.lin_past);
        nowList = (CustomListView) header.findViewById(R.id.now_listview);
        futureList = (CustomListView) header.findViewById(R.id.future_listview);
        // Passing false for isSelectable stops the header from being clickable. It still takes
        // position 0 of the main list, which is why HisItemClickListener subtracts the header
        // count.
        mlistview.addHeaderView(header, null, false);
        //默认添加历史直播
        hisAdapter = new LiveListAdapter(this, data);
        // The adapter starts empty; the first finished-list response fills data through
        // setHisListAdapter.
        mlistview.setAdapter(hisAdapter);
        mlistview.setPullLoadEnable(true);
        nowList.setOnItemClickListener(NowItemClickListener);
        futureList.setOnItemClickListener(FutItemClickListener);
        mlistview.setOnItemClickListener(HisItemClickListener);
    }

    /**
     * Unpaged, so each response replaces the whole live group. Errors are ignored and the rows
     * already shown stay.
     */
    VolleyUtil.HttpCallback NowListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LiveContList temp = new Gson().fromJson(response, LiveContList.class);
            if (temp != null && temp.data != null) {
                setNowListAdapter(temp.data.list, temp.data.whereParameters != null ? temp.data.whereParameters.status : null);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };

    /**
     * Same flow as NowListCallback, but it feeds the upcoming group.
     */
    VolleyUtil.HttpCallback FutureListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LiveContList temp = new Gson().fromJson(response, LiveContList.class);
            if (temp != null && temp.data != null) {
                setFutureListAdapter(temp.data.list, temp.data.whereParameters != null ? temp.data.whereParameters.status : null);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };

    VolleyUtil.HttpCallback HistListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LiveContList temp = new Gson().fromJson(response, LiveContList.class);
            if (temp != null && temp.data != null) {
                // The total is stored before the rows are applied, so the next onLoadMore compares
                // against the latest count.
                his_Totalpages = temp.data.totalPages;
                setHisListAdapter(temp.data.list, temp.data.whereParameters != null ? temp.data.whereParameters.status : null);
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Undoes the pageNo++ made by onLoadMore for the failed page, so the next load-more
            // asks for that same page again. Page 1 is never stepped below 1 here.
            if (pageNo > 1) {
                pageNo--;
            }
            CommonTool.onLoad(mlistview);
        }
    };

    /**
     * The token is added only when one exists; the live group asks for lssStatus 2 with no paging.
     */
    private void getNowVideo() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("lssStatus", "2");
        if (CommonUtil.getToken() != null) {
            apiParams.with("token", CommonUtil.getToken());
        }
        getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/list", apiParams, NowListCallback);
    }

    private void getfutureVideo() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("lssStatus", "1");
        if (CommonUtil.getToken() != null) {
            apiParams.with("token", CommonUtil.getToken());
        }
        getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/list", apiParams, FutureListCallback);
    }

    /**
     * Only this request sends pageSize and pageNo, so only the finished group is paged.
     */
    private void getHistVideo() {
        ApiParams apiParams = new ApiParams();
        if (CommonUtil.getToken() != null) {
            apiParams.with("token", CommonUtil.getToken());
        }
        apiParams.with("lssStatus", "3");
        apiParams.with("pageSize", pageSize);
        apiParams.with("pageNo", pageNo);
        getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/list", apiParams, HistListCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads all three groups from page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // pageNo is reset only when the runnable runs one second later. The three requests then go
        // out independently, and their responses may arrive in any order.
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getNowVideo();
                getfutureVideo();
                getHistVideo();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        Log.d("devlog", "onLoadMore: his_Totalpages=" + his_Totalpages);
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with his_Totalpages 3, two load-mores fetch pages 2 and 3. The third
                // finds 3 >= 3, so it shows the end notice and turns load-more off.
                if (pageNo >= his_Totalpages) {
                    showToast(R.string.nodatamycollect);
                    CommonTool.onLoad(mlistview);
                    mlistview.setPullLoadEnable(false);
                } else {
                    pageNo++;
                    getHistVideo();
                }
            }
        }, 200);
    }

    /**
     * The live section shows only when the response has rows; a null or empty list hides both the
     * section and its list. The first non-empty response creates the adapter, and later ones swap
     * the data into it.
     */
    private void setNowListAdapter(List<LiveContList.ListEntity> temps, String state) {
        if (temps != null && temps.size() > 0) {
            nowLin.setVisibility(View.VISIBLE);
            nowList.setVisibility(View.VISIBLE);
            if (nowAdapter == null) {
                nowAdapter = new LiveListAdapter(this, temps);
                nowList.setAdapter(nowAdapter);
            } else {
                nowAdapter.setData(temps);
                nowAdapter.notifyDataSetChanged();
            }
        } else {
            nowLin.setVisibility(View.GONE);
            nowList.setVisibility(View.GONE);
        }
    }

    /**
     * Same show, hide and reuse rules as setNowListAdapter, applied to the upcoming group.
     */
    private void setFutureListAdapter(List<LiveContList.ListEntity> temps, String state) {
        if (temps != null && temps.size() > 0) {
            futureLin.setVisibility(View.VISIBLE);
            futureList.setVisibility(View.VISIBLE);
            if (futureAdapter == null) {
                futureAdapter = new LiveListAdapter(this, temps);
                futureList.setAdapter(futureAdapter);
            } else {
                futureAdapter.setData(temps);
                futureAdapter.notifyDataSetChanged();
            }
        } else {
            futureLin.setVisibility(View.GONE);
            futureList.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one page of finished sessions and always ends with CommonTool.onLoad, just as the
     * error path does.
     */
    private void setHisListAdapter(List<LiveContList.ListEntity> temps, String state) {
        if (temps != null && temps.size() > 0) {
            pastLin.setVisibility(View.VISIBLE);
            if (hisAdapter == null) {
                data.clear();
                data.addAll(temps);
                hisAdapter = new LiveListAdapter(this, data);
                mlistview.setAdapter(hisAdapter);
            } else {
                // pageNo 1 means a refresh, so old rows are dropped; any other page is appended.
                // Example: pages 1 and 2 of 10 rows each give 20 rows.
                if (pageNo == 1) {
                    data.clear();
                }
                data.addAll(temps);
                hisAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page steps pageNo back to the last page that had rows and turns load-more
            // off. The section title stays visible while earlier rows are still listed.
            pageNo--;
            showToast(getString(R.string.notNomore));
            if (data.size() == 0) {
                pastLin.setVisibility(View.GONE);
            }
            mlistview.setPullLoadEnable(false);
        }
        CommonTool.onLoad(mlistview);
    }

    /**
     * Positions come straight from the nested list, where no header is added, so they index
     * nowAdapter directly.
     */
    private AdapterView.OnItemClickListener NowItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
            // Type "lss" opens the live screen and any other type opens the consult screen; both
            // receive the item id as the "id" extra.
            if (nowAdapter.getItem(positon).type.equals("lss")) {
                Intent nowIntent = new Intent(InteractiveListActivity.this, InteractiveLiveActivity.class);
                nowIntent.putExtra("id", nowAdapter.getItem(positon).id);
                startActivity(nowIntent);
            } else {
                Intent nowIntent = new Intent(InteractiveListActivity.this, DoctorConsultActicity.class);
                nowIntent.putExtra("id", nowAdapter.getItem(positon).id);
                startActivity(nowIntent);
            }
        }
    };
    /**
     * Same routing as the live group, read from futureAdapter.
     */
    private AdapterView.OnItemClickListener FutItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
            if (futureAdapter.getItem(positon).type.equals("lss")) {
                Intent nowIntent = new Intent(InteractiveListActivity.this, InteractiveLiveActivity.class);
                nowIntent.putExtra("id", futureAdapter.getItem(positon).id);
                startActivity(nowIntent);
            } else {
                Intent nowIntent = new Intent(InteractiveListActivity.this, DoctorConsultActicity.class);
                nowIntent.putExtra("id", futureAdapter.getItem(positon).id);
                startActivity(nowIntent);
            }
        }
    };
    private AdapterView.OnItemClickListener HisItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
            // The main list counts the header as row 0, so a tap on the first finished session
            // arrives as 1 and becomes index 0. A tap on the header gives a negative index and is
            // ignored.
            positon = positon - mlistview.getHeaderViewsCount();
            if (positon >= 0) {
                if (hisAdapter.getItem(positon).type.equals("lss")) {
                    Intent nowIntent = new Intent(InteractiveListActivity.this, InteractiveLiveActivity.class);
                    nowIntent.putExtra("id", hisAdapter.getItem(positon).id);
                    startActivity(nowIntent);
                } else {
                    Intent nowIntent = new Intent(InteractiveListActivity.this, DoctorConsultActicity.class);
                    nowIntent.putExtra("id", hisAdapter.getItem(positon).id);
                    startActivity(nowIntent);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back closes the screen through AppManager; the two right-hand buttons open the search
        // screen and the notice screen.
        switch (v.getId()) {
            case R.id.leftImage:
                AppManager.getAppManager().finishActivity(InteractiveListActivity.this);
                break;
            case R.id.rightImage1:
                Intent intent = new Intent(InteractiveListActivity.this, InteractiveSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rightImage2:
                startActivity(new Intent(InteractiveListActivity.this, LiveNoticeActivity.class));
                break;
        }
    }

}
