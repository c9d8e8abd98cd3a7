/*
 * Shows a floating overlay while the service runs: onCreate inflates float_layout and adds it to
 * the WindowManager at the top right, a touch listener moves it with the finger, and onDestroy
 * removes it. Every position change rewrites the shared wmParams and calls updateViewLayout, which
 * needs the view already added.
 */
package com.velmenix.guahao.bussinesscenter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;

public class AnyChatVideoService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	WindowManager  mWindowManager;
	WindowManager.LayoutParams wmParams;
	public static int w=0;
	public  LinearLayout mFloatLayout;
	String callerNumber,callId,nickName;
	private TextView mTxtTime;
	Button swit;
	@SuppressLint("NewApi")
	@Override
	public void onCreate() { 
		super.onCreate();	 
		create();
	}                       
	@Override
	public void onDestroy() {  
		remove();
		super.onDestroy(); 
	}
	// 移除浮窗
	public  void remove(){
		// mWindowManager is set in the same method that sets mFloatLayout, so this check covers
		// both.
		if(mFloatLayout!=null)
		mWindowManager.removeView(mFloatLayout);
	}
	 
	// 创建浮窗
	public  void create(){     
		OnCreateLayout();                               
	}  
	public static SurfaceView mSurfaceRemote;
	public  void OnCreateLayout(){
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);
		// TYPE_PHONE places the view above other apps, and FLAG_NOT_FOCUSABLE below leaves key
		// input to the window behind it.
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.RIGHT|Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
		mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(  
				R.layout.float_layout, null);
		mWindowManager.addView(mFloatLayout, wmParams);
		swit=(Button)mFloatLayout.findViewById(R.id.swit);
		mSurfaceRemote = (SurfaceView) mFloatLayout.findViewById(R.id.surface_remote);
		// Measuring with unspecified sizes fills getMeasuredWidth and getMeasuredHeight, which the
		// drag math needs.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED));
		mFloatLayout.setOnTouchListener(new View.OnTouchListener() {   
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				// With right gravity x counts from the right edge, so the finger position is
				// mirrored and the window centred on it: screen width 1080, raw X 800 and measured
				// width 200 give x = 1080 - 800 - 100 = 180.
				wmParams.x = getResources().getDisplayMetrics().widthPixels - (int) event.getRawX()
						- mFloatLayout.getMeasuredWidth() / 2;
				wmParams.y = (int) event.getRawY()     
						- mFloatLayout.getMeasuredHeight() / 2 - 25; 
				mWindowManager.updateViewLayout(mFloatLayout, wmParams); 
				return false;  
			}  
		});
		swit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		//悬浮窗按钮初始位置 
		wmParams.x = 10 ; 
		wmParams.y = 60  ;   
		mWindowManager.updateViewLayout(mFloatLayout, wmParams); 
	}
	static String phoneNumber="";
	
}
