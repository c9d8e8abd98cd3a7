/*
 * Registration screen that collects a phone number prefilled from the launching intent, an SMS
 * code and a password, plus an optional invite id taken from the intent or from a QR scan. Edits
 * to the code and password fields drive a Handler that switches the register button between an
 * enabled image and a grey disabled one. Asking for a code first shows a popup with a picture
 * captcha keyed by the device ID held in uuid, and only when the server accepts that captcha does
 * a two-minute resend countdown start. Pressing register posts a RegistBean through Retrofit and,
 * on an HTTP 200 with a body, opens LoginActivity with the entered phone and password. While
 * registerId holds an invite id, back navigation opens MainActivity instead of the normal back
 * behaviour.
 */
package com.velmenix.health.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.mine.AttentionDoctorScanActivity;
import com.velmenix.health.bean.CheckCodeBean;
import com.velmenix.health.bean.CheckPicCodeBean;
import com.velmenix.health.bean.RegistBean;
import com.velmenix.health.bean.RegistResultBean;
import com.velmenix.health.myXmpp.heaven.appframework.utils.Logger;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.RegistResultInfo;
import com.velmenix.health.protocol.model.VerifyResultInfo;
import com.velmenix.health.retrofit.Interface.CheckCodeInterface;
import com.velmenix.health.retrofit.Interface.RegistInterface;
import com.velmenix.health.utils.ActivityManager;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * methodName matches the public regist(View) handler below; the button starts unclickable and
     * the handler toggles it as the inputs change.
     */
    @ViewBindHelper.ViewBindInfo(methodName = "regist", viewId = R.id.bt_regist)
    private ImageView mBt_regist;
    @ViewBindHelper.ViewBindInfo(methodName = "protocol", viewId = R.id.tv_protocol)
    private TextView mTv_protocol;
    @ViewBindHelper.ViewBindInfo(methodName = "login", viewId = R.id.tv_have_account_login)
    private TextView mTv_Login;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.ll_yaoqing_ma)
    private LinearLayout ll_yaoqing_ma;

    @ViewBindHelper.ViewID(R.id.et_code)
    private EditText etCode;
    @ViewBindHelper.ViewID(R.id.et_password)
    private EditText mEt_password;
    @ViewBindHelper.ViewID(R.id.et_mobile)
    private TextView mEt_mobile;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.cb)
    private CheckBox mCheckBox;
    @ViewBindHelper.ViewID(R.id.tv_have_account_login)
    private TextView mTv_have_account_login;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.iv_scan)
    private ImageView ivScan;
    /**
     * The invite-code field is disabled in onCreate, so its text only ever comes from this code: a
     * fixed notice when an invite id is present, never the id itself.
     */
    @ViewBindHelper.ViewID(R.id.et_ya_code)
    private EditText etYQCode;

    /**
     * Opens the picture-captcha popup through onClick; while the countdown runs it is unclickable
     * and shows the seconds left.
     */
    @ViewBindHelper.ViewID(R.id.bt_get_verify_number)
    private Button btnGetCode;

    @ViewBindHelper.ViewID(R.id.rightImage)
    private ImageButton rightImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;

    @ViewBindHelper.ViewID(R.id.rl_head)
    private RelativeLayout rlHead;

    /**
     * Views of the picture-captcha popup; popPicCode reassigns them each time it inflates a new
     * layout, so they always point at the latest popup.
     */
    private EditText etInputPicCode;

    private ImageView ivPicCode;

    private ImageView ivExit;

    private Button btnSure;

    private TextView tvErrorTips;

    private String mobile;
    /**
     * Device ID from Utils.getDeviceID; the same value goes into the captcha image URL and into
     * the captcha check request, so it must stay unchanged between the two.
     */
    private String uuid;
    private String password;
    private String mVerifyCode;
    /**
     * Invite id; null, empty or the string "null" means no inviter, which selects the plain
     * registration payload and the default back behaviour.
     */
    private String registerId;
    /**
     * Values taken from the launching intent: phonenum prefills the mobile field, and hospitalId
     * and identity are sent only when there is no invite id.
     */
    private String phone;
    private String hospitalId;
    private String cardId;

    /**
     * Holds the latest captcha popup; the check callback dismisses whichever popup this field
     * refers to when the response arrives.
     */
    private PopupWindow popWindow;

    static final String TAG = "RegistActivity";

    /**
     * what 0 shows the enabled confirm image and what 1 the grey disabled image;
     * setBackground(null) removes any background so only the image is visible. inputIsOver is the
     * only sender.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mBt_regist.setClickable(true);
                    mBt_regist.setBackground(null);
                    mBt_regist.setImageResource(R.mipmap.ic_login_sure);
                    break;
                case 1:
                    mBt_regist.setClickable(false);
                    mBt_regist.setBackground(null);
                    mBt_regist.setImageResource(R.mipmap.ic_login_gray);
                    break;

            }
        }
    };
    private final VolleyUtil.HttpCallback mRegistCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {

            Log.e(TAG, "onResponse: url============" + url);
            Log.e(TAG, "onResponse: response===========" + response);
            JsonParser parser = new JsonParser(response);
            VerifyResultInfo info = parser.parse(VerifyResultInfo.class);
            String code = info.getVerifyCode();
            boolean isok = info.isResponseOk();
            if (isok && code != null) {
                mVerifyCode = code;
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);

        // Registers this activity with ActivityManager so the cancel title can close it together
        // with the rest of the pushed activities.
        ActivityManager.getActivityManager().pushActivity(this);
        // uuid must be set before any captcha popup appears, because both the image URL and the
        // check request embed it.
        uuid = Utils.getDeviceID(this);

        mTv_title.setText("取消");
        mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popAllActivity closes every activity pushed to ActivityManager, not only this
                // one.
                ActivityManager.getActivityManager().popAllActivity();
            }
        });
        mIv_back.setImageResource(R.mipmap.ic_white_back);
        btnGetCode.setOnClickListener(this);

        etYQCode.setEnabled(false);

        mCheckBox.setChecked(true);

        Log.e("SplashActivity", "onCreate: ---------222");

        final Intent intent = getIntent();
        if (intent != null) {
            // An empty registerId extra leaves the notice unset but still stores the empty value,
            // which later counts as no inviter.
            if (intent.hasExtra("registerId")) {
                registerId = intent.getStringExtra("registerId");
                if (!TextUtils.isEmpty(registerId)) {
                    etYQCode.setText("您已获取邀请码");
                }
            }

            hospitalId = getIntent().getStringExtra("hospitalId");
            cardId = getIntent().getStringExtra("identity");
        }

        phone = intent.getStringExtra("phonenum");

        mEt_mobile.setText(phone);

        // Must run after registerId is read from the intent, because the back behaviour is chosen
        // from registerId at this moment; a later scan does not rebind the back icon.
        setCommonBackListener(mIv_back);

        // Starts disabled; only inputIsOver enables it, once both code and password contain text.
        mBt_regist.setClickable(false);

        listenEditText();


        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result comes back through onActivityResult, which extracts the invite
                // id from the scanned text.
                IntentIntegrator intentIntegrator = new IntentIntegrator(RegistActivity.this);
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setCaptureActivity(AttentionDoctorScanActivity.class);
                intentIntegrator.initiateScan();
            }
        });

        // 2 * 60 * 1000 = 120000 ms with a 1000 ms tick; a tick at 119500 ms left shows 119
        // because the division truncates. It is created here but started only after a captcha
        // check succeeds, and onFinish makes the button clickable again with a resend label.
        cdt = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setClickable(false);
                btnGetCode.setText((millisUntilFinished / 1000) + " s 后可重发");
            }

            @Override
            public void onFinish() {
                btnGetCode.setClickable(true);
                btnGetCode.setText("重发");
            }
        };

    }

    /**
     * Both watchers call inputIsOver on every edit, so the button state always follows the current
     * contents of the two fields.
     */
    private void listenEditText() {
        etCode.addTextChangedListener(new TextWatcher() {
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
        mEt_password.addTextChangedListener(new TextWatcher() {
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
     * Example: code "1234" with an empty password sends 1 (grey, unclickable); typing one password
     * character then sends 0. The mobile field is not part of this check.
     */
    private void inputIsOver() {
        final String code = etCode.getText().toString();
        String password = mEt_password.getText().toString();
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    public void login(View v) {
        getActivityStack().clear();
        finish();
    }

    public void protocol(View v) {
        launchActivity(ProtocolActivity.class);
    }

    /**
     * Spaces are removed from the phone, so "123 4567" becomes "1234567"; the payload below reads
     * the views again rather than these fields.
     */
    public void regist(View v) {
        //注册
        mobile = mEt_mobile.getText().toString().replace(" ","");
        password = mEt_password.getText().toString();
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        final RegistBean registBean = new RegistBean();
        // Without an invite id the inviter is an empty string and hospitalId and identity from the
        // intent are included; with one, registerId becomes the inviter and those two stay unset.
        if (TextUtils.isEmpty(registerId)) {
            registBean.setPhone(mEt_mobile.getText().toString().replace(" ",""));
            registBean.setPassword(mEt_password.getText().toString());
            registBean.setFrom(Build.MODEL);
            registBean.setInviter("");
            registBean.setVersion(getVersionName());
            registBean.setShortMessageCaptcha(etCode.getText().toString());

            registBean.setHospitalId(hospitalId);
            registBean.setIdentity(cardId);
        } else {
            registBean.setPhone(mEt_mobile.getText().toString().replace(" ",""));
            registBean.setPassword(mEt_password.getText().toString());
            registBean.setFrom(Build.MODEL);
            registBean.setInviter(registerId);
            registBean.setVersion(getVersionName());
            registBean.setShortMessageCaptcha(etCode.getText().toString());
        }

        // A Retrofit instance is built per request with Gson conversion; the captcha check uses a
        // different base path and FastJson instead.
        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegistInterface registInterface = retrofit.create(RegistInterface.class);
        final Call<RegistResultBean> call = registInterface.getCall(registBean);
        call.enqueue(new Callback<RegistResultBean>() {
            @Override
            public void onResponse(Call<RegistResultBean> call, Response<RegistResultBean> response) {
                // Success is judged only by HTTP 200 and a non-null body, and the body's fields
                // are not read. LoginActivity receives the phone as typed, spaces included, and
                // this activity stays open.
                if (response.code() == 200) {
                    RegistResultBean bean = new RegistResultBean();
                    bean = response.body();
                    if (bean != null) {
                        Intent in = new Intent(RegistActivity.this, LoginActivity.class);
                        in.putExtra("phonenum", mEt_mobile.getText().toString());
                        in.putExtra("phonePassWord", mEt_password.getText().toString());
                        startActivity(in);
                    }
                } else {
                    // Non-200 replies are read as JSON whose message field, if present, becomes a
                    // toast; read or parse errors are only printed.
                    try {
                        String erresult = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(erresult)) {
                            JSONObject object = new JSONObject(erresult);
                            if (object != null) {
                                String err = object.getString("message");
                                if (!TextUtils.isEmpty(err)) {
                                    showToast(err);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<RegistResultBean> call, Throwable t) {

            }
        });

    }

    /**
     * Returns the installed versionName, or null if the package lookup throws, in which case null
     * is sent as the version.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            // 获取packagemanager的实例
            String pkName = this.getPackageName();
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(pkName, 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    private final VolleyUtil.HttpCallback mVerifyCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Logger.w(TAG, "mVerifyCallback", "response =" + response);
            JsonParser parser = new JsonParser(response);
            VerifyResultInfo info = parser.parse(VerifyResultInfo.class);
            String code = info.getVerifyCode();
            boolean isok = info.isResponseOk();
            if (isok && code != null) {
                mVerifyCode = code;
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    final String[] sex = new String[]{"男", "女"};

    int chooseId = 0;

    private final VolleyUtil.HttpCallback mRegisterCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Logger.w(TAG, "mRegisterCallback", "response =" + response);
            if (response == null) {
                showInnerError("服务器出错");
            }

            JsonParser parser = new JsonParser(response);
            RegistResultInfo info = parser.parse(RegistResultInfo.class);
            String motherId = info.getMotherId();
            if (!TextUtils.isEmpty(motherId) && info.isResponseOk()) {
                showToast("注册成功!");
                Intent in = new Intent(RegistActivity.this, LoginActivity.class);
                in.putExtra("phonenum", mEt_mobile.getText().toString());
                in.putExtra("phonePassWord", mEt_password.getText().toString());
                startActivity(in);

            } else {
                if (!TextUtils.isEmpty(info.getMessage())) {
                    showToast(info.getMessage());
                } else {
                    showToast(info.getStatus());
                }

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    public void setSex() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle("请选择性别");
        build.setSingleChoiceItems(sex, chooseId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                chooseId = i;
            }
        });
        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        build.setCancelable(false);
        build.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        String ScanResult = result.getContents();
        if (!TextUtils.isEmpty(ScanResult)) {
            String[] reusltStrs = ScanResult.split("\\u003F");
            if (reusltStrs != null) {
                String[] parts = reusltStrs[0].split("/");
                if (parts.length >= 1) {
                    registerId = parts[parts.length - 1];
                    etYQCode.setText("您已获取邀请码");
                }
            }
        }
    }

    /**
     * 监听处理
     */
    @Override
    protected void setCommonBackListener(View back) {
        // The literal "null" counts the same as an empty id. With an invite id, the back icon
        // opens MainActivity and finishes this screen instead of using the base behaviour.
        if (TextUtils.isEmpty(registerId) || TextUtils.equals("null", registerId)) {
            super.setCommonBackListener(back);
        } else {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RegistActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Matches setCommonBackListener for the back key, but checks registerId at press time, so
        // an id obtained by scanning also takes effect here.
        if (TextUtils.isEmpty(registerId) || TextUtils.equals("null", registerId)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(RegistActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //获取验证码的倒计时类
    private CountDownTimer cdt;

    @Override
    public void onClick(View v) {

        // Only the code button is registered with this listener in onCreate.
        switch ((v.getId())) {
            case R.id.bt_get_verify_number:
                popPicCode(this);
                break;

            default:
                break;
        }
    }

    /**
     * 弹出图形验证码窗口
     *
     * @param context
     */
    private void popPicCode(final Context context) {

        // Each call inflates a new popup and rebinds the popup fields; its size is 275 x 175 dp,
        // converted to pixels by Utils.dip2pix.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_pic_code, null);
        popWindow = new PopupWindow(context);
        popWindow.setContentView(rootView);
        tvErrorTips = rootView.findViewById(R.id.tv_code_error_tips);
        etInputPicCode = rootView.findViewById(R.id.et_Input_Code);
        ivPicCode = rootView.findViewById(R.id.iv_pic_code);
        btnSure = rootView.findViewById(R.id.btn_sure);
        ivExit = rootView.findViewById(R.id.iv_exit);
        popWindow.setWidth(Utils.dip2pix(275, context));
        popWindow.setHeight(Utils.dip2pix(175, context));
        popWindow.setBackgroundDrawable(null);
        // Focusable so the captcha EditText can take keyboard input; CENTER on the decor view
        // centres the popup on the window.
        popWindow.setFocusable(true);
        View view = getWindow().getDecorView();
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Called after the popup fields are bound, so ivPicCode already refers to this popup's
        // image view.
        getPicCode();

        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous answer before loading a new image, so an old answer is not
                // submitted against the new picture.
                etInputPicCode.setText("");
                getPicCode();
            }
        });
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty answer only shows a toast and sends no request.
                if (!TextUtils.isEmpty(etInputPicCode.getText().toString())) {
                    CheckPicCodeBean checkPicCodeBean = new CheckPicCodeBean();
                    checkPicCodeBean.setUuid(uuid);
                    checkPicCodeBean.setPictureCaptcha(etInputPicCode.getText().toString());
                    checkPicCodeBean.setPhone(mEt_mobile.getText().toString().replace(" ",""));
                    OkHttpClient client = Utils.getClient(RegistActivity.this);
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(client)
                            .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                            .addConverterFactory(FastJsonConverterFactory.create())
                            .build();
                    CheckCodeInterface checkCode = retrofit.create(CheckCodeInterface.class);

                    final Call<CheckCodeBean> call = checkCode.getCall(checkPicCodeBean);
                    call.enqueue(new Callback<CheckCodeBean>() {
                        @Override
                        public void onResponse(Call<CheckCodeBean> call, Response<CheckCodeBean> response) {
                            if (response.code() == 200) {
                                CheckCodeBean checkCodeBean = new CheckCodeBean();
                                checkCodeBean = response.body();
                                if (checkCodeBean != null) {
                                    // true closes the popup and starts the resend countdown; false
                                    // shows the inline error tip and keeps the popup open for
                                    // another try.
                                    if (checkCodeBean.result) {
                                        popWindow.dismiss();
                                        cdt.start();
                                    } else {
                                        tvErrorTips.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Same error handling as registration: the JSON message field of
                                // the error body, if any, becomes a toast.
                                try {
                                    String erresult = response.errorBody().string().toString();
                                    if (!TextUtils.isEmpty(erresult)) {
                                        JSONObject object = new JSONObject(erresult);
                                        if (object != null) {
                                            String err = object.getString("message");
                                            if (!TextUtils.isEmpty(err)) {
                                                showToast(err);
                                            }
                                        }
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

                } else {
                    showToast("请填写图形验证码");
                }
            }
        });
    }

    /**
     * The URL is the same on every call for a given uuid, so memory and disk caches are both
     * skipped; otherwise Glide could return the earlier image instead of requesting a new captcha.
     */
    private void getPicCode() {
        String url = "http://www.hospital.example:8686/hlwyy-new/api/account/picture_captcha?uuid=" + uuid;
        Glide.with(this)//上下文
                .load(url)//加载图片路径
                .crossFade()
                .skipMemoryCache(true)  // 不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicCode);
    }

}
