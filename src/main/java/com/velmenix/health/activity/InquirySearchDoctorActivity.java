/*
 * Searches doctors by name and shows paged results in a pull-to-refresh list. A search starts from
 * the search button or from the keyboard's Enter or send action, both of which trim the text and
 * call onRefresh. onRefresh and onLoadMore set pageNo and isOnRefresh before getRequestData posts
 * the query, and SearchCallBack reads isOnRefresh to decide whether DataSources is replaced or
 * appended. Each callback path ends in onLoad, which stops the list's refresh and load-more
 * indicators. The soft keyboard is requested shortly after the screen is created.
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
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.InquiryDoctorListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InquirySearchDoctorActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @ViewBindHelper.ViewID(R.id.back)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.etGroupSearch)
    private EditText mSearch_ET;
    @ViewBindHelper.ViewID(R.id.search)
    private TextView mSearch_TV;
    @ViewBindHelper.ViewID(R.id.InquiryDoctorSearchXListView)
    private XListView mInquiryDoctorSearchXListView;
    /**
     * 搜索关键词
     */
    private String searchKey;
    /**
     * Only ever set to "0" in this class, and only when the adapter is first created.
     */
    private String freeClinicRecommend;
    InquiryDoctorListAdapter mAdapter;
    /**
     * Shared by the adapter and onItemClick; it is mutated in place and the adapter is notified,
     * never swapped.
     */
    List<InquiryDoctorListResult.DoctorInfo> DataSources = new ArrayList<InquiryDoctorListResult.DoctorInfo>();
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * advances it before requesting.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Decides in SearchCallBack whether a response replaces the list (refresh) or extends it (load
     * more).
     */
    private boolean isOnRefresh = true;
    /**
     * Server total kept as text and compared in onLoadMore against the loaded count rendered as a
     * decimal string.
     */
    private String totalResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_search_doctor);
        setCommonBackListener(mBack);
        mSearch_ET.setHint("请输入医生姓名进行搜索");
        // Clicks on the search text are handled by this activity's onClick override.
        mSearch_TV.setOnClickListener(this);
        mInquiryDoctorSearchXListView.setOnItemClickListener(this);
        // Registers this activity as the list's refresh and load-more listener.
        CommonTool.initXList(mInquiryDoctorSearchXListView,this);

        mSearch_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so the hardware Enter key and the send
                // action are checked separately; either one triggers a search.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEND) {
                    searchKey = mSearch_ET.getText().toString().trim();
                    if (!"".equals(searchKey)) {
                        onRefresh();
                    } else {
                        showToast(getString(R.string.No_keyWords));
                    }
                    // Returning true consumes the action even when the keyword is empty, so the
                    // toast replaces any default editor behaviour.
                    return true;
                }

                return false;
            }
        });
        mSearch_ET.setFocusable(true);
        mSearch_ET.setFocusableInTouchMode(true);
        // The keyboard request is delayed by 998 ms and runs on the timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mSearch_ET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearch_ET, 0);
            }
        }, 998);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                searchKey = mSearch_ET.getText().toString().trim();
                if (!"".equals(searchKey)) {
                    onRefresh();
                } else {
                    showToast(getString(R.string.No_keyWords));
                }
                break;
        }
    }

    private void getRequestData() {
        ApiParams params = new ApiParams();
        params.with("pageSize", pageSize);//每页数目
        params.with("pageNo", pageNo);//页码
        // The trimmed keyword from the last search is reused for every page of the same query.
        params.with("doctorName", searchKey);//搜索关键字
        params.with("sort", "freeClinic");//排序字段
        postRequest("http://www.hospital.example:8686/doctor/api/doctor/findList", params, SearchCallBack);
    }

    VolleyUtil.HttpCallback SearchCallBack = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            InquiryDoctorListResult result = new JsonParser(response).parse(InquiryDoctorListResult.class);
            // A missing list, an empty list and a failed response all show the same "not found"
            // toast.
            if (result.isResponseOk() && result.data != null) {
                if (result.data.list == null || result.data.list.size() <= 0) {
                    // An empty refresh clears the old rows so the previous search's results do not
                    // stay on screen; an empty load-more leaves the existing rows in place.
                    if (isOnRefresh) {
                        DataSources.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    showToast("您要的医生没有找到");
                    onLoad();
                } else {
                    setXListViewAdapter(result.data);
                }
            } else {
                showToast("您要的医生没有找到");
                onLoad();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
            onLoad();
        }
    };

    private void setXListViewAdapter(InquiryDoctorListResult.DoctorListData data) {
        totalResult = data.totalResults;
        if (isOnRefresh) {
            DataSources.clear();
            DataSources.addAll(data.list);
            // The adapter is created once, on the first refresh that returns rows, and is then
            // reused for every later refresh and load-more.
            if (mAdapter == null) {
                if (freeClinicRecommend == null) {
                    freeClinicRecommend = "0";
                }
                mAdapter = new InquiryDoctorListAdapter(this, DataSources, freeClinicRecommend);
                mInquiryDoctorSearchXListView.setAdapter(mAdapter);
            }
        } else {
            DataSources.addAll(data.list);
        }
        // The count covers all loaded rows, so with pageSize 15 a first page of 12 disables
        // load-more, while 15 keeps it enabled.
        if (DataSources.size() < pageSize) {
            mInquiryDoctorSearchXListView.setPullLoadEnable(false);//数据不足一页时禁用加载更多
        } else {
            mInquiryDoctorSearchXListView.setPullLoadEnable(true);
        }
        mAdapter.notifyDataSetChanged();
        onLoad();
    }

    public void onRefresh() {
        pageNo = 1;
        isOnRefresh = true;
        getRequestData();
    }

    public void onLoadMore() {
        pageNo++;
        isOnRefresh = false;
        // Stops paging when every result is already loaded: a total of "30" with 30 rows shows the
        // no-more-data toast and sends no request.
        if (totalResult.equals("" + DataSources.size())) {
            mInquiryDoctorSearchXListView.setPullLoadEnable(false);
            showToast("没有更多数据");
        } else {
            getRequestData();
        }
    }

    private void onLoad() {
        mInquiryDoctorSearchXListView.stopRefresh();
        mInquiryDoctorSearchXListView.stopLoadMore();
        mInquiryDoctorSearchXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted by one before indexing, so list position 1 maps to
        // DataSources index 0.
        InquiryDoctorListResult.DoctorInfo doctorInfo = DataSources.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_DOCTOR_ID, doctorInfo.doctorId);
        launchActivity(InquiryDoctorDetailActivity.class, bundle);
    }
}
