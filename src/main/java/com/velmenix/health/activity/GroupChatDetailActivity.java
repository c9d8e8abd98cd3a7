/*
 * Shows a group chat's detail screen: its title, member count, up to five member avatars, hospital
 * name and a message-notify setting. On create it resolves login data and asks ChatService to log
 * in with action_login. onInitSuccess, delivered through the registered XmppReceiversManager
 * callback, leads through getGroupMember and sendIQ to an action_group_member_info request. The
 * reply to that request arrives in onPullMessageResult and is drawn by upDataUITwo. mUsername and
 * mPwd are cached on the first login, so reconnects and the member request reuse them. A missing
 * user or room id ends the screen with a toast, and the notify choice is kept in SPUtils under
 * key_accept_group_chat_memage.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.bean.PullGroupMemberInfo;
import com.velmenix.health.service.elment.GroupMemberElment;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own XMPP callback, alert item listener and dismiss listener, so each of those
 * callbacks is implemented below even where it does nothing.
 */
public class GroupChatDetailActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback, OnItemClickListener, OnDismissListener {

    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    @ViewBindHelper.ViewID(R.id.group_member_list)
    public RelativeLayout mGroup_member_list;
    @ViewBindHelper.ViewID(R.id.group_member_icon1)
    public ExpandNetworkImageView mIV_01;//用户头像
    @ViewBindHelper.ViewID(R.id.group_member_icon2)
    public ExpandNetworkImageView mIV_02;//用户头像
    @ViewBindHelper.ViewID(R.id.group_member_icon3)
    public ExpandNetworkImageView mIV_03;//用户头像
    @ViewBindHelper.ViewID(R.id.group_member_icon4)
    public ExpandNetworkImageView mIV_04;//用户头像
    @ViewBindHelper.ViewID(R.id.group_member_icon5)
    public ExpandNetworkImageView mIV_05;//用户头像
    @ViewBindHelper.ViewID(R.id.tv_group_member_count)
    public TextView mMember_count;
    @ViewBindHelper.ViewID(R.id.tv_commen_group_tittle)
    public TextView mGroup_title;
    @ViewBindHelper.ViewID(R.id.group_notice_content)
    public TextView mHospital_name;
    @ViewBindHelper.ViewID(R.id.iv_hint)
    public TextView iv_hint;
    @ViewBindHelper.ViewID(R.id.set_message_hint)
    public RelativeLayout mSet_message_hint;
    private String mPwd = null;
    private String mUsername;
    /**
     * Built with this activity as its callback; it is registered in initInfo and unregistered in
     * onDestroy, so the XMPP callbacks below only arrive between those two points.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        if(getIntent()!=null){
            mGroup_title.setText(getIntent().getStringExtra("title"));
        }
        // The stored flag defaults to 1 when unset. Values 1 and 0 each pick a hint text, and any
        // other value leaves iv_hint with its layout text. onItemClick writes the same key.
        acceptFlags = (int) SPUtils.get(WishCloudApplication.application, "key_accept_group_chat_memage", 1);
        if(acceptFlags==1)
            iv_hint.setText("接收消息并提醒");
        if(acceptFlags==0)
            iv_hint.setText("接收消息不提醒");

        // Listeners are wired before initInfo, because initInfo may jump to login or end the
        // screen.
        initEnvent();
        initInfo();
    }

    private void initEnvent() {
        mGroup_member_list.setOnClickListener(this);
        mSet_message_hint.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_message_hint:
                    // Positions 0 and 1 of these two options are mapped to stored flags in
                    // onItemClick.
                    CommonUtil.alertShow6(this,"消息通知",new String[]{"接收消息并提醒", "接收消息不提醒"});
                break;
            case R.id.group_member_list:
                // Credentials come from SPUtils with empty-string defaults rather than from
                // mUsername and mPwd. groupRoomId is still null here if getGroupMember has not run
                // yet.
                String username=SPUtils.getSP().getString(KEY_MOBILE, "");
                String pwd=SPUtils.getSP().getString(KEY_PASSWORD, "");
                Bundle bundle=new Bundle();
                bundle.putString(KEY_MOBILE,username);
                bundle.putString(KEY_PASSWORD,pwd);
                bundle.putString("title", mGroup_title.getText().toString());
                bundle.putString(Constant.KEY_CHAT_ROOM_ID,groupRoomId);
                launchActivity(ChatRoomMembersActivity.class,bundle);
                break;
        }
    }
    private void initInfo() {
        LoginResultInfo result2=(LoginResultInfo) SystemConfig.getObject("login_info");
        // Both branches call launchXmpp whenever getLoginInfo is non-null, so the user info check
        // only decides which branch runs.
        if(CommonUtil.getUserInfo()!=null&&CommonUtil.getLoginInfo()!=null){
            launchXmpp(result2);
        }else if(CommonUtil.getLoginInfo()!=null){
                launchXmpp(result2);
        }else{
            jump2LoginIfNeed2();
        }
        // Receivers are registered on every path, including after a jump to login or a finish
        // inside launchXmpp.
        mXmppReceiveManager.registReceivers(this);
    }

    private String groupRoomId;
    /**
     * userid and targetId are only checked in launchXmpp to decide whether to log in; neither is
     * sent to the service.
     */
    String userid="";
    String targetId="";
    /**
     * The result argument is not read. The user name and room id come from the cached user info
     * or, when that or its mothers data is null, from SPUtils; an empty or null value for either
     * ends the screen.
     */
    private void launchXmpp(LoginResultInfo result) {
        if(CommonUtil.getUserInfo()==null||CommonUtil.getUserInfo().getMothersData()==null){
            userid=(String)SPUtils.get(GroupChatDetailActivity.this, "userName","");
            targetId=(String)SPUtils.get(GroupChatDetailActivity.this, "roomId","");
        }else{
            userid=CommonUtil.getUserInfo().getMothersData().getMotherName();
            targetId=CommonUtil.getUserInfo().getMothersData().getRoomId();
        }
        // Null and empty are treated alike. For example, a cached mother name with an empty room
        // id still finishes the screen.
        if(userid==null||targetId==null||userid.equals("")||targetId.equals("")) {
            Toaster.show(GroupChatDetailActivity.this, "未获取，用户信息，以及房间id");
            finish();
        }else {
            startXmppService();
        }
    }

    /**
     * The first call takes KEY_MOBILE and KEY_PASSWORD from the launch intent. Later calls, such
     * as from executeReconnect, reuse the cached pair. If the intent lacks them, mUsername stays
     * null, so the next call reads the intent again.
     */
    private void startXmppService() {
        String mobile = "";
        String password = "";
        if (null != mUsername) {
            mobile = mUsername;
            password = mPwd;
        } else if (getIntent() != null) {
            mobile = getIntent().getStringExtra(KEY_MOBILE);
            password = getIntent().getStringExtra(KEY_PASSWORD);
        }
        // Cached so that sendIQ sends the same pair with the member request.
        mUsername = mobile;
        mPwd = password;
        Intent intent = new Intent(GroupChatDetailActivity.this, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2", mUsername);
        intent.putExtra("password", mPwd);
        startService(intent);
    }

    /**
     * Runs after the login succeeds; member loading starts only from here.
     */
    public void onInitSuccess() {
        getGroupMember();
    }

    /**
     * Repeats the login with the cached credentials.
     */
    public void executeReconnect() {
        startXmppService();
    }

    /**
     * Left empty: chat messages and close requests from the receivers are ignored on this screen.
     */
    public void onReceiveMessage(String xml) {

    }

    public void onCloseActivity() {

    }

    /**
     * Parses the member reply into PullGroupMemberResult1 objects. Each array entry must hold
     * nickName, userId, userHead and totalResults. The first entry missing one throws, which stops
     * the loop but keeps the entries already added, so a partial list is still drawn. A reply that
     * is not a JSON array yields an empty list, which upDataUITwo ignores.
     */
    public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
                    GroupMemberElment gme = new GroupMemberElment();
                    gme.parse(root);
                    String rsult=gme.getMessageJson();
                    List<PullGroupMemberResult1> datas=new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(rsult);
                        for(int i=0;i<jsonArray.length();i++){
                            PullGroupMemberResult1 pgmr=new PullGroupMemberResult1();
                            JSONObject object=jsonArray.getJSONObject(i);
                            pgmr.nickName=object.getString("nickName");
                            pgmr.userId=object.getString("userId");
                            pgmr.userHead=object.getString("userHead");
                            pgmr.totalResults=object.getString("totalResults");
                            datas.add(pgmr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    upDataUITwo(datas);
    }

    public void onPullMessageResult2(String element, String namespace, ArrayList<PullGroupMemberResult1> mMemList) {

    }

    /**
     * The member total as sent in the first entry of the latest reply.
     */
    private String totalSize;
    /**
     * Fills at most five avatar slots in list order; an entry at index five or beyond matches no
     * case. The count label uses only the first entry's totalResults, so "12" shows 12 followed by
     * the people suffix. An empty list returns early and leaves the count and the slots as they
     * were. Each listener captures its own entry, so a slot opens that member's personal centre
     * with motherId set to userId.
     */
    private void upDataUITwo(List<PullGroupMemberResult1> mGroupMember) {
        if(mGroupMember.size()==0){
            return;
        }
        totalSize=mGroupMember.get(0).totalResults;
        mMember_count.setText(mGroupMember.get(0).totalResults+"人");
        for(int i=0;i<mGroupMember.size();i++){
            final PullGroupMemberResult1 result=mGroupMember.get(i);
            switch(i){
                case 0:
                    mIV_01.setVisibility(View.VISIBLE);
                    mIV_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("motherId",result.userId);
                            launchActivity(OhterPersonalCenterActivity.class,bundle);
                        }
                    });
                    // One ImageParam is built on first use and shared by every slot. It crops to a
                    // circle and uses the default head image as both placeholder and error image.
                    if(param==null) {
                        param = new ImageParam(0, ImageParam.Type.Circle);
                        param.defaultImageResId = R.drawable.default_mother_head;
                        param.errorImageResId = R.drawable.default_mother_head;
                        param.setErrorImageResId(R.drawable.default_mother_head);
                    }
                    VolleyUtil.loadImage(result.userHead,mIV_01, param);
                    break;
                case 1:
                    mIV_02.setVisibility(View.VISIBLE);
                    mIV_02.setVisibility(View.VISIBLE);
                    mIV_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("motherId",result.userId);
                            launchActivity(OhterPersonalCenterActivity.class,bundle);
                        }
                    });
                    if(param==null) {
                        param = new ImageParam(0, ImageParam.Type.Circle);
                        param.defaultImageResId = R.drawable.default_mother_head;
                        param.errorImageResId = R.drawable.default_mother_head;
                        param.setErrorImageResId(R.drawable.default_mother_head);
                    }
                    VolleyUtil.loadImage(result.userHead,mIV_02, param);
                    break;
                case 2:
                    mIV_03.setVisibility(View.VISIBLE);
                    mIV_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("motherId",result.userId);
                            launchActivity(OhterPersonalCenterActivity.class,bundle);
                        }
                    });
                    if(param==null) {
                        param = new ImageParam(0, ImageParam.Type.Circle);
                        param.defaultImageResId = R.drawable.default_mother_head;
                        param.errorImageResId = R.drawable.default_mother_head;
                        param.setErrorImageResId(R.drawable.default_mother_head);
                    }
                    VolleyUtil.loadImage(result.userHead,mIV_03, param);
                    break;
                case 3:
                    mIV_04.setVisibility(View.VISIBLE);
                    mIV_04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("motherId",result.userId);
                            launchActivity(OhterPersonalCenterActivity.class,bundle);
                        }
                    });
                    if(param==null) {
                        param = new ImageParam(0, ImageParam.Type.Circle);
                        param.defaultImageResId = R.drawable.default_mother_head;
                        param.errorImageResId = R.drawable.default_mother_head;
                        param.setErrorImageResId(R.drawable.default_mother_head);
                    }
                    VolleyUtil.loadImage(result.userHead,mIV_04, param);
                    break;
                case 4:
                    mIV_05.setVisibility(View.VISIBLE);
                    mIV_05.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("motherId",result.userId);
                            launchActivity(OhterPersonalCenterActivity.class,bundle);
                        }
                    });
                    if(param==null) {
                        param = new ImageParam(0, ImageParam.Type.Circle);
                        param.defaultImageResId = R.drawable.default_mother_head;
                        param.errorImageResId = R.drawable.default_mother_head;
                    }
                    VolleyUtil.loadImage(result.userHead,mIV_05, param);
                    break;
            }
        }
    }

    /**
     * Created lazily in upDataUITwo and reused across slots and later replies.
     */
    ImageParam param;

    /**
     * The room id comes from the cached mother data, which also fills the hospital text. Otherwise
     * it comes from the SPUtils key groupRoomId with an empty default, and in that case the
     * hospital text is left unset.
     */
    private void getGroupMember() {
        if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData()!=null){
            MothersResultInfo.MothersData result= CommonUtil.getUserInfo().getMothersData();
            groupRoomId=result.getGroupRoomId();
            mHospital_name.setText(result.getHospitalName());
        }else{
            groupRoomId=(String)SPUtils.get(GroupChatDetailActivity.this, "groupRoomId","");
        }
        sendIQ();
    }

    private void sendIQ() {
        Log.v("link","groupRoomId"+groupRoomId);
        // A null or empty room id ends the screen in the same way launchXmpp does.
        if(groupRoomId==null||groupRoomId.equals("")) {
            Toaster.show(GroupChatDetailActivity.this, "未获取，用户信息，以及房间id");
            finish();
        }else {
            // Sends the cached login pair alongside the room id.
            PullGroupMemberInfo info = new PullGroupMemberInfo(groupRoomId, "5");
            Intent intent = new Intent(GroupChatDetailActivity.this, ChatService.class);
            intent.setAction("action_group_member_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mXmppReceiveManager != null) {
            mXmppReceiveManager.unRegistReceivers(GroupChatDetailActivity.this);
        }
    }

    @Override
    public void onDismiss(Object o) {

    }
    private int acceptFlags;
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                SPUtils.put(this, "key_accept_group_chat_memage", 1);
                iv_hint.setText("接收消息并提醒");
                break;
            case 1:
                SPUtils.put(this, "key_accept_group_chat_memage", 0);
                iv_hint.setText("接收消息不提醒");
                break;
        }
    }
}
