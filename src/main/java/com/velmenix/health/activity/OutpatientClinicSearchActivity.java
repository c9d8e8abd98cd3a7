/*
 * Searches one hospital's outpatient clinics by keyword and shows the hits in a pull-to-refresh
 * list. The search button and the keyboard's enter or send action both read the keyword and send
 * the same GET request. That request carries the hospitalId from the launching intent. Pull-down
 * refresh and load-more resend the last keyword, and each sets the isUp and isTry flags first. The
 * shared callback reads those flags to decide whether new rows replace or extend the single datas
 * list behind the adapter. Until a non-empty search has been made, refresh and load-more only stop
 * the list's indicators.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.OutpatientClinicAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.OutpatentClinicResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 门诊搜索界面
 *
 */
public class OutpatientClinicSearchActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.xlistView_search)
    private XListView mXListView;
    @ViewBindHelper.ViewID(R.id.search)
    private TextView mSearcha;
    @ViewBindHelper.ViewID(R.id.et_serach)
    private EditText et_serach;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;

    private OutpatientClinicAdapter mAdapter;
    /**
     * The adapter is built once around this exact list, so rows are always changed in place and
     * then announced with notifyDataSetChanged rather than by swapping the list.
     */
    private List<OutpatentClinicResult.OutpatentClinicData> datas=new ArrayList<>();
    private String searchKey;
    /**
     * True means the next result is appended (load-more), false means it replaces the rows
     * (refresh); the callback reads it only after the request returns.
     */
    private boolean isUp = true;
    /**
     * True marks a fresh keyword search and overrides isUp: even when a load-more left isUp true,
     * a new search clears the old rows instead of appending to them.
     */
    private boolean isTry = true;
    private String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_outpatient_clinic);
        hospitalId = getIntent().getStringExtra("hospitalId");
        mTv_title.setText("搜索");
        setCommonBackListener(mBack);
        CommonTool.initXList(mXListView, this);
        mSearcha.setOnClickListener(this);
        et_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当actionId == XX_SEND时触发
                // 或者event.getKeyCode == ENTER时也触发
                // 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEND) {
                    // The keyword is trimmed, so a blank or whitespace-only entry shows a toast
                    // and sends nothing; the action is reported as handled either way.
                    searchKey = et_serach.getText().toString().trim();
                    if (!"".equals(searchKey)) {
                        isTry = true;
                        getRequest(UrlConfig.OcffClassesUrl, new ApiParams()
                                .with("hospitalId", hospitalId)
                                .with("keyword", new StringBuffer(searchKey)), mChangeCallBack);
                    } else {
                        showToast(getString(R.string.serach_keywords));
                    }
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                searchKey = et_serach.getText().toString().trim();
                if (!"".equals(searchKey)) {
                    isTry = true;
                    getRequest(UrlConfig.OcffClassesUrl, new ApiParams()
                            .with("hospitalId", hospitalId)
                            .with("keyword", new StringBuffer(searchKey)), mChangeCallBack);
                } else {
                    Toaster.show(this, "关键字不能为空");
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onRefresh() {
        // searchKey stays null until the first search, so a pull before that only resets the list
        // indicators without a request.
        if (searchKey == null) {
            onLoad();
            return;
        }
        // Refresh asks the callback to replace the rows with the new result.
        isUp = false;
        isTry = false;
        getRequest(UrlConfig.OcffClassesUrl, new ApiParams()
                .with("hospitalId", hospitalId)
                .with("keyword", new StringBuffer(searchKey)), mChangeCallBack);
    }

    @Override
    public void onLoadMore() {
        if (searchKey == null) {
            onLoad();
            return;
        }
        // Load-more asks the callback to append, sending the same hospitalId and keyword as the
        // search.
        isUp = true;
        isTry = false;
        getRequest(UrlConfig.OcffClassesUrl, new ApiParams()
                .with("hospitalId", hospitalId)
                .with("keyword", new StringBuffer(searchKey)), mChangeCallBack);
    }

    private void onLoad() {
        // Every successful result ends here: pull-to-load is switched off, both indicators stop
        // and the refresh time is stamped.
        mXListView.setPullLoadEnable(false);
        mXListView.stopLoadMore();
        mXListView.stopRefresh();
        mXListView.setRefreshTime(CommonUtil.getCurrentTime());
    }

    /**
     * 门诊搜索结果
     */
    private final VolleyUtil.HttpCallback mChangeCallBack = new VolleyUtil.HttpCallback() {
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link","mChangeCallBack="+response);
            // Rows are shown only when the parsed result is ok and has data; anything else shows a
            // "no matching content" toast and leaves the list as it was.
            OutpatentClinicResult info = new JsonParser(response).parse(OutpatentClinicResult.class);
            if (info.getData() != null&&info.isResponseOk()) {
                UpdataUI(info);
            }else{
                showToast("沒有相关内容，请修改搜索关键字！");
            }
        }

        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    public void UpdataUI(OutpatentClinicResult info) {
        List<OutpatentClinicResult.OutpatentClinicData> mLists=new ArrayList<>();
        mLists.clear();
        mLists = info.getData();
        // Trace: after load-more (isUp true, isTry false) the rows are appended; after refresh
        // (isUp false) the rows are cleared and refilled; after a new search (isTry true) the
        // second block clears again, so the list holds only the new rows whatever isUp was.
        if (isUp) {
            for (int i = 0; i < mLists.size(); i++) {
                datas.add(mLists.get(i));
            }
        } else {
            datas.clear();
            for (int i = 0; i < mLists.size(); i++) {
                datas.add(mLists.get(i));
            }
        }
        if (isTry) {
            datas.clear();
            for (int i = 0; i < mLists.size(); i++) {
                datas.add(mLists.get(i));
            }
        }
        // The first result creates the adapter over datas; later results only notify it, because
        // it already holds the same list.
        if (mAdapter == null) {
            mAdapter = new OutpatientClinicAdapter(datas);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        onLoad();
    }

}
