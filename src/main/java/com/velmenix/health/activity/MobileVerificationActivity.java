/*
 * Lets a new user confirm a mobile number and completes sign-up. onCreate reads the number,
 * password, expected code and profile extras from the intent, shows the masked number and starts a
 * 60-second countdown on the resend button. verifyMobile compares the typed code with mVerifyCode.
 * On a match, registerNum posts the sign-up, and a good reply opens LoginActivity with the number
 * and password. resend restarts the countdown and requests a new code, and mVerifyCallback stores
 * it in mVerifyCode for the next comparison.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.myXmpp.heaven.appframework.utils.Logger;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.RegistResultInfo;
import com.velmenix.health.protocol.model.VerifyResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 用户手机验证画面
 * 
 */
public class MobileVerificationActivity extends BaseActivity {

    protected static final String TAG = "MobileVerificationActivity";
    /** 电话号码 */
    private String   mMobile;
    /** 密码 */
    private String   mPwd;
    /** 服务器返回的验证码 */
    private String   mVerifyCode;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView  mIv_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView   mTv_title;
    @ViewBindHelper.ViewID(R.id.tv_mobile)
    private TextView   mTv_mobile;
    @ViewBindHelper.ViewID(R.id.et_verify)
    private EditText   mEt_verify;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.bt_verify_mobile, methodName = "verifyMobile")
    private Button     mBt_verify_mobile;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.bt_resend, methodName = "resend")
    private Button     mBt_resend;
    /**
     * Locks the resend button for 60 seconds, counting in one-second ticks. It is restarted by
     * resend.
     */
    private CountDownTimer cdt;
    private String gender;
    private String nickName;
    private String inviter;
    private String registerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        mMobile = getIntent().getStringExtra("key_user_name");
        mPwd = getIntent().getStringExtra("key_user_pwd");
        mVerifyCode = getIntent().getStringExtra("key_user_verify");
        gender = getIntent().getStringExtra("gender");
        nickName = getIntent().getStringExtra("nickName");
        inviter = getIntent().getStringExtra("inviter");
        // registerId stays null unless the intent carries it, and registerNum then skips it.
        if (getIntent().hasExtra("registerId")) {
            registerId = getIntent().getStringExtra("registerId");
        }
        setCommonBackListener(mIv_back);
        mTv_title.setText(getText(R.string.verify_mobile));
        mTv_mobile.setText(CommonUtil.formatMobile(mMobile));
        // onTick shows whole seconds by integer division. For example, 42500 ms left shows "42 s
        // 后可重发". The button is made unclickable on every tick. onFinish makes it clickable again
        // and resets its colours.
        cdt = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mBt_resend.setBackgroundColor(ContextCompat.getColor(MobileVerificationActivity.this,R.color.white));
                mBt_resend.setTextColor(ContextCompat.getColor(MobileVerificationActivity.this, R.color.onet_color));
				mBt_resend.setClickable(false);
				mBt_resend.setText(millisUntilFinished / 1000 + " s 后可重发");
			}

			@Override
			public void onFinish() {
				MobileVerificationActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mBt_resend.setClickable(true);
						mBt_resend.setBackgroundResource(R.color.repeat_request_send);
                        mBt_resend.setTextColor(ContextCompat.getColor(MobileVerificationActivity.this, R.color.white));
						mBt_resend.setText("重发");
					}
				});
			}
		};
		cdt.start();
    }

    public void verifyMobile(View v) {
        // A null code, for example when the intent had no key_user_verify extra, always shows the
        // incorrect-code prompt. The match is exact with no trimming, so a stray space fails.
        if (mVerifyCode != null && mVerifyCode.equals(mEt_verify.getText().toString())) {
            registerNum();
        } else {
            showToast(R.string.prompt_verify_code_incorrect);
        }
    }

    private void registerNum() {
        ApiParams apiParams;
        // Both branches send the same fields, except that inviter is added only when it is
        // non-empty.
        if (!TextUtils.isEmpty(inviter)) {
            apiParams = new ApiParams().with("userName", mMobile).with("password", mPwd).with("from", "internetHospital")
                    .with("gender", gender)
                    .with("nickName", nickName)
                    .with("inviter", inviter);
        } else {
            apiParams = new ApiParams().with("userName", mMobile).with("password", mPwd).with("from", "internetHospital")
                    .with("gender", gender)
                    .with("nickName", nickName);
        }
        // When present, registerId is sent under the same inviter key, after any inviter value
        // added above.
        if (!TextUtils.isEmpty(registerId)) {
            apiParams.with("inviter", registerId);
        }
        postRequest("http://www.hospital.example:8686/mom/api/mother/signIn", apiParams,
                mRegisterCallback);
    }

    private final VolleyUtil.HttpCallback mRegisterCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Logger.w(TAG, "mRegisterCallback", "response =" + response);
            if (response == null) {
                showInnerError("服务器出错");
                return;
            }
            JsonParser parser = new JsonParser(response);
            RegistResultInfo resultInfo = parser.parse(RegistResultInfo.class);

            String motherId = resultInfo.getMotherId();

            // Success needs both a non-empty motherId and an OK result. On failure the server's
            // message is shown, or its status when there is no message.
            if (TextUtils.isEmpty(motherId) || !resultInfo.isResponseOk()) {
                if (!TextUtils.isEmpty(resultInfo.getMessage())) {
                    showToast(resultInfo.getMessage());
                } else {
                    showToast(resultInfo.getStatus());
                }

            } else {

                showToast("注册成功!");

                // The number and password go to LoginActivity as extras. This activity is not
                // finished here, so it stays on the back stack.
                Intent in = new Intent(MobileVerificationActivity.this, LoginActivity.class);
                in.putExtra("phonenum", mMobile);
                in.putExtra("phonePassWord", mPwd);
                startActivity(in);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    public void resend(View v) {
    	// The countdown is started before the request goes out, so the button is locked while the
    	// new code is on its way.
    	cdt.start();
		postRequest(UrlConfig.getDocVerifyCodeUrl(mMobile),
                new ApiParams().with("from", "internetHospital").with("opreation", "修改密码"), mVerifyCallback);
    }	
    
    private final VolleyUtil.HttpCallback mVerifyCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // 响应中含有验证码，不写入日志
            Logger.w(TAG, "mVerifyCallback", "response received");
            JsonParser parser = new JsonParser(response);
            VerifyResultInfo info = parser.parse(VerifyResultInfo.class);
            String verifyCode = info.getVerifyCode();
            boolean resultOk = info.isResponseOk();
            // mVerifyCode changes only on an OK reply that carries a code. A failed resend leaves
            // the earlier code still valid.
            if (resultOk && verifyCode != null) {
            	mVerifyCode = verifyCode;
            } 
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // A network error only shows a prompt. The previous code remains valid, and the
            // countdown keeps running.
            showToast(R.string.prompt_net_error);
        }
    };

}
