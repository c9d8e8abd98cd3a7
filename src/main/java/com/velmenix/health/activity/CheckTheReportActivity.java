/*
 * Shows a paged list of check reports and lets the user open a report's details. initWeight reads
 * the hospital id and title from the launching intent, builds the title-bar popup menu and the
 * barcode dialog, then requests page one. Each server reply goes through setListAdapter, which
 * parses it and either replaces or extends the shared data list. Pull-to-refresh resets pageNo to
 * 1, and load-more increments it before requesting again. List rows and the barcode dialog both
 * open CheckReportDetailsActivity through one shared Bundle, and the popup also offers scanning
 * and a usage hint panel.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.CheckTheReportAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CheckReportDetails;
import com.velmenix.health.protocol.model.CheckReportListItme;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.widget.TiaomaDialog;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.zxing.MipcaActivityCapture;
import com.velmenix.health.widget.zxlv.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 检查报告activity
 */
public class CheckTheReportActivity extends FinalActivity implements XListView.IXListViewListener {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.checkTheReportxlist)
    XListView checkTheReportxlist;

    @Bind(R.id.checkTheReportxUserHint)
    LinearLayout checkTheReportxUserHint;
    @Bind(R.id.checkReportFl)
    FrameLayout checkReportFl;
    @Bind(R.id.checkReportNoneIv)
    ImageView checkReportNoneIv;
    /**
     * Stays null until the first non-empty page arrives; setListAdapter uses that null check to
     * choose between creating the adapter and notifying it.
     */
    private CheckTheReportAdapter adapter;
    private String titleName;
    private String title;
    private TiaomaDialog mDialog;
    private String hospitalId;
    /**
     * Backs both the adapter and onItemClick, so a row position indexes straight into this list.
     */
    private ArrayList<CheckReportListItme> data = new ArrayList<>();
    /**
     * pageNo is one-based and always holds the page most recently requested.
     */
    private int pageSize = 15, pageNo = 1;
    private PopupWindow popupView;
    private HashMap<String, Object> popupItemData;
    private String[] popupTitles;
    private ArrayList<HashMap<String, Object>> popupData = new ArrayList<>();
    /**
     * The order must match the popup string array and the positions handled in the popup click
     * switch (0 scan, 1 barcode, 2 instructions).
     */
    private int[] popupIcons = new int[]{R.drawable.scanning, R.drawable.search, R.drawable.instructions};
    /**
     * One Bundle is reused for every launch, so keys put for an earlier launch, such as the scan
     * case's hospitalId, are still present in later ones.
     */
    private Bundle bundle = new Bundle();
    private String pageName = CheckTheReportActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_the_report);
    }

    @Override
    public void initWeight() {
        Intent intent = getIntent();
        if (intent != null) {
            hospitalId = intent.getStringExtra("hospitalId");
            titleName = intent.getStringExtra(getString(R.string.moduleName));
            baseTitle.getTitleTv().setText(titleName);
        }
        // Runs after the intent is read because the barcode dialog is built with hospitalId.
        initPopup();
        method_CheckReport();
        CommonTool.initXList(checkTheReportxlist, this);

    }

    /**
     * Sends token, pageSize and pageNo as query parameters; every reply, whether page one or a
     * later page, ends up in setListAdapter.
     */
    private void method_CheckReport() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("pageSize", pageSize);
        apiParams.with("pageNo", pageNo);
        getRequest1(VolleyUtil.buildGetUrl("http://www.report-server.example:8686/mom/api/checkReport/findList", apiParams), new AbshttpCallback(
                mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                DialogUtil.dismiss();
                setListAdapter(response);
            }
        });
    }

    /**
     * 设置listviewxlist
     */
    private void setListAdapter(String dataString) {
        // A reply that fails to parse leaves this null, so it is handled exactly like an empty
        // page.
        ArrayList<CheckReportListItme> tempItems = null;
        try {
            tempItems = getGson().fromJson(dataString, new TypeToken<ArrayList<CheckReportListItme>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (tempItems != null && tempItems.size() > 0) {
            if (adapter == null) {
                data.clear();
                data.addAll(tempItems);
                adapter = new CheckTheReportAdapter(this, data);
                checkTheReportxlist.setAdapter(adapter);
            } else {
                // A refresh has set pageNo back to 1, so the old rows are replaced instead of
                // having the new rows appended to them.
                if (pageNo == 1) {
                    data.clear();
                }
                data.addAll(tempItems);
                adapter.notifyDataSetChanged();
            }
        } else {// 数据等于0的情况
            // Steps back over a page that returned nothing: at pageNo 2, load-more asks for 3,
            // gets no rows, and pageNo returns to 2, so the next load-more asks for 3 again.
            pageNo--;
        }
        // Runs whether or not rows arrived.
        CommonTool.onLoad(checkTheReportxlist);
    }

    @Override
    public void onRefresh() {
        // The 200 ms delay is posted on the application's shared handler, and the page change
        // happens inside the runnable, just before the request.
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Resetting to 1 makes setListAdapter clear the list rather than append to it.
                pageNo = 1;
                method_CheckReport();
            }
        }, 200L);
    }

    @Override
    public void onLoadMore() {
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageNo++;
                method_CheckReport();
            }
        }, 200L);
    }

    @Override
    @OnClick({R.id.checkTheReportxUserHintClose, R.id.rightImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkTheReportxUserHintClose:// 用户提示
                checkTheReportxUserHint.setVisibility(View.GONE);
                break;
            case R.id.rightImage:
                // The popup menu opens below the title bar's right image, which is the view that
                // was clicked.
                popupView.showAsDropDown(view);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down hides the usage hint unless the focused view is the hint itself. With no
        // focused view, nothing changes. The event is always passed on to super, so normal touch
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                int viewId = v.getId();
                if (viewId != R.id.checkTheReportxUserHint) {
                    checkTheReportxUserHint.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initPopup() {
        // When the barcode lookup answers, the reply is parsed into report details, and its
        // barcode, hospital id and order name fill the shared bundle for the details screen. A
        // null parse result opens nothing.
        mDialog = new TiaomaDialog(this, R.style.MyDialog2, hospitalId,
                new AbshttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(url);
                        LogUtils.e(response);
                        CheckReportDetails details = getGson().fromJson(response, CheckReportDetails.class);
                        if (details != null) {
                            bundle.putString("barcode", details.barCode);
                            bundle.putString(CheckTheReportActivity.this.getString(R.string.hospitalId), details.hospitalId);
                            bundle.putString("title", details.orderName);
                            launchActivity(CheckReportDetailsActivity.class, bundle);
                        }
                    }
                });

        popupTitles = getResources().getStringArray(R.array.CheckTheReportPopup);

        // Index i reads both arrays, so the string array must have no more entries than popupIcons
        // has.
        for (int i = 0; i < popupTitles.length; i++) {
            popupItemData = new HashMap<>();
            popupItemData.put("text", popupTitles[i]);
            popupItemData.put("image", popupIcons[i]);
            popupData.add(popupItemData);
        }

        // 创建SimpleAdapter适配器
        SimpleAdapter adapter = new SimpleAdapter(this, popupData,
                R.layout.popupview_listi_item, new String[]{"text", "image"},
                new int[]{R.id.popupview_list_item_tv, R.id.popupview_list_item_iv});
        popupView = DialogUtil.popup1(this,
                CommonUtil.dip2px(120, this), R.color.theme_red, adapter,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int postion, long arg3) {
                        // Positions follow the order of the titles and icons: 0 starts the scanner
                        // with hospitalId, 1 shows the barcode dialog, and 2 reveals the usage
                        // hint panel.
                        switch (postion) {
                            case 0://扫码
                                bundle.putString("hospitalId", hospitalId);
                                launchActivity(MipcaActivityCapture.class, bundle);
                                break;
                            case 1://条码
                                mDialog.show();
                                break;
                            case 2://使用说明
                                checkTheReportxUserHint.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        // The popup closes after any choice, including positions beyond 2.
                        popupView.dismiss();
                    }
                });

    }

    @OnItemClick(R.id.checkTheReportxlist)
    public void onItemClick(int postion) {
        // The list position is one ahead of the data index: tapping position 1 reads data.get(0).
        int position = postion - 1;
        // Rows whose state equals this text get a toast and open nothing; every other row opens
        // the details screen.
        if ("未出报告".equals(data.get(position).state)) {
            showToast("未出报告,亲~");
        } else {
            bundle.putString("barcode", data.get(position).barcode);
            bundle.putString(CheckTheReportActivity.this.getString(R.string.hospitalId), hospitalId);
            bundle.putString("title", data.get(position).order);
            launchActivity(CheckReportDetailsActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume calls here are paired with the page end and pause calls in
        // onPause, under the same pageName.
        MobclickAgent.onPageStart(pageName); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
