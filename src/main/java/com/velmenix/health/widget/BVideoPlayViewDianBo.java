/*
 * Wraps a BVideoView in a layout with a play/pause button, expand, shrink and back buttons, two
 * time labels and a seek bar. setUrl stores the source and posts EVENT_PLAY to a background
 * HandlerThread. There, EventHandler waits on SYNC_Playing while the status is not idle, then sets
 * the path, seeks to a saved position and starts playback. Player callbacks update mPlayerStatus
 * and post to a main-looper handler, which refreshes the time labels every 200 ms, shows or hides
 * the controls, and reports completion or errors to the MediaPlayerImpl listener. The host must
 * forward its onPause, onResume, onStop and onDestroy calls, and must set the listener before
 * completion, error or expand/shrink events arrive.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.velmenix.health.R;

/**
 * Only the prepared, completion, error and info listeners are registered in initView; the buffer,
 * position and cache callbacks below do nothing.
 */
public class BVideoPlayViewDianBo extends RelativeLayout implements
		BVideoView.OnPreparedListener, BVideoView.OnCompletionListener,
		BVideoView.OnErrorListener, BVideoView.OnInfoListener, View.OnClickListener,
		BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPositionUpdateListener,
		BVideoView.OnTotalCacheUpdateListener, SeekBar.OnSeekBarChangeListener {

	private ImageView pause;//暂停图片
	private BVideoView mVV = null;//BVideo view

	//控制按钮view
	private LinearLayout controller_layout;
	private TextView media_current_time;
	private TextView media_totle_time;
	private ImageView expand;
	private ImageView shrink;
	private Button back;
	private SeekBar mProgressSeekBar;//时间进度条

	
	/**
	 * SHOW_MSG and EVENT_PLAY are both 0, but they go to different handlers, so they never
	 * collide.
	 */
	private static final int HIDE_MSG = 111;
	private static final int SHOW_MSG = 0;
	/**
	 * Delay in milliseconds between the last show request and hiding the controller.
	 */
	private static final int SHOW_DELETE_TIME = 3000;
	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
	private final int EVENT_PLAY = 0;
	private final int VEDIO_COMPLATED = 2;
	private final int VEDIO_ERROR_HAPPEND = 3;
	
	/**
	 * Position saved on pause, stop or destroy; EVENT_PLAY seeks to it when style is 2 and then
	 * resets it to 0.
	 */
	private int mLastPos = 0;
	private String mVideoSource = null;
	/**
	 * Monitor the event thread waits on until another path has moved the player back to idle and
	 * called notify.
	 */
	private final Object SYNC_Playing = new Object();
	
	/**
	 * Value 2 enables the time labels, seek bar, progress refresh and resume seek; other values
	 * disable them.
	 */
	private int style =2;//样式
	/**
	 * Set only by setUrl; until then, touches, clicks and error handling do nothing.
	 */
	private boolean IsStartmVV = false;//标示初始化是否做开始播放操作

	private EventHandler mEventHandler;
	private HandlerThread mHandlerThread;

	/**
	 * Mapped in initView to decode mode 0 when true and 1 when false.
	 */
	private boolean mIsHwDecode = false;//解码方式，false表示软解码，true表示硬解码

	private enum PLAYER_STATUS {//视频当前播放状态枚举
		PLAYER_IDLE, 
		PLAYER_PREPARING, 
		PLAYER_PREPARED, 
		PLAYER_COMPLETED,
	}

	private enum SCREEN_STATES {//视频当前播放窗口状态枚举
		SCREEN_EXPEND,
		SCREEN_SHRINK,
	}
	
	private MediaPlayerImpl mediaPlayerListenr;//视频播放接口回调
	private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;//初始视频播放状态默认空闲
	private SCREEN_STATES mScreenStates = SCREEN_STATES.SCREEN_SHRINK;//初始窗口默认收起

	public interface MediaPlayerImpl {
		void onExpend();

		void onShrik();

		void OnCompleted();

		void onError();
	}

	/**
	 * A null path leaves everything but style unchanged. If a player is active, it is stopped,
	 * marked idle and the event thread is notified, so a pending EVENT_PLAY does not stay blocked.
	 */
	public void setUrl(int type,String uriPath) {
		style = type;
		if (uriPath != null) {
			mVideoSource = uriPath;
			if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
				mVV.stopPlayback();
				mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
				synchronized (SYNC_Playing) {
					SYNC_Playing.notify();
				}
			}
			IsStartmVV = true;
			mEventHandler.sendEmptyMessage(EVENT_PLAY);
			pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
		}
	}
	
	/**
	 * A Uri with a scheme keeps its full string; without one only the path is kept, so a Uri
	 * parsed from "/sdcard/a.mp4" gives "/sdcard/a.mp4".
	 */
	public void setUrl(int type,Uri uriPath) {
		style = type;
		if (null != uriPath){
			final String scheme = uriPath.getScheme();
			if (null != scheme) {
				mVideoSource = uriPath.toString();
			} else {
				mVideoSource = uriPath.getPath();
			}
			if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
				mVV.stopPlayback();
				mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
				synchronized (SYNC_Playing) {
					SYNC_Playing.notify();
				}
			}
			IsStartmVV = true;
			mEventHandler.sendEmptyMessage(EVENT_PLAY);
			pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
		}
	}

	public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
		this.mediaPlayerListenr = mediaPlayerListenr;
	}

	/**
	 * 0 means expanded and any other value means shrunk; this only affects whether the back button
	 * appears the next time the controller is shown.
	 */
	public void setScreenStates(int state) {
		if(0 == state){
			mScreenStates = SCREEN_STATES.SCREEN_EXPEND;
		}else{
			mScreenStates = SCREEN_STATES.SCREEN_SHRINK;
		}
	}
	
	/**
	 * activity onPause时调用
	 */
	public void onPause() {
		// Only a prepared player is stopped; the saved position lets a later EVENT_PLAY seek back
		// when style is 2.
		if (mPlayerStatus ==PLAYER_STATUS.PLAYER_PREPARED) {
			mLastPos = mVV.getCurrentPosition();
			mVV.stopPlayback();
		} 
	}
	/**
	 * activity onResume时调用
	 */
	public void onResume() {
		Log.d("chen", "mPlayerStatus = "+mPlayerStatus);
		// A non-idle player that is not playing is resumed in place; an idle one gets a fresh
		// EVENT_PLAY that replaces any queued one.
		if(!mVV.isPlaying()&&mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE){//确保原来是播放的
			Log.d("chen", "mVV_onResume");
			mVV.resume();
		}else if(!mVV.isPlaying()&&mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE){
			Log.d("chen", "mVV_onResume else");
			if (mEventHandler.hasMessages(EVENT_PLAY)) {
				mEventHandler.removeMessages(EVENT_PLAY);
			}
			mEventHandler.sendEmptyMessage(EVENT_PLAY);
			pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
		}
	}
	/**
	 * activity onStop时调用
	 */
	public void onStop(){
		// Pauses rather than stops, so the status stays unchanged and onResume can resume.
		if(mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE){
			mLastPos = mVV.getCurrentPosition();
			mVV.pause();
		}
	}
	/**
	 * activity onDestory 时调用
	 */
	public void onDestroy(){
		if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mLastPos = mVV.getCurrentPosition();
			mVV.stopPlayback();
		} 
		// After the looper quits, messages sent to mEventHandler are no longer handled.
		mHandlerThread.quit();
	}

	public BVideoPlayViewDianBo(Context context) {
		super(context);
		initView(context);// 初始化
	}

	public BVideoPlayViewDianBo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);// 初始化
	}

	public BVideoPlayViewDianBo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);// 初始化
	}

	/**
	 * Runs on the main looper, so player callbacks from other threads reach the views only through
	 * this handler.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);// 接收消息,收到消息显示或者隐藏布局
			switch (msg.what) {
			// Values are passed unchanged to the seek bar and to the formatter, which treats them
			// as seconds. The loop keeps rescheduling itself whatever the style, until completion,
			// an error or a seek-bar drag removes it.
			case UI_EVENT_UPDATE_CURRPOSITION: {
				if (style == 2){
					// 每200毫秒更新一下ui
					int currPosition = mVV.getCurrentPosition();
					int duration = mVV.getDuration();
					updateTextViewWithTimeFormat(media_current_time, currPosition);
					updateTextViewWithTimeFormat(media_totle_time, duration);
					mProgressSeekBar.setMax(duration);
					// The thumb moves only while playing, so a paused bar keeps its place.
					if (mVV.isPlaying()) {
						mProgressSeekBar.setProgress(currPosition);
					}
				}
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
			}
				break;
			case SHOW_MSG:
			case HIDE_MSG:
				showOrHidenController(msg.what);// 显示或隐藏布局
				break;
			case VEDIO_COMPLATED:
				pause.setImageResource(R.mipmap.biz_video_play);
				mediaPlayerListenr.OnCompleted();
				break;
			case VEDIO_ERROR_HAPPEND:
				// Errors are only surfaced after a source was set; the video view also stops
				// accepting clicks.
				if (IsStartmVV) {
					pause.setImageResource(R.mipmap.biz_video_play);
					mediaPlayerListenr.onError();
					mVV.setClickable(false);
				}
				
				break;
			}
		}
	};

	/**
	 * Runs on mHandlerThread, so the blocking wait below never stalls the UI thread.
	 */
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d("chen", "EventHandler收到消息" + msg.what);
			switch (msg.what) {
			case EVENT_PLAY:
				// Blocks until setUrl, onCompletion or a non-301 error calls notify.
				if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
					synchronized (SYNC_Playing) {
						try {
							SYNC_Playing.wait();
							Log.v("chen", "wait player status to idle");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// 设置视频源
				mVV.setVideoPath(mVideoSource);
				// Restores the saved position only for style 2, and only once.
				if (style == 2 && mLastPos > 0) {
					mVV.seekTo(mLastPos);
					mLastPos = 0;
				}

				// 显示网络缓冲信息
				mVV.showCacheInfo(true);

				mVV.start();

				// Falls through to default, which just breaks.
				mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化view
	 */
	private void initView(Context mContext) {
		Log.e("chen", "initView start");
		LayoutInflater.from(mContext).inflate(R.layout.play_and_controller_view, this);
		BVideoView.setAK("YOUR_BAIDU_AK");//设置AK
		mVV = (BVideoView) findViewById(R.id.video_view);

		controller_layout = (LinearLayout) findViewById(R.id.controller_layout);
		pause = (ImageView) findViewById(R.id.btn_pause);
		media_current_time = (TextView) findViewById(R.id.media_currentTime);
		media_totle_time = (TextView) findViewById(R.id.durtain_text);
		expand = (ImageView) findViewById(R.id.btn_expand);
		shrink = (ImageView) findViewById(R.id.btn_shrink);
		back = (Button) findViewById(R.id.btn_top_shrink);
		mProgressSeekBar = (SeekBar) findViewById(R.id.media_progress);
		back.setVisibility(GONE);

		registerCallbackForControl();

		// Runs from the constructor, before setUrl can change style, so this sees the field's
		// initial value of 2.
		if(style == 2){
			media_current_time.setVisibility(VISIBLE);
			media_totle_time.setVisibility(VISIBLE);
			mProgressSeekBar.setVisibility(VISIBLE);
		}else{
			media_current_time.setVisibility(GONE);
			media_totle_time.setVisibility(GONE);
			mProgressSeekBar.setVisibility(GONE);
		}
		
		// 注册事件
		mVV.setOnPreparedListener(this);
		mVV.setOnCompletionListener(this);
		mVV.setOnErrorListener(this);
		mVV.setOnInfoListener(this);
		
		
		//播放区域触摸监听
		mVV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(IsStartmVV){
					sendShowOrHideMsg();
				}
				return false;
			}
		});

		// 设置解码模式：0 硬解码，1 软解码
		mVV.setDecodeMode(mIsHwDecode ? 0 : 1);

		// Each view instance starts its own thread; onDestroy quits it.
		mHandlerThread = new HandlerThread("event handler thread");
		mHandlerThread.start();
		mEventHandler = new EventHandler(mHandlerThread.getLooper());
	}

	/**
	 * 注册button控件
	 */
	private void registerCallbackForControl() {
		shrink.setOnClickListener(this);
		expand.setOnClickListener(this);
		back.setOnClickListener(this);
		pause.setOnClickListener(this);
		mProgressSeekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public boolean onError(int what, int extra) {
		Log.v("chen", "onError" + what + "--" + extra);
		// Code 301 is handled as an end state: the status becomes completed, the refresh loop
		// stops, error UI and the controller are shown. Any other code notifies the event thread
		// and returns to idle without UI messages.
		if (what == 301) {
			mPlayerStatus = PLAYER_STATUS.PLAYER_COMPLETED;
			mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
			mUIHandler.sendEmptyMessage(VEDIO_ERROR_HAPPEND);
			mUIHandler.sendEmptyMessage(SHOW_MSG);
		} else {
			synchronized (SYNC_Playing) {
				SYNC_Playing.notify();
			}
			mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		}
		// Returning true tells the player the error was handled here.
		return true;
	}

	@Override
	public void onCompletion() {
		Log.v("chen", "onCompletion");
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}
		// A later pause-button press sees the completed state and restarts playback from scratch.
		mPlayerStatus = PLAYER_STATUS.PLAYER_COMPLETED;
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		mUIHandler.sendEmptyMessage(VEDIO_COMPLATED);
	}

	@Override
	public void onPrepared() {
		Log.v("chen", "onPrepared");
		mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		// Shows the controller and starts the 200 ms refresh loop.
		sendShowOrHideMsg();
		mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
	}

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		default:
			break;
		}
		return true;
	}

	/**
	 * Clicks are ignored until setUrl has run.
	 */
	@Override
	public void onClick(View v) {
		if(IsStartmVV){
			switch (v.getId()) {
			case R.id.btn_pause:
				if(mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE){
					Log.d("chen", "mVV_onResume else");
					if (mEventHandler.hasMessages(EVENT_PLAY)) {
						mEventHandler.removeMessages(EVENT_PLAY);
					}
					mEventHandler.sendEmptyMessage(EVENT_PLAY);
					pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
				}else if(mPlayerStatus == PLAYER_STATUS.PLAYER_COMPLETED){
					mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
					if (mEventHandler.hasMessages(EVENT_PLAY)) {
						mEventHandler.removeMessages(EVENT_PLAY);
					}
					mEventHandler.sendEmptyMessage(EVENT_PLAY);
					pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
				}else{
					// A preparing or prepared player just toggles pause and resume, and the button
					// icon is updated to match.
					if (mVV.isPlaying()) {
						mLastPos = mVV.getCurrentPosition();
						mVV.pause();
						pause.setImageResource(R.mipmap.biz_video_play);
					}else{
						mVV.resume();
						pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
					}	
				}
				
				break;
			case R.id.btn_expand:
				mScreenStates = SCREEN_STATES.SCREEN_EXPEND;
				setExpendBtn(true);
				mediaPlayerListenr.onExpend();
	
				break;
			case R.id.btn_shrink:
				mScreenStates = SCREEN_STATES.SCREEN_SHRINK;
				setExpendBtn(false);
				mediaPlayerListenr.onShrik();
	
				break;
			case R.id.btn_top_shrink:
				mScreenStates = SCREEN_STATES.SCREEN_SHRINK;
				setExpendBtn(false);
				mediaPlayerListenr.onShrik();
				break;
			default:
				break;
			}
		}
	}

	
	/**
	 * SHOW_MSG reveals the controller, with the back button only in expanded state; any other tag
	 * hides both.
	 */
	private void showOrHidenController(int tag) {
		if(tag == SHOW_MSG){
			controller_layout.setVisibility(View.VISIBLE);
			if(mScreenStates == SCREEN_STATES.SCREEN_EXPEND){
				back.setVisibility(View.VISIBLE);
			}else{
				back.setVisibility(View.GONE);
			}
		}else{
			controller_layout.setVisibility(GONE);
			back.setVisibility(View.GONE);
		}
	}

	/**
	 * The pause icon is shown for any non-idle status, and the play icon only when idle.
	 */
	private void setPlayBtn(){
		if(mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE){
			pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
		}else{
			pause.setImageResource(R.mipmap.biz_video_play);
		}
	}
	
	/**
	 * Exactly one of the expand and shrink buttons is visible at a time.
	 */
	public void setExpendBtn(boolean isExpend){
		if(isExpend){
			expand.setVisibility(View.GONE);
			shrink.setVisibility(View.VISIBLE);
		}else{
			expand.setVisibility(View.VISIBLE);
			shrink.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches this layout.
		return true;
	}

	/**
	 * Each call restarts the hide timer: touches at 0 s and 2 s hide the controller at 5 s, not 3
	 * s.
	 */
	private void sendShowOrHideMsg(){
		mUIHandler.sendEmptyMessage(SHOW_MSG);
		mUIHandler.removeMessages(HIDE_MSG);
		mUIHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
	}
	
	@Override
	public void onPlayingBufferCache(int percent) {
	}

	@Override
	public boolean onPositionUpdate(long position) {
		return true;
	}

	@Override
	public void onTotalCacheUpdate(long size) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags update the label; the refresh loop's setProgress calls arrive with fromUser
		// false.
		if(fromUser){
			updateTextViewWithTimeFormat(media_current_time, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses the refresh loop so it does not move the thumb while the user drags.
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks to the released position, then restarts the refresh loop that onStartTrackingTouch
		// stopped.
		int iseekPos = seekBar.getProgress();
		mVV.seekTo(iseekPos);
		Log.v("chen", "seek to " + iseekPos);
		mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
	}

	/**
	 * Hours appear only when non-zero: 3725 gives 1, 2, 5 → "01:02:05", while 125 gives "02:05".
	 */
	private void updateTextViewWithTimeFormat(TextView view, int second) {
		int hh = second / 3600;
		int mm = second % 3600 / 60;
		int ss = second % 60;
		String strTemp = null;
		if (0 != hh) {
			strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
		} else {
			strTemp = String.format("%02d:%02d", mm, ss);
		}
		view.setText(strTemp);
	}

	
}
