/*
 * Login screen that signs a user in by phone and password, by phone and a verification code, or
 * through a Sina Weibo, WeChat or QQ account via ShareSDK. A phone login goes through Retrofit to
 * the account service, while a third-party login posts the platform profile through the inherited
 * Volley postRequest. Both paths fill the shared logininfor and store it, along with the mobile
 * and password (or the openId), in SPUtils, SPHelper and SystemConfig. They then fetch an IM
 * token, connect RongIMClient, and load the mother profile, whose callback caches it and opens
 * MainActivity. The text of tvCodeLogin is the only mode switch: it names the mode the user can
 * switch to, and both doLogin and the login button read it.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.CheckCodeBean;
import com.velmenix.health.bean.CheckPicCodeBean;
import com.velmenix.health.bean.LoginBean;
import com.velmenix.health.bean.LoginRequestBean;
import com.velmenix.health.bean.LoginRongYunBean;
import com.velmenix.health.bean.LoginVM;
import com.velmenix.health.bean.SMSLoginInfo;
import com.velmenix.health.db.MenstrualOvipositDao;
import com.velmenix.health.db.MenstrualOvipositItemDao;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DoctorsAdviceListItem;
import com.velmenix.health.protocol.model.FirstLoginResultInfo;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.retrofit.Interface.CheckCodeInterface;
import com.velmenix.health.retrofit.Interface.CodeLoginInterface;
import com.velmenix.health.retrofit.Interface.LoginInterface;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.utils.ActivityManager;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPHelperForChat;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.sharepl.OnLoginListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Title text view; onCreate relabels it "取消" and makes it pop every activity held by
     * ActivityManager, not just this one.
     */
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;

    @ViewBindHelper.ViewID(R.id.rightImage)
    private ImageButton rightImage;

    @ViewBindHelper.ViewID(R.id.rl_head)
    private RelativeLayout rlHead;

    /**
     * Login button; it starts unclickable and only handler messages 0 and 1 change its clickable
     * state and image.
     */
    @ViewBindHelper.ViewID(R.id.bt_login)
    private ImageView mBt_login;

    @ViewBindHelper.ViewID(R.id.et_password)
    private EditText mEt_password;

    /**
     * Mobile field; every reader strips spaces from its text before use, so a number shown with
     * spaces still validates and is sent without them.
     */
    @ViewBindHelper.ViewID(R.id.et_mobile)
    private TextView mEt_mobile;

    @ViewBindHelper.ViewID(R.id.tv_forget_password)
    private TextView mTv_forget_password;

    @ViewBindHelper.ViewID(R.id.et_code)
    private EditText etCode;
    /**
     * Credentials of the current phone attempt, set in doLogin and written to SPUtils under
     * "mobile" and "pwd" once a login succeeds and no openId is set.
     */
    private String mMobile = "", mPassword = "";
    @ViewBindHelper.ViewID(R.id.tv_regist)
    private TextView mTv_regist;
    private Gson gson = new Gson();

    @ViewBindHelper.ViewID(R.id.iv_sina)
    private ImageView mIv_sina;
    @ViewBindHelper.ViewID(R.id.iv_weixin)
    private ImageView mIv_weixin;
    @ViewBindHelper.ViewID(R.id.iv_qq)
    private ImageView mIv_qq;
    /**
     * Result of the latest successful login, shared by login(), mLoginCallback and the IM connect
     * callbacks, which all read its token, name, avatar and user id.
     */
    private LoginResultInfo logininfor;
    private final static String TAG = LoginActivity.class.getName();
    /**
     * Wrapper parsed from the linkage-login response when isFirstLogin is set; its loginResultInfo
     * becomes logininfor.
     */
    private FirstLoginResultInfo finfo;

    /**
     * What codes for handler; 0 and 1 are used as the enable and disable messages for the login
     * button, so these start at 2 to stay distinct from them.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Third-party user id from the platform database; while non-empty it replaces both the stored
     * "mobile" and "pwd" values after a successful login.
     */
    private String openId;
    private String section;
    /**
     * Read from the launch extras in onCreate, defaulting to false when absent.
     */
    private boolean isFromBabyState2 = false;
    private SMSLoginInfo smsLoginInfo;
    private MenstrualOvipositDao ovipositDao;
    private MenstrualOvipositItemDao ovipositItemDao;
    private Platform platform;
    private String state;
    /**
     * Filled in onActivityResult from the last path segment of a scanned code, which also reveals
     * llYQCode.
     */
    private String registerId = "";//推荐人注册码
    private TextView tvErrorTips;//验证码错误提示
    private EditText etInputPicCode;//验证码输入框
    private ImageView ivPicCode;//验证码图片
    private PopupWindow popWindow;//图形验证码提示框
    private Button btnSure;//确定按钮
    private ImageView ivExit;//取消按钮

    @ViewBindHelper.ViewID(R.id.bt_get_verify_number)
    private Button btnGetCode;//获取验证码按钮
    @ViewBindHelper.ViewID(R.id.ll_get_yaoqingma)
    private LinearLayout llYQCode;//扫描后显示

    @ViewBindHelper.ViewID(R.id.ll_code)
    private LinearLayout llCode;//验证码布局

    @ViewBindHelper.ViewID(R.id.ll_pwd)
    private LinearLayout llPwd;//密码布局

    @ViewBindHelper.ViewID(R.id.protocol)
    private LinearLayout llProtocol;//协议布局

    @ViewBindHelper.ViewID(R.id.tv_login)
    private TextView tvCodeLogin;//验证码登录

    @ViewBindHelper.ViewID(R.id.tv_user_protocol)
    private TextView tvProtocol;//用户协议

    /**
     * Resend countdown for the code button, created once in onCreate and started only after the
     * picture captcha check returns a true result.
     */
    private CountDownTimer cdt;
    /**
     * Copy of the token from the password-login response only; the code-login branch leaves it
     * unchanged.
     */
    private String to = "";
    /**
     * 获取该用户的医嘱提醒
     */
    private VolleyUtil.HttpCallback alertCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            // The response is parsed into a list of advice items; malformed JSON only prints a
            // stack trace, and a request failure shows a toast.
            try {
                ArrayList<DoctorsAdviceListItem> doctorsAdviceItemBeenList = gson.fromJson(response, new TypeToken<ArrayList<DoctorsAdviceListItem>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("获取医嘱提醒失败");
        }
    };


    /**
     * Device ID from Utils.getDeviceID; the same value is sent with the captcha image request and
     * with the captcha check, which ties the two together.
     */
    private String uuid = "";
    /**
     * Sets up listeners, fills the fields from the launch intent or the saved mobile, builds the
     * countdown, and logs in at once when both phone and password arrive as extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering here lets the "取消" title call popAllActivity to close this screen together
        // with the rest of the stack.
        ActivityManager.getActivityManager().pushActivity(this);
        uuid = Utils.getDeviceID(LoginActivity.this);
        mTv_title.setText("取消");
        mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getActivityManager().popAllActivity();
            }
        });
        tvCodeLogin.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        // The back arrow finishes with a slide-out animation; the title button instead clears the
        // whole activity stack.
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_out_to_right);
            }
        });

        mBt_login.setOnClickListener(this);
        // Kept unclickable until a text watcher reports that the active mode's field has text.
        mBt_login.setClickable(false);

        mTv_forget_password.setOnClickListener(this);
        mTv_regist.setOnClickListener(this);


        mIv_sina.setOnClickListener(this);
        mIv_weixin.setOnClickListener(this);
        mIv_qq.setOnClickListener(this);

        // Repeats the listener set above; the second registration simply replaces the first.
        mTv_forget_password.setOnClickListener(this);

        ovipositDao = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositDao();
        ovipositItemDao = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositItemDao();

        // The raw extra is shown as given, but the stored copy has its spaces removed because
        // doLogin("200") reads phone rather than the field.
        phone = getIntent().getStringExtra("phonenum");
        if (phone != null && phone.length() > 0) {
            mEt_mobile.setText(phone);
            phone = phone.replace(" ", "");
        } else {
            // Without a phone extra, the last saved mobile is restored into the field.
            setSavedUserInfo();
        }
        // Any value over 15 characters is cleared together with the password; this covers an
        // openId stored under "mobile" by a third-party login whenever it is that long.
        if (mEt_mobile.getText().toString().length() > 15) {
            mEt_mobile.setText("");
            mEt_password.setText("");
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromBabyState2 = getIntent().getExtras().getBoolean(getString(R.string.isFromBabyState2), false);
        }

        if (cdt == null) {
            // Counts down 120 seconds in 1-second ticks; a tick with 119999 ms left shows "119 s
            // 后可重发", and the button stays unclickable until onFinish relabels it "重发".
            cdt = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetCode.setClickable(false);
                    btnGetCode.setText(millisUntilFinished / 1000 + " s 后可重发");
                }

                @Override
                public void onFinish() {
                    btnGetCode.setClickable(true);
                    btnGetCode.setText("重发");
                }
            };
        }
        // A password extra is shown only when non-empty; together with a non-empty phone it
        // triggers an immediate login with code "200", which takes both values from these fields.
        passWord = getIntent().getStringExtra("phonePassWord");
        if(!TextUtils.isEmpty(passWord)){
            mEt_password.setText(passWord);
        }
        if (phone != null && phone.length() > 0 && passWord!= null && passWord.length() > 0) {
            doLogin("200");
        }
        listenEditText();
    }


    /**
     * Each watcher acts only while its own mode is active: the password watcher when the label
     * reads "验证码登录" (password mode), the code watcher when it reads "账号密码登录" (code mode). Each
     * posts 0 to enable the login button or 1 to disable it.
     */
    private void listenEditText(){
        mEt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label names the other mode, so "验证码登录" means password mode is showing.
                if(tvCodeLogin.getText().toString().equals("验证码登录")){
                    String str = mEt_password.getText().toString();
                    if(!TextUtils.isEmpty(str)){
                        handler.sendEmptyMessage(0);
                    }else{
                        handler.sendEmptyMessage(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(tvCodeLogin.getText().toString().equals("账号密码登录")){
                    String str = etCode.getText().toString();
                    if(!TextUtils.isEmpty(str)){
                        handler.sendEmptyMessage(0);
                    }else{
                        handler.sendEmptyMessage(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * The activity can be brought back with new extras; the intent is replaced first so
     * getIntent() returns them, and when both phone and password are present the fields are filled
     * and a "200" login starts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        phone = getIntent().getStringExtra("phonenum");
        if (phone != null) {
            phone = phone.replace(" ","");
        }
        passWord = getIntent().getStringExtra("phonePassWord");
        if (phone != null && phone.length() > 0 && passWord!= null && passWord.length() > 0) {
            mEt_mobile.setText(phone);
            mEt_password.setText(passWord);
            doLogin("200");
        }
    }

    /**
     * Only the mobile is restored; the stored "pwd" value is read but never put into the password
     * field.
     */
    private void setSavedUserInfo() {
        String savedMoblie = (String) SPUtils.get(getApplicationContext(), "mobile", "");
        String pwd = (String) SPUtils.get(getApplicationContext(), "pwd", "");
        if (savedMoblie != null && !TextUtils.isEmpty(savedMoblie)) {
            mEt_mobile.setText(savedMoblie);
        }

    }

    /**
     * Single click handler for the views registered with this in onCreate; the third-party buttons
     * show a progress dialog and then start ShareSDK authorization.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title://取消
                finish();
                break;
            case R.id.bt_get_verify_number:
                // Getting a code first requires the picture captcha popup; the countdown starts
                // from its success callback.
                popPicCode(LoginActivity.this);
                break;
            // Toggles between the password and code layouts; the login button is disabled first
            // because the newly shown field's watcher has not reported yet.
            case R.id.tv_login:
                handler.sendEmptyMessage(1);
                String str = tvCodeLogin.getText().toString();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (!TextUtils.isEmpty(str)) {
                    // Switching to code mode hides the password block and the forget-password
                    // link, shows the code and agreement blocks, and centres the label.
                    if(str.equals("验证码登录")){
                        llPwd.setVisibility(View.GONE);
                        llCode.setVisibility(View.VISIBLE);
                        llProtocol.setVisibility(View.VISIBLE);
                        tvCodeLogin.setText("账号密码登录");
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        tvCodeLogin.setLayoutParams(layoutParams);
                        mTv_forget_password.setVisibility(View.GONE);
                    }else if(str.equals("账号密码登录")){
                        llPwd.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.GONE);
                        llProtocol.setVisibility(View.GONE);
                        tvCodeLogin.setText("验证码登录");
                        layoutParams.setMargins(Utils.dip2pix(37,LoginActivity.this),Utils.dip2pix(10,LoginActivity.this),0,0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        tvCodeLogin.setLayoutParams(layoutParams);
                        mTv_forget_password.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.tv_forget_password:
                // The current mobile text is passed on, and onActivityResult expects request code
                // 110 with result 120 to put a returned phone back.
                Intent in = new Intent(this, ForgetPwdActivity.class);
                in.putExtra("phone",mEt_mobile.getText().toString());
                startActivityForResult(in, 110);
                break;

            case R.id.bt_login://登录
                // "账号密码登录" means code mode is showing, so both mobile and code must be non-empty
                // before doLogin("100"); password mode sends "300" with no check here beyond the
                // button being enabled.
                if (tvCodeLogin.getText().equals("账号密码登录")) {
                    if (TextUtils.isEmpty(mEt_mobile.getText())) {
                        showToast("请输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(etCode.getText())) {
                        showToast("请输入验证码");
                        return;
                    }
                    doLogin("100");
                } else if (tvCodeLogin.getText().equals("验证码登录")) {
                    doLogin("300");
                }
                break;
            case R.id.tv_user_protocol:
                launchActivity(ProtocolActivity.class);
                break;

            case R.id.iv_sina:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showProgressDialog(LoginActivity.this, "", "正在处理第三方登录，请稍候哒!", this);
                    }
                });
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(sina);
                break;
            case R.id.iv_weixin:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showProgressDialog(LoginActivity.this, "", "正在处理第三方登录，请稍候哒!", this);
                    }
                });
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wechat);
                break;
            case R.id.iv_qq:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showProgressDialog(LoginActivity.this, "", "正在处理第三方登录，请稍候哒!", this);
                    }
                });
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);
                break;
            case R.id.tv_regist://注册
                // This activity is added to the inherited activity stack before registration
                // opens.
                getActivityStack().add(this);
                launchActivity(RegistActivity.class);
                break;
            default:
        }
    }

    /**
     * 弹出图形验证码对话框
     */
    private void popPicCode(Context context) {
        // Builds a focusable 275x175dp popup centred on the decor view, loads a captcha image, and
        // wires refresh, close and confirm actions to views found in the inflated layout.
        View root = LayoutInflater.from(context).inflate(R.layout.pop_pic_code, null);
        popWindow = new PopupWindow(context);
        popWindow.setContentView(root);
        tvErrorTips = (TextView) root.findViewById(R.id.tv_code_error_tips);
        etInputPicCode = (EditText) root.findViewById(R.id.et_Input_Code);
        ivPicCode = (ImageView) root.findViewById(R.id.iv_pic_code);
        btnSure = (Button) root.findViewById(R.id.btn_sure);
        ivExit = (ImageView) root.findViewById(R.id.iv_exit);

        popWindow.setWidth(Utils.dip2pix(275, context));
        popWindow.setHeight(Utils.dip2pix(175, context));
        popWindow.setBackgroundDrawable(null);
        // Focusable so the captcha EditText can take keyboard input inside the popup.
        popWindow.setFocusable(true);
        View view = getWindow().getDecorView();
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        getPicCode();
        // Tapping the image clears the typed answer and loads a new image, since an answer to the
        // old image no longer applies.
        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // getText().toString() is never null here, so this branch always runs, even for an
                // empty answer.
                if (etInputPicCode.getText().toString() != null) {
                    CheckPicCodeBean checkPicCodeBean = new CheckPicCodeBean();
                    // uuid matches the one in the image URL, the answer is the typed text, and the
                    // phone is the mobile field with spaces removed.
                    checkPicCodeBean.setUuid(uuid);
                    checkPicCodeBean.setPictureCaptcha(etInputPicCode.getText().toString());
                    checkPicCodeBean.setPhone(mEt_mobile.getText().toString().replace(" ", ""));
                    OkHttpClient client = Utils.getClient(LoginActivity.this);
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(client)
                            .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                            .addConverterFactory(GsonConverterFactory.create())  //添加converter
                            .build();

                    CheckCodeInterface checkCode = retrofit.create(CheckCodeInterface.class);
                    Call<CheckCodeBean> call = checkCode.getCall(checkPicCodeBean);
                    call.enqueue(new Callback<CheckCodeBean>() {
                        @Override
                        public void onResponse(Call<CheckCodeBean> call, Response<CheckCodeBean> response) {
                            // On 200 with a body, a true result closes the popup and starts the
                            // countdown, and a false result shows the inline error and leaves the
                            // popup open; other codes show the server's "message" field as a
                            // toast.
                            if(response.code() == 200){
                                CheckCodeBean codeBean = new CheckCodeBean();
                                codeBean = response.body();
                                if(codeBean != null){
                                    if(codeBean.result){
                                        popWindow.dismiss();
                                        cdt.start();
                                        return;
                                    }else{
                                        tvErrorTips.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }
                            }else{
                                try {
                                    String error = response.errorBody().string().toString();
                                    if(!TextUtils.isEmpty(error)){
                                        JSONObject json = new JSONObject(error);
                                        if(json != null){
                                            String msg = json.getString("message");
                                            if(!TextUtils.isEmpty(msg)){
                                                showToast(msg);
                                                return;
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
     * Loads the captcha for the current uuid with both memory and disk caching disabled, so each
     * call fetches a fresh image rather than reusing the previous one.
     */
    private void getPicCode() {
        Glide.with(LoginActivity.this)
                .load("http://www.hospital.example:8686/hlwyy-new/api/account/picture_captcha?uuid=" + uuid)
                .crossFade()
                .skipMemoryCache(true)//禁用掉Glide的内存缓存功能 不需要缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE )//禁用掉Glide的硬盘缓存功能 不需要缓存
                .into(ivPicCode);
    }

    /**
     * 第三方登录
     */
    private void authorize(Platform plat) {
        // With SSO off and showUser(null), ShareSDK fetches the user profile and reports to this
        // activity's onComplete, onError or onCancel with ACTION_USER_INFOR.
        if (plat != null) {
            plat.setPlatformActionListener(this);
            //关闭sso授权
            plat.SSOSetting(false);
            //获取用户资料
            plat.showUser(null);
        }
    }

    /**
     * After the default back handling, broadcasts "action_finsih_activity" for any receiver
     * registered under that action.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("action_finsih_activity");
        sendBroadcast(intent);
    }

    /**
     * Starts a phone login. isLogin "100" or "300" takes mobile and password from the fields; any
     * other value takes them from the phone and passWord intent extras. The request type is chosen
     * by the tvCodeLogin label, not by isLogin: "验证码登录" sends the password login, anything else
     * the code login. The response is handled asynchronously; success flows into login().
     */
    public void doLogin(String isLogin) {
        //聊天服务在运行则先停止
        if (CommonUtil.isExistServiceByClassName(LoginActivity.this, ChatService.class.getName())) {
            Intent intentS = new Intent(LoginActivity.this, ChatService.class);
            stopService(intentS);
        }
        // Validation uses the mobile field in every mode, even when the "200" path later takes the
        // number from the phone extra.
        if (!Utils.isMobile(mEt_mobile.getText().toString().replace(" ", ""))) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (isLogin.equals("100") || isLogin.equals("300")) {
            mMobile = mEt_mobile.getText().toString().replace(" ", "");
            mPassword = mEt_password.getText().toString();
        } else {
            mMobile = phone.replace(" ", "");
            mPassword = passWord;
        }

        ApiParams apiParams = new ApiParams();

        DialogUtil.showProgressDialog(LoginActivity.this, "", "正在登录，请稍候!", this);
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);
        // Password mode: LoginVM carries account, password, app version and device model.
        if(tvCodeLogin.getText().equals("验证码登录")){
            // Each request carries JSON content headers plus the app version and a fixed device
            // tag; the client is rebuilt on every call.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request()
                                    .newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("Accept", "application/json")
                                    .addHeader("version", getVersionName())
                                    .addHeader("device", "android|user_app")
                                    .build();
                            return chain.proceed(request);
                        }
                    }).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                    .addConverterFactory(GsonConverterFactory.create())  //添加converter
                    .build();

            LoginInterface login = retrofit.create(LoginInterface.class);
            LoginVM loginVM = new LoginVM();
            loginVM.setAccount(mMobile.replace(" ", ""));
            loginVM.setPassword(mPassword);
            loginVM.setVersion(getVersionName());
            loginVM.setFrom(Build.MODEL);
            Call<LoginBean> call = login.getCall(loginVM);
            call.enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    // On 200 with a body the fields are copied into a new LoginResultInfo, avatar,
                    // full name and nickname only when non-empty, and login() continues the flow;
                    // otherwise the dialog is closed and the server's "message" is toasted.
                    if(response.code() ==200){
                        LoginBean loginBean = new LoginBean();
                        loginBean = response.body();
                        if(loginBean != null){
                            logininfor = new LoginResultInfo();
                            if(!TextUtils.isEmpty(loginBean.avatar)){
                                logininfor.setHeadIconUrl(loginBean.avatar);
                            }
                            logininfor.setToken(loginBean.token);
                            to = loginBean.token;
                            if(!TextUtils.isEmpty(loginBean.fullName)){
                                logininfor.setName(loginBean.fullName);
                            }
                            if(!TextUtils.isEmpty(loginBean.nickname)){
                                logininfor.setNickname(loginBean.nickname);
                            }
                            logininfor.setUserId(loginBean.userId);
                            // Username is always the full name, even when it is empty.
                            logininfor.setUsername(loginBean.fullName);
                            login();
                        }
                    }else{
                        DialogUtil.dismiss();
                        try {
                            String error = response.errorBody().string().toString();
                            if(!TextUtils.isEmpty(error)){
                                JSONObject json = new JSONObject(error);
                                if(json != null){
                                    String msg = json.getString("message");
                                    if(!TextUtils.isEmpty(msg)){
                                        showToast(msg);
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
                public void onFailure(Call<LoginBean> call, Throwable e) {
                    showToast(R.string.prompt_net_exception);
                    SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), "");
                    DialogUtil.dismiss();
                    setResult(101, new Intent());
                    Log.d("broadcast", "<--------send broadcast--------->");
                    sendBroadcast(new Intent("com.velmenix.health.action_login"));
                    sendBroadcast(new Intent("action_refresh_activity"));
                    finish();
                }
            });
        }else{
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request()
                                    .newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("Accept", "application/json")
                                    .addHeader("version", getVersionName())
                                    .addHeader("device", "android|user_app")
                                    .build();
                            return chain.proceed(request);
                        }
                    }).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                    .addConverterFactory(GsonConverterFactory.create())  //添加converter
                    .build();
            CodeLoginInterface loginInterface = retrofit.create(CodeLoginInterface.class);
            Call<LoginBean> call = loginInterface.getCall(new LoginRequestBean(mMobile.replace(" ", ""), etCode.getText().toString(), getVersionName(), Build.MODEL));
            call.enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    // Same handling as the password branch, except that the token is not copied
                    // into the field to.
                    if(response.code() ==200){
                        LoginBean loginBean = new LoginBean();
                        loginBean = response.body();
                        if(loginBean != null){
                            logininfor = new LoginResultInfo();
                            if(!TextUtils.isEmpty(loginBean.avatar)){
                                logininfor.setHeadIconUrl(loginBean.avatar);
                            }
                            logininfor.setToken(loginBean.token);
                            if(!TextUtils.isEmpty(loginBean.fullName)){
                                logininfor.setName(loginBean.fullName);
                            }
                            if(!TextUtils.isEmpty(loginBean.nickname)){
                                logininfor.setNickname(loginBean.nickname);
                            }
                            logininfor.setUserId(loginBean.userId);
                            logininfor.setUsername(loginBean.fullName);
                            login();
                        }
                    }else{
                        DialogUtil.dismiss();
                        try {
                            String error = response.errorBody().string().toString();
                            if(!TextUtils.isEmpty(error)){
                                JSONObject json = new JSONObject(error);
                                if(json != null){
                                    String msg = json.getString("message");
                                    if(!TextUtils.isEmpty(msg)){
                                        showToast(msg);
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
                public void onFailure(Call<LoginBean> call, Throwable e) {
                    showToast(R.string.prompt_net_exception);
                    SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), "");
                    DialogUtil.dismiss();
                    setResult(101, new Intent());
                    Log.d("broadcast", "<--------send broadcast--------->");
                    sendBroadcast(new Intent("com.velmenix.health.action_login"));
                    sendBroadcast(new Intent("action_refresh_activity"));
                    finish();

                }
            });
        }

        // The push alias is set to the space-free mobile right after the request is queued,
        // whatever the outcome; 201 is the sequence number handed to JPush.
        JPushInterface.setAlias(this, 201, mEt_mobile.getText().toString().replace(" ", ""));


    }

    /**
     * Finishes a Retrofit login: closes the dialog, clears chat preferences, marks first access,
     * starts the IM token request and persists credentials and logininfor. Any exception while
     * saving clears SystemConfig and SPHelper and shows "登录异常!".
     */
    private void login(){
        DialogUtil.dismiss();
        SPHelperForChat.clear(); //登录前先清除
        SPUtils.put(WishCloudApplication.getInstance().getApplicationContext(), Constant.KEY_FIRST_ACCESS, true);
        if (isFirstLogin) {
            isFirstLogin = false;
        }
        // The IM token request runs in parallel with the saving below; its callbacks later load
        // the mother profile and open MainActivity.
        getLoginRongYun(logininfor.getToken(), logininfor.getHeadIconUrl(), logininfor.getName(), logininfor.getUserId());
        try {
            // A non-empty openId left from a third-party attempt in this activity takes priority
            // over the phone credentials in both keys.
            if (openId != null && !"".equals(openId)) { // 第三方登录时存入 openId
                SPUtils.put(getApplicationContext(), "pwd", openId);
                SPUtils.put(getApplicationContext(), "mobile", openId);
                Log.e("存入：", SPUtils.get(getApplicationContext(), "mobile", "") + "" + SPUtils.get(getApplicationContext(), "mobile", ""));
            } else {
                Log.e("登录存入的：", mMobile);
                SPUtils.put(getApplicationContext(), "mobile", mMobile);
                Log.e("存入：", SPUtils.get(getApplicationContext(), "mobile", "") + "");
                SPUtils.put(getApplicationContext(), "pwd", mPassword);
            }
            if (logininfor != null) {
                // The mobile set on logininfor is read back from SPUtils, so it is the openId
                // after a third-party login and the phone number otherwise.
                logininfor.setMobile((String) SPUtils.get(getApplicationContext(), "mobile", ""));
                SPHelper.putObj(this, "login_info", logininfor);
                SystemConfig.putObject("login_info", logininfor);
                CommonUtil.saveCacheLoginInfo(logininfor);
            }
            SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), "");
        } catch (Exception e) {
            e.printStackTrace();
            SystemConfig.clear();
            SPHelper.clear(getBaseContext());
            DialogUtil.dismiss();
            showToast("登录异常!");
        }
    }

    /**
     * Handles three outcomes: a phone returned from the forget-password screen (110/120), request
     * codes 4 and 6 that open MainActivity or report RESULT_OK if it already exists and then
     * finish, and, for any code, a ZXing scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == 120) {
            if (data != null) {
                String phone = data.getStringExtra("phone");
                if (phone != null && phone.length() > 0) {
                    mEt_mobile.setText(phone);
                }
            }
        } else if (requestCode == 4) {
            if (!AppManager.getAppManager().getActivityIsBeing(MainActivity.class)) {
                launchActivity(MainActivity.class);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        } else if (requestCode == 6) {
            if (!AppManager.getAppManager().getActivityIsBeing(MainActivity.class)) {
                launchActivity(MainActivity.class);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
        // parseActivityResult runs for every result, not only scans, and a non-null result with
        // empty contents is ignored.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (null != intentResult) {
            String ScanResult = intentResult.getContents();
            if (!TextUtils.isEmpty(ScanResult)) {
                // The regex escape splits on "?"; the scan must have a query part, and the last
                // path segment before it becomes registerId, so "a/b/XYZ?k=1" yields "XYZ".
                String[] reusltStrs = ScanResult.split("\\u003F");
                if (reusltStrs.length > 1) {
                    String[] str = reusltStrs[0].split("/");
                    if (str.length >= 1) {
                        registerId = str[str.length - 1];
                        llYQCode.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }


    /**
     * Credentials taken from the launch intent; doLogin with a code other than "100" or "300"
     * reads them.
     */
    String passWord;
    String phone;


    /**
     * Continues a third-party login on the main thread: reads the platform user from its local
     * database, posts it to the linkage-login endpoint, and leaves mLoginCallback to parse the
     * reply.
     */
    private OnLoginListener signupListener = new OnLoginListener() {
        @Override
        public void onSignin(final String platformstr, final HashMap<String, Object> res) {
            SPUtils.put(getApplicationContext(), "platformstr", platformstr);
            platform = ShareSDK.getPlatform(platformstr);

            // The ShareSDK cache is cleared only after the platform is looked up, and the user
            // data below is read from the platform's own database.
            ShareSDK.deleteCache();
            if (platform != null) {
                PlatformDb db = platform.getDb();
                openId = db.getUserId();

                String nickName = db.getUserName();
                SPUtils.put(WishCloudApplication.application, "openId", openId);
                // Gender "m" maps to "1"; any other value, including null, maps to "2".
                String gender = "m".equals(db.getUserGender()) ? "1" : "2";

                String avatarUrl = db.getUserIcon();

                String url = "http://www.hospital.example:8686/mom/api/mother/linkageLogin";
                String unionid = "";

                // Scans the profile map for an "unionid" key and stops at the first match; the
                // value is sent only for the WeChat platform.
                Set<Map.Entry<String, Object>> entries = res.entrySet();
                Iterator<Map.Entry<String, Object>> iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> files = iter.next();
                    if (TextUtils.equals("unionid", files.getKey().toString())) {
                        unionid = files.getValue().toString();
                        break;
                    }
                }
                if (openId != null) {
                    // Unlike phone login, the alias here is the lowercased openId.
                    JPushInterface.setAlias(LoginActivity.this, 201, openId.toLowerCase());
                }
                ApiParams apiParams = new ApiParams().with("openId",
                        openId).with("nickName", nickName).with("gender", gender).with("avatarUrl", avatarUrl)
                        .with("version", getVersionName()).with("from", "internetHospital");
                if (TextUtils.equals("Wechat", platformstr)) {
                    apiParams.with("unionid", unionid);
                }
                // Set before the post so mLoginCallback parses the reply as FirstLoginResultInfo
                // instead of LoginResultInfo.
                isFirstLogin = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean(getString(R.string.isShowDialog), false);
                postRequest(url, apiParams, mLoginCallback, bundle);
            }

        }
    };
    private boolean isFirstLogin = false;
    /**
     * Created on the main thread, so messages posted from ShareSDK callbacks run on the UI thread.
     * What 0 and 1 enable or disable the login button; the auth codes close the progress dialog or
     * hand the profile to signupListener.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mBt_login.setClickable(true);
                    mBt_login.setBackground(null);
                    mBt_login.setImageResource(R.mipmap.ic_login_sure);
                    break;
                case 1:
                    mBt_login.setClickable(false);
                    mBt_login.setBackground(null);
                    mBt_login.setImageResource(R.mipmap.ic_login_gray);
                    break;
                case MSG_AUTH_CANCEL:
                    Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
                    DialogUtil.dismiss();
                    break;

                case MSG_AUTH_ERROR:
                    Toast.makeText(LoginActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    DialogUtil.dismiss();
                    break;

                case MSG_AUTH_COMPLETE:
                    // obj carries the platform name and the profile map, in that order, as built
                    // in onComplete.
                    Object[] objs = (Object[]) msg.obj;
                    String platform = (String) objs[0];
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                    if (signupListener != null)
                        signupListener.onSignin(platform, res);
                    break;
            }
        }
    };


    /**
     * Handles the linkage-login reply. A null or "null" body is shown as maintenance; a status
     * other than 200 or 1 toasts "msg" and stops. If the JSON cannot be read, status stays 0 and
     * parsing continues; the typed parse then decides whether to persist and connect to IM.
     */
    private VolleyUtil.HttpCallback mLoginCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            SPHelperForChat.clear();
            // The chat preferences are already cleared before this check.
            if (response == null || "null".equals(response)) {
                showInnerError("服务器正在维护,请稍候....");
                return;
            }
            int status = 0;
            try {
                JSONObject jsonObject = new JSONObject(response);
                status = Integer.parseInt(jsonObject.get("status").toString());
                if (200 != status && 1 != status) {
                    if (!jsonObject.has("msg")) {
                        return;
                    }
                    Object msg = jsonObject.get("msg");
                    showToast(msg.toString());
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SPUtils.put(WishCloudApplication.getInstance().getApplicationContext(), Constant.KEY_FIRST_ACCESS, true);
            // The first-login reply wraps the login data, so logininfor comes from
            // finfo.loginResultInfo; on a parse error status keeps its earlier value.
            if (isFirstLogin) {
                try {
                    finfo = new JsonParser(response).parse(FirstLoginResultInfo.class);
                    status = finfo.getStatus();
                    logininfor = finfo.loginResultInfo;
                    isFirstLogin = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                logininfor = new JsonParser(response).parse(LoginResultInfo.class);
                status = logininfor.getStatus();
            }

            // Success runs the same steps as login(): IM token request, credential storage with
            // openId priority, and caching of logininfor.
            if (status == 1 || status == 200) {
                getLoginRongYun(logininfor.getToken(), logininfor.getHeadIconUrl(), logininfor.getName(), logininfor.getUserId());
                try {
                    if (openId != null && !"".equals(openId)) { // 第三方登录时存入 openId
                        SPUtils.put(getApplicationContext(), "pwd", openId);
                        SPUtils.put(getApplicationContext(), "mobile", openId);
                        Log.e("存入：", SPUtils.get(getApplicationContext(), "mobile", "") + "" + SPUtils.get(getApplicationContext(), "mobile", ""));
                    } else {
                        Log.e("登录存入的：", mMobile);
                        SPUtils.put(getApplicationContext(), "mobile", mMobile);
                        Log.e("存入：", SPUtils.get(getApplicationContext(), "mobile", "") + "");
                        SPUtils.put(getApplicationContext(), "pwd", mPassword);
                    }
                    if (logininfor != null) {
                        logininfor.setMobile((String) SPUtils.get(getApplicationContext(), "mobile", ""));
                        SPHelper.putObj(LoginActivity.this, "login_info", logininfor);
                        SystemConfig.putObject("login_info", logininfor);
                        CommonUtil.saveCacheLoginInfo(logininfor);
                    }
                    SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemConfig.clear();
                    SPHelper.clear(getBaseContext());
                    DialogUtil.dismiss();
                    showToast("登录异常!");
                }
            } else {
                // A non-success status shows the server message from the parsed result.
                showToast(logininfor.getMessage());
                DialogUtil.dismiss();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_exception);
            SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), "");
            DialogUtil.dismiss();
            setResult(101, new Intent());
            Log.d("broadcast", "<--------send broadcast--------->");
            sendBroadcast(new Intent("com.velmenix.health.action_login"));
            sendBroadcast(new Intent("action_refresh_activity"));
            finish();
        }
    };

    /**
     * 保存生理周期回调
     */
    private VolleyUtil.HttpCallback menstrualCycleCallBack = new VolleyUtil.HttpCallback() {
        // On a successful save, loads the mother profile with the cached token; on failure it
        // shows the save-failed toast and closes the dialog.
        @Override
        public void onResponse(String url, String response) {
            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                getRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", CommonUtil.getToken()), mMotherInfoCallback);
            } else {
                showToast(R.string.prompt_save_fail);
                DialogUtil.dismiss();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * ShareSDK may call these listeners off the UI thread, so each one only posts a message to
     * handler; only ACTION_USER_INFOR results are forwarded.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            // The platform name and profile map travel as a two-element array that handler unpacks
            // in the same order.
            msg.obj = new Object[]{platform.getName(), res};
            Log.e("resres", res + "");
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 操作失败的处理代码
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // 操作取消的处理代码
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * Returns the installed version name, or null if the package lookup throws; the value is sent
     * in request headers and bodies.
     */
    private String getVersionName() {
        String version = null;
        try {
            String pkName = this.getPackageName();
            version = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * 获取融云的Token
     */
    private void getLoginRongYun(String token, String userPortraitUri, String userName, String userId) {
        ApiParams apiParams = new ApiParams();
        if (!TextUtils.isEmpty(userPortraitUri) && !TextUtils.equals("null", userPortraitUri)) {
            apiParams.with("userPortraitUri", userPortraitUri);
        }
        apiParams.with("userName", userName);
        apiParams.with("userId", userId);
        apiParams.with("token", token);
        postRequest("http://www.hospital.example:8686/doctor/api/thrid/rc/token", apiParams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LoginRongYunBean info = WishCloudApplication.getInstance().getGson().fromJson(response, LoginRongYunBean.class);
                if (info.isResponseOk()) {
                    loginIcloudXun(info.data.callToken);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
                // Uses getLoginRequest with the login token, so the profile load goes ahead even
                // when no IM token could be fetched.
                getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
            }
        });
    }

    /**
     * 登录融云
     */
    private void loginIcloudXun(String token) {
        // Connects only in the app's main process, compared by package name and current process
        // name; in any other process nothing further runs.
        if (getApplicationInfo().packageName.equals(WishCloudApplication.getCurProcessName(getApplicationContext()))) {
            // All three outcomes request the mother profile, so the login flow reaches
            // MainActivity whether or not the IM connection succeeds.
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
                    Log.d(TAG, "token 错误");
                }

                @Override
                public void onSuccess(String userid) {
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
                    Log.d(TAG, "连接融云成功");
                    if (logininfor != null) {

                        //登录成功后刷新本地的用户头像和昵称缓存
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(logininfor.getUserId(), logininfor.getUsername(), Uri.parse(logininfor.getHeadIconUrl())));
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
                    Log.d(TAG, "连接融云失败");
                }
            });
        }
    }

    /**
     * Last step of every login path: an empty body or a parse error shows the maintenance toast;
     * data with an OK status stores gestation week, the whole info, baby state, birthday and
     * gender in SystemConfig, caches the profile, broadcasts login and refresh, and opens
     * MainActivity.
     */
    private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
        @Override

        public void onResponse(String url, String response) {

            DialogUtil.dismiss();
            if (CommonTool.nullToEmpty(response).isEmpty()) {
                showToast("服务器正在维护,请稍候....");
            } else {
                MothersResultInfo info = null;
                try {
                    info = new JsonParser(response).parse(MothersResultInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器正在维护,请稍候....");
                    return;
                }
                if (info.getMothersData() != null && info.isResponseOk()) {
                    SystemConfig.putObject("preg_week", info.getMothersData().getGestation());
                    SystemConfig.putObject("mother_info", info);
                    SystemConfig.putObject("key_babe_state", info.getMothersData().section);
                    SystemConfig.putObject("key_brith", info.getMothersData().birthday);
                    SystemConfig.putObject("key_gender", info.getMothersData().gender);
                    CommonUtil.saveCacheMotherInfo(info);
                    sendBroadcast(new Intent("com.velmenix.health.action_login"));
                    sendBroadcast(new Intent("action_refresh_activity"));
                    launchActivity(MainActivity.class);
                } else {
                    // A failed status shows the server message twice, through showToast and
                    // Toaster.
                    showToast(info.getMessage());
                    Toaster.show(LoginActivity.this, info.getMessage());
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            showToast(R.string.prompt_filing_net_exception);
            setResult(101, new Intent());
            sendBroadcast(new Intent("com.velmenix.health.action_login"));
            sendBroadcast(new Intent("action_refresh_activity"));
            finish();

        }
    };

}
