/*
 * Hosts the in-app shop in a YouzanBrowser and keeps its session tied to the app's own login. The
 * shop page loads at once. When the page raises an auth event, requesToken signs the app user in
 * to the shop service, or opens the phone login screen if there is no app token. A successful
 * sign-in reply is stored in shopLoginBean and passed as message 0 to mHandler, which pushes the
 * token into the browser and reloads it. A LogOutEvent from the event bus travels as message 1 to
 * logOut, which sends a request for that user id.
 */
package com.velmenix.health.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.bean.ShopLoginBean;
import com.velmenix.health.eventbus.LogOutEvent;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.retrofit.Interface.ShopLogin_Interface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.umeng.analytics.MobclickAgent;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * description : 商城页面
 */

public class ShopFragment extends RefreshFragment implements View.OnClickListener {
    /**
     * Matched in onActivityResult to tell the return from the phone login screen apart from other
     * results.
     */
    static final int REQUEST_CODE_LOGIN = 17;

    private YouzanBrowser browser;
    public static final String TAG = ShopFragment.class.getName();
    /**
     * Written by the response callbacks of both requesToken and logOut, and read by handler case
     * 0.
     */
    private ShopLoginBean shopLoginBean;

    private TextView tvBack;
    private TextView tvRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop, container, false);
        // The cast requires the layout's browser view to be a YouzanBrowser.
        browser = (YouzanBrowser) v.findViewById(R.id.browser);
        tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvRefresh = (TextView) v.findViewById(R.id.tv_refresh);

        tvBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);

        browser.loadUrl("https://h5.youzan.com/v2/showcase/homepage?alias=5afus00v");
        // This registration is what lets the @Subscriber method onLogOutEvent receive LogOutEvent
        // posts.
        EventBus.getDefault().register(this);

        loadShopPage();

        return v;
    }

    /**
     * A Handler built with no Looper uses the Looper of the thread that creates the fragment, so
     * the browser and toast work below runs on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each token part is set only when it is non-empty; an empty field leaves the
                    // token's own default.
                    if (shopLoginBean != null) {
                        YouzanToken youzanToken = new YouzanToken();

                        if (shopLoginBean.data != null) {
                            if (!TextUtils.isEmpty(shopLoginBean.data.access_token)) {
                                youzanToken.setAccessToken(shopLoginBean.data.access_token);
                            }
                            if (!TextUtils.isEmpty(shopLoginBean.data.cookie_key)) {
                                youzanToken.setCookieKey(shopLoginBean.data.cookie_key);
                            }
                            if (!TextUtils.isEmpty(shopLoginBean.data.cookie_value)) {
                                youzanToken.setCookieValue(shopLoginBean.data.cookie_value);
                            }
                            // sync hands the shop session to the browser, and reload requests the
                            // page again with that session.
                            browser.sync(youzanToken);
                            browser.reload();
                        } else {

                            // Shown when the reply carries no data block, so the browser is not
                            // signed in.
                            showToast("商城登录失败");
                        }
                    }
                    break;
                // onLogOutEvent posts with what 1 so that logout reaches this case.
                case 1:
                    // The event's data must be a String user id, or this cast throws.
                    String userID = (String) msg.obj;
                    logOut(userID);
                    break;
            }
        }
    };


    /**
     * 退出登录事件
     *
     * @param logOutEvent
     */
    @Subscriber
    public void onLogOutEvent(LogOutEvent logOutEvent) {
        // what is set to 1 so the handler runs the logout case.
        Message message = new Message();
        message.what = 1;
        message.obj = logOutEvent.getData();
        Log.d(TAG, "user id is:" + logOutEvent.getData());
        mHandler.sendMessage(message);
    }


    private void loadShopPage() {
        // The callback runs whenever the page asks for a signed-in user; its boolean argument is
        // not used.
        browser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(View view, boolean b) {
                requesToken();
            }
        });

    }

    /**
     * 获取Token
     */
    private void requesToken() {
        // A non-null app token means the user is logged in to the app; otherwise the login screen
        // is started for a result.
        if (CommonUtil.getToken() != null) {
            // The cached login info supplies the user id and name sent to the shop service.
            LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");


            HashMap<String, String> map = new HashMap<>();
            map.put("client_id", Constant.YOUZAN_CLIENT_ID);
            map.put("client_secret", Constant.YOUZAN_CLIENT_SECRET);
            map.put("open_user_id", info.getUserId());
            map.put("nick_name", info.getUsername());

            // A new Retrofit client is built for each call, with the path from ShopLogin_Interface
            // resolved against this base.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://uic.youzan.com/sso/open/")
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build();
            ShopLogin_Interface request = retrofit.create(ShopLogin_Interface.class);
            Call<ShopLoginBean> call = request.getCall(map);
            call.enqueue(new retrofit2.Callback<ShopLoginBean>() {
                @Override
                public void onResponse(Call<ShopLoginBean> call, Response<ShopLoginBean> response) {

                    // A null body means a non-success reply. In that case the error body is parsed
                    // as JSON and its "message" is toasted, so {"message":"x"} shows "x". A
                    // missing key throws a JSONException, which is caught and printed.
                    if (response.body() != null) {
                        shopLoginBean = response.body();
                        mHandler.sendEmptyMessage(0);

                    } else {
                        try {
                            String error = response.errorBody().string().toString();
                            if (!TextUtils.isEmpty(error)) {
                                JSONObject json = null;
                                json = new JSONObject(error);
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
                public void onFailure(Call<ShopLoginBean> call, Throwable t) {
                    // A network failure is only logged, and the browser stays unsigned.
                    Log.d(TAG, "error is:" + t.getMessage());
                }
            });
        } else {
            Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }


    /**
     * Posts the same shop-login call with only the user id and credentials. On a response it logs
     * the returned message.
     */
    private void logOut(String userID) {


        // Unlike requesToken, no nick_name is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("client_id", Constant.YOUZAN_CLIENT_ID);
        map.put("client_secret", Constant.YOUZAN_CLIENT_SECRET);
        map.put("open_user_id", userID);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://uic.youzan.com/sso/open/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        ShopLogin_Interface request = retrofit.create(ShopLogin_Interface.class);
        Call<ShopLoginBean> call = request.getCall(map);
        call.enqueue(new retrofit2.Callback<ShopLoginBean>() {
            @Override
            public void onResponse(Call<ShopLoginBean> call, Response<ShopLoginBean> response) {
                // body() is null on an error reply, so it is checked before use.
                shopLoginBean = response.body();
                if (response.body() != null) {
                    Log.d(TAG, "logout msg is:" + response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ShopLoginBean> call, Throwable t) {
                Log.d(TAG, "error is:" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // goBack runs only when the browser has history.
                if (browser != null && browser.canGoBack()) {
                    browser.goBack();
                }
                break;
            case R.id.tv_refresh:
                if (browser != null) {
                    browser.reload();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request is handled, and the resultCode is not checked. With an app token
        // the current page is reloaded; without one, the shop start page is loaded again.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (browser != null) {
                    if (CommonUtil.getToken() == null) {
                        browser.loadUrl("https://h5.youzan.com/v2/showcase/homepage?alias=5afus00v");

                    } else {
                        browser.reload();
                    }
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This start is paired with the onPageEnd in onPause under the same page name, so
        // analytics can time visits to the shop.
        MobclickAgent.onPageStart("优选");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("优选");
    }
}
