/*
 * Searches a hospital's experience posts by keyword and shows the results in a paged
 * pull-to-refresh list. A search from the keyboard or the icon calls onRefresh, which resets to
 * page 1, while onLoadMore moves to the next page. Both send the request after a 200 ms delay.
 * Each reply goes to setListAdapter, which replaces or extends datas and steps pageNo back when a
 * page comes back empty. Tapping a result opens its details screen with the item's patientId.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.ExperienceTreatmentSearchAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ExperienceMedicalTreatmentListItem;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊经验-搜索界面
 */
public class ExperienceTreatmentSearchActivity extends FinalActivity
        implements XListView.IXListViewListener {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.et_serach)
    EditText etSerach;
    @Bind(R.id.experienceTreatmentSearchXLv)
    XListView experienceTreatmentSearchXLv;
    /**
     * One Bundle is reused for every detail launch; the patientId entry is overwritten each time.
     */
    private Bundle bundle = new Bundle();
    private ExperienceTreatmentSearchAdapter searchAdapter;
    private List<ExperienceMedicalTreatmentListItem> datas = new ArrayList<>();
    /**
     * pageNo is the page last requested, starting at 1; pageSize is the number of items asked for
     * per page.
     */
    private int pageNo = 1, pageSize = 15;
    private String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_treatment_search);
    }

    @Override
    public void initWeight() {
        hospitalId = getIntent().getStringExtra(getString(R.string.hospitalId));
        experienceTreatmentSearchXLv.gestureDetector = gestureDetector;
        CommonTool.initXList(experienceTreatmentSearchXLv, this);
        etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Handles both a hardware Enter key event and the keyboard's Send action and
                // consumes them by returning true; any other action is left to default handling.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_SEND) { //监听到回车或“发送”的点击
                    if (!TextUtils.isEmpty(etSerach.getText())) {
                        onRefresh();
                    } else {
                        // An empty query clears the results and removes the footer instead of
                        // searching.
                        experienceTreatmentSearchXLv.removemFooterView();
                        datas.clear();
                        if (searchAdapter != null)
                            searchAdapter.notifyDataSetChanged();
                    }

                    return true;
                }

                return false;
            }
        });

    }

    private void method_ExperienceTreatmentSearchList() {

        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("hospitalId", hospitalId);
        apiParams.with("keyword", new StringBuffer(etSerach.getText().toString()));
        apiParams.with("pageSize", pageSize);
        apiParams.with("pageNo", pageNo);

        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.ExperienceMedicalTreatmentList, apiParams),
                new AbshttpCallback(mToaster) {

                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(response);
                        // An empty reply shows a toast: "no more content" when results are already
                        // listed, otherwise a hint to enter keywords. The reply still goes to
                        // setListAdapter, which treats it as an empty page.
                        if (CommonTool.nullToEmpty(response).isEmpty()) {

                            if (searchAdapter != null
                                    && searchAdapter.getData() != null
                                    && searchAdapter.getData().size() > 0) {

                                ExperienceTreatmentSearchActivity.this.showToast("无更多内容了");
                            }
                            else {
                                ExperienceTreatmentSearchActivity.this.showToast( getString(R.string.serach_keywords));

                            }

                        }
                        setListAdapter(response);
                    }
                });
    }

    private void setListAdapter(String dataString) {
        ArrayList<ExperienceMedicalTreatmentListItem> tempItems = null;
        // A reply that is not valid JSON leaves tempItems null, so it is handled as an empty page.
        try {
            tempItems = getGson().fromJson(dataString,
                    new TypeToken<ArrayList<ExperienceMedicalTreatmentListItem>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (tempItems != null && tempItems.size() > 0) {
            // The first non-empty result creates the adapter over datas; later results are
            // appended to datas, which is cleared first when pageNo is 1.
            if (searchAdapter == null) {
                datas.clear();
                datas.addAll(tempItems);
                searchAdapter = new ExperienceTreatmentSearchAdapter(this, datas);
                experienceTreatmentSearchXLv.setAdapter(searchAdapter);
            } else {
                if (pageNo == 1) {
                    datas.clear();
                }
                datas.addAll(tempItems);
                searchAdapter.notifyDataSetChanged();
                // The load-more footer is added only on this branch, where the adapter already
                // existed.
                experienceTreatmentSearchXLv.addmFooterView();
            }
        } else {
            if (pageNo == 1) {
                datas.clear();
                if (searchAdapter != null)
                    searchAdapter.notifyDataSetChanged();
            }
            // Steps pageNo back so the next load-more asks for the same page again: if page 3 is
            // empty, pageNo drops to 2, and the next onLoadMore requests page 3 again. An empty
            // page 1 leaves pageNo at 0 until onRefresh sets it back to 1.
            pageNo--;
        }
        // Ends the list's refresh or load-more state after every reply, empty or not.
        CommonTool.onLoad(experienceTreatmentSearchXLv);
    }

    @Override
    @OnClick({R.id.searchIv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.searchIv:

                if (!TextUtils.isEmpty(etSerach.getText())) {
                    onRefresh();
                } else {
                    datas.clear();
                    if (searchAdapter != null)
                        searchAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @OnItemClick(R.id.experienceTreatmentSearchXLv)
    public void onItemClick(int position) {
        // The list position is one more than the datas index, so tapping position 1 opens
        // datas.get(0).
        bundle.putString(getString(R.string.patientId), datas.get(position - 1).patientId);
        launchActivity(ExperienceMedicalTreatmentDetailsActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Both refresh and load-more set pageNo inside the delayed runnable, so the page changes
        // 200 ms after the call, just before the request is sent.
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                method_ExperienceTreatmentSearchList();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                method_ExperienceTreatmentSearchList();
            }
        }, 200);
    }
}
