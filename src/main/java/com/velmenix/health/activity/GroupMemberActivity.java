/*
 * Shows a chat group's members in a pull-to-refresh grid, fetched through ChatService via intents
 * and not over HTTP. onCreate calls initInfo, which checks login state, and launchXmpp resolves
 * the user and room, then sends action_login to the service. The XmppReceiversManager then calls
 * back: onInitSuccess leads to getGroupMember and sendIQ, which requests a page of members, and
 * onPullMessageResult2 hands the page to upDataUITwo. isUp and pageNo are shared between the
 * grid's pull listener and that result handler. Receivers are registered in initInfo and
 * unregistered in onDestroy.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.android.volley.extra.ImageParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.R;
import com.velmenix.health.adapter.GroupMemberAdapter;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.bean.PullGroupMemberAllInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表
 */
public class GroupMemberActivity extends BaseActivity implements
        XmppReceiversManager.IXmppCallback {

    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    /**
     * Routes broadcast results from ChatService to this activity's IXmppCallback methods.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(
            this);
    private String mUsername;
    private LoginResultInfo mLoginResultInfo;
    @ViewBindHelper.ViewID(R.id.group_member_list)
    public PullToRefreshGridView mGridView;
    private String mPwd = null;
    public int pageSize = 80;
    public int pageNo = 1;
    GroupMemberAdapter memberAdapter;
    public boolean isUp = false;
    List<PullGroupMemberResult1> datas = new ArrayList<PullGroupMemberResult1>();
    String userid = "";
    String targetId = "";
    ImageParam param;
    public String totalSize;
    private String groupRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        totalSize = getIntent().getStringExtra("totalSize");
        initInfo();
    }

    private void initInfo() {
        // The object passed to launchXmpp comes from SystemConfig, while the branch checks use
        // CommonUtil.getLoginInfo().
        LoginResultInfo info = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        // Both branches call launchXmpp whenever login info exists; user info only changes where
        // launchXmpp reads the name and room id. Without login info, the login screen path is
        // taken.
        if (CommonUtil.getUserInfo() != null && CommonUtil.getLoginInfo() != null) {
            launchXmpp(info);
        } else {
            if (CommonUtil.getLoginInfo() != null) {
                launchXmpp(info);
            } else {
                jump2LoginIfNeed2();
            }
        }
        mXmppReceiveManager.registReceivers(this);
        // Pull-down resets to page 1 in replace mode, and pull-up advances the page in append
        // mode. Both only send the request; the grid updates when the service answers.
        mGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        isUp = false;
                        pageNo = 1;
                        sendIQ();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        isUp = true;
                        pageNo++;
                        sendIQ();
                    }
                });
    }

    private void launchXmpp(LoginResultInfo info) {
        mLoginResultInfo = info;
        // Without in-memory user info, the user name and room id fall back to SharedPreferences,
        // and empty strings stand for missing values.
        if (null == CommonUtil.getUserInfo()) {
            userid = (String) SPUtils.get(GroupMemberActivity.this, "userName", "");
            targetId = (String) SPUtils.get(GroupMemberActivity.this, "roomId", "");
        } else {
            userid = CommonUtil.getUserInfo().getMothersData().getMotherName();
            targetId = CommonUtil.getUserInfo().getMothersData().getRoomId();
        }
        // An empty value in either field shows a toast and closes the screen before the service is
        // started.
        if (userid.equals("") || targetId.equals("")) {
            Toaster.show(GroupMemberActivity.this, "未获取，用户信息，以及房间id");
            finish();
        } else {
            startXmppService();
        }
    }

    private void startXmppService() {
        String mobile = "";
        String password = "";
        // Credentials cached from an earlier call win over the intent extras, so executeReconnect
        // logs in again with the same values.
        if (mUsername != null) {
            mobile = mUsername;
            password = mPwd;
        } else {
            if (getIntent() != null) {
                mobile = getIntent().getStringExtra(KEY_MOBILE);
                password = getIntent().getStringExtra(KEY_PASSWORD);
            }
        }

        // Cached because sendIQ sends the same credentials with every member request.
        mUsername = mobile;
        mPwd = password;

        Intent intent = new Intent(this, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2", mUsername);
        intent.putExtra("password", mPwd);
        startService(intent);
    }

    @Override
    public void onInitSuccess() {
        getGroupMember();
    }

    @Override
    public void executeReconnect() {
        startXmppService();
    }

    @Override
    public void onReceiveMessage(String xml) {
    }

    @Override
    public void onPullMessageResult(String element, String namespace,
                                    XmlReader.Element root) {
    }

    @Override
    public void onPullMessageResult2(String element, String namespace,
                                     ArrayList<PullGroupMemberResult1> mMemList) {
        upDataUITwo(mMemList);

    }

    private void upDataUITwo(List<PullGroupMemberResult1> mGroupMember) {
        // Pull-up appends the page; otherwise the list is cleared first, so a refresh replaces it.
        // datas is the adapter's own list, so it is changed in place.
        if (isUp) {
            for (int i = 0; i < mGroupMember.size(); i++) {
                datas.add(mGroupMember.get(i));
            }
        } else {
            datas.clear();
            for (int i = 0; i < mGroupMember.size(); i++) {
                datas.add(mGroupMember.get(i));
            }

        }

        if (memberAdapter == null) {
            memberAdapter = new GroupMemberAdapter(datas);
            mGridView.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();

        }
        // Ends the pull indicator once the result has been applied.
        mGridView.onRefreshComplete();
    }

    @Override
    public void onCloseActivity() {
    }

    /**
     * 获取成员
     */
    private void getGroupMember() {
        // Prefers the group room id from the logged-in user's data and falls back to the stored
        // preference.
        if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
            MothersResultInfo.MothersData result = CommonUtil.getUserInfo().getMothersData();
            groupRoomId = result.getGroupRoomId();
        } else {
            groupRoomId = (String) SPUtils.get(this, "groupRoomId", "");
        }
        sendIQ();
    }

    private void sendIQ() {
        Log.v("link", "groupRoomId" + groupRoomId);
        // A missing room id closes the screen instead of sending a request. This also applies to
        // pull gestures.
        if (groupRoomId == null || groupRoomId.equals("")) {
            Toaster.show(GroupMemberActivity.this, "未获取，用户信息，以及房间id");
            finish();
        } else {
            // Paging values are sent as strings; for example, page 2 becomes "80" and "2".
            PullGroupMemberAllInfo info = new PullGroupMemberAllInfo(
                    groupRoomId, pageSize + "", pageNo + "");
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_group_member_all_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initInfo.
        if (mXmppReceiveManager != null) {
            mXmppReceiveManager.unRegistReceivers(this);
        }
    }
}
