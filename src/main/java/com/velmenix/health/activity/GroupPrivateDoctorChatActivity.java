/*
 * Runs a group chat screen over an XMPP chat service: it logs in through ChatService, pages group
 * history in, sends text, voice and image messages, and shows pushed messages and receipts.
 * Sending is split in two steps: myrealSendMsg stores content and messageFlag and starts the
 * service, and the message-ID broadcast later adds the bubble through addItem. Each bubble starts
 * pending (msgState 0) and becomes 1 when a sendReply receipt matches its msgId. If no receipt
 * arrives before its millis counter runs out, the 2-second handler loop sets it to 2. Incoming
 * messages go straight into the adapter only while the list sits at its bottom; otherwise they
 * wait in chatInfoList. History pages are accepted only while isFinishedPullMsg is false or
 * isFirstGetHistory is true.
 */
package com.velmenix.health.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.GroupChatAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.bean.ChatInfo.ChatType;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.MusicService;
import com.velmenix.health.service.bean.PullMessageInfo;
import com.velmenix.health.service.elment.Group;
import com.velmenix.health.service.xmpp.ChatHistoryElement;
import com.velmenix.health.utils.BeanFactory;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.MediaHelper;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper.ViewBindInfo;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.CustomlistDialog;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxlv.XListView.IXListViewListener;
import com.velmenix.health.widget.zxserviceclock.AlarmNotificationManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 聊天界面
 */
public class GroupPrivateDoctorChatActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback,
        OnItemClickListener, OnDismissListener,GroupChatAdapter.retryMessageListener,IXListViewListener {
    private static final int DEFAULT_DISTANCE_Y = 20;
    /**
     * Intent extra keys that startXmppService reads for the login credentials when no cached
     * mUsername exists yet.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    private static final String TAG = "GroupChartActivity";
    @ViewID(R.id.lv) private XListView mListView;
    @ViewID(R.id.et_content) EditText mEt_content;
    @ViewID(R.id.bt_press_talk) Button mBt_press_talk;
    /**
     * A tap on each of these views is routed by the bind helper to the method named in methodName,
     * which takes the tapped View.
     */
    @ViewBindInfo(methodName = "send", viewId = R.id.iv_send) private ImageView mIv_send;
    @ViewBindInfo(methodName = "jumpToSoundSend", viewId = R.id.iv_mike) private ImageView mIv_mike;
    @ViewBindInfo(methodName = "selectImage", viewId = R.id.iv_select_image) private ImageView mIv_select_image;
    @ViewBindInfo(methodName = "cancelTalk", viewId = R.id.iv_pressed_talk) private ImageView mIv_pressed_talk;
    @ViewID(R.id.iv_volume) private ImageView mIv_volume;
    @ViewID(R.id.leftImage) private ImageView mIv_back;
    @ViewID(R.id.tv_title) private TextView mTv_title;
    @ViewID(R.id.rl_bottom) RelativeLayout mRl_bottom;
    @ViewID(R.id.pb_loading) ProgressBar mPb_loading;
    @ViewID(R.id.iv_group_member) private ImageView mGroup_memeber;
    @ViewID(R.id.message_hint) private TextView message_hint;
    @ViewID(R.id.ll_content) LinearLayout mLl_content;
    @ViewID(R.id.ll_sound_change) LinearLayout mLl_sound_change;
    private final String PageName = getClass().getName();
    /**
     * Forwards XMPP broadcasts to this activity's IXmppCallback methods between registReceivers in
     * onCreate and unRegistReceivers in onDestroy.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    private GroupChatAdapter mAdapter;
    /**
     * Direction of the recording volume animation: true counts mSoundImageIndex up toward 6, false
     * counts it down toward 1.
     */
    private boolean mAdd;// 是否是增加
    private Timer mTimer;
    String userid = "";
    String targetId = "";
    private boolean isFirstGetHistory = true;
    /**
     * Guards onPullMessageResult: false means a history pull is pending, so the next result is
     * accepted and the flag flips to true.
     */
    private boolean isFinishedPullMsg = false;// 该变量用于区分xmpp推送消息和拉取历史消息的顺序
    private CustomlistDialog mdialog;
    private int index = 0;
    /**
     * True while the last list row is visible; incoming messages are then appended at once instead
     * of buffered in chatInfoList.
     */
    private  boolean isButtom=true;
    private InputMethodManager imm;
    /**
     * Folder that CommonUtil.compressPictureByHandler receives for the compressed copy of a picked
     * or captured image.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";//裁剪的图片文件夹

    private SingleAbsImageGetter mImageGetter = null;
    private String realtitle;
    private String title;
    /**
     * Current volume frame, kept in the range 1 to 6 that getImageResIdBySoundIndex accepts; 6 is
     * the resting frame.
     */
    private int mSoundImageIndex = 6;// 声音图标的索引
    /** 改变声音图标任务 */
    private final Runnable mChangeSoundImageRunnable = new Runnable() {
        @Override public void run() {
            // Posted to the main thread by the recording timer, because the ImageView must not be
            // touched from the Timer thread.
            mIv_volume.setImageResource(getImageResIdBySoundIndex());
        }
    };
    /**
     * Paging state for history pulls; after each page the server's pageNumber and pageSize
     * overwrite these values.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    private boolean isfirstLoad = true;
    private LoginResultInfo mLoginResultInfo;
    /**
     * Total history count reported by the server, used by onRefresh to decide whether another page
     * exists.
     */
    private int totalResults;
    /**
     * Incoming messages that arrived while the user was scrolled away from the bottom; the scroll
     * listener flushes them once the bottom is reached.
     */
    private List<ChatInfo> chatInfoList = new ArrayList<>();
    /**
     * Body and type of the most recent send, kept so the message-ID broadcast can build the
     * matching bubble afterwards.
     */
    String content;
    ChatInfo.ChatType messageFlag;

    /** 录音助手 */
    private MediaHelper mRecorderHelper = new MediaHelper();
    /**
     * Fixed path handed to the adapter as currentRecordUrl for voice bubbles, whatever file name
     * the recorder actually used.
     */
    static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";
    /**
     * Length of the last recording in milliseconds, as returned by destroyMediaRecorder; divided
     * by 1000 wherever seconds are needed.
     */
    private long recorderTime;
    /**
     * Receives the compressed image File in msg.obj from compressPictureByHandler and starts the
     * upload.
     */
    private Handler senfFileHander = null;
    private File sendFile;
    /**
     * Set by the resend option so the next message-ID broadcast updates an existing bubble instead
     * of adding a new one.
     */
    private boolean isRepeatSendMessage = false;

    /**
     * Timeout loop for pending messages; what 2 runs every 2 seconds once addItem first schedules
     * it, until onDestroy removes it.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    List<ChatInfo> chatlist = mAdapter.getDatas();
                    boolean isNeedCountTime = false;
                    if(chatlist!=null&&chatlist.size()>0){
                        for (int i = 0; i <chatlist.size() ; i++) {
                            // Only pending messages (msgState 0) count down. For example, millis
                            // 5000 becomes 3000, then 1000, and on the third tick the message is
                            // marked failed (2).
                            if(chatlist.get(i).msgState==0){
                                isNeedCountTime=true;
                                if(chatlist.get(i).millis>2000){
                                    chatlist.get(i).millis-=2000;
                                }else{
                                    chatlist.get(i).msgState=2;
                                }
                            }
                        }
                    }

                    // The list is redrawn only when something is still pending, but the loop keeps
                    // rescheduling itself either way.
                    if(isNeedCountTime){
                        mAdapter.notifyDataSetChanged();
                    }
                    mHandler.sendEmptyMessageDelayed(2,2000);

                    break;
            }
        }
    };

    /**
     * Shows a blocking progress dialog, then uploads sendFile; callback dismisses the dialog and
     * sends the returned URL as an image message.
     */
    public void uploadImg(){
        DialogUtil.showProgressDialog(GroupPrivateDoctorChatActivity.this, "",
                "正在上传图片，请稍候!", GroupPrivateDoctorChatActivity.this, "确定");
        VolleyUtil.uploadSingleFile(sendFile, GroupPrivateDoctorChatActivity.this, "http://www.mom-health.example:8686/mom/api/public/upload", callback);
    }

    /**
     * ChatService answers each send with the message ID it used; this receiver turns that ID into
     * a pending bubble or a resend update.
     */
    BroadcastReceiver mGroupChatMessageIdReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.ACTION_MESSAGE_ID.equals(action)) {
                String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
                // A normal send adds a bubble from the content and messageFlag saved by the latest
                // myrealSendMsg call.
                if(!isRepeatSendMessage){
                    addItem(content, messageFlag,id);
                }else{
                    // A resend keeps the existing bubble at messagePosition and replaces only its
                    // msgId, so the next receipt can match it; the flag is cleared for later
                    // sends.
                    isRepeatSendMessage=false;
                    mAdapter.getItem(messagePosition).msgId=id;
                }
            }
        }
    };

    /**
     * Result of the image upload started by uploadImg.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String uri, String response) {
            DialogUtil.dismiss();
            UploadFileResultInfoTwo uploadFileResultInfo = new JsonParser(response)
                    .parse(UploadFileResultInfoTwo.class);
            List<UploadFileResultInfoTwo.UploadResponseData> uploadResponseDataList = uploadFileResultInfo.getUploadResponseData();

            // Only the first uploaded file counts; an empty or missing list sends nothing, and the
            // dialog is already dismissed.
            if (uploadResponseDataList != null && uploadResponseDataList.size() > 0) {
                UploadFileResultInfoTwo.UploadResponseData uploadResponseData = uploadResponseDataList.get(0);
                // The server returns a path relative to the upload host, so the host prefix is
                // prepended before the URL is sent with type 3 (image).
                realSendMsg("http://www.mom-health.example:8686/mom"+uploadResponseData.getUrl().toString().trim(), ChatType.from(3));
            }
        }

        @Override
        public void onErrorResponse(String uri, VolleyError error) {

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        // Registers the XMPP callbacks before initInfo starts the login, so onInitSuccess and
        // pushed messages are not missed.
        mXmppReceiveManager.registReceivers(this);
        MobclickAgent.setDebugMode(true);

        mGroup_memeber.setVisibility(View.VISIBLE);
        mGroup_memeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The current title is passed to the member screen under the key "title".
                mBundle.putString("title",mTv_title.getText().toString().trim());
                launchActivity(GroupChatDetailActivity.class, mBundle);
            }
        });
        // Passes the activity's gestureDetector to the list so the list can use it when it handles
        // touches.
        mListView.gestureDetector =gestureDetector;
        //监听收起键盘：
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list keep scrolling normally; the touch only hides the
                // keyboard on the way.
                closeKeyboard();
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only when scrolling stops, so buffered messages are not pushed in
                // while the user is still moving the list.
                if (scrollState == SCROLL_STATE_IDLE) {

                    int position = view.getLastVisiblePosition();
                    isButtom =false;
                    if(mAdapter!=null&&mAdapter.getDatas()!=null){
                        // Last visible position equal to the data size is treated as the bottom of
                        // the list; every other idle position leaves isButtom false.
                        if(position == mAdapter.getDatas().size()){
                            isButtom =true;
                            // Buffered messages are appended in arrival order and the buffer is
                            // emptied, so each message shows up exactly once.
                            List<ChatInfo> _chatInfoList = mAdapter.getDatas();
                            _chatInfoList.addAll(chatInfoList);
                            chatInfoList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resets the stored pull_message counter to 0 each time the screen opens.
        SPUtils.put(WishCloudApplication.application, "pull_message", 0);
        // Another component can close this screen by broadcasting action_finsih_activity, which
        // mFinishactivityReceiver handles.
        IntentFilter filter = new IntentFilter("action_finsih_activity");
        registerReceiver(mFinishactivityReceiver, filter);
        // 注册接收消息ID的广播
        IntentFilter filter1 = new IntentFilter(Constant.ACTION_MESSAGE_ID);
        registerReceiver(mGroupChatMessageIdReceiver, filter1);
        setCommonBackListener(mIv_back);//点击返回关闭群聊界面
        // The image getter and its upload handler are built once; the picked bitmap then flows
        // through compression to senfFileHander and on to uploadImg.
        if (mImageGetter == null) {
            if (senfFileHander == null) {
                senfFileHander = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        sendFile = (File) msg.obj;
                        uploadImg();
                        super.handleMessage(msg);
                    }
                };
            }
            mImageGetter = new SingleAbsImageGetter(this) {
                @Override
                protected void onGetImageSuccess(Bitmap photo, String path) {
                    // Compression runs through CommonUtil and reports the resulting File back to
                    // senfFileHander, which uploads it.
                    CommonUtil.compressPictureByHandler(cacheFilePath, photo, path, senfFileHander);// 上传图片任务
                }
            };
        }

        // Press-and-hold voice recording: pressing down starts recording once permissions are
        // granted, and lifting stops it and sends the file.
        mBt_press_talk.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 手指按下 开始录音

                        // 停止语音播放
                        if (mAdapter != null && mAdapter.mediaHelper != null) {
                            // Any voice message the adapter is playing is stopped so its audio
                            // does not run during the recording.
                            if(mAdapter.mediaHelper.mMediaPlayer!=null){
                                if(mAdapter.mediaHelper.mMediaPlayer.isPlaying()){
                                    mAdapter.mediaHelper.stop();
                                    mAdapter.mediaHelper.animation.stop();
                                }
                            }
                        }
                        // Tells MusicService to pause background music through the
                        // pauseMusicfromChat action.
                        Intent intent = new Intent();
                        intent.setAction("pauseMusicfromChat");
                        intent.setClass(GroupPrivateDoctorChatActivity.this, MusicService.class);
                        startService(intent);

                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(GroupPrivateDoctorChatActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        if (mAdapter != null && mAdapter.mediaHelper != null) {
                                            mAdapter.mediaHelper.StopMedia();
                                        }
                                        // Recording starts only inside onGranted, so a denied
                                        // permission leaves the recorder untouched and shows a
                                        // dialog instead.
                                        startChangeSoundImage();
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", GroupPrivateDoctorChatActivity.this);
                                    }
                                });
                        break;
                    case MotionEvent.ACTION_UP:// 手指抬起 结束录音.
                        // The recorder is stopped on every lift, which also fills recorderTime and
                        // hides the volume overlay, even when nothing is sent.
                        String path = stopChangeSoundImage();
                        // The pressed state is still set only if the finger did not slide off the
                        // button, so sliding off cancels the send.
                        if (mBt_press_talk.isPressed()) {
                            // Integer division drops the fraction: 800 ms gives 0 and is rejected,
                            // while 1500 ms gives 1 and is sent.
                            if (recorderTime / 1000 < 1) {
                                Toaster.show(GroupPrivateDoctorChatActivity.this, "请您发送的语音时长至少大于1s");
                            } else {
                                File mfile = new File(path);
                                if (mfile.exists())
                                    sendSoundToServer(path);
                                else
                                    showToast("无效录音");

                            }
                        }
                        break;

                }
                // Returning false lets the button run its own touch handling, which keeps its
                // pressed state up to date for the ACTION_UP check.
                return false;
            }
        });
        // Pulling the list down calls onRefresh, which loads older history pages.
        mListView.setXListViewListener(this);
        mListView.mHeaderView.isUpdate =true;

        // Starts the login chain: launchXmpp, then startXmppService, then onInitSuccess, then
        // getChatInfo.
        initInfo();

        mEt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handleKeyEvent = false;
                // Both the IME send action and a hardware Enter key send the text; returning true
                // stops Enter from inserting a new line.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 此处为点击发送按钮或回车键响应事件
                    if (mEt_content != null && !TextUtils.isEmpty(mEt_content.getText())) {
                        realSendMsg(mEt_content.getText().toString(), ChatType.from(1));
                    } else {
                        Toaster.show(GroupPrivateDoctorChatActivity.this,
                                WishCloudApplication.application.getResources().getString(R.string.context_not_null));
                    }
                    handleKeyEvent = true;
                }
                return handleKeyEvent;
            }
        });
        //此处保存的是输入框的内容
        mEt_content.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit saves the draft, so the typed text comes back the next time the
                // screen opens; clearing the field after a send also clears the draft.
                SPUtils.put(GroupPrivateDoctorChatActivity.this,
                        Constant.KEY_GROUP_CHAR_CONTENT,mEt_content.getText());
            }
        });
        // The draft is restored after the watcher is attached, so setText saves the same value
        // again.
        String content= SPUtils.getSP().getString(Constant.KEY_GROUP_CHAR_CONTENT,"");
        mEt_content.setText(content);

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                        showToast(message);
                    }
                });
    }

    /**
     * Passes the system result to PermissionsManager so the pending PermissionsResultAction
     * callbacks run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Both branches that find login info call launchXmpp with the object from SystemConfig;
     * without login info the user is sent to log in.
     */
    private void initInfo() {
        LoginResultInfo login_info= (LoginResultInfo) SystemConfig.getObject("login_info");
        if (CommonUtil.getUserInfo() != null && CommonUtil.getLoginInfo() != null) {
            Log.e("xxxxxxxxxxxx", "所有信息都存在");
            launchXmpp(login_info);

        } else if (CommonUtil.getLoginInfo() != null) {
            Log.e("xxxxxxxxxxxx", "只有用户信息存在");
            launchXmpp(login_info);

        } else {
            Log.e("xxxxxxxxxxxx", "所有信息都不存在");
            jump2LoginIfNeed2();
        }
        // Any old bubbles are cleared so the history pull starts from an empty list.
        if(mAdapter!=null){
            mAdapter.getDatas().clear();
        }
        // Opening the chat resets the stored unread counter and cancels the matching notification.
        SPUtils.put(this,"key_group_chat_un_read_num",0);
        AlarmNotificationManager.cancelNotification(this, 23);
    }

    /**
     * 拉取群聊历史消息
     */
    private void getChatInfo() {
      Log.e("getChatInfo","进来了");
      SPUtils.put(this,"isLive","3");

        // Mother data decides the user and room; without it, the values saved under userName and
        // groupRoomId are used instead.
        if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData() != null){
            MothersResultInfo.MothersData result = CommonUtil.getUserInfo().getMothersData();
            userid = mLoginResultInfo.getUsername();
            targetId = result.getGroupRoomId();
        }else{
            userid = (String) SPUtils.get(GroupPrivateDoctorChatActivity.this,"userName","");
            targetId = (String) SPUtils.get(GroupPrivateDoctorChatActivity.this,"groupRoomId","");
        }
        Log.e("groupchart",targetId);
        // Either value empty means the room cannot be addressed, so the screen closes instead of
        // pulling history.
        if (userid.equals("") || targetId.equals("")) {
            Toaster.show(this, "未获取，用户信息，以及房间id");
            finish();
        }else{
            // 拉取消息
            String chatType = "2";//群聊
            // Chat type "2" marks a group pull; mPageNumber and mPageSize pick the page, and the
            // reply comes back through onPullMessageResult.
            PullMessageInfo info = new PullMessageInfo(userid, targetId, chatType, mPageNumber, mPageSize);
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_chat_info");
            // The credentials cached by startXmppService go along with the request to ChatService.
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);

        }
    }

    /**
     * 上传语音文件到服务器
     * 
     * @param path 音频文件的地址
     */
    private void sendSoundToServer(String path) {
        mToaster.show("正在发送语音.....");
        // The upload sends the recording as a multipart part named "files"; the reply arrives in
        // mUploadSoundCallback.
        Map<String, File> filesMap = new HashMap<String, File>();
        filesMap.put("files", new File(path));
        VolleyUtil.uploadVoiceFile(filesMap, this, mUploadSoundCallback);
    }

    /**
     * 上传语音文件回调
     */
    private VolleyUtil.HttpCallback mUploadSoundCallback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String uri, String response) {
            // Like the image callback, only the first returned file is used, its path gets the
            // host prefix, and it is sent with type 2 (voice).
            UploadFileResultInfoTwo uploadFileResultInfo = new JsonParser(response)
                    .parse(UploadFileResultInfoTwo.class);
            List<UploadFileResultInfoTwo.UploadResponseData> uploadResponseDataList =
                    uploadFileResultInfo.getUploadResponseData();
            if (uploadResponseDataList != null && uploadResponseDataList.size() > 0) {
                String soundUrl = "http://www.mom-health.example:8686/mom"+uploadResponseDataList.get(0).getUrl();
                Log.v("link",soundUrl);
                realSendMsg(soundUrl, ChatType.from(2));
            }
        }
    };

    /** 停止音频图标的改变 */
    private String stopChangeSoundImage() {
        // Stopping the recorder returns the duration used later for the minimum-length check and
        // the sound size field.
        recorderTime = mRecorderHelper.destroyMediaRecorder();
        String path=mRecorderHelper.getpath();
        cancelTimer();
        // The overlay and the icon go back to the resting frame 6, ready for the next recording.
        mSoundImageIndex = 6;
        mAdd = false;
        mLl_sound_change.setVisibility(View.GONE);
        mIv_volume.setImageResource(R.drawable.ic_volume_6);
        return path;
    }

    /** 开始音频图标的改变 */
    private void startChangeSoundImage() {
        // 以时间戳命名录音文件
        String audioname=System.currentTimeMillis()+".amr";
        Log.d("chen", "startChangeSoundImage: name ============"+audioname );
        // The recorder is set up only when it is not already available; each recording still gets
        // a new timestamp file name.
        if(!mRecorderHelper.isMediaRecorderAvailable())
        mRecorderHelper.init(Constant.PATH_SAVE_AUDIO+"/"+audioname);
        mRecorderHelper.record(Constant.PATH_SAVE_AUDIO+"/"+audioname, new MediaHelper.RecordNoPermissionCallback() {
            @Override
            public void NoPermissionCallback(int isPermissionerr) {
                // When recording fails, the overlay is torn down first; a code of 1 then shows the
                // permission dialog and any other code shows the general error dialog.
                stopChangeSoundImage();
                if(isPermissionerr==1)
                ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", GroupPrivateDoctorChatActivity.this);
                else
                    ViewUtil.PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限", GroupPrivateDoctorChatActivity.this);
            }
        });
        mLl_sound_change.setVisibility(View.VISIBLE);
        // Any earlier timer is cancelled first, so two timers never animate the icon at the same
        // time.
        cancelTimer();
        /** 定时器 */
        mTimer = new Timer();
        // Every 500 ms the index bounces between 6 and 1: from the starting 6 it counts 5, 4, 3,
        // 2, 1, then back up 2 through 6.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mSoundImageIndex == 6) {
                    mAdd = false;
                } else if (mSoundImageIndex == 1) {
                    mAdd = true;
                }
                if (mAdd) {
                    mSoundImageIndex++;
                } else {
                    mSoundImageIndex--;
                }
                // 切换到主线程处理
                MainWorker.post(mChangeSoundImageRunnable);
            }
        }, 0, 500);
    }

    /**
     * Maps mSoundImageIndex to its volume drawable; values outside 1 to 6 throw, which the
     * bouncing timer never produces.
     */
    private int getImageResIdBySoundIndex() {
        int localInt;
        switch (mSoundImageIndex) {
            case 1:
                localInt = R.drawable.ic_volume_1;
                break;
            case 2:
                localInt = R.drawable.ic_volume_2;
                break;
            case 3:
                localInt = R.drawable.ic_volume_3;
                break;
            case 4:
                localInt = R.drawable.ic_volume_4;
                break;
            case 5:
                localInt = R.drawable.ic_volume_5;
                break;
            case 6:
                localInt = R.drawable.ic_volume_6;
                break;
            default:
                throw new RuntimeException();
        }
        return localInt;
    }

    /**
     * Handles the camera and album buttons by id; onItemClick offers the same two choices from the
     * selection dialog.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select_camera:
                mImageGetter.takePicture();
                break;
            case R.id.bt_select_album:
                mImageGetter.openAlbum();

                break;
            default:
                break;
        }
    }

    /** 启动xmpp的长连接服务 */
    private void startXmppService() {
        // On a reconnect the cached credentials win; on the first login they come from the
        // launching Intent, and may be null if the extras are missing.
        String mobile = "";
        String password = "";
        if (mUsername != null) {// 兼容重连
            mobile = mUsername;
            password = mPwd;
        } else {
            if (null != getIntent()) {
                mobile = getIntent().getStringExtra(KEY_MOBILE);
                password = getIntent().getStringExtra(KEY_PASSWORD);
            }
        }
        // The chosen credentials are cached for later reconnects and for the history request in
        // getChatInfo.
        mUsername = mobile;
        mPwd = password;
        Log.e("mobile",mobile);
        Intent xmppIntent = new Intent(this, ChatService.class);
        // The action_login request; a successful login comes back through onInitSuccess, which
        // pulls history.
        xmppIntent.setAction("action_login");
        xmppIntent.putExtra("username2", mUsername);
        xmppIntent.putExtra("password", mPwd);
        startService(xmppIntent);
    }

    private String mUsername = null;
    private String mPwd = null;

    /**
     * Switches the input bar to voice mode only after audio and storage permissions are granted;
     * cancelTalk switches it back.
     */
    public void jumpToSoundSend(View v) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mIv_mike.setVisibility(View.GONE);
                        mIv_pressed_talk.setVisibility(View.VISIBLE);
                        mBt_press_talk.setVisibility(View.VISIBLE);
                        mLl_content.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDenied(String permission) {
                        ViewUtil.PermissionsDialog("您拒绝了麦克风权限，无法正常使用此功能,请打开应用权限管理开启此权限", GroupPrivateDoctorChatActivity.this);
                    }
                });

    }

    public void selectImage(View v) {
        closeKeyboard();
        // The chosen entry comes back through onItemClick: position 0 opens the camera and
        // position 1 opens the album.
        CommonUtil.alertShow6(this, "图片选择", new String[] { "打开照相机", "手机图库"});
    }

    public void cancelTalk(View v) {
        mIv_mike.setVisibility(View.VISIBLE);
        mIv_pressed_talk.setVisibility(View.GONE);
        mBt_press_talk.setVisibility(View.GONE);
        mLl_content.setVisibility(View.VISIBLE);
    }

    /**
     * Empty text is ignored here without the toast that the keyboard send path shows.
     */
    public void send(View v) {
        if (mEt_content != null && !TextUtils.isEmpty(mEt_content.getText())) {
            realSendMsg(mEt_content.getText().toString(), ChatType.from(1));
        }
    }

    /**
     * 发送消息(文字消息,语音消息,图片消息)
     */
    private void realSendMsg(String con, ChatType flag) {
        myrealSendMsg(con, flag);

    }

    /**
     * Sends through ChatService without adding a bubble; the bubble appears when ChatService
     * broadcasts the message ID.
     */
    private void myrealSendMsg(String con, ChatType flag){
        // Kept in fields because mGroupChatMessageIdReceiver reads them when the ID broadcast
        // arrives.
        content = con;
        messageFlag =flag;

        if (!TextUtils.isEmpty(content)) {
            String from = mLoginResultInfo.getUsername();
            String to =targetId;
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_group_chat");
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("body", content);
            // Subject mapping: type 1 is "message", type 3 is "image", and every other type is
            // "sound".
            intent.putExtra("subject", flag.value == 1 ? "message" : flag.value == 3 ? "image" : "sound");
            // Voice messages also carry the length in whole seconds, for example 3400 ms sent as
            // 3.
            if (flag.value == 2) {
                intent.putExtra("sound", recorderTime / 1000);
            }
            // Sender avatar and nickname travel with the message so receivers can show them.
            UserInfo user_info = new UserInfo(mLoginResultInfo.getHeadIconUrl(),
                    mLoginResultInfo.getNickname(), null, null, null);
            intent.putExtra("user_info", user_info);
            startService(intent);

            // Clears the input after every non-empty send, including uploads; the draft watcher
            // then saves the empty text.
            mEt_content.setText("");

        }
    }
    /**
     * Builds a pending outgoing bubble for a message the service has already accepted, and makes
     * sure the timeout loop is running.
     */
    private void addItem(final String con, final ChatType flag, final String id) {
        // The adapter is created lazily because history, a pushed message or a send can arrive
        // first.
        if (mAdapter == null) {
            mAdapter = new GroupChatAdapter(new ArrayList<ChatInfo>(), this);
            mAdapter.setRetryMessageListener(this);
            mListView.setAdapter(mAdapter);
        }
        final List<ChatInfo> datas = mAdapter.getDatas();
        final ChatInfo info = new ChatInfo();
        // A voice bubble gets its length in seconds and shares the recorder helper, so stopping
        // playback while recording reaches the same player.
        if (flag.value == 2) {
            info.setSoundSize((int) recorderTime / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;
        }
        info.setType(flag);
        info.msgId=id;
        // Starts as pending (0); a matching receipt sets 1, and the timeout loop sets 2 when
        // millis runs out.
        info.msgState=0;
        info.setDirection(ChatInfo.Direction.Right);
        info.setHeadIconUrl(mLoginResultInfo.getHeadIconUrl());
        info.setMessageInfo(con);
        info.setUsername((String)SPUtils.get (WishCloudApplication.application,"nickName","未命名"));
        // Runs on the UI thread because the adapter data must change only there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                datas.add(info);
                mAdapter.notifyDataSetChanged();
            }

        });

        // Jumps to the newest row so the sender sees the bubble just added.
        mListView.setSelection(datas.size() - 1);
        // Only one timeout loop may run; it is started here when no what-2 message is queued.
        if (!mHandler.hasMessages(2)) {
            mHandler.sendEmptyMessageDelayed(2,1000);
        }
    }

    /** 取消定时器 */
    private void cancelTimer() {
        // Cancelling and clearing the reference lets later calls and onDestroy run safely more
        // than once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onPullMessageResult2(String element, String namespace,ArrayList<PullGroupMemberResult1> memlist) {

    }

    /**
     * Handles a history page: updates the paging state, puts the messages in display order, and
     * either fills a new adapter or inserts them at the top.
     */
    @Override public void onPullMessageResult(final String element, String namespace, XmlReader.Element root) {

        // Results are processed only while a pull is pending or on the first load; once
        // isFinishedPullMsg is true, later results are ignored until onRefresh resets it.
        if (!isFinishedPullMsg || isFirstGetHistory) {
            isFinishedPullMsg = true;
            // 收到拉取历史记录的回退,刷新界面消息
            Log.e("onPullMessageResult", "获取历史记录");
            //消息获取过来之后显示下列表
            showBottom();
            // The page arrives as XML wrapping a JSON payload; ChatHistoryElement extracts the
            // JSON and PullMessageResult parses it.
            ChatHistoryElement che = new ChatHistoryElement();
            che.parse(root);
            PullMessageResult result = new JsonParser(che.getMessageJson()).parse(PullMessageResult.class);

            // Server paging overwrites the local values that onRefresh uses for its end-of-history
            // check.
            mPageSize = result.pageSize;
            mPageNumber = result.pageNumber;
            totalResults = result.totalResults;
            final List<ChatInfo> infos = BeanFactory.convertToChatInfosByUserName((String) SPUtils.get(WishCloudApplication.application,"UserName","未命名"),result.getDatas());

            // The page is reversed before display, so the older messages end up above the newer
            // ones.
            Collections.reverse(infos);// 倒序排列

            // The first page becomes the adapter's data; later pages are inserted above the
            // existing rows with addReverseDatas.
            if (mAdapter == null) {
                mAdapter = new GroupChatAdapter(infos, this);
                mAdapter.setRetryMessageListener(this);
                mListView.setAdapter(mAdapter);
            } else {
                //加载更多时把历史消息插入到顶部
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addReverseDatas(infos);
                        }
                    });
            }
            //获取医院名称
            String hospitalName=  (String)SPUtils.get(this,"hospitalName","");
            if(!"".equals(hospitalName)){
                realtitle= hospitalName;
            }
            // The first load jumps to the bottom; later loads keep the view near the old top,
            // header rows plus 10 rows down, after the new rows are inserted.
            if (isFirstGetHistory) {
                isFirstGetHistory = false;
                mListView.setSelection(mListView.getBottom());
            } else {
                mListView.post(new Runnable() {
                    @Override public void run() {
                        mListView.requestFocusFromTouch();
                        mListView.setSelection(mListView.getHeaderViewsCount() + 10);
                    }
                });
            }

            // Stops the pull-to-refresh and load-more indicators and stamps the refresh time; the
            // footer is then removed because only upward paging is used.
            onLoadMore();
            mListView.removemFooterView();
        }
    }

    /**
     * 隐藏进度条，显示最新聊天列表
     */
    private void showBottom() {
        // The first history result swaps the loading spinner for the input bar, which launchXmpp
        // hid.
        if(mPb_loading.getVisibility()== View.VISIBLE) {
            mPb_loading.setVisibility(View.GONE);
            mRl_bottom.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Handles every pushed XMPP message: sendReply receipts confirm pending bubbles, and other
     * messages become left-side bubbles.
     */
    @Override public void onReceiveMessage(final String xml) {
        // 接收到消息，刷新消息

        Log.v("link",xml);
        /** 如果当前activity已经处于结束状态 */
        if (isFinishing()) {
            return;
        }


        // A receipt's body holds the confirmed message ID; the first bubble with that msgId is
        // marked delivered (1).
        if(xml.contains("<subject>msg:sendReply</subject>")){//消息回执
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element e = doc.getRootElement();
                Element element = e.element("body");
                String id = element.getTextTrim();
                Log.d("chen", "onReceiveMessage: id="+id);
                List<ChatInfo> datas = mAdapter.getDatas();

                for(ChatInfo info: datas){
                    if(id.equals(info.msgId)){
                        info.msgState=1;
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();

            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {
            // The content type is found by a plain substring match on the subject element; when
            // none matches, the bubble's type is left unset.
            String contentType = "";//表示消息内容类型
            if (xml.contains("<subject>sound</subject>")) {
                contentType = "sound";
            } else if (xml.contains("<subject>image</subject>")) {
                contentType = "image";
            } else if (xml.contains("<subject>message</subject>")) {
                contentType = "message";
            }
            // Parsed twice: this reader feeds Group for the name, avatar and body, while dom4j is
            // used for the receipt and the voice size.
            XmlReader.Element root = new XmlReader().parse(xml);
            if (root.getName().equals("message")) {
                Group gce = new Group();
                gce.parse(root);
                // Messages without a body are ignored.
                if (gce.getmBody() != null) {
                    if (mAdapter == null) {
                        List<ChatInfo> beans = new ArrayList<>();
                        mAdapter = new GroupChatAdapter(beans, this);
                        mAdapter.setRetryMessageListener(this);
                        mListView.setAdapter(mAdapter);
                    }
                    List<ChatInfo> datas = mAdapter.getDatas();
                    final ChatInfo info = new ChatInfo();
                    switch (contentType) {
                        case "sound":
                            Document doc;
                            try {
                                doc = DocumentHelper.parseText(xml);
                                Element element = doc.getRootElement();
                                @SuppressWarnings("unchecked")

                                Iterator<Element> it = element.elements().iterator();
                                // Voice length is read from any second-level element named size
                                // and stored as the sound size.
                                while (it.hasNext()) {
                                    Element xml1 = it.next();
                                    @SuppressWarnings("unchecked")
                                    List<Element> elements = xml1.elements();
                                    for (Iterator<Element> item = elements.iterator(); item.hasNext();) {
                                        Element ment = item.next();
                                        if (ment != null) {
                                            if ("size".equals(ment.getName())) {
                                                int n = Integer.parseInt(ment.getText());
                                                info.setSoundSize(n);
                                            }
                                        }
                                    }
                                }

                            } catch (DocumentException e) {
                                e.printStackTrace();
                            }
                            // Voice bubbles are also flagged with soundType.
                            info.setType(ChatType.from(2));
                            info.soundType=true;
                            break;
                        case "image":
                            info.setType(ChatType.from(3));
                            break;
                        case "message":
                            info.setType(ChatType.from(1));
                            break;
                    }


                    info.setDirection(ChatInfo.Direction.Left);


                    // The avatar is set only when the message carries a non-empty one.
                    if (!(gce.getmAVATAR() == null) && !"".equals(gce.getmAVATAR())) {
                        info.setHeadIconUrl(gce.getmAVATAR());
                    }
                    info.setMessageInfo(gce.getmBody());
                    info.setUsername(gce.getmName());
                    info.userId=gce.getmUserId();

                    // At the bottom the bubble appears at once; otherwise it waits in chatInfoList
                    // until the scroll listener sees the bottom.
                    if(isButtom){
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                datas.add(info);
                                mAdapter.notifyDataSetChanged();
                            }

                        });
                    }
                    else{
                        chatInfoList.add(info);
                    }
                }

            }
        }

    }

    @Override
    public void onInitSuccess() {

        // A successful XMPP login is the trigger for the first history pull.
        getChatInfo();

    }

    @Override
    public void executeReconnect() {
        // The service asks for a reconnect; startXmppService then reuses the cached credentials.
        startXmppService();
    }

    // 登陆成功后,自动登陆连接im
    private void launchXmpp(LoginResultInfo info) {
        // Stores the login info used later for the sender name, avatar and sending.
        mLoginResultInfo = info;
        //大标题切换
        String flagging = "";
        // The title depends on the stored state: "1" reads anttime, "2" reads key_brith, and any
        // other value leaves the text empty.
        String flag= (String) SystemConfig.getObject("key_babe_state");
        if(flag==null){
            flag="";
        }
        switch (flag) {
            case "1":
                flagging =SPHelper.getString(this, "anttime","");
                break;
            case "2":
                flagging = SystemConfig.getProperty("key_brith");
                break;

        }
        //日期格式化后再进行分割
        if(flagging.contains("-")){
            // A dashed value is formatted and split on "-", and its first two parts become year
            // and month in the title.
            String _flag = CommonUtil.getTimeFormat(flagging);
            String[] array=_flag.split("-");
            mTv_title.setText(array[0]+"年"+array[1]+"月群");
        }else{
            // A value without a dash is split on "月" and its first part is used; an empty value
            // still produces a title.
            String[] array=flagging.split("月");
            mTv_title.setText(array[0]+"月群");
        }

        // For state "3", a non-empty group room name replaces the date-based title.
        if(flag.equals("3") && CommonUtil.getUserInfo()!=null){
            String groupName =  CommonUtil.getUserInfo().getMothersData().groupRoomName;
            if(!(groupName==null)&&(!"".equals(groupName))){
                mTv_title.setText(groupName);
            }
        }

        // The input bar stays hidden behind the spinner until showBottom runs on the first history
        // result.
        mPb_loading.setVisibility(View.VISIBLE);
        mRl_bottom.setVisibility(View.GONE);

        // Without mother data the ids come from stored preferences; this chooser uses the mother
        // name, while getChatInfo uses the login username.
        if(CommonUtil.getUserInfo()==null){
            userid = (String) SPUtils.get(GroupPrivateDoctorChatActivity.this,"userName","");
            targetId = (String) SPUtils.get(GroupPrivateDoctorChatActivity.this,"groupRoomId","");
        }else{
            userid = CommonUtil.getUserInfo().getMothersData().getMotherName();
            targetId = CommonUtil.getUserInfo().getMothersData().getGroupRoomId();
        }
        // Null and empty are treated alike; a missing user or room closes the screen before any
        // login is tried.
        if (CommonTool.nullToEmpty(userid).isEmpty() || CommonTool.nullToEmpty(targetId).isEmpty()) {

            Toaster.show(this, "未获取，用户信息，以及房间id");
            finish();
        }else{
            startXmppService();
        }
    }

    /**
     * Teardown order: stop the animation timer, drop the timeout loop's queued messages,
     * unregister the receivers, release the recorder, and finally detach the XMPP callbacks.
     */
    @Override protected void onDestroy() {
        cancelTimer();
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mFinishactivityReceiver);
        if (mGroupChatMessageIdReceiver != null) {
            unregisterReceiver(mGroupChatMessageIdReceiver);
        }

        if (mRecorderHelper != null) {
            mRecorderHelper.destroyMediaRecorder();
        }
        if(mXmppReceiveManager!=null){
            mXmppReceiveManager.unRegistReceivers(this);
        }
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results go to the image getter, which calls onGetImageSuccess to start
        // compression and upload.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
        DialogUtil.dismiss();
    }

    /**
     * Returning true asks BaseActivity to register its login receiver for this screen.
     */
    @Override protected boolean registLoginReceiver() {
        return true;
    }

    @Override protected void finishCurrentactivity() {
        finish();
    }

    @Override public void onCloseActivity() {
        Toaster.show(this, "登录异常，退出聊天界面");
        finish();
    }

    @Override public void onDismiss(Object o) {

    }

    /**
     * Positions follow the order of the array passed to alertShow6 in selectImage.
     */
    @Override public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:// 摄像头拍照
                mImageGetter.takePicture();
                break;
            case 1:
                mImageGetter.openAlbum();
                break;
        }
    }

    private void closeKeyboard(){
        // The keyboard is hidden using the input field's window token, whichever view was touched.
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(),0);
    }

    @Override
    public void onRefresh() {

        // Stops when the pages already loaded reach the total: page 2 of size 10 with 25 total
        // gives 20, so page 3 is pulled, and at page 3, 30 > 25 ends it.
        if(mPageNumber*mPageSize>totalResults){
            Toaster.show(this, "数据加载完毕");
            onLoadMore();
        }else{
            mPageNumber++;
            isFirstGetHistory = false;
            // Clearing isFinishedPullMsg lets onPullMessageResult accept the coming page;
            // isFirstGetHistory false keeps the scroll position instead of jumping to the bottom.
            isFinishedPullMsg = false;
            getChatInfo();
        }


    }

    @Override
    public void onLoadMore() {
        // Called both from the pull listener and after each history page, so the refresh
        // indicators never stay spinning.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override protected void onResume() {
        super.onResume();
        // Rebuilds the title on every resume with the same rules as launchXmpp, so changes made
        // elsewhere show up.
        String _flag = (String) SystemConfig.getObject("key_babe_state");
        if(_flag==null){
            _flag="";
        }
        String flag = "";
        switch (_flag) {
            case "1":
                flag = SPHelper.getString(this, "anttime","");
                break;
            case "2":
                flag = (String) SystemConfig.getObject("key_brith");
                break;

        }
        Log.v("link",flag);
        if(flag.contains("-")){
            String timeFormat = CommonUtil.getTimeFormat(flag);
            String[] array=timeFormat.split("-");
            mTv_title.setText(array[0]+"年"+array[1]+"月群");
        }else{
            String[] array=flag.split("月");
            mTv_title.setText(array[0]+"月群");
        }

        // Unlike launchXmpp, the group name is set here without checking whether it is empty.
        if("3".equals(_flag) && CommonUtil.getUserInfo()!=null){
            mTv_title.setText(CommonUtil.getUserInfo().getMothersData().groupRoomName);
        }

        // Starts page-time tracking with the analytics agent; onPause ends it with the same page
        // name.
        MobclickAgent.onPageStart(PageName);
        MobclickAgent.onResume(GroupPrivateDoctorChatActivity.this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageName);
        MobclickAgent.onPause(GroupPrivateDoctorChatActivity.this);
    }
    /**
     * Adapter position of the bubble being resent; the ID receiver writes the new msgId there.
     */
    private int messagePosition =0;
    @Override
    public void retryMessage(final ChatInfo chatinfo,final String msg,final ChatType MChatType, final int position) {
        // Offers two actions on a bubble; the dialog reports index 1 for delete and 2 for resend.
        mdialog = new CustomlistDialog(this);

        mdialog.show();
        mdialog.setTitles(new String[]{"删除此消息","重新发送"} );
        mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
            @Override
            public void Onclick(int v) {

                switch (v){
                    case 1:
                        final List<ChatInfo> datas = mAdapter.getDatas();
                        List<ChatInfo> temp = datas;
                        // Deletes only the first bubble whose msgId matches; nothing is sent to
                        // the server.
                        for (int i = 0; i <temp.size() ; i++) {
                            if(chatinfo.msgId.equals(temp.get(i).msgId)){
                                temp.remove(i);
                                break;

                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // The resend goes through the normal send path, but the flag makes the ID
                        // receiver update this bubble instead of adding a duplicate.
                        isRepeatSendMessage=true;
                        messagePosition = position;
                        realSendMsg(msg,MChatType);
                        break;
                }
                mdialog.dismiss();
            }
        });
    }
}
