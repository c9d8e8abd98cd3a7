/*
 * Lists the user's report interpretations page by page. initWeight registers this fragment with
 * EventBus, sets up the XListView and requests page 1. Each GET response is parsed in
 * setListAdapter, which replaces or appends to datas and adjusts the footer. Tapping a row stores
 * its index in clickPosition and opens the details fragment, whose events later act on that same
 * stored index to mark the row read or remove it. Pull-to-refresh and load-more change pageNo
 * after a short delay before requesting again.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.HelpActivity;
import com.velmenix.health.adapter.ReportListLvItemAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ReportUnscrambleListItem;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 报告解读->检查报告异常解读列表
 *
 */
public class ReportListFragment3 extends ReportBaseFragment implements XListView.IXListViewListener {
    private static String ARG_PARAMS = "ARG_PARAMS";

    public static ReportListFragment3 newInstance(Bundle... params) {
        ReportListFragment3 fragment = new ReportListFragment3();
        if (params.length > 0) {
            fragment.setArguments(params[0]);
        }
        return fragment;
    }

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.reportListXL1)
    XListView reportListXL1;
    @Bind(R.id.reportUploadingLL)
    LinearLayout reportUploadingLL;

    /**
     * Backs the adapter; the same list instance is kept so that notifyDataSetChanged sees every
     * change.
     */
    private ArrayList<ReportUnscrambleListItem> datas = new ArrayList<>();
    private ReportListLvItemAdapter adapter;
    private int pageSize = 15;
    private int pageNo = 1;//页码
    /**
     * Index into datas of the last tapped row; the EventBus subscribers use it rather than the id
     * they receive.
     */
    private int clickPosition;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_report_list;
    }

    @Override
    public void initWeight() {
        // 注册EventBus订阅者
        EventBus.getDefault().registerSticky(this);

        CommonTool.initXList(reportListXL1, this);

        //获取报告异常列表数据
        method_ReportUnscrambleList();
    }

    @Override
    @OnClick({R.id.leftImage, R.id.rightBtn, R.id.reportUploadingLL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                mActivity.finish();
                break;
            case R.id.rightBtn:
                launchActivity(mActivity, HelpActivity.class);
                break;
            case R.id.reportUploadingLL:
                // The fragment's own arguments, when present, are forwarded to the upload screen.
                if (bundle == null)
                    mListener.switchFragment("ReportCommitFragment2", true);
                else
                    mListener.switchFragment("ReportCommitFragment2", true, bundle);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 获取报告异常列表数据
     */
    private void method_ReportUnscrambleList() {
        final ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("pageSize", pageSize);
        apiParams.with("pageNo", pageNo);

        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.ReportUnscrambleList, apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                setListAdapter(response);

            }
        });
    }

    private void setListAdapter(String dataString) {
        ArrayList<ReportUnscrambleListItem> tempItems = null;
        try {
            // Malformed JSON is caught and then handled like an empty page.
            tempItems = gson.fromJson(dataString, new TypeToken<ArrayList<ReportUnscrambleListItem>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // An empty or unparsable page undoes the increment from load-more. For example, if page 3
        // returns nothing, pageNo falls back to 2 and the next load-more asks for 3 again.
        if (tempItems != null && tempItems.size() > 0) {
            // The first non-empty response creates the adapter. Later ones replace datas on page 1
            // (refresh) or append to it on higher pages.
            if (adapter == null) {
                datas.clear();
                datas.addAll(tempItems);
                adapter = new ReportListLvItemAdapter(mActivity, datas);
                reportListXL1.setAdapter(adapter);
            } else {
                if (pageNo == 1)
                    datas.clear();
                datas.addAll(tempItems);
                adapter.notifyDataSetChanged();
            }
        } else {
            //到达最后一页pageNo--
            --pageNo;
        }

        // The footer is shown only while the list holds at least one row.
        if (datas.size() == 0) {
            reportListXL1.removemFooterView();
        } else {
            reportListXL1.addmFooterView();
        }

        // Called after every response, whether rows arrived or not.
        CommonTool.onLoad(reportListXL1);
    }

    @Override
    public void onRefresh() {
        // Both refresh and load-more wait 200 ms on the application's handler before changing
        // pageNo and requesting.
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                method_ReportUnscrambleList();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                method_ReportUnscrambleList();
            }
        }, 200);
    }

    /**
     * 异常报告解读item点击
     *
     * @param position
     */
    @OnItemClick(R.id.reportListXL1)
    public void onItemClick(final int position) {
        // List positions run one ahead of datas, so position 1 is index 0. Position 0 and
        // positions past the last row return without action.
        if (position - 1 < 0 || position - 1 >= datas.size())
            return;
        clickPosition = position - 1;
        Bundle temp = new Bundle();
        temp.putString(mActivity.getString(R.string.analyzeReportId), datas.get(clickPosition).analyzeReportId);
        // Opening an unread row lowers the stored unread count (read with default 0) by one; the
        // row itself is marked read later by the details event.
        if (!datas.get(position - 1).readState) {
            int num = (int) SPUtils.get(WishCloudApplication.application, "key_read_look_num", 0);
            num--;
            SPUtils.put(WishCloudApplication.application, "key_read_look_num", num);
        }
        mListener.switchFragment("ReportListDetailsFragment4", true, temp);
    }

    /**
     * 列表移除点击过的项
     *
     * @param analyzeReportId
     */
    @Subscriber(
            tag = "RemoveReportListItem")
    private void reportListRefresh(final String analyzeReportId) {
        // Removes by index, that is, the row last tapped. When the list becomes empty, the whole
        // back stack is popped (null name with flag 1 is inclusive) and the activity finishes.
        datas.remove(clickPosition);
        adapter.notifyDataSetChanged();
        if (datas.size() <= 0) {
            getFragmentManager().popBackStack(null, 1);
            mActivity.finish();
        }
    }

    /**
     * 报告异常解读细节页数据有改变，对应的item已读变灰
     *
     * @param analyzeReportId
     */
    @Subscriber(
            tag = "ReportReadStateChange")
    private void reportReadStateChange(final String analyzeReportId) {
        datas.get(clickPosition).readState = true;
        adapter.notifyDataSetChanged();
    }

    @Subscriber(
            tag = "RefreshReportListItem")
    private void refreshReportListItem(final String analyzeReportId) {
        // Reloads from page 1, so datas is replaced when the response arrives.
        onRefresh();
    }
}
