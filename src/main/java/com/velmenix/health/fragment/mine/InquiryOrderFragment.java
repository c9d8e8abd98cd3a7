/*
 * Lists the user's inquiry orders in a RecyclerView, reloading them on every onResume and whenever
 * a broadcast with this fragment's action arrives. onCreate registers the receiver on the host
 * activity, and onDestroy unregisters it only if both still exist. Each load fetches one large
 * page of orders and keeps only entries with one of three module codes and a status other than
 * "3". It then swaps a new adapter over the shared data list. Network errors are only logged, and
 * whatever is already on screen stays.
 */
package com.velmenix.health.fragment.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.InquiryOrderAdapter;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MyOrderListItemBean;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

public class InquiryOrderFragment extends BaseFragment {

    CancelBroadcastReceiver cancelReveiver;
    IntentFilter intentFilter;
    @ViewBindHelper.ViewID(R.id.recyler_order_list)
    RecyclerView recyclerOrderList;
    private int pageNo = 1;
    /**
     * A size of 1000 with pageNo fixed at 1 fetches the whole list in one request. No code here
     * advances the page.
     */
    private int pageSize = 1000;
    private int totalsPages = 2;

    InquiryOrderAdapter adpter;
    List<OrderListItemDataEntity> data=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 实例化过滤器并设置要过滤的广播
        intentFilter = new IntentFilter();
        // Any broadcast carrying this action reaches CancelBroadcastReceiver, which reruns
        // method_MyOrderList.
        intentFilter.addAction("com.velmenix.health.fragment.mine.InquiryFragment");
        cancelReveiver = new CancelBroadcastReceiver();
        // The receiver is registered against the activity, so it has to be released in onDestroy
        // while getActivity() still returns it.
        getActivity().registerReceiver(cancelReveiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        if (cancelReveiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(cancelReveiver);
            // Clearing the field makes a repeated onDestroy skip the unregister call.
            cancelReveiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always fetches the list again.
        method_MyOrderList();
    }

    private void method_MyOrderList() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        getRequest(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/doctor/api/order/myOrderList", params), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String json) {
                LogUtils.e(json);

                MyOrderListItemBean orderListBean = WishCloudApplication.getInstance().getGson().fromJson(json, MyOrderListItemBean.class);
                if (orderListBean != null) {
                    totalsPages = orderListBean.totals;
                    // The list is cleared before filtering, so each reply fully replaces earlier
                    // results. A reply with no data leaves the list empty.
                    data.clear();

                    if (orderListBean.data != null && orderListBean.data.size() > 0) {

                        for (int i=0;i<orderListBean.data.size();i++){
                            // Keeps an entry only when its module is "301", "302" or "320" and its
                            // status is anything other than "3". All other orders are dropped.
                            if(orderListBean.data.get(i).module.equals("301")||orderListBean.data.get(i).module.equals("302")||orderListBean.data.get(i).module.equals("320")){
                                if(!orderListBean.data.get(i).status.equals("3")){
                                    data.add(orderListBean.data.get(i));
                                }
                               }
                        }
                    }
                    // Also reached with an empty list, so the view shows nothing rather than stale
                    // orders.
                    setListAdapter(data);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(error);
            }
        });
    }
    private void setListAdapter(List<OrderListItemDataEntity> data) {
        // Each load creates a new adapter and layout manager instead of notifying the old adapter,
        // so the list is rebuilt from the start.
        adpter = new InquiryOrderAdapter(getActivity(), data);
        //设置布局管理器
        recyclerOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Adapter
        recyclerOrderList.setAdapter(adpter);
    }


    /**
     * Reloads the list on any matching broadcast, using the same request as onResume.
     */
    class CancelBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
               //刷新
            method_MyOrderList();
        }
    }
}
