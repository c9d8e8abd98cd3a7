/*
 * Base fragment that inflates getLayoutID() in onCreateView, binds ButterKnife views and calls
 * initWeight, then unbinds them in onDestroyView. When registLoginReceiver() returns true, a
 * receiver for the "com.velmenix.health.action_login" broadcast is registered on the host activity
 * in onAttach and unregistered in onDestroy. Each broadcast passes the stored login info to
 * onLogined, the same hook that jump2LoginIfNeed calls when a login already exists. The class also
 * cancels this fragment's requests in onStop and provides launch helpers, toasts and a cached
 * Gson.
 */
package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.SystemConfig;

/**
 * <br>
 * <b>功能描述: </b> 实现了带Tool类初始化View的功能 <br/>
 * 并监听登录广播
 */
public abstract class FinalFragment extends Fragment implements UIInit {

	public FragmentActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// With a layout ID of 0 nothing is inflated or bound, initWeight is skipped, and null is
		// returned.
		if (this.getLayoutID() != 0) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			view = inflater.inflate(this.getLayoutID(), container, false);
			ButterKnife.bind(this, view);
			initWeight();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (FragmentActivity) activity;
		// unRegistLoginReceiver checks this method again, so an override must return the same
		// value both times; Android throws IllegalArgumentException when it unregisters a receiver
		// that was never registered.
		if (registLoginReceiver()) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.velmenix.health.action_login");
			activity.registerReceiver(mLoinedReceiver, intentFilter);
		}

	}

	@Override
	public void onDestroy() {
		unRegistLoginReceiver();
		super.onDestroy();
	}

	protected void unRegistLoginReceiver() {
		if (registLoginReceiver()) {
			FragmentActivity activity = this.getActivity();
			activity.unregisterReceiver(mLoinedReceiver);
		}
	}

	//登录广播的接受
	private final BroadcastReceiver mLoinedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's extras are ignored; the login info is always reread from
			// SystemConfig under "login_info".
			LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
			onLogined(info);
		}

	};

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the requests that RequestManager holds under this fragment as the tag.
		RequestManager.cancelAll(this);
	}

	/**
	 * @param activity
	 * @param clazz
	 * @param intentFlags
	 */
	protected void launchActivity(Context activity,
								  Class<? extends Activity> clazz, int intentFlags) {
		Intent intent = new Intent(activity, clazz).addFlags(intentFlags);

		// The context only names the target component, and the fragment's own startActivity
		// launches it; a non-Activity context still gets FLAG_ACTIVITY_NEW_TASK.
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		this.startActivity(intent);
	}

	protected void launchActivity(Context activity,
								  Class<? extends Activity> clazz, Bundle data) {
		this.launchActivity(activity, clazz, data, 0);
	}

	protected void launchActivity(Context activity,
								  Class<? extends Activity> clazz, Bundle data, int intentFlags) {
		Intent intent = new Intent(activity, clazz).putExtras(data).addFlags(intentFlags);

		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		this.startActivity(intent);

	}

	protected void launchActivity(Context activity,
								  Class<? extends Activity> clazz) {
		this.launchActivity(activity, clazz, 0);
	}

	/**
	 * @param activity
	 * @param clazz
	 * @param requestCode
	 */
	protected void launchActivityForResult(Activity activity,
										   Class<? extends Activity> clazz, int requestCode) {
		// Because this is started on the activity, the result goes to the activity's
		// onActivityResult and not to this fragment's.
		activity.startActivityForResult(new Intent(activity, clazz),
				requestCode);
	}

	protected boolean registLoginReceiver() {
		return true;
	}

	protected void jump2LoginIfNeed(Context ctx) {
		this.jump2LoginIfNeed(ctx, 0);
	}

	protected void jump2LoginIfNeed(Context ctx, int flags) {
		LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");

		// A null value means no stored login, so the user is sent to InputPhoneActivity with the
		// given flags; otherwise onLogined runs at once.
		if (info == null) {
			this.launchActivity(ctx, InputPhoneActivity.class, flags);
		} else {
			onLogined(info);
		}
	}

	protected void onLogined(LoginResultInfo info) {

	}

	private Gson gson;

	/**
	 * 从WishCloudApplication 中获取Gson单例
	 *
	 * @return Gson
	 */
	public Gson getGson() {

		if (gson == null) {
			gson = WishCloudApplication.getInstance().getGson();
		}
		return gson;
	}

	public void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(int msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Despite the name, this shows the toast with LENGTH_LONG.
	 */
	public void showShortLong(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	public void showShortLong(int msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

}
