/*
 * Lets the user choose an expected delivery date and saves it either to the server or on the
 * device. A date can come from a bottom picker that opens on its own half a second after creation
 * or when the date label is tapped, or from CaculatePregTimeActivity. Saving with a token posts
 * the date; a successful reply makes mCallBack fetch the mother record, which mMotherInfoCallback
 * caches before broadcasting the login action and finishing. Without a token, the date and a
 * derived day count are stored locally. Dates are shown in the tagFormat pattern and converted to
 * "yyyy-MM-dd" only for the request.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogFragment;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetPregTimeActivity extends BaseActivity {
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.tv_date)
	private TextView mTv_date;
	@ViewBindHelper.ViewID(R.id.tv_caculate)
	private TextView mTv_caculate;
	@ViewBindHelper.ViewID(R.id.bt_save)
	private Button mBt_save;
	
	/**
	 * Handles the mother-record request. Only a parsed, OK response with mothers data updates the
	 * stored values. The broadcast and finish() after the try run in every case, including a parse
	 * exception.
	 */
	private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			try {
				MothersResultInfo info = new JsonParser(response).parse(MothersResultInfo.class);
				
				if(info.getMothersData() != null && info.isResponseOk()) {
					showToast(R.string.prompt_action_had_done);
					// "anttime" and "edc" both receive the same converted edc value here, while
					// the local save path stores a day count under "edc".
					SPHelper.putString(SetPregTimeActivity.this, "anttime", CommonUtil.calculatePreDate(info.getMothersData().getEdc()));
					SPHelper.putString(SetPregTimeActivity.this, "edc", CommonUtil.calculatePreDate(info.getMothersData().getEdc()));
					SystemConfig.putObject("mother_info", info);
					SystemConfig.putObject("preg_week", info.getMothersData().getGestation());
					SPUtils.put(SetPregTimeActivity.this, "key_babe_state",info.getMothersData().section);
					SystemConfig.putObject("key_babe_state",info.getMothersData().section);
					// Result code 32 is also what setSaveNativePregTime returns, so the caller
					// gets the same code from either save path.
					setResult(32);
				} 
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.dismiss();
			}
			//发广播
			sendBroadcast(new Intent("com.velmenix.health.action_login"));
			finish();
		};
		@Override
		public void onErrorResponse(String url, com.android.volley.VolleyError error) {
			showToast("获取孕妇档案信息失败,预产期修改失败!");
			DialogUtil.dismiss();
			//发广播
			sendBroadcast(new Intent("com.velmenix.health.action_login"));
			finish();
		};
	};
	/**
	 * Handles the save POST. Only an OK response chains the mother-record GET with the same token.
	 * A failure dismisses the dialog and leaves the screen open so the user can retry.
	 */
	private final VolleyUtil.HttpCallback mCallBack = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			try {
				Log.e("response",response);
				ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
				if(info.isResponseOk()) {
					getRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", CommonUtil.getToken()), mMotherInfoCallback);
				}else {
					showToast(R.string.prompt_save_fail);
					DialogUtil.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.dismiss();
			}
		};
		
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
			DialogUtil.dismiss();
		};
	};
	/**
	 * Forwarded under the same key to CaculatePregTimeActivity.
	 */
	private boolean isComeFromBabyState2 = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_preg_time);
		mTv_title.setText(getText(R.string.set_preg_time));
		mBt_save.setVisibility(View.VISIBLE);
		 // With user info present, its edc overwrites the stored "anttime", so the label starts
		 // with that date. Otherwise it shows the earlier stored value or, if there is none,
		 // today's date from getTimeNow.
		 if(CommonUtil.getUserInfo()!=null)
		 {
			 String anttime=CommonUtil.calculatePreDate(CommonUtil.getUserInfo().getMothersData().getEdc());
			 SPUtils.put(SetPregTimeActivity.this, "anttime", anttime);
		 }
		String data = SPUtils.getSP().getString("anttime", getTimeNow());
		mIv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTv_date.setText(data);
		
		mTv_date.setOnClickListener(this);
		mTv_caculate.setOnClickListener(this);
		mBt_save.setOnClickListener(this);
		
		// Posting with a 500 ms delay opens the picker shortly after the screen appears. The
		// dialog title is taken from the screen title.
		WishCloudApplication.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.pickerDialogTitle), mTv_title.getText().toString());
				bundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
				PickerDialogFragment.newInstance(SetPregTimeActivity.this, PickerDialogFragment.PickerDialogType.YearMonthDayAfter3, bundle, new PickerDialogListener() {
					
					@Override
					public void onCommonComplete(int dialogId, String... chooseText) {
						switch (dialogId) {
						// Only dialog id 2 is handled. The three chosen parts are joined by the
						// year_month_day_ pattern and then reformatted from "yyyy-MM-dd" into
						// tagFormat.
						case 2:
							str = String.format(getString(R.string.year_month_day_), chooseText[0], chooseText[1], chooseText[2]);
							
							str=DateFormatTool.parseStr(str, "yyyy-MM-dd", "yyyy年MM月dd日");
							
							String nowTime = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
							// An interval of 280 is accepted and 281 is rejected. A rejected pick
							// clears the label, so a later save shows the "choose a date" prompt.
							if(DateFormatTool.intervalDay(nowTime, str,tagFormat)<281)
								mTv_date.setText(str);
							else
							{
								Toast.makeText(SetPregTimeActivity.this, "预产期不得超过280天", Toast.LENGTH_SHORT).show();
								mTv_date.setText("");
							}
							
							break;
						}
					}
				}).show();
			}
		}, 500);
		
	}

	
	/**
	 * Holds the last date chosen in either picker listener.
	 */
	private String str;
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Works like the automatic picker, except the title is a fixed string.
		case R.id.tv_date:
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.pickerDialogTitle),"设置预产期");
			bundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
			PickerDialogFragment.newInstance(SetPregTimeActivity.this, PickerDialogFragment.PickerDialogType.YearMonthDayAfter3, bundle, new PickerDialogListener() {
				
				@Override
				public void onCommonComplete(int dialogId, String... chooseText) {
					switch (dialogId) {
					case 2:
						str = String.format(getString(R.string.year_month_day_), chooseText[0], chooseText[1], chooseText[2]);
						
						str=DateFormatTool.parseStr(str, "yyyy-MM-dd", "yyyy年MM月dd日");
						String nowTime = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
						if(DateFormatTool.intervalDay(nowTime, str,tagFormat)<281)
							mTv_date.setText(str);
						else
						{
							Toast.makeText(SetPregTimeActivity.this, "预产期不得超过280天", Toast.LENGTH_SHORT).show();
							mTv_date.setText("");
						}
						
						break;
					}
				}
			}).show();
			break;
		case R.id.tv_caculate:
			
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isComeFromBabyState2", isComeFromBabyState2);
			// Request code 110 must be matched by result code 110 in onActivityResult, or the
			// returned date is ignored.
			launchActivityForResult(CaculatePregTimeActivity.class, bundle2, 110);
			break;
		case R.id.bt_save:
			// The checks run in order: an empty label, then an interval of 281 or more, then token
			// presence, which chooses between the server and local save.
			if(mTv_date.length() > 0) {
				
				String nowTime = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
				if(DateFormatTool.intervalDay(nowTime, mTv_date.getText().toString().trim(),tagFormat)<281)
				{
				if(isComeFromBabyState2)
				{
					if(!"".equals(mTv_date.getText().toString()))
					{
						if(CommonUtil.getToken()!=null)
							setPregTime();
						else
							setSaveNativePregTime();
					}else
						showToast("请选择预产期");
				}
				else
				{
					if(!"".equals(mTv_date.getText().toString()))
					{
						if(CommonUtil.getToken()!=null)
							setPregTime();
						else
							setSaveNativePregTime();
					}
					else
						showToast("请选择预产期");
				}
				}else
					showToast("预产期不得超过280天");
			}else {
				showToast("请选择预产期");
			}
			break;
		}
	}

	private String tagFormat="yyyy年MM月dd日";
	/**
	 * Stores the label text as "anttime", and stores as "edc" the intervalDay count with its
	 * arguments in the reverse order from the save check. It also sets key_babe_state to "1".
	 */
	private void  setSaveNativePregTime()
	{
		SPHelper.putString(SetPregTimeActivity.this, "anttime", this.mTv_date.getText().toString().trim());
		
		
		String nowTime = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
		SPUtils.put(SetPregTimeActivity.this, "edc", Integer.toString(DateFormatTool.intervalDay(this.mTv_date.getText().toString().trim(),nowTime,tagFormat)));
		SPUtils.put(this, "key_babe_state","1");
		setResult(32);
		// When the back arrow is hidden, MainActivity is launched first so that finishing does not
		// leave the user with no screen to return to.
		if(mIv_back.getVisibility() != View.VISIBLE)
			launchActivity(MainActivity.class);
		finish();
		
	}
	private void setPregTime() {
		// This local str shadows the field. The date is converted to "yyyy-MM-dd" and stored under
		// key_edc_date before the POST is sent.
		String str = DateFormatTool.parseStr(mTv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd");
		SPHelper.putString2("key_edc_date", str);
		postRequest(UrlConfig.SET_PREG_TIME, new ApiParams().with("edc", str).with("token", CommonUtil.getToken()), mCallBack);
	}
	private String getTimeNow()
	{
		// Uses the same pattern as tagFormat, so the default date can be parsed by the interval
		// checks.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);     
		Date curDate =  new Date(System.currentTimeMillis());           
		return formatter.format(curDate); 
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if(arg0 == 110 && arg1 == 110) {
			if(arg2 != null) {
				String time = arg2.getStringExtra("time");
				// A null or empty "time" extra leaves the label showing its previous value.
				if(time != null && time.length() > 0) {
					mTv_date.setText(time);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is always consumed. It closes the screen only when the back arrow is
			// visible, so a screen with the arrow hidden can only be left by saving.
			if(mIv_back.getVisibility() == View.VISIBLE)
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};
}
