/*
 * Lists the user's inquiry sessions in a pull-to-refresh XListView and opens the matching screen
 * when one is tapped. initWeight wires the list to this activity as its refresh listener and
 * fetches the list, and onRefresh repeats the same fetch. A successful non-empty response refills
 * DataSources in place and marks sessions that have a stored unread marker. It then creates or
 * notifies the adapter, which keeps reading that same list. Tapping a row clears its marker and
 * passes the session's ids and names to one of three activities, chosen by zxType and
 * sessionStatus.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.InquirySessionAllListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyInquiryActivity extends FinalActivity implements XListView.IXListViewListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.InquirySessionsListView)
    XListView mInquirySessionsListView;

    /**
     * Created on the first successful load and reused after that, since it holds DataSources and
     * only needs notifying.
     */
    InquirySessionAllListAdapter mSessionAdapter;

    /**
     * Shared with the adapter and cleared and refilled in place, never replaced, so the adapter
     * always reads the current rows.
     */
    List<InquirySessionDoctorListResult.SessionDoctorInfo> DataSources = new ArrayList<InquirySessionDoctorListResult.SessionDoctorInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inquiry);
        // Binding after setContentView lets ButterKnife find the views in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initWeight() {
        CommonTool.initXList(mInquirySessionsListView, this);
        tvTitle.setText("我的问诊");

        getSessionsData();
    }

    private void getSessionsData() {
        ApiParams params = new ApiParams();
        // The session list requested is the one for the current user's token.
        params.with("token", CommonUtil.getToken());
        getRequest("http://hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                // A failed result or an empty data list leaves the current rows as they are; only
                // a non-empty list replaces them.
                if (result.isResponseOk()) {
                    if (result.data != null && result.data.size() > 0) {
                        UpDataSessionIng(result.data);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
                // On a network error the user only sees a toast, and the rows already shown stay.
                showToast("网络异常");
            }
        });

    }

    /**
     * Rebuilds DataSources from data in server order. For a session with a non-empty roomId it
     * stores roomId under the key roomId. It then marks the row with a red dot when the value
     * stored under roomId + "dot" equals roomId; for example, roomId "r7" is marked when key
     * "r7dot" holds "r7". Rows with an empty roomId are still listed but never marked.
     */
    private void UpDataSessionIng(List<InquirySessionDoctorListResult.SessionDoctorInfo> data) {
        int tmp = 0;
        // Clearing first makes a refresh replace the rows rather than append to them.
        DataSources.clear();
        for (int i = 0; data.size() > i; i++) {
            InquirySessionDoctorListResult.SessionDoctorInfo info = data.get(i);
            String session = info.roomId;
            if (this != null && !TextUtils.isEmpty(session)) {
                SPUtils.put(this, session, session);
                if (session.equals(SPUtils.getSP().getString(session + "dot", ""))) {
                    info.mRedDot = true;
                    tmp++;
                }
            }
            DataSources.add(info);

        }
        if (mSessionAdapter == null) {
            mSessionAdapter = new InquirySessionAllListAdapter(DataSources);
            mInquirySessionsListView.setAdapter(mSessionAdapter);
        } else {
            mSessionAdapter.notifyDataSetChanged();
        }
        // A new listener is set on every load; it reads DataSources at click time, so it sees the
        // latest rows.
        mInquirySessionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position counts the list's header views, so the header count is
                // subtracted: with one header, the first data row arrives as 1 and maps to index
                // 0.
                final InquirySessionDoctorListResult.SessionDoctorInfo mInfo = DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount());
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).roomId);
                bundle.putString(Constant.KEY_DOCTOR_ID, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).doctorId);
                bundle.putString(Constant.KEY_DOCTOR_NAME, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).doctorName);
                bundle.putString(Constant.KEY_PATIENT_NAME, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).patientName);
                bundle.putString(Constant.KEY_SESSION_ID, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).sessionId);
                bundle.putString(Constant.KEY_ORDER_ID, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).orderId);

                // Removing the roomId + "dot" key clears the unread marker, so the next load
                // leaves this row unmarked.
                SPUtils.remove(MyInquiryActivity.this, DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).roomId + "dot");

                //判断是否结束会话
                if (DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).lastMessage != null && DataSources.get(i - mInquirySessionsListView.getHeaderViewsCount()).sessionStatus.equals("1")) {
                    // The session counts as ended only when it has a last message and
                    // sessionStatus is "1"; in every other case the flag is "0".
                    bundle.putString(Constant.KEY_SESSION_END, "1");
                } else {
                    bundle.putString(Constant.KEY_SESSION_END, "0");
                }
                //zxType 为 "9" 时按会话状态打开对应页面
                if ("9".equals(mInfo.zxType)) {
                    // For zxType "9", status "0" opens the waiting room and "1" the prescription
                    // screen; any other status opens nothing.
                    switch (mInfo.sessionStatus) {
                        case "0":
                            //等待室
                            launchActivity(InquiryWaitingRoomActivity.class, bundle);
                            break;
                        case "1":
                            //面诊过程
                            launchActivity(InquiryPrescriptionActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Every other zxType opens the chat screen, with the doctor id added again
                    // under the extra key "doctor".
                    bundle.putString("doctor", mInfo.doctorId);
                    launchActivity(InquirySessionChartActivity.class, bundle);
                }

            }
        });
        // Paging is turned off since each fetch asks for the whole list with no page parameter,
        // and onLoadMore is left empty to match.
        mInquirySessionsListView.setPullLoadEnable(false);

        // Reached only after a successful, non-empty load.
        CommonTool.onLoad(mInquirySessionsListView);

    }

    @OnClick(R.id.leftImage)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onRefresh() {
        // A refresh fetches the full list again, which UpDataSessionIng then swaps into
        // DataSources in place.
        getSessionsData();
    }

    @Override
    public void onLoadMore() {

    }
}
