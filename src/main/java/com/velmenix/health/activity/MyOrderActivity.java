/*
 * Shows the user's orders in a paged pull-to-refresh list and drops entries whose module is "10".
 * The load request and the refresh handlers share pageNo, totalsPages and datas. Resume and
 * pull-down reset pageNo to 1 and reload, while pull-up advances pageNo only while totalsPages
 * exceeds it. Each response goes through setListAdapter, which either replaces datas for the first
 * page or appends to it, then ends the refresh animation.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.MyOrderAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MyOrderListItemBean;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 描  述：我的订单
 */
public class MyOrderActivity extends FinalActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.myOrderList)
    PullToRefreshListView myOrderList;
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    private MyOrderAdapter adapter;
    /**
     * A 1-based page index sent to the server, rolled back by one when a page returns no entries.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Overwritten with totals from every parsed response; pull-up loads more only while this is
     * greater than pageNo.
     */
    private int totalsPages = 2;
    /**
     * The adapter is built once over this same list, so later pages are added by changing the list
     * and notifying it, never by creating a new adapter.
     */
    private List<OrderListItemDataEntity> datas = new ArrayList<OrderListItemDataEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWeight() {
        myOrderList.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 makes the load replace the list, so returning to the screen shows
        // fresh data instead of appended pages.
        pageNo = 1;
        method_MyOrderList();
    }

    /**
     * 我的订单列表
     */
    private void method_MyOrderList() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        getRequest(VolleyUtil.buildGetUrl("http://api.clinic.example:8686/doctor/api/order/myOrderList", params), new VolleyUtil.HttpCallback() {
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Only stops the refresh indicator; the list and page counters are left unchanged.
                myOrderList.onRefreshComplete();
            }

            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                MyOrderListItemBean orderListBean = getGson().fromJson(response, MyOrderListItemBean.class);
                // setListAdapter runs only when parsing gives a non-null result; totals is read
                // before the entries are applied.
                if (orderListBean != null) {
                    totalsPages = orderListBean.totals;
                    setListAdapter(orderListBean.data);
                }
            }
        });
    }

    private void setListAdapter(List<OrderListItemDataEntity> orderListItemDataEntityList) {
        ArrayList<OrderListItemDataEntity> orederList = new ArrayList<>();
        // Emptiness is checked before filtering, so a page whose entries are all module "10" still
        // counts as non-empty and simply adds nothing.
        if (orderListItemDataEntityList != null && orderListItemDataEntityList.size() > 0) {
            List<OrderListItemDataEntity> list = CommonTool.notNullListBean(orderListItemDataEntityList);
            for (int i = 0; i < list.size(); i++) {
                OrderListItemDataEntity entity = list.get(i);
                if(!entity.module.equals("10")) {
                    orederList.add(entity);
                }
            }


            // The first successful load refills datas and creates the adapter; later loads clear
            // datas only for page 1 and otherwise append. For example, after pages 1 and 2 of 15
            // entries each, datas holds up to 30 items, and a pull-down clears it back to page 1's
            // entries.
            if (adapter == null) {
                datas.clear();
                datas.addAll(orederList);
                adapter = new MyOrderAdapter(this, datas);
                myOrderList.setAdapter(adapter);
            } else {
                if (pageNo == 1) {
                    datas.clear();
                }
                datas.addAll(orederList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty page undoes the increment made by pull-up, so the next pull-up asks for the
            // same page again.
            pageNo--;
            showToast(getString(R.string.notNomore));
        }
        // Every path through this method reaches this line, so the pull indicator always stops
        // once a response is handled.
        myOrderList.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Both refresh handlers wait 200 ms on the application's shared handler before loading.
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                method_MyOrderList();
            }
        }, 200);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with totalsPages 3 and pageNo 3, no request is sent and the user is
                // told this is the last page.
                if (totalsPages > pageNo) {
                    pageNo++;
                    method_MyOrderList();
                } else {
                    myOrderList.onRefreshComplete();
                    showToast("已经是最后一页");
                }
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
