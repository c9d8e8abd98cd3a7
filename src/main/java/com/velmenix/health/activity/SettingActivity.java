/*
 * Settings screen that wires one click handler, dispatched by view id, to five actions: toggling
 * new-message notices, checking for an update, clearing the cache, changing the password, and
 * logging out. onCreate shows the combined size of the app cache and Constant.APP_ROOT, plus the
 * installed version name. The update check sends a JSON request built from the installed
 * versionCode through Retrofit, then chains an information dialog into a download dialog. Logout
 * is ordered: it ends the third-party sessions, reads the local settings that must outlive the
 * account, wipes every store, writes those settings back, drops the chat connection, resets the
 * main screen and closes this page.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.velmenix.guahao.Dao;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.mine.ChangePwdActivity;
import com.velmenix.health.bean.UpdateBean;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.retrofit.Interface.UpdateInterface;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.utils.DataCleanManager;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.DownApkDialog;
import com.velmenix.health.utils.NewApkInformationDialog;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;
import com.youzan.sdk.YouzanSDK;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;

import org.jivesoftware.smack.SmackException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

	public static final String TAG = SettingActivity.class.getName();
	
	@ViewBindHelper.ViewID(R.id.tv_exit_current_account)
	private TextView mTv_exit_current_account;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.settingItemView_changepwd)
	private SettingItemView mSettingItemView_changepwd;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.settingItemView_check_update)
	private SettingItemView mSettingItemView_check_update;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.settingItemView_clean_cache)
	private SettingItemView mSettingItemView_clean_cache;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;

	@ViewBindHelper.ViewID(R.id.ib)
	private ImageButton mIb;
	@ViewBindHelper.ViewID(R.id.set_scrollview)
	private UserDefineScrollView set_scrollview;



	/**
	 * Formatted cache size last shown on the clean-cache row. onCreate and the clear-cache
	 * callback both write it, and a click on that row compares it with "0KB" to decide whether to
	 * show the dialog at all.
	 */
	private String datasize = "";
	/**
	 * Replaced by the response body in onResponse, so after a request it can be null.
	 */
	private UpdateBean updateBean = new UpdateBean();
	/**
	 * Snapshot of the stored JifenRule, taken before logout wipes SPHelper and written back
	 * afterwards.
	 */
	private JifenRule info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Hands the activity's gestureDetector to the custom scroll view, so gestures over the
		// scrolling content reach it.
		set_scrollview.gestureDetector = gestureDetector;
		// Sends the same login action broadcast that logout sends again after wiping the account
		// data.
		Intent intent =new Intent();
		intent.setAction("com.velmenix.health.action_login");
		sendBroadcast(intent);
		setCommonBackListener(mIv_back);
		// Every clickable view uses this activity as its listener, so all behaviour is chosen by
		// the id switch in onClick.
		mIb.setOnClickListener(this);
		mTv_exit_current_account.setOnClickListener(this);
		mSettingItemView_changepwd.setOnClickListener(this);
		
		mSettingItemView_check_update.setOnClickListener(this);
		mSettingItemView_clean_cache.setOnClickListener(this);
		// 缓存
		try {
			// Adds the two folder sizes before formatting, so the row shows one figure covering
			// both the internal cache and the app root folder.
			long size = DataCleanManager.getFolderSize(getCacheDir())+ DataCleanManager.getFolderSize(new File(Constant.APP_ROOT));
			datasize = DataCleanManager.getFormatSize(size);
			mSettingItemView_clean_cache.setRightText(datasize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 检查版本
		try {
			mSettingItemView_check_update.setRightText("当前版本v"+getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib:
			// A missing preference counts as true, so the first tap stores false and shows the
			// unselected switch. The stored value and the drawable are always set from the same
			// flipped flag.
			boolean notice = SPHelper.getBoolean(this,
					"notice_new_message", true);
			if (!notice) {
				notice = true;
			} else {
				notice = false;
			}
			SPHelper.putBoolean(this, "notice_new_message", notice);
			if (notice) {
				mIb.setBackgroundResource(R.drawable.ic_switch_button_select);
			} else {
				mIb.setBackgroundResource(R.drawable.ic_switch_button_unselect);
			}
			break;
		case R.id.settingItemView_check_update:
			update();
			break;
		case R.id.settingItemView_clean_cache:
			// Only the exact formatted text "0KB" skips the dialog; any other size, or an empty
			// datasize, opens the confirmation.
			if("0KB".equals(datasize)){
				showToast(R.string.nocachedata);
				return;
			}
			DialogUtil.showCommonDialog1(SettingActivity.this, "是否确认清除本地缓存？", "取消",
					"确定", new CommonDialogListener() {

						@Override
						public void onCommonComplete(int dialogId) {
							// Only dialogId 2 triggers the clear; any other id does nothing.
							switch (dialogId) {
							case 2:

								// 缓存全部清空
								DataCleanManager.clearAllCache(SettingActivity.this);
								// The app root folder is deleted as well as the cache, matching
								// the two folders summed in onCreate.
								DataCleanManager.deleteDir(new File(Constant.APP_ROOT));
								showToast(R.string.clearok);

								try {
									// Recomputes the displayed size after clearing and stores it
									// in datasize, so a later tap that finds "0KB" shows the toast
									// instead of the dialog.
									long size = DataCleanManager.getFolderSize(getExternalCacheDir());
									datasize = DataCleanManager.getFormatSize(size);
									mSettingItemView_clean_cache.setRightText(datasize);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
					}).show();

			break;

		case R.id.settingItemView_changepwd:
			launchActivity(ChangePwdActivity.class);
			break;
		case R.id.tv_exit_current_account:
			DialogUtil.showCommonDialog1(SettingActivity.this, "确定退出当前账号？",
					"取消", "确定", new CommonDialogListener() {
				@Override
				public void onCommonComplete(int dialogId) {
					switch (dialogId) {
						case 2:
							// An exception in any of these teardown calls skips the calls after it
							// in this block. The local wipe below still runs either way.
							try{
								//	清除极光推送别名
								JPushInterface.deleteAlias(SettingActivity.this, 201);
								JPushInterface.deleteAlias(SettingActivity.this, 20);
								// The saved login platform name is read here, before the stores
								// are cleared further down.
								String platformstr = (String) SPUtils.get(getApplicationContext(), "platformstr","");
								// 移除第三方登录平台的授权
								ShareSDK.initSDK(SettingActivity.this);
								Platform platform = ShareSDK.getPlatform(platformstr);
								platform.removeAccount();
								RongIM.getInstance().logout();
							} catch(Exception e){
								e.printStackTrace();
							}
							YouzanSDK.userLogout(SettingActivity.this);
							// If no JifenRule is stored, an empty one is used, so the write-back
							// in the restore step always receives a non-null object.
							info = SPHelper.getObjDefault(SettingActivity.this, JifenRule.class)==null?
									new JifenRule():
									SPHelper.getObjDefault(SettingActivity.this, JifenRule.class);
							// Each value that must survive logout is read before anything is
							// cleared. The defaults (isFirstEnter true, others false or "") are
							// what get written back when a key was never set.
							boolean isHighlightHome = SPUtils.getSP().getBoolean(SettingActivity.this.getString(R.string.isHighlightHome), false);
							boolean isHighlightHospHome = SPUtils.getSP().getBoolean(SettingActivity.this.getString(R.string.isHighlightHospHome), false);
							boolean isFirstEnter = SPUtils.getSP().getBoolean(SettingActivity.this.getString(R.string.isFirstEnter), true);
							String section = SPUtils.getSP().getString("key_babe_state", "");
							String birthday = SPUtils.getSP().getString("key_brith", "");
							String menstruationStartDate = SPUtils.getSP().getString("menstruationStartDate", "");
							String menstrualContinued = SPUtils.getSP().getString("menstrualContinued", "");
							String menstrualCycle = SPUtils.getSP().getString("menstrualCycle", "");
							// anttime lives in SPHelper rather than SPUtils, so it is written back
							// through SPHelper; reading and writing must use the same store.
							String pregTime = SPHelper.getString(SettingActivity.this, "anttime", "");
							String ageTemp = SPUtils.getSP().getString(SettingActivity.this.getString(R.string.ParentingPeriodSetAge), "");
							String Stature = SPUtils.getSP().getString(SettingActivity.this.getString(R.string.ParentingPeriodSetStature), "");
							String Weight = SPUtils.getSP().getString(SettingActivity.this.getString(R.string.ParentingPeriodSetWeight), "");
							String NextRemind = SPUtils.getSP().getString(SettingActivity.this.getString(R.string.ParentingPeriodSetNextRemind), "");
							String mMobile = SPUtils.getSP().getString("mobile", "");
							// 清空数据，再写回需要保留的本地设置
							SystemConfig.remove("login_info");
							SystemConfig.clear();
							SPHelper.clear(getBaseContext());
							// Removes every record kept by the "user" Dao instance.
							Dao.getInstance("user").delAll(SettingActivity.this);
							SPUtils.clear(WishCloudApplication.application);
							SPUtils.put(SettingActivity.this.getApplicationContext(), "mobile", mMobile);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.ParentingPeriodSetAge), ageTemp);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.ParentingPeriodSetStature), Stature);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.ParentingPeriodSetWeight), Weight);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.ParentingPeriodSetNextRemind), NextRemind);
							SPHelper.putObjDefault(SettingActivity.this, info);
							SPUtils.put(SettingActivity.this, "key_brith", birthday);
							SPHelper.putString(SettingActivity.this, "anttime", pregTime);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.isFirstEnter), isFirstEnter);
							SPUtils.put(SettingActivity.this, "key_babe_state", section);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.isHighlightHome), isHighlightHome);
							SPUtils.put(SettingActivity.this, SettingActivity.this.getString(R.string.isHighlightHospHome), isHighlightHospHome);
							// The password entry is written back as an empty string rather than
							// restored.
							SPUtils.put(SettingActivity.this.getApplicationContext(), "pwd","");
							SPUtils.put(SettingActivity.this, "menstruationStartDate", menstruationStartDate);
							SPUtils.put(SettingActivity.this, "menstrualContinued", menstrualContinued);
							SPUtils.put(SettingActivity.this, "menstrualCycle", menstrualCycle);
							// login_info is set to null again after SystemConfig has been cleared.
							SystemConfig.putObject("login_info", null);
							try {
								// The chat connection is a static field on ChatService. It is
								// nulled after disconnect so later code sees no connection; only
								// NotConnectedException is caught here.
								if (ChatService.mTcpConnection != null) {
									Log.e("注销帐号","关闭帐号");
									ChatService.mTcpConnection.disconnect();
									ChatService.mTcpConnection = null;
								}else{
									Log.e("注销帐号","关闭帐号时，connection为null");
								}
							} catch (SmackException.NotConnectedException e) {
								e.printStackTrace();
							}
							Intent intent =new Intent();
							intent.setAction("com.velmenix.health.action_login");
							sendBroadcast(intent);
							// Requires MainActivity.mInstance to be set. It selects the first
							// radio button so the main screen returns to its first tab.
							MainActivity.mInstance.mRadioGroup.check(MainActivity.mInstance.mRadioGroup.getChildAt(0).getId());
							// The chat service is stopped only after its connection has been
							// closed above.
							Intent intentChatS =new Intent(SettingActivity.this,ChatService.class);
							stopService(intentChatS);
							finish();
							break;
					}
				}
			}).show();
			break ;
		}
	}

	/**
	 * Returns the installed package's versionName; the GET_ACTIVITIES flag has no effect on that
	 * field.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				PackageManager.GET_ACTIVITIES);
		return packInfo.versionName;
	}
	
	
	/**
	 * 检查升级
	 */
	private void update() {
		// The body is a map with a single "content" key whose value is the serialized JSON object
		// holding both "head" and "content".
		HashMap<String, String> map = new HashMap<>();
		JSONObject jsonArray = new JSONObject();
		JSONObject head = new JSONObject();
		try {
			// Every head field is a fixed literal; the only field that varies between requests is
			// versionNumber in content.
			head.put("username", "0");
			head.put("sessionkey", "0");
			head.put("imsi", "0");
			head.put("category", "0");
			head.put("code", "Version");
			head.put("sig", "-1");
			head.put("timestamp", "0");
			JSONObject content = new JSONObject();
			content.put("apptype", 1);
			content.put("versionkind", "1");
			content.put("appApplicationType", 3);
			try {
			// If the version code cannot be read, versionNumber is left out and the request is
			// still sent.
			content.put("versionNumber", getVersionCode());
			} catch (Exception e) {
				e.printStackTrace();
			}

			jsonArray.put("head", head);
			jsonArray.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("content", jsonArray.toString());
		// A new Retrofit instance is built on every check, with FastJson mapping the reply into
		// UpdateBean.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("http://www.health-app.example/hlwyy/")
				.addConverterFactory(FastJsonConverterFactory.create())
				.build();
		UpdateInterface update = retrofit
				.create(UpdateInterface.class);
		Call<UpdateBean> call = update.getCall(map);
		// The call is asynchronous; Retrofit on Android delivers these callbacks on the main
		// thread, so they can show dialogs and toasts.
		call.enqueue(new retrofit2.Callback<UpdateBean>() {
			@Override
			public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
				updateBean = response.body();
				// A null body shows nothing. A body with a null response shows the "latest
				// version" toast. A response with an empty versionsrc shows nothing. A non-empty
				// versionsrc opens the update dialog.
				if(updateBean!=null) {
					if (updateBean.response!=null) {
						if (!TextUtils.isEmpty(updateBean.response.versionsrc)) {
							showUpdateDialogs(updateBean.response);
						}
					} else {
						Toaster.show(SettingActivity.this, "已是最新版!");
					}
				}
				Log.d(TAG, "logout msg is:" + (updateBean != null ? updateBean.msg : null));
			}

			@Override
			public void onFailure(Call<UpdateBean> call, Throwable t) {
				// A failed request is only logged; the user sees no message.
				Log.d(TAG, "error:" + t.getMessage());
			}
		});
	}

	/**
	 * Returns versionCode as a string, e.g. 42 becomes "42", for use in the request JSON.
	 */
	private String getVersionCode() throws Exception {

		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();

		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),

				PackageManager.GET_ACTIVITIES);

		String version = packInfo.versionCode + "";

		return version;

	}

	/**
	 * Two steps: the first dialog shows versiondesc, and confirming it opens DownApkDialog on the
	 * site root joined with the relative path in versionsrc.
	 */
	public void showUpdateDialogs(final UpdateBean.Response bean) {


		NewApkInformationDialog.newInstance(this, bean.versiondesc,
				new NewApkInformationDialog.OnSureClicklistenner() {
			@Override
			public void onSure() {
				DownApkDialog.newInstance(SettingActivity.this,
						"http://www.health-app.example/"
								+ bean.versionsrc).show();
			}
		}).show();
	}

}
