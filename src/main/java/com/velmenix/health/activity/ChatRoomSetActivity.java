/*
 * Shows a group chat room's settings: its name, notice, member avatars, how new messages notify,
 * and a way to quit the room. On create it reads the intent extras, binds click handlers and asks
 * ChatService to log in; the receiver manager is registered only between onResume and onPause.
 * When onInitSuccess fires, sendIQ asks the service for the member list, and onPullMessageResult
 * parses the returned JSON into datas and redraws the avatar row. The notification choice is kept
 * in shared preferences under the room id plus "message_hint", and a confirmed quit calls an HTTP
 * endpoint, lowers the stored unread counts and finishes with result code 500.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.heaven7.xml.XmlReader;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.bean.PullGroupMemberInfo;
import com.velmenix.health.service.elment.GroupMemberElment;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**群聊设置
 */
public class ChatRoomSetActivity  extends BaseActivity implements XmppReceiversManager.IXmppCallback,
        OnItemClickListener, OnDismissListener{
    /**
     * Built with this activity as its callback; onResume registers its receivers and onPause
     * unregisters them.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    /**
     * Key used both to read the login extra from the incoming intent and to pass it on to
     * ChatRoomMembersActivity; KEY_PASSWORD works the same way for the password.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    private String mUsername;
    /**
     * Filled by launchXmpp, either from the mother name in the user info or from the stored
     * "userName" preference.
     */
    String userid="";
    /**
     * Stays null until startXmppService reads the intent; sendIQ and gotoChatMember forward
     * whatever value it holds then.
     */
    private String mPwd = null;
    /**
     * Cleared and refilled on every member result, so it only holds the latest list.
     */
    List<PullGroupMemberResult1> datas=new ArrayList<>();
    @ViewBindHelper.ViewID(R.id.goto_chat_room_member)
    private RelativeLayout goto_chat_room_member;
    @ViewBindHelper.ViewID(R.id.id_goto_group_members_list_ll)
    private LinearLayout goto_group_members_list_ll;
    //群成员布局
    @ViewBindHelper.ViewID(R.id.chat_room_member)
    private LinearLayout chat_room_member_ll;
    @ViewBindHelper.ViewID(R.id.quit_chat_room_tv)
    private TextView quit_chat_room_tv;
    @ViewBindHelper.ViewID(R.id.iv_hint)
    private TextView tv_hint;
    /**
     * Read from the intent in initView and used as the prefix of the per-room preference keys; if
     * it is null or empty, sendIQ closes the screen instead of asking for members.
     */
    private String groupRoomId;
    //左侧返回键
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    //标题
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;
    //聊天室名称
    @ViewBindHelper.ViewID(R.id.chat_room_name)
    private TextView chat_room_name;
    //聊天室规则
    @ViewBindHelper.ViewID(R.id.notice_content)
    private TextView notice_content;
    //聊天室人数
    @ViewBindHelper.ViewID(R.id.chat_room_size)
    private TextView chat_room_size;
    //这是聊天室提示音,点击弹出对话框
    @ViewBindHelper.ViewID(R.id.set_message_hint)
    private RelativeLayout set_message_hint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initEvent touch the bound views, so they run after the layout is set.
        setContentView(R.layout.activity_chat_room_set);
        setCommonBackListener(mBack);
        initView();
        initEvent();
        //默认是接收消息提醒的
        SPUtils.put(this,"key_accept_group_chat_memage",1);
        //先获取当前用户的信息
        initInfo();

    }
    private void initEvent() {
        gotoChatMemberOnClick();
        setThisChatRoomMessageHintOnClick();
        quitChatRoomOnClick();
    }

    //退出聊天室
    private void quitChatRoomOnClick() {
        // Cancel only dismisses the dialog; confirm calls quitChatRoom, which finishes the screen
        // only when the server accepts.
        quit_chat_room_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog noticeDialog=new NoticeDialog(ChatRoomSetActivity.this);
                noticeDialog.setTitle("温馨提示").setMessage("退出聊天室将收不到消息？");
                noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                    @Override
                    public void cancle(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void enter(AlertDialog dialog) {
                        quitChatRoom();
                    }
                });
                noticeDialog.show();
            }
        });
    }

    //这是聊天室提示,点击弹出对话框
    private void setThisChatRoomMessageHintOnClick() {
        set_message_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two labels line up with positions 0 and 1 in onItemClick, which stores 1 for
                // remind and 0 for silent.
                CommonUtil.alertShow6(ChatRoomSetActivity.this,"消息通知",new String[]{"接收消息并提醒","接收消息不提醒"});
            }
        });
    }

    private void gotoChatMemberOnClick() {
        // The listener goes on the members list row, not on the goto_chat_room_member layout.
        goto_group_members_list_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChatMember();
            }
        });
    }

    private void initView() {
        String chatName = getIntent().getStringExtra("title");
        String notice=getIntent().getStringExtra("notice");
        groupRoomId= getIntent().getStringExtra(Constant.KEY_CHAT_ROOM_ID);
        //这个是查看修改之前的数据(是否设置为提醒的模式)
        int acceptFlags= SPUtils.getSP().getInt(groupRoomId+"message_hint",1);
        // An unset key reads as 1, so a room that was never configured shows remind; a stored
        // value other than 0 or 1 leaves the hint text as it is in the layout.
        if(acceptFlags==1){
            tv_hint.setText("接收消息并提醒");
        }
        if(acceptFlags==0){
            tv_hint.setText("接收消息不提醒");
        }
        title.setText("聊天室设置");
        chat_room_name.setText(chatName);
        notice_content.setText(notice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mXmppReceiveManager.registReceivers(this);
    }

    private void initInfo() {
        // Both of the first two branches call launchXmpp whenever login info exists; user info
        // only decides which source launchXmpp uses for userid, and the login screen is reached
        // only when there is no login info.
        if(CommonUtil.getUserInfo()!=null&&CommonUtil.getLoginInfo()!=null){
            launchXmpp();
        }else  if(CommonUtil.getLoginInfo()!=null){
            launchXmpp();
        }else {
            jump2LoginIfNeed2();
        }
    }
    private void launchXmpp() {
        if (CommonUtil.getUserInfo() == null) {
             userid= (String) SPUtils.get(this,"userName","");
        }else {
            userid= CommonUtil.getUserInfo().getMothersData().getMotherName();
        }
        startXmppService();
    }
    private void startXmppService(){
        // These intent values are sent as "username2" and "password"; sendIQ and executeReconnect
        // reuse the same fields.
        mUsername = getIntent().getStringExtra(KEY_MOBILE);
        mPwd= getIntent().getStringExtra(KEY_PASSWORD);
        Intent intent=new Intent(this, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2",mUsername);
        intent.putExtra("password",mPwd);
        startService(intent);
    }

    @Override
    public void onInitSuccess() {
        getGroupMember();
    }
    private void getGroupMember() {
       sendIQ();
    }
    private void sendIQ() {
        Log.v("link","groupRoomId"+groupRoomId);
        // With no room id there is nothing to query, so the user gets a toast and the activity
        // closes without contacting the service.
        if(groupRoomId==null || groupRoomId.equals("")){
            Toaster.show(this,"未获取，用户信息，以及房间id");
            finish();
        }else {
            PullGroupMemberInfo info=new PullGroupMemberInfo(groupRoomId,"5");
            Intent intent=new Intent(this, ChatService.class);
            intent.setAction("action_group_member_info");
            intent.putExtra("username2",mUsername);
            intent.putExtra("password",mPwd);
            // The request object travels as an intent extra, so PullGroupMemberInfo must be
            // Parcelable or Serializable.
            intent.putExtra("pull_message",info);
            startService(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mXmppReceiveManager.unRegistReceivers(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void executeReconnect() {
        startXmppService();
    }

    @Override
    public void onPullMessageResult2(String businessId, String action, ArrayList<PullGroupMemberResult1> results) {

    }

    @Override
    public void onReceiveMessage(String body) {

    }

    @Override
    public void onCloseActivity() {

    }

    @Override
    public void onPullMessageResult(String businessId, String action, XmlReader.Element element) {
        GroupMemberElment gme=new GroupMemberElment();
        gme.parse(element);
        String rsult= gme.getMessageJson();
        // The list is emptied before parsing, so if the JSON cannot be read at all the redraw gets
        // an empty list and leaves the old avatars in place.
        datas.clear();
        try {
            JSONArray jsonArray=new JSONArray(rsult);
            for (int i=0;i<jsonArray.length();i++){
                PullGroupMemberResult1 pgmr = new PullGroupMemberResult1();
                JSONObject object=jsonArray.getJSONObject(i);
                // getString throws when a key is missing, which ends the loop; for example, if the
                // second of three entries lacks userHead, datas keeps only the first entry and
                // that one is still drawn.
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

    @SuppressLint("SetTextI18n")
    private void upDataUITwo(List<PullGroupMemberResult1> mGroupMember) {
        ImageParam param = new ImageParam(0.0F, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        param.errorImageResId = R.drawable.default_mother_head;
        // An empty list skips the whole redraw, so the previous avatars and member count stay on
        // screen.
        if (mGroupMember.size() != 0) {
            //首先把之前的布局删除,然后因为每次更新数据
            chat_room_member_ll.removeAllViews();
            //这个人数是服务器给的，所以直接取第一个就好了
            chat_room_size.setText(mGroupMember.get(0).totalResults+"人");
            for (int i=0;i<mGroupMember.size();i++) {
                PullGroupMemberResult1 result = mGroupMember.get(i);
                final ExpandNetworkImageView iv = new ExpandNetworkImageView(this, null);
                // Each avatar is a 50 dp square converted to pixels.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(CommonUtil.dip2px(50, this), CommonUtil.dip2px(50, this));
                iv.setLayoutParams(lp);
                iv.setPadding(CommonUtil.px2dip(20,this), 0, CommonUtil.px2dip(20,this), 0);
                // Both an empty value and the literal string "null" count as no avatar, and the
                // default head drawable is set as the background instead of loading an image.
                if (!TextUtils.isEmpty(result.userHead) && !"null".equals(result.userHead)) {
                    VolleyUtil.loadImage(result.userHead, iv,param);
                } else {
                    iv.setBackground(getResources().getDrawable(R.drawable.default_mother_head));
                }
                chat_room_member_ll.addView(iv);
            }
        }
    }

    /**
     * 跳转群成员页面
     */
    public void gotoChatMember() {
        // Hands on the credentials, the room name now on screen and the room id, so the members
        // screen can make its own requests.
        Bundle bundle=new Bundle();
        bundle.putString(KEY_MOBILE, mUsername);
        bundle.putString(KEY_PASSWORD,mPwd);
        bundle.putString("title",chat_room_name.getText().toString());
        bundle.putString(Constant.KEY_CHAT_ROOM_ID, groupRoomId);
        launchActivity(ChatRoomMembersActivity.class, bundle);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // The value written here is the one initView reads back the next time this screen opens
        // for the same room.
        switch (position){
            //是消息提示模式
            case 0:
                SPUtils.put(this,groupRoomId+"message_hint",1);
                tv_hint.setText("接收消息并提醒");
                break;
            case 1:
                SPUtils.put(this,groupRoomId+"message_hint",0);
                tv_hint.setText("接收消息不提醒");
                break;
            default:break;
        }
    }

    //退出聊天室
    private void quitChatRoom() {
        // The request URL is the QuitChatRoom base, then the room id, a slash and the current
        // token.
        getRequest(UrlConfig.QuitChatRoom +groupRoomId+"/"+CommonUtil.getToken(), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                if (info.isResponseOk()) {
                    //要把这个房间的消息数量减去
                    int chatRoomNotReadCount= SPUtils.getSP().getInt(Constant.KEY_CHAT_ROOM_NOT_READ_COUNT,0);
                    int thisRoomIdNotReadNum= SPUtils.getSP().getInt(groupRoomId+ "this_roomId_not_Read",0);
                    //首先把之前的后缀重置为0,在减去之前的数
                    SPUtils.put(ChatRoomSetActivity.this,groupRoomId+"this_roomId_not_Read",0);
                    SPUtils.put(ChatRoomSetActivity.this, Constant.KEY_CHAT_ROOM_NOT_READ_COUNT,chatRoomNotReadCount-thisRoomIdNotReadNum);
                    //发送广播下面的消息数量变化状态
                    sendBroadcast(new Intent(Constant.ACTION_CHAT_ROOM_MESSAGE_ACCEPT));
                    // Result code 500 tells the calling screen that the user left the room.
                    setResult(500);
                    finish();
                }
                else {
                    // On a refusal the server's message is shown and the screen stays open.
                    showToast(info.getMessage());
                }
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }
}
