package com.velmenix.health.fragment.msgcenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.ChartActivity;
import com.velmenix.health.activity.ChooseHospitalActivity;
import com.velmenix.health.activity.GroupChartActivity;
import com.velmenix.health.activity.SetPregTimeActivity;
import com.velmenix.health.adapter.MCSessionListAdapter;
import com.velmenix.health.bean.ConsultBean;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.receiver.XmppSessionListReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.bean.DelConversationInfo;
import com.velmenix.health.service.bean.PullConversationAllInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;

/**
 * 会话列表
 */
public class MCSessionFragment extends RefreshFragment implements XListView.IXListViewListener,
        XmppSessionListReceiversManager.IXmppSessionListCallback, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    @ViewBindHelper.ViewID(R.id.id_session_list_view)
    XListView mXListView;

    private static final String GROUP_CHAT_FLAG = "20"; // 群聊

    private final XmppSessionListReceiversManager mXmppReceiveManager = new XmppSessionListReceiversManager(this);
    MCSessionListAdapter mAdapter;
    private String UserName;
    private String Password;
    private View view;

    ArrayList<ConsultBean.MCSessionData> dataList = new ArrayList<ConsultBean.MCSessionData>();
    private int pageNum = 1;
    private int totalPages = 1;
    MothersResultInfo mothersResultInfo;
    private boolean isUp = false;
    private boolean addHeaderView = false;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_mc_session;
    }

    @Override
    public void refresh() {

        super.refresh();
        initView();

    }

    @Override
    public void onResume() {

        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_group_chat_badge");
        filter.addAction(Constant.ACTION_SINGLE_CHAT_NEW_MESSAGE);
        getActivity().registerReceiver(refreshMessageList, filter);

        initHeadView();
        initData();
    }


    private void initData() {

        if (CommonUtil.getToken() != null) {
            UserName = SPUtils.getSP().getString("mobile", "");
            Password = SPUtils.getSP().getString("pwd", "");
            startXmppService();

        }else{
            mXListView.setEmptyView(getActivity().findViewById(R.id.session_list_view_empty));
        }


    }

    // 启动XMPP服务
    private void startXmppService() {
        Intent intent = new Intent(mActivity, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2", UserName);
        intent.putExtra("password", Password);
        mActivity.startService(intent);
    }


    // 发送请求获取会话列表
    public void getSessionList() {
        LoginResultInfo rinfo = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (rinfo != null && !TextUtils.isEmpty(rinfo.getUserId())) {
            PullConversationAllInfo pullConversationAllInfo = new PullConversationAllInfo(this.UserName, "" + this.pageNum, "30");
            Intent pullintent = new Intent(mActivity, ChatService.class);
            pullintent.setAction("action_pull_session_list_info");
            pullintent.putExtra("username2", this.UserName);
            pullintent.putExtra("password", this.Password);
            pullintent.putExtra("pull_message", pullConversationAllInfo);
            mActivity.startService(pullintent);
        }
    }

    private void initView() {
        CommonTool.initXList(mXListView, this);
        mXmppReceiveManager.registReceivers(getActivity());
        mXListView.setOnItemClickListener(this);
        mXListView.setOnItemLongClickListener(this);
    }

    @SuppressLint("InflateParams")
    private void initHeadView() {
        mothersResultInfo = CommonUtil.getUserInfo();
        if (mothersResultInfo != null) {
            final MothersResultInfo.MothersData result = mothersResultInfo.getMothersData();
            if (result != null) {
                String state = (String) SystemConfig.getObject("key_babe_state");
                if (state == null) {
                    groupChat = CreateGroupChatItem();
                } else {
                    switch (state) {
                        case "1": //孕育小助手群聊
                            if (!CommonTool.nullToEmpty(result.getHospitalName()).isEmpty()
                                    && !CommonTool.nullToEmpty(result.getEdc()).isEmpty()) {
                                if (addHeaderView) {
                                    mXListView.removeHeaderView(view);
                                    addHeaderView = false;
                                    groupChat = CreateGroupChatItem();
                                } else {
                                    groupChat = CreateGroupChatItem();
                                }
                                break;
                            }
                            view = LayoutInflater.from(getActivity()).inflate(
                                    R.layout.item_mc_group_session, null);
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (CommonTool.nullToEmpty(result.getHospitalName()).isEmpty()) {
                                        launchActivity(getActivity(),
                                                ChooseHospitalActivity.class);
                                    } else if (CommonTool.nullToEmpty(result.getEdc()).isEmpty()) {
                                        launchActivity(getActivity(),
                                                SetPregTimeActivity.class);
                                    }
                                }
                            });
                            if (!addHeaderView) {
                                mXListView.addHeaderView(view);
                                addHeaderView = true;
                            }
                            break;
                        case "2": //宝宝群
                            groupChat = CreateGroupChatItem();
                            break;
                        case "3":
                            groupChat = CreateGroupChatItem();
                            break;
                    }
                }
            }

        }
    }

    @Override
    public void onRefresh() {

        isUp = false;
        pageNum = 1;
        getSessionList();
    }

    @Override
    public void onLoadMore() {

        isUp = true;
        pageNum++;
        if (pageNum > totalPages) {
            Toaster.show(getActivity(), "已经是最后一页了");
            mXListView.setPullLoadEnable(false);
        } else {
            getSessionList();
        }
    }

    @Override
    public void onInitSuccess() {
        getSessionList();
    }

    @Override
    public void executeReconnect() {
        startXmppService();
    }

    @Override
    public void onPullConversationResult(String catalog, String requestId, ConsultBean consultBean) {
        totalPages = consultBean.getTotalPages();
        if (isUp) {
            chooseSession(consultBean);
        } else {
            dataList.clear();
            //将群聊会话添加列表第一位
            if (pageNum == 1 && !addHeaderView) {
                if (CommonUtil.getUserInfo() != null) {
                    dataList.add(groupChat);
                }
            }

            chooseSession(consultBean);
        }
        if (mAdapter == null) {
            mAdapter = new MCSessionListAdapter(dataList);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (consultBean.results.size() < 30) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        onLoad();
    }

    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    private ConsultBean.MCSessionData CreateGroupChatItem() {
        ConsultBean.MCSessionData d = new ConsultBean.MCSessionData();
        String date = "";
        String state = (String) SystemConfig.getObject("key_babe_state");
        // 未设置状态时按空状态处理
        switch (state == null ? "" : state) {
            case "1":
                date = SPHelper.getString(getActivity(), "anttime", "");//获取当前的预产期
                break;
            case "2":
                date = SystemConfig.getProperty("key_brith");
                break;
        }
        if (date.contains("-")) {
            String[] dues = CommonUtil.getTimeFormat(date).split("-");
            d.setExtension1(dues[0] + "年" + dues[1] + "月群");
        } else {
            String[] dues = date.split("月");
            d.setExtension1(dues[0] + "月群");
        }
        if ("3".equals(state)) {
            d.setExtension1(CommonUtil.getUserInfo().getMothersData().groupRoomName);
        }

        MothersResultInfo info = CommonUtil.getUserInfo();
        MothersResultInfo.MothersData result = info.getMothersData();
        String roomId = result.getGroupRoomId();
        d.setTargetId(roomId);
        d.setExtension4(GROUP_CHAT_FLAG);
        // 获取最后一次群聊的消息内容
        if (SPUtils.contains(WishCloudApplication.application, roomId + "group_content")) {
            String content = SPUtils.getSP().getString(roomId + "group_content", "");
            d.setLastMessage(content);
            int messageNum = SPUtils.getSP().getInt("key_group_chat_un_read_num", 0);
            if (messageNum > 0) {
                d.setExtension3("1");
            } else {
                d.setExtension3("0");
            }
            String lastTime = SPUtils.getSP().getString(roomId + "last_time", "");
            d.setLastTime(lastTime);

        }
        return d;
    }

    /**
     * 群聊会话项
     */
    ConsultBean.MCSessionData groupChat;

    private void chooseSession(ConsultBean consultBean) {
        for (int i = 0; i < consultBean.results.size(); i++) {
            ConsultBean.MCSessionData data = consultBean.results.get(i);
            if ("1".equals(data.getTargetType())) {
                if (!"appcon".equals(data.getTargetId())) {
                    dataList.add(data);
                }
            } else {
                if (!"1".equals(data.getExtension4()) && !"5".equals(data.getExtension4())
                        && !"6".equals(data.getExtension4()) && !"7".equals(data.getExtension4())
                        && !"10".equals(data.getExtension4()) && !"11".equals(data.getExtension4())) {
                    dataList.add(data);
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultBean.MCSessionData d = dataList.get(position - this.mXListView.getHeaderViewsCount());
        if ("1".equals(d.getExtension3())) {
            d.setExtension3("0");
            mAdapter.notifyDataSetChanged();
        }
        if (GROUP_CHAT_FLAG.equals(d.getExtension4())) {
            Intent i = new Intent();
            String mobile = (String) SPUtils.get(WishCloudApplication.application, "mobile", "");
            String pwd = (String) SPUtils.get(WishCloudApplication.application, "pwd", "");
            i.setClass(getActivity(), GroupChartActivity.class);
            i.putExtra("mobile", mobile);
            i.putExtra("pwd", pwd);
            startActivity(i);
            SPUtils.put(WishCloudApplication.application, "key_group_chat_un_read_num", 0);
        } else if ("1".equals(d.getTargetType())) {
            int singleChatNum = SPUtils.getSP().getInt(Constant.KEY_SINGLE_CHAT_NUM, 0);
            int single_chart = SPHelper.getInt("single_chart" + d.getTargetId(), 0);
            int tempMessageCount = singleChatNum - single_chart;


            SPUtils.put(getActivity(), Constant.KEY_SINGLE_CHAT_NUM, tempMessageCount);
            SPHelper.putInt("single_chart" + d.getTargetId(), 0);
            Bundle bundle = new Bundle();
            bundle.putString("targetId", d.getTargetId());
            bundle.putString("fname", d.getExtension1());
            launchActivity(getActivity(), ChartActivity.class, bundle);
        }
    }

    BroadcastReceiver refreshMessageList = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_refresh_group_chat_badge")) {
                MothersResultInfo mothersInfo = CommonUtil.getUserInfo();
                if (mothersInfo != null) {
                    MothersResultInfo.MothersData result = mothersInfo.getMothersData();
                    String roomIds = result.getGroupRoomId();
                    String messageContent = intent.getStringExtra(Constant.KEY_MESSAGE_CHAT);
                    refreshSessionAdapter(roomIds, messageContent, true);
                }

            } else if (intent.getAction().equals(Constant.ACTION_SINGLE_CHAT_NEW_MESSAGE)) {
                String targetId = intent.getStringExtra("targetId");
                String messageContent = intent.getStringExtra(Constant.KEY_MESSAGE_CHAT);
                refreshSessionAdapter(targetId, messageContent, false);

            }
        }

    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        NoticeDialog dialog = new NoticeDialog(getActivity());
        dialog.setTitle("温馨提示！");
        dialog.setMessage("确认删除此会话?");
        dialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog alertDialog) {
                alertDialog.dismiss();
                alertDialog.dismiss();
            }

            @Override
            public void enter(AlertDialog alertDialog) {
                deleteChatitem(dataList.get(position - mXListView.getHeaderViewsCount()).getDialogueId());
                dataList.remove((position - mXListView.getHeaderViewsCount()));
                mAdapter.notifyDataSetChanged();

                alertDialog.dismiss();

            }
        });
        dialog.show();
        return true;
    }

    /**
     * 删除会话item
     **/
    private void deleteChatitem(String dialogueId) {
        LoginResultInfo rinfo = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (rinfo != null && !TextUtils.isEmpty(rinfo.getUserId())) {
            DelConversationInfo delInfo = new DelConversationInfo(rinfo.getUserId(), dialogueId);
            Intent intent = new Intent(mActivity, ChatService.class);
            intent.setAction(ChatService.ACTION_CONVERSTATION_DEL);
            intent.putExtra("username2", this.UserName);
            intent.putExtra("password", this.Password);
            intent.putExtra("pull_message", delInfo);
            mActivity.startService(intent);
        }

    }

    /**
     * 更新会话列表
     *
     * @param targetId         更新标识
     * @param isGroupMessage   是否为群聊
     * @param messageContent 最后一次消息内容
     */
    private void refreshSessionAdapter(String targetId, String messageContent, boolean isGroupMessage) {
        if (null != mAdapter) {
            for (int i = 0; i < dataList.size(); i++) {
                ConsultBean.MCSessionData sessionDate = dataList.get(i);
                if (targetId.equals(sessionDate.getTargetId())) {
                    sessionDate.setLastMessage(messageContent);
                    sessionDate.setExtension3("1");
                    sessionDate.setLastTime("" + System.currentTimeMillis());
                    if (!isGroupMessage) {
                        //非群聊，更新置顶
                        dataList.remove(i);
                        dataList.add(Math.min(1, dataList.size()), sessionDate);
                    }
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        getActivity().unregisterReceiver(refreshMessageList);
    }

}
