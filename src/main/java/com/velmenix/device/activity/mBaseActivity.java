/*
 * Base screen that each subclass gives a layout id and a view setup hook. onCreate inflates the
 * layout, binds annotated views, registers the screen with AppManager and then calls initWeight.
 * onDestroy undoes that work and cancels pending requests. Subclasses also get helpers to start
 * screens, show a short toast and read the saved login token.
 */
package com.velmenix.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.AppManager;

import org.simple.eventbus.EventBus;

public abstract class mBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A zero id means the subclass gave no layout, so creation stops before setContentView is
		// tried.
		if (getLayoutId() == 0) {
			throw new NullPointerException("you must import activity layout id!");
		}
		// The content must be set before ButterKnife.bind, which finds the bound views in it;
		// initWeight runs last so the subclass sees bound fields.
		setContentView(getLayoutId());
		ButterKnife.bind(this); // 绑定
		AppManager.getAppManager().addActivity(this);
		initWeight();
	}

	public void launchActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	public void launchActivity(Class<? extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public String getToken() {
		String token = null;
		LoginResultInfo info = SystemConfig.getObject("login_info", LoginResultInfo.class);
		// With no saved login info the user is sent to phone entry and null is returned, so
		// callers must handle a null token.
		if (info == null) {
			launchActivity(InputPhoneActivity.class);
		} else {
			token = info.getToken();
		}
		return token;
	}

	/**
	 * 子类初始化控件需要重写
	 */
	public abstract void initWeight();

	/**
	 * 获取当前Activity 对应的layout id
	 */
	public abstract int getLayoutId();

	public void showToastSHORT(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Requests tied to this screen are cancelled and views unbound before the base class
		// destroys the activity.
		RequestManager.cancelAll(this);
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		AppManager.getAppManager().remove(this);
		super.onDestroy();
	}

}
