/*
 * Lets the user pick a last-period date, derives a due date from it, and saves that due date
 * either locally or to the server. The picker opens on its own shortly after creation and again on
 * each tap of the date row; each pick refreshes both labels. Save accepts the due date only within
 * 280 days of today. The local path writes preferences and opens the main screen. The server path
 * posts the date, then reloads the mother info and caches it before opening the main screen.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogFragment;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogListener;
import com.velmenix.health.widget.popupwindow.mPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计算预产期
 */
public class CaculatePregTimeActivity extends BaseActivity{
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView  mTv_title;
	@ViewBindHelper.ViewID(R.id.bt_save)
	private Button mBt_save;
	@ViewBindHelper.ViewID(R.id.lin_date)
	private LinearLayout mLin_date;
	@ViewBindHelper.ViewID(R.id.tv_caculate)
	private TextView mTv_caculate;
	@ViewBindHelper.ViewID(R.id.tv_caculate_date)
	private TextView mTv_caculateDate;
	@ViewBindHelper.ViewID(R.id.tv_date)
	private TextView  mTv_date;
	private mPopupWindow popup;
	/**
	 * Set from the launching intent; when true, saving always takes the local path even if a token
	 * exists.
	 */
	private boolean isComeFromBabyState2 = false;
	/**
	 * Pattern shared by the due-date label, today's date and the interval checks, so all of them
	 * must stay in this form.
	 */
	private String tagFormat = "yyyy年MM月dd日";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caculate_preg_time);
		setCommonBackListener(mIv_back);
		mTv_title.setText(getText(R.string.caculate_preg_time));
		mBt_save.setVisibility(View.VISIBLE);
		isComeFromBabyState2 = getIntent().getBooleanExtra("isComeFromBabyState2", false);
		String  calculatePreDate = "";
		if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData()!=null){
			calculatePreDate = CommonUtil.calculatePreDate(
					CommonUtil.getUserInfo().getMothersData().getEdc());
		}
		// The saved "anttime" value comes first, and the value derived from the user's edc is
		// passed as the fallback; if the result is still null, today's date is shown.
		String data = SPHelper.getString(this,"anttime",calculatePreDate);
		if(data == null){
			data =  getTimeNow();
		}
		mTv_date.setText(data);

		mLin_date.setOnClickListener(this);
		mTv_caculate.setOnClickListener(this);
		mBt_save.setOnClickListener(this);
		// Opens the last-period picker on its own, 10 ms after onCreate returns, through the
		// application handler.
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.pickerDialogTitle), "末次月经");
				bundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
				PickerDialogFragment.newInstance(CaculatePregTimeActivity.this, PickerDialogFragment.PickerDialogType.YearMonthDayBefore, bundle, new PickerDialogListener() {

					@Override
					public void onCommonComplete(int dialogId, String... chooseText) {
						switch (dialogId) {
							// Only picker id 2 is handled; the three chosen strings fill the year,
							// month and day slots of the format resource, which is read as
							// yyyy-MM-dd.
							case 2:
								String strdate = DateFormatTool.parseStr(String.format(
										getString(R.string.year_month_day_), chooseText[0],
										chooseText[1], chooseText[2]), "yyyy-MM-dd", "yyyy年MM月dd日");
								mTv_date.setText(strdate);
								// The picked date is parsed back from the display pattern and
								// turned into the due date; this label is what Save checks and
								// sends.
								String mTv_caculateData = CommonUtil.caulatePregTime(DateFormatTool.parseStr(strdate, "yyyy年MM月dd日"));
								mTv_caculateDate.setText(mTv_caculateData);
								break;
						}
					}

				}).show();
			}
		},10);

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lin_date:
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.pickerDialogTitle), "末次月经");
			bundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
			PickerDialogFragment.newInstance(this, PickerDialogFragment.PickerDialogType.YearMonthDayBefore, bundle, new PickerDialogListener() {

				@Override
				public void onCommonComplete(int dialogId, String... chooseText) {
					switch (dialogId) {
						case 2:
							String strdate = DateFormatTool.parseStr(String.format(
									getString(R.string.year_month_day_), chooseText[0],
									chooseText[1], chooseText[2]), "yyyy-MM-dd", "yyyy年MM月dd日");
							mTv_date.setText(strdate);
							String mTv_caculateData = CommonUtil.caulatePregTime(DateFormatTool.parseStr(strdate, "yyyy年MM月dd日"));
							mTv_caculateDate.setText(mTv_caculateData);
							break;
					}
				}

			}).show();
			break;
		// This button closes the screen without saving.
		case R.id.tv_caculate:
			finish();
			break;
		case R.id.bt_save:
			// The due-date label stays empty until a date is picked, because onCreate never fills
			// it, so Save without a pick only shows a prompt.
			if(mTv_caculateDate.length()>0){
				String curTime = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
				int dayNum = DateFormatTool.intervalDay(curTime, mTv_caculateDate.getText().toString().trim(), tagFormat);
				// Checks the day gap from today to the due date: 280 passes, and 281 or more is
				// rejected with the toast.
				if(dayNum < 281) {
					// With no token there is no user to post for, so the date is kept on the
					// device.
					if (isComeFromBabyState2 || CommonUtil.getToken() == null) {
						setSaveNativePregTime();
					} else {
						setPregTime();
					}
				}else{
					showToast("预产期不得超过280天");
				}
			}else{
				showToast("请选择预产期");
			}


			break;
		default:
			break;
			
		}
	}
	/**
	 * Uses the same pattern as tagFormat, so the fallback date matches the labels.
	 */
	private String getTimeNow() {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
		Date curDate =  new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
	private void setSaveNativePregTime(){
		SPHelper.putString(CaculatePregTimeActivity.this,"anttime",mTv_caculateDate.getText().toString().trim());
		String curTime = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
		// The interval arguments here are in the reverse order from the Save check (due date
		// first, then today), and the count is stored as text under "edc".
		SPUtils.put(CaculatePregTimeActivity.this,"edc", Integer.toString(DateFormatTool.intervalDay(mTv_caculateDate.getText().toString().trim(), curTime, tagFormat)));
		// Marks the baby state as "1" locally before opening the main screen.
		SPHelper.putString(CaculatePregTimeActivity.this, "key_babe_state", "1");
		launchActivity(MainActivity.class);
	}
	private void setPregTime(){
		String str = mTv_caculateDate.getText().toString();
		SPHelper.putString(this, "anttime", str);
		 // Turns the display form yyyy年MM月dd日 into yyyy-MM-dd for the request, after the display
		 // form has been saved under "anttime".
		 str = str.replace("年","-").replace("月", "-").replace("日", "");
		postRequest(UrlConfig.SET_PREG_TIME, new ApiParams().with("edc",
				str).with("token", CommonUtil.getToken()), mCallBack);
		
	}

	/**
	 * A good save response does not finish here; it chains a GET of the mother info, and that
	 * reply updates the caches and navigates.
	 */
	private final VolleyUtil.HttpCallback mCallBack= new VolleyUtil.HttpCallback() {
		
		@Override
		public void onResponse(String url, String response) {
			Log.v("link", "mCallBack="+response);
			ResultInfo result = new JsonParser(response)
			.parse(ResultInfo.class);
			if (result.isResponseOk()) {
				getRequest(UrlConfig.getHpMotherInfoUrl(),
						new ApiParams().with("token", CommonUtil.getToken()), mMotherInfoCallback);
				
			
			} else {
				showToast(R.string.prompt_save_fail);
			}
			
		}
		
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
			
		}
	};
	
	private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
		
		@Override
		public void onResponse(String url, String response) {
			Log.v("link", "mMotherInfoCallback"+response);
			MothersResultInfo result = new JsonParser(response)
			.parse(MothersResultInfo.class);
			// A reply with no mothers data ends here with no message and no navigation, so the
			// user stays on this screen.
			if (result == null||result.getMothersData()==null) {
				return;
			}
			
			if (result.isResponseOk()) {
				showToast(R.string.prompt_action_had_done);
				// Overwrites the locally saved "anttime" with the date derived from the server's
				// edc, so the next visit shows what the server holds.
				SPHelper.putString(CaculatePregTimeActivity.this,"anttime", CommonUtil.calculatePreDate(result.getMothersData().getEdc()));
				SystemConfig.putObject("mother_info", result);
                SystemConfig.putObject("preg_week", result.getMothersData().getGestation());
                SystemConfig.putObject("key_babe_state", result.getMothersData().section);
                SPUtils.put(CaculatePregTimeActivity.this,"key_babe_state", result.getMothersData().section);
				// Sends the login action so other listeners can reload user data.
				sendBroadcast(new Intent("com.velmenix.health.action_login"));
				Intent in = new Intent();
				in.putExtra("time", mTv_caculateDate.getText().toString());
				// Result code 110 carries the due-date text under "time" for a caller that started
				// this screen for a result.
				setResult(110, in);
				launchActivity(MainActivity.class);
				finish();
			} 
			
		}
		
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
			
		}
	};
}
