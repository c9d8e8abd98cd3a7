/*
 * Runs a two-party audio or video call inside a floating window that is added directly to the
 * WindowManager from a Service. onCreate registers this service for the shared AnyChat SDK's
 * callbacks, builds the overlay, enters the session's room and starts two timers. Both timers post
 * to a main-thread Handler: one binds the remote and local surfaces once each camera reports ready
 * and refreshes the volume bars, and the other advances the elapsed-time label. A separate
 * self-reposting runnable alternates local and peer network-quality queries. The static JSON user
 * string chooses a voice-only or a video layout, and onDestroy releases the window, room, devices
 * and timers before broadcasting a notice.
 */
package com.velmenix.guahao.bussinesscenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatUserInfoEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.google.gson.Gson;
import com.velmenix.guahao.BaseMethod;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.util.ConfigEntity;
import com.velmenix.guahao.util.ConfigService;
import com.velmenix.guahao.util.DialogFactory;
import com.velmenix.guahao.view.MySurfaceVivew;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;

import java.util.Timer;
import java.util.TimerTask;

/****
 * 视频聊天
 * 1、创建服务
 * 2、移除服务
 */
@SuppressLint("HandlerLeak")
public class AnyChatVideoDialogService extends Service implements
		AnyChatBaseEvent, View.OnClickListener, View.OnTouchListener, AnyChatVideoCallEvent,
		AnyChatUserInfoEvent {
	private TextView txt_type;
	private TextView txt_type_d;
	private AnyChatCoreSDK anychat;
	/**
	 * Peer user id, read from the session item before initView because the remote surface tag and
	 * the video helper binding both use it; -1 in SDK calls refers to the local user.
	 */
	int dwTargetUserId;
	WindowManager mWindowManager;
	/**
	 * Shared by initView and both branches of the layout switch; a change takes effect only after
	 * the following updateViewLayout call.
	 */
	WindowManager.LayoutParams wmParams;
	public LinearLayout mFloatLayout;
	private ConfigEntity configEntity;
	/**
	 * Set true by CheckVideoStatus once a surface is bound, and reset to false by the room
	 * callbacks so that the next 100 ms tick binds again.
	 */
	boolean bSelfVideoOpened = false;
	boolean bOtherVideoOpened = false;
	boolean bVideoViewLoaded = false;
	/**
	 * Index returned by mVideoHelper.bindVideo for whichever surface currently shows the peer; it
	 * is replaced on every layout switch.
	 */
	int videoIndex = 0;
	private LinearLayout switch_l;
	private MySurfaceVivew mSurfaceSelf;
	private MySurfaceVivew mSurfaceRemote;
	private MySurfaceVivew mOtherView;
	private ImageView mImgSwitch;
	private ProgressBar mProgressSelf;
	private ProgressBar mProgressRemote;
	private TextView dwname;
	private Handler mHandler;
	private TextView mTxtTime;
	private Timer mTimerCheckAv;
	private Timer mTimerShowVideoTime;
	/**
	 * Both timer initialisers assign this field, so after onCreate it holds the elapsed-time task
	 * because initTimerShowTime runs second.
	 */
	private TimerTask mTimerTask;
	public static final int MSG_CHECKAV = 1;
	public static final int MSG_TIMEUPDATE = 2;
	/**
	 * Shown and then incremented on each tick, so the first tick displays 0 seconds.
	 */
	int videocallSeconds = 0;
	private Bitmap BackgroundImage;
	public static final int PROGRESSBAR_HEIGHT = 5;
	/**
	 * Static JSON parsed in onCreate into AnyChatUd to pick voice or video mode, and passed along
	 * when the user ends the call; null selects video mode.
	 */
	public static String szUserStr;
	private Button mBtnEndSession;
	private Dialog dialog;
	private LinearLayout zt_l;// 状态
	private ImageView swit;
	private LinearLayout yuyin_l;
	private RelativeLayout rl_r;
	/**
	 * Stays 0 unless the JSON supplies an id; broadcast at the end of onCreate.
	 */
	private int userinterrogationid = 0;

	protected void findViewById() {
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		// initSdk must run first because initView and EnterRoom both use the anychat field.
		// mHandler must exist before the timers start, since every tick posts to it.
		super.onCreate();
		initSdk();
		dwTargetUserId = BussinessCenter.sessionItem
                .getPeerUserItem(BussinessCenter.selfUserId);
		initView();
		anychat.EnterRoom(BussinessCenter.sessionItem.roomId, "");
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHECKAV:
					CheckVideoStatus();
					updateVolume();
					break;
				case MSG_TIMEUPDATE:
					mTxtTime.setText(BaseMethod.getTimeShowString(videocallSeconds++));
					break;
				}
			}
		};
		initTimerCheckAv();
		initTimerShowTime();
		if (szUserStr != null) {
			try {
				Gson gson = new Gson();
				AnyChatUd anychatud = gson.fromJson(szUserStr,
						AnyChatUd.class);
				userinterrogationid = anychatud.getUserinterrogationId();
				// dhType 1 selects voice only: the local camera is opened with flag 1, the peer
				// camera is closed with 0, both surfaces and the switch icon are hidden, and the
				// voice panel shows the doctor's name.
				if (anychatud.getDhType() == 1) {

					swit.setVisibility(View.INVISIBLE);
					anychat.UserCameraControl(-1, 1);
					anychat.UserCameraControl(dwTargetUserId, 0);
					mSurfaceSelf.setVisibility(View.INVISIBLE);
					mSurfaceRemote.setVisibility(View.INVISIBLE);
					yuyin_l.setVisibility(View.VISIBLE);
					try {
						dwname.setText("正在与" + anychatud.getDoctorName() + "语音通话...");
					} catch (final Exception e) {
						e.printStackTrace();
					}
				} else {
					yuyin_l.setVisibility(View.GONE);
					swit.setVisibility(View.VISIBLE);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				yuyin_l.setVisibility(View.GONE);
				swit.setVisibility(View.VISIBLE);
			}
		} else {
			yuyin_l.setVisibility(View.GONE);
			swit.setVisibility(View.VISIBLE);
		}
		Intent intent = new Intent("com.jksc.yonhu.updata");
		intent.putExtra("updata", 1);
		intent.putExtra("userinterrogationid", userinterrogationid);
		WishCloudApplication.applicationContext.sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// The network-refresh runnable is removed first so that it stops querying. Then the
		// overlay is removed, the room is left, camera and microphone are closed for both sides,
		// and both timers are cancelled.
		super.onDestroy();
		handler.removeCallbacks(runnable);
		mWindowManager.removeView(mFloatLayout);
		anychat.LeaveRoom(-1);
		anychat.UserCameraControl(-1, 0);
		anychat.UserSpeakControl(-1, 0);

		anychat.UserSpeakControl(dwTargetUserId, 0);
		anychat.UserCameraControl(dwTargetUserId, 0);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		mTimerCheckAv.cancel();
		mTimerShowVideoTime.cancel();
		Intent intent = new Intent("com.jksc.yonhu.relogin");
		intent.putExtra("VIDEOCALL", 3);
		intent.putExtra("temp", 1);
		WishCloudApplication.applicationContext.sendBroadcast(
				intent);
	}

	/****************************************** 初始化数据 ********************************************/
	/**
	 * 初始化AnyChat SDK
	 */
	private void initSdk() {
		anychat = WishCloudApplication.anyChatSDK;
		anychat.SetBaseEvent(this);
		anychat.SetVideoCallEvent(this);
		anychat.SetUserInfoEvent(this);
		anychat.mSensorHelper.InitSensor(WishCloudApplication
				.HomeActivityContext);
		AnyChatCoreSDK.mCameraHelper.SetContext(WishCloudApplication
				.HomeActivityContext);
	}

	/**
	 * 初始化已经聊天计时器
	 */
	private void initTimerShowTime() {
		// The TimerTask runs on the timer's own thread, so it only posts MSG_TIMEUPDATE. The label
		// is written on the main thread: the first post comes after 100 ms, then one each second.
		if (mTimerShowVideoTime == null)
			mTimerShowVideoTime = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(MSG_TIMEUPDATE);
			}
		};
		mTimerShowVideoTime.schedule(mTimerTask, 100, 1000);
	}

	private void initTimerCheckAv() {
		if (mTimerCheckAv == null)
			mTimerCheckAv = new Timer();

		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(MSG_CHECKAV);
			}
		};
		// Starts after 1000 ms and fires every 100 ms, so video readiness and volume are checked
		// about ten times a second.
		mTimerCheckAv.schedule(mTimerTask, 1000, 100);
	}

	/**
	 * Parses the Build.VERSION.SDK string and returns 0 when it is not numeric, which makes
	 * initView choose TYPE_PHONE.
	 */
	public int getAPIVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	/***************************************** 控制操作 **********************************************/
	private Runnable runnable;
	private int times = 1500;
	private Handler handler = new Handler();

	/**
	 * Toggle for the runnable: true means the next run refreshes the local status, false means it
	 * refreshes the peer's.
	 */
	private Boolean runna = true;
	{
		// 交替刷新本地与对方的网络状态
		runnable = new Runnable() {

			@Override
			public void run() {
				if (runna) {
					runna = false;
					relocal();
				} else {
					runna = true;
					redf();
				}

				handler.postDelayed(this, times);

			}
		};
	}

	/**
	 * Full multi-line status texts; only the single status word from getType is written to the
	 * labels.
	 */
	private String df = "";
	private String local = "";
	private int flag = 0;

	// 对方
	public void redf() {
		// Queries the peer's network status, loss rate and bitrate. Any exception is caught, so a
		// failed query leaves the label showing its previous text.
		try {
			int BRAC_USERSTATE_NETWORKSTATUS = anychat.QueryUserStateInt(
					dwTargetUserId, 12);
			int BRAC_USERSTATE_PACKLOSSRATE = anychat.QueryUserStateInt(
					dwTargetUserId, 14);
			int BRAC_USERSTATE_VIDEOBITRATE = anychat.QueryUserStateInt(
					dwTargetUserId, 9);
			df = "对方视频信息\n网络状态:" + getType(BRAC_USERSTATE_NETWORKSTATUS)
					+ "\n丢包率：" + BRAC_USERSTATE_PACKLOSSRATE + "%\n码率:"
					+ BRAC_USERSTATE_VIDEOBITRATE + "Bps";
			txt_type_d.setText(getType(BRAC_USERSTATE_NETWORKSTATUS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as redf but for the local user (-1), writing to txt_type.
	 */
	public void relocal() {
		try {
			int BRAC_USERSTATE_NETWORKSTATUS = anychat.QueryUserStateInt(-1,
					12);
			int BRAC_USERSTATE_PACKLOSSRATE = anychat.QueryUserStateInt(-1,
					14);
			int BRAC_USERSTATE_VIDEOBITRATE = anychat.QueryUserStateInt(-1,
					9);
			local = "我的视频信息\n网络状态:" + getType(BRAC_USERSTATE_NETWORKSTATUS)
					+ "\n" + "丢包率：" + BRAC_USERSTATE_PACKLOSSRATE + "%\n码率:"
					+ BRAC_USERSTATE_VIDEOBITRATE + "Bps";
			txt_type.setText(getType(BRAC_USERSTATE_NETWORKSTATUS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps 0 and 1 to good, 2 to fair, 3 to poor and 4 to very poor. Every other value, negatives
	 * included, falls to the default bad.
	 */
	public String getType(int type) {
		String str;
		switch (type) {
		case 0:
			str = "好";
			break;
		case 1:
			str = "好";
			break;
		case 2:
			str = "一般";
			break;
		case 3:
			str = " 较差";
			break;
		case 4:
			str = "非常差";
			break;
		default:
			str = "差";
			break;
		}
		return str;
	}

	protected void initView() {
		BackgroundImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_eee);
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(
				getApplication().WINDOW_SERVICE);
		// The window type is chosen by the API level that getAPIVersion returns.
		if (getAPIVersion() >= 19) {
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}

		wmParams.format = PixelFormat.RGBA_8888;

		// The overlay never takes key focus, so key input goes to the window beneath it.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.alpha = 1f;
		// The window starts out covering the screen.
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.video_activity, null);
		// The layout is added first at full screen, then measured, then moved to offset (10, 60)
		// from the top-right corner through updateViewLayout.
		mWindowManager.addView(mFloatLayout, wmParams);
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		wmParams.x = 10;
		wmParams.y = 60;
		mWindowManager.updateViewLayout(mFloatLayout, wmParams);

		switch_l = (LinearLayout) mFloatLayout.findViewById(R.id.switch_l);
		mSurfaceSelf = (MySurfaceVivew) mFloatLayout
				.findViewById(R.id.surface_local);
		mSurfaceRemote = (MySurfaceVivew) mFloatLayout
				.findViewById(R.id.surface_remote);
		mOtherView = (MySurfaceVivew) mFloatLayout
				.findViewById(R.id.mOtherView);

		mProgressSelf = (ProgressBar) mFloatLayout
				.findViewById(R.id.progress_local);
		mProgressRemote = (ProgressBar) mFloatLayout
				.findViewById(R.id.progress_remote);

		dwname = (TextView) mFloatLayout
				.findViewById(R.id.dwname);
		mImgSwitch = (ImageView) mFloatLayout.findViewById(R.id.img_switch);
		mTxtTime = (TextView) mFloatLayout.findViewById(R.id.txt_time);

		txt_type = (TextView) mFloatLayout.findViewById(R.id.txt_type);
		txt_type_d = (TextView) mFloatLayout.findViewById(R.id.txt_type_d);
		zt_l = (LinearLayout) mFloatLayout.findViewById(R.id.zt_l);
		mBtnEndSession = (Button) mFloatLayout
				.findViewById(R.id.btn_endsession);
		swit = (ImageView) mFloatLayout.findViewById(R.id.swit);
		yuyin_l = (LinearLayout) mFloatLayout.findViewById(R.id.yuyin_l);
		rl_r = (RelativeLayout) mFloatLayout.findViewById(R.id.rl_r);
		swit.setOnClickListener(this);
		mBtnEndSession.setOnClickListener(this);
		mImgSwitch.setOnClickListener(this);

		configEntity = ConfigService.LoadConfig(this);

		mSurfaceRemote.setTag(dwTargetUserId);
		// A nonzero videoOverlay setting switches the local surface to push buffers.
		if (configEntity.videoOverlay != 0) {
			mSurfaceSelf.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Places the local preview surface above the remote surface so that it stays visible.
		mSurfaceSelf.setZOrderOnTop(true);
		// 本地视频采集驱动为Java
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			mSurfaceSelf.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
			Log.i("ANYCHAT", "VIDEOCAPTRUE---JAVA");
		}
		// 视频显示驱动为Java
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			// With the Java display driver the remote surface is bound once here; CheckVideoStatus
			// then only reassigns the user to videoIndex.
			videoIndex = anychat.mVideoHelper.bindVideo(mSurfaceRemote
					.getHolder());
			anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
			Log.i("ANYCHAT", "VIDEOSHOW---JAVA");
		}
		View layoutLocal = mFloatLayout.findViewById(R.id.frame_local_area);
		ViewTreeObserver vto = layoutLocal.getViewTreeObserver();
		// Only sets bVideoViewLoaded on the first layout pass of the local area.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!bVideoViewLoaded) {
					bVideoViewLoaded = true;
				}
			}
		});
		// With the Java capture driver, camera index 1 is chosen when there is more than one
		// camera. Otherwise the device names are scanned and the first one containing "Front" is
		// selected; with one or no devices the default is kept.
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1)
				AnyChatCoreSDK.mCameraHelper
						.SelectVideoCapture(1);
		} else {
			String[] devices = anychat.EnumVideoCapture();
			if (devices != null && devices.length > 1) {
				for (int i = 0; i < devices.length; i++) {
					String temp = devices[i];
					if (temp.indexOf("Front") >= 0) {
						anychat.SelectVideoCapture(temp);
						break;
					}
				}
			}
		}
		// Orientations other than landscape or portrait leave the local area at its layout size.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			adjustLocalVideo(true);
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			adjustLocalVideo(false);
		// Network-quality refresh begins 1 second after the view is built.
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Width is a quarter of the display width of the home activity, so that context must be an
	 * Activity. Height follows the SDK's local width and height options plus PROGRESSBAR_HEIGHT.
	 * Example: a 1080 px width gives 270. In landscape with option 38 at 0, the height is
	 * 0.75*270+5 = 207.5, which the cast truncates to 207. In portrait with option 39 at 0, it is
	 * 1.3333334*270+5, giving 365.
	 */
	public void adjustLocalVideo(boolean bLandScape) {
		DisplayMetrics dMetrics = new DisplayMetrics();
		((Activity) WishCloudApplication.HomeActivityContext)
				.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

		float nLocalViewWidth = dMetrics.widthPixels / 4.0F;
		float nLocalViewHeight;
		LinearLayout layoutLocal = (LinearLayout) mFloatLayout
				.findViewById(R.id.frame_local_area);
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) layoutLocal
				.getLayoutParams();
		// 38、39 为本地视频宽、高设置项
		if (bLandScape) {
			if (AnyChatCoreSDK.GetSDKOptionInt(38) != 0) {
				// Float arithmetic because nLocalViewWidth is a float. For example, 240*270/320+5
				// = 207.5. The nonzero check guards the divisor.
				nLocalViewHeight = AnyChatCoreSDK.GetSDKOptionInt(39)
						* nLocalViewWidth
						/ AnyChatCoreSDK
								.GetSDKOptionInt(38)
						+ PROGRESSBAR_HEIGHT;
			} else {
				nLocalViewHeight = 0.75F * nLocalViewWidth + PROGRESSBAR_HEIGHT;
			}

		} else {
			if (AnyChatCoreSDK.GetSDKOptionInt(39) != 0) {
				nLocalViewHeight = AnyChatCoreSDK.GetSDKOptionInt(38)
						* nLocalViewWidth
						/ AnyChatCoreSDK
								.GetSDKOptionInt(39)
						+ PROGRESSBAR_HEIGHT;
			} else {
				nLocalViewHeight = 1.3333334F * nLocalViewWidth + PROGRESSBAR_HEIGHT;
			}
		}
		para.width = (int) nLocalViewWidth;
		para.height = (int) nLocalViewHeight;
		layoutLocal.setLayoutParams(para);
	}

	/**
	 * Binds a surface only when the camera state is 2 and the video width is nonzero. Once bound,
	 * the flag skips the work on later ticks until a room callback clears it.
	 */
	private void CheckVideoStatus() {
		if (!bOtherVideoOpened) {
			if (anychat.GetCameraState(dwTargetUserId) == 2
					&& anychat.GetUserVideoWidth(dwTargetUserId) != 0) {
				SurfaceHolder holder = mSurfaceRemote.getHolder();
				// Without the Java display driver, the surface buffer is fixed to the peer's video
				// size in RGB_565 and the Surface is handed to SetVideoPos. With it, only the
				// helper index is reassigned.
				if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
					holder.setFormat(PixelFormat.RGB_565);
					holder.setFixedSize(
							anychat.GetUserVideoWidth(dwTargetUserId),
							anychat.GetUserVideoHeight(dwTargetUserId));
				}
				Surface s = holder.getSurface();
				if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5)
					anychat.mVideoHelper.SetVideoUser(videoIndex,
							dwTargetUserId);
				else
					anychat.SetVideoPos(dwTargetUserId, s, 0, 0, 0, 0);
				bOtherVideoOpened = true;
			}
		}
		// 判断本地视频是否已经打开，如果已经打开则初始化本地Surfaceview，完成相应的参数设置
		if (!bSelfVideoOpened) {
			if (anychat.GetCameraState(-1) == 2
					&& anychat.GetUserVideoWidth(-1) != 0) {
				SurfaceHolder holder = mSurfaceSelf.getHolder();
				if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
					holder.setFormat(PixelFormat.RGB_565);
					holder.setFixedSize(
							anychat.GetUserVideoWidth(-1),
							anychat.GetUserVideoHeight(-1));
				}
				Surface s = holder.getSurface();
				// The local video is placed with SetVideoPos whichever display driver is set.
				anychat.SetVideoPos(-1, s, 0, 0, 0, 0);
				bSelfVideoOpened = true;
			}
		}
	}

	/**
	 * Runs on every 100 ms check tick and copies each side's speaking volume into its progress
	 * bar.
	 */
	private void updateVolume() {
		mProgressSelf.setProgress(anychat.GetUserSpeakVolume(-1));
		mProgressRemote
				.setProgress(anychat.GetUserSpeakVolume(dwTargetUserId));
	}

	/****************************************** 监听 ********************************************/
	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		// The shared dialog is dismissed only when the factory reports the reconnect dialog as current.
		if (dialog != null && dialog.isShowing()
				&& DialogFactory.getCurrentDialogId() == DialogFactory.DIALOG_RECONNECT) {
			dialog.dismiss();
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// Codes 0 and 201 both record the login id and name in BussinessCenter.
		if (dwErrorCode == 0 || dwErrorCode == 201) {
			BussinessCenter.selfUserId = dwUserId;
			BussinessCenter.selfUserName = anychat.GetUserName(dwUserId);
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		// On a successful entry, the local camera and microphone are opened, and the flag is
		// cleared so the next tick binds the local surface.
		if (dwErrorCode == 0) {
			anychat.UserCameraControl(-1, 1);
			anychat.UserSpeakControl(-1, 1);
			bSelfVideoOpened = false;
		}
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
		// Runs on any online-user notice, whatever its counts: it re-requests the peer's camera
		// and audio and forces the remote surface to be rebound.
		anychat.UserCameraControl(dwTargetUserId, 1);
		anychat.UserSpeakControl(dwTargetUserId, 1);
		bOtherVideoOpened = false;
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		// Runs for any user entering or leaving, whatever the user id, with the same effect as the
		// online-user callback.
		anychat.UserCameraControl(dwTargetUserId, 1);
		anychat.UserSpeakControl(dwTargetUserId, 1);
		bOtherVideoOpened = false;
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// Code 0 dismisses any shown dialog and broadcasts via showZl(0). Other codes first stop
		// the service through BussinessCenter.intent, then broadcast.
		if (dwErrorCode == 0) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			showZl(0);
		}else{
			stopService(BussinessCenter.intent);
			showZl(dwErrorCode);
		}
		Log.i("ANYCHAT", "OnAnyChatLinkCloseMessage:" + dwErrorCode);
	}

	public void showZl(int dwErrorCode) {
		// Any code except 209 sends the relogin broadcast with VIDEOCALL 2 through the application
		// context. Code 209 is first saved under "login" in the "anychat" Dao store, then the
		// reAnyChat broadcast is sent through this service.
		if (dwErrorCode != 209) {
			Intent intent = new Intent("com.jksc.yonhu.relogin");
			intent.putExtra("VIDEOCALL", 2);

			WishCloudApplication.applicationContext
					.sendBroadcast(intent);
		} else {
			Dao.getInstance("anychat").save(this,
					"login", "" + dwErrorCode);
			Intent intent = new Intent("com.jksc.yonhu.reAnyChat");
			intent.putExtra("VIDEOCALL", 0);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swit:
			// flag 0 is the full layout and flag 1 the small window. Each branch detaches the user
			// from videoIndex, binds the newly visible surface, and then attaches the same user to
			// the index returned for that surface.
			if (flag == 0) {
				flag = 1;
				switch_l.setVisibility(View.GONE);
				mSurfaceRemote.setVisibility(View.GONE);
				zt_l.setVisibility(View.GONE);
				mOtherView.setVisibility(View.VISIBLE);
				
				// Small mode sets the views to 260x370 and the window to 260x380. The local
				// surface is shrunk to 1x1 rather than hidden.
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						260, 370);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						260, 370);
				mFloatLayout.setLayoutParams(lp2);
				mSurfaceRemote.setLayoutParams(lp1);
				mOtherView.setLayoutParams(lp1);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						1, 1);
				mSurfaceSelf.setLayoutParams(lp);
				
				wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				wmParams.width = 260;
				wmParams.height = 380;
				wmParams.x = 25;
				wmParams.y = 45;
				swit.setImageResource(R.drawable.shipings);
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				
				// The second update replaces the bottom-right placement with top-right at (20,
				// 40), which is where the window is left.
				wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
				wmParams.width = 260;
				wmParams.height = 380;
				wmParams.x = 20;
				wmParams.y = 40;
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				
				anychat.mVideoHelper.SetVideoUser(videoIndex, -1);
				videoIndex = anychat.mVideoHelper.bindVideo(mOtherView
						.getHolder());
				anychat.mVideoHelper.SetVideoUser(videoIndex,
						dwTargetUserId);
			} else {
				flag = 0;
				switch_l.setVisibility(View.VISIBLE);
				mSurfaceSelf.setVisibility(View.VISIBLE);
				zt_l.setVisibility(View.VISIBLE);
				mSurfaceRemote.setVisibility(View.VISIBLE);
				mOtherView.setVisibility(View.GONE);
				
				// Full mode gives the local surface weight 1 with zero height and lets the remote
				// surface fill its frame.
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
				FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				mFloatLayout.setLayoutParams(lp3);
				mSurfaceRemote.setLayoutParams(lp2);
				mSurfaceSelf.setLayoutParams(lp1);
				wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				wmParams.x = 20;
				wmParams.y = 40;
				swit.setImageResource(R.drawable.shiping);
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				
				anychat.mVideoHelper.SetVideoUser(videoIndex, -1);
				videoIndex = anychat.mVideoHelper.bindVideo(mSurfaceRemote
						.getHolder());
				anychat.mVideoHelper.SetVideoUser(videoIndex,
						dwTargetUserId);
			}
			break;
		default:
			// The end button's id has no case of its own, so the default branch compares the view
			// reference. It passes szUserStr on with the end-call request.
			if (v == mBtnEndSession) {
				// 4：结束通话
				BussinessCenter.VideoCallControl(4,
						dwTargetUserId, 0, 0, BussinessCenter.selfUserId,
						szUserStr);
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so touch events are not consumed here.
		return false;
	}

	// 视频呼叫事件监听
	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		// Any video-call event, whatever its type or error code, stops this service.
		stopService(BussinessCenter.intent);
	}

	// 在线用户信息更改监听
	@Override
	public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {

		// Only the pair of user 0 and type 0 triggers a refresh of the online friend data.
		if (dwUserId == 0 && dwType == 0) {
			BussinessCenter.getBussinessCenter()
					.getOnlineFriendDatas();
		}
	}

	// 用户上下线提醒监听
	@Override
	public void OnAnyChatFriendStatus(int dwUserId, int dwStatus) {
		// Forwards every friend status change to BussinessCenter unchanged.
		BussinessCenter.getBussinessCenter().onUserOnlineStatusNotify(
				dwUserId, dwStatus);
	}
	public void remove() {
		// Does nothing if the overlay was never inflated.
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
		}

	}

	class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				// Draws the background bitmap at the origin of the remote surface. Any exception,
				// for example a null canvas when the surface is not ready, is swallowed.
				Canvas canvas = mSurfaceRemote.getHolder().lockCanvas();
				Paint mPaint = new Paint();
				canvas.drawBitmap(BackgroundImage, 0, 0, mPaint);
				mSurfaceRemote.getHolder().unlockCanvasAndPost(canvas);
			} catch (Exception e) {

			}
		}
	}

}
