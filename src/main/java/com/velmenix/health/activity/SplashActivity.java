/*
 * Decides which screen follows the launch screen, and logs the user in along the way. onCreate
 * reads intent extras and any deep-link URI, then picks one of three paths: the three-argument
 * login with credentials from the intent, the register path that shows the splash and then opens
 * InputPhoneActivity, or a login with stored credentials while the splash plays. A successful
 * login goes on through getLoginRongYun, which fetches a chat token, and loginIcloudXun, which
 * connects RongIMClient and then requests mother info for mMotherInfoCallback. The splash fade in
 * initView ends by fetching an advertisement, or by falling back through failResponseExecute. The
 * async callbacks share the fields registerId, logininfor, isFirst_enter and network_doctor.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.LoginBean;
import com.velmenix.health.bean.LoginRongYunBean;
import com.velmenix.health.bean.LoginVM;
import com.velmenix.health.db.MenstrualOvipositDao;
import com.velmenix.health.db.MenstrualOvipositItemDao;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.Advertisement;
import com.velmenix.health.protocol.model.FirstLoginResultInfo;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.retrofit.Interface.LoginInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.LoadLocalImageUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends BaseActivity {
    /**
     * Comes from the intent extra and is posted as a sticky event; MyHttpCallback reads it to
     * decide whether to play the splash again after mother info loads.
     */
    private boolean network_doctor;
    private static final String TAG = "SplashActivity";
    /**
     * Read with a default of true, so when the key was never written failResponseExecute opens
     * IntroduceActivity instead of MainActivity.
     */
    private boolean isFirst_enter;
    private ImageView rl_root;
    private MenstrualOvipositDao ovipositDao;
    private MenstrualOvipositItemDao ovipositItemDao;
    /**
     * Taken from the "register" query parameter; when it is non-empty it blocks the
     * intent-credential login and sends the user to InputPhoneActivity once the fade ends.
     */
    private String registerId;
    /**
     * Set by the two-argument login so its async callback can save the same values; the locals in
     * the last onCreate branch share these names but are separate variables.
     */
    String mMobile;
    String mPassword;
    private String register;
    private Gson gson = new Gson();
    /**
     * Assigned only by the three-argument login, pointing at the same object as logininfor.
     */
    LoginResultInfo mInfo;
    private FirstLoginResultInfo finfo;
    /**
     * Holds the result of whichever login finished last; the loginIcloudXun callbacks read its
     * token, so it must be set before getLoginRongYun runs, and both login paths set it before
     * that call.
     */
    private LoginResultInfo logininfor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Defaults to false when the launching intent lacks the extra.
        network_doctor = getIntent().getBooleanExtra("network_doctor", false);
        String userName = getIntent().getStringExtra("userName");
        String passWord = getIntent().getStringExtra("passWord");
        String authCode = getIntent().getStringExtra("authCode");
        rl_root = (ImageView) findViewById(R.id.rl_root);
        JPushInterface.deleteAlias(this, 201);
        ovipositDao = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositDao();
        ovipositItemDao = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositItemDao();
        isFirst_enter = (boolean) SPUtils.get(this, getString(R.string.isFirstEnter), true);
        MobclickAgent.setDebugMode(false);
        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();
        // Deep-link values are handled only for VIEW intents; a literal "null" text is skipped
        // like an empty one, and sticky posts let subscribers that register later still receive
        // voteCont and sessionId.
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                String voteCont = uri.getQueryParameter("voteCont");
                String sessionId = uri.getQueryParameter("sessionId");
                if (!TextUtils.isEmpty(voteCont) && !TextUtils.equals("null", voteCont)) {
                    EventBus.getDefault().postSticky(voteCont, "voteCont");
                }
                if (!TextUtils.isEmpty(sessionId) && !TextUtils.equals("null", sessionId)) {
                    EventBus.getDefault().postSticky(sessionId, "sessionId");
                }
                Log.e(TAG, "url: " + uri);
                registerId = uri.getQueryParameter("register");
                Log.e(TAG, "registerId: " + registerId);
            }
        }
        //获取是否为网络医生的数据
        if (network_doctor) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("network_doctor", network_doctor);
            // Posted sticky under the "network_doctor" tag, so a screen that subscribes after this
            // activity finishes still sees true.
            EventBus.getDefault().postSticky(network_doctor, "network_doctor");
        }
        // Reads the data URI again whatever the action is, so a "register" parameter on a non-VIEW
        // intent also sets registerId; with no URI the earlier value stays, which is null when
        // neither read ran.
        Uri uri = getIntent().getData();
        if (uri != null) {
            registerId = uri.getQueryParameter("register");
        }

        // The branches are checked in order: intent login needs userName, passWord and authCode
        // all non-empty and no registerId. With all three set and register present, the second
        // branch wins. This branch starts no splash; navigation comes only from the login chain
        // ending in mMotherInfoCallback.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(authCode) && TextUtils.isEmpty(registerId)) {//网络医生跳到孕期的话登陆
            login(userName, passWord, authCode);
        } else if (!TextUtils.isEmpty(registerId)) {
            // initView runs only when the drawable actually loaded; with a null bitmap no
            // animation starts and the activity stays on screen.
            LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.splash_pic1,
                    rl_root, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                initView(view);
                            }
                        }
                    });
        } else {
            String mMobile = SPUtils.getSP().getString("mobile", "");
            String mPassword = SPUtils.getSP().getString("pwd", "");
            try {
                // The stored-credential login runs only when cached login info or user info is
                // missing and both stored values are non-empty; the splash display below runs in
                // every case, so any login goes on in the background while the fade plays.
                if (CommonUtil.getLoginInfo() == null || CommonUtil.getUserInfo() == null) {
                    if (!TextUtils.isEmpty(mMobile) && !TextUtils.isEmpty(mPassword)) {
                        login(mMobile, mPassword);
                    }
                }
                    LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.splash_pic1,
                            rl_root, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        initView(view);
                                    }
                                }
                            });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(final View view) {
        // Fades from 30% to full opacity over 2000 ms; the next screen is chosen only in
        // onAnimationEnd.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                Log.d("chen", "onAnimationStart: ");
            }

            public void onAnimationRepeat(Animation animation) {
                Log.d("chen", "onAnimationRepeat: ");
            }

            public void onAnimationEnd(Animation animation) {
                Log.d("chen", "onAnimationEnd: ");
                // An empty registerId goes to the advertisement request; otherwise the id is
                // handed to InputPhoneActivity in the bundle and this activity finishes.
                if (TextUtils.isEmpty(registerId)) {
                    method_GetAdvertisement();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("registerId", registerId);
                    launchActivity(InputPhoneActivity.class, bundle);//拿去跳转页面
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    finish();
                }


            }
        });
        // setAnimation sets no explicit start time, so the fade begins when the view is next
        // drawn.
        view.setAnimation(animation);
    }

    /**
     * 网络医生跳转方法
     *
     * @param userName
     * @param passWord
     * @param authCode
     */
    private void login(String userName, String passWord, String authCode) {
        // The authCode is sent as "from", openId is always empty, and version may be null if
        // getVersionName fails.
        ApiParams params = new ApiParams()
                .with("userName", userName)
                .with("password", passWord)
                .with("from", authCode)
                .with("version", getVersionName())
                .with("openId", "");
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);
        postRequest("http://www.health-app.example:8686/mom/api/mother/linkageLogin", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("SplashActivity", response);
                // A null or empty body shows the maintenance message and ends the chain with no
                // navigation.
                if (CommonTool.nullToEmpty(response).isEmpty())
                    showInnerError("服务器内部正在维护...");
                else {
                    finfo = new JsonParser(response).parse(FirstLoginResultInfo.class);
                    // mInfo and logininfor both refer to the nested result, so the chat-connect
                    // callbacks later use this token.
                    logininfor = mInfo = finfo.loginResultInfo;
                    // Only an OK response saves the login, stores the credentials for the
                    // stored-credential path on later launches, and requests the chat token; any
                    // other response does nothing more.
                    if (finfo.isResponseOk()) {
                        SPHelper.putObj(SplashActivity.this, "login_info", mInfo);
                        CommonUtil.saveCacheLoginInfo(mInfo);

                        SPUtils.put(getApplicationContext(), "mobile", userName);//保存用户名
                        SPUtils.put(getApplicationContext(), "pwd", passWord);//保存密码
                        //在此去连融云的参数
                        getLoginRongYun(mInfo.getToken(), mInfo.getHeadIconUrl(), mInfo.getName(), mInfo.getUserId());
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A network error clears SystemConfig and SPHelper storage and navigates nowhere.
                SystemConfig.clear();
                SPHelper.clear(getBaseContext());
            }
        }, bundle);
    }

    private void login(String userName, String passWord) {
        Log.v("SplashActivity", "userName=" + userName);
        mMobile = userName;
        mPassword = passWord;
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);

        // Sets the push alias from the lower-cased mobile, replacing the one cleared in onCreate.
        JPushInterface.setAlias(this, 201, mMobile.toLowerCase());
        // A new client and Retrofit instance are built on every call; the interceptor adds JSON
        // content headers plus version and device headers to each request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Accept", "application/json")
                                .addHeader("version", getVersionName())
                                .addHeader("device", "android|user_app").build();
                        return chain.proceed(request);
                    }
                }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.health-app.example:8686/hlwyy-new/api/account/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginInterface login = retrofit.create(LoginInterface.class);
        final LoginVM loginVM = new LoginVM();//登陆数据实体类
        // Only the request copy has spaces removed: "12 34" is sent as "1234", while the alias and
        // the saved mobile keep the spaces.
        loginVM.setAccount(mMobile.replace(" ", ""));
        loginVM.setPassword(mPassword);
        loginVM.setVersion(getVersionName());
        // "from" carries the device model here, unlike the authCode in the linkage login.
        loginVM.setFrom(Build.MODEL);
        Call<LoginBean> call = login.getCall(loginVM);//登录方法
        call.enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, retrofit2.Response<LoginBean> response) {
                // Only a code of exactly 200 counts as success; 204, 401 or any other code goes to
                // the error-body branch.
                if (response.code() == 200) {
                    LoginBean loginBean = new LoginBean();//登陆成功实体类
                    // The fresh instance is discarded at once; a null body, as with an empty 200
                    // reply, skips everything below.
                    loginBean = response.body();
                    if (loginBean != null) {//回调方法存入用户信息
                        logininfor = new LoginResultInfo();
                        // Avatar, full name and nickname are copied only when non-empty, so
                        // LoginResultInfo keeps its own defaults otherwise.
                        if (!TextUtils.isEmpty(loginBean.avatar)) {
                            logininfor.setHeadIconUrl(loginBean.avatar);//头像
                        }
                        logininfor.setToken(loginBean.token);//token
                        if (!TextUtils.isEmpty(loginBean.fullName)) {//真是名字
                            logininfor.setName(loginBean.fullName);
                        }
                        if (!TextUtils.isEmpty(loginBean.nickname)) {//昵称
                            logininfor.setNickname(loginBean.nickname);
                        }
                        logininfor.setUserId(loginBean.userId);//用户ID
                        // Username takes fullName even when it is empty, unlike name above, which
                        // keeps its default.
                        logininfor.setUsername(loginBean.fullName);//姓名

                        // logininfor is complete before this call, which matters because the
                        // loginIcloudXun callbacks read its token and user id.
                        getLoginRongYun(logininfor.getToken(), logininfor.getHeadIconUrl(), logininfor.getName(), logininfor.getUserId());
                        SPUtils.put(getApplicationContext(), "mobile", mMobile);
                        SPUtils.put(getApplicationContext(), "pwd", mPassword);
                        // logininfor was just created above, so this block always runs.
                        if (logininfor != null) {
                            // Reads back the mobile written two lines earlier, so it equals
                            // mMobile.
                            logininfor.setMobile((String) SPUtils.get(getApplicationContext(), "mobile", ""));
                            SPHelper.putObj(SplashActivity.this, "login_info", logininfor);
                            SystemConfig.putObject("login_info", logininfor);
                            CommonUtil.saveCacheLoginInfo(logininfor);
                        }

                        // loginStatus is written as an empty string here, and the failure path
                        // writes the same value.
                        SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), "");//判断登陆是否成功标志
                    }
                } else {
                    // For a non-200 reply the error body is parsed as JSON and its "message" is
                    // shown when non-empty; a missing key or a body that is not JSON only prints
                    // the exception, and nothing navigates from here.
                    DialogUtil.dismiss();
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject json = new JSONObject(error);
                            if (json != null) {
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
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
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // A transport failure resets loginStatus, returns result 101, sends the login and
                // refresh broadcasts, and finishes without starting another screen.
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

    private void method_GetAdvertisement() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), false);
        // Asks for the ad at position "run"; every failure path falls through to
        // failResponseExecute, so the user always leaves the splash.
        getRequest1("http://www.health-app.example:8686/mom/api/advertisement/getAdvertisement", new ApiParams().with("position", "run"),new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                if (TextUtils.isEmpty(response)) {
                    failResponseExecute();
                } else {
                    try {
                        // A parsed ad is serialized back to JSON and passed to ADActivity as a
                        // string extra; a parse exception or a null result falls back instead.
                        Advertisement advertisement = WishCloudApplication.getInstance().getGson().fromJson(response, Advertisement.class);
                        if (advertisement != null) {
                            Intent intent1 = new Intent(SplashActivity.this, ADActivity.class);
                            intent1.putExtra(getString(R.string.advertisementStr), WishCloudApplication.
                                    getInstance().getGson().toJson(advertisement));
                            startActivity(intent1);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            finish();
                        } else failResponseExecute();
                    } catch (Exception e) {
                        failResponseExecute();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                failResponseExecute();
            }
        }, bundle);
    }

    /**
     * Falls back to IntroduceActivity on first entry, otherwise MainActivity; this class never
     * updates the isFirstEnter flag itself.
     */
    private void failResponseExecute() {
        if (isFirst_enter) {
            startActivity(new Intent(this, IntroduceActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        finish();
    }

    /**
     * Returns null when the package lookup throws; that null then goes into the version parameter
     * and header.
     */
    private String getVersionName() {
        String s = null;
        try {
            String pkName = getPackageName();
            s = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return s;
    }

    private void getLoginRongYun(String token,String userPortraitUri , String userName, String userId) {
        ApiParams params = new ApiParams();
        // The portrait is sent only when it is non-empty and not the literal "null"; name, id and
        // token are always added, even when null.
        if (!TextUtils.isEmpty(userPortraitUri)&&!TextUtils.equals("null",userPortraitUri)){
            params .with("userPortraitUri",userPortraitUri);
        }
            params.with("userName",userName);
            params.with("userId",userId);
            params.with("token",token);
        postRequest("http://www.health-app.example:8686/doctor/api/thrid/rc/token", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LoginRongYunBean info = null;
                try {
                    info = WishCloudApplication.getInstance().getGson().fromJson(response, LoginRongYunBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callToken is passed on only after a successful parse and an OK response;
                // otherwise the chain stops without any message.
                if (info != null && info.isResponseOk()) {
                    loginIcloudXun(info.data.callToken);
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });
    }

    private void loginIcloudXun(String token) {
        // Connects only in the process named after the package; in any other process nothing
        // happens and mother info is never requested.
        if (getApplicationInfo().packageName.equals(WishCloudApplication.getCurProcessName(getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // Token errors, success and other errors all request mother info with the app
                    // login token, so reaching MainActivity does not depend on the chat
                    // connection.
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
                }

                @Override
                public void onSuccess(String userid) {
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
                    Log.d("SplashActivity", "连接融云成功");
                    if (logininfor != null) {
                        // After a successful connect, refreshes the chat library's cached profile
                        // for this user with id, username and head icon.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(logininfor.getUserId(), logininfor.getUsername(), Uri.parse(logininfor.getHeadIconUrl())));
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", logininfor.getToken()), mMotherInfoCallback);
                }
            });
        }
    }

    /**
     * Ends the login chain: valid mother data is stored in SystemConfig and the cache, the login
     * and refresh broadcasts go out, and MainActivity is launched.
     */
    private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            MothersResultInfo info;
            if (CommonTool.nullToEmpty(response).isEmpty()) {
                showToast("服务器正在维护,请稍候....");
            } else {
                try {
                    info = new JsonParser(response).parse(MothersResultInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器正在维护,请稍候....");
                    // Returning here keeps a failed parse from reaching the null checks on info
                    // below.
                    return;
                }
                // Missing data or a non-OK status shows the server message through both showToast
                // and Toaster, with no navigation.
                if (info.getMothersData() == null || !info.isResponseOk()) {
                    showToast(info.getMessage());
                    Toaster.show(SplashActivity.this, info.getMessage());
                } else {
                    SystemConfig.putObject("preg_week", info.getMothersData().getGestation());
                    SystemConfig.putObject("mother_info", info);
                    SystemConfig.putObject("key_babe_state", info.getMothersData().section);
                    SystemConfig.putObject("key_brith", info.getMothersData().birthday);
                    SystemConfig.putObject("key_gender", info.getMothersData().gender);
                    CommonUtil.saveCacheMotherInfo(info);
                    sendBroadcast(new Intent("com.velmenix.health.action_login"));
                    sendBroadcast(new Intent("action_refresh_activity"));
                    launchActivity(MainActivity.class);
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            showToast(R.string.prompt_filing_net_exception);
            // On a network error the activity returns result 101, sends both broadcasts and
            // finishes.
            setResult(101, new Intent());
            sendBroadcast(new Intent("com.velmenix.health.action_login"));
            sendBroadcast(new Intent("action_refresh_activity"));
            finish();
        }
    };

    /**
     * Saves the login it holds only when the mother-info reply has data and is OK, posts that data
     * on EventBus, and, when network_doctor is set, plays the splash again so initView picks the
     * next screen.
     */
    class MyHttpCallback implements VolleyUtil.HttpCallback {
        LoginResultInfo loginResultInfo;

        public MyHttpCallback(LoginResultInfo loginResultInfo) {
            this.loginResultInfo = loginResultInfo;
        }

        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            Log.e("mMotherInfoCallback", response);
            try {
                MothersResultInfo info = new JsonParser(response).parse(MothersResultInfo.class);
                if (info.getMothersData() != null && info.isResponseOk()) {
                    SystemConfig.putObject("login_info", loginResultInfo);
                    SPHelper.putObj(SplashActivity.this, "login_info", loginResultInfo);
                    EventBus.getDefault().post(info.getMothersData(), "updataHome2");
                    CommonUtil.saveCacheMotherInfo(info);
                    SystemConfig.putObject("preg_week", info.getMothersData().getGestation());
                    SystemConfig.putObject("mother_info", info);
                    SystemConfig.putObject("key_babe_state", info.getMothersData().section);
                    SPUtils.put(SplashActivity.this, "key_babe_state", info.getMothersData().section);
                    SystemConfig.putObject("key_brith", info.getMothersData().birthday);
                    SystemConfig.putObject("key_gender", info.getMothersData().gender);
                    EventBus.getDefault().post(info.getMothersData().section, "key_babe_state");
                    if (network_doctor) {//跳转
                        // Looks up rl_root again into a local variable that hides the field of the
                        // same name.
                        ImageView rl_root = (ImageView) findViewById(R.id.rl_root);
                        LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.splash_pic1,
                                rl_root, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        if (loadedImage != null) {
                                            initView(view);
                                        }
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toaster.show(SplashActivity.this, R.string.prompt_filing_net_exception);
            }
            // Runs after both success and a caught exception, so result 101 and the login
            // broadcast are always sent.
            setResult(101, new Intent());
            sendBroadcast(new Intent("com.velmenix.health.action_login"));
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Errors dismiss the dialog and send result 101 and the login broadcast, but unlike
            // mMotherInfoCallback they do not finish the activity.
            DialogUtil.dismiss();
            showToast(R.string.prompt_filing_net_exception);
            setResult(101, new Intent());
            sendBroadcast(new Intent("com.velmenix.health.action_login"));
        }
    }
}
