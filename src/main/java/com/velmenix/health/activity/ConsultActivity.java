/*
 * Runs a chat screen in which the logged-in user exchanges text, image and voice messages with one
 * room. initInfo reads the stored login info, and launchXmpp resolves the user and room ids and
 * asks ChatService to log in. When the XMPP layer calls onInitSuccess, getChatInfo requests a page
 * of history, and onPullMessageResult puts that page into ChatAdapter. Every outgoing message
 * first passes checkScore, which fetches the coin score over HTTP and forwards to myrealSendMsg
 * only when the score is above 4; images and voice clips are uploaded first and their returned URL
 * becomes the message body. Incoming messages arrive in onReceiveMessage, and pull-to-refresh
 * pages back through older history using mPageNumber, mPageSize and totalResults.
 */
package com.velmenix.health.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.heaven7.xml.XmlReader.Element;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.ChatAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.bean.ChatInfo.ChatType;
import com.velmenix.health.bean.ChatInfo.Direction;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.ExpInfoResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo.UploadResponseData;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.receiver.XmppReceiversManager.IXmppCallback;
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
import com.velmenix.health.utils.ViewBindHelper.ViewBindInfo;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxserviceclock.AlarmNotificationManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线导医 用户界面 我的聊天界面
 */
public class ConsultActivity extends BaseActivity implements IXmppCallback, OnItemClickListener, OnDismissListener, XListView.IXListViewListener {
    private static final int DEFAULT_DISTANCE_Y = 20;
    /**
     * Shared-preference keys from which startXmppService reads the login mobile and password.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    private static final String TAG = "ConsultActivity";
    @ViewID(R.id.lv)
    private XListView mListView;
    private ChatAdapter mAdapter;
    /**
     * True until a first history page has been handled; it gates the welcome tip and the scroll to
     * the end in onPullMessageResult, and onRefresh clears it before loading older pages.
     */
    private boolean isFirstGetHistory = true;
    /**
     * Set when a history result is handled; once isFirstGetHistory is false, later results are
     * dropped until onRefresh clears this flag again.
     */
    private boolean isFinishedPullMsg = false;
    private InputMethodManager imm;
    /**
     * Assigned only in launchXmpp; it supplies the sender username, nickname and head icon for
     * every outgoing message.
     */
    private LoginResultInfo mLoginResultInfo;
    /**
     * Image upload callback: it closes the progress dialog, takes the first uploaded file's
     * relative URL, prefixes the server base and sends it as a type 3 (image) message. An empty
     * result list sends nothing, and upload errors are ignored.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadResponseData uploadResponseData = list.get(0);
                String pic_url = "http://www.hospital.example:8686/mom" + uploadResponseData.getUrl().toString().trim();
                realSendMsg(pic_url, ChatType.from(3));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };
    /**
     * Compressed image handed over by senfFileHander; uploadImg uploads whatever this holds, so it
     * must be set before that call.
     */
    private File sendFile;

    /**
     * Shows a progress dialog, then uploads sendFile; the dialog is closed in callback.onResponse.
     */
    public void uploadImg() {
        DialogUtil.showProgressDialog(ConsultActivity.this, "", "正在上传图片，请稍候!",
                ConsultActivity.this, "确定");
        VolleyUtil.uploadSingleFile(sendFile, ConsultActivity.this, "http://www.hospital.example:8686/mom/api/public/upload", callback);
    }

    @ViewID(R.id.hide_layout_but)
    ImageButton mHide_layout_but;//隐藏布局按钮
    @ViewID(R.id.ll_visiable)
    LinearLayout mLL_Viewsiable;
    @ViewID(R.id.collection_bt)
    Button mCollection_bt;//金币按钮
    @ViewID(R.id.pb_loading)
    ProgressBar mPb_loading;
    @ViewID(R.id.rl_bottom)
    RelativeLayout mRl_bottom;
    @ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewID(R.id.tv_title)
    private TextView mTv_title;
    private String realtitle;
    private String title;
    @ViewID(R.id.et_content)
    EditText mEt_content;
    /**
     * methodName names send(View) as a string, so renaming that method means changing this value
     * too; the same holds for the other ViewBindInfo fields below.
     */
    @ViewBindInfo(viewId = R.id.iv_send, methodName = "send")
    private ImageView mIv_send;
    @ViewBindInfo(viewId = R.id.iv_select_image, methodName = "selectImage")
    private ImageView mIv_select_image;
    @ViewID(R.id.bt_press_talk)
    Button mBt_press_talk;
    @ViewID(R.id.iv_volume)
    private ImageView mIv_volume;
    @ViewID(R.id.ll_sound_change)
    LinearLayout mLl_sound_change;
    @ViewID(R.id.ll_content)
    LinearLayout mLl_content;
    @ViewBindInfo(viewId = R.id.iv_mike, methodName = "jumpToSoundSend")
    private ImageView mIv_mike;
    @ViewBindInfo(viewId = R.id.iv_pressed_talk, methodName = "cancelTalk")
    private ImageView mIv_pressed_talk;
    /**
     * Built once in onCreate; it opens the camera or album and gets the picture back through
     * onActivityResult.
     */
    private SingleAbsImageGetter mImageGetter = null;

    /**
     * Folder under the app root into which picked photos are compressed before upload.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    /**
     * Receives the compressed File in msg.obj from CommonUtil.compressPictureByHandler and starts
     * the upload; it is created in onCreate, so it handles messages on the main thread.
     */
    private Handler senfFileHander;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        MobclickAgent.setDebugMode(true);
        mListView.gestureDetector = gestureDetector;
        mCollection_bt.setVisibility(View.GONE);
        // Any touch on the list hides the soft keyboard; returning false leaves scrolling and item
        // handling to the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                return false;
            }
        });

        mHide_layout_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mLL_Viewsiable.setVisibility(View.GONE);
            }
        });
        mCollection_bt.setOnClickListener(this);
        realSendMsg(mEt_content.getText().toString(), ChatType.from(1));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resets the stored pull_message counter to 0 each time the screen is created.
        SPUtils.put(WishCloudApplication.application, "pull_message", 0);
        // onDestroy unregisters this receiver, so each registration here is paired with that call.
        IntentFilter filter = new IntentFilter("action_finsih_activity");
        registerReceiver(mFinishactivityReceiver, filter);
        setCommonBackListener(mIv_back);


        // The handler is made before the image getter because onGetImageSuccess passes it to the
        // compressor.
        if (mImageGetter == null) {
            if (senfFileHander == null) {
                senfFileHander = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // The compressor delivers the output file as msg.obj; it is stored in
                        // sendFile before uploadImg reads it.
                        sendFile = (File) msg.obj;
                        uploadImg();
                        super.handleMessage(msg);
                    }

                };
            }



            mImageGetter = new SingleAbsImageGetter(this) {
                @Override
                protected void onGetImageSuccess(Bitmap photo, String path) {
                    // The picked bitmap is compressed into cacheFilePath, and the resulting file
                    // comes back through senfFileHander, which uploads it.
                    CommonUtil.compressPictureByHandler(cacheFilePath, photo, path, senfFileHander);
                }

            };
        }

        // Press-to-talk. ACTION_DOWN stops any clip the adapter is playing, pauses background
        // music and, once permissions are granted, starts recording. ACTION_UP stops recording and
        // sends the clip only if the button is still pressed and the clip is long enough.
        mBt_press_talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 开始录音 (显示动画 判断mediahelper是否在播放 关闭)
                        if (mAdapter != null) {
                            if (mAdapter.mediaHelper != null) {
                                if (mAdapter.mediaHelper.mMediaPlayer != null) {
                                    if (mAdapter.mediaHelper.mMediaPlayer.isPlaying()) {
                                        mAdapter.mediaHelper.stop();
                                        mAdapter.mediaHelper.animation.stop();

                                    }
                                }
                            }

                        }

                        // Asks MusicService to pause so the music is not recorded; addItem asks it
                        // to resume after a voice message is added.
                        Intent intent = new Intent();
                        intent.setAction("pauseMusicfromChat");
                        intent.setClass(ConsultActivity.this, MusicService.class);
                        startService(intent);

                        // Recording starts only from onGranted; on denial a dialog explains that
                        // the function cannot work without the permission.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ConsultActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                if (mAdapter != null) {
                                    if (mAdapter.mediaHelper != null)
                                        mAdapter.mediaHelper.StopMedia();
                                }
                                startChangeSoundImage();
                            }

                            @Override
                            public void onDenied(String permission) {
                                ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", ConsultActivity.this);

                            }
                        });

                        break;
                    case MotionEvent.ACTION_UP:
                        // Stopping first sets recorderTime and returns the file path, even when
                        // the clip is then discarded.
                        String path = stopChangeSoundImage();

                        if (mBt_press_talk.isPressed()) {
                            // Integer division by 1000: for example 999 gives 0 and only shows the
                            // too-short toast, while 1500 gives 1 and the clip is uploaded.
                            if (recorderTime / 1000 < 1) {
                                Toaster.show(ConsultActivity.this, "请您发送的语音时长至少大于1s");
                                break;
                            }
                            sendSoundToServer(path);
                        }

                        break;

                }
                // Returning false lets the button's own touch handling run, which keeps the
                // pressed state that the ACTION_UP check reads.
                return false;
            }
        });

        // Pulling the list down calls onRefresh, which loads older history pages.
        mListView.setXListViewListener(this);
        mListView.mHeaderView.isUpdate = true;
        // Starts the login chain; history is requested later, from onInitSuccess.
        initInfo();

        mEt_content.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = true;
                // Sends on the keyboard's send action or the Enter key; with empty text nothing is
                // sent, but the event still counts as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mEt_content.length() > 0) {
                        realSendMsg(mEt_content.getText().toString(), ChatType.from(1));
                    }

                } else {
                    handled = false;
                }
                return handled;
            }
        });

        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the draft on each edit so it is restored next time; clearing the field
                // after a send fires this watcher again with empty text.
                SPUtils.put(ConsultActivity.this, Constant.KEY_CONSULT_CHAR_CONTENT, mEt_content.getText());
            }
        });
        // Restores the saved draft; setText fires the watcher above, which stores the same text
        // back.
        String content = SPUtils.getSP().getString(Constant.KEY_CONSULT_CHAR_CONTENT, "");
        mEt_content.setText(content);

        // Requests the microphone up front so the recorder is initialised on RECORD_PATH; on
        // denial only a toast is shown.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                mRecorderHelper.init(RECORD_PATH);
            }

            @Override
            public void onDenied(String permission) {
                Log.i("dev", "onDenied: Write Storage: " + permission);
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                showToast(message);
            }
        });

    }

    /**
     * Uses imm, which is set in onCreate, so this must not run before that point.
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    /**
     * With stored login info it launches XMPP, and without it it sends the user to log in. It then
     * clears any messages already in the adapter, registers the XMPP receivers that deliver this
     * class's IXmppCallback methods, zeroes the unread count and cancels notification id 22.
     */
    public void initInfo() {
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");

        // Both branches that have login info pass the object read from SystemConfig to launchXmpp;
        // whether user info exists only changes the log text.
        if (CommonUtil.getUserInfo() == null || CommonUtil.getLoginInfo() == null) {
            if (CommonUtil.getLoginInfo() != null) {
                Log.e("xxxxxxxxxxxx", "只有用户信息存在");
                // 连接并登录xmpp
                launchXmpp(info);
            } else {
                Log.e("xxxxxxxxxxxx", "所有信息都不存在");
                jump2LoginIfNeed2();

            }
        } else {
            Log.e("xxxxxxxxxxxx", "所有信息都存在");

            launchXmpp(info);
        }
        //清空查看更多的数据
        if (mAdapter != null) {
            mAdapter.getDatas().clear();
        }
        // onDestroy unregisters these receivers.
        mXmppReceiveManager.registReceivers(this);
        //设置未读消息数为零
        SPUtils.put(ConsultActivity.this, "key_chat_un_read_num", 0);
        AlarmNotificationManager.cancelNotification(ConsultActivity.this, 22);
    }

    /**
     * Own account and room ids, set by launchXmpp and again by getChatInfo; targetId is the
     * recipient of every outgoing message.
     */
    String userid = "";
    String targetId = "";

    /**
     * Asks ChatService for one page of room history, using mPageNumber and mPageSize; the reply
     * arrives in onPullMessageResult. If either id resolves to empty, a toast is shown and the
     * activity finishes.
     */
    private void getChatInfo() {
        Log.e("getChatInfo", "进来了");
        if (CommonUtil.getUserInfo() == null || CommonUtil.getUserInfo().getMothersData() == null) {
            userid = (String) SPUtils.get(ConsultActivity.this, "userName", "");
            targetId = (String) SPUtils.get(ConsultActivity.this, "roomId", "");
        } else {
            MothersResultInfo.MothersData result = CommonUtil.getUserInfo().getMothersData();
            userid = mLoginResultInfo.getUsername();
            targetId = result.getRoomId();
        }
        if (userid.equals("") || targetId.equals("")) {
            Toaster.show(this, "未获取，用户信息，以及房间id");
            finish();
        } else {

            String filter = "2";
            PullMessageInfo info = new PullMessageInfo(userid, targetId, filter, mPageNumber, mPageSize);

            Intent intent = new Intent(ConsultActivity.this, ChatService.class);
            intent.setAction("action_chat_info");
            // mUsername and mPwd are filled by startXmppService; until it has run they are null.
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        }

    }

    /**
     * Uploads the recorded file under the form key files; mUploadSoundCallback turns the returned
     * URL into a voice message.
     */
    private void sendSoundToServer(String path) {
        mToaster.show("正在发送语音.....");
        Map<String, File> filesMap = new HashMap<String, File>();
        filesMap.put("files", new File(path));

        VolleyUtil.uploadVoiceFile(filesMap, this, mUploadSoundCallback);
    }

    /**
     * Clip length returned when the recorder stops; the one-second check reads it, and
     * myrealSendMsg and addItem divide it by 1000 for the sound size.
     */
    private long recorderTime;

    /**
     * 停止音量变化动画
     */
    private String stopChangeSoundImage() {
        // Releasing the recorder here is what yields the clip length kept in recorderTime.
        recorderTime = mRecorderHelper.destroyMediaRecorder();
        String path = mRecorderHelper.getpath();
        cancelTimer();
        // Puts the animation back to frame 6 counting down, the state the next recording's timer
        // starts from.
        mSoundImageIndex = 6;
        mAdd = false;
        mLl_sound_change.setVisibility(View.GONE);
        mIv_volume.setImageResource(R.drawable.ic_volume_6);
        return path;
    }

    /**
     * 开始音量变化动画
     */
    private void startChangeSoundImage() {
        // Each recording gets a new file named by the current time in milliseconds plus .amr.
        String audioname = System.currentTimeMillis() + ".amr";
        Log.d("dev", "startChangeSoundImage: name ============" + audioname);
        // Re-initialises the recorder for this path only when it is not already usable.
        if (!mRecorderHelper.isMediaRecorderAvailable()) {
            mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
        }
        // If recording fails, the callback stops the animation and shows a dialog: code 1 is
        // treated as a refused permission, and any other code as a general recording error.
        mRecorderHelper.record(Constant.PATH_SAVE_AUDIO + "/" + audioname, new MediaHelper.RecordNoPermissionCallback() {
            @Override
            public void NoPermissionCallback(int isPermissionerr) {
                stopChangeSoundImage();
                if (isPermissionerr == 1) {
                    ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", ConsultActivity.this);
                } else {
                    ViewUtil.PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限", ConsultActivity.this);
                }

            }
        });
        mLl_sound_change.setVisibility(View.VISIBLE);
        // Any previous timer is cancelled first so that only one animation runs.
        cancelTimer();
        mTimer = new Timer();
        // Every 500 ms the frame index bounces between 1 and 6: from 6 it steps 5, 4, 3, 2, 1,
        // then from 1 back up to 6. The image change is posted to the main thread because a
        // TimerTask runs on the timer's own thread.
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
        }, 0L, 500L);
    }

    /**
     * Current volume frame, kept within 1 to 6; written on the timer thread and read on the main
     * thread.
     */
    private int mSoundImageIndex = 6;
    private final Runnable mChangeSoundImageRunnable = new Runnable() {
        @Override
        public void run() {
            mIv_volume.setImageResource(getImageResIdBySoundIndex());
        }
    };

    /**
     * Maps frames 1 to 6 to their drawables; any other value throws, so the timer must keep the
     * index in range.
     */
    private int getImageResIdBySoundIndex() {
        int res = 0;
        switch (mSoundImageIndex) {
            case 1:
                res = R.drawable.ic_volume_1;
                break;
            case 2:
                res = R.drawable.ic_volume_2;
                break;
            case 3:
                res = R.drawable.ic_volume_3;
                break;
            case 4:
                res = R.drawable.ic_volume_4;
                break;
            case 5:
                res = R.drawable.ic_volume_5;
                break;
            case 6:
                res = R.drawable.ic_volume_6;
                break;
            default:
                throw new RuntimeException();
        }
        return res;
    }

    /**
     * True while the frame index counts upward.
     */
    private boolean mAdd;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_bt:
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.jifen), mCollection_bt.getText().toString());
                launchActivity(JifenZhuyeActivity.class, bundle);
                break;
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

    /**
     * Reads the stored mobile and password, empty if missing, into mUsername and mPwd and asks
     * ChatService to log in; executeReconnect calls it again.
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

    private String mUsername = null;
    private String mPwd = null;

    /**
     * Once the microphone is granted, switches the bottom bar to voice mode: it hides the text row
     * and the mike icon and shows the talk button. cancelTalk switches back.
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
                Log.i("dev", "onDenied: Write Storage: " + permission);
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                showToast(message);
            }
        });

    }

    /**
     * One recorder serves both recording and, once a voice message is added, the adapter's
     * playback.
     */
    private MediaHelper mRecorderHelper = new MediaHelper();

    /**
     * Shows a two-item chooser whose choice returns in onItemClick: 0 is the camera, 1 is the
     * album.
     */
    public void selectImage(View v) {
        closeKeyboard();
        CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
    }

    public void cancelTalk(View v) {
        mIv_mike.setVisibility(View.VISIBLE);
        mIv_pressed_talk.setVisibility(View.GONE);
        mBt_press_talk.setVisibility(View.GONE);
        mLl_content.setVisibility(View.VISIBLE);
    }

    /**
     * Empty input shows a toast instead of sending.
     */
    public void send(View v) {
        if (mEt_content.length() > 0) {
            realSendMsg(mEt_content.getText().toString(), ChatType.from(1));

        } else {

            Toaster.show(this, WishCloudApplication.application.getResources().getString(R.string.context_not_null));
        }
    }

    /**
     * Last coin score fetched by checkScore; addItem shows mscore - 5 after a send.
     */
    private int mscore;

    /**
     * Every send of text, image or voice goes through the score check first.
     */
    private void realSendMsg(String con, final ChatType flag) {
        checkScore(con, flag);
    }

    /**
     * Sends through ChatService as a group chat message, and empty content is dropped. Type 1 gets
     * subject message, 3 gets image and any other gets sound; only type 2 also carries the clip
     * length in seconds. Afterwards the input is cleared and the message is added locally.
     */
    private void myrealSendMsg(String con, ChatType flag) {
        if (TextUtils.isEmpty(con)) {

        } else {
            String from = mLoginResultInfo.getUsername();
            String to = targetId;

            Intent intent = new Intent(ConsultActivity.this, ChatService.class);
            intent.setAction("action_group_chat");
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("body", con);
            String subject = null;
            if (flag.value == 1) {
                subject = "message";
            } else if (flag.value == 3) {
                subject = "image";
            } else {
                subject = "sound";
                if (flag.value == 2) {
                    // The cast applies before the division, so for example 2500 becomes 2.
                    intent.putExtra("sound", (int) recorderTime / 1000);
                }
            }
            intent.putExtra("subject", subject);
            // The sender's head icon and nickname travel with the message; the other three fields
            // stay null.
            UserInfo userInfo = new UserInfo(mLoginResultInfo.getHeadIconUrl(),
                    mLoginResultInfo.getNickname(), null, null, null);
            intent.putExtra("user_info", userInfo);
            startService(intent);
            mEt_content.setText("");
            addItem(con, flag);
        }
    }

    /**
     * 检查分数，分数足够时发送消息
     */
    private void checkScore(final String con, final ChatType flag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);
        // Without a token no request is made, and nothing is sent.
        if (CommonUtil.getToken() != null) {
            getRequest("http://www.hospital.example:8686/UserPlatform/api/integral?token=" + CommonUtil.getToken(), new VolleyUtil.HttpCallback() {

                @Override
                public void onResponse(String url, String response) {
                    if (response != null) {
                        ExpInfoResult info = new JsonParser(response).parse(ExpInfoResult.class);
                        boolean isSucccess = info.isResponseOk();
                        if (isSucccess) {
                            String score = info.data.score;
                            // A decimal part is cut off before parsing, for example 12.50 becomes
                            // 12.
                            score = score.split("\\.")[0];
                            mscore = Integer.parseInt(score);
                            mCollection_bt.setText("" + mscore);
                            mCollection_bt.setVisibility(View.VISIBLE);
                            // Sending needs more than 4 coins, matching the 5 that addItem
                            // subtracts for display; with 4 or fewer a dialog offers to explain
                            // how to earn coins.
                            if (mscore > 4) {
                                myrealSendMsg(con, flag);
                            } else {
                                DialogUtil.showDialogCon(ConsultActivity.this, "温馨提示", "您的金币不足，是否需要了解如何赚取金币", "取消", "去了解", mscore);
                            }
                        }

                    }


                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            }, bundle);
        }
    }


    /**
     * Appends the sent message on the right and scrolls to it, creating and attaching the adapter
     * if needed. For a voice message it also lends the recorder to the adapter, points it at
     * RECORD_PATH and asks MusicService to resume the music paused at the start of recording.
     */
    private void addItem(String content, ChatType flag) {

        if (mAdapter == null) {
            mAdapter = new ChatAdapter(new ArrayList<ChatInfo>(), this);
            mListView.setAdapter(mAdapter);
        }
        List<ChatInfo> datas = mAdapter.getDatas();
        ChatInfo info = new ChatInfo();
        if (flag.value == 2) {

            info.setSoundSize((int) recorderTime / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;

            Intent i = new Intent();
            i.setAction("rePlayMusicfromChat");
            i.setClass(ConsultActivity.this, MusicService.class);
            startService(i);

        }
        info.setType(flag);
        info.setDirection(Direction.Right);
        info.setHeadIconUrl(mLoginResultInfo.getHeadIconUrl());
        info.setMessageInfo(content);

        // The sender name shown is the stored nickName, falling back to 未命名.
        info.setUsername((String) SPUtils.get(WishCloudApplication.application, "nickName", "未命名"));
        datas.add(info);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(datas.size() - 1);
        mCollection_bt.setText("" + (mscore - 5));// 扣除发送所需分数后的剩余分数
    }

    /**
     * Fixed file the recorder is initialised with and the adapter plays from;
     * startChangeSoundImage records to time-named files in the same folder.
     */
    static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";

    /**
     * Nulls the field after cancelling, so repeated calls do nothing.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Paging state for history: each onPullMessageResult overwrites it with the server's values,
     * and onRefresh advances the page.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    private boolean isfirstLoad = true;

    /**
     * Parses a history page from the XMPP reply into ChatInfo items and either builds the adapter
     * from them or merges them through addReverseDatas. It adds the welcome tip once, sets the
     * scroll position, then stops the refresh header and removes the footer.
     */
    @Override
    public void onPullMessageResult(String element, String namespace,
                                    Element root) {
        // Drops the result when a page was already handled and this is not the first load;
        // onRefresh clears isFinishedPullMsg to allow the next one.
        if (isFinishedPullMsg) {
            if (!isFirstGetHistory) {
                return;
            }
        }
        isFinishedPullMsg = true;
        Log.e("onPullMessageResult", "获取历史记录");
        showBottom();
        ChatHistoryElement che = new ChatHistoryElement();
        che.parse(root);
        PullMessageResult result = new JsonParser(che.getMessageJson()).parse(PullMessageResult.class);
        // The server's page size, page number and total replace the local values, so onRefresh
        // pages by what the server reports.
        mPageSize = result.pageSize;
        mPageNumber = result.pageNumber;
        totalResults = result.totalResults;

        List<ChatInfo> infos = null;
        infos = BeanFactory.convertToChatInfosByUserName((String) SPUtils.get(WishCloudApplication.application, "UserName", "未命名"), result.getDatas());
        Collections.reverse(infos);
        if (mAdapter == null) {
            mAdapter = new ChatAdapter(infos, this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.addReverseDatas(infos);
        }
        if (CommonUtil.getLoginInfo() != null) {
            // realtitle becomes "" rather than null when the hospital name is missing, so the
            // title fallback below runs only when there is no login info.
            realtitle = (CommonUtil.getLoginInfo().getHospitalName() == null) ? "" : CommonUtil.getLoginInfo().getHospitalName();
        }
        /**
         * 只在第一次获取历史记录时添加导医欢迎消息
         */
        if (mLoginResultInfo != null) {
            if (isFirstGetHistory) {
                if (realtitle != null) {
                    initTipMsg(mLoginResultInfo.getNickname() + "，您好！请问现在有什么问题我可以帮您吗？", "", realtitle + "咨询人员");
                } else {
                    // The default title 专家咨询 is blanked here, so the sender then reads only 咨询人员.
                    if (title.equals("专家咨询")) {
                        title = "";
                    }
                    initTipMsg(mLoginResultInfo.getNickname() + "，您好！请问现在有什么问题我可以帮您吗？", "", title + "咨询人员");
                }


                isFirstGetHistory = false;
            }
        }

        // Still true here only if mLoginResultInfo was null, because the block above clears it.
        // Later pages select position infos.size() + 1, so for example 10 items select position
        // 11.
        if (isFirstGetHistory) {
            isFirstGetHistory = false;
            mListView.setSelection(mListView.getBottom());
        } else {
            if (infos != null) {
                Log.e("onPullMessageResult", "第二次 加载数据,");
                mListView.setSelection(infos.size() + 1 < 1 ? 0 : infos.size() + 1);
            }
        }
        // Here this only stops the refresh header and updates its time.
        onLoadMore();
        mListView.removemFooterView();
    }

    /**
     * Swaps the loading spinner for the input bar once history arrives, and does nothing if the
     * spinner is already hidden.
     */
    private void showBottom() {
        if (mPb_loading.getVisibility() == View.VISIBLE) {
            mPb_loading.setVisibility(View.GONE);
            mRl_bottom.setVisibility(View.VISIBLE);
        }

    }

    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);

    @Override
    public void onReceiveMessage(String xml) {

        XmlReader xmlReader = new XmlReader();
        Element root = xmlReader.parse(xml);
        if (root.getName().equals("message")) {

            Group gce = new Group();
            gce.parse(root);
            if (gce.getmBody() == null) {
                return;
            }
            if (mAdapter == null) {
                List<ChatInfo> beans = new ArrayList<ChatInfo>();
                mAdapter = new ChatAdapter(beans, this);
                mListView.setAdapter(mAdapter);
            }
            List<ChatInfo> datas = mAdapter.getDatas();
            ChatInfo info = new ChatInfo();
            info.setType(ChatType.from(1));
            info.setDirection(Direction.Left);
            if (gce.getmAVATAR() != null) {
                if ("".equals(gce.getmAVATAR())) {

                } else {
                    info.setHeadIconUrl(gce.getmAVATAR());
                }
            }

            info.setMessageInfo(gce.getmBody());
            info.setUsername(gce.getmName());
            datas.add(info);
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mListView.getBottom());


        }
    }

    /**
     * Adds a local left-side text bubble that is never sent to the server; onPullMessageResult
     * uses it for the welcome tip.
     */
    public void initTipMsg(String msg, String headUrl, String username) {
        if (mAdapter == null) {
            List<ChatInfo> beans = new ArrayList<ChatInfo>();
            mAdapter = new ChatAdapter(beans, this);
        }
        List<ChatInfo> datas = mAdapter.getDatas();
        ChatInfo info = new ChatInfo();
        info.setType(ChatType.from(1));
        info.setDirection(Direction.Left);
        if (headUrl != null) {
            info.setHeadIconUrl(headUrl);
        }
        info.setMessageInfo(msg);
        info.setUsername(username);
        datas.add(info);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getBottom());
    }

    @Override
    public void onInitSuccess() {
        if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
            getChatInfo();
        }
    }

    @Override
    public void executeReconnect() {
        if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
            startXmppService();
        }
    }

    /**
     * Stores the login info and uses the title 专家咨询 when the hospital name is null, the text null
     * or blank. It shows the spinner in place of the input bar and resolves the user and room ids;
     * if either is empty the screen finishes, otherwise login starts.
     */
    private void launchXmpp(LoginResultInfo info) {
        mLoginResultInfo = info;
        if (info.getHospitalName() == null || "null".equals(info.getHospitalName())
                || "".equals(info.getHospitalName().trim())) {
            title = "专家咨询";
        } else {
            title = info.getHospitalName();
        }
        mTv_title.setText("在线导医");
        mPb_loading.setVisibility(View.VISIBLE);
        mRl_bottom.setVisibility(View.GONE);
        if (CommonUtil.getUserInfo() == null) {
            userid = (String) SPUtils.get(ConsultActivity.this, "userName", "");
            targetId = (String) SPUtils.get(ConsultActivity.this, "roomId", "");
        } else {
            // Uses the mother name as userid, while getChatInfo uses the login username when user
            // info exists.
            userid = CommonUtil.getUserInfo().getMothersData().getMotherName();
            targetId = CommonUtil.getUserInfo().getMothersData().getRoomId();
        }
        if (userid.equals("") || targetId.equals("")) {

            Toaster.show(this, "未获取，用户信息，以及房间id");
            finish();
        } else {
            startXmppService();

        }
    }

    @Override
    protected void onDestroy() {
        cancelTimer();

        if (mFinishactivityReceiver != null) {
            unregisterReceiver(mFinishactivityReceiver);
        }
        if (mRecorderHelper != null) {
            mRecorderHelper.destroyMediaRecorder();
        }
        if (mXmppReceiveManager != null) {
            mXmppReceiveManager.unRegistReceivers(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImageGetter.onActivityResult(requestCode, resultCode, data);
        DialogUtil.dismiss();
    }

    @Override
    protected boolean registLoginReceiver() {
        return true;
    }

    @Override
    protected void finishCurrentactivity() {
        finish();
    }

    @Override
    public void onCloseActivity() {
        Toaster.show(this, "登录异常，退出聊天界面");
        finish();
    }

    @Override
    public void onDismiss(Object o) {
        // do nothing
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                mImageGetter.openAlbum();
                break;

            default:
                break;
        }
    }

    private Timer mTimer;
    private int totalResults;

    @Override
    public void onRefresh() {

        if (mPageNumber * mPageSize > totalResults) {//不能再刷新了,显示数据加载完毕
            Toaster.show(this, "数据加载完毕");
            onLoadMore();

        } else {
            ++mPageNumber;
            isFirstGetHistory = false;
            isFinishedPullMsg = false;
            getChatInfo();
        }

    }

    @Override
    public void onLoadMore() {
        mListView.stopRefresh();
        mListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and duration analytics; onPause closes the pair.
        MobclickAgent.onPageStart("ConsultActivity"); // 统计页面
        MobclickAgent.onResume(this);      //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConsultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Voice upload callback: the first returned URL is prefixed with the server base and sent as
     * type 2; error handling is left to AbshttpCallback with mToaster.
     */
    private VolleyUtil.HttpCallback mUploadSoundCallback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                String soundUrl = "http://www.hospital.example:8686/mom" + list.get(0).getUrl();
                realSendMsg(soundUrl, ChatType.from(2));
            }
        }
    };

    @Override
    public void onPullMessageResult2(String element, String namespace, ArrayList<PullGroupMemberResult1> mMemList) {

    }

}
