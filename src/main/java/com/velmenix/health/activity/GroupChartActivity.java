/*
 * Runs a group chat screen. It resolves the user and the group room from cached login data, asks
 * ChatService through intents first to log in and then to pull paged history, and receives the
 * results through the IXmppCallback methods that XmppReceiversManager delivers. Text, image and
 * voice messages all go out through realSendMsg as a ChatService intent. A broadcast carrying the
 * message id then creates the bubble, or re-tags a resent one, and a "msg:sendReply" stanza marks
 * it delivered. A self-rescheduling handler fails pending messages whose time budget runs out.
 * Unconfirmed outgoing messages are saved per room on exit and merged back into the first history
 * page.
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
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.GroupChatAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.bean.ChatInfo.ChatType;
import com.velmenix.health.bean.ChatInfo.Direction;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.VolleyUtil.HttpCallback;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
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
import com.velmenix.health.utils.MediaHelper.RecordNoPermissionCallback;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPHelperForChat;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.CustomlistDialog;
import com.velmenix.health.widget.CustomlistDialog.DialogMyOnClickListener;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxlv.XListView.IXListViewListener;
import com.velmenix.health.widget.zxserviceclock.AlarmNotificationManager;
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
 * Implements the XMPP callback, the picture-source dialog listeners, the adapter's retry and
 * @-mention hooks and the pull-to-refresh listener, so this one object receives every event of the
 * screen.
 */
public class GroupChartActivity extends BaseActivity implements
		IXmppCallback, OnItemClickListener, OnDismissListener,
		GroupChatAdapter.retryMessageListener, IXListViewListener, GroupChatAdapter.atPersonListener {

	private static final int DEFAULT_DISTANCE_Y = 20;

	/**
	 * Request code for the member picker that opens when the input holds a single '@';
	 * onActivityResult uses it to tell the picker's answer apart from camera or album results.
	 */
	public static final int RQUEST_CODE = 100;

	private final String PageName = getClass().getName();

	/**
	 * Built with this activity as the callback target; its receivers are registered in onCreate
	 * and unregistered in onDestroy.
	 */
	private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
	@ViewID(R.id.lv)
	private XListView mListView;
	private GroupChatAdapter mAdapter;
	/**
	 * Filled by launchXmpp and again by getChatInfo; targetId is the room id that addresses
	 * outgoing messages and keys the saved record of unsent messages.
	 */
	String userid = "";
	String targetId = "";
	private static final String TAG = "GroupChartActivity";
	/**
	 * Together with isFinishedPullMsg this gates onPullMessageResult: a result is handled only on
	 * the first load or while a page request is outstanding, and the first handled result closes
	 * the gate again so duplicate results are dropped.
	 */
	private boolean isFirstGetHistory = true;
	private boolean isFinishedPullMsg = false;
	private int index = 0;
	/**
	 * Adapter position of the bubble being resent, read by the message-id receiver while
	 * isRepeatSendMessage is set.
	 */
	private int messagePosition = 0;
	/**
	 * True while the list shows its last row; while false, incoming messages wait in chatInfoList
	 * instead of being added, so the visible rows do not move.
	 */
	private boolean isButtom = true;
	private SingleAbsImageGetter mImageGetter = null;
	/**
	 * Fixed path given to the adapter for voice bubbles sent from here; each recording itself goes
	 * to a timestamped file.
	 */
	static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO+"/record_audio.amr";
	// 上一条消息的时间
	Long TempTime = System.currentTimeMillis();
	private boolean mAdd;
	/**
	 * Current volume frame, kept between 1 and 6 by the timer task in startChangeSoundImage;
	 * getImageResIdBySoundIndex throws for any other value.
	 */
	private int mSoundImageIndex = 6;
	/**
	 * Posted to the main thread by the timer task, because the Timer thread must not touch views.
	 */
	private final Runnable mChangeSoundImageRunnable = new Runnable() {

		@Override
		public void run() {
			mIv_volume.setImageResource(getImageResIdBySoundIndex());
		}
	};

	private static final String cacheFilePath = Constant.APP_ROOT
			+ "cacheFile";
	/**
	 * Receives the compressed picture as a File from CommonUtil.compressPictureByHandler and
	 * starts the upload on the main thread.
	 */
	private Handler senfFileHander = null;
	/**
	 * Paging state for history pulls; both fields are overwritten by every pull result, and
	 * onRefresh compares their product with totalResults to decide whether an older page exists.
	 */
	private int mPageNumber = 1;
	private int mPageSize = 10;
	private boolean isfirstLoad = true;
	/**
	 * Holding list for messages that arrived while the user was scrolled up; the scroll listener
	 * moves them into the adapter once the last row is visible again.
	 */
	private List<ChatInfo> chatInfoList = new ArrayList<>();

	@ViewID(R.id.ll_sound_change)
	LinearLayout mLl_sound_change;
	private Timer mTimer;
	@ViewID(R.id.pb_loading)
	ProgressBar mPb_loading;
	@ViewID(R.id.rl_bottom)
	RelativeLayout mRl_bottom;
	@ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewID(R.id.bt_press_talk)
	Button mBt_press_talk;
	@ViewID(R.id.et_content)
	EditText mEt_content;
	@ViewID(R.id.iv_group_member)
	private ImageView mGroup_memeber;
	@ViewBindHelper.ViewBindInfo(methodName = "jumpToSoundSend", viewId = R.id.iv_mike)
	private ImageView mIv_mike;
	@ViewBindHelper.ViewBindInfo(methodName = "cancelTalk", viewId = R.id.iv_pressed_talk)
	private ImageView mIv_pressed_talk;
	@ViewBindHelper.ViewBindInfo(methodName = "selectImage", viewId = R.id.iv_select_image)
	private ImageView mIv_select_image;
	@ViewBindHelper.ViewBindInfo(methodName = "send", viewId = R.id.iv_send)
	private ImageView mIv_send;
	@ViewID(R.id.iv_volume)
	private ImageView mIv_volume;
	@ViewID(R.id.ll_content)
	LinearLayout mLl_content;
	@ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewID(R.id.message_hint)
	private TextView message_hint;
	// 初始化了一个媒体存储对象 为了存储我们的媒体文件
	private MediaHelper mRecorderHelper = new MediaHelper();
	/**
	 * Set by the resend choice in retryMessage so the next message-id broadcast updates an
	 * existing bubble instead of adding one; the receiver clears it after that single use.
	 */
	private boolean isRepeatSendMessage = false;

	/**
	 * Type and body of the message most recently handed to ChatService; the message-id receiver
	 * builds the local bubble from them, so they must be set before the service answers.
	 */
	ChatType messageFlag;
	private int totalResults;
	private String title;
	private String realtitle;
	String content;
	private File sendFile;
	/**
	 * Shows a progress dialog and uploads sendFile; callback turns the returned URL into an image
	 * message.
	 */
	public void uploadImg() {
		DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!", this, "确定");
		VolleyUtil.uploadSingleFile(sendFile, this,
				"http://api.hospital.example:8686/mom/api/public/upload", callback);
	}
	/**
	 * Delivery timeout loop. Message 2 fires every 2000 ms once addItem starts it; every pending
	 * bubble (msgState 0) loses 2000 from millis, and a bubble with 2000 or less left becomes
	 * failed (2). For example millis 5000 becomes 3000, then 1000, and the third tick sets state
	 * 2. The list is redrawn only when something was pending, but the loop keeps rescheduling
	 * until onDestroy removes its messages.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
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
					if (isNeedCountTime) {
						mAdapter.notifyDataSetChanged();
					}

					mHandler.sendEmptyMessageDelayed(2, 2000);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Receives the id ChatService gave a sent message. A normal send creates the right-hand bubble
	 * only now, from content and messageFlag, so every local bubble carries an id that a delivery
	 * reply can match; a resend instead stores the new id on the bubble at messagePosition.
	 */
	BroadcastReceiver mGroupChatMessageIdReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.ACTION_MESSAGE_ID.equals(action)) {
				String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
				if (!isRepeatSendMessage) {
					addItem(content,
							messageFlag, id);
				} else {
					isRepeatSendMessage = false;
					mAdapter.getItem(messagePosition).msgId = id;
				}
			}
		}
	};

	/**
	 * Picture upload response: dismisses the progress dialog, takes the first entry of the upload
	 * result and sends its URL, prefixed with the server base, as an image message (type 3). An
	 * empty result list sends nothing.
	 */
	private HttpCallback callback = new HttpCallback() {

		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}

		@Override
		public void onResponse(String url, String response) {
			DialogUtil.dismiss();
			UploadFileResultInfoTwo info = new JsonParser(response)
					.parse(UploadFileResultInfoTwo.class);
			List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
			if(list != null && list.size() > 0){
				UploadFileResultInfoTwo.UploadResponseData uploadResponseData = list.get(0);
				realSendMsg("http://api.hospital.example:8686/mom"
						+ uploadResponseData.getUrl().toString().trim(),
						ChatType.from(3));
			}
		}
	};
	/**
	 * Voice upload response: the first uploaded URL, prefixed with the server base, goes out as a
	 * sound message (type 2); an empty list sends nothing.
	 */
	private HttpCallback mUploadSoundCallback = new AbshttpCallback(mToaster) {
		@Override
		public void onResponse(String url, String response) {
			UploadFileResultInfoTwo info = new JsonParser(response)
					.parse(UploadFileResultInfoTwo.class);
			List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
			if(list != null && list.size() > 0){
				String soundUrl =  "http://api.hospital.example:8686/mom" + list.get(0).getUrl();
				Log.v("link",soundUrl);
				realSendMsg(soundUrl, ChatType.from(2));
			}
		}
	};

	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_PASSWORD = "pwd";
	/**
	 * Credentials passed to ChatService with every login and history request; startXmppService
	 * fills them from the launching intent the first time and reuses them afterwards.
	 */
	private String mUsername = null;
	private String mPwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chat);
		mXmppReceiveManager.registReceivers(this);
		MobclickAgent.setDebugMode( true );
		mGroup_memeber.setVisibility(View.VISIBLE);
		mGroup_memeber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putString("title", mTv_title.getText().toString().trim());
				launchActivity(GroupChatDetailActivity.class,mBundle);
			}
		});
		mListView.gestureDetector = gestureDetector;
		// Any touch on the list hides the keyboard; returning false lets the list still scroll and
		// handle clicks.
		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				closeKeyboard();
				return false;
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// Each idle stop clears isButtom; it is set again only when the last visible
				// position equals the message count, and then the waiting messages in chatInfoList
				// are appended and the holding list emptied.
				if(i == SCROLL_STATE_IDLE){
					int position = absListView.getLastVisiblePosition();
					isButtom = false;
					if(mAdapter != null && mAdapter.getDatas() != null && position == mAdapter.getDatas().size()) {
						isButtom = true;
						List<ChatInfo> _chatInfoList = mAdapter.getDatas();
						_chatInfoList.addAll(chatInfoList);
						chatInfoList.clear();
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 记录是不是在拉取消息数量
		SPUtils.put(WishCloudApplication.application,"pull_message",
				0);
		// 监听finishactivity事件
		IntentFilter filter = new IntentFilter("action_finsih_activity");
		// Both receivers registered here are unregistered in onDestroy.
		registerReceiver(mFinishactivityReceiver, filter);
		IntentFilter filter1 = new IntentFilter(Constant.ACTION_MESSAGE_ID);
		registerReceiver(mGroupChatMessageIdReceiver, filter1);
		mIv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Unconfirmed outgoing messages are saved before leaving so they reappear on the
				// next visit to this room.
				setChatRecord();
				finish();
				overridePendingTransition(0,
						R.anim.slide_out_to_right);
			}
		});
		// Builds the picture pipeline once: the image getter yields a bitmap, which is compressed
		// under cacheFilePath and handed to senfFileHander as a File, which then calls uploadImg.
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
					CommonUtil.compressPictureByHandler(cacheFilePath, photo,
							path, senfFileHander);
				}
			};
		}
		mBt_press_talk.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Voice playback in the list is stopped before a new recording starts.
						if (mAdapter != null && mAdapter.mediaHelper != null && mAdapter.mediaHelper.mMediaPlayer!=null&&mAdapter.mediaHelper.mMediaPlayer.isPlaying()) {
							mAdapter.mediaHelper.stop();
							mAdapter.mediaHelper.animation.stop();
						}
						// Background music is paused for recording; addItem asks MusicService to
						// resume it after a voice bubble is added.
						Intent intent = new Intent();
						intent.setAction("pauseMusicfromChat");
						intent.setClass(GroupChartActivity.this, MusicService.class);
						startService(intent);
						// Recording starts only in onGranted, which may run after the permission
						// dialog rather than during this ACTION_DOWN.
						PermissionsManager.getInstance()
								.requestPermissionsIfNecessaryForResult(
										GroupChartActivity.this,
										new String[]{
												Manifest.permission.RECORD_AUDIO,
												Manifest.permission.READ_EXTERNAL_STORAGE,
												Manifest.permission.WRITE_EXTERNAL_STORAGE},
										new PermissionsResultAction() {
											@Override
											public void onGranted() {
												if(mAdapter != null && mAdapter.mediaHelper != null){
													mAdapter.mediaHelper.StopMedia();
												}
												startChangeSoundImage();
											}

											@Override
											public void onDenied(String permission) {
												ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限",GroupChartActivity.this);
											}
										});

						break;
					case MotionEvent.ACTION_UP:

						// Stopping returns the file path and stores the length in recorderTime;
						// integer division makes anything under 1000 ms count as 0 seconds, so
						// such clips are rejected.
						String path = stopChangeSoundImage();

						// A clip is sent only when the button still reports pressed at release;
						// otherwise it is dropped.
						if (mBt_press_talk.isPressed()) {
							if(recorderTime/1000 < 1){
								Toaster.show(GroupChartActivity.this,"请您发送的语音时长至少大于1s");
							}else {
								File mfile = new File(path);
								if (mfile.exists()) {
									sendSoundToServer(path);
								} else {
									showToast("无效录音");
								}
							}
						}
						break;
					default:
						break;
				}
				// Returning false lets the button handle the event as well, which keeps its
				// pressed state current.
				return false;
			}
		});
		mListView.setXListViewListener(this);
		mListView.mHeaderView.isUpdate = true;

		// Starts the login chain; history is requested only after the service reports success
		// through onInitSuccess.
		initInfo();

		mEt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean handled = false;
				// The IME send action or the Enter key sends the text; an empty field shows a
				// toast instead, and both paths consume the event.
				if ((actionId == EditorInfo.IME_ACTION_SEND)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (mEt_content != null
							&& !TextUtils.isEmpty(mEt_content.getText())) {
						realSendMsg(mEt_content.getText().toString(),
								ChatType.from(1));
					} else {
						Toaster.show(GroupChartActivity.this,
								WishCloudApplication.application.getResources()
										.getString(R.string.context_not_null));
					}
					handled = true;
				}
				return handled;
			}
		});

		//添加输入框内容变更监听器,输入单个'@'时打开群成员列表
		mEt_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void afterTextChanged(Editable editable) {

				// Only a field holding nothing but '@' opens the member picker, whose result
				// replaces the text in onActivityResult; any other content is saved as a draft,
				// which is restored into the field below.
				if(editable.length()==1 && "@".equals(editable.toString())){
					Bundle bundle = new Bundle();
					bundle.putBoolean("isComeFormChatRoom",true);
					bundle.putString(KEY_MOBILE,mUsername);
					bundle.putString(KEY_PASSWORD,mPwd);
					bundle.putString("title",mTv_title.getText().toString());
					bundle.putString(Constant.KEY_CHAT_ROOM_ID,targetId);
					launchActivityForResult(ChatRoomMembersActivity.class, bundle, RQUEST_CODE);
				}else {
					//保存用户输入的内容
					SPUtils.put(GroupChartActivity.this, Constant.KEY_GROUP_CHAR_CONTENT,
							mEt_content.getText());
				}
			}
		});
		//获取保存的聊天内容
		String content = SPUtils.getSP().getString( Constant.KEY_GROUP_CHAR_CONTENT, "");
		//设置聊天输入框内容
		mEt_content.setText(content);
		// 申请权限
		PermissionsManager.getInstance()
				.requestPermissionsIfNecessaryForResult(
						this,
						new String[]{
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE},
						new PermissionsResultAction() {
							@Override
							public void onGranted() {

							}

							@Override
							public void onDenied(String permission) {
								Log.i("dev", "onDenied: Write Storage: " + permission);
								String message = String.format(Locale.getDefault(),
										getString(R.string.message_denied),
										permission);
								showToast(message);
							}
						});
	}

	/**
	 * Forwards results so PermissionsManager can run the pending onGranted or onDenied actions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * Chooses the route from cached data: whenever login info exists launchXmpp runs, with or
	 * without user info; without it the user is sent to login. It then empties any existing
	 * adapter list, resets the unread counter and cancels the chat notification.
	 */
	private void initInfo() {
		LoginResultInfo info = (LoginResultInfo) SystemConfig
				.getObject("login_info");
		if (CommonUtil.getUserInfo() != null && CommonUtil.getLoginInfo() != null) {
			Log.e("xxxxxxxxxxxx","所有信息都存在");
			launchXmpp(info);
		} else if(CommonUtil.getLoginInfo()!=null){
			Log.e("xxxxxxxxxxxx","只有用户信息存在");
			launchXmpp(info);

		}else{
			//退出登录之后,所有信息都是空的,重新登录
			Log.e("xxxxxxxxxxxx","所有信息都不存在");
			jump2LoginIfNeed2();
		}
		if (mAdapter!=null){
			mAdapter.getDatas().clear();
		}
		//每次进来,将未读数据清0;
		SPUtils.put(this, "key_group_chat_un_read_num", 0);
		AlarmNotificationManager.cancelNotification(this,
				23);
	}

	/**
	 * Asks ChatService for one page of room history (chat type 2) using the current page number
	 * and size; the answer comes back in onPullMessageResult. A missing user or room id closes the
	 * screen.
	 */
	private void getChatInfo() {
		Log.e("getChatInfo", "进来了");
		SPUtils.put(this, "isLive", "3");
		if (CommonUtil.getUserInfo()!= null&&CommonUtil.getUserInfo().getMothersData()!=null) {
			MothersResultInfo.MothersData result = CommonUtil.getUserInfo().getMothersData();
			userid = mLoginResultInfo.getUsername();
			targetId = result.getGroupRoomId();
		}else{
			userid = (String) SPUtils.get(this, "userName", "");
			targetId= (String) SPUtils.get(this, "groupRoomId", "");
		}
		Log.e("groupchart", targetId);
		if(!userid.equals("")&&!targetId.equals("")){
			String chatType = "2";
			PullMessageInfo info = new PullMessageInfo(userid, targetId, chatType, mPageNumber, mPageSize);
			Intent intent = new Intent(this,ChatService.class);
			intent.setAction("action_chat_info");
			intent.putExtra("username2",mUsername);
			intent.putExtra("password",mPwd);
			intent.putExtra("pull_message",info);
			startService(intent);
		}else{
			Toaster.show(this,"未获取，用户信息，以及房间id");
			finish();
		}
	}

	/**
	 * Uploads the clip under the form field "files"; mUploadSoundCallback sends the returned URL
	 * as a sound message.
	 */
	private void sendSoundToServer(String path) {
		mToaster.show("正在发送语音.....");

		Map<String, File> filesMap = new HashMap<String, File>();
		filesMap.put("files", new File(path));

		// 将文件发送到服务器
		VolleyUtil.uploadVoiceFile(filesMap, this, mUploadSoundCallback);
	}

	/**
	 * Length of the last recording in milliseconds from destroyMediaRecorder; read as whole
	 * seconds for the one-second minimum, the sound extra and the bubble size.
	 */
	private long recorderTime;
	/**
	 * Ends recording, keeps its duration, stops the animation timer and resets the icon to frame 6
	 * so the next recording starts from the same state.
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
	 * Records into a new file named after the current time in milliseconds and animates the volume
	 * icon every 500 ms.
	 */
	private void startChangeSoundImage() {

		String audioname = System.currentTimeMillis() + ".amr";
		Log.d("dev", "startChangeSoundImage: name ============" + audioname);
		// The recorder is initialised only when it is not already available.
		if (!mRecorderHelper.isMediaRecorderAvailable()) {
			mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
		}
		mRecorderHelper.record(Constant.PATH_SAVE_AUDIO
				+ "/" + audioname , new RecordNoPermissionCallback() {

			// Any recording failure stops the animation first; code 1 gets the refused-permission
			// dialog and every other code the general recording-error dialog.
			@Override
			public void NoPermissionCallback(int isPermissionerr) {
				stopChangeSoundImage();
				if (isPermissionerr == 1) {
					ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限",GroupChartActivity.this);
				} else {
					ViewUtil.PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限",GroupChartActivity.this);
				}

			}
		});

		mLl_sound_change.setVisibility(View.VISIBLE);

		// A timer left from an earlier recording is cancelled first so two tasks never step the
		// index together.
		cancelTimer();

		mTimer = new Timer();
		mTimer.scheduleAtFixedRate((new TimerTask() {

			@Override
			public void run() {

				// The index bounces between the ends: starting at 6 it goes 5, 4, 3, 2, 1, then
				// turns at 1 and climbs 2 up to 6, and so on.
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
		}), 0, 500);

	}

	/**
	 * Maps the frame index 1 to 6 to its drawable; any other index throws.
	 */
	private int getImageResIdBySoundIndex() {

		int imageResId;
		switch (mSoundImageIndex) {
			case 6:
				imageResId = R.drawable.ic_volume_6;
				break;
			case 5:
				imageResId = R.drawable.ic_volume_5;
				break;
			case 4:
				imageResId = R.drawable.ic_volume_4;
				break;
			case 3:
				imageResId = R.drawable.ic_volume_3;
				break;
			case 2:
				imageResId = R.drawable.ic_volume_2;
				break;
			case 1:
				imageResId = R.drawable.ic_volume_1;
				break;
			default:
				throw new RuntimeException();
		}
		return imageResId;
	}

	private InputMethodManager imm;

	/**
	 * Member-list results are not used by this screen.
	 */
	@Override
	public void onPullMessageResult2(String element,
									 String namespace, ArrayList<PullGroupMemberResult1> mMemList) {
	}

	/**
	 * Uses the credentials already held, otherwise reads "mobile" and "pwd" from the launching
	 * intent, keeps them for later requests and asks ChatService to log in; success arrives
	 * through onInitSuccess.
	 */
	private void startXmppService() {

		String mobile = "";
		String password = "";
		if (mUsername != null) {
			mobile = mUsername;
			password = mPwd;
		} else if (getIntent() != null) {
			mobile = getIntent().getStringExtra("mobile");
			password = getIntent().getStringExtra("pwd");
		}
		mUsername = mobile;
		mPwd = password;
		Log.e("mobile", mobile);

		Intent intent = new Intent(this, ChatService.class);
		intent.setAction("action_login");
		intent.putExtra("username2",mUsername);
		intent.putExtra("password",mPwd);
		startService(intent);
	}

	/**
	 * 录音
	 *
	 * @param v
	 */
	public void jumpToSoundSend(View v) {
		// Switches the bottom bar to voice mode only once the permissions are granted.
		PermissionsManager.getInstance()
				.requestPermissionsIfNecessaryForResult(
						this,
						new String[]{
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE},
						new PermissionsResultAction() {
							@Override
							public void onGranted() {
								mIv_mike.setVisibility(View.GONE);
								mIv_pressed_talk.setVisibility(View.VISIBLE);
								mBt_press_talk.setVisibility(View.VISIBLE);
								mLl_content.setVisibility(View.GONE);
							}

							@Override
							public void onDenied(String permission) {
								Log.i("dev", "onDenied: Write Storage: " + permission);
								String message = String.format(Locale.getDefault(),
										getString(R.string.message_denied),
										permission);
								showToast(message);
							}
						});

	}

	/**
	 * 选择图片
	 *
	 * @param v
	 */
	public void selectImage(View v) {

		// The keyboard is hidden before the picture-source choice appears.
		closeKeyboard();
		CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机",
				"手机图库"});
	}

	/**
	 * 取消语音录入
	 *
	 * @param v
	 */
	public void cancelTalk(View v) {
		// Reverses jumpToSoundSend and brings back text input.
		mIv_mike.setVisibility(View.VISIBLE);
		mIv_pressed_talk.setVisibility(View.GONE);
		mBt_press_talk.setVisibility(View.GONE);
		mLl_content.setVisibility(View.VISIBLE);
	}

	/**
	 * 发送文本消息
	 *
	 * @param v
	 */
	public void send(View v) {
		if (mEt_content != null
				&& !TextUtils.isEmpty(mEt_content.getText())) {
			realSendMsg(mEt_content.getText().toString(),
					ChatType.from(1));
		}
	}

	/**
	 * Single entry point for every outgoing message, used by the text, image, voice and resend
	 * paths.
	 */
	private void realSendMsg(String con, ChatType flag) {
		myrealSendMsg(con, flag);
	}

	/**
	 * Remembers body and type for the message-id receiver, then asks ChatService to send to the
	 * room. The subject maps type 1 to "message", type 3 to "image" and any other type to "sound",
	 * and sound messages also carry the clip length in whole seconds. No bubble is added here; it
	 * appears when the id broadcast arrives. An empty body sends nothing, and the input is cleared
	 * after every send, including image and voice sends.
	 */
	private void myrealSendMsg(String con, ChatType flag) {
		content = con;
		messageFlag = flag;
		if (!TextUtils.isEmpty(content)) {
			String from = mLoginResultInfo.getUsername();
			String to = targetId;
			Intent intent = new Intent(this, ChatService.class);
			intent.setAction("action_group_chat");
			intent.putExtra("from", from);
			intent.putExtra("to", to);
			intent.putExtra("body", content);
			intent.putExtra("subject", (flag.value==1)?"message":((flag.value==3)?"image":"sound"));
			if (flag.value == 2) {
				intent.putExtra("sound", recorderTime/1000);
			}
			UserInfo userInfo = new UserInfo(mLoginResultInfo.getHeadIconUrl(),mLoginResultInfo.getNickname(),null,null,null);
			intent.putExtra("user_info",userInfo);

			startService(intent);

			mEt_content.setText("");
		}
	}

	/**
	 * 将消息添加到列表中
	 *
	 * @param content
	 */
	private void addItem(final String content, final ChatType flag,String id) {
		// Appends an outgoing right-hand bubble in pending state 0 and restarts the timeout loop
		// of mHandler one second later.
		if (mAdapter == null) {
			mAdapter = new GroupChatAdapter(new ArrayList<ChatInfo>(), this);
			mAdapter.setRetryMessageListener(this);
			mAdapter.setAtPersonListenter(this);
			mListView.setAdapter(mAdapter);
		}
		final List<ChatInfo> datas = mAdapter.getDatas();
		final ChatInfo info = new ChatInfo();

		if (flag != null) {
			// For a voice bubble the adapter is pointed at the recorder and RECORD_PATH, and
			// MusicService is asked to resume music.
			if (flag.value == 2) {
				info.setSoundSize((int)recorderTime/1000);
				mAdapter.mediaHelper = mRecorderHelper;
				mAdapter.currentRecordUrl = RECORD_PATH;

				Intent intent = new Intent();
				intent.setAction("rePlayMusicfromChat");
				intent.setClass(this, MusicService.class);
				startService(intent);
			}

			info.setType(flag);
			info.msgId = id;
			info.msgState = 0;
			info.setDirection(Direction.Right);
			info.setHeadIconUrl(mLoginResultInfo.getHeadIconUrl());
			info.setMessageInfo(content);
			info.setUsername((String) SPUtils.get(WishCloudApplication.application, "nickName", "未命名"));

			runOnUiThread(new Runnable() {
				public void run() {

					datas.add(info);
					mAdapter.notifyDataSetChanged();
				}
			});
			mListView.setSelection(datas.size() - 1);
			// Removing queued ticks first keeps a single countdown chain alive.
			mHandler.removeMessages(2);
			mHandler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	/**
	 * 取消定时器
	 */
	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Converts one history page: the JSON inside the stanza updates the paging fields, and the
	 * messages are reversed so the oldest comes first. On page 1 the saved unsent messages are
	 * appended after them.
	 */
	@Override
	public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
		if (!isFinishedPullMsg || isFirstGetHistory) {
			isFinishedPullMsg = true;
			Log.e("onPullMessageResult", "获取历史记录");
			showBottom();
			ChatHistoryElement che = new ChatHistoryElement();
			che.parse(root);
			PullMessageResult result = new JsonParser(che.getMessageJson()).parse(PullMessageResult.class);
			mPageSize = result.pageSize;
			mPageNumber = result.pageNumber;
			totalResults = result.totalResults;
			List<ChatInfo> infos = BeanFactory.convertToChatInfosByUserName(
					(String)SPUtils.get(WishCloudApplication.application, "UserName", "未命名"),result.getDatas());
			Collections.reverse(infos);
			if (mPageNumber == 1) {
				//只有第一页,才展示聊天记录
				infos.addAll(getChatRecord());
			}

			// Keeps a timestamp only on the first message and on any message at least 4 whole
			// minutes after the last shown one; for 10:00, 10:03 and 10:05 the middle one loses
			// its time and 10:05 keeps it, since it is 5 minutes after 10:00.
			for (int i = 0; i < infos.size(); i++) {
				ChatInfo info = infos.get(i);
				Date chatDate = new Date(Long.parseLong(info.getTime()));
				long chatTime = chatDate.getTime();
				if (i == 0) {
					TempTime = chatTime;
				} else if ((chatTime - TempTime) / (1000 * 60) < 4) {
					infos.get(i).setTime(null);
				} else {
					TempTime = chatTime;
				}
			}
			// The first handled result creates the adapter; later pages go to addReverseDatas on
			// the UI thread.
			if (mAdapter == null) {
				mAdapter = new GroupChatAdapter(infos, this);
				mAdapter.setRetryMessageListener(this);
				mAdapter.setAtPersonListenter(this);
				mListView.setAdapter(mAdapter);
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						mAdapter.addReverseDatas(infos);
					}
				});

			}
			String hospitalName = (String) SPUtils.get(this, "hospitalName", "");
			if (!"".equals(hospitalName)){
				realtitle = hospitalName;
			}
			// The first load jumps to the bottom; later pages select the row ten past the header
			// rows.
			if (isFirstGetHistory) {
				isFirstGetHistory = false;
				mListView.setSelection(mListView.getBottom());
			} else {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						mListView.requestFocusFromTouch();
						mListView.setSelection(mListView.getHeaderViewsCount() + 10);
					}
				});
			}
			// Ends the refresh indicators; no further page is requested here.
			onLoadMore();
			mListView.removemFooterView();
		}
	}

	/**
	 * Reveals the input bar that launchXmpp hid behind the progress bar, once the first history
	 * result arrives.
	 */
	private void showBottom() {
		if(mPb_loading.getVisibility() == View.VISIBLE){
			mPb_loading.setVisibility(View.GONE);
			mRl_bottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles every incoming stanza. A "msg:sendReply" subject carries a sent message's id in its
	 * body and marks the matching outgoing bubble delivered (state 1). Otherwise the subject picks
	 * sound, image or text, the Group element supplies body, sender name, avatar and user id, and
	 * the message becomes a left-hand bubble, or waits in chatInfoList while the user is scrolled
	 * up.
	 */
	@Override
	public void onReceiveMessage(final String xml) {
		Log.v("link",xml);
		// Stanzas arriving while the screen is closing are ignored.
		if (isFinishing()){
			return;
		}
		if (xml.contains("<subject>msg:sendReply</subject>")) {
			Document s = null;
			try {
				s = DocumentHelper.parseText(xml);
				Element e = s.getRootElement();
				Element element = e.element("body");
				String body = element.getTextTrim();
				String id = body;
				Log.d("dev", "onReceiveMessage: id=" + id);
				List<ChatInfo> datas = mAdapter.getDatas();
				for (ChatInfo info:datas) {
					if (id.equals(info.msgId)) {
						info.msgState = 1;
						break;
					}
				}
				mAdapter.notifyDataSetChanged();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			return;
		}
		// An unrecognised subject leaves the bubble's type unset.
		String contentType = null;
		if (xml.contains("<subject>sound</subject>")) {
			contentType = "sound";
		} else if(xml.contains("<subject>image</subject>")){
			contentType = "image";
		}else if(xml.contains("<subject>message</subject>")){
			contentType = "message";
		}
		XmlReader.Element root = (new XmlReader()).parse(xml);
		if (root.getName().equals("message")) {
			Group gce = new Group();
			gce.parse(root);
			if(gce.getmBody()!=null) {
				if (mAdapter == null) {
					List<ChatInfo> beans = new ArrayList<>();
					mAdapter = new GroupChatAdapter(beans, this);
					mAdapter.setRetryMessageListener(this);
					mAdapter.setAtPersonListenter(this);
					mListView.setAdapter(mAdapter);
				}
				final List<ChatInfo> datas = mAdapter.getDatas();
				final ChatInfo info = new ChatInfo();
				if (contentType != null) {
					switch (contentType) {
						case "sound":
							try {
								Document doc = DocumentHelper.parseText(xml);
								Element rootElement = doc.getRootElement();

								// For sound, the children of every child of the root are scanned
								// for an element named "size", whose integer text becomes the clip
								// length.
								for (Iterator it = rootElement.elements().iterator(); it.hasNext(); ) {
									Element element = (Element) it.next();
									List<Element> mement = (List<Element>) element.elements();
									for (Element mem : mement) {
										if (mem != null && "size".equals(mem.getName())) {
											int n = Integer.parseInt(mem.getText());
											info.setSoundSize(n);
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
					}
				}

				info.setDirection(Direction.Left);
				// An empty or missing avatar leaves the bubble's default head icon.
				if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {

					info.setHeadIconUrl(gce.getmAVATAR());
				}
				info.setMessageInfo(gce.getmBody());
				info.setUsername(gce.getmName());

				info.userId = gce.getmUserId();

				// Only when the user is at the bottom is the bubble shown at once; otherwise the
				// scroll listener adds it later.
				if(isButtom) {
					runOnUiThread(new Runnable() {
						public void run() {
							datas.add(info);
							mAdapter.notifyDataSetChanged();
						}
					});
				}else {
					chatInfoList.add(info);
				}
			}
		}
	}

	/**
	 * Called after login succeeds; history is requested only while a network is available.
	 */
	@Override
	public void onInitSuccess() {
		if (VolleyUtil
				.isNetworkAvailable(WishCloudApplication.getInstance())) {
			getChatInfo();
		}
	}

	/**
	 * Repeats the login only while a network is available.
	 */
	@Override
	public void executeReconnect() {
		if (VolleyUtil
				.isNetworkAvailable(WishCloudApplication.getInstance())) {
			startXmppService();
		}
	}

	private LoginResultInfo mLoginResultInfo;

	@Override
	protected boolean registLoginReceiver() {
		return true;
	}

	@Override
	protected void finishCurrentactivity() {
		finish();
	}

	/**
	 * Stores the login info used for sending and builds the title from key_babe_state: state 1
	 * uses the saved anttime and state 2 the key_brith property. A title containing '-' is
	 * reformatted and split into year and month; otherwise the text before the first '月' is used,
	 * so "5月12" keeps "5". In state 3 a non-empty room name replaces it. Then user and room ids
	 * are resolved and login starts, or the screen closes when either is empty.
	 */
	private void launchXmpp(LoginResultInfo info) {
		mLoginResultInfo = info;
		String title = "";
		String s = (String) SystemConfig
				.getObject("key_babe_state");
		s = s == null ? "":s;
		switch (s) {
			case "1":
				title = SPHelper.getString(this, "anttime", "");
				break;
			case "2": {
				title = SystemConfig.getProperty("key_brith");
				break;
			}
		}
		if(title.contains("-")){
			String[] array = CommonUtil.getTimeFormat(title).split("-");
			mTv_title.setText(array[0] + "年"
					+ array[1] + "月群");
		}else{
			String[] array = title.split("月");
			mTv_title.setText(array[0] + "月群");
		}
		if(s.equals("3") && CommonUtil.getUserInfo() != null){
			String groupName = CommonUtil.getUserInfo().getMothersData().groupRoomName;
			if (groupName != null && !"".equals(groupName)) {
				mTv_title.setText(groupName);
			}
		}

		// The input bar stays hidden until the first history result calls showBottom.
		mPb_loading.setVisibility(View.VISIBLE);
		mRl_bottom.setVisibility(View.GONE);

		if (CommonUtil.getUserInfo()==null) {
			userid = (String) SPUtils.get(this, "userName","");
			targetId = (String) SPUtils.get(this, "groupRoomId","");
		}else{
			userid = CommonUtil.getUserInfo().getMothersData()
					.getMotherName();
			targetId = CommonUtil.getUserInfo().getMothersData()
					.getGroupRoomId();
		}
		if(!CommonTool.nullToEmpty(userid).isEmpty()&&!CommonTool.nullToEmpty(targetId).isEmpty()){
			startXmppService();
		}else{
			Toaster.show(this,"未获取，用户信息，以及房间id");
			finish();
		}
	}

	/**
	 * Releases what onCreate and recording set up: the animation timer, both broadcast receivers,
	 * the recorder and the XMPP receivers.
	 */
	@Override
	protected void onDestroy() {
		cancelTimer();
		unregisterReceiver(mFinishactivityReceiver);
		if (mGroupChatMessageIdReceiver != null) {
			unregisterReceiver(mGroupChatMessageIdReceiver);
		}
		if (mRecorderHelper != null) {
			mRecorderHelper.destroyMediaRecorder();
		}
		// Stops the delivery countdown loop, which would otherwise keep rescheduling itself.
		mHandler.removeCallbacksAndMessages(null);
		if(mXmppReceiveManager!=null){
			mXmppReceiveManager.unRegistReceivers(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (RQUEST_CODE == requestCode && data!=null){
			mEt_content.setText("");
			StringBuilder sbName = new StringBuilder();
			ArrayList<String> nickNameList = data.getStringArrayListExtra("nickNameList");
			for (int i = 0;i<nickNameList.size();i++){
				sbName.append("@").append(nickNameList.get(i)).append("\n");
			}
			mEt_content.setText(sbName.toString());
			Editable etext = mEt_content.getText();
			Selection.setSelection(etext, etext.length());
		}else {
			mImageGetter.onActivityResult(requestCode, resultCode, data);
			DialogUtil.dismiss();
		}
	}

	@Override
	public void onCloseActivity() {
		Toaster.show(this, "登录异常，退出聊天界面");
		finish();
	}

	@Override
	public void onDismiss(Object o) {
	}

	/**
	 * Position 0 takes a photo after camera and audio permissions are granted, position 1 opens
	 * the album after read-storage permission is granted, and other positions do nothing.
	 */
	@Override
	public void onItemClick(Object o, int position) {

		switch (position) {
			case 0:
				PermissionsManager.getInstance()
						.requestPermissionsIfNecessaryForResult(
								this,
								new String[]{
										Manifest.permission.RECORD_AUDIO,
										Manifest.permission.CAMERA},
								new PermissionsResultAction() {
									@Override
									public void onGranted() {
										mImageGetter.takePicture();
									}

									@Override
									public void onDenied(String permission) {
										ViewUtil.PermissionsDialog("您拒绝了相机权限，无法正常使用此功能,请打开应用权限管理开启此权限",GroupChartActivity.this);
									}
								});
				break;

			case 1:
				PermissionsManager.getInstance()
						.requestPermissionsIfNecessaryForResult(
								this,
								new String[]{
										Manifest.permission.READ_EXTERNAL_STORAGE},
								new PermissionsResultAction() {
									@Override
									public void onGranted() {
										mImageGetter.openAlbum();
									}

									@Override
									public void onDenied(String permission) {
										Log.i("dev", "onDenied: Write Storage: " + permission);
										String message = String.format(Locale.getDefault(),
												getString(R.string.message_denied),
												permission);
										showToast(message);
									}
								});
				break;

			default:
				break;
		}
	}

	private void closeKeyboard() {
		imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
	}

	/**
	 * Pull-down loads the next older page. When page number times page size already exceeds
	 * totalResults, such as page 3 of size 10 with 25 results (30 > 25), it only reports that
	 * everything is loaded; otherwise it advances the page and reopens the pull gate before
	 * requesting.
	 */
	@Override
	public void onRefresh() {
		if(mPageNumber * mPageSize > totalResults ){
			Toaster.show(this,"数据加载完毕");
			onLoadMore();
		}else {
			mPageNumber++;
			isFirstGetHistory = false;
			isFinishedPullMsg = false;
			getChatInfo();
		}
	}

	/**
	 * Only ends the refresh and load-more indicators and stamps the refresh time; it loads
	 * nothing.
	 */
	@Override
	public void onLoadMore() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(CommonUtil.getCurrentDate());
	}

	/**
	 * Rebuilds the title the same way as launchXmpp, except that state 2 reads key_brith through
	 * getObject and state 3 sets the room name without an empty check.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		String title = "";
		String s = (String) SystemConfig
				.getObject("key_babe_state");
		s = s == null ? "":s;
		switch (s) {
			case "1":
				title = SPHelper.getString(this, "anttime", "");
				break;
			case "2": {
				title = (String) SystemConfig.getObject("key_brith");
				break;
			}
		}
		Log.v("link",title);
		if(title.contains("-")){
			String[] array = CommonUtil.getTimeFormat(title).split("-");
			mTv_title.setText(array[0] + "年"
					+ array[1] + "月群");
		}else{
			String[] array = title.split("月");
			mTv_title.setText(array[0] + "月群");
		}
		if("3".equals(s) && CommonUtil.getUserInfo() != null) {
			mTv_title.setText(CommonUtil.getUserInfo().getMothersData().groupRoomName);
		}
		MobclickAgent.onPageStart(PageName);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PageName);
		MobclickAgent.onPause(this);
	}

	private CustomlistDialog mdialog;

	/**
	 * Offers delete or resend for a message. Delete removes the first entry with a matching msgId;
	 * resend marks the next id broadcast as belonging to the bubble at position.
	 */
	@Override
	public void retryMessage(final ChatInfo chatinfo, final String msg, final ChatType MChatType, final int position) {

		mdialog = new CustomlistDialog(this);
		mdialog.show();
		mdialog.setTitles(new String[] { "删除此消息", "重新发送" });
		mdialog.setOnDialogClickListener(new DialogMyOnClickListener() {

			@Override
			public void Onclick(int v) {
				switch (v) {
					case 1:
						List<ChatInfo> datas = mAdapter.getDatas();
						// temp is the adapter's own list, so the removal changes the adapter data
						// directly.
						List<ChatInfo> temp = datas;
						for (int i = 0; i < temp.size(); i++) {
							if(chatinfo.msgId.equals(temp.get(i).msgId)){
								temp.remove(i);
								break;
							}
						}
						mAdapter.notifyDataSetChanged();
						break;

					case 2:
						isRepeatSendMessage = true;
						messagePosition = position;
						realSendMsg(msg, MChatType);
						break;
					default:
						break;
				}
				mdialog.dismiss();
			}
		});
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void atPerson(String atMessage) {
		String temp = mEt_content.getText().toString().trim();
		mEt_content.setText(temp + "@"+atMessage+" ");
		Editable etext = mEt_content.getText();
		Selection.setSelection(etext, etext.length());
	}

	/**
	 * Back saves unsent messages and closes through AppManager, consuming the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setChatRecord();
			AppManager.getAppManager().finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Saves, under a key per room, every outgoing message that is not confirmed delivered, after
	 * setting each to failed (2) so it shows as failed when merged into page 1 next time; the live
	 * bubbles are changed too.
	 */
	private void setChatRecord() {

		if (mAdapter != null) {
			List<ChatInfo> chatlist = mAdapter.getDatas();
			if (null != chatlist) {
				List<ChatInfo> tempchatlist = new ArrayList<>();
				for (ChatInfo cinfo : chatlist) {
					if (cinfo.getDirection() == Direction.Right) {
						if (cinfo.msgState != 1) {
							cinfo.msgState = 2;
							tempchatlist.add(cinfo);
						}
					}
				}
				SPHelperForChat.putString("chat_cord" + targetId,
						WishCloudApplication.getInstance().getGson().toJson(tempchatlist));
			}
		}
	}

	/**
	 * Reads the per-room record back; a missing record or a JSON null gives an empty list.
	 */
	private List<ChatInfo> getChatRecord() {

		String chatCordHis = SPHelperForChat.getString("chat_cord" + targetId, "");
		if (TextUtils.isEmpty(chatCordHis)) {
			return new ArrayList<ChatInfo>();
		} else {
			List<ChatInfo> list = WishCloudApplication.getInstance().getGson().fromJson(chatCordHis,
					new TypeToken<ArrayList<ChatInfo>>(){}.getType());
			if (list == null) {
				list = new ArrayList<>();
			}
			return list;
		}
	}
}
