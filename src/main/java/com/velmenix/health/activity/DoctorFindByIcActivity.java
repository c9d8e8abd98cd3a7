/*
 * Shows a pull-to-refresh list of doctor entries fetched from the server with the current user's
 * token. initWeight sets the title from the launching intent, hooks the list's refresh and
 * load-more callbacks to this activity, and sends the first request. Every request, whether first,
 * refresh or load-more, takes the same path: the response JSON is parsed into items that replace
 * the contents of the shared data list, and then the list's loading animation is stopped. onResume
 * and onPause report page visits for analytics.
 */
package com.velmenix.health.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.DoctorFindByIcAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DoctorFindByIcItem;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxlv.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据身份证查询医生
 */
public class DoctorFindByIcActivity extends FinalActivity implements XListView.IXListViewListener {
    @Bind(R.id.xlist)
    XListView xlist;
    private DoctorFindByIcAdapter adapter;
    /**
     * The adapter holds this same list, so it is only ever cleared and refilled in place, never
     * reassigned, which keeps the adapter's view of the data current.
     */
    private List<DoctorFindByIcItem> data = new ArrayList<DoctorFindByIcItem>();
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    private String titleName;
    private String pageName = DoctorFindByIcActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_findbyic);
    }

    @Override
    public void initWeight() {
        if (getIntent() != null) {
            // The extra's key is the text of the moduleName string resource, not the resource id.
            titleName = getIntent().getStringExtra(getString(R.string.moduleName));
            baseTitle.getTitleTv().setText(titleName);
        }
        CommonTool.initXList(xlist, this);
        method_FindMedicalsByIc();
    }

    private void method_FindMedicalsByIc() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.FindMedicalsByIc_URL, params), this, new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                setListAdapter(response);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // The base callback handles the error first, and then the refresh or load-more
                // animation is stopped so the list does not stay stuck loading.
                super.onErrorResponse(url, error);
                CommonTool.onLoad(xlist);
            }
        });
    }

    private void setListAdapter(String response) {
        List<DoctorFindByIcItem> temps = getGson().fromJson(response, new TypeToken<List<DoctorFindByIcItem>>() {
        }.getType());
        // An empty or null result leaves the old rows on screen. For example, a first reply of 3
        // items creates the adapter, and a later reply of 5 items replaces those rows with the 5
        // new ones.
        if (temps != null && temps.size() > 0) {
            if (adapter == null) {
                data.clear();
                data.addAll(temps);
                adapter = new DoctorFindByIcAdapter(DoctorFindByIcActivity.this, data);
                xlist.setAdapter(adapter);
            } else {
                data.clear();
                data.addAll(temps);
                adapter.notifyDataSetChanged();
            }
        }
        //停止列表刷新动画
        CommonTool.onLoad(xlist);
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                method_FindMedicalsByIc();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        //上拉加载
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                method_FindMedicalsByIc();
            }
        }, 200);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the class's full name, and it must match the onPageEnd call in onPause.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

}
