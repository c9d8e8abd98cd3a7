/*
 * Runs a group chat room screen. It logs into the chat service, pulls message history in pages,
 * shows incoming and outgoing text, image and voice messages in an XListView, and tracks delivery
 * of the user's own messages. Sends go out as ChatService intents. A sent message only appears in
 * the list after a Constant.ACTION_MESSAGE_ID broadcast returns its id, a later msg:sendReply
 * stanza marks it delivered, and a two-second handler tick moves rows still pending to another
 * state. Images and voice clips are uploaded over HTTP first and then sent as URLs. The order that
 * matters is launchXmpp, then onInitSuccess, then getChatInfo, whose result arrives in
 * onPullMessageResult.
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
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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
import com.velmenix.health.adapter.ChatRoomMessageAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.bean.ChatInfo.ChatType;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.VolleyUtil.HttpCallback;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo.UploadResponseData;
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
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.CustomlistDialog;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;
import com.velmenix.health.widget.zxlv.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Serves several callers at once: XMPP callbacks from its own XmppReceiversManager, item and
 * dismiss events from the image-source picker, retry and @-mention events from the adapter, and
 * pull-to-refresh from the list. Most state lives in plain fields shared by these callbacks, so
 * they all act on the same adapter list, paging counters and pending-send fields.
 */
public class ChatRoomActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback, OnItemClickListener,
        OnDismissListener, ChatRoomMessageAdapter.retryMessageListener, XListView.IXListViewListener,
        ChatRoomMessageAdapter.atPersonListener {
    /**
     * Page name reported to the analytics agent in onResume and onPause.
     */
    private final String PageName = getClass().getName();
    /**
     * Registered in onCreate and unregistered in onDestroy. While it is registered, chat events
     * reach the IXmppCallback methods of this activity.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    /**
     * Current user's id for history pulls. It is set in launchXmpp and again in getChatInfo, and
     * both close the screen if it is empty.
     */
    String userid = "";
    /**
     * Chat room id from the launching intent. It also prefixes every per-room preference key and
     * is itself the key of the saved draft.
     */
    String targetId = "";
    /**
     * Room notice read from preferences; it is only passed on to ChatRoomSetActivity.
     */
    String notice = "";
    boolean isFavorited = false;
    /**
     * Folder where picked photos are compressed before upload.
     */
    private final static String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    /**
     * Compressed photo handed over by senfFileHander and uploaded by uploadImg.
     */
    private File sendFile;
    @ViewBindHelper.ViewID(R.id.message_hint)
    private TextView message_hint;
    @ViewBindHelper.ViewID(R.id.collect)
    private ImageView collect;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    /**
     * True until the first history page is shown. It decides whether the list jumps to the newest
     * rows or keeps its place after a page loads.
     */
    private boolean isFirstGetHistory = true;
    /**
     * Set once a history page is handled. onRefresh clears it before asking for the next page, so
     * extra results for the same request are dropped.
     */
    private boolean isFinishedPullMsg = false;
    /**
     * Adapter row whose id is replaced when a message is resent; set in retryMessage.
     */
    private int messagePosition = 0;
    /**
     * Whether the user is at the end of the list. Incoming messages are shown at once only while
     * this is true; otherwise they wait in chatInfoList.
     */
    private boolean isButtom = true;
    /**
     * Created once in onCreate. It takes photos or opens the album, and its results arrive through
     * onActivityResult.
     */
    private SingleAbsImageGetter mImageGetter = null;
    /**
     * Preference and bundle keys for the chat login. startXmppService reads them, and the member
     * and settings screens receive them.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    @ViewBindHelper.ViewID(R.id.bt_press_talk)
    Button mBt_press_talk;
    @ViewBindHelper.ViewID(R.id.et_content)
    EditText mEt_content;
    @ViewBindHelper.ViewID(R.id.ll_content)
    LinearLayout mLl_content;
    @ViewBindHelper.ViewID(R.id.ll_sound_change)
    LinearLayout mLl_sound_change;
    @ViewBindHelper.ViewID(R.id.rl_bottom)
    RelativeLayout mRl_bottom;
    /**
     * Frame of the recording volume animation, kept within 1 to 6; 6 is the resting frame.
     */
    private int mSoundImageIndex = 6;
    /**
     * Timer tasks run off the main thread, so the frame change is posted through MainWorker
     * instead of setting mIv_volume from the timer.
     */
    private final Runnable mChangeSoundImageRunnable = new Runnable() {

        @Override
        public void run() {
            mIv_volume.setImageResource(getImageResIdBySoundIndex());
        }
    };
    @ViewBindHelper.ViewID(R.id.iv_volume)
    private ImageView mIv_volume;
    @ViewBindHelper.ViewID(R.id.chat_room_management)
    private ImageView mGroup_memeber;
    @ViewBindHelper.ViewID(R.id.left_image)
    private ImageView mIv_back;
    @ViewBindHelper.ViewBindInfo(methodName = "selectImage", viewId = R.id.iv_select_image)
    private ImageView mIv_select_image;
    private ChatRoomMessageAdapter mAdapter;
    @ViewBindHelper.ViewBindInfo(methodName = "jumpToSoundSend", viewId = R.id.iv_mike)
    private ImageView mIv_mike;
    @ViewBindHelper.ViewBindInfo(methodName = "cancelTalk", viewId = R.id.iv_pressed_talk)
    private ImageView mIv_pressed_talk;
    /**
     * Paging state for history pulls. The server's reply overwrites all three values in
     * onPullMessageResult, and onRefresh compares them to decide whether more pages exist.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    private int totalResults;
    private boolean isfirstLoad = true;
    /**
     * Request code shared by the member picker and room settings. onActivityResult tells them
     * apart by whether data came back.
     */
    public static final int RQUEST_CODE = 100;
    @ViewBindHelper.ViewID(R.id.pb_loading)
    ProgressBar mPb_loading;
    /**
     * Fixed path used to prepare MediaHelper. Actual recordings get a time-stamped name in
     * startChangeSoundImage.
     */
    static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";
    /**
     * Incoming messages held back while the user has scrolled up. The scroll listener moves them
     * into the adapter when the user reaches the end.
     */
    private List<ChatInfo> chatInfoList = new ArrayList<ChatInfo>();
    private MediaHelper mRecorderHelper = new MediaHelper();
    /**
     * Length of the last recording in milliseconds, as returned by destroyMediaRecorder. It is
     * divided by 1000 for the minimum-length check and for the sound size sent with voice
     * messages.
     */
    private long recorderTime;
    private CustomlistDialog mdialog;
    /**
     * Receives the compressed photo File as msg.obj and starts its upload. It is built in onCreate
     * before mImageGetter, so the compress step always has a target.
     */
    private Handler senfFileHander = null;
    /**
     * Set by a resend. It tells the id receiver to update the row at messagePosition instead of
     * adding a new one, and that receiver clears it.
     */
    private boolean isRepeatSendMessage = false;
    @ViewBindHelper.ViewBindInfo(methodName = "send", viewId = R.id.iv_send)
    private ImageView mIv_send;
    @ViewBindHelper.ViewID(R.id.lv)
    private XListView mListView;
    /**
     * Delivery ticker. Message 2 is first sent from addItem and then re-posts itself every 2000 ms
     * until onDestroy removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick lowers millis on every pending row (msgState 0) by 2000, and moves the
                // row to msgState 2 once 2000 or less remains. If millis were 5000, it would
                // become 3000, then 1000, and the row would switch to state 2 on the third tick.
                case 2:
                    List<ChatInfo> chatlist = mAdapter.getDatas();
                    boolean isNeedCountTime = false;
                    if (chatlist != null && chatlist.size() > 0) {
                        for (int i = 0; i < chatlist.size(); i++) {
                            if (chatlist.get(i).msgState == 0) {
                                isNeedCountTime = true;
                                if (chatlist.get(i).millis > 2000) {
                                    chatlist.get(i).millis -= 2000;
                                } else {
                                    chatlist.get(i).msgState = 2;
                                }
                            }
                        }
                    }
                    // Redraws only when some row was still pending, so ticks with nothing pending
                    // leave the list alone.
                    if (isNeedCountTime) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The loop keeps running even when nothing is pending.
                    mHandler.sendEmptyMessageDelayed(2, 2000);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Pairs an incoming message id with the send in progress. For a normal send it adds a row
     * built from the content and messageFlag saved by myrealSendMsg; for a resend it writes the
     * new id into the existing row.
     */
    BroadcastReceiver mGroupChatMessageIdReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.ACTION_MESSAGE_ID.equals(action)) {
                String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
                if (!isRepeatSendMessage) {
                    // Nothing is added if no content was stored or the broadcast carries no id.
                    if (content != null && messageFlag != null && id != null) {
                        addItem(content, messageFlag, id);
                    }
                } else {
                    isRepeatSendMessage = false;
                    // Uses the adapter position saved in retryMessage; the old row keeps its place
                    // and only its id changes.
                    mAdapter.getItem(messagePosition).msgId = id;
                }

            }
        }

    };
    /**
     * Photo upload result. The progress dialog from uploadImg closes on both outcomes, and only
     * the first returned file is sent.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadResponseData uploadResponseData = list.get(0);
                // The returned path is prefixed with a fixed server base and sent as an image
                // message (type 3).
                realSendMsg(("http://www.hospital.example:8686/mom" + uploadResponseData.getUrl().toString().trim()), ChatType.from(3));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            showToast("图片上传失败");
        }
    };
    /**
     * Voice upload result. It builds the full file URL the same way as the photo callback and
     * sends it as a sound message (type 2); errors are left to AbshttpCallback.
     */
    private HttpCallback mUploadSoundCallback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                String soundUrl = "http://www.hospital.example:8686/mom" + list.get(0).getUrl();
                Log.v("link", soundUrl);
                realSendMsg(soundUrl, ChatType.from(2));
            }
        }
    };
    /**
     * Chat login name and password. startXmppService loads them from preferences, and they are
     * forwarded to ChatService and to the member and settings screens.
     */
    private String mUsername = null;
    private String mPwd = null;
    /**
     * Set in launchXmpp. getChatInfo, myrealSendMsg and addItem need it for the user's name and
     * avatar.
     */
    private LoginResultInfo mLoginResultInfo;
    private InputMethodManager imm;

    /**
     * Called from senfFileHander once sendFile is set. It shows a progress dialog that the upload
     * callback dismisses.
     */
    public void uploadImg() {
        DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!", this, "确定");
        VolleyUtil.uploadSingleFile(sendFile, this, "http://www.hospital.example:8686/mom/api/public/upload", callback);
    }

    /**
     * Wires the whole screen before any network work: room data and favorite state from per-room
     * preferences, receivers, the list, the recording button, and the text box with draft restore.
     * Permission checks follow, and initInfo comes last to start the login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        targetId = getIntent().getStringExtra(Constant.KEY_CHAT_ROOM_ID);
        // Notice, title and favorite flag are stored per room, under targetId plus a suffix.
        notice = SPUtils.getSP().getString(targetId + "chat_room_notice", "");
        SPUtils.put(this, targetId + "chat_roomId", targetId);
        isFavorited = SPUtils.getSP().getBoolean(targetId + "collected_chat_room", false);
        // isLike mirrors the stored favorite flag and decides which request the collect icon
        // sends.
        if (!isFavorited) {
            collect.setImageResource(R.drawable.ic_collect);
            isLike = false;
        } else {
            collect.setImageResource(R.drawable.ic_collected);
            isLike = true;
        }
        String title = SPUtils.getSP().getString(targetId + "chat_room_name", "");
        mTv_title.setText(title);
        mXmppReceiveManager.registReceivers(this);
        MobclickAgent.setDebugMode(true);
        mGroup_memeber.setVisibility(View.VISIBLE);
        mGroup_memeber.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        collect.setOnClickListener(this);
        mListView.gestureDetector = gestureDetector;
        // Any touch on the list hides the keyboard. Returning false leaves scrolling and clicks to
        // the list.
        mListView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops. Reaching the last position flushes messages
                // that arrived while the user was reading older ones.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int position = view.getLastVisiblePosition();
                    isButtom = false;
                    // The list counts as at the bottom only when the last visible position equals
                    // the data size exactly; any other stop clears isButtom.
                    if (mAdapter != null && mAdapter.getDatas() != null && position == mAdapter.getDatas().size()) {
                        isButtom = true;
                        List<ChatInfo> _chatInfoList = mAdapter.getDatas();
                        _chatInfoList.addAll(chatInfoList);
                        chatInfoList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both receivers are unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("action_finsih_activity");
        registerReceiver(mFinishactivityReceiver, filter);
        IntentFilter filter1 = new IntentFilter(Constant.ACTION_MESSAGE_ID);
        registerReceiver(mGroupChatMessageIdReceiver, filter1);
        // Photo path: the getter's result is compressed into cacheFilePath, the compress helper
        // hands the File to senfFileHander, and that handler starts uploadImg.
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
                    CommonUtil.compressPictureByHandler(cacheFilePath, photo, path, senfFileHander);
                }
            };
        }
        // Press-to-talk. Pressing stops any clip the adapter is playing, pauses MusicService, and
        // starts recording once permissions are granted. Releasing stops the recorder and sends
        // the clip.
        mBt_press_talk.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops playback of a voice message so recording does not overlap it.
                        if (null != mAdapter && null != mAdapter.mediaHelper) {
                            if (mAdapter.mediaHelper.mMediaPlayer != null && mAdapter.mediaHelper.mMediaPlayer.isPlaying()) {
                                mAdapter.mediaHelper.stop();
                                mAdapter.mediaHelper.animation.stop();
                            }
                        }
                        Intent intent = new Intent();
                        // 给intent设置自定义的action
                        intent.setAction("pauseMusicfromChat");
                        // 通过setClass()设置MusicService.class以完成Intent的定向
                        intent.setClass(ChatRoomActivity.this, MusicService.class);
                        // 启动Service
                        startService(intent);
                        // Recording only starts inside onGranted; a denied permission shows a
                        // dialog and nothing is recorded.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ChatRoomActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                if (null != mAdapter && null != mAdapter.mediaHelper) {
                                    mAdapter.mediaHelper.StopMedia();
                                }
                                startChangeSoundImage();
                            }

                            @Override
                            public void onDenied(String permission) {
                                ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", ChatRoomActivity.this);
                            }
                        });

                        break;
                    case MotionEvent.ACTION_UP:
                        // Recording always stops on release, even if the finger has left the
                        // button.
                        String path = stopChangeSoundImage();
                        // The listener returns false and runs before the button's own touch
                        // handling. So on release, isPressed is still true only if the finger
                        // stayed on the button; sliding off cancels the send.
                        if (mBt_press_talk.isPressed()) {
                            // recorderTime is in milliseconds and integer division floors it. So
                            // 850 ms gives 0 and is rejected, while 1200 ms gives 1 and is sent.
                            if ((recorderTime / 1000) < 1) {
                                Toaster.show(ChatRoomActivity.this, "请您发送的语音时长至少大于1s");
                                break;
                            }
                            // 只有发送按钮按下时进行后面的操作
                            File mfile = new File(path);
                            // A missing file, for example when recording never started, shows an
                            // invalid-recording toast instead of uploading.
                            if (mfile.exists()) {
                                sendSoundToServer(path);
                            } else {
                                showToast("无效录音");
                            }
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        mListView.setXListViewListener(this);
        mListView.mHeaderView.isUpdate = true;// 是否修改下拉刷新类容
        // The keyboard's send action or an Enter key sends the text as a type-1 message, and an
        // empty box shows a toast. Both cases consume the event.
        mEt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mEt_content != null && !TextUtils.isEmpty(mEt_content.getText())) {
                        realSendMsg(mEt_content.getText().toString(), ChatType.from(1));
                    } else {
                        Toaster.show(ChatRoomActivity.this, WishCloudApplication.application.getResources().getString(R.string.context_not_null));
                    }
                    handled = true;
                }
                return handled;
            }
        });
        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a box holding exactly one @ opens the member picker. Any other edit saves
                // the text as this room's draft under the targetId key.
                if (s.length() == 1 && "@".equals(s.toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isComeFormChatRoom", true);
                    bundle.putString(KEY_MOBILE, mUsername);
                    bundle.putString(KEY_PASSWORD, mPwd);
                    bundle.putString("title", mTv_title.getText().toString());
                    bundle.putString(Constant.KEY_CHAT_ROOM_ID, targetId);
                    launchActivityForResult(ChatRoomMembersActivity.class, bundle, RQUEST_CODE);
                } else {
                    SPUtils.put(ChatRoomActivity.this, targetId, mEt_content.getText());
                }
            }
        });
        // Restores the saved draft. setText also fires the watcher above, which stores the draft
        // again.
        String content = SPUtils.getSP().getString(targetId, "");
        mEt_content.setText(content);
        // Prepares the recorder at startup when recording and storage are allowed. A denial only
        // shows a toast, and the screen stays usable.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                mRecorderHelper.init(RECORD_PATH);
            }

            @Override
            public void onDenied(String permission) {
                Log.i("chen", "onDenied: Write Storage: " + permission);
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                showToast(message);
            }
        });
        // Login starts last, after all views and listeners exist, because its callbacks update
        // them.
        initInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the system result so the pending PermissionsResultAction callbacks in this
        // class fire.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * With login info present it calls launchXmpp, whether or not the user profile exists; without
     * login info it takes the login path. Any rows already in the adapter are dropped.
     */
    private void initInfo() {
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (CommonUtil.getUserInfo() != null && CommonUtil.getLoginInfo() != null) {
            Log.e("xxxxxxxxxxxx", "所有信息都存在");
            launchXmpp(info);
        } else if (CommonUtil.getLoginInfo() != null) {
            Log.e("xxxxxxxxxxxx", "只有用户信息存在");
            launchXmpp(info);
        } else {
            Log.e("xxxxxxxxxxxx", "所有信息都不存在");
            jump2LoginIfNeed2();
        }
        if (mAdapter != null) {
            mAdapter.getDatas().clear();
        }
    }

    /**
     * Asks ChatService for one history page of this room at the current mPageNumber and mPageSize;
     * the reply arrives in onPullMessageResult. Without a user id or room id the screen closes.
     */
    private void getChatInfo() {
        Log.e("getChatInfo", "进来了");
        SPUtils.put(ChatRoomActivity.this, "isLive", "3");
        // With a mother profile the login username is used; otherwise the userName preference is
        // used.
        if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
            userid = mLoginResultInfo.getUsername();
        } else {
            userid = (String) SPUtils.get(ChatRoomActivity.this, "userName", "");
        }
        Log.e("groupchart", targetId);
        if (!userid.equals("") && !targetId.equals("")) {
            // Every history pull made here sends chat type 2.
            String chatType = "2";
            PullMessageInfo info = new PullMessageInfo(userid, targetId, chatType, mPageNumber, mPageSize);
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_chat_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        } else {
            Toaster.show(ChatRoomActivity.this, "未获取，用户信息，以及房间id");
            finish();
        }
    }

    /**
     * Uploads the clip as the files part of a multipart request. mUploadSoundCallback sends its
     * URL when the upload succeeds.
     */
    private void sendSoundToServer(String path) {
        mToaster.show("正在发送语音.....");
        Map<String, File> filesMap = new HashMap<String, File>();
        filesMap.put("files", new File(path));
        VolleyUtil.uploadVoiceFile(filesMap, this, mUploadSoundCallback);
    }

    /**
     * Releases the recorder, keeps the returned length in recorderTime, stops the animation timer
     * and resets the volume image to its resting frame 6. It returns the recorder's file path for
     * the send check.
     */
    private String stopChangeSoundImage() {
        recorderTime = mRecorderHelper.destroyMediaRecorder();
        String path = mRecorderHelper.getpath();
        cancelTimer();
        mSoundImageIndex = 6;
        mAdd = false;
        mLl_sound_change.setVisibility(View.GONE);
        mIv_volume.setImageResource(R.drawable.ic_volume_6);
        return path;
    }

    /**
     * Each recording gets a file named by the current time in milliseconds, so successive clips
     * land in different files.
     */
    private void startChangeSoundImage() {
        String name = System.currentTimeMillis() + ".amr";
        Log.d("chen", "startChangeSoundImage: name ============" + name);
        // The recorder is initialised first only if MediaHelper reports it unavailable.
        if (!mRecorderHelper.isMediaRecorderAvailable()) {
            mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + name);
        }
        mRecorderHelper.record(Constant.PATH_SAVE_AUDIO + "/" + name, new MediaHelper.RecordNoPermissionCallback() {
            // A recorder failure stops the animation and the recorder. Code 1 shows the
            // permission-denied dialog, and any other code shows the general recording-error
            // dialog.
            @Override
            public void NoPermissionCallback(int isPermissionerr) {
                stopChangeSoundImage();
                if (isPermissionerr == 1) {
                    ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", ChatRoomActivity.this);
                } else {
                    ViewUtil.PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限", ChatRoomActivity.this);
                }
            }
        });
        mLl_sound_change.setVisibility(View.VISIBLE);
        // Any older timer is cancelled first, so two animations never run together.
        cancelTimer();
        mTimer = new Timer();
        // Every 500 ms the frame moves one step and bounces between 6 and 1. Starting at 6 it goes
        // 5, 4, 3, 2, 1, then climbs through 2 back to 6 and comes down again.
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
                MainWorker.post(mChangeSoundImageRunnable);
            }
        }, 0, 500);
    }

    /**
     * Maps animation frames 1 to 6 to their drawables. Any other index throws, and the bouncing
     * timer never produces one.
     */
    private int getImageResIdBySoundIndex() {
        int i = 0;
        switch (mSoundImageIndex) {
            case 1:
                i = R.drawable.ic_volume_1;
                break;
            case 2:
                i = R.drawable.ic_volume_2;
                break;
            case 3:
                i = R.drawable.ic_volume_3;
                break;
            case 4:
                i = R.drawable.ic_volume_4;
                break;
            case 5:
                i = R.drawable.ic_volume_5;
                break;
            case 6:
                i = R.drawable.ic_volume_6;
                break;

            default:
                throw new RuntimeException();
        }
        return i;
    }

    /**
     * Back closes the screen, and the star toggles the room favorite based on isLike. The
     * management icon opens ChatRoomSetActivity with the room and login data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.collect:
                if (isLike) {
                    cancelCollectChatRoom();
                } else {
                    collectChatRoom();
                }
                break;
            case R.id.chat_room_management:
                Bundle mBundle = new Bundle();
                mBundle.putString("title", mTv_title.getText().toString().trim());
                mBundle.putString("notice", notice);
                mBundle.putString(KEY_MOBILE, mUsername);
                mBundle.putString(KEY_PASSWORD, mPwd);
                mBundle.putString(Constant.KEY_CHAT_ROOM_ID, targetId);
                launchActivityForResult(ChatRoomSetActivity.class, mBundle, RQUEST_CODE);
                break;
        }
    }

    /**
     * Sends the login action to ChatService with the stored chat credentials. The history pull in
     * getChatInfo starts from onInitSuccess, not from here.
     */
    private void startXmppService() {
        mUsername = SPUtils.getSP().getString(KEY_MOBILE, "");
        mPwd = SPUtils.getSP().getString(KEY_PASSWORD, "");
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2", mUsername);
        intent.putExtra("password", mPwd);
        startService(intent);
    }

    /**
     * Switches the input bar to voice mode once recording is allowed: the mic icon and text row
     * hide, and the talk button and keyboard icon show. cancelTalk reverses exactly these four
     * views.
     */
    public void jumpToSoundSend(View v) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                mRecorderHelper.init(RECORD_PATH);
                mIv_mike.setVisibility(View.GONE);
                mIv_pressed_talk.setVisibility(View.VISIBLE);
                mBt_press_talk.setVisibility(View.VISIBLE);
                mLl_content.setVisibility(View.GONE);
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
     * Opens the two-choice picker. The chosen index comes back in onItemClick: 0 for the camera, 1
     * for the album.
     */
    public void selectImage(View v) {
        closeKeyboard();
        CommonUtil.alertShow6(ChatRoomActivity.this, "图片选择", new String[]{"打开照相机", "手机图库"});
    }

    public void cancelTalk(View v) {
        mIv_mike.setVisibility(View.VISIBLE);
        mIv_pressed_talk.setVisibility(View.GONE);
        mBt_press_talk.setVisibility(View.GONE);
        mLl_content.setVisibility(View.VISIBLE);
    }

    /**
     * Send button. Unlike the keyboard send action, it ignores an empty box silently.
     */
    public void send(View v) {
        if (mEt_content != null && !TextUtils.isEmpty(mEt_content.getText())) {
            realSendMsg(mEt_content.getText().toString(), ChatType.from(1));
        }
    }

    /**
     * Text, image and voice sends all pass through here.
     */
    private void realSendMsg(String content, ChatType flag) {
        myrealSendMsg(content, flag);
    }

    /**
     * isLike is the current favorite state. content and messageFlag remember the latest send so
     * the id broadcast can build its row; only one send is remembered, so each id is paired with
     * the most recent send.
     */
    boolean isLike;
    String content;
    ChatType messageFlag;

    /**
     * Starts ChatService with the group-chat action, sender, room and body; the row itself is
     * added later by the id receiver. Empty content is ignored, and the text box is cleared after
     * every send, image and voice included.
     */
    private void myrealSendMsg(String content, ChatType flag) {
        this.content = content;
        this.messageFlag = flag;
        if (!TextUtils.isEmpty(content)) {
            String from = mLoginResultInfo.getUsername();
            String to = targetId;
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_group_chat");
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("body", content);
            // Subject by type: 1 is message, 3 is image, anything else is sound. onReceiveMessage
            // uses the same three subjects to tell incoming types apart.
            intent.putExtra("subject", flag.value == 1 ? "message" : flag.value == 3 ? "image" : "sound");
            if (flag.value == 2) {
                // Voice sends carry their length in whole seconds, so 3400 ms is sent as 3.
                intent.putExtra("sound", recorderTime / 1000);
            }
            // Sender details travel with the message: avatar, nickname and, when a mother profile
            // exists, its id.
            UserInfo userInfo = new UserInfo(mLoginResultInfo.getHeadIconUrl(), mLoginResultInfo.getNickname(), null, null, (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) ? CommonUtil.getUserInfo().getMothersData().getMotherId() : null);
            intent.putExtra("user_info", userInfo);
            startService(intent);
            mEt_content.setText("");
        }
    }

    /**
     * Adds the user's own message as a right-side row in pending state 0 with the broadcast id,
     * creating and attaching the adapter on first use. It then scrolls to the row and restarts the
     * delivery ticker.
     */
    private void addItem(String content, ChatType flag, String id) {
        if (mAdapter == null) {
            mAdapter = new ChatRoomMessageAdapter(new ArrayList<ChatInfo>(), ChatRoomActivity.this);
            mAdapter.setRetryMessageListener(this);
            mAdapter.setAtPersonListenter(this);
            mListView.setAdapter(mAdapter);
        }
        final List<ChatInfo> datas = mAdapter.getDatas();
        final ChatInfo info = new ChatInfo();
        // For voice rows, the adapter shares this screen's recorder helper and points at
        // RECORD_PATH, and MusicService is told to resume.
        if (flag.value == 2) {
            info.setSoundSize((int) recorderTime / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;

            Intent intent = new Intent();
            // 给intent设置自定义的action
            intent.setAction("rePlayMusicfromChat");
            // 通过setClass()设置MusicService.class以完成Intent的定向
            intent.setClass(this, MusicService.class);
            // 启动Service
            startService(intent);
        }
        info.setType(flag);
        info.msgId = id;
        info.msgState = 0;
        info.setDirection(ChatInfo.Direction.Right);
        info.setHeadIconUrl(mLoginResultInfo.getHeadIconUrl());
        info.setMessageInfo(content);
        info.setUsername((String) SPUtils.get(WishCloudApplication.application, "nickName", "未命名"));
        // Called from the broadcast receiver, which runs on the main thread, so runOnUiThread runs
        // at once and the row is already in the list when the selection below is made.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                datas.add(info);
                mAdapter.notifyDataSetChanged();
            }
        });
        mListView.setSelection(datas.size() - 1);
        // Pending ticks are removed first, so only one loop runs; the first check comes 1000 ms
        // later.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    private Timer mTimer;
    private boolean mAdd;

    /**
     * Does nothing when no timer is running.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onPullMessageResult2(String element, String namespace, ArrayList<PullGroupMemberResult1> mMemList) {

    }

    /**
     * Time of the last row that kept its timestamp during history grouping.
     */
    Long TempTime = System.currentTimeMillis();

    /**
     * Handles one history page. It parses the stanza into a PullMessageResult, stores the server's
     * paging values, converts and reverses the rows and thins out timestamps. It then builds the
     * adapter or merges the rows into it, and finally stops the refresh indicator.
     */
    @Override
    public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
        // After the first page, a result that arrives while isFinishedPullMsg is still set is
        // dropped; onRefresh clears the flag for each new request.
        if (isFinishing() || (isFinishedPullMsg && !isFirstGetHistory)) {
            return;
        }
        isFinishedPullMsg = true;
        Log.e("onPullMessageResult", "获取历史记录");
        // The first page replaces the loading spinner with the input bar.
        showBottom();

        ChatHistoryElement che = new ChatHistoryElement();
        che.parse(root);
        PullMessageResult result = new JsonParser(che.getMessageJson()).parse(PullMessageResult.class);
        mPageSize = result.pageSize;
        mPageNumber = result.pageNumber;
        totalResults = result.totalResults;
        // Rows are converted against the UserName preference, falling back to a fixed default
        // name.
        final List<ChatInfo> infos = BeanFactory.convertToChatInfosByUserName((String) SPUtils.get(WishCloudApplication.application, "UserName", "未命名"), result.getDatas());
        Collections.reverse(infos);

        // Timestamps are kept only when four or more minutes pass. With rows at 0, 3 and 5
        // minutes, the first keeps its time and the 3-minute row is cleared for being under 4
        // minutes from the last kept one. The 5-minute row keeps its time and becomes the new
        // reference.
        for (int i = 0; i < infos.size(); i++) {
            ChatInfo info = infos.get(i);
            // getTime must be epoch milliseconds written as digits; anything else throws
            // NumberFormatException here.
            Date chatDate = new Date(Long.parseLong(info.getTime()));
            long chatTime = chatDate.getTime();
            if (i == 0) {
                TempTime = chatTime;
            } else if (((chatTime - TempTime) / (1000 * 60)) < 4) {
                infos.get(i).setTime(null);
            } else {
                TempTime = chatTime;
            }
        }
        // The first page becomes the adapter's data, and later pages go through addReverseDatas.
        if (mAdapter == null) {
            mAdapter = new ChatRoomMessageAdapter(infos, ChatRoomActivity.this);
            mAdapter.setRetryMessageListener(this);
            mAdapter.setAtPersonListenter(this);
            mListView.setAdapter(mAdapter);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addReverseDatas(infos);
                }
            });
        }
        // The first load jumps to the newest rows. Later pages keep the view near where the user
        // was, at the header count plus 10.
        if (isFirstGetHistory) {
            isFirstGetHistory = false;
            mListView.setSelection(mListView.getBottom());// 默认显示最后一个
        } else {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.requestFocusFromTouch();
                    mListView.setSelection(mListView.getHeaderViewsCount() + 10);
                }
            });
        }
        // Ends the pull-to-refresh state and removes the list footer after every page.
        onLoadMore();
        mListView.removemFooterView();
    }

    /**
     * Shows the input bar only if the spinner is still visible, so later pages change nothing.
     */
    private void showBottom() {
        if (mPb_loading.getVisibility() == View.VISIBLE) {
            mPb_loading.setVisibility(View.GONE);
            mRl_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a raw XML stanza. A msg:sendReply subject marks one of the user's own rows
     * delivered, and sound, image and message subjects become left-side rows; anything else is
     * ignored.
     */
    @Override
    public void onReceiveMessage(final String xml) {
        Log.v("link", xml);
        if (isFinishing()) {
            return;
        }

        if (xml.contains("<subject>msg:sendReply</subject>")) {
            // The reply's body holds a message id. Matching waits 500 ms, so a row the id receiver
            // adds in the meantime can still be found, and only the first row with that id changes
            // to state 1.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        org.dom4j.Document doc = DocumentHelper.parseText(xml);
                        Element element = doc.getRootElement().element("body");
                        String id = element.getTextTrim();
                        Log.d("chen", "onReceiveMessage: id=" + id);
                        List<ChatInfo> datas = mAdapter.getDatas();
                        for (ChatInfo info : datas) {
                            if (id.equals(info.msgId)) {
                                info.msgState = 1;
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        return;
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

        } else {
            // The type is picked by plain substring checks on the subject element, in the order
            // sound, image, message.
            String contentType = null;
            if (xml.contains("<subject>sound</subject>")) {
                contentType = "sound";
            } else if (xml.contains("<subject>image</subject>")) {
                contentType = "image";
            } else if (xml.contains("<subject>message</subject>")) {
                contentType = "message";
            }
            XmlReader reader = new XmlReader();
            XmlReader.Element root = reader.parse(xml);
            // Only message stanzas with a body and a known subject are shown.
            if (root.getName().equals("message")) {
                Group gce = new Group();
                gce.parse(root);
                if (gce.getmBody() != null && contentType != null) {
                    if (mAdapter == null) {
                        List<ChatInfo> beans = new ArrayList<>();
                        mAdapter = new ChatRoomMessageAdapter(beans, ChatRoomActivity.this);
                    }
                    final List<ChatInfo> datas = mAdapter.getDatas();

                    final ChatInfo info = new ChatInfo();
                    switch (contentType) {
                        case "sound":
                            try {
                                // Voice length is read from any grandchild element of the stanza
                                // root named size, and it must be an integer.
                                org.dom4j.Document doc = DocumentHelper.parseText(xml);
                                for (Iterator<Element> it = doc.getRootElement().elements().iterator(); it.hasNext(); ) {
                                    Element find = it.next();
                                    for (Element ment : (List<Element>) find.elements()) {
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
                            info.setType(ChatType.from(2));
                            info.soundType = true;
                            break;
                        case "image":
                            info.setType(ChatType.from(3));
                            break;
                        case "message":
                            info.setType(ChatType.from(1));
                            break;
                        default:
                            break;
                    }
                    info.setDirection(ChatInfo.Direction.Left);
                    // The adapter's default avatar stays when the sender sent none.
                    if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                        info.setHeadIconUrl(gce.getmAVATAR());
                    }
                    info.setMessageInfo(gce.getmBody());
                    info.setUsername(gce.getmName());
                    info.userId = gce.getmUserId();
                    // At the bottom the row is shown at once. Otherwise it waits in chatInfoList
                    // until the user scrolls back down.
                    if (isButtom) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                datas.add(info);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        chatInfoList.add(info);
                    }
                }
            }
        }

    }

    /**
     * History is pulled only when this screen is the current activity and the network is up;
     * otherwise nothing loads at this point.
     */
    @Override
    public void onInitSuccess() {
        boolean isChatRoomActivity = CommonUtil.isCurrentActivityByClassName(this, ChatRoomActivity.class.getName());
        if (isChatRoomActivity) {
            if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
                getChatInfo();
            }
        }
    }

    /**
     * Logs in again only when the network is up.
     */
    @Override
    public void executeReconnect() {
        if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
            startXmppService();
        }
    }

    /**
     * Stores the login info for later sends and shows the spinner until the first page arrives. It
     * then starts the chat login if both the user id and room id are known, or closes the screen.
     */
    private void launchXmpp(LoginResultInfo info) {
        mLoginResultInfo = info;
        mPb_loading.setVisibility(View.VISIBLE);
        mRl_bottom.setVisibility(View.GONE);
        if (CommonUtil.getUserInfo() == null) {
            userid = (String) SPUtils.get(ChatRoomActivity.this, "userName", "");
        } else {
            // With a user profile, the id is taken from the mother name.
            userid = CommonUtil.getUserInfo().getMothersData().getMotherName();
        }
        if (CommonTool.nullToEmpty(userid).isEmpty() || CommonTool.nullToEmpty(targetId).isEmpty()) {
            Toaster.show(ChatRoomActivity.this, "未获取，用户信息，以及房间id");
            finish();
        } else {
            startXmppService();
        }
    }

    /**
     * Teardown: stops the animation timer and the delivery ticker, and marks the chat room screen
     * as closed in preferences. It then unregisters every receiver registered in onCreate and
     * releases the recorder.
     */
    @Override
    protected void onDestroy() {
        cancelTimer();
        // Without this, the 2000 ms ticker would keep re-posting itself after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        SPUtils.put(ChatRoomActivity.this, Constant.KEY_CHAT_ROOM_ACTIVITY, "0");
        unregisterReceiver(mFinishactivityReceiver);
        if (mGroupChatMessageIdReceiver != null) {
            unregisterReceiver(mGroupChatMessageIdReceiver);
        }
        if (mRecorderHelper != null) {
            mRecorderHelper.destroyMediaRecorder();
        }
        mXmppReceiveManager.unRegistReceivers(this);
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RQUEST_CODE && data != null) {
            mEt_content.setText("");
            StringBuilder sbName = new StringBuilder();
            ArrayList<String> nickNameList = data.getStringArrayListExtra("nickNameList");
            for (int i = 0; i < nickNameList.size(); i++) {
                sbName.append("@").append(nickNameList.get(i));
            }
            mEt_content.setText(sbName.toString() + " ");
            Editable etext = mEt_content.getText();
            Selection.setSelection(etext, etext.length());
        } else if (requestCode == RQUEST_CODE && resultCode == 500) {
            finish();
        } else {
            // Camera and album results continue in mImageGetter, which leads to onGetImageSuccess.
            mImageGetter.onActivityResult(requestCode, resultCode, data);
            DialogUtil.dismiss();
        }
    }

    @Override
    protected boolean registLoginReceiver() {
        return true;
    }

    @Override
    protected void finishCurrentactivity() {
        finish();
    }

    /**
     * Called when the chat login goes wrong: shows a toast and closes.
     */
    @Override
    public void onCloseActivity() {
        Toaster.show(this, "登录异常，退出聊天界面");
        finish();
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Choice 0 takes a photo once camera and audio permissions are granted; choice 1 opens the
     * album once storage read permission is granted. A denial only shows a toast.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.takePicture();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                        showToast(message);
                    }
                });
                break;
            case 1:
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.openAlbum();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                        showToast(message);
                    }
                });
                break;
        }
    }

    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);

    }

    /**
     * Pull-down loads older history. With a page size of 10 and 25 results, page 3 gives 30, which
     * is above 25, so the user is told everything is loaded; at page 2, 20 is not above 25, so
     * page 3 is requested. The flags are reset so that result is handled as a later page.
     */
    @Override
    public void onRefresh() {
        if (mPageNumber * mPageSize > totalResults) {
            Toaster.show(this, "数据加载完毕");
            onLoadMore();
        } else {
            mPageNumber++;
            isFirstGetHistory = false;
            isFinishedPullMsg = false;
            getChatInfo();
        }
    }

    /**
     * Stops both list indicators and stamps the refresh time; it also serves as the end step after
     * each page.
     */
    @Override
    public void onLoadMore() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    /**
     * Page timing for the analytics agent starts here and ends in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageName);
        MobclickAgent.onPause(this);
    }

    /**
     * Options for one of the user's own rows. Choice 1 removes the first row with the same msgId.
     * Choice 2 resends the text with its type and marks the resend, so the new id replaces that
     * row's id. The dialog closes after either choice.
     */
    @Override
    public void retryMessage(final ChatInfo chatinfo, final String msg, final ChatType chatType, final int position) {
        mdialog = new CustomlistDialog(ChatRoomActivity.this);
        mdialog.show();
        mdialog.setTitles(new String[]{"删除此消息", "重新发送"});
        mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {

            @Override
            public void Onclick(int which) {
                switch (which) {
                    case 1:
                        List<ChatInfo> datas = mAdapter.getDatas();
                        // temp is the adapter's own list, so the removal changes the shown data
                        // directly.
                        List<ChatInfo> temp = datas;
                        for (int i = 0; i < temp.size(); i++) {
                            if (chatinfo.msgId.equals(temp.get(i).msgId)) {
                                temp.remove(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        isRepeatSendMessage = true;
                        messagePosition = position;
                        realSendMsg(msg, chatType);
                        break;
                }
                mdialog.dismiss();
            }
        });

    }

    /**
     * Marks the room as a favorite on the server, using the room id and the user token. The icon,
     * isLike and the stored flag change only on a successful reply, and network errors are only
     * logged.
     */
    private void collectChatRoom() {
        getRequest(UrlConfig.CollectChatRoom + targetId + "/" + CommonUtil.getToken(), new HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                if (info.isResponseOk()) {
                    isLike = true;
                    collect.setImageResource(R.drawable.ic_collected);
                    SPUtils.put(ChatRoomActivity.this, targetId + "collected_chat_room", true);
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });
    }

    /**
     * Removes the favorite, mirroring collectChatRoom, except that a network error shows a toast.
     */
    private void cancelCollectChatRoom() {
        getRequest(UrlConfig.CancelChatRoom + targetId + "/" + CommonUtil.getToken(), new HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                if (info.isResponseOk()) {
                    isLike = false;
                    collect.setImageResource(R.drawable.ic_collect);
                    SPUtils.put(ChatRoomActivity.this, targetId + "collected_chat_room", false);
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("取消收藏失败");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void atPerson(String atMessage) {
        String temp = (mEt_content.getText().toString().trim());
        mEt_content.setText(temp + "@" + atMessage + " ");
        Editable etext = mEt_content.getText();
        Selection.setSelection(etext, etext.length());
    }
}
