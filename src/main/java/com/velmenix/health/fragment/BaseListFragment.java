/*
 * Base for list fragments built on PullToRefreshListFragment: once the activity is created, it
 * registers itself as the list's refresh listener and last-item listener, and leaves onRefresh and
 * onLastItemVisible empty for subclasses. It also supplies a Toaster created on attach and
 * activity launch helpers without transition animations. Its login check either opens
 * InputPhoneActivity or calls onLogined, and its request helpers pass getActivity() to VolleyUtil.
 * RequestManager.cancelAll runs with this fragment on every stop.
 */
package com.velmenix.health.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;

public class BaseListFragment extends PullToRefreshListFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	/**
	 * Created in onAttach, so the showToast helpers need the fragment to be attached first.
	 */
	protected Toaster mToaster;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mToaster = new Toaster(activity);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// super runs first so the list exists; then this fragment becomes its refresh listener,
		// through a cast to PullToRefreshListView, and its last-item listener.
		super.onActivityCreated(savedInstanceState);
		((PullToRefreshListView) getPullToRefreshListView()).setOnRefreshListener(this);
		getPullToRefreshListView().setOnLastItemVisibleListener(this);
	}

	protected void showToast(String str) {
		mToaster.show(str);
	}

	protected void showToast(int res) {
		mToaster.show(res);
	}

	
	@Override
	public void onStop() {
		super.onStop();
		RequestManager.cancelAll(this);
	}

	protected void launchActivity(Context activity,
			Class<? extends Activity> clazz, int intentFlags) {
		Intent intent = new Intent(activity, clazz).addFlags(intentFlags);
		// A non-Activity context gets FLAG_ACTIVITY_NEW_TASK; the start itself still goes through
		// the fragment.
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
	}

	protected void launchActivity(Context activity,
			Class<? extends Activity> clazz, Bundle data) {
		launchActivity(activity, clazz, data, 0);
	}

	protected void launchActivity(Context activity,
			Class<? extends Activity> clazz, Bundle data, int intentFlags) {
		Intent intent = new Intent(activity, clazz).putExtras(data).addFlags(
				intentFlags);
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
	}

	protected void launchActivity(Context activity,
			Class<? extends Activity> clazz) {
		launchActivity(activity, clazz, 0);
	}

	protected void launchActivityForResult(Activity activity,
			Class<? extends Activity> clazz, int requestCode) {
		// The activity, not this fragment, receives the result.
		activity.startActivityForResult(new Intent(activity, clazz),
				requestCode);

	}
	
	/***
	 * 未登录则跳转到登录界面，已经登录，则回调
	 */
	protected void jump2LoginIfNeed(Context ctx){
		jump2LoginIfNeed(ctx,0);
	}
	
	/***
	 * 未登录则跳转到登录界面，已经登录，则回调
	 */
	protected void jump2LoginIfNeed(Context ctx,int flags){
		// With no stored login info, this opens InputPhoneActivity for a result from this fragment
		// with request code 6; otherwise onLogined gets the stored info.
		LoginResultInfo result =  (LoginResultInfo)SystemConfig.getObject("login_info");

		if (result==null) {
			startActivityForResult(new Intent(getActivity(),InputPhoneActivity.class), 6);
		}else {
			onLogined(result);
		}
	}
	
	protected void onLogined(LoginResultInfo result){
		
	}
	
	protected void postRequest(String url, ApiParams params,
			VolleyUtil.HttpCallback callback, Bundle... data) {
		// Only the first Bundle is forwarded; the host is looked up with getActivity() at call
		// time, so a call made while detached passes null.
		if (data.length > 0) {
			VolleyUtil.post(url, params, getActivity(), callback, data[0]);
		} else {
			VolleyUtil.post(url, params, getActivity(), callback);
		}
	}
	
	protected void getRequest(String url,
			VolleyUtil.HttpCallback callback, Bundle... data) {
		if (data.length > 0) {
			VolleyUtil.get(url, getActivity(), callback,data[0]);
		} else {
			VolleyUtil.get(url, getActivity(), callback);
		}
	}

	protected void getRequest(String url,ApiParams params,
			VolleyUtil.HttpCallback callback, Bundle... data) {
		if (data.length > 0) {
			VolleyUtil.get(url, params,getActivity(), callback,data[0]);
		} else {
			VolleyUtil.get(url,params, getActivity(), callback);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onLastItemVisible() {
		
	}
	
}
