/*
 * Shows case-record categories and their records. onCreate requests the category list. upDataUI
 * builds the category ListView from it and then asks for the records of the first category.
 * changeDataUI splits those records by caseType into the three groups shown in the child ListView.
 * A REFRESH_UI message on mHandler fetches another category's records through the same
 * getChildData path. The three caseType lists, the child list and the group headers are shared by
 * these steps and are reused on every reload rather than replaced.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MedicalChildAdapter;
import com.velmenix.health.adapter.MedicalRecordsClassListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryMedicalRecordsChildResult;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 孕产育病历 的病历分类
 */
public class InquiryMedicalRecordsListActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mLeftImage;

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;

    @ViewBindHelper.ViewID(R.id.InquiryMedicalClassListView)
    private ListView mListView;

    @ViewBindHelper.ViewID(R.id.InquiryMedicalChildListView)
    private ListView mChildListView;

    @ViewBindHelper.ViewBindInfo(viewId = R.id.iv_search, methodName = "onClick")
    private ImageView mSearch;
    private MedicalRecordsClassListAdapter mClassListAdapter;
    private MedicalChildAdapter mChildAdapter;
    List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo> caseTypeOneList = new ArrayList<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>();
    List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo> caseTypeTwoList = new ArrayList<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>();
    List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo> caseTypeThreeList = new ArrayList<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>();
    /**
     * Nine drawable ids passed to the category adapter together with the category data; the
     * newborn icon appears at two positions, so the entries are not all distinct.
     */
    private int[] IconImages = {R.drawable.icon_pregnant_red, R.drawable.icon_early_pregnancy_red, R.drawable.icon_period_red, R.drawable.icon_postpartum_red
            , R.drawable.icon_newborn_red, R.drawable.icon_newborn_red, R.drawable.icon_baby_red, R.drawable.icon_young_red, R.drawable.icon_school_age_red};

    //二级列表使用的
    private List<String> group = new ArrayList<String>();
    /**
     * Child groups in the same order as group: index 0 holds caseType "0", index 1 "1" and index 2
     * "2". Both lists go to MedicalChildAdapter, so their order must stay aligned.
     */
    private List<List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>> child = new ArrayList<List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>>();
    /**
     * The only what value mHandler reacts to; any other message is ignored.
     */
    private static final int REFRESH_UI = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_medical_records_list);
        setCommonBackListener(mLeftImage);
        mTitle.setText("孕产育病历");
        mSearch.setVisibility(View.VISIBLE);
        getRequest("http://www.clinic.example:8686/doctor/api/cases/category", callback);
        // The headers are added once here; the child adapter that reads them is only created in
        // changeDataUI, after a record response.
        initGroupData();
    }

    private void initGroupData() {
        group.add("热门");
        group.add("症状");
        group.add("疾病");
    }

    /**
     * Field initializers run when the activity is constructed, so this callback already exists
     * when onCreate passes it to getRequest. A response that is not ok or has null data changes
     * nothing, and the category list stays empty.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            KnowledgeWikipediaResult info = new JsonParser(response).parse(KnowledgeWikipediaResult.class);
            if (info.isResponseOk() && info.getData() != null) {
                upDataUI(info);


            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }

    };


    /**
     * 一级列表
     *
     * @param info
     */
    private void upDataUI(KnowledgeWikipediaResult info) {

        // The category adapter is built only on the first successful response; a later call would
        // keep showing the first data set.
        if (this.mClassListAdapter == null) {
            mClassListAdapter = new MedicalRecordsClassListAdapter(this, info.getData(), IconImages, this.mHandler);

            mListView.setAdapter(mClassListAdapter);
        }
        // Loads the records of the first category so the child list is not empty at start; an
        // empty category list skips this.
        if (info.getData() != null && info.getData().size() > 0) {
            getChildData(info.getData().get(0).getId());
        }

    }

    /**
     * 获取二级列表数据
     *
     * @param id
     */
    private void getChildData(String id) {
        ApiParams par = new ApiParams();
        par.with("categoryId", id);
        getRequest("http://www.clinic.example:8686/doctor/api/cases/list", par, ChildDataCallback);
    }

    /**
     * Parses the records of one category. A response that is not ok or has null data leaves the
     * previous groups on screen, and a network error only shows a toast.
     */
    VolleyUtil.HttpCallback ChildDataCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            InquiryMedicalRecordsChildResult info = new JsonParser(response).parse(InquiryMedicalRecordsChildResult.class);
            if (info.isResponseOk() && info.getData() != null) {
                changeDataUI(info.getData());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }

    };

    /**
     * Rebuilds the three caseType groups from one response. Example: caseTypes "0", "2", "0", "7"
     * give two records in the first group, none in the second and one in the third. The "7" record
     * is dropped because the switch has no case for it.
     */
    private void changeDataUI(List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo> datas) {
        // The same three list objects are cleared and re-added in a fixed order, so the adapter's
        // references stay valid and notifyDataSetChanged is enough to show the new records.
        child.clear();
        caseTypeOneList.clear();
        caseTypeTwoList.clear();
        caseTypeThreeList.clear();
        for (int i = 0; i < datas.size(); i++) {
            String typeInfo = datas.get(i).caseType;
            switch (typeInfo) {
                case "0":
                    caseTypeOneList.add(datas.get(i));
                    break;
                case "1":
                    caseTypeTwoList.add(datas.get(i));
                    break;
                case "2":
                    caseTypeThreeList.add(datas.get(i));
                    break;
            }
        }
        child.add(caseTypeOneList);
        child.add(caseTypeTwoList);
        child.add(caseTypeThreeList);
        // The child adapter is created on the first response only; after that, group and child are
        // changed in place.
        if (this.mChildAdapter == null) {
            mChildAdapter = new MedicalChildAdapter(group, child);
            mChildListView.setAdapter(mChildAdapter);
        } else {
            mChildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {

            // The search icon is bound with methodName "onClick", so its taps land here and open
            // the search screen.
            case R.id.iv_search:
                launchActivity(InquiryMedicalRecordsSearchActivity.class);
                break;
            default:
                break;

        }
    }

    /**
     * Handed to MedicalRecordsClassListAdapter in upDataUI. A REFRESH_UI message whose Bundle
     * holds a category id under "id" reloads the child list for that category.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_UI:
                    String categoryId = msg.getData().getString("id");
                    getChildData(categoryId);
                    break;

            }
        }
    };
}
