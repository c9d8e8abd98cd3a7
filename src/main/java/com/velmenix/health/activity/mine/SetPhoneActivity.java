/*
 * Screen for entering a new phone number and requesting a verification code. Both buttons send
 * their clicks to this activity's onClick, which first passes the click to the base class. A code
 * request with an empty or wrong-length number only shows a toast. A valid one starts a 120-second
 * countdown that shows the seconds left on the button, then restores its text and clickability.
 */
package com.velmenix.health.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 手机号设置、修改 未完成
 */
public class SetPhoneActivity extends BaseActivity{
	@ViewBindHelper.ViewID(R.id.leftImage)
	ImageView mLeftImage;

	@ViewBindHelper.ViewID(R.id.Btn_setPhoneCode)
	Button mBtn_setPhoneCode;
	@ViewBindHelper.ViewID(R.id.Btn_setPhoneSave)
	Button mBtn_setPhoneSave;
	@ViewBindHelper.ViewID(R.id.Et_setNewPhone)
	EditText mEt_setNewPhone;
	MyCountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_phone);
		setCommonBackListener(mLeftImage);
		mBtn_setPhoneCode.setOnClickListener(this);
		mBtn_setPhoneSave.setOnClickListener(this);
		// Runs for 120000 ms (two minutes) and ticks every 1000 ms.
		mCountDownTimer =new MyCountDownTimer(120000,1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.Btn_setPhoneCode:
				String newPhone = mEt_setNewPhone.getText().toString();
				if (newPhone==null||newPhone.length()==0){
					showToast("手机号不能为空");
				}else if (newPhone.length()!=11){
					showToast("手机号码不正确");
				}else {
					mCountDownTimer.start();
				}
		}
	}


	private class MyCountDownTimer extends CountDownTimer{


		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Setting this on every tick keeps the button blocked for the whole countdown, until
			// onFinish makes it clickable again.
			mBtn_setPhoneCode.setClickable(false);
			// Integer division drops the remainder: 119500 ms shows as "119 s".
			mBtn_setPhoneCode.setText(millisUntilFinished /1000+" s");
		}

		@Override
		public void onFinish() {
			mBtn_setPhoneCode.setText("重新获取验证码");
			mBtn_setPhoneCode.setClickable(true);
		}
	}
}
