/*
 * Drives a password-reset screen. The user enters a phone number, passes an image captcha shown in
 * a popup, then types an SMS code and a new password twice. Text watchers on the three lower
 * fields post messages to a Handler that switches the submit image between its active and gray
 * states. The popup loads the captcha image by device id, and only a successful server check
 * starts the two-minute resend countdown. Submit validates the fields locally, posts the new
 * password over Retrofit, and on success returns the phone number to the caller with result code
 * 120.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.bean.CheckCodeBean;
import com.velmenix.health.bean.CheckPicCodeBean;
import com.velmenix.health.bean.UpdatePassWorldBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.VerifyResultInfo;
import com.velmenix.health.retrofit.Interface.CheckCodeInterface;
import com.velmenix.health.retrofit.Interface.UpdatePasswordInf;
import com.velmenix.health.utils.ActivityManager;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgetPwdActivity extends BaseActivity {
    @ViewBindHelper.ViewID(value = R.id.et_phone_number)
    private TextView mEt_phone_number;
    @ViewBindHelper.ViewID(value = R.id.et_verify_number)
    private EditText mEt_verify_number;
    @ViewBindHelper.ViewID(value = R.id.et_newpwd)
    private EditText mEt_newpwd;
    @ViewBindHelper.ViewID(value = R.id.et_confirmpwd)
    private EditText mEt_confirmpwd;
    @ViewBindHelper.ViewID(value = R.id.bt_get_verify_number)
    private Button mBt_get_verify_number;
    @ViewBindHelper.ViewID(value = R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(value = R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.bt_forgetpwd_submit)
    private ImageView mBt_forgetpwd_submit;
    /**
     * Device id set in onCreate. It is the only value shared by the captcha image request and the
     * captcha check, so it must be set before the popup can open.
     */
    private String uuid;
    /**
     * Set from the phone field, with spaces removed, each time the verify button is tapped;
     * mModifyPwdcallback sends it back to the caller.
     */
    private String phone;
    /**
     * Written by mRegistCallback when the server reports success.
     */
    private String code;
    /**
     * Built once in onCreate and started only after the captcha check succeeds.
     */
    private CountDownTimer cdt;
    /**
     * Replaced on every verify-button tap, together with the popup views below, so the popup
     * callbacks always act on the most recently shown popup.
     */
    private PopupWindow popWindow;
    private TextView tvErrorTips;
    private EditText etInputPicCode;
    private ImageView ivPicCode;
    private Button btnSure;
    private ImageView ivExit;
    @ViewBindHelper.ViewID(R.id.rl_head)
    private RelativeLayout rlHead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        // Registers this screen with ActivityManager so that the title's listener can close it
        // along with the other registered activities.
        ActivityManager.getActivityManager().pushActivity(this);
        uuid = Utils.getDeviceID(ForgetPwdActivity.this);

        mTv_title.setText("取消");
        mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops every activity held by ActivityManager, not only this one.
                ActivityManager.getActivityManager().popAllActivity();
            }
        });
        mIv_back.setImageResource(R.mipmap.ic_white_back);

        // Pre-fills the phone field when the launching intent carries a non-empty "phone" extra.
        String mobile = getIntent().getStringExtra("phone");
        if(mobile!=null&&mobile.length()>0){
            mEt_phone_number.setText(mobile);
            mobile.replace(" ", "");
        }
        mBt_get_verify_number.setOnClickListener(this);
        mBt_forgetpwd_submit.setOnClickListener(this);
        // Submit starts out inert; only handler message 0 makes it clickable, once all three
        // watched fields hold text.
        mBt_forgetpwd_submit.setClickable(false);
        mIv_back.setOnClickListener(this);
        lisenEditText();
        if(cdt == null){
            // 120000 ms total with 1000 ms ticks, so the label counts down from about 119 seconds
            // to 1, and the button stays unclickable on every tick.
            cdt = new CountDownTimer(120000, 1000) {

                public void onTick(long millisUntilFinished) {
                    mBt_get_verify_number.setClickable(false);
                    mBt_get_verify_number.setText(millisUntilFinished / 1000 + " s 后可重发");  //设置提示信息
                }

                // When the two minutes are up, the button becomes tappable again and switches to
                // its resend label.
                public void onFinish() {
                    mBt_get_verify_number.setClickable(true);
                    mBt_get_verify_number.setText("重发");

                }
            };
        }
    }

    /**
     * Hooks the same recheck into the code, new-password and confirm fields. onTextChanged fires
     * on every edit, deletions included, so clearing any field grays submit again at once.
     */
    private void lisenEditText() {

        mEt_verify_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputIsOver();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEt_newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputIsOver();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEt_confirmpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputIsOver();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Tests only that each field is non-empty; matching passwords are left to submit. Example:
     * code "1234", new "abc", confirm empty gives message 1, so submit stays gray. The local code
     * shadows the field of the same name.
     */
    private void inputIsOver() {
        String code = mEt_verify_number.getText().toString();
        String newPwd = mEt_newpwd.getText().toString();
        String confirPwd = mEt_confirmpwd.getText().toString();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirPwd)) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                finish();
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.bt_get_verify_number:
                // Spaces are stripped, so "123 4567" is stored as "1234567". The number is not
                // otherwise checked before the captcha popup opens.
                phone = mEt_phone_number.getText().toString().replace(" ", "");
                popPicCode(this);
                break;
            case R.id.bt_forgetpwd_submit: {
                submit();
            }
            break;
        }
    }

    private void popPicCode(Context context) {
        // Inflated with a null parent, so the popup's size comes only from the setWidth and
        // setHeight calls below.
        final View popView = LayoutInflater.from(context).inflate(R.layout.pop_pic_code, null);
        popWindow = new PopupWindow(context);
        popWindow.setContentView(popView);
        tvErrorTips = (TextView) popView.findViewById(R.id.tv_code_error_tips);
        etInputPicCode = (EditText) popView.findViewById(R.id.et_Input_Code);
        ivPicCode = (ImageView) popView.findViewById(R.id.iv_pic_code);
        btnSure = (Button) popView.findViewById(R.id.btn_sure);
        ivExit = (ImageView) popView.findViewById(R.id.iv_exit);
        // Fixed size of 275 by 175 dp, converted to pixels for the current screen.
        popWindow.setWidth(Utils.dip2pix(275, context));
        popWindow.setHeight(Utils.dip2pix(175, context));
        popWindow.setBackgroundDrawable(null);
        // The popup is focusable so its captcha field can take keyboard input; it is centered over
        // the window's decor view.
        popWindow.setFocusable(true);
        View parent = getWindow().getDecorView();
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The image is requested right after the popup is shown, so the first captcha appears
        // without a tap.
        getPicCode();
        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image clears the typed answer and loads a fresh image for the same
                // uuid.
                etInputPicCode.setText("");
                getPicCode();
            }
        });
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etInputPicCode.getText().toString() != null) {
                    CheckPicCodeBean checkPicCodeBean = new CheckPicCodeBean();
                    checkPicCodeBean.setUuid(uuid);
                    String picCode = etInputPicCode.getText().toString();
                    // An empty answer only shows a toast; no request is sent and the popup stays
                    // open.
                    if (TextUtils.isEmpty(picCode)) {
                        Toaster.show(ForgetPwdActivity.this, "请输入图形验证码");
                    } else {
                        checkPicCodeBean.setPictureCaptcha(picCode);
                        // The phone is read again from the field at confirm time, spaces removed,
                        // rather than taken from the phone field value.
                        checkPicCodeBean.setPhone(mEt_phone_number.getText().toString().replace(" ", ""));
                        OkHttpClient client = Utils.getClient(ForgetPwdActivity.this);
                        // A new Retrofit instance is built on each confirm, using the client from
                        // Utils and Gson to convert the request and response beans.
                        Retrofit retrofit = new Retrofit.Builder()
                                .client(client)
                                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        CheckCodeInterface checkCode = retrofit.create(CheckCodeInterface.class);
                        Call<CheckCodeBean> call = checkCode.getCall(checkPicCodeBean);
                        call.enqueue(new retrofit2.Callback<CheckCodeBean>() {
                            @Override
                            public void onResponse(Call<CheckCodeBean> call, Response<CheckCodeBean> response) {
                                // The body is read only on HTTP 200. If result is false, the
                                // inline error tip is shown and the popup stays open for another
                                // try; a null body changes nothing.
                                if (response.code() == 200) {
                                    CheckCodeBean codeBean = new CheckCodeBean();
                                    codeBean = response.body();
                                    if (codeBean != null) {
                                        if (codeBean.result) {
                                            popWindow.dismiss();
                                            // The only place the countdown starts, so the resend
                                            // button locks only after the server accepts the
                                            // captcha.
                                            cdt.start();
                                        } else {
                                            tvErrorTips.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // For non-200 replies, the error body is parsed as JSON and
                                    // its "message" string is toasted. Read or parse errors are
                                    // only printed.
                                    try {
                                        String str = response.errorBody().string();
                                        JSONObject jsonObject = new JSONObject(str);
                                        if (jsonObject != null) {
                                            Toaster.show(ForgetPwdActivity.this, jsonObject.getString("message"));
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CheckCodeBean> call, Throwable t) {

                            }
                        });
                    }
                } else {
                    ForgetPwdActivity.this.showToast("请填写图形验证码");
                }
            }
        });
    }

    /**
     * Both the memory and the disk cache are skipped. Glide would otherwise serve the stored
     * bitmap for this unchanged URL, so a tap to refresh would show the same image.
     */
    private void getPicCode() {
        Glide.with(ForgetPwdActivity.this)
                .load("http://www.hospital.example:8686/hlwyy-new/api/account/picture_captcha?uuid=" + uuid)
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicCode);
    }

    /**
     * Checks run in order: the code must be non-empty after spaces are removed, the new password
     * must be non-empty and not the literal "null", and the confirmation must equal it. Example:
     * new "abc1" with confirm "abc2" toasts pwd_error and sends nothing.
     */
    private void submit() {
        String usercode = mEt_verify_number.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(usercode)) {
            showToast(R.string.verify_number_notnull);
        } else {
            String newpwd = mEt_newpwd.getText().toString();
            if (newpwd == null || newpwd.length() == 0 || "null".equals(newpwd)) {
                showToast(R.string.pwd_not_null);
            } else {
                String confirmpwd = mEt_confirmpwd.getText().toString();
                if (confirmpwd != null) {
                    if (!newpwd.equals(confirmpwd)) {
                        showToast(R.string.pwd_error);
                    } else {
                        updatePassWord();
                    }
                } else {
                    showToast(R.string.pwd_error);
                }
            }
        }
    }

    /**
     * Sends the phone with spaces removed as the account, the new password, and the SMS code as
     * typed. The same server base path and converter are used as in the captcha check.
     */
    private void updatePassWord() {

        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UpdatePasswordInf updatePasswordInf = retrofit.create(UpdatePasswordInf.class);
        UpdatePassWorldBean updatePassWorldBean = new UpdatePassWorldBean();
        updatePassWorldBean.setAccount(mEt_phone_number.getText().toString().replace(" ", ""));
        updatePassWorldBean.setNewPassword(mEt_newpwd.getText().toString());
        updatePassWorldBean.setShortMessageCaptcha(mEt_verify_number.getText().toString());
        Call<UpdatePassWorldBean> call = updatePasswordInf.getCall(updatePassWorldBean);
        call.enqueue(new retrofit2.Callback<UpdatePassWorldBean>() {
            @Override
            public void onResponse(Call<UpdatePassWorldBean> call, Response<UpdatePassWorldBean> response) {
                if (response.code() == 200) {
                    UpdatePassWorldBean bean = new UpdatePassWorldBean();
                    bean = response.body();
                    if (bean != null) {
                        // Success is decided by comparing result with the string "true", not by
                        // the HTTP code alone.
                        if ("true".equals(bean.getResult())) {
                            Toaster.show(ForgetPwdActivity.this, "修改密码成功");
                            Intent in = new Intent();
                            // The extra carries the phone field text as shown, spaces included,
                            // unlike the account sent to the server.
                            in.putExtra("phone", mEt_phone_number.getText().toString());
                            // Result code 120 tells the launching activity that the reset
                            // succeeded, and the phone extra goes with it.
                            ForgetPwdActivity.this.setResult(120, in);
                            ForgetPwdActivity.this.finish();
                        } else {
                            Toaster.show(ForgetPwdActivity.this, "修改密码失败");
                        }
                    }
                } else {
                    // Non-200 replies are handled as in the captcha check: the JSON "message" is
                    // toasted, and parse or read errors are only printed.
                    ResponseBody responseBody = response.errorBody();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBody.string());
                        if (jsonObject != null) {
                            Toaster.show(ForgetPwdActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdatePassWorldBean> call, Throwable t) {

            }
        });

    }

    /**
     * Volley callback for a verify-code request. It parses the reply into VerifyResultInfo and
     * keeps the returned code on success; on a failed reply or a network error it re-enables the
     * verify button.
     */
    private final VolleyUtil.HttpCallback mRegistCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            VerifyResultInfo info = new JsonParser(response).parse(VerifyResultInfo.class);
            boolean isok = info.isResponseOk();
            if (isok) {
                code = info.getVerifyCode();
                showToast(R.string.get_verify_number_ok);
            } else {
                showToast(R.string.get_verify_number_fail);
                mBt_get_verify_number.setEnabled(true);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
            mBt_get_verify_number.setEnabled(true);
        }
    };
    /**
     * Volley callback for a password change. On success it returns phone with result code 120 and
     * finishes, like updatePassWord; otherwise it toasts the server's message or a network-error
     * text.
     */
    private VolleyUtil.HttpCallback mModifyPwdcallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                Intent in = new Intent();
                in.putExtra("phone", phone);
                ForgetPwdActivity.this.setResult(120, in);
                ForgetPwdActivity.this.finish();
            } else {
                showToast(info.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };
    // 0 enables the submit button, 1 disables it
    Handler handler = new Handler() {
        // Created with no looper argument during field setup, so messages run on the main thread
        // and can touch views. Both cases clear the background before swapping the image, so the
        // picture always matches whether the button is clickable.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mBt_forgetpwd_submit.setClickable(true);
                    mBt_forgetpwd_submit.setBackground(null);
                    mBt_forgetpwd_submit.setImageResource(R.mipmap.ic_login_sure);
                    break;

                case 1:
                    mBt_forgetpwd_submit.setClickable(false);
                    mBt_forgetpwd_submit.setBackground(null);
                    mBt_forgetpwd_submit.setImageResource(R.mipmap.ic_login_gray);
                    break;
            }
        }

    };
}
