/*
 * Shows the user's inquiry sessions in two lists, ongoing and finished, each fetched from the
 * server by session status and shown only when it is non-empty. Both loads run on create and again
 * on every resume, so each list is requested twice when the screen first opens. After a successful
 * response, the session list goes to getLastMsg, which asks the Rong IM client for each doctor's
 * latest private message and fills lastMessage asynchronously. UpDataSessionIng then builds a new
 * adapter over that same list. The two adapter fields are shared state: IM callbacks refresh
 * whichever adapters exist when each message arrives.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.InquiryFinishedAdapter;
import com.velmenix.health.adapter.InquiryNowAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 描述：我的问诊
 */
public class MyInquiryNewActivity extends BaseActivity implements View.OnClickListener {

    /*<line color="green">问诊中-RecyclerView</line>*/
    @ViewBindHelper.ViewID(R.id.recycler_now)
    RecyclerView recyclerNow;
    /*<line color="green">已结束-RecyclerView</line>*/
    @ViewBindHelper.ViewID(R.id.recycler_finish)
    RecyclerView recyclerFinish;
    /*<line color="green">返回键</line>*/
    @ViewBindHelper.ViewID(R.id.left_image)
    ImageView ivBack;
    /*<line color="green">问诊中布局</line>*/
    @ViewBindHelper.ViewID(R.id.ll_now)
    LinearLayout llnow;
    /*<line color="green">已结束布局</line>*/
    @ViewBindHelper.ViewID(R.id.ll_finish)
    LinearLayout llfinish;

    /**
     * Replaced with a new instance on each successful non-empty load and null until the first one,
     * which is why the IM callbacks check before notifying.
     */
    InquiryNowAdapter nowAdapter;
    InquiryFinishedAdapter finishedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inquiry_new);
        EventBus.getDefault().register(this);
        initEvent();
        getSessionsData(0);// 0:还未结束，1:已经结束
        getSessionsData(1);
    }

    /* ===================================================================================
                                           1阶段：一些基本的方法

     ====================================================================================*/
    private List<InquirySessionDoctorListResult.SessionDoctorInfo> getLastMsg(List<InquirySessionDoctorListResult.SessionDoctorInfo> data) {

        // The same list is returned at once; the loop only starts one asynchronous lookup per
        // session, so adapters built from it first render without lastMessage and are refreshed as
        // answers arrive.
        for (int i = 0; data.size() > i; i++) {
            final InquirySessionDoctorListResult.SessionDoctorInfo info = data.get(i);
            // Requests at most one message, the newest, in the private conversation keyed by the
            // doctor id.
            RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, info.doctorId, 1, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    // An empty result leaves lastMessage untouched and triggers no refresh.
                    if (messages.size() > 0) {
                        Message message = messages.get(0);
                        info.lastMessage = "";//这个必须初始化为空字符串
                        // Text messages show their own content, while voice, image and location
                        // messages show a bracketed label; any other type keeps the empty string.
                        switch (message.getObjectName()) {
                            case "RC:TxtMsg": {//文字
                                TextMessage textMessage = (TextMessage) message.getContent();
                                info.lastMessage = textMessage.getContent();
                                break;
                            }
                            case "RC:VcMsg": {//语音
                                info.lastMessage = "[语音]";
                                break;
                            }
                            case "RC:ImgMsg": {//图片
                                info.lastMessage = "[图片]";
                                break;
                            }
                            case "RC:LBSMsg": {//位置
                                info.lastMessage = "[位置]";
                                break;
                            }
                            default:
                                break;
                        }
                        // Both adapters are refreshed because the callback does not know which
                        // list this entry belongs to, so each arriving message causes one refresh
                        // of each list.
                        if (nowAdapter != null) {
                            nowAdapter.notifyDataSetChanged();
                        }
                        if (finishedAdapter != null) {
                            finishedAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

            });
        }
        return data;
    }

    /**
     * 初始化事件
     * */
    private void initEvent(){
        ivBack.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getSessionsData(0);// 0:还未结束，1:已经结束
        getSessionsData(1);
    }


    /**
     * status selects the list: 0 fills the ongoing list and layout, 1 the finished one; any other
     * value parses the response but changes no view.
     */
    private void getSessionsData(final int status) {
        ApiParams params = new ApiParams();
        params.with("sessionStatus", status);// 0:还未结束，1:已经结束
        params.with("token", CommonUtil.getToken());
        getRequest("http://api.clinic.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorListResult data_ = new JsonParser(response).parse(InquirySessionDoctorListResult.class);

                // A failed response or null data leaves visibility and adapters as the previous
                // load set them; only an explicit empty list hides the section.
                if (data_.isResponseOk()) {
                    if (data_.data != null) {
                        if(data_.data.size()>0) {
                            if (status == 0) {
                                llnow.setVisibility(View.VISIBLE);
                            } else if (status == 1) {
                                llfinish.setVisibility(View.VISIBLE);
                            }
                            // Visibility is set before the adapter is built, so the section
                            // appears even while last messages are still loading.
                            UpDataSessionIng(getLastMsg(data_.data), status);
                        }else {
                            if (status == 0) {
                                llnow.setVisibility(View.GONE);
                            } else if (status == 1) {
                                llfinish.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
                // Errors only show a toast; the lists already shown stay as they were.
                showToast("网络异常");
            }
        });

    }


    /**
     * Each call creates a fresh adapter and layout manager instead of updating the existing
     * adapter, so the list is rebuilt on every successful non-empty load.
     */
    private void UpDataSessionIng(List<InquirySessionDoctorListResult.SessionDoctorInfo> data, int status) {
        if (status == 0) {
            nowAdapter = new InquiryNowAdapter(this, data);
            recyclerNow.setLayoutManager(new LinearLayoutManager(this));
            recyclerNow.setAdapter(nowAdapter);
        } else if (status == 1) {
            finishedAdapter = new InquiryFinishedAdapter(this, data);
            recyclerFinish.setLayoutManager(new LinearLayoutManager(this));
            recyclerFinish.setAdapter(finishedAdapter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // The base class handler runs first; here only the back image is handled, and it closes
        // the screen.
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_image:
                finish();
                break;
        }
    }
}
