/*
 * Searches case records by keyword and lists the results page by page. A search from the button or
 * the keyboard, or a pull to refresh, resets to page 1 and replaces the list. A pull to load more
 * asks for the next page and appends it. getRequestData posts pageNo, pageSize and searchKey, and
 * its callback either merges the page through setMedicalRecodeAdapter or rolls the page back
 * through onLoadFailed. The onRefresh field, pageNo and searchKey are shared by these paths and
 * must be set before each request.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MedicalRecordsSreachListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MedicalRecodesSerachListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 孕产育 病历 搜索  界面
 */
public class InquiryMedicalRecordsSearchActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @ViewBindHelper.ViewID(R.id.etGroupSearch)
    private EditText mSearchContent;
    @ViewBindHelper.ViewID(R.id.back)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.search)
    private TextView mSearch;
    @ViewBindHelper.ViewID(R.id.SearchMedicalRecordsXListView)
    private XListView mSearchMedicalRecordsXListView;
    /**
     * Backing list of every loaded page; the adapter holds this same object, so it is changed in
     * place and never reassigned.
     */
    List<MedicalRecodesSerachListResult.MedicalRecordInfo> DataSources = new ArrayList<MedicalRecodesSerachListResult.MedicalRecordInfo>();
    MedicalRecordsSreachListAdapter mAdapter;
    /**
     * True when the next response must replace DataSources, false when it is appended; it shares
     * its name with the onRefresh() callback.
     */
    private boolean onRefresh = true;
    /**
     * Page size sent with every request; a page shorter than this marks the end of the results.
     */
    private int pageSize = 15;
    private int pageNo = 1;
    /**
     * Stays null until a non-empty search is entered; a pull to refresh or load more reuses the
     * last keyword.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_medical_records_search);

        setCommonBackListener(mBack);
        mSearchContent.setHint("病名,症状");
        mSearch.setOnClickListener(this);
        CommonTool.initXList(mSearchMedicalRecordsXListView, this);
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event, so the Enter key check and the
                // IME_ACTION_SEND check are separate. Returning true consumes the action.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_SEND)) {
                    searchKey = mSearchContent.getText().toString().trim();
                    // Same rule as the search button: a blank keyword only shows a hint, and a
                    // real one starts over at page 1.
                    if (!"".equals(searchKey)) {
                        onRefresh = true;
                        pageNo = 1;
                        getRequestData();
                    } else {
                        showToast("请输入关键字搜索");
                    }
                    return true;
                }

                return false;
            }
        });
        mSearchMedicalRecordsXListView.setOnItemClickListener(this);
        mSearchContent.setFocusable(true);
        mSearchContent.setFocusableInTouchMode(true);
        // The keyboard is shown 998 ms later from the Timer's own thread; the Timer is neither
        // kept nor cancelled.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchContent, 0);
            }
        }, 998);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                searchKey = mSearchContent.getText().toString().trim();
                if (!"".equals(searchKey)) {
                    onRefresh = true;
                    pageNo = 1;
                    getRequestData();
                } else {
                    showToast("请输入关键字搜索");
                }
                break;
        }
    }

    private void getRequestData() {
        ApiParams params = new ApiParams();
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        params.with("keyWords", searchKey);
        postRequest("http://www.clinic.example:8686/doctor/api/cases/search", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                MedicalRecodesSerachListResult info = new JsonParser(response).parse(MedicalRecodesSerachListResult.class);
                // A non-ok or null response and an empty page both count as no content: a toast
                // appears and onLoadFailed runs. So a new keyword with no hits leaves the previous
                // results in the list.
                if (info.isResponseOk() && info.getData() != null) {
                    if (info.getData().size() > 0) {
                        setMedicalRecodeAdapter(info.getData());
                    } else {
                        showToast(getResources().getString(R.string.Not_All_Content));
                        onLoadFailed();
                    }
                } else {
                    showToast(getResources().getString(R.string.Not_All_Content));
                    onLoadFailed();
                }


            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
                onLoadFailed();
            }

        });
    }

    private void setMedicalRecodeAdapter(List<MedicalRecodesSerachListResult.MedicalRecordInfo> modelList) {

        // On refresh the old rows are cleared first; otherwise the page is added after them.
        if (onRefresh) {
            DataSources.clear();
            DataSources.addAll(modelList);
        } else {
            DataSources.addAll(modelList);
        }
        if (mAdapter == null) {
            mAdapter = new MedicalRecordsSreachListAdapter(DataSources);
            mSearchMedicalRecordsXListView.setAdapter(mAdapter);

        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Example: a first page of 15 keeps load-more on; a second page of 6 gives 21 rows and
        // turns it off, because a short page is the last one.
        if (modelList.size() < pageSize) {
            mSearchMedicalRecordsXListView.setPullLoadEnable(false);
        } else {
            mSearchMedicalRecordsXListView.setPullLoadEnable(true);
        }
        // Ends whichever indicator, refresh or load-more, started this request.
        onLoad();
    }


    @Override
    public void onRefresh() {
        onRefresh = true;
        pageNo = 1;
        pageSize = 15;
        getRequestData();
    }

    @Override
    public void onLoadMore() {
        onRefresh = false;
        // pageNo is raised before the request; onLoadFailed lowers it again if that page brings
        // nothing.
        pageNo++;
        pageSize = 15;
        getRequestData();

    }

    /**
     * Only a failed load-more is rolled back. Example: a load-more from page 2 to 3 that fails
     * sets pageNo back to 2, so the next pull asks for page 3 again; a failed refresh keeps page
     * 1.
     */
    private void onLoadFailed() {
        if (!onRefresh && pageNo > 1) {
            pageNo--;
        }
        onLoad();
    }

    /**
     * Runs on success and failure alike, so the list never stays in a loading state and the shown
     * refresh time is updated.
     */
    private void onLoad() {
        mSearchMedicalRecordsXListView.stopRefresh();
        mSearchMedicalRecordsXListView.stopLoadMore();
        mSearchMedicalRecordsXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView positions count its header views, so those are subtracted. Example: with one
        // header, the first record is at position 1 and maps to index 0. The record id goes to the
        // detail screen under "id".
        MedicalRecodesSerachListResult.MedicalRecordInfo _info = DataSources.get(position - mSearchMedicalRecordsXListView.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        bundle.putString("id", _info.id);
        launchActivity(InquiryMedicalRecordsDetailsActivity.class, bundle);

    }

}
