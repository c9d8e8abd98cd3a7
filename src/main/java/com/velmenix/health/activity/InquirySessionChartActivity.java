/*
 * Runs a patient's consultation chat screen backed by ChatService. In consultation mode it first
 * asks the status endpoint about the room; in private-doctor mode it loads the list of
 * private-doctor sessions and lets the user step between their rooms. Either path ends in
 * initInfo, which starts the chat-service login. After that, the InquiryXmppCallback methods take
 * over: onInitSuccess requests a history page, onPullMessageResult shows it, and onReceiveMessage
 * handles incoming messages and delivery receipts. Outgoing messages go from realSendMsg to the
 * service, and the bubble appears only when the service broadcasts the new message id. A handler
 * countdown then marks bubbles with no receipt as failed, and setChatRecord saves them per room
 * when the user leaves.
 */
package com.velmenix.health.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.inquiry.PrivateDoctorInfoActivity;
import com.velmenix.health.adapter.SessionGroupChatAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorCommentResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorMessageResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.receiver.InquiryXmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.MusicService;
import com.velmenix.health.service.bean.PullMessageInfo;
import com.velmenix.health.service.elment.Group;
import com.velmenix.health.service.xmpp.ChatHistoryElement;
import com.velmenix.health.utils.BeanSessionFactory;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.MediaHelper;
import com.velmenix.health.utils.SPHelperForChat;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.CustomlistDialog;
import com.velmenix.health.widget.basetools.AppManager;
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

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The activity is its own XMPP callback, pull-to-refresh listener and retry listener for the
 * adapter; the HandlerLeak suppression covers the anonymous Handlers (mhandler, senfFileHander)
 * that keep a reference to it.
 */
@SuppressLint("HandlerLeak")
public class InquirySessionChartActivity
        extends BaseActivity
        implements InquiryXmppReceiversManager.InquiryXmppCallback, XListView.IXListViewListener, SessionGroupChatAdapter.retryMessageListener {
    /**
     * Request code for CheckReportListActivity; onActivityResult accepts it only together with
     * result code 0x01F4 (500) and then sends the chosen report as a type-10 message.
     */
    public static final int CHECK_REPORT_REQUEST_CODE = 200;
    /**
     * Preference keys read by startXmppService for the chat-service login; the values are resent
     * with every history request in getChatInfo.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "pwd";
    /**
     * Session status codes as returned by the status and list endpoints: only SESSION_DOING lets
     * realSendMsg send, SESSION_OVER also opens the comment entry, SESSION_NULL_AND_VOID only
     * hides the input.
     */
    public static final String SESSION_DOING = "0";
    public static final String SESSION_OVER = "1";
    public static final String SESSION_NULL_AND_VOID = "2";
    private static final String TAG = InquirySessionChartActivity.class.getName();
    private final String PageName = getClass().getName();
    /**
     * Index into privateDoctorList of the room shown in private-doctor mode; the list response
     * sets it to the entry matching targetId and the arrow buttons move it by one.
     */
    public int privateDoctorPosition = 0;
    @ViewBindHelper.ViewID(R.id.iv_group_member)
    private ImageView mGroup_memeber;
    @ViewBindHelper.ViewID(R.id.BottomTool_LL)
    private LinearLayout mBottomTool_LL;
    @ViewBindHelper.ViewID(R.id.TakePhoto_LL)
    private LinearLayout mTakePhoto_LL;
    @ViewBindHelper.ViewID(R.id.ChoosePicture_LL)
    private LinearLayout mChoosePicture_LL;
    @ViewBindHelper.ViewID(R.id.TakeVideo_LL)
    private LinearLayout mTakeVideo_LL;
    @ViewBindHelper.ViewID(R.id.SendCheckReport_LL)
    private LinearLayout mSendCheckReport;
    @ViewBindHelper.ViewID(R.id.doctor_infoIv)
    private ImageView docotrInfoIv;
    @ViewBindHelper.ViewID(R.id.iv_select)
    private ImageView mSendImageOrVideo_IV;
    /**
     * Assigned to the adapter's currentRecordUrl when a voice bubble is added; actual recordings
     * are written under Constant.PATH_SAVE_AUDIO with a timestamp name by startChangeSoundImage.
     */
    static final String RECORD_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/interHospital/Session/Audio/record_audio.amr";
    @ViewBindHelper.ViewID(R.id.id_once_again_pay)
    private TextView once_again_pay;
    /**
     * Turns chat-service broadcasts into the InquiryXmppCallback methods of this class; registered
     * in onCreate and unregistered in onDestroy.
     */
    private final InquiryXmppReceiversManager mXmppReceiveManager = new InquiryXmppReceiversManager(this);
    String userid = "";
    /**
     * Chat room id: taken from the launching intent, replaced by the private-doctor list or the
     * arrow buttons, and written to preferences each time it changes.
     */
    String targetId = "";
    @ViewBindHelper.ViewID(R.id.rl_bottom)
    RelativeLayout mRl_bottom;
    /**
     * Tracks whether the attachment panel is open so the iv_select click can toggle it.
     */
    boolean bottomToolIsVisible = false;
    @ViewBindHelper.ViewID(R.id.id_back_img)
    ImageView mBack;
    @ViewBindHelper.ViewID(R.id.pb_loading)
    ProgressBar mPb_loading;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.lv)
    private XListView mListView;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.ll_sound_change)
    LinearLayout mLl_sound_change;
    @ViewBindHelper.ViewID(R.id.ll_content)
    LinearLayout mLl_content;
    @ViewBindHelper.ViewBindInfo(methodName = "cancelTalk", viewId = R.id.iv_pressed_talk)
    private ImageView mIv_pressed_talk;
    @ViewBindHelper.ViewBindInfo(methodName = "jumpToSoundSend", viewId = R.id.iv_mike)
    private ImageView mIv_mike;
    @ViewBindHelper.ViewBindInfo(methodName = "send", viewId = R.id.iv_send)
    private ImageView mSendMessageIV;
    @ViewBindHelper.ViewID(R.id.et_content)
    EditText mEt_content;
    @ViewBindHelper.ViewID(R.id.bt_press_talk)
    Button mBt_press_talk;
    @ViewBindHelper.ViewID(R.id.SessionEnd_RL)
    RelativeLayout SessionEnd_RL;
    @ViewBindHelper.ViewID(R.id.inquiry_doctor_head)
    RelativeLayout mInquiryHead;
    @ViewBindHelper.ViewID(R.id.private_doctor_head)
    RelativeLayout mPrivateDoctorHead;
    @ViewBindHelper.ViewID(R.id.DoctorName_TV)
    TextView DoctorName_TV;
    @ViewBindHelper.ViewID(R.id.DoctorOffice_TV)
    TextView DoctorOffice_TV;
    @ViewBindHelper.ViewID(R.id.SessionEnd_TV)
    TextView SessionEnd_TV;
    @ViewBindHelper.ViewBindInfo(methodName = "gotoComment", viewId = R.id.goto_comment_tv)
    private TextView gotoComment;
    @ViewBindHelper.ViewID(R.id.Hint_TV)
    private TextView mHintTV;
    private CustomlistDialog mdialog;
    @ViewBindHelper.ViewID(R.id.id_arrow_left)
    ImageView mArrowLeft;
    @ViewBindHelper.ViewID(R.id.id_arrow_right)
    ImageView mArrowRight;
    @ViewBindHelper.ViewID(R.id.id_health_document_img)
    ImageView mHealthDocument;
    @ViewBindHelper.ViewID(R.id.id_current_private_doctor_name)
    TextView mCurrentName;
    @ViewBindHelper.ViewID(R.id.cancel_hint_iv)
    ImageView cancel_hint_iv;
    @ViewBindHelper.ViewID(R.id.private_doctor_bottom)
    LinearLayout private_doctor_bottom_ll;
    @ViewBindHelper.ViewID(R.id.end_time)
    TextView end_time;
    @ViewBindHelper.ViewID(R.id.end_time_ll)
    RelativeLayout end_time_ll;
    private String DoctorId;
    private String DoctorName;
    /**
     * One of the SESSION_* codes, null until the status request or the private-doctor list
     * answers; realSendMsg calls equals on the constant, so a send made before then is refused
     * rather than failing.
     */
    private String SessionStauts;
    private String PatientName;
    private String OrderId;
    private String SessionId;
    /**
     * content and messageFlag hold the last message handed to ChatService;
     * mInquiryMessageIdReceiver reads them when the service reports that message's id and passes
     * them to addItem.
     */
    private String content;
    private LoginResultInfo mLoginResultInfo;
    ChatInfo.ChatType messageFlag;
    /**
     * Time of the last history message that kept its timestamp while onPullMessageResult thins
     * timestamps out.
     */
    Long TempTime = System.currentTimeMillis();
    /**
     * Status of the selected private-doctor session; showBottom reads it to keep the input bar
     * hidden for an ended session.
     */
    private String privateDoctorSessionStattus;
    private ArrayList<InquirySessionDoctorListResult.SessionDoctorInfo> privateDoctorList;
    /**
     * Chosen once in onCreate from the intent; it decides which header is shown and whether the
     * room comes from the private-doctor list.
     */
    private boolean isPrivateDoctorFlag = false;
    private String doctorInfo;
    private String endTime;
    /**
     * Uploaded video URL and thumbnail URL from two independent uploads; whichever reply reaches
     * mhandler second sends both as one "video,thumbnail" message, and sendVideoMessage then
     * empties both.
     */
    String videoPath = "";
    String imagePath = "";
    /**
     * isFirstGetHistory marks the first page of a room (greeting and scroll to bottom);
     * isFinishedPullMsg lets onPullMessageResult accept only one reply per request, and onRefresh
     * and ChoosePrivateDoctor clear it before asking again.
     */
    private boolean isFirstGetHistory = true;
    private boolean isFinishedPullMsg = false;
    private SessionGroupChatAdapter mAdapter;
    private InputMethodManager imm;
    private Timer mTimer;
    /**
     * Adapter position of a message being resent; the id receiver uses it to give that bubble the
     * new message id.
     */
    private int index = 0;
    /**
     * True while the list rests on its last row; incoming messages are then appended directly,
     * otherwise they wait in chatInfoList until the scroll listener sees the bottom again.
     */
    private boolean isButtom = true;
    private SingleAbsImageGetter mImageGetter = null;
    /**
     * Current volume image level, kept in 1..6 by the recording timer; getImageResIdBySoundIndex
     * throws for any other value.
     */
    private int mSoundImageIndex = 6;
    /**
     * Posted through MainWorker from the recording Timer's thread to redraw the volume icon with
     * the current level.
     */
    private final Runnable mChangeSoundImageRunnable = new Runnable() {
        @Override
        public void run() {
            mIv_volume.setImageResource(getImageResIdBySoundIndex());
        }
    };
    @ViewBindHelper.ViewID(R.id.iv_volume)
    private ImageView mIv_volume;
    /**
     * Direction of the volume animation: true counts the level up, false counts it down.
     */
    private boolean mAdd;
    /**
     * History paging state, overwritten from each pull result; onRefresh compares mPageNumber *
     * mPageSize with totalResults to decide whether an older page exists.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * Incoming messages received while the user is scrolled away from the bottom; the scroll
     * listener appends them to the adapter and clears this list.
     */
    private List<ChatInfo> chatInfoList = new ArrayList<ChatInfo>();
    private MediaHelper mRecorderHelper = new MediaHelper();
    /**
     * Recording length in milliseconds from destroyMediaRecorder; divided by 1000 for the
     * one-second minimum check and for the length sent with a voice message.
     */
    private long recorderTime;
    /**
     * Receives the compressed photo File in msg.obj from CommonUtil.compressPictureByHandler and
     * starts the upload.
     */
    private Handler senfFileHander = null;
    private String mUsername = null;
    private String mPwd = null;
    /**
     * Directory passed to the photo compressor for its output file.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    private File sendFile;
    private int totalResults;
    /**
     * Upload callback for compressed photos: dismisses the progress dialog, then sends the first
     * returned entry's relative url, prefixed with the server base, as an image (type 3); an empty
     * list sends nothing.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String result) {
            DialogUtil.dismiss();
            UploadFileResultInfoTwo uploadInfo = new JsonParser(result).parse(UploadFileResultInfoTwo.class);
            List<UploadFileResultInfoTwo.UploadResponseData> list = uploadInfo.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(0);
                // Only the first entry of the upload reply is used, since one file is uploaded at
                // a time.
                realSendMsg("http://www.hospital.example:8686/mom" + data.getUrl(), ChatInfo.ChatType.from(3));
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };

    /**
     * 上传压缩后的图片
     */
    public void uploadImg() {
        // Shows the progress dialog that callback dismisses, then uploads sendFile, which
        // senfFileHander must have set just before.
        DialogUtil.showProgressDialog(InquirySessionChartActivity.this, "", "\u6b63\u5728\u4e0a\u4f20\u56fe\u7247\uff0c\u8bf7\u7a0d\u5019!",
                this, "\u786e\u5b9a");
        String url = "http://www.hospital.example:8686/mom/api/public/upload";
        VolleyUtil.uploadSingleFile(sendFile, this, url, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Room id from the launcher; in private-doctor mode getPrivateDoctorList may replace it
        // with the room of a matching list entry.
        targetId = getIntent().getStringExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID);
        DoctorName = getIntent().getStringExtra(Constant.KEY_DOCTOR_NAME) == null ? "" : getIntent().getStringExtra(Constant.KEY_DOCTOR_NAME);
        // Missing extra defaults to false, which selects the consultation layout and the status
        // request.
        isPrivateDoctorFlag = getIntent().getBooleanExtra("key_is_private_doctor",false);
        doctorInfo = getIntent().getStringExtra("doctor");
        // The room id is persisted right away so other components reading this preference see the
        // room that is open.
        SPUtils.put(this,Constant.KEY_INQUIRY_CHART_ROOM_ID,targetId);
        setContentView(R.layout.activity_inquiry_session_chart);
        // Private-doctor mode: back saves unconfirmed messages before finishing, the private
        // header with doctor arrows and an end-time bar replaces the consultation header, and the
        // room is settled by the list request started at the end of this branch.
        if (isPrivateDoctorFlag) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving before finish keeps this room's unconfirmed messages, which
                    // getChatRecord adds back to page 1 next time.
                    setChatRecord();
                    finish();
                    InquirySessionChartActivity.this.overridePendingTransition(0,R.anim.slide_out_to_right);
                }
            });
            mInquiryHead.setVisibility(View.GONE);
            mPrivateDoctorHead.setVisibility(View.VISIBLE);
            mArrowLeft.setVisibility(View.GONE);
            end_time_ll.setVisibility(View.VISIBLE);

            docotrInfoIv.setVisibility(View.VISIBLE);
            docotrInfoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // doctorInfo comes from the intent; without it only a toast is shown, and a
                    // missing end time is passed on as an empty string.
                    if (doctorInfo != null) {
                        bundle.putString("doctor",doctorInfo);
                        if (!TextUtils.isEmpty(endTime)) {
                            bundle.putString("endtime",endTime);
                        } else {
                        bundle.putString("endtime","");
                        }
                        launchActivity(PrivateDoctorInfoActivity.class,bundle);
                    } else {
                        showToast("\u672a\u83b7\u53d6\u5230\u533b\u751f\u4fe1\u606f");
                    }

                }
            });
            // 私人医生列表
            getPrivateDoctorList();

        } else {
            // Consultation mode: the status request fills the doctor and session fields and then
            // calls initInfo to start the chat login.
            mInquiryHead.setVisibility(View.VISIBLE);
            mPrivateDoctorHead.setVisibility(View.GONE);
            SessionEnd_RL.setVerticalGravity(View.VISIBLE);
            getZXSessionStatues();
        }
        // Turns on the analytics agent's debug logging; page start and end are reported in
        // onResume and onPause.
        MobclickAgent.setDebugMode(true);
        // 注册接受消息监听者
        mXmppReceiveManager.registReceivers(this);
        // 监听事件
        initEvent();
        mListView.gestureDetector = gestureDetector;
        // Any touch on the list hides the keyboard; returning false leaves scrolling and item
        // clicks to the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                return false;
            }
        });

        mTv_title.setText(DoctorName);
        // When scrolling stops, the list counts as at the bottom only if the last visible position
        // equals the data count; for example, with 10 messages the position must be 10, and only
        // then are buffered incoming messages flushed into the adapter.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int postion = view.getLastVisiblePosition();
                    // Reset on every idle stop, so stopping anywhere above the last row makes
                    // onReceiveMessage start buffering.
                    isButtom = false;
                    if (mAdapter != null && mAdapter.getDatas() != null
                            && postion == mAdapter.getDatas().size()) {
                        isButtom = true;
                        List<ChatInfo> _chatInfoList = mAdapter.getDatas();
                        // Buffered messages go after the ones already shown, keeping arrival
                        // order.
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

        // Both receivers registered here are unregistered in onDestroy; the second one delivers
        // the server id of each message handed to ChatService.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IntentFilter filter = new IntentFilter("action_finsih_activity");
        this.registerReceiver(mFinishactivityReceiver, filter);
        IntentFilter filter1 = new IntentFilter(Constant.ACTION_INQUIRY_MESSAGE_ID);
        this.registerReceiver(mInquiryMessageIdReceiver, filter1);
        // 初始化标题栏返回首页按钮的监听事件
        setCommonBackListener(mIv_back);
        // Created once; a picked or taken photo reaches onGetImageSuccess, is compressed into the
        // cache directory and comes back to senfFileHander, which sets sendFile and calls
        // uploadImg.
        if (mImageGetter == null) {

            //接收压缩后的图片并上传
            if (senfFileHander == null) {
                // Built in onCreate on the main thread, so handleMessage, and the upload it
                // starts, run there.
                senfFileHander = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        sendFile = (File) msg.obj;
                        uploadImg();
                        super.handleMessage(msg);
                    }
                };

            }

            // The getter's album and camera results arrive through onActivityResult, which
            // forwards every request code it does not handle itself.
            mImageGetter = new SingleAbsImageGetter(this) {
                @Override
                protected void onGetImageSuccess(Bitmap photo, String path) {
                    CommonUtil.compressPictureByHandler(cacheFilePath, photo, path,
                            senfFileHander);
                }
            };
        }
        // 语音按钮的事件监听
        mBt_press_talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Press: stops any voice the adapter is playing, asks MusicService to pause,
                    // then starts recording and the volume animation.
                    case MotionEvent.ACTION_DOWN:
                        if (mAdapter != null && mAdapter.mediaHelper != null
                                && mAdapter.mediaHelper.mMediaPlayer != null
                                && mAdapter.mediaHelper.mMediaPlayer.isPlaying()) {
                            mAdapter.mediaHelper.stop();
                            mAdapter.mediaHelper.animation.stop();
                        }
                        // 为了防止录音时播放聊天界面聊天时其他正在播放的语音
                        // 录音也可能失败 直接发送广播告诉service暂停语音播放
                        Intent intent = new Intent();
                        // The matching resume request, rePlayMusicfromChat, is sent from addItem
                        // once a voice bubble is added.
                        intent.setAction("pauseMusicfromChat");
                        intent.setClass(InquirySessionChartActivity.this, MusicService.class);
                        startService(intent);

                        startChangeSoundImage();
                        break;

                    // Release: recording is always stopped first; the file is sent only if the
                    // button still reports pressed, meaning the finger did not slide off, and the
                    // recording lasted a full second.
                    case MotionEvent.ACTION_UP:
                        String path = stopChangeSoundImage();
                        if (mBt_press_talk.isPressed()) {
                            // Integer division: 950 ms gives 0 and is rejected with a toast, 1200
                            // ms gives 1 and is uploaded.
                            if (recorderTime / 1000 < 1) {
                                Toaster.show(InquirySessionChartActivity.this, "\u8bf7\u60a8\u53d1\u9001\u7684\u8bed\u97f3\u65f6\u957f\u81f3\u5c11\u5927\u4e8e1s");
                                break;
                            }
                            // The recorder can fail without a file, so the path is checked before
                            // uploading.
                            File mfile = new File(path);
                            if (mfile.exists()) {
                                sendSoundToServer(path);
                            } else {
                                showToast("\u65e0\u6548\u5f55\u97f3");
                            }
                        }
                        break;
                }
                // Returning false lets the button run its own touch handling, which keeps its
                // pressed state in step with the finger.
                return false;
            }
        });
        // 加载数据和刷新数据
        mListView.setXListViewListener(this);
        mListView.mHeaderView.isUpdate = true;//刚进来需要刷新不能加载更多
        mEt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the IME gives no KeyEvent, this returns false before the action check and
                // the editor keeps its default handling.
                if (event == null) {
                    return false;
                }
                //判断软键盘点击事件
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Text goes through realSendMsg as type 1; empty input only shows a toast.
                    if (mEt_content != null && !TextUtils.isEmpty(mEt_content.getText())) {
                        realSendMsg(mEt_content.getText().toString(), ChatInfo.ChatType.from(1));
                    } else {
                        Toaster.show(InquirySessionChartActivity.this, WishCloudApplication.application.getResources().getString(R.string.context_not_null));
                    }
                }
                // Returning true consumes the editor action, including key events that are not a
                // send.
                return true;
            }
        });
        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The draft is saved on every change under one key that is not per room, so
                // onCreate restores the same draft in any room.
                SPUtils.put(InquirySessionChartActivity.this, Constant.KEY_INQUIRY_CHAR_CONTENT, mEt_content.getText());
                // The send icon and the attachment icon swap places depending on whether the field
                // has text.
                if (s.length() > 0) {
                    mSendMessageIV.setVisibility(View.VISIBLE);
                    mSendImageOrVideo_IV.setVisibility(View.GONE);
                } else {
                    mSendImageOrVideo_IV.setVisibility(View.VISIBLE);
                    mSendMessageIV.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Restoring the draft also fires the watcher above, which sets the right send or
        // attachment icon.
        String content = SPUtils.getSP().getString(Constant.KEY_INQUIRY_CHAR_CONTENT, "");
        mEt_content.setText(content);

        // Asks up front for recording and storage access; granting does nothing extra, and each
        // denied permission only shows a toast.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,

        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }


            @Override
            public void onDenied(String permission) {
                Log.i(TAG, "onDenied: Write Storage: " + permission);
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                showToast(message);
            }
        });

        // Hides the end-time bar for the rest of this screen's life.
        cancel_hint_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_time_ll.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads the room's session from the status endpoint; on an OK reply with data it fills the
     * doctor, patient, order and session fields, calls initInfo to start the chat login, and
     * updates the input for ended or void sessions. A failed request or a non-OK reply leaves
     * initInfo uncalled.
     */
    private void getZXSessionStatues() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("roomId", targetId);
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/status", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);
                InquirySessionDoctorMessageResult resultInfo = new JsonParser(response).parse(InquirySessionDoctorMessageResult.class);
                // isResponseOk and data are both required before any field is touched.
                if (resultInfo.isResponseOk() && resultInfo.data != null) {
                    DoctorId = resultInfo.data.doctorId;
                    DoctorName = resultInfo.data.doctorName;
                    SessionStauts = resultInfo.data.sessionStatus;
                    PatientName = resultInfo.data.patientName;
                    OrderId = resultInfo.data.orderId;
                    SessionId = resultInfo.data.sessionId;
                    // userid is set here but overwritten again by launchXmpp inside initInfo.
                    userid = PatientName;
                    initInfo();
                    // "1" is the SESSION_OVER value: input and mike are hidden and the order
                    // comment is fetched to label the comment button.
                    if (SessionStauts.equals("1")) {
                        // 没有继续咨询
                        mEt_content.setVisibility(View.GONE);
                        mHintTV.setVisibility(View.VISIBLE);
                        mIv_mike.setVisibility(View.GONE);
                        getOrderComment();
                    } else if (SESSION_NULL_AND_VOID.equals(SessionStauts)) {

                        mEt_content.setVisibility(View.GONE);
                        mHintTV.setVisibility(View.VISIBLE);
                    }

                    mTv_title.setText(DoctorName);
                    DoctorName_TV.setText(DoctorName);
                    DoctorOffice_TV.setText(resultInfo.data.office);

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Refreshes only status and order id, after the user ended the session or a divider message
     * arrived; both ended states hide the end-session bar, and only SESSION_OVER shows the comment
     * button.
     */
    private void getZXSessionStatuesTwo() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("roomId", targetId);
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/status", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);
                InquirySessionDoctorMessageResult resultInfo = new JsonParser(response).parse(InquirySessionDoctorMessageResult.class);
                if (resultInfo.isResponseOk() && resultInfo.data != null) {
                    SessionStauts = resultInfo.data.sessionStatus;
                    OrderId = resultInfo.data.orderId;

                    // isComment is reset so gotoComment may open the comment screen until
                    // getOrderComment finds an existing comment.
                    if (SESSION_OVER.equals(SessionStauts)) {
                        isComment = false;
                        // 没有继续咨询
                        mEt_content.setVisibility(View.GONE);
                        mHintTV.setVisibility(View.VISIBLE);
                        gotoComment.setVisibility(View.VISIBLE);
                        SessionEnd_RL.setVisibility(View.GONE);
                    } else if (SESSION_NULL_AND_VOID.equals(SessionStauts)) {
                        mEt_content.setVisibility(View.GONE);
                        mHintTV.setVisibility(View.VISIBLE);
                        gotoComment.setVisibility(View.GONE);
                        SessionEnd_RL.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Sends the clicks of the attachment toggle, tool items, doctor detail, end-session text,
     * doctor arrows and health document to onClick; an id without a case there falls to the
     * default branch and does nothing.
     */
    private void initEvent() {

        mSendImageOrVideo_IV.setOnClickListener(this);
        mChoosePicture_LL.setOnClickListener(this);
        mTakePhoto_LL.setOnClickListener(this);
        mTakeVideo_LL.setOnClickListener(this);

        mGroup_memeber.setBackgroundResource(R.drawable.nav_personal);
        mGroup_memeber.setVisibility(View.VISIBLE);
        mGroup_memeber.setOnClickListener(this);
        SessionEnd_TV.setOnClickListener(this);

        mArrowLeft.setOnClickListener(this);
        mArrowRight.setOnClickListener(this);
        mHealthDocument.setOnClickListener(this);
        mSendCheckReport.setOnClickListener(this);

    }

    /**
     * Starts the chat login from the stored login info whenever CommonUtil has login info, whether
     * or not user info also exists; otherwise it calls jump2LoginIfNeed2. Clearing the adapter
     * afterwards removes bubbles of a previous room before new history arrives.
     */
    public void initInfo() {
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        // The two first branches behave the same and differ only in their log line.
        if (CommonUtil.getUserInfo() != null && CommonUtil.getLoginInfo() != null) {
            Log.e(TAG, "\u6240\u6709\u4fe1\u606f\u90fd\u5b58\u5728");
            launchXmpp(info);
        } else if (CommonUtil.getLoginInfo() != null) {
            Log.e(TAG, "\u53ea\u6709\u7528\u6237\u4fe1\u606f\u5b58\u5728");
            launchXmpp(info);
        } else {
            Log.e(TAG, "\u6240\u6709\u4fe1\u606f\u90fd\u4e0d\u5b58\u5728");
            jump2LoginIfNeed2();
        }
        // Only the data list is cleared; the adapter is notified when the history reply adds data
        // again.
        if (mAdapter != null) {
            mAdapter.getDatas().clear();
        }
    }

    /**
     * 获取信息
     */
    private void getChatInfo() {
        // Asks ChatService for page mPageNumber of mPageSize messages of this room with chat type
        // "2"; the reply arrives through onPullMessageResult. The user id comes from the login
        // info when mother data exists, otherwise from the userName preference, and a missing user
        // or room id shows a toast and closes the screen.
        Log.e(TAG, "\u8fdb\u6765\u4e86");
        SPUtils.put(InquirySessionChartActivity.this, "isLive", "2");
        if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
            userid = mLoginResultInfo.getUsername();
        } else {
            userid = (String) SPUtils.get(InquirySessionChartActivity.this, "userName", "");
        }
        Log.e(TAG, targetId);
        if (!userid.equals("") && !targetId.equals("")) {
            String chatType = "2";
            PullMessageInfo info = new PullMessageInfo(userid, targetId, chatType, mPageNumber, mPageSize);
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_chat_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        } else {
            Toaster.show(this, "\u672a\u83b7\u53d6\uff0c\u7528\u6237\u4fe1\u606f\uff0c\u4ee5\u53ca\u623f\u95f4id");
            finish();
        }
    }

    // 上传录音文件
    private void sendSoundToServer(String path) {
        // Uploads the recording under the form key "files"; mUploadSoundCallback sends the
        // returned url as a voice message.
        mToaster.show("\u6b63\u5728\u53d1\u9001\u8bed\u97f3.....");
        Map<String, File> filesMap = new HashMap<String, File>();
        filesMap.put("files", new File(path));
        VolleyUtil.uploadVoiceFile(filesMap, this, mUploadSoundCallback);
    }

    /**
     * Sends the first returned url, prefixed with the server base, as type 2 (sound), so
     * myrealSendMsg also attaches the length from recorderTime.
     */
    private VolleyUtil.HttpCallback mUploadSoundCallback = new AbshttpCallback(mToaster) {


        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfoTwo uploadInfo = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
            List<UploadFileResultInfoTwo.UploadResponseData> list = uploadInfo.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(0);
                String imageUrl = "http://www.hospital.example:8686/mom" + data.getUrl();
                Log.v(TAG, imageUrl);
                realSendMsg(imageUrl, ChatInfo.ChatType.from(2));
            }
        }

    };

    /**
     * Stops the recorder and stores its duration in recorderTime, stops the animation timer,
     * resets the icon to level 6 and hides the overlay, then returns the path the recorder wrote
     * to.
     */
    private String stopChangeSoundImage() {
        // 暂停录音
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
     * Names each recording by the current time in milliseconds and calls init only when the
     * recorder is not available; a permission or recording failure stops everything through
     * stopChangeSoundImage and shows a dialog, with isPermissionerr 1 and other values getting
     * different texts.
     */
    public void startChangeSoundImage() {
        String audioname = System.currentTimeMillis() + ".amr";
        Log.d(TAG, "startChangeSoundImage: name ============" + audioname);
        if (!mRecorderHelper.isMediaRecorderAvailable()) {
            mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
        }
        mRecorderHelper.record(Constant.PATH_SAVE_AUDIO + "/" + audioname, new MediaHelper.RecordNoPermissionCallback() {
            @Override
            public void NoPermissionCallback(int isPermissionerr) {
                stopChangeSoundImage();
                if (isPermissionerr == 1) {
                    ViewUtil.PermissionsDialog("\u60a8\u62d2\u7edd\u4e86\u5f55\u97f3\u6743\u9650\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd,\u8bf7\u6253\u5f00\u5e94\u7528\u6743\u9650\u7ba1\u7406\u5f00\u542f\u6b64\u6743\u9650", InquirySessionChartActivity.this);
                } else {
                    ViewUtil.PermissionsDialog("\u5f55\u97f3\u9519\u8bef\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd,\u8bf7\u786e\u8ba4\u5e94\u7528\u5df2\u83b7\u53d6\u5f55\u97f3\u6743\u9650", InquirySessionChartActivity.this);
                }
            }
        });
        mLl_sound_change.setVisibility(View.VISIBLE);
        // Any earlier timer is cancelled first so two timers never drive the same icon.
        cancelTimer();
        mTimer = new Timer();
        // Runs at once and then every 500 ms; starting from 6 the level goes 5, 4, 3, 2, 1, 2, ...
        // 6, 5, so a full swing takes 10 ticks, about 5 seconds.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The direction flips only at the ends, which keeps the level inside 1..6.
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
     * Maps level 1..6 to its volume drawable; any other level throws, which the timer's bouncing
     * never produces.
     */
    private int getImageResIdBySoundIndex() {
        int imageResId = 0;
        switch (mSoundImageIndex) {
            case 1:
                imageResId = R.drawable.ic_volume_1;
                break;
            case 2:
                imageResId = R.drawable.ic_volume_2;
                break;
            case 3:
                imageResId = R.drawable.ic_volume_3;
                break;
            case 4:
                imageResId = R.drawable.ic_volume_4;
                break;
            case 5:
                imageResId = R.drawable.ic_volume_5;
                break;
            case 6:
                imageResId = R.drawable.ic_volume_6;
                break;
            default:
                throw new RuntimeException();
        }
        return imageResId;
    }

    /**
     * Single click handler for the views wired in initEvent and onCreate; each tool item checks
     * its permissions first and only opens the camera, album or recorder when they are granted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // The attachment panel can be toggled only while the session is ongoing; otherwise
                // a toast is shown.
                if (SessionStauts.equals(SESSION_DOING)) {
                    if (bottomToolIsVisible) {
                        mBottomTool_LL.setVisibility(View.GONE);
                        bottomToolIsVisible = false;
                    } else {
                        mBottomTool_LL.setVisibility(View.VISIBLE);
                        bottomToolIsVisible = true;
                    }
                } else {
                    showToast("\u54a8\u8be2\u5df2\u7ecf\u7ed3\u675f");
                }

                break;
            case R.id.iv_group_member:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                launchActivity(InquiryDoctorDetailActivity.class, bundle);
                break;
            case R.id.SessionEnd_TV:
                // Ends the session through the stop endpoint with SessionId; only an OK reply
                // changes anything.
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken());
                params.with("sessionId", SessionId);
                getRequest("http://www.hospital.example:8686/doctor/api/zxSession/stop", params, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.v(TAG, url);
                        Log.v(TAG, response);
                        ResultInfo resultInfo = new JsonParser(response).parse(ResultInfo.class);
                        if (resultInfo.isResponseOk()) {
                            // Sent before getZXSessionStatuesTwo changes SessionStauts, so
                            // realSendMsg still sees SESSION_DOING and lets the divider through.
                            realSendMsg("\u54a8\u8be2\u7ed3\u675f", ChatInfo.ChatType.Divider);
                            mSendImageOrVideo_IV.setVisibility(View.GONE);
                            mIv_mike.setVisibility(View.GONE);
                            mBt_press_talk.setVisibility(View.GONE);
                            mBottomTool_LL.setVisibility(View.GONE);
                            // Reloads status so the comment button and hidden input match the
                            // ended session.
                            getZXSessionStatuesTwo();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });

                break;
            case R.id.ChoosePicture_LL://点击了我的相册

                // The album opens only after read-storage access is granted; denial shows a
                // dialog.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE

                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.openAlbum();

                    }

                    @Override
                    public void onDenied(String permission) {
                        ViewUtil.PermissionsDialog("\u60a8\u62d2\u7edd\u4e86\u5185\u5b58\u8bfb\u53d6\u6743\u9650\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd,\u8bf7\u6253\u5f00\u5e94\u7528\u6743\u9650\u7ba1\u7406\u5f00\u542f\u6b64\u6743\u9650", InquirySessionChartActivity.this);
                    }
                });
                break;
            case R.id.TakePhoto_LL://点击了照相机

                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.CAMERA,

                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.takePicture();

                    }

                    @Override
                    public void onDenied(String permission) {
                        ViewUtil.PermissionsDialog("\u60a8\u62d2\u7edd\u4e86\u76f8\u673a\u6743\u9650\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd,\u8bf7\u6253\u5f00\u5e94\u7528\u6743\u9650\u7ba1\u7406\u5f00\u542f\u6b64\u6743\u9650", InquirySessionChartActivity.this);
                    }
                });

                break;
            case R.id.TakeVideo_LL://点击了视频录制

                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE

                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Request code 6; onActivityResult starts the uploads only for this code
                        // with result 500.
                        launchActivityForResult(ViderRecorderActivity.class, 6);
                    }

                    @Override
                    public void onDenied(String permission) {
                        ViewUtil.PermissionsDialog("\u60a8\u62d2\u7edd\u4e86\u5f55\u5236\u89c6\u5c4f\u76f8\u5173\u6743\u9650\uff0c\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd,\u8bf7\u6253\u5f00\u5e94\u7528\u6743\u9650\u7ba1\u7406\u5f00\u542f\u6b64\u6743\u9650", InquirySessionChartActivity.this);
                    }
                });


                break;

            case R.id.SendCheckReport_LL://点击了发送检查报告
                Bundle bundleC = new Bundle();
                bundleC.putBoolean("isComeFormChat", true);
                // The flag tells the report list it was opened from chat; the chosen report
                // returns with CHECK_REPORT_REQUEST_CODE.
                launchActivityForResult(CheckReportListActivity.class, bundleC, CHECK_REPORT_REQUEST_CODE);
                break;


            // Arrow visibility changes only when the new position reaches an end; for example, in
            // a list of 3, moving left from 1 to 0 hides the left arrow and shows the right one.
            case R.id.id_arrow_left:
                privateDoctorPosition--;
                if (privateDoctorPosition == 0) {
                    mArrowLeft.setVisibility(View.GONE);
                    mArrowRight.setVisibility(View.VISIBLE);
                }
                ChoosePrivateDoctor();

                break;
            // Moving right to the last index (size - 1) hides the right arrow; ChoosePrivateDoctor
            // then switches to that room.
            case R.id.id_arrow_right:
                privateDoctorPosition++;
                if (privateDoctorPosition == privateDoctorList.size() - 1) {
                    mArrowRight.setVisibility(View.GONE);
                    mArrowLeft.setVisibility(View.VISIBLE);

                }
                ChoosePrivateDoctor();
                break;
            default:
                break;
        }
    }

    /**
     * Logs in to ChatService with the stored mobile and password, keeping both in fields for later
     * history requests; success comes back through onInitSuccess.
     */
    private void startXmppService() {
        mUsername = SPUtils.getSP().getString(KEY_MOBILE, "");
        mPwd = SPUtils.getSP().getString(KEY_PASSWORD, "");

        Log.e(TAG, mUsername + ":1:");
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2", mUsername);
        intent.putExtra("password", mPwd);
        startService(intent);
    }

    // 点击语音跳转到语音发送页面
    public void jumpToSoundSend(View v) {
        // Bound to the mike icon; switches from keyboard to press-to-talk mode after the recording
        // and storage permissions are granted, and only while the session is ongoing.
        if (SessionStauts.equals(SESSION_DOING)) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,

            }, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    mIv_mike.setVisibility(View.GONE);
                    mIv_pressed_talk.setVisibility(View.VISIBLE);
                    mBt_press_talk.setVisibility(View.VISIBLE);
                    mLl_content.setVisibility(View.GONE);
                }


                @Override
                public void onDenied(String permission) {
                    Log.i(TAG, "onDenied: Write Storage: " + permission);
                    String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                    showToast(message);
                }
            });
        } else {
            showToast("\u54a8\u8be2\u5df2\u7ecf\u7ed3\u675f");
        }
    }

    // 选择照片
    public void selectImage(View v) {
        // 关闭键盘
        closeKeyboard();
        // Closes the keyboard first, then shows a two-option chooser through CommonUtil.
        CommonUtil.alertShow6(InquirySessionChartActivity.this,
                "\u56fe\u7247\u9009\u62e9", new String[]{"\u6253\u5f00\u7167\u76f8\u673a",
                        "\u624b\u673a\u56fe\u5e93"});
    }

    // 点击键盘跳转到键盘输入
    public void cancelTalk(View v) {
        // Bound to the press-to-talk icon; restores keyboard input by reversing the views
        // jumpToSoundSend changed.
        mIv_mike.setVisibility(View.VISIBLE);
        mIv_pressed_talk.setVisibility(View.GONE);
        mBt_press_talk.setVisibility(View.GONE);
        mLl_content.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the send icon; empty text is ignored here without the toast the IME path shows.
     */
    public void send(View v) {
        if (mEt_content != null && !TextUtils.isEmpty(mEt_content.getText())) {
            realSendMsg(mEt_content.getText().toString(), ChatInfo.ChatType.from(1));
        }
    }

    /**
     * Opens the comment screen only for an ended session not yet commented; request code 8 with
     * result 100 marks the session ended in onActivityResult.
     */
    public void gotoComment(View view) {
        if (SessionStauts.equals(SESSION_OVER) && !isComment) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_DOCTOR_ID, DoctorId);
            bundle.putString(Constant.KEY_ORDER_ID, OrderId);
            launchActivityForResult(InquiryCommentForDoctorActivity.class, bundle, 8);
        }
    }

    /**
     * Gate for every outgoing message: only SESSION_DOING sends, null text or type shows a toast,
     * and the actual send runs 200 ms later on the list's message queue.
     */
    private void realSendMsg(final String con, final ChatInfo.ChatType flag) {
        if (SESSION_DOING.equals(SessionStauts)) {
            if (con != null && flag != null) {
                // content and flag are final captures, so a second send within the delay does not
                // change this one.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myrealSendMsg(con, flag);
                    }
                }, 200);

            } else {
                Toaster.show(this, "\u6d88\u606f\u5f02\u5e38");
            }

        } else {
            showToast("\u54a8\u8be2\u5df2\u7ecf\u7ed3\u675f");
        }

    }

    /**
     * Hands one message to ChatService; no bubble is added here, it is built by addItem once the
     * service broadcasts the message id for the content and type stored in the fields below.
     */
    private void myrealSendMsg(final String con, final ChatInfo.ChatType flag) {
        this.content = con;
        this.messageFlag = flag;
        if (!TextUtils.isEmpty(content)) {
            // xmpp 发送消息---图片,音频,纯文本
            String from;
            // mLoginResultInfo is set in launchXmpp, so this runs only after a login attempt has
            // started.
            from = mLoginResultInfo.getUsername();
            String to = targetId;

            // 通过服务来执行xmpp聊天消息发送
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_inquiry_group_chat");

            // 发送消息参数配置
            intent.putExtra("from", from);// 发送人
            intent.putExtra("to", to);// 发给谁
            intent.putExtra("body", content);// 消息内容
            // Subject by type value: 0 divider, 1 message, 3 image, 2 sound, 10 other, and any
            // other value, such as 5 for video, becomes svideo.
            intent.putExtra("subject", (flag.value == 0) ? "divider" : ((flag.value == 1) ? "message"
                    : ((flag.value == 3) ? "image" : ((flag.value == 2) ? "sound" : ((flag.value == 10) ? "other" : "svideo")))));// 消息类型
            // For voice, recorderTime still holds the last recording's length; 3400 ms is sent as
            // 3.
            if (flag.value == 2) {
                // 语音的秒数
                intent.putExtra("sound", recorderTime / 1000);
            }
            // The sender card carries the login head icon and PatientName.
            UserInfo userInfo = new UserInfo(mLoginResultInfo.getHeadIconUrl(), PatientName, null, null, null);// 发送人用户信息
            intent.putExtra("user_info", userInfo);

            startService(intent);// 通过service处理网络请求

            // The input is cleared for every type, including media and report messages.
            mEt_content.setText("");
        }
    }

    // 用来发送消息,更新listview的适配器的
    private void addItem(String content, ChatInfo.ChatType flag,String messageId) {

        // Called from mInquiryMessageIdReceiver with the id the service assigned; creates the
        // adapter if no history arrived yet and appends a right-side bubble for the message just
        // sent.
        if (mAdapter == null) {
            List<ChatInfo> beans = new ArrayList<ChatInfo>();
            mAdapter = new SessionGroupChatAdapter(beans, this);
            mAdapter.setRetryMessageListener(this);
            mListView.setAdapter(mAdapter);
        }
        List<ChatInfo> datas = mAdapter.getDatas();
        ChatInfo info = new ChatInfo();
        // Voice bubbles store their length in seconds, give the adapter the recorder for playback,
        // and ask MusicService to resume what was paused when recording began.
        if (flag.value == 2) {
            info.setSoundSize((int) recorderTime / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;

            Intent intent = new Intent();
            intent.setAction("rePlayMusicfromChat"); // 暂停状态发送广播重新播放上一次音乐
            intent.setClass(this, MusicService.class);
            this.startService(intent);
        }
        // The adapter keeps the url of the last video added.
        if (flag.value == 5) {
            mAdapter.currentVideoUrl = content;
        }
        // State 0 means waiting for a receipt; onReceiveMessage sets 1 when the receipt with this
        // id arrives, and the countdown sets 2 if it never does.
        info.msgId = messageId ;
        info.msgState = 0 ;// 等待回执
        info.setType(flag);
        // A divider is centred as a Divider row; everything else is drawn as sent by the user.
        info.setDirection(flag.equals(ChatInfo.ChatType.Divider)?ChatInfo.Direction.Divider:ChatInfo.Direction.Right);
        info.setHeadIconUrl(mLoginResultInfo.getHeadIconUrl());
        info.setMessageInfo(content);

        datas.add(info);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(datas.size() - 1);
        // Restarting message 2 one second from now keeps a single countdown chain running however
        // many messages are sent.
        mhandler.removeMessages(2);
        mhandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is cleared and startChangeSoundImage
     * creates a new one.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Shows one page of history: parses the stanza into a PullMessageResult, takes the server's
     * paging numbers, converts and reverses the messages, thins timestamps, then fills the adapter
     * and settles the scroll position.
     */
    @Override
    public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
        // A reply counts only if the screen is not closing and no reply was taken yet for the
        // current request, or it is the first load of a room.
        if (!isFinishing() && (!isFinishedPullMsg || isFirstGetHistory)) {
            isFinishedPullMsg = true;
            Log.e(TAG, "\u83b7\u53d6\u5386\u53f2\u8bb0\u5f55");
            // 获取信息完毕显示底部
            showBottom();
            String jsonUrl;
            // ChatHistoryElement pulls the message JSON out of the stanza; the paging fields below
            // come from the server reply, not from the request.
            ChatHistoryElement che = new ChatHistoryElement();
            che.parse(root);
            jsonUrl = che.getMessageJson();
            PullMessageResult result = new JsonParser(jsonUrl).parse(PullMessageResult.class);
            // These values feed onRefresh's check for whether an older page exists.
            mPageSize = result.pageSize;
            mPageNumber = result.pageNumber;
            totalResults = result.totalResults;
            List<ChatInfo> infos = BeanSessionFactory.convertToChatInfos((String) SPUtils.get(WishCloudApplication.application, "nickName", "\u672a\u547d\u540d"), result.getDatas(), "");
            // The server's page order is reversed before display.
            Collections.reverse(infos);
            // An empty page sets NotChatHistory, after which onRefresh only shows a toast.
            if (infos.size() <= 0) {
                NotChatHistory = true;
            }
            //设置本地的历史消息
            if (mPageNumber == 1) {
                // Only page 1 adds the unconfirmed messages saved by setChatRecord, so they appear
                // after the newest history, once.
                infos.addAll(getChatRecord());
            }
            // Time labels: the first message keeps its time, and a later one within 4 minutes of
            // the last kept time loses it. For example, 10:00, 10:02 and 10:05 keep 10:00, hide
            // 10:02 and keep 10:05, since 5 minutes have passed since 10:00.
            for (int i = 0; i < infos.size(); i++) {
                final ChatInfo info = infos.get(i);
                if (info.getTime() == null) {
                    continue; // a message kept as failed (setChatRecord) was never given a time
                }
                // Times are epoch milliseconds stored as strings.
                Date chatDate = new Date(Long.parseLong(info.getTime()));
                long chatTime = chatDate.getTime();
                // The difference is divided by 60000 with integer division, so 3 min 59 s counts
                // as 3 and is hidden.
                if (i == 0) {
                    TempTime = chatTime;
                } else {
                    // 与上一条相隔不到4分钟的消息不显示时间
                    if ((chatTime - TempTime) / (1000 * 60) < 4) {
                        infos.get(i).setTime(null);
                    } else {
                        TempTime = chatTime;
                    }
                }
            }

            // The first page creates the adapter; later pages go through addReverseDatas, ahead of
            // the messages already shown.
            if (mAdapter == null) {
                mAdapter = new SessionGroupChatAdapter(infos, this);
                mAdapter.setRetryMessageListener(this);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.addReverseDatas(infos);
            }
            // The greeting bubble is added once, on the first load, when login info exists, and
            // clears isFirstGetHistory, so the branch below then takes the else path; initTipMsg
            // has already scrolled to the bottom.
            if (mLoginResultInfo != null && isFirstGetHistory) {
                initTipMsg(mLoginResultInfo.getNickname() + "\uff0c\u60a8\u597d\uff01\u8bf7\u95ee\u73b0\u5728\u6709\u4ec0\u4e48\u95ee\u9898\u6211\u53ef\u4ee5\u5e2e\u60a8\u5417\uff1f", "", DoctorName);
                isFirstGetHistory = false;
            }
            // Reached with true only when there is no login info.
            if (isFirstGetHistory) {
                isFirstGetHistory = false;
                mListView.setSelection(mListView.getBottom());//跳转到最后一条
            } else {
                // After an older page, the selection moves past the header by 10 rows, the default
                // page size, near where the previous first row now sits.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.requestFocusFromTouch();
                        mListView.setSelection(mListView.getHeaderViewsCount() + 10);
                    }
                });
            }

            // onLoadMore stops the refresh and load indicators started by the pull gesture.
            onLoadMore();
            mListView.removemFooterView();
        }
    }

    /**
     * Runs once per spinner: when history arrives the loading spinner is replaced by the input
     * bar, except for an ended private-doctor session.
     */
    private void showBottom() {
        if (mPb_loading.getVisibility() == View.VISIBLE) {
            mPb_loading.setVisibility(View.GONE);
            if (!isPrivateDoctorFlag) {
                mRl_bottom.setVisibility(View.VISIBLE);
            } else {
                if (SESSION_OVER.equals(privateDoctorSessionStattus)) {
                    mRl_bottom.setVisibility(View.GONE);
                } else {
                    mRl_bottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles two kinds of stanza: delivery receipts for sent messages, and incoming chat
     * messages, which are parsed and shown on the left or buffered.
     */
    @Override
    public void onReceiveMessage(final String xml) {
        Log.v(TAG, xml);
        if (!isFinishing()) {
            // A receipt's body holds the message id; 500 ms later the matching bubble is set to
            // state 1, and a receipt whose id matches no bubble changes nothing.
            if (xml.contains("<subject>msg:sendReply</subject>") && mAdapter != null) {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Document doc = DocumentHelper.parseText(xml);
                            Element root = doc.getRootElement();
                            Element body = root.element("body");
                            // Only the first bubble with this id is updated, which ends its
                            // countdown.
                            String id = body.getTextTrim();
                            Log.d(TAG, "onReceiveMessage: id=" + id);
                            List<ChatInfo> datas = mAdapter.getDatas();
                            for (ChatInfo info : datas) {
                                if (id.equals(info.msgId)) {
                                    info.msgState = 1;// 已送达
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);

            } else {

                // The type is found by substring on the subject tag; a subject not listed leaves
                // it empty, the switch takes its default, and no type is set on the bubble.
                String contentType = "";
                if (xml.contains("<subject>sound</subject>")) {
                    contentType = "sound";
                } else if (xml.contains("<subject>image</subject>")) {
                    contentType = "image";
                } else if (xml.contains("<subject>message</subject>")) {
                    contentType = "message";
                } else if (xml.contains("<subject>svideo</subject>")) {
                    contentType = "svideo";
                } else if (xml.contains("<subject>divider</subject>")) {
                    contentType = "divider";
                }
                // The XmlReader tree feeds Group; dom4j is used separately, for receipts and the
                // sound size.
                XmlReader.Element root = new XmlReader().parse(xml);

                if (root.getName().equals("message")) {

                    Group gce = new Group();
                    gce.parse(root);

                    // A stanza without a body is dropped.
                    if (gce.getmBody() != null) {
                        if (mAdapter == null) {
                            List<ChatInfo> beans = new ArrayList<ChatInfo>();
                            mAdapter = new SessionGroupChatAdapter(beans, this);
                            mAdapter.setRetryMessageListener(this);
                            mListView.setAdapter(mAdapter);
                        }
                        final List<ChatInfo> datas = mAdapter.getDatas();

                        ChatInfo info = new ChatInfo();
                        switch (contentType) {
                            // The length comes from any grandchild element named size; an XML
                            // parse error is only logged and the length stays unset.
                            case "sound":// 语音
                                try {
                                    Document document = DocumentHelper.parseText(xml);
                                    Element root1 = document.getRootElement();
                                    List elements2 = root1.elements();
                                    Iterator it2 = elements2.iterator();
                                    while (it2.hasNext()) {
                                        Element element1 = (Element) it2.next();
                                        List innerelements2 = element1.elements();
                                        for (Iterator ment = innerelements2.iterator(); ment.hasNext(); ) {
                                            Element next = (Element) ment.next();
                                            if (null != next && "size".equals(next.getName())) {
                                                int n = Integer.parseInt(next.getText());
                                                info.setSoundSize(n);
                                            }
                                        }
                                    }
                                } catch (DocumentException e1) {
                                    e1.printStackTrace();
                                }

                                info.setType(ChatInfo.ChatType.from(2));
                                info.soundType = true;
                                break;

                            case "image":// 图片
                                info.setType(ChatInfo.ChatType.from(3));
                                break;

                            case "message":// 纯文本
                                info.setType(ChatInfo.ChatType.from(1));
                                break;
                            case "svideo":// 视频
                                info.setType(ChatInfo.ChatType.from(5));
                                break;

                            // A divider from the other side ends the session here as well: input,
                            // tools and mike are hidden, isComment is reset and the status is
                            // reloaded.
                            case "divider":// 分割线(咨询结束)
                                info.setType(ChatInfo.ChatType.from(0));
                                mEt_content.setVisibility(View.GONE);
                                mHintTV.setVisibility(View.VISIBLE);
                                SessionEnd_RL.setVerticalGravity(View.GONE);
                                mBottomTool_LL.setVisibility(View.GONE);
                                isComment = false;
                                mIv_mike.setVisibility(View.GONE);
                                mBt_press_talk.setVisibility(View.GONE);
                                getZXSessionStatuesTwo();

                                break;
                            default:
                                break;
                        }
                        /**
                         *  设置向左还是向右？
                         */
                        ChatInfo.Direction dir;
                        // Dividers are drawn centred; every other incoming message is drawn on the
                        // left.
                        if (contentType.equals("divider")) {
                            dir = ChatInfo.Direction.Divider;
                        } else {
                            dir = ChatInfo.Direction.Left;
                        }
                        info.setDirection(dir);
                        if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                            info.setHeadIconUrl(gce.getmAVATAR());
                        }
                        info.setMessageInfo(gce.getmBody());
                        info.setUsername(gce.getmName());
                        info.userId = gce.getmUserId();
                        // At the bottom the message is appended on the UI thread; otherwise it
                        // waits in chatInfoList for the scroll listener.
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
    }

    /**
     * Called once the service reports the login is ready; the history request is skipped without a
     * network.
     */
    @Override
    public void onInitSuccess() {
        if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
            getChatInfo();
        }
    }

    /**
     * Logs in again when a reconnect is requested, but only with a network.
     */
    @Override
    public void executeReconnect() {
        if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
            startXmppService();
        }
    }

    /**
     * 启动xmpp聊天模块
     */
    private void launchXmpp(LoginResultInfo info) {
        // Stores the login info for sending and greetings, and shows the spinner that showBottom
        // hides when history arrives.
        mLoginResultInfo = info;
        mPb_loading.setVisibility(View.VISIBLE);

        // The user id is the mother's name when mother data exists, else the userName preference.
        if (CommonUtil.getUserInfo() == null || CommonUtil.getUserInfo().getMothersData() == null) {
            userid = (String) SPUtils.get(InquirySessionChartActivity.this, "userName", "");
        } else {
            userid = CommonUtil.getUserInfo().getMothersData().getMotherName();
        }
        // Login starts only with both a user id and a room id; otherwise a toast is shown and the
        // screen closes.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(targetId)) {
            startXmppService();
        } else {
            Toaster.show(this, "\u672a\u83b7\u53d6\uff0c\u7528\u6237\u4fe1\u606f\uff0c\u4ee5\u53ca\u623f\u95f4id");
            finish();
        }
    }

    /**
     * Stops any voice playback when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null && mAdapter.mediaHelper != null) {
            mAdapter.mediaHelper.StopMedia();
        }
    }

    /**
     * Removing all mhandler messages stops the self-repeating receipt countdown, and both
     * broadcast receivers and the recorder are released before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        cancelTimer();
        mhandler.removeCallbacksAndMessages(null);

        mXmppReceiveManager.unRegistReceivers(this);

        unregisterReceiver(mFinishactivityReceiver);
        unregisterReceiver(mInquiryMessageIdReceiver);
        if (mRecorderHelper != null) {
            mRecorderHelper.destroyMediaRecorder();
        }
        super.onDestroy();

    }

    /**
     * Handles the video recorder (6/500), the comment screen (8/100) and the check report
     * (200/500); every other result goes to the image getter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A video is sent as two uploads in parallel: a thumbnail from its key frame and the file
        // itself; each returns its url to mhandler.
        if (requestCode == 6 && resultCode == 500) {
            DialogUtil.showProgressDialog(InquirySessionChartActivity.this, "", "\u6b63\u5728\u4e0a\u4f20\u89c6\u9891\uff0c\u8bf7\u7a0d\u5019!",
                    this, "\u786e\u5b9a");
            Bundle extras = data.getExtras();
            String videoPath = extras.getString("videoUrl");
            //创建缩略图需要捕获关键帧
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            // Without a thumbnail the video is reported as invalid and nothing is uploaded.
            if (bitmap == null) {
                showToast("\u65e0\u6548\u89c6\u5c4f");
            } else {
                File thumbFile = CommonUtil.saveMyBitmap(bitmap);
                String fileUrl = "http://www.hospital.example:8686/mom/api/public/upload";

                // Thumbnail upload: the first returned url is sent to mhandler as message 1.
                VolleyUtil.uploadSingleFile(thumbFile, this,
                        fileUrl, new VolleyUtil.HttpCallback() {
                            @Override
                            public void onResponse(String url, String response) {
                                UploadFileResultInfoTwo uploadInfo = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
                                List data = uploadInfo.getUploadResponseData();
                                if (data != null && data.size() > 0) {
                                    String imageName = ((UploadFileResultInfoTwo.UploadResponseData) data.get(0)).getUrl();
                                    Message msg = new Message();
                                    // 01, 00 and 03 are octal literals, equal to 1, 0 and 3,
                                    // matching the cases in mhandler.
                                    msg.what = 01;
                                    msg.obj = "http://www.hospital.example:8686/mom" + imageName.trim();
                                    mhandler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onErrorResponse(String url, VolleyError error) {

                            }
                        });
                //要提交的文件
                Map<String, File> filesMap = new HashMap<String, File>();
                assert videoPath != null;
                // The video goes under the form key "movieFile"; its url is sent to mhandler as
                // message 0.
                filesMap.put("movieFile", new File(videoPath));

                VolleyUtil.uploadVideoFile(filesMap, this, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String result) {

                        Log.v(TAG, url);
                        Log.v(TAG, result);

                        UploadFileResultInfoTwo info = new JsonParser(result).parse(UploadFileResultInfoTwo.class);
                        // The progress dialog is dismissed only on an OK reply.
                        if (info.isResponseOk()) {
                            DialogUtil.dismiss();
                            List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                            if (list != null && list.size() > 0) {
                                UploadFileResultInfoTwo.UploadResponseData data = list.get(0);
                                String url1 = "http://www.hospital.example:8686/mom" + data.getUrl();
                                Log.v(TAG, url1);
                                Message msg = new Message();
                                msg.what = 00;
                                msg.obj = url1.trim();
                                mhandler.sendMessage(msg);
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        Log.v(TAG, url);
                        showToast("\u4e0a\u4f20\u5931\u8d25");
                    }
                });

            }


        } else if ((requestCode == 8) && (resultCode == 100)) {
            // The comment was submitted: the session is treated as ended ("1") and the input and
            // tools are hidden; onResume then reloads the comment state.
            SessionStauts = "1";
            mSendImageOrVideo_IV.setVisibility(View.GONE);
            mIv_mike.setVisibility(View.GONE);
            mEt_content.setVisibility(View.GONE);
            mHintTV.setVisibility(View.VISIBLE);
        } else if (requestCode == CHECK_REPORT_REQUEST_CODE && resultCode == 0x01F4) {

            // 0x01F4 is 500; the report text is sent 500 ms later through mhandler message 3 as
            // type 10 (subject "other").
            if (data != null) {
                String check_report_data = data.getExtras().getString("check_report_data");
                Message msg = new Message();
                msg.what = 03;
                Bundle bundle = new Bundle();
                bundle.putString("check_report_data", check_report_data);
                msg.setData(bundle);
                mhandler.sendMessageDelayed(msg, 500);
            }

        } else {
            // Album and camera results go to the image getter, which starts compression and
            // upload.
            mImageGetter.onActivityResult(requestCode, resultCode,
                    data);
            //需要取消进度对话框，防止此诡异场景：应用的Activity A被切到后台了，选中文件后，回到A，此时进度对话框已弹出。
            DialogUtil.dismiss();
        }
    }

    /**
     * Main-thread handler for three jobs: pairing the video and thumbnail urls (0, 1), the receipt
     * countdown (2) and delayed report sends (3).
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The video url arrived; the message goes out now only if the thumbnail url is
                // already there.
                case 00://video 地址
                    videoPath = ((String) msg.obj).trim();
                    if (!TextUtils.isEmpty(imagePath.trim())) {
                        Log.d(TAG, "handleMessage 0: " + videoPath + "," + imagePath);
                        sendVideoMessage(videoPath + "," + imagePath);
                    }
                    break;
                // The thumbnail url arrived; the message goes out now only if the video url is
                // already there.
                case 01://images 地址
                    imagePath = ((String) msg.obj).trim();
                    if (!TextUtils.isEmpty(videoPath.trim())) {
                        Log.d(TAG, "handleMessage 1: " + videoPath + "," + imagePath);
                        sendVideoMessage(videoPath + "," + imagePath);
                    }
                    break;
                // Runs every 2 seconds once started: each waiting bubble loses 2000 from millis
                // while above 2000, else it is marked failed (2); with millis 6000 it drops to
                // 4000, then 2000, then fails on the third tick.
                case 02://倒计时，超时未收到回执的消息标记为发送失败
                    List<ChatInfo> chatlist = mAdapter.getDatas();
                    boolean isNeedCountTime = false;
                    if (chatlist != null && chatlist.size() > 0) {
                        for (int i = 0; i < chatlist.size(); i++) {
                            if (chatlist.get(i).msgState == 0) {
                                isNeedCountTime = true;
                                // Failed bubbles stay failed until the user resends or deletes
                                // them through retryMessage.
                                if (chatlist.get(i).millis > 2000) {
                                    chatlist.get(i).millis -= 2000;
                                } else {
                                    chatlist.get(i).msgState = 2;
                                }
                            }
                        }
                    }
                    if (isNeedCountTime) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Reschedules itself even when nothing is waiting; onDestroy removes it.
                    mhandler.sendEmptyMessageDelayed(02, 2000);
                    break;
                // Report text from onActivityResult goes through realSendMsg, so it is refused
                // once the session has ended.
                case 03:
                    String info = msg.getData().getString("check_report_data");
                    realSendMsg(info, ChatInfo.ChatType.from(10));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean registLoginReceiver() {
        return true;
    }

    @Override
    protected void finishCurrentactivity() {
        finish();
    }

    /**
     * Hides the keyboard for the message field, whether it is open or not.
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    // 下拉刷新监听事件
    @Override
    public void onRefresh() {
        // Pull-down loads the next older page: page 2 of size 10 with 25 in total gives 20 ≤ 25
        // and requests page 3, while page 3 gives 30 > 25 and reports everything loaded. With
        // exactly 20 in total, page 3 is requested, comes back empty and sets NotChatHistory.
        if (!NotChatHistory) {
            if (mPageNumber * mPageSize > totalResults) {
                Toaster.show(this, "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
                onLoadMore();
            } else {
                mPageNumber++;
                isFirstGetHistory = false;
                isFinishedPullMsg = false;
                getChatInfo();
            }
        } else {
            Toaster.show(this, "\u6ca1\u6709\u5386\u53f2\u6570\u636e");
            onLoadMore();
        }
    }

    // 加载更多监听事件
    @Override
    public void onLoadMore() {
        // Only stops the pull indicators and stamps the refresh time; the other paths use it to
        // finish a refresh.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    /**
     * Reports the page to the analytics agent; for an ended session it hides the input and reloads
     * the comment state, which also covers the return from the comment screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageName); //统计页面
        MobclickAgent.onResume(this);

        // "1" is SESSION_OVER.
        if (SessionStauts != null && SessionStauts.equals("1")) {
            mEt_content.setVisibility(View.GONE);
            mHintTV.setVisibility(View.VISIBLE);
            //获取医生评价
            getOrderComment();
        }
    }

    /**
     * Stops voice playback and its animation, resets the last played icon and detaches the media
     * helper; addItem attaches the recorder again on the next voice message.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageName);
        MobclickAgent.onPause(this);
        if (mAdapter != null && mAdapter.mediaHelper != null) {
            mAdapter.mediaHelper.stop();
            if (mAdapter.mediaHelper.animation != null) {
                mAdapter.mediaHelper.animation.stop();
            }
            if (mAdapter.mediaHelper.lastsoundIv != null) {
                mAdapter.mediaHelper.lastsoundIv.setImageResource(R.drawable.chat_sound_1);
            }
            mAdapter.mediaHelper = null;
        }
    }

    /**
     * Looks up a comment for OrderId: an existing one turns the button into a greyed label and
     * sets isComment, which stops gotoComment; otherwise the button is only shown.
     */
    private void getOrderComment() {
        ApiParams params = new ApiParams();
        params.with("orderId", OrderId);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/comment/findByOrderId", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);

                InquiryDoctorCommentResult result = new JsonParser(response).parse(InquiryDoctorCommentResult.class);
                // A failed request leaves the button and isComment unchanged.
                if (result.isResponseOk() && result.data != null) {
                    gotoComment.setVisibility(View.VISIBLE);
                    gotoComment.setText("\u5df2\u8bc4\u4ef7");
                    gotoComment.setBackgroundResource(R.color.line_background);
                    isComment = true;
                } else {
                    gotoComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Sends the "video,thumbnail" pair as type 5 and empties both paths so the next video starts
     * clean.
     */
    private void sendVideoMessage(String realUrl) {
        realSendMsg(realUrl.trim(), ChatInfo.ChatType.from(5));
        videoPath = "";
        imagePath = "";
    }

    /**
     * Set when resending so the next id broadcast updates the existing bubble instead of adding a
     * new one.
     */
    private boolean isRepeatSendMessage = false;
    /**
     * True once getOrderComment finds a comment; reset whenever the session is seen ending.
     */
    private boolean isComment = false;

    /**
     * Opens a two-choice dialog for a message's bubble: 1 removes the bubble whose msgId matches,
     * 2 sends the text again and remembers the bubble position for the new id.
     */
    @Override
    public void retryMessage(ChatInfo chatinfo, final String msg, final ChatInfo.ChatType MChatType, final int position) {
        mdialog = new CustomlistDialog(this);
        mdialog.show();
        mdialog.setTitles(new String[]{"\u5220\u9664\u6b64\u6d88\u606f", "\u91cd\u65b0\u53d1\u9001"});
        mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
            @Override
            public void Onclick(int v) {
                switch (v) {
                    // Removes only the first bubble with that id.
                    case 1:
                        List<ChatInfo> temp = mAdapter.getDatas();
                        for (int i = 0; i < temp.size(); i++) {
                            if (chatinfo.msgId.equals(temp.get(i).msgId)) {
                                temp.remove(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;

                    // The resend goes through realSendMsg, so it is refused once the session has
                    // ended.
                    case 2:
                        //重新发送
                        isRepeatSendMessage = true;
                        index = position;

                        realSendMsg(msg, MChatType);
                        break;
                    default:
                        break;
                }
                mdialog.dismiss();
            }
        });
    }

    /**
     * Receives the id ChatService assigned to the last message it was handed; a new send becomes a
     * bubble through addItem, and a resend gives the old bubble the new id.
     */
    BroadcastReceiver mInquiryMessageIdReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.ACTION_INQUIRY_MESSAGE_ID.equals(action)) {
                String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
                // All three values are needed to build the bubble; otherwise nothing is added.
                if (!isRepeatSendMessage) {
                    if (content != null && messageFlag != null && id != null) {
                        addItem(content, messageFlag,id);
                    }

                } else {
                    // The flag is cleared so later sends add new bubbles again.
                    isRepeatSendMessage = false;
                    mAdapter.getItem(index).msgId = id;
                }
            }

        }
    };
    // 历史记录返回为0
    private boolean NotChatHistory = false;

    /**
     * Forwards results to PermissionsManager so the pending PermissionsResultAction callbacks in
     * this class run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * Loads the user's sessions and keeps those with zxType "11"; the entry whose room matches
     * targetId becomes current, or the first one when no room id was given. It then starts the
     * chat login and sets the arrows from the position, so with 3 entries and the match at index 1
     * both arrows show.
     */
    private void getPrivateDoctorList() {
        privateDoctorList = new ArrayList<InquirySessionDoctorListResult.SessionDoctorInfo>();
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk() && result.data != null) {
                    if (result.data.size() > 0) {
                        for (int i = 0; i < result.data.size(); i++) {
                            InquirySessionDoctorListResult.SessionDoctorInfo resultInfo = result.data.get(i);
                            // Only type "11" entries are kept, so privateDoctorPosition counts
                            // within the filtered list.
                            if ("11".equals(resultInfo.zxType)) {
                                privateDoctorList.add(resultInfo);
                                // The position is the index of the entry just added;
                                // initFirstDoctor also sets the status and the end-time bar.
                                if (resultInfo.roomId != null && resultInfo.roomId.equals(targetId)) {
                                    privateDoctorPosition = privateDoctorList.size() - 1;
                                    initFirstDoctor(resultInfo);
                                }
                            }

                        }
                        // Only for a launch without a room id; the first kept entry becomes
                        // current.
                        if (targetId == null && !privateDoctorList.isEmpty()) {
                            InquirySessionDoctorListResult.SessionDoctorInfo info = privateDoctorList.get(0);
                            initFirstDoctor(info);
                        }
                        //初始化信息，连接且房间号最新
                        initInfo();
                        // With no kept entries, initInfo has still run on the launcher's room id,
                        // and none of these cases match, so the arrows stay as they were.
                        if (privateDoctorList.size() == 1) {
                            mArrowLeft.setVisibility(View.GONE);
                            mArrowRight.setVisibility(View.GONE);
                        } else if (privateDoctorList.size() - 1 > privateDoctorPosition && privateDoctorPosition > 0) {
                            mArrowLeft.setVisibility(View.VISIBLE);
                            mArrowRight.setVisibility(View.VISIBLE);
                        } else if (privateDoctorList.size() > 0 && privateDoctorPosition == 0) {
                            mArrowLeft.setVisibility(View.GONE);
                            mArrowRight.setVisibility(View.VISIBLE);
                        } else if (privateDoctorPosition == privateDoctorList.size() - 1) {
                            mArrowLeft.setVisibility(View.VISIBLE);
                            mArrowRight.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v(TAG, url);
            }
        });
    }

    /**
     * Makes a list entry the current room: saves its id, shows the doctor name and end time, and
     * copies its status into both status fields; an ended session hides the input and shows the
     * repurchase bar.
     */
    private void initFirstDoctor(InquirySessionDoctorListResult.SessionDoctorInfo resultInfo) {
        targetId = resultInfo.roomId;
        SPUtils.put(this,Constant.KEY_INQUIRY_CHART_ROOM_ID,targetId);
        mCurrentName.setText(resultInfo.doctorName);
        end_time.setText("\u622a\u6b62\u65f6\u95f4:" + resultInfo.zxCloseTime);
        if (!TextUtils.isEmpty(resultInfo.zxCloseTime)) {
            endTime = resultInfo.zxCloseTime;
        }
        privateDoctorSessionStattus = resultInfo.sessionStatus;
        SessionStauts = resultInfo.sessionStatus;
        // The repurchase click opens the order confirmation screen.
        if (SESSION_OVER.equals(resultInfo.sessionStatus)) {
            mRl_bottom.setVisibility(View.GONE);
            private_doctor_bottom_ll.setVisibility(View.VISIBLE);
            //重新购买
            once_again_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    launchActivity(InquiryPrivateDoctorOrderConfirmationActivity.class);
                }
            });
        } else {
            private_doctor_bottom_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the room at privateDoctorPosition over the existing chat connection: updates
     * room and status, clears the shown bubbles and requests page 1 of its history.
     */
    private void ChoosePrivateDoctor() {
        InquirySessionDoctorListResult.SessionDoctorInfo info = privateDoctorList.get(privateDoctorPosition);
        targetId = info.roomId;
        SPUtils.put(this,Constant.KEY_INQUIRY_CHART_ROOM_ID,targetId);
        // Paging and flags are reset so the next reply is handled as the room's first page, with
        // saved unconfirmed messages and the greeting.
        isFinishedPullMsg = false;
        isFirstGetHistory = true;
        mPageNumber = 1;
        NotChatHistory = false;
        mCurrentName.setText(info.doctorName);
        end_time.setText(info.zxCloseTime);
        privateDoctorSessionStattus = info.sessionStatus;
        SessionStauts = info.sessionStatus;
        if (SESSION_OVER.equals(info.sessionStatus)) {
            mRl_bottom.setVisibility(View.GONE);
            private_doctor_bottom_ll.setVisibility(View.VISIBLE);
            // 重新购买
            once_again_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_DOCTOR_ID, info.doctorId);
                    launchActivity(InquiryDoctorDetailActivity.class, bundle);
                }
            });
        } else {
            mRl_bottom.setVisibility(View.VISIBLE);
            private_doctor_bottom_ll.setVisibility(View.GONE);
        }
        // Old bubbles are cleared before the request so the new room's history is not mixed with
        // them.
        if (null != mAdapter && null != mAdapter.getDatas()) {
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
        }
        // A history request only, not a new login, since the service is already logged in.
        getChatInfo();
    }

    /**
     * The back key saves unconfirmed messages, finishes through AppManager and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击back键的时候将未发送成功的消息保存到本地
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 保存到本地缓存
            setChatRecord();
            AppManager.getAppManager().finishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Saves this room's own messages without a delivery receipt, marked failed (2), under
     * "chat_cord" plus the room id; the previous record for the room is overwritten, including
     * with an empty list.
     */
    private void setChatRecord() {
        if (mAdapter != null) {
            List<ChatInfo> chatlist = mAdapter.getDatas();
            if (chatlist != null) {
                List<ChatInfo> tempchatlist = new ArrayList<>();
                for (ChatInfo cinfo : chatlist) {
                    // 自己发出但未确认送达的消息标记为失败
                    if (cinfo.getDirection() == ChatInfo.Direction.Right && cinfo.msgState != 1) {
                        cinfo.msgState = 2;
                        tempchatlist.add(cinfo);
                    }
                }
                // Stored as JSON through the app's Gson and read back by getChatRecord.
                SPHelperForChat.putString("chat_cord" + targetId,
                        WishCloudApplication.getInstance().getGson().toJson(tempchatlist));
            }

        }
    }

    /**
     * Reads the saved unconfirmed messages of the current room; a missing record or JSON that
     * parses to null gives an empty list.
     */
    private List<ChatInfo> getChatRecord() {
        List<ChatInfo> list1;
        String chatCordHis = SPHelperForChat.getString("chat_cord" + targetId, "");
        if (TextUtils.isEmpty(chatCordHis)) {
            list1 = new ArrayList<>();
        } else {
            list1 = WishCloudApplication.getInstance().getGson().fromJson(chatCordHis, new TypeToken<ArrayList<ChatInfo>>() {
            }.getType());
            if (list1 == null) {
                list1 = new ArrayList<>();
            }
        }
        return list1;
    }

    /**
     * 提示消息
     *
     * @param msg      消息
     * @param headUrl  图片头像
     * @param username 名字
     */
    public void initTipMsg(String msg, String headUrl, String username) {
        // Adds a local left-side bubble that is never sent to the server; with no msgId and a Left
        // direction, setChatRecord does not save it.
        if (mAdapter == null) {
            List<ChatInfo> beans = new ArrayList<ChatInfo>();
            mAdapter = new SessionGroupChatAdapter(beans, this);
        }

        List<ChatInfo> datas = mAdapter.getDatas();

        ChatInfo info = new ChatInfo();
        info.setType(ChatInfo.ChatType.from(1));
        ChatInfo.Direction dir;
        dir = ChatInfo.Direction.Left;

        info.setDirection(dir);
        if (headUrl != null) {
            info.setHeadIconUrl(headUrl);
        }
        info.setMessageInfo(msg);
        info.setUsername(username);
        datas.add(info);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getBottom());//跳转到最后一条
    }
}
