/*
 * Shows the user's consultation sessions and opens the right screen for a tapped one. On every
 * resume and pull-to-refresh, initData fetches the list with the token. A non-empty list goes to
 * setSessionListAdapter, which updates per-room SPUtils entries by session status, marks red dots
 * and refills DataSources in place. Empty, failed or non-OK replies show the empty view instead. A
 * tap routes by zxType, the last token of ext and sessionStatus to a RongIM conversation, the
 * waiting room, the prescription screen or the chat screen.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.InquirySessionListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊会话列表
 */
public class InquirySessionListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.InquirySessionListView)
    private XListView mInquirySessionListView;
    @ViewBindHelper.ViewID(R.id.InquirySessionEmpty)
    private LinearLayout InquirySessionEmpty;

    InquirySessionListAdapter mAdapter;
    /**
     * The same list object is passed to the adapter, so it is cleared and refilled rather than
     * replaced, and notifyDataSetChanged is enough.
     */
    List<InquirySessionDoctorListResult.SessionDoctorInfo> DataSources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_session_list);
        setCommonBackListener(mBack);
        CommonTool.initXList(mInquirySessionListView, this);
        mInquirySessionListView.setOnItemClickListener(this);
        // Only pull-to-refresh is used, and onLoadMore does nothing.
        mInquirySessionListView.setPullLoadEnable(false);
        mTitle.setText("问诊");
        // The empty view opens MainActivity with bottom-bar id 2.
        InquirySessionEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.KEY_BOTTOM_BAR_ID, 2);
                launchActivity(MainActivity.class, bundle);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes state changed in other screens, such as removed dot
        // keys, show when the user returns.
        initData();
    }

    private void initData() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                JsonParser parser = new JsonParser(response);
                InquirySessionDoctorListResult result = parser.parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk() && result.data != null) {
                    if(result.data.size()>0){
                        setSessionListAdapter(result.data);
                    }else{
                        mInquirySessionListView.setEmptyView(findViewById(R.id.InquirySessionEmpty));
                        onLoad();
                    }
                }else{
                mInquirySessionListView.setEmptyView(findViewById(R.id.InquirySessionEmpty));
                onLoad();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
                showToast("网络异常");
                mInquirySessionListView.setEmptyView(findViewById(R.id.InquirySessionEmpty));
                onLoad();
            }
        });
    }

    /**
     * For each session, status "1" removes the SPUtils entry under roomId and status "0" stores
     * roomId under itself. mRedDot is set when the stored string under roomId + "dot" equals
     * roomId. Each load builds fresh info objects, so stale flags do not carry over.
     */
    private void setSessionListAdapter(List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {

        DataSources.clear();
        for (int i = 0; datas.size() > i; i++) {
            InquirySessionDoctorListResult.SessionDoctorInfo info = datas.get(i);
            if (info.sessionStatus.equals("1")) {
                if (SPUtils.contains(this, info.roomId)) {
                    SPUtils.remove(this, info.roomId);
                }
            } else if ("0".equals(info.sessionStatus)){
                SPUtils.put(this, info.roomId, info.roomId);
            }
            if (info.roomId != null && info.roomId.equals(SPUtils.getSP().getString(info.roomId + "dot", ""))) {
                info.mRedDot = true;
            }
            DataSources.add(info);
        }
        // The adapter is built once and bound to DataSources, and later loads only notify it.
        if (mAdapter == null) {
            mAdapter = new InquirySessionListAdapter(DataSources);
            mInquirySessionListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh state after the list is filled.
        onLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView counts its header views in the position: with one header, position 1 maps to
        // DataSources index 0.
        final InquirySessionDoctorListResult.SessionDoctorInfo info = DataSources.get(position - mInquirySessionListView.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, info.roomId);
        bundle.putString(Constant.KEY_DOCTOR_ID, info.doctorId);
        bundle.putString(Constant.KEY_DOCTOR_NAME, info.doctorName);
        bundle.putString(Constant.KEY_SESSION_END, info.sessionStatus);
        bundle.putString(Constant.KEY_PATIENT_NAME, info.patientName);
        bundle.putString(Constant.KEY_ORDER_ID, info.orderId);
        bundle.putString(Constant.KEY_DOCTOR_OFFICE, info.office);
        bundle.putString(Constant.KEY_SESSION_ID, info.sessionId);
        String ext = info.ext;
        String isNew = "";

        // isNew is the last comma-separated part of ext: "a,NewFreeClinic" gives "NewFreeClinic".
        // An empty ext keeps "".
        if (!TextUtils.isEmpty(info.ext)) {
            String[] ext_str = ext.split(",");
            if (ext_str != null && ext_str.length > 0) {
                isNew = ext_str[ext_str.length - 1];
            }
        }
        // Removing the dot key means the next load will not mark this room.
        if (SPUtils.contains(this, info.roomId + "dot")) {
            SPUtils.remove(this, info.roomId + "dot");
        }
        //私人医生
        if ("11".equals(info.zxType)) {
            // This flag only adds to the bundle, and routing continues below.
            bundle.putBoolean("key_is_private_doctor", true);
        }
        // For zxType "9", status "0" needs yuyueDate. With an orderId it opens a private RongIM
        // conversation with the doctor, otherwise the waiting room. Status "1" opens the
        // prescription screen, and other statuses do nothing.
        if ("9".equals(info.zxType)) {
            switch (info.sessionStatus) {
                case "0"://未开始
                    if (TextUtils.isEmpty(info.yuyueDate)) {
                        showToast("服务器数据错误");
                    } else {

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("yuyueStatus", info.yuyueStatus);
                        bundle1.putString("title", info.doctorName);
                        bundle1.putString("yyId", info.orderId);

                        if (!TextUtils.isEmpty(info.orderId)) {
                            RongIM.getInstance().startConversation(InquirySessionListActivity.this, Conversation.ConversationType.PRIVATE,
                                    info.doctorId, info.doctorName, bundle1);
                        } else {
                            launchActivity(InquiryWaitingRoomActivity.class, bundle);
                        }

                    }
                    break;
                case "1"://已结束
                    launchActivity(InquiryPrescriptionActivity.class, bundle);
                    break;

            }
        } else if (isNew.equals("NewFreeClinic")) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("yuyueStatus", info.yuyueStatus);
            bundle1.putString("title", info.doctorName);
            bundle1.putString("yyId", info.orderId);
            if (!TextUtils.isEmpty(info.orderId)) {
                RongIM.getInstance().startConversation(InquirySessionListActivity.this, Conversation.ConversationType.PRIVATE,
                        info.doctorId, info.doctorName, bundle1);
            } else {
                launchActivity(InquiryWaitingRoomActivity.class, bundle);
            }
        } else {
            // All other sessions open the chat screen, with the doctor id also sent under
            // "doctor".
            bundle.putString("doctor", info.doctorId);
            launchActivity(InquirySessionChartActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {

    }

    private void onLoad() {
        // Resets both list indicators and stamps the refresh time, whether the load succeeded or
        // not.
        mInquirySessionListView.stopRefresh();
        mInquirySessionListView.stopLoadMore();
        mInquirySessionListView.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
