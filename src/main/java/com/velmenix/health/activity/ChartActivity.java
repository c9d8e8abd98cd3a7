/*
 * Runs a one-to-one chat screen with the user in targetId, over a background ChatService and
 * broadcast callbacks. Setup reads the intent extras, builds the list adapter and starts a
 * ChatService login; once connected, getChatInfo asks the service for a page of history, which
 * comes back through onPullMessageResult and is merged with locally cached unconfirmed messages.
 * Text, voice, image and video are uploaded with Volley where needed, checked against the friend
 * flag in realSendMsg, then handed to ChatService by myrealSendMsg. A message-id broadcast adds
 * the outgoing bubble, mHandler counts down its send timeout, and a sendReply receipt marks it
 * delivered. Leaving the screen saves the draft text and any unconfirmed outgoing messages per
 * targetId.
 */
package com.velmenix.health.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.os.AsyncTaskCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.SingleChatAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.MusicService;
import com.velmenix.health.service.bean.PullMessageInfo;
import com.velmenix.health.service.elment.Group;
import com.velmenix.health.service.task.SingleChatTask;
import com.velmenix.health.service.xmpp.ChatHistoryElement;
import com.velmenix.health.utils.BeanFactory;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.MediaHelper;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPHelperForChat;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.utils.sendMsgStateInterface;
import com.velmenix.health.widget.CustomDialog;
import com.velmenix.health.widget.CustomlistDialog;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;
import com.velmenix.health.widget.zxlv.XListView;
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

public class ChartActivity extends FinalActivity implements XListView.IXListViewListener,
		XmppReceiversManager.IXmppCallback, SingleChatAdapter.retryMessageListener {
	/**
	 * Directory passed to CommonUtil.compressPictureByHandler when a picked or captured photo is
	 * compressed before upload.
	 */
	private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
	/**
	 * Given to the adapter as currentRecordUrl when a voice bubble is added; actual recordings use
	 * timestamped file names in the same folder.
	 */
	static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";
	@Bind(R.id.btn_back)
	ImageButton btnBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.lv)
	XListView mListView;
	@Bind(R.id.iv_volume)
	ImageView ivVolume;
	@Bind(R.id.ll_sound_change)
	LinearLayout llSoundChange;
	@Bind(R.id.iv_mike)
	ImageView ivMike;
	@Bind(R.id.iv_pressed_talk)
	ImageView ivPressedTalk;
	@Bind(R.id.bt_press_talk)
	Button btPressTalk;
	@Bind(R.id.et_content)
	EditText etContent;
	@Bind(R.id.iv_send)
	ImageView ivSend;
	@Bind(R.id.iv_select)
	ImageView ivSelect;
	@Bind(R.id.lin_send_more)
	LinearLayout linSendMore;
	@Bind(R.id.rl_bottom)
	RelativeLayout rlBottom;
	@Bind(R.id.btn_title_right)
	ImageButton btnTitleRight;
	@Bind(R.id.pb_loading)
	ProgressBar pbLoading;
	@Bind(R.id.iv_select_pic)
	ImageView ivSelectPic;
	private SingleChatAdapter mAdapter; // 数据适配器
	private LoginResultInfo mLoginResultInfo; // 登录xmpp需要的信息

	private String mUsername = null;
	private String mPwd = null;
	private InputMethodManager imm;
	private SingleAbsImageGetter mImageGetter = null;
	/**
	 * Receives the compressed photo File from compressPictureByHandler and starts the upload;
	 * msg.obj must be a File.
	 */
	private Handler senfFileHander = null;
	private File sendFile;
	/**
	 * Recording length returned by destroyMediaRecorder; every use divides it by 1000 to get whole
	 * seconds.
	 */
	private long recorderTime;
	/**
	 * Page number and size of the history request; each history result overwrites both with the
	 * values the server echoes back.
	 */
	private int mPageNumber = 1;
	private int mPageSize = 10;
	/**
	 * Together with isFinishedPullMsg, lets onPullMessageResult handle one result per request: the
	 * first load always passes, later pages pass only after onRefresh clears isFinishedPullMsg.
	 */
	private boolean isFirstGetHistory = true;
	private boolean isFinishedPullMsg = false;
	private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
	private MediaHelper mRecorderHelper = new MediaHelper();
	/**
	 * Current frame (1 to 6) of the recording volume animation; getImageResIdBySoundIndex throws
	 * for any other value.
	 */
	private int mSoundImageIndex = 6;
	/**
	 * Starts true so sending works until the friend check answers "false"; realSendMsg blocks
	 * sending while it is false.
	 */
	private boolean isfriends = true;
	CustomDialog mNoticedialog = null;
	CustomlistDialog mdialog = null;
	String userid = "";
	String targetId = "";
	String fmotherId = "";
	String Friendname = "";
	/**
	 * Epoch-millisecond time of the last message whose timestamp is still shown; used to hide
	 * timestamps of messages less than five minutes later.
	 */
	long recentlymsgTime = 0;
	/**
	 * Only compared with "1" in showBottom, where it disables the whole input bar.
	 */
	String hadbeanremoved = "";
	/**
	 * Extra from the starting intent; "1" puts the screen in service mode: no friend check, no
	 * profile button, no attachment menu, a photo button instead.
	 */
	String iservice = "0";
	private List<ChatInfo> chatInfoList = new ArrayList<>();
	/**
	 * Tells the message-id receiver that the next id belongs to a resent message at index, not to
	 * a new bubble.
	 */
	private boolean isRepeatSendMessage = false;
	ChatInfo.ChatType messageFlag; // 当前发送消息的类型
    /**
     * Adapter position of the message being resent from retryMessage.
     */
    private int index;
    /**
     * Timer driving the volume animation every 100 ms while recording; null when no recording is
     * running.
     */
    private Timer mTimer;
    /**
     * Direction of the volume animation: true counts the frame up, false counts it down.
     */
    private boolean mAdd;
    /**
     * Total message count reported by the server; onRefresh compares it with pages loaded so far.
     */
    private int totalResults;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only inflates the layout and binds the views; all other screen setup is done in
		// initWeight.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mXmppReceiveManager.registReceivers(ChartActivity.this);
		// Service conversations are always treated as friends; otherwise the friend flag is
		// refreshed from the server each time the screen resumes.
		if (TextUtils.equals("1", iservice)) {
			isfriends = true;
		} else {
			getIsfriend();
		}
	}


    @Override
	protected void onStop() {
		super.onStop();
		// Stops voice playback from the list when the screen is no longer visible, and drops the
		// receivers registered in onResume.
		if (mAdapter.mediaHelper != null) {
			mAdapter.mediaHelper.StopMedia();
		}
		// 注销广播监听器
		if (mXmppReceiveManager != null) {
			mXmppReceiveManager.unRegistReceivers(ChartActivity.this);
		}
	}

	@Override
	public void initWeight() {
		// Clears the "isLive" preference; getChatInfo clears it again through SPHelper.
		SPUtils.put(ChartActivity.this, "isLive", "");
		Log.d("chen", "initWeight: Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
		if (getIntent() != null && getIntent().getExtras() != null) {
			targetId = getIntent().getExtras().getString("targetId");
			Friendname = getIntent().getExtras().getString("fname");
			fmotherId = getIntent().getExtras().getString("motherId");
			iservice = getIntent().getExtras().getString("iservice");
		}
		// Removes this conversation's unread count from the global single-chat unread total and
		// resets it, e.g. total 7 with 3 for this peer leaves 4 and this peer at 0.
		if (!TextUtils.isEmpty(targetId)) {
			int singleChatNum = SPUtils.getSP().getInt(Constant.KEY_SINGLE_CHAT_NUM, 0);
			int single_chart = SPHelper.getInt("single_chart" + targetId, 0);
			int surplusNum = singleChatNum - single_chart;
			SPUtils.put(ChartActivity.this, Constant.KEY_SINGLE_CHAT_NUM, surplusNum);
			SPHelper.putInt("single_chart" + targetId, 0);
		}
		tvTitle.setText(Friendname);
		btnBack.setVisibility(View.VISIBLE);
		mXmppReceiveManager.registReceivers(this);
		MobclickAgent.setDebugMode(true);
		// In service mode the reply-chat unread counter is reset to 0 and the profile button is
		// hidden.
		if (TextUtils.equals("1", iservice)) {
			btnTitleRight.setVisibility(View.GONE);
			SPUtils.put(ChartActivity.this,Constant.KEY_REPLY_CHAT_NUM,0);
		} else {
			btnTitleRight.setVisibility(View.VISIBLE);
		}
		mListView.gestureDetector = gestureDetector;
		// Any touch on the list hides the keyboard; returning false lets the list still scroll and
		// handle the touch.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeKeyboard();
				return false;
			}
		});

		mAdapter = new SingleChatAdapter(chatInfoList, this);
		mAdapter.setRetryMessageListener(this);
		mListView.setAdapter(mAdapter);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The image getter and its compress handler are created only once, so a second call keeps
		// the existing ones.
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

			// After a photo is picked or taken, it is compressed into cacheFilePath and the
			// resulting File is delivered to senfFileHander, which uploads it.
			mImageGetter = new SingleAbsImageGetter(this) {
				@Override
				protected void onGetImageSuccess(Bitmap photo, String path) {
					CommonUtil.compressPictureByHandler(cacheFilePath, photo,
							path, senfFileHander);
				}
			};
		}
		mListView.setXListViewListener(this);
		mListView.mHeaderView.isUpdate = true;
		// initDraft runs after SetTextWatcher, so restoring a non-empty draft also switches the
		// bottom bar to the send button.
		initSundTuch();
		initInfo();
		SetTextWatcher();
		initDraft();
		// Asks for audio and storage permissions up front; granting needs no action, a denial only
		// shows a toast.
		PermissionsManager.getInstance()
				.requestPermissionsIfNecessaryForResult(this,
						new String[]{
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
							@Override
							public void onGranted() {
							}
							@Override
							public void onDenied(String permission) {
								Log.i("chen", "onDenied: Write Storage: " + permission);
								showToast("\"录音权限\"被拒绝，请到\"应用权限管理\"里面打开");
							}

						});
		//注册消息的广播
		IntentFilter filter1 = new IntentFilter(Constant.ACTION_SINGLE_CHART_MESSAGE_ID);
		// Listens for the id ChatService assigns to a sent message; unregistered in onDestroy.
		registerReceiver(mSingleChatMessageIdReceiver, filter1);
	}


	public void uploadImg() {
		// Needs sendFile set by senfFileHander; the progress dialog shown here is dismissed in
		// callback.onResponse.
		if (sendFile.exists()) {
			DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!",ChartActivity.this, "确定");
			VolleyUtil.uploadSingleFile(sendFile, this, "http://www.app-server.example:8686/mom/api/public/upload", callback);
		} else {
			showToast("图片获取失败");
		}
	}


	private void SetTextWatcher() {
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// In service mode showBottom fixes the button layout, so typing does not swap the
				// buttons; otherwise text shows the send button and hides the "more" button and
				// panel.
				if(!TextUtils.equals("1",iservice)){
					if (s.length() > 0) {
						ivSelect.setVisibility(View.GONE);
						ivSend.setVisibility(View.VISIBLE);
						if(linSendMore.getVisibility()== View.VISIBLE){
							linSendMore.setVisibility(View.GONE);
						}
					} else {
						ivSelect.setVisibility(View.VISIBLE);
						ivSend.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Pull-down loads older history. Example with 10 per page and 25 total: on page 2, 20 is
		// not above 25, so page 3 is requested; on page 3, 30 is above 25, so a notice is shown
		// and the refresh indicator is stopped.
		if (mPageNumber * mPageSize > totalResults) {
			Toaster.show(ChartActivity.this, "数据加载完毕");
			onLoadMore();
		} else {
			mPageNumber += 1;
			// Clearing isFinishedPullMsg lets the next history result through the guard in
			// onPullMessageResult.
			isFirstGetHistory = false;
			isFinishedPullMsg = false;
			getChatInfo();
		}
	}

	@Override
	public void onLoadMore() {

		// Stops both list indicators and stamps the refresh time; onRefresh and
		// onPullMessageResult also call it just for this.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(CommonUtil.getCurrentDate()); // 更新刷新时间
	}

	// 与服务连接成功后开始获取聊天记录
	@Override
	public void onInitSuccess() {
		// Loads history only while the list is empty, so a reconnect after history was shown does
		// not request it again.
		if (mAdapter != null && mAdapter.getCount() == 0) {
			if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance()))
				getChatInfo();
		}
	}

	// 重新连接
	@Override
	public void executeReconnect() {
		// Starts a new ChatService login only if the network is available; otherwise nothing is
		// retried here.
		if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance()))
			startXmppService(); // 绑定服务
	}

	// 获取组成员信息
	@Override
	public void onPullMessageResult2(String from, String result,
			ArrayList<PullGroupMemberResult1> mResult1s) {
	}

	// 获取聊天记录
	@Override
	public void onPullMessageResult(String from, String mJid, XmlReader.Element element) {
		// Handles a result only when one is awaited or on the first load; duplicates for the same
		// request are ignored.
		if (!isFinishedPullMsg || isFirstGetHistory) {
			isFinishedPullMsg = true;
			Log.e("onPullMessageResult", "获取历史记录");
			showBottom();
			ChatHistoryElement che = new ChatHistoryElement();
			che.parse(element);
			// 解析后元素保存在ChatHistoryElement
			PullMessageResult result = new JsonParser(che.getMessageJson()).parse(PullMessageResult.class);
			// Paging state comes from the server's own answer, so the next onRefresh counts from
			// the page actually returned.
			mPageSize = result.pageSize;
			mPageNumber = result.pageNumber;
            totalResults=result.totalResults;
			// The history entries are turned into ChatInfo items with the stored "UserName"
			// preference passed to BeanFactory.
			List<ChatInfo> infos = BeanFactory.convertToChatInfosByUserName((String) SPUtils.get(
					WishCloudApplication.application, "UserName", "未命名"),
                    result.getDatas());
            // Learns the peer's motherId from the first history message sent by targetId when the
            // intent did not supply one; it changes which profile code the profile button sends.
            if (TextUtils.isEmpty(fmotherId)) {
                for (ChatInfo info : infos) {
                    if (info.sender.equals(targetId)) {
                        fmotherId = info.userId;
                        break;
                    }
                }
            }
			// The page order is reversed before it is merged into the list.
			Collections.reverse(infos);
            // Only the first page gets the cached unconfirmed outgoing messages saved by
            // setChatRecord, appended after the server history.
            if (mPageNumber == 1) {
				infos.addAll(getChatRecord());
            }
            // Hides timestamps less than five minutes apart and sets recentlymsgTime for later
            // incoming messages.
            infos= setChatTimes(infos);
			if (mAdapter == null) {
				mAdapter = new SingleChatAdapter(infos, ChartActivity.this);
				mAdapter.setRetryMessageListener(this);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.addReverseDatas(infos);
			}
			// The first load jumps to the bottom; later pages scroll to the row just after the
			// PAGE_SIZE newly added ones, so the view stays near where the user was reading.
			if (isFirstGetHistory) {
				isFirstGetHistory = false;
				mListView.setSelection(mListView.getBottom());

			} else {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						mListView.requestFocusFromTouch();
						mListView.setSelection(mListView.getHeaderViewsCount() + PAGE_SIZE);
					}
				});
			}
			showBottom();
			onLoadMore();
			mListView.removemFooterView();
		}
	}

	@Override
	public void onReceiveMessage(String msg) {
		if (isFinishing()) {
			return;
		}
		// A sendReply receipt carries a message id in its body; matching items get msgState 1,
		// which the timeout countdown in mHandler no longer touches.
		if (msg.contains("<subject>msg:sendReply</subject>")) {
			try {
				Document doc = DocumentHelper.parseText(msg);
				Element e = doc.getRootElement();
				Element element = e.element("body");
				String id = element.getTextTrim();
				Log.d("chen", "onReceiveMessage: id=" + id);
				List<ChatInfo> datas = mAdapter.getDatas();
				for (ChatInfo info : datas) {
					if (id.equals(info.msgId)) {
						Log.d("chen", "onReceiveMessage: datas info=" + info.getMessageInfo());
						info.msgState = 1;
					}
				}
				mAdapter.notifyDataSetChanged();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		} else {
			// Any other stanza is treated as a chat message. The sender is the part of the "from"
			// attribute before '@', e.g. "abc@host/res" gives "abc"; a parse error leaves it
			// empty.
			Log.v("link", msg);
			String liveChartRoomId = "";
			try {
				Document doc = DocumentHelper.parseText(msg);
				Element e = doc.getRootElement();
				liveChartRoomId = e.attribute("from").getValue();
				liveChartRoomId = liveChartRoomId.split("@")[0];
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			// Only messages from the peer of this screen are shown; messages from anyone else are
			// ignored here.
			if (liveChartRoomId.equals(targetId)) {
				String contentType = null;
				// The subject tag picks the content type; an unknown subject leaves contentType
				// null and the message is dropped below.
				if (msg.contains("<subject>sound</subject>")) {
					contentType = "sound";
				} else if (msg.contains("<subject>image</subject>")) {
					contentType = "image";
				} else if (msg.contains("<subject>message</subject>")) {
					contentType = "message";
				} else if (msg.contains("<subject>svideo</subject>")) {
					contentType = "video";
				} else if (msg.contains("<subject>divider</subject>")) {
					contentType = "divider";
				} else if (msg.contains("<subject>patient</subject>")) {
					contentType = "patient";
				} else if (msg.contains("<subject>other</subject>")) {
					contentType = "other";
				}

				// Parsed again into a Group to read body, sender name, avatar and user id.
				XmlReader.Element root = new XmlReader().parse(msg);
				if (root.getName().equals("message")) {
					Group gce = new Group();
					gce.parse(root);
					if (gce.getmBody() != null && contentType != null) {
						if (mAdapter == null) {
							List<ChatInfo> beans = new ArrayList<>();
							mAdapter = new SingleChatAdapter(beans,
									ChartActivity.this);
						}
						List<ChatInfo> datas = mAdapter.getDatas();
						ChatInfo info = new ChatInfo();
						switch (contentType) {
							case "sound":
								// For voice, the integer text of any "size" element among the
								// root's grandchildren becomes the sound length; only
								// DocumentException is caught here.
								try {
									Document document = DocumentHelper.parseText(msg);
									Element element = document.getRootElement();
									List<Element> el = element.elements();
									for (Element aEl : el) {
										for (Element ment : (List<Element>) aEl.elements()) {
											if (ment == null) {
												continue;
											} else if ("size"
													.equals(ment.getName())) {
												int n = Integer
														.parseInt(ment
																.getText());
												info.setSoundSize(n);
											}
										}
									}
								} catch (DocumentException e) {
									e.printStackTrace();
								}
								// The numeric types match the subjects myrealSendMsg sends: 1
								// text, 2 sound, 3 image, 5 video; 0, 8 and 10 are used only for
								// incoming divider, patient and other messages.
								info.setType(ChatInfo.ChatType.from(2));
								info.soundType = true;
								break;
							case "image":
								info.setType(ChatInfo.ChatType.from(3));
								break;
							case "message":
								info.setType(ChatInfo.ChatType.from(1));
								break;
							case "video":
								info.setType(ChatInfo.ChatType.from(5));
								break;
							case "divider":
								info.setType(ChatInfo.ChatType.from(0));
								break;
							case "patient":
								info.setType(ChatInfo.ChatType.from(8));
								break;
							case "other":
								info.setType(ChatInfo.ChatType.from(10));
								break;
						}
						// Incoming messages are always drawn on the left side.
						ChatInfo.Direction dir = ChatInfo.Direction.Left;
						info.setDirection(dir);
						if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
							info.setHeadIconUrl(gce.getmAVATAR());
						}
						info.setMessageInfo(gce.getmBody());
						info.setUsername(gce.getmName());
						info.userId = gce.getmUserId();
						// In non-service mode the first incoming message also supplies the peer's
						// motherId if none is known yet.
						if (TextUtils.isEmpty(fmotherId) && TextUtils.equals("0", iservice)) {
							fmotherId = info.userId;
						}
						// Clears the timestamp if it is within five minutes of the last shown one,
						// otherwise makes it the new reference.
						info = getChatTime(info);
						info.userId = gce.getmUserId();
						// With isButtom true the message is added to the adapter's list and shown
						// at once; otherwise it goes into chatInfoList.
						if (isButtom) {
							datas.add(info);
							mAdapter.notifyDataSetChanged();
						} else {
							chatInfoList.add(info);
						}
					}

				}
			}
		}

	}

	@Override
	public void onCloseActivity() {
		Toaster.show(this, "登录异常，退出聊天界面");
		finish();
	}

	private void closeKeyboard() {
		imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
	}

	private void initInfo() {
		// Both branches with login info start the XMPP login; launchXmpp then replaces the userid
		// read from the "userName" preference with the login info's user name.
		LoginResultInfo info = (LoginResultInfo) SystemConfig
				.getObject("login_info");
		if (CommonUtil.getUserInfo() != null && CommonUtil.getLoginInfo() != null) {
			Log.e("xxxxxxxxxxxx", "所有信息都存在");
			userid = (String) SPUtils
					.get(ChartActivity.this,
							"userName", "");
			launchXmpp(info);
		} else if (CommonUtil.getLoginInfo() != null) {
			Log.e("xxxxxxxxxxxx", "只有用户信息存在");
			launchXmpp(info);
		} else {
			Log.e("xxxxxxxxxxxx", "所有信息都不存在");
			// Without login info the user is sent to log in instead of starting the service.
			jump2LoginIfNeed2();
		}
		// Clears any shown messages so the history from the next pull starts from an empty list.
		if (mAdapter != null) {
			mAdapter.getDatas().clear();
		}
		AlarmNotificationManager.cancelNotification(this,23);
	}

	private void launchXmpp(LoginResultInfo info) {
		mLoginResultInfo = info;
		userid = mLoginResultInfo.getMUsername();
		// The input bar stays hidden behind a spinner until showBottom runs for the first history
		// result.
		pbLoading.setVisibility(View.VISIBLE);
		rlBottom.setVisibility(View.GONE);
		startXmppService();
	}


	private void startXmppService() {
		// Credentials come from stored preferences and go to ChatService with action
		// "action_login"; the service performs the login.
		String mobile = (String) SPUtils.get(WishCloudApplication.application,
				"mobile", "");
		String password = (String) SPUtils.get(
				WishCloudApplication.application, "pwd", "");
		mUsername = mobile;
		mPwd = password;
		Log.e("mobile", mobile + ":" + "1");
		Intent intent = new Intent(ChartActivity.this, ChatService.class);
		intent.setAction("action_login");
		intent.putExtra("username2", mUsername);
		intent.putExtra("password", mPwd);
		startService(intent);
	}

	/**
	 * Only used as the scroll offset after an older page is loaded; the request size is mPageSize.
	 */
	private final static int PAGE_SIZE = 10;

	// 获取聊天信息
	private void getChatInfo() {
		SPHelper.putString(ChartActivity.this, "isLive", "");
		// History needs both the own user id and a real targetId; without them the screen shows a
		// notice and closes.
		if (!userid.equals("")
				&& !TextUtils.isEmpty(targetId) && !targetId.equals("null")) {
			String chatType;
			// The chat type of the pull request is fixed at "1" for this screen.
			chatType = "1";
			PullMessageInfo info = new PullMessageInfo(userid, targetId,
					chatType, mPageNumber, mPageSize);
			Intent intent = new Intent(ChartActivity.this, ChatService.class);
			intent.setAction("action_chat_info");
			intent.putExtra("username2", mUsername);
			intent.putExtra("password", mPwd);
			intent.putExtra("pull_message", info);
			startService(intent);
		} else {
			Toaster.show(this, "未获取，用户信息，以及房间id");
			finish();
		}
	}


	private void getIsfriend() {
		// Without a token the user is sent to the phone-input screen and this activity is
		// finished.
		if (CommonUtil.getToken() == null) {
			launchActivity(InputPhoneActivity.class);
			AppManager.getAppManager().finishActivity();
		} else {
			final ApiParams params = new ApiParams();
			params.with("targetUserName", targetId);
			params.with("token", CommonUtil.getToken());
			VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.app-server.example:8686/UserPlatform/api/friend/checkFriend", params), this, false, new VolleyUtil.HttpCallback() {
				@Override
				public void onResponse(String url, String result) {
					Log.d("chen", "onResponse: " + url + result);
					if(isFinishing()||result==null){
						return;
					}
					// The server answers plain "true" or "false"; any other answer and request
					// errors leave isfriends unchanged.
					if ("true".equals(result)) {
						isfriends = true;
					} else if ("false".equals(result)) {
						isfriends = false;
					}
				}

				@Override
				public void onErrorResponse(String url, VolleyError error) {
				}
			});
		}
	}

	private boolean isButtom = true;


	private void sendVideoMessage(String videoUrl) {
		// Sends "videoUrl,thumbnailUrl" as one type-5 message, then clears both paths so the next
		// video waits for two new uploads.
		realSendMsg(videoUrl.trim(), ChatInfo.ChatType.from(5));
		videoPath = "";
		imagePath = "";
	}

	@Override
	public void retryMessage(final ChatInfo chatinfo, final String msg, final ChatInfo.ChatType MChatType, final int position) {
		// Offers delete or resend for a failed message; the callback receives 1 for delete and 2
		// for resend.
		mdialog = new CustomlistDialog(ChartActivity.this);
		mdialog.show();
		mdialog.setTitles(new String[]{"删除此消息", "重新发送"});
		mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
			@Override
			public void Onclick(int v) {
				switch (v) {
					case 1:
						List<ChatInfo> datas = mAdapter.getDatas();
						List<ChatInfo> temp = datas;
						for (int i = 0; i < temp.size(); i++) {
							// Deletes only the first list item whose msgId matches; the message is
							// removed from the screen only.
							if (chatinfo.msgId.equals(temp.get(i).msgId)) {
								temp.remove(i);
								break;
							}
						}
						mAdapter.notifyDataSetChanged();
						break;
					case 2:
					    // Records the position and sets the resend flag so the next message-id
					    // broadcast updates this item instead of adding a new one.
					    index = position;
						isRepeatSendMessage = true;
						realSendMsg(msg, MChatType);
						break;
				}
				mdialog.dismiss();
			}

		});
	}

	private void realSendMsg(String con,ChatInfo.ChatType flag) {
		// Messages are sent only to friends; otherwise a dialog offers to open the peer's profile
		// to add them.
		if (isfriends) {
			if (!isFinishing()) {
				etContent.setText("");
			}
			myrealSendMsg(con, flag);
		} else {
			mNoticedialog = new CustomDialog(ChartActivity.this);
			mNoticedialog.show();
			mNoticedialog.setTitle("你们已经不是好友，请添加好友后再聊天");
			mNoticedialog.setSubGone();
			mNoticedialog.setOnLeftClickListener("取消",
					new CustomDialog.MyOnClickListener() {
						@Override
						public void Onclick(int v) {
							mNoticedialog.dismiss();
						}
					});
			mNoticedialog.setOnRightClickListener("添加好友", new CustomDialog.MyOnClickListener() {
				@Override
				public void Onclick(int v) {
					mNoticedialog.dismiss();
					if (targetId != null
							&& !"".equals(targetId)
							&& !"null".equals(targetId)) {
						Bundle bundle = new Bundle();
						// Profile code 204 is used when motherId is unknown, 203 with motherId
						// attached; the title-bar profile button uses the same rule.
						if (TextUtils.isEmpty(fmotherId)) {
							bundle.putInt("comminType",204); // 操作code
							bundle.putString("username", targetId);
						} else {
							bundle.putInt("comminType",203); // 操作code
							bundle.putString("username", targetId);
							bundle.putString("motherId", fmotherId);
						}
						Intent intent = new Intent(ChartActivity.this,
								OhterPersonalCenterActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}
	}


	private void myrealSendMsg(String con,ChatInfo.ChatType flag) {
		String content = con;
		// messageFlag is stored before the empty check; the message-id receiver uses it as the
		// type of the bubble it adds.
		messageFlag = flag;
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// No bubble is added here; it appears only when ChatService broadcasts the message id.
		String from = mLoginResultInfo.getUsername();
		String to = targetId;
		Intent intent = new Intent(this, ChatService.class);
		intent.setAction("action_chat");
		intent.putExtra("from", from);
		intent.putExtra("to", to);
		intent.putExtra("body", content);
		// Subject from type: 1 is "message", 3 "image", 5 "svideo", and every other type,
		// including 2, is sent as "sound".
		intent.putExtra("subject",flag.value == 1 ? "message" : (flag.value == 3 ? "image" : (flag.value == 5 ? "svideo" : "sound")));
		if (flag.value == 2) {
			// For voice messages the length in seconds from the last recording is sent along.
			intent.putExtra("sound", recorderTime / 1000);
		}
		UserInfo userInfo = new UserInfo(mLoginResultInfo.getHeadIconUrl(),
				mLoginResultInfo.getNickname(), null, null, null);
		intent.putExtra("user_info", userInfo);
		startService(intent);
		if (!isFinishing()) {
			etContent.setText("");
		}
	}

	private void showBottom() {
		// In service mode the bottom bar always shows send and photo buttons and never the "more"
		// panel.
		if (TextUtils.equals("1", iservice)) {
			ivSelect.setVisibility(View.GONE);
			linSendMore.setVisibility(View.GONE);
			ivSend.setVisibility(View.VISIBLE);
			ivSelectPic.setVisibility(View.VISIBLE);
		} else {
			ivSelectPic.setVisibility(View.GONE);
		}
		// Runs its swap only while the spinner is visible, i.e. once after login; later calls
		// leave the bar alone.
		if (pbLoading.getVisibility() == View.VISIBLE) {
			pbLoading.setVisibility(View.GONE);
			rlBottom.setVisibility(View.VISIBLE);
			if ("1".equals(hadbeanremoved)) {
				ivSend.setClickable(false);
				ivMike.setClickable(false);
				ivPressedTalk.setClickable(false);
				ivSelect.setClickable(false);
				linSendMore.setVisibility(View.GONE);
				etContent.setEnabled(false);
				etContent.setHint("你已被对方移出好友列表");
			}
		}
	}

	private void addItem(final String content, final ChatInfo.ChatType flag,final String id) {
		// Creates an adapter if none exists so an outgoing message can be shown before any history
		// arrived.
		if (mAdapter == null) {// 重新加载数据库
			mAdapter = new SingleChatAdapter(new ArrayList<ChatInfo>(),
					ChartActivity.this);
			mAdapter.setRetryMessageListener(this);
			mListView.setAdapter(mAdapter);
		}
		final List<ChatInfo> datas = mAdapter.getDatas();
		final ChatInfo info = new ChatInfo();
		if (flag != null) {
			// A voice bubble gets its length in seconds, the adapter gets the recorder helper for
			// playback, and MusicService is told to resume what it paused when recording started.
			if (flag.value == 2) {
				info.setSoundSize((int) recorderTime / 1000);
				mAdapter.mediaHelper = mRecorderHelper;
				mAdapter.currentRecordUrl = RECORD_PATH;
				Intent intent2 = new Intent();
				intent2.setAction("rePlayMusicfromChat");
				intent2.setClass(this, MusicService.class);
				startService(intent2);
			}
			info.setType(flag);
			info.msgId =  id;
			// New outgoing messages start pending (0) with a 10000 ms budget. The 2 s countdown in
			// mHandler then gives 8000, 6000, 4000, 2000 and, on the fifth check, marks the
			// message failed (2) unless a receipt set it to 1 first.
			info.msgState = 0;
			info.millis = 10000L;
			ChatInfo.Direction dir = ChatInfo.Direction.Right;
			info.setDirection(dir);
			info.setHeadIconUrl(mLoginResultInfo.getHeadIconUrl());
			info.setMessageInfo(content);
			info.setUsername((String) SPUtils.get(
					WishCloudApplication.application,
					"nickName", "未命名"));
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The item is added inside runOnUiThread, and the list is refreshed in the
					// same step.
					datas.add(info);
					mAdapter.notifyDataSetChanged();
				}
			});
			mListView.setSelection(datas.size() - 1);
			// 开始发送超时倒计时
			mHandler.removeMessages(2);
			// Removing pending countdown messages first keeps a single 2 s loop running; the first
			// check comes after 1 s.
			mHandler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	private void startSingleChat(Intent intent,final sendMsgStateInterface callback) {
		if (ChatService.mTcpConnection == null) {
			sendBroadcast(new Intent("com.velmenix.health.action_xmpp_reconnect"));
			sendBroadcast(new Intent("com.velmenix.health.action_video_xmpp_reconnect"));
			if (callback != null) {
				callback.idCallBack("100");
			}
		} else {
			String from = intent.getStringExtra("from");
			String to = intent.getStringExtra("to");
			String body = intent.getStringExtra("body");
			String subject = intent.getStringExtra("subject");
			long soundSize = intent.getLongExtra("sound",0);

			UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
			to = to + "@203.0.113.10";
			Log.d("chen", "startGroupChat: senbod" + body);
			AsyncTaskCompat.executeParallel(new SingleChatTask(ChatService.mTcpConnection, from, to, subject,
					body,(int)soundSize) {
				@Override
				protected void onPostExecute(String id) {
					if (callback != null) {
						callback.idCallBack(id);
					}
					Log.d("chen", "onPostExecute: 保留id = " + id);
				}
			}, info);
		}
	}

	private void initSundTuch() {
		btPressTalk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press starts recording once the permission is granted, stops list playback and
				// pauses MusicService; release stops recording and may send it.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						PermissionsManager.getInstance()
								.requestPermissionsIfNecessaryForResult(ChartActivity.this,
										new String[]{
												Manifest.permission.RECORD_AUDIO,
												Manifest.permission.READ_EXTERNAL_STORAGE,
												Manifest.permission.WRITE_EXTERNAL_STORAGE,
										}, new PermissionsResultAction() {
											@Override
											public void onGranted() {
												if(mAdapter!=null && mAdapter.mediaHelper!=null){
													mAdapter.mediaHelper.StopMedia();  //录音的时候 停止播放
												}
												startChangeSoundImage();
											}

											@Override
											public void onDenied(String permission) {
												ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限",ChartActivity.this);
											}
										});
						if(mAdapter!=null && mAdapter.mediaHelper!=null && mAdapter.mediaHelper.mMediaPlayer!=null && mAdapter.mediaHelper.mMediaPlayer.isPlaying()){
							mAdapter.mediaHelper.stop();
							mAdapter.mediaHelper.animation.stop();
						}
						Intent intent2 = new Intent();
						intent2.setAction("pauseMusicfromChat");
						intent2.setClass(ChartActivity.this, MusicService.class);
						startService(intent2);
						break;
					case MotionEvent.ACTION_UP:
						String path =stopChangeSoundImage();
						// Sends only if the button still reports pressed when the finger is
						// lifted; a too-short recording, e.g. 800 ms giving 800 / 1000 = 0, shows
						// a notice instead.
						if (btPressTalk.isPressed()) {
							if (recorderTime / 1000 < 1) {
								Toaster.show(ChartActivity.this, "语音时长至少大于1s");
								break;
							}
							File mfile = new File(path);
							if (mfile.exists()){
								sendSoundToServer(path);
							}else {
								showToast("无效录音");
							}
						}
						break;
				}
				// Returning false lets the button keep its own touch handling, which keeps its
				// pressed state up to date.
				return false;
			}
		});
	}

	private void startChangeSoundImage() {
		// Each recording gets a new file named after the current time in milliseconds under the
		// audio folder.
		String audioname = System.currentTimeMillis() + ".amr";
		Log.d("chen", "startChangeSoundImage: name ============" + audioname);
		if (!mRecorderHelper.isMediaRecorderAvailable()) {
			mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
		}
		mRecorderHelper.record(Constant.PATH_SAVE_AUDIO + "/" + audioname, new MediaHelper.RecordNoPermissionCallback() {
			@Override
			public void NoPermissionCallback(int isPermissionerr) {
				// On a recording error the animation and recorder are stopped, and the dialog
				// depends on whether the error was a missing permission (1) or something else.
				stopChangeSoundImage();
				if (isPermissionerr == 1) {
					ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限", ChartActivity.this);
				} else {
					ViewUtil.PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限", ChartActivity.this);
				}
			}
		});
		llSoundChange.setVisibility(View.VISIBLE);
		// Any earlier animation timer is cancelled so only one runs at a time.
		cancelTimer();
		mTimer = new Timer();
		// Every 100 ms the frame bounces between 6 and 1 (6, 5, 4, 3, 2, 1, 2, ...); the Timer
		// thread only updates the index and posts the image change to MainWorker.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (mSoundImageIndex == 6) {
					mAdd = false;
				} else if (mSoundImageIndex == 1) {
					mAdd = true;
				}
				if (mAdd) {
					mSoundImageIndex += 1;
				} else {
					mSoundImageIndex -= 1;
				}
				MainWorker.post(mChangeSoundImageRunnable);
			}
		}, 0, 100);
	}

	private String stopChangeSoundImage() {
		// Stores the recording length for the size check and for sending, and returns the recorded
		// file's path; also resets the animation to its full-volume frame.
		recorderTime =mRecorderHelper.destroyMediaRecorder();
		String path = mRecorderHelper.getpath();
	    cancelTimer();
		mSoundImageIndex = 6;
		mAdd = false;
		llSoundChange.setVisibility(View.GONE);
		ivVolume.setImageResource(R.drawable.ic_volume_6);
		return path;
	}

	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private final Runnable mChangeSoundImageRunnable = new Runnable() {
		@Override
		public void run() {
			ivVolume.setImageResource(getImageResIdBySoundIndex());
		}
	};

	/**
	 * Maps frame 1 to 6 to its drawable; any other index throws RuntimeException.
	 */
	private int getImageResIdBySoundIndex() {
		final int resId;
		switch (mSoundImageIndex) {
			case 1:
				resId = R.drawable.ic_volume_1;
				break;
			case 2:
				resId = R.drawable.ic_volume_2;
				break;
			case 3:
				resId = R.drawable.ic_volume_3;
				break;
			case 4:
				resId = R.drawable.ic_volume_4;
				break;
			case 5:
				resId = R.drawable.ic_volume_5;
				break;
			case 6:
				resId = R.drawable.ic_volume_6;
				break;
			default:
				throw new RuntimeException();
		}
		return resId;
	}

	private void sendSoundToServer(String path) {
		// Uploads the recording as the "files" part; mUploadSoundCallback sends the returned URL
		// as a voice message.
		Map<String, File> filesMap = new HashMap<>();
		File file = new File(path);
		if (file.exists()) {
			showToast("正在发送语音.....");
			filesMap.put("files", new File(path));
			VolleyUtil.uploadVoiceFile(filesMap, ChartActivity.this,mUploadSoundCallback);
		}else {
			showToast("语音录制失败");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.d("chen", "onRequestPermissionsResult: requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
		// Forwards the result so the PermissionsResultAction callbacks given to PermissionsManager
		// are run.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	private VolleyUtil.HttpCallback mUploadSoundCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url1, String result) {
			Log.v("link", "response=" + result);
			// The upload answer holds a relative URL, which is prefixed with the server base and
			// sent as type 2; recorderTime still holds this recording's length for myrealSendMsg.
			JsonParser parser = new JsonParser(result);
			UploadFileResultInfoTwo info = parser.parse(UploadFileResultInfoTwo.class);
			List<UploadFileResultInfoTwo.UploadResponseData> list = info
					.getUploadResponseData();
			if (list != null && list.size() > 0) {
				String soundUrl = "http://www.app-server.example:8686/mom" + list.get(0).getUrl();
				Log.v("link",soundUrl);
				realSendMsg(soundUrl.trim(), ChatInfo.ChatType.from(2));
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// Upload errors only show the error's message; nothing is sent.
			showToast(error.getMessage());
		}
	};

	//发送成功后的消息Id监听
	BroadcastReceiver mSingleChatMessageIdReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For a new send the bubble is created from the broadcast id and body; for a resend
			// the existing item gets the new id, a fresh 10000 ms budget, and the countdown is
			// restarted after 100 ms.
			String action = intent.getAction();
			if (Constant.ACTION_SINGLE_CHART_MESSAGE_ID.equals(action)) {
				String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
				String body = intent.getStringExtra(Constant.KEY_MESSAGE_BODY);
				if (!isRepeatSendMessage) {
					addItem(body, messageFlag,id);
				} else {
					isRepeatSendMessage = false;
					mAdapter.getItem(index).msgId = id;
					mAdapter.getItem(index).millis = 10000L;
					mHandler.removeMessages(2);
					mHandler.sendEmptyMessageDelayed(2, 100);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removing all handler messages also ends the repeating 2 s timeout loop.
		if (mSingleChatMessageIdReceiver != null) {
			unregisterReceiver(mSingleChatMessageIdReceiver);
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Both URL fields must be non-empty before mHandler sends the combined video message.
	 */
	String videoPath = "";   //第一个子线程存储到服务器返回的url
	String imagePath = "";   //第二个子线程存储到服务器返回的url
	private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String result) {
			// Image uploads dismiss the progress dialog first, then send the first returned URL,
			// prefixed with the server base, as a type-3 message.
			DialogUtil.dismiss();
			JsonParser parser = new JsonParser(result);
			UploadFileResultInfoTwo info = parser.parse(UploadFileResultInfoTwo.class);
			List<UploadFileResultInfoTwo.UploadResponseData> list = info
					.getUploadResponseData();
			if (list != null && list.size() > 0) {
				UploadFileResultInfoTwo.UploadResponseData uploadResponseData = list.get(0);
				realSendMsg("http://www.app-server.example:8686/mom" + uploadResponseData.getUrl().toString().trim(), ChatInfo.ChatType.from(3));
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request 99 is the video recorder started from the "more" panel, and result 500 carries
		// its "videoUrl" extra; the local videoPath here is the recorded file and hides the field
		// with the same name.
		if(requestCode==99 && resultCode==500){
				DialogUtil.showProgressDialog(this, "", "正在上传视频，请稍候!",ChartActivity.this, "确定");
				String videoPath = data.getExtras().getString("videoUrl");
				Bitmap bitmap = android.media.ThumbnailUtils.createVideoThumbnail(videoPath, 1);
				// Without a thumbnail the video is not sent; the thumbnail and the video are then
				// uploaded at the same time.
				if(bitmap==null){
					showToast("无效视屏");
				}else{
					File thumbFile = CommonUtil.saveMyBitmap(bitmap);
					VolleyUtil.uploadSingleFile(thumbFile, this,
							"http://www.app-server.example:8686/mom/api/public/upload", new VolleyUtil.HttpCallback() {

						@Override
						public void onResponse(String url, String result) {
							JsonParser parser = new JsonParser(result);
							UploadFileResultInfoTwo info = parser
									.parse(UploadFileResultInfoTwo.class);
							List<UploadFileResultInfoTwo.UploadResponseData> list = info
									.getUploadResponseData();
							if (list != null && list.size() > 0) {
								String soundUrl = list.get(0).getUrl();
								// The thumbnail URL goes to mHandler as message 1 and the video
								// URL as message 0, so the handler can join them in whichever
								// order they arrive.
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "http://www.app-server.example:8686/mom" + soundUrl.trim();
								mHandler.sendMessage(msg);

							}
						}

						@Override
						public void onErrorResponse(String url, VolleyError error) {
						}
					});	// 上传视频文件
					Map<String, File> filesMap = new HashMap<>();
					assert videoPath != null;
					filesMap.put("movieFile", new File(videoPath));
					VolleyUtil.uploadVideoFile(filesMap, ChartActivity.this, new VolleyUtil.HttpCallback() {
						@Override
						public void onResponse(String url, String response) {
							Log.v("link", url);
							Log.v("link", response);
							JsonParser parser = new JsonParser(response);
							UploadFileResultInfoTwo info = parser.parse(UploadFileResultInfoTwo.class);
							// The progress dialog is closed only when the video upload succeeds.
							if (info.isResponseOk()) {
								DialogUtil.dismiss();
								List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
								if (list != null && list.size() > 0) {
									String  videoUrl = "http://www.app-server.example:8686/mom" + list.get(0).getUrl();
									Log.v("link",videoUrl);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = videoUrl.trim();
									mHandler.sendMessage(msg);
								}
							}
						}

						@Override
						public void onErrorResponse(String url, VolleyError error) {
							Log.v("link", url);
							showToast("上传失败");
						}
					});
				}
		}else {
			// All other results, such as album and camera, go to the image getter, which
			// compresses and uploads the chosen photo.
			mImageGetter.onActivityResult(requestCode, resultCode, data);
			DialogUtil.dismiss();
		}
	}

	private Handler  mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 store the video or thumbnail URL; whichever comes second sends
			// both, e.g. video "v" then thumbnail "t" sends "v,t". Message 2 is the send-timeout
			// check.
			switch (msg.what){
				case 0:
					videoPath = ((String)msg.obj).trim();
					if(!TextUtils.isEmpty(imagePath.trim())){
						Log.d("chen", "handleMessage 0: " + videoPath + "," + imagePath);
						sendVideoMessage(videoPath +"," + imagePath);    //当两个Path都有值的时候才拼接后发送
					}
					break;
				case 1:
					imagePath = ((String)msg.obj).trim();
					if(!TextUtils.isEmpty(videoPath.trim())){
						Log.d("chen", "handleMessage 1: " + videoPath+ "," + imagePath);
						sendVideoMessage(videoPath +"," + imagePath);
					}
					break;
				// Every 2 s each pending message loses 2000 ms of its budget, and once 2000 or
				// less is left it is marked failed; the list is refreshed only if something is
				// still pending.
				case 2:
					List<ChatInfo> chatlist = mAdapter.getDatas();
					boolean isNeedCountTime =false;
					if (chatlist != null && chatlist.size() > 0) {
						for (int i = 0; i < chatlist.size(); i++) {
							if (chatlist.get(i).msgState == 0){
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
					//每2秒检查一次发送状态
					mHandler.sendEmptyMessageDelayed(2, 2000);
					break;
		}
		}
	};

	@Override
	@OnClick({R.id.btn_back, R.id.btn_title_right, R.id.iv_mike, R.id.iv_pressed_talk, R.id.iv_send,R.id.iv_select,R.id.select_img,R.id.select_phonto,R.id.select_video,R.id.iv_select_pic,R.id.iv_mike_white})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				// Back saves the typed text as a draft under "cg" plus targetId (empty text clears
				// it), caches unconfirmed outgoing messages, and closes the screen.
				if(TextUtils.isEmpty(etContent.getText().toString())){
					SPHelper.putString2(  "cg"+ targetId, "");
				}else {
					SPHelper.putString2(  "cg"+ targetId, etContent.getText().toString());
				}
				setChatRecord();
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.btn_title_right:
				if(targetId != null && !"".equals(targetId) && !"null".equals(targetId)){
					Bundle bundle = new Bundle();
					if (TextUtils.isEmpty(fmotherId)) {
						bundle.putInt("comminType",204); // 操作code
						bundle.putString("username", targetId);
					} else {
						bundle.putInt("comminType",203); // 操作code
						bundle.putString("username", targetId);
						bundle.putString("motherId", fmotherId);
					}
					Intent intent = new Intent(ChartActivity.this,OhterPersonalCenterActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			// The microphone button switches to hold-to-talk mode only after the audio permission
			// is granted.
			case R.id.iv_mike:
				PermissionsManager.getInstance()
						.requestPermissionsIfNecessaryForResult(this,
								new String[]{
										Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {
									@Override
									public void onGranted() {
										jumpToSoundSend();
									}

									@Override
									public void onDenied(String permission) {
										ViewUtil.PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限",ChartActivity.this);
									}
								});
				break;
			case R.id.iv_pressed_talk:
				cancelTalk();
				break;
			case R.id.iv_select_pic:
			case R.id.select_img:
				mImageGetter.openAlbum();
				break;
			case R.id.iv_send:
				send();
				break;
			// Opening the "more" panel also hides the keyboard so the panel stays visible.
			case R.id.iv_select:
				if(linSendMore.getVisibility()==View.VISIBLE){
					linSendMore.setVisibility(View.GONE);
				}else {
					linSendMore.setVisibility(View.VISIBLE);
					closeKeyboard();
				}
				break;
			case R.id.select_phonto:
				PermissionsManager.getInstance()
						.requestPermissionsIfNecessaryForResult(this, new String[]
								{Manifest.permission.CAMERA,}, new PermissionsResultAction() {
							@Override
							public void onGranted() {
								mImageGetter.takePicture();
							}

							@Override
							public void onDenied(String permission) {
								ViewUtil.PermissionsDialog("您拒绝了相机权限，无法正常使用此功能,请打开应用权限管理开启此权限",ChartActivity.this);
							}
						});
				break;
			// Recording video needs audio, camera and storage permissions; the denial message
			// names audio or camera depending on which one was refused.
			case R.id.select_video:
					PermissionsManager.getInstance()
						.requestPermissionsIfNecessaryForResult(this, new String[]
								{
										Manifest.permission.RECORD_AUDIO,
										Manifest.permission.CAMERA,
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
							@Override
							public void onGranted() {
								Intent videointent = new Intent(ChartActivity.this,ViderRecorderActivity.class);
								startActivityForResult(videointent, 99);
							}
							@Override
							public void onDenied(String permission) {
								String message = String.format(Locale.getDefault(), getString(R.string.message_denied),(permission.contains("RECORD_AUDIO")?"录音":"摄像头") + "，无法正常使用此功能,请打开应用权限管理开启此权限");
								ViewUtil.PermissionsDialog(message, ChartActivity.this);
							}
						});
				break;
		}
	}

	public void jumpToSoundSend() {
		// Switches the bottom bar to the hold-to-talk button; cancelTalk switches back to the text
		// field.
		ivMike.setVisibility(View.GONE);
		ivPressedTalk.setVisibility(View.VISIBLE);
		btPressTalk.setVisibility(View.VISIBLE);
		etContent.setVisibility(View.GONE);
		closeKeyboard();
	}

	public void cancelTalk() {
		ivMike.setVisibility(View.VISIBLE);
		ivPressedTalk.setVisibility(View.GONE);
		btPressTalk.setVisibility(View.GONE);
		etContent.setVisibility(View.VISIBLE);
	}

	public void send() {
		// Empty text is ignored; otherwise it is sent as a type-1 text message.
		if (etContent == null || TextUtils.isEmpty(etContent.getText())) {
			return;
		}
		realSendMsg(etContent.getText().toString(), ChatInfo.ChatType.from(1));
	}

	private ChatInfo getChatTime(ChatInfo info){
		// Times are epoch-millisecond strings. With recentlymsgTime 0, a message at 180000 is
		// hidden (under 300000), while one at 360000 keeps its time and becomes the new reference.
		if(info.getTime()!=null){
			long chatdate = new Date(Long.parseLong(info.getTime())).getTime();//间隔不到5分钟的消息不显示时间
			if(Math.abs(recentlymsgTime-chatdate)<5*60*1000){
				info.setTime(null);
			}else {
				recentlymsgTime = chatdate;
			}
		}
		return info;
	}



	private List<ChatInfo> setChatTimes(List<ChatInfo> datas) {
		// The first item's time is always kept and must be present; each later time is compared
		// with the last shown one, not the previous item. Example: 0, 200000, 400000 hides only
		// 200000.
		long lastTime = 0;
		for (int i = 0; i < datas.size(); i++) {
			if (i == 0) {
				lastTime = new Date(Long.parseLong(datas.get(i).getTime())).getTime();

			} else {
				if (datas.get(i).getTime() != null) {
					long chatdate = new Date(Long.parseLong(datas.get(i).getTime())).getTime();//间隔不到5分钟的消息不显示时间
					if (Math.abs(lastTime - chatdate) < 5 * 60 * 1000) {
						datas.get(i).setTime(null);
					} else {
						lastTime = chatdate;
					}
				}
			}
		}
		// An empty list leaves the reference time at 0, so the next incoming message always shows
		// its time.
		recentlymsgTime = lastTime;
		return datas;
	}

	private void initDraft(){
		// Restores the draft saved under "cg" plus targetId when leaving the screen.
		String draft =SPHelper.getString2("cg"+targetId,"");
		if(!TextUtils.isEmpty(draft)){
			etContent.setText(draft);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key saves the draft and unconfirmed messages exactly like the back button, then
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(TextUtils.isEmpty(etContent.getText().toString())){
				SPHelper.putString2(  "cg"+ targetId, "");
			}else {
				SPHelper.putString2(  "cg"+ targetId, etContent.getText().toString());
			}
			setChatRecord();
			AppManager.getAppManager().finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 未发送成功的聊天记录缓存到本地
	 */
	private void  setChatRecord() {
		// Keeps only outgoing messages without a receipt (state not 1), marks them failed in
		// place, and replaces the stored list for this peer with them; no outgoing messages stores
		// an empty list.
		if(mAdapter!=null){
			List<ChatInfo> chatlist = mAdapter.getDatas();
			if(chatlist!=null){
				List<ChatInfo> tempchatlist = new ArrayList<>();
				for (ChatInfo cinfo:chatlist
						) {
					Log.d("chen", "setChatRecord: cinfo.msgState"+cinfo.msgState+"msg="+cinfo.getMessageInfo());
					if(cinfo.getDirection() == ChatInfo.Direction.Right && cinfo.msgState != 1){
						cinfo.msgState= 2;
						tempchatlist.add(cinfo);
					}
				}
				SPHelperForChat.putString("chat_cord"+ targetId, getGson().toJson(tempchatlist));
			}
			}
	}

	/**
	 * 聊天记录从本地取出
	 */
	private List<ChatInfo> getChatRecord() {
		// A missing or empty entry, or JSON that parses to null, gives an empty list so callers
		// can add it directly.
		String chatCordHis = SPHelperForChat.getString("chat_cord"+ targetId, "");
		List<ChatInfo> list;
		if (TextUtils.isEmpty(chatCordHis)) {
			list = new ArrayList<>();
		} else {
			list = getGson().fromJson(chatCordHis, new TypeToken<ArrayList<ChatInfo>>() {
			}.getType());
			if(list ==null){
				list = new ArrayList<>();
			}
		}
		return list;
	}
}
