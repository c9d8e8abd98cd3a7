/*
 * Shows a paged list of pregnancy questions and answers for one of three stage values, "1", "2" or
 * "3", which the user picks with a radio group. Picking a stage or pulling to refresh calls
 * refreshData. That method resets the page and calls requestNet, which sends a GET request built
 * from the keywords, the page number and the stage. The reply comes back to callback, which parses
 * it and passes usable data to processData. processData then either replaces or extends realDatas,
 * updates the footer and stops the list indicators. The fields pageNo, TotalPageNo, isrefresh and
 * isLoading carry paging state between these steps.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PreAnswerListAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PreAnswerListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 孕期问答列表Activity
 */
public class PreQuestAnswerActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewBindHelper.ViewID(R.id.lv)
    private XListView mLv_list;
    @ViewBindHelper.ViewID(R.id.iv_pregnant_back)
    private ImageView miv_pregnant_back;
    @ViewBindHelper.ViewID(R.id.rg_pre_head_buttons)
    private RadioGroup mRg_buttons;
    @ViewBindHelper.ViewID(R.id.rb_pregnant_ing)
    private RadioButton mRb_pregnant_ing;
    @ViewBindHelper.ViewID(R.id.rb_pre_time)
    private RadioButton mRb_pre_time;
    @ViewBindHelper.ViewID(R.id.rb_pre_child)
    private RadioButton mRb_pre_child;
    @ViewBindHelper.ViewID(R.id.add_btn)
    private Button mBt_quest;
    @ViewBindHelper.ViewID(R.id.iv_search)
    private ImageView iv_search;
    private PreAnswerListAdapter preAnswerListAdapter;
    /**
     * Page name reported to MobclickAgent, starting in onResume and ending in onPause.
     */
    private String pageName = PreQuestAnswerActivity.class.getName();
    /**
     * The single backing list handed to every adapter instance; it is cleared and refilled in
     * place rather than replaced.
     */
    private List<PreAnswerListResult.RealData> realDatas = new ArrayList<PreAnswerListResult.RealData>();
    /**
     * Search text passed to the list URL; refreshData resets it to an empty string before every
     * first-page request.
     */
    private String keywords = null;
    /**
     * Page to request next; processData overwrites it with the page number reported by the server.
     */
    private int pageNo = 1;
    /**
     * Last page reported by the server; until the first reply it is 2, so a load-more from page 1
     * is still allowed.
     */
    private int TotalPageNo = 2;
    /**
     * Set by refreshData so that the next processed reply replaces the list instead of appending
     * to it.
     */
    private boolean isrefresh = false;
    @ViewBindHelper.ViewID(R.id.progressBar1)
    private ProgressBar progressBar1;
    @ViewBindHelper.ViewID(R.id.tv_no_data)
    private TextView tv_no_data;
    /**
     * Guard against overlapping load-more requests; processData or the failure path in callback
     * clears it.
     */
    private boolean isLoading = false;

    /**
     * Stage used for requests; takes precedence over isNoLoginFlag wherever both are consulted.
     */
    private String isFlag; //怀孕状态
    /**
     * Stage read from SPUtils; it is used only when isFlag is null, both here and in requestNet.
     */
    private String isNoLoginFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnant_answer);
        miv_pregnant_back.setVisibility(View.VISIBLE);

        mLv_list.gestureDetector = gestureDetector;

        setCommonBackListener(miv_pregnant_back);
        mBt_quest.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        // Every case whitens all three labels, marks the chosen one red and records its stage in
        // isFlag. It then empties the shown list at once and loads page 1 of the new stage.
        mRg_buttons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.rb_pregnant_ing:
                    setDefaultValue();
                    isFlag = "3";
                    mRb_pregnant_ing.setTextColor(getResources().getColor(R.color.theme_red));
                    realDatas.clear();
                    if (preAnswerListAdapter != null) {
                        preAnswerListAdapter.notifyDataSetChanged();
                    }
                    refreshData();
                    break;
                case R.id.rb_pre_time:
                    setDefaultValue();
                    isFlag = "1";
                    mRb_pre_time.setTextColor(getResources().getColor(R.color.theme_red));
                    realDatas.clear();
                    if (preAnswerListAdapter != null) {
                        preAnswerListAdapter.notifyDataSetChanged();
                    }
                    refreshData();
                    break;
                case R.id.rb_pre_child:
                    setDefaultValue();
                    isFlag = "2";
                    mRb_pre_child.setTextColor(getResources().getColor(R.color.theme_red));
                    realDatas.clear();
                    if (preAnswerListAdapter != null) {
                        preAnswerListAdapter.notifyDataSetChanged();
                    }
                    refreshData();
                    break;
                }
            }

        });

        mLv_list.setPullLoadEnable(true);
        mLv_list.setXListViewListener(this);

        // The SystemConfig value is checked first; the SPUtils value only decides the tab when the
        // SystemConfig value is null.
        isFlag = (String) SystemConfig.getObject("key_babe_state");
        isNoLoginFlag = (String) SPUtils.get(this, "key_babe_state", "");
        if (isFlag != null) {
            // Calling setChecked fires the group listener above when the checked state changes, so
            // this block both highlights the tab and triggers the first load. The listener also
            // copies the stage into isFlag.
            switch (isFlag) {
                case "1":
                    setDefaultValue();
                    mRb_pre_time.setTextColor(getResources().getColor(R.color.theme_red));
                    mRb_pre_time.setChecked(true);
                    break;
                case "2":
                    setDefaultValue();
                    mRb_pre_child.setTextColor(getResources().getColor(R.color.theme_red));
                    mRb_pre_child.setChecked(true);
                    break;
                case "3":
                    setDefaultValue();
                    mRb_pregnant_ing.setTextColor(getResources().getColor(R.color.theme_red));
                    mRb_pregnant_ing.setChecked(true);
                    break;

                default:
                    break;

            }
        } else if (isNoLoginFlag != null) {
            switch (isNoLoginFlag) {
                case "1":
                    setDefaultValue();
                    mRb_pre_time.setTextColor(getResources().getColor(R.color.theme_red));
                    mRb_pre_time.setChecked(true);
                    break;
                case "2":
                    setDefaultValue();
                    mRb_pre_child.setTextColor(getResources().getColor(R.color.theme_red));
                    mRb_pre_child.setChecked(true);
                    break;
                case "3":
                    setDefaultValue();
                    mRb_pregnant_ing.setTextColor(getResources().getColor(R.color.theme_red));
                    mRb_pregnant_ing.setChecked(true);
                    break;

                default:
                    break;

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    /**
     * Resets all three tab labels to white so that only the tab coloured next stays red.
     */
    private void setDefaultValue() {
        mRb_pre_child.setTextColor(getResources().getColor(R.color.white));
        mRb_pre_time.setTextColor(getResources().getColor(R.color.white));
        mRb_pregnant_ing.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Uses isFlag when it is non-null, otherwise isNoLoginFlag. A stage other than "1", "2" or "3"
     * sends no request, and the list then stays as it is. The bundle carries isShowDialog set to
     * false to getRequest, and callback receives the reply.
     */
    protected void requestNet() {

        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);

        if (isFlag != null) {
            switch (isFlag) {
                case "1":
                    getRequest(UrlConfig.getPreAnswerList(keywords, pageNo + "", "1"), callback, bundle);
                    break;
                case "2":
                    getRequest(UrlConfig.getPreAnswerList(keywords, pageNo + "", "2"), callback, bundle);
                    break;
                case "3":
                    getRequest(UrlConfig.getPreAnswerList(keywords, pageNo + "", "3"), callback, bundle);
                    break;

                default:
                    break;

            }
        } else if (isNoLoginFlag != null) {
            switch (isNoLoginFlag) {
                case "1":
                    getRequest(UrlConfig.getPreAnswerList(keywords, pageNo + "", "1"), callback, bundle);
                    break;
                case "2":
                    getRequest(UrlConfig.getPreAnswerList(keywords, pageNo + "", "2"), callback, bundle);
                    break;
                case "3":
                    getRequest(UrlConfig.getPreAnswerList(keywords, pageNo + "", "3"), callback, bundle);
                    break;

                default:
                    break;

            }
        }

    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms before reloading page 1 so the pull-down indicator stays visible briefly.
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The flag must be set before the request so that the reply replaces the rows instead of
        // appending. onLoad runs at once and does not wait for the reply.
        isrefresh = true;
        pageNo = 1;
        keywords = "";
        requestNet();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // isLoading blocks repeated load-more triggers until a reply comes back.
        if (!isLoading) {
            isLoading = true;
            WishCloudApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: when the server reports page 3 of 3, the user sees "no more data"
                    // and the indicators stop. When it reports page 1 of 3, page 2 is requested.
                    if (pageNo >= TotalPageNo || pageNo == TotalPageNo) {
                        Toaster.show(PreQuestAnswerActivity.this, "没有数据了！");
                        onLoad();
                    } else {
                        pageNo += 1;
                        requestNet();
                    }
                }
            }, 200);
        }
    }

    private void onLoad() {
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }

    /**
     * 处理列表数据
     * 
     * @param info
     */
    protected void processData(PreAnswerListResult info) {
        // The server's page counters replace the local ones, so the next load-more counts from
        // what the reply reports.
        pageNo = info.getData().getPageNo();
        TotalPageNo = info.getData().getTotalPages();

        PreAnswerListResult.PreAnswerListData data = info.getData();
        List<PreAnswerListResult.RealData> newDatas = data.getList();

        if (newDatas != null) {
            // A first reply, or any reply after refreshData, replaces the rows and installs a new
            // adapter over realDatas. Later replies are appended and the existing adapter is
            // notified.
            if (preAnswerListAdapter == null || isrefresh) {
                realDatas.clear();
                realDatas.addAll(newDatas);
                // An empty first page shows the no-data text and hides the list. A non-empty page
                // restores the list.
                if (newDatas.size() < 1) {
                    if (tv_no_data.getVisibility() == View.GONE) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                    if (mLv_list.getVisibility() == View.VISIBLE) {
                        mLv_list.setVisibility(View.GONE);
                    }
                } else {
                    if (tv_no_data.getVisibility() == View.VISIBLE) {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    if (mLv_list.getVisibility() == View.GONE) {
                        mLv_list.setVisibility(View.VISIBLE);
                    }
                }
                preAnswerListAdapter = new PreAnswerListAdapter(this, realDatas);
                mLv_list.setAdapter(preAnswerListAdapter); // 设置adapter
                isrefresh = false;
            } else {
                realDatas.addAll(newDatas);
                preAnswerListAdapter.notifyDataSetChanged();
                if (tv_no_data.getVisibility() == View.VISIBLE) {
                    tv_no_data.setVisibility(View.GONE);
                }
                if (mLv_list.getVisibility() == View.GONE) {
                    mLv_list.setVisibility(View.VISIBLE);
                }
            }
        } else {
            realDatas.clear();
            showToast("暂无数据");
        }
        // Releases the guard set in onLoadMore; a reply that is not processed releases it in the
        // callback.
        isLoading = false;

        // Example: page 2 of 2 removes the footer so no further load-more is offered, while page 1
        // of 2 keeps it.
        if (pageNo >= TotalPageNo) {
            mLv_list.removemFooterView();
        } else {
            mLv_list.addmFooterView();
        }

        onLoad();
        // The progress bar is hidden after the first processed reply and stays hidden afterwards.
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshActivity() {
        super.refreshActivity();
        // Called through the base class; reloads page 1 for the current stage.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_btn: // 提问
            // A non-null token counts as logged in. The current stage is passed to the add screen,
            // which is started for a result with request code 200.
            if (CommonUtil.getToken() != null) {
                // 获取当前提问的状态
                Bundle bund = new Bundle();
                bund.putString("key_babe_state", isFlag);
                Intent intent = new Intent(this, PreAnswerAddUIActivity.class);
                intent.putExtras(bund);
                startActivityForResult(intent, 200);
                overridePendingTransition(R.anim.top_btm, R.anim.top_btm);

            } else {
                // 未登录去登录
                launchActivity(InputPhoneActivity.class);
            }
            break;
        case R.id.iv_search: // 搜索
            // Logged-in users pass isFlag to the search screen; otherwise the stage read from
            // SPUtils is passed.
            Bundle bundle = new Bundle();
            if (CommonUtil.getToken() != null) {
                bundle.putString("key_babe_state", isFlag);
            } else {
                bundle.putString("key_babe_state", isNoLoginFlag);
            }
            launchActivity(PreQuestAnsewerSearchActivity.class, bundle);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * Handles every list request sent by requestNet, for both first pages and load-more pages.
     */
    private VolleyUtil.HttpCallback callback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            DialogUtil.dismiss();
            // Returns before isLoading is cleared or the indicators are stopped.
            if (response == null || "null".equals(response)) {
                showInnerError("服务器内部正在维护,请稍等.......");
                return;
            }

            // Parses the whole reply into PreAnswerListResult; the list inside is read only after
            // isResponseOk passes.
            final JsonParser parser = new JsonParser(response);
            PreAnswerListResult info = parser.parse(PreAnswerListResult.class);

            // Replies that are not OK, or that have a null list, are not processed. In that case
            // isLoading is released and the indicators are stopped.
            if (info.isResponseOk()) {
                List<PreAnswerListResult.RealData> reata = info.getData().getList();
                if (reata != null) {
                    processData(info);
                    return;
                }
            }
            isLoading = false;
            onLoad();

        }
    };
}
