/*
 * Abstract base for the app's FragmentActivities that gathers shared setup, navigation, networking
 * and login helpers. onCreate registers the activity with AppManager, creates a Toaster and
 * registers a refresh receiver, plus a login receiver when a subclass asks for one. It also
 * installs a fling detector that closes the page on a quick rightward swipe. Every setContentView
 * overload binds annotated view fields. Login state is read from SystemConfig under "login_info",
 * and subclasses join in through hooks such as onPreCreate, refreshActivity, onLogined and
 * registLoginReceiver. onDestroy undoes the registrations, and onStop asks RequestManager to
 * cancel requests tied to this activity.
 */
package com.velmenix.health.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bugtags.library.Bugtags;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.ActivityStack;
import com.velmenix.health.utils.LocationUtils;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.AppManager;

public abstract class TanceparentBaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Created in onCreate and used by onTouchEvent, so it is null until onCreate has run.
     */
    public GestureDetector gestureDetector;
    protected Toaster mToaster;
    protected LocationUtils mLocationUtils;
    /**
     * Needs mToaster, which is assigned in onCreate. The message is shown first and then the
     * activity finishes.
     */
    public void showInnerError() {
        mToaster.show("服务器内部出错");
        finish();
    }
    public void showInnerError(String str) {
        mToaster.show(str);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every touch before normal dispatch to views.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any field below is set, so a subclass hook here
        // cannot use mToaster or bound views.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // requestWindowFeature must come before content is added. This holds because subclasses
        // call setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mToaster = new Toaster(this);
        // onDestroy calls registLoginReceiver again to decide whether to unregister, so an
        // override must return the same value both times.
        if (registLoginReceiver()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velmenix.health.action_login");
            registerReceiver(mLoinedReceiver, filter);
        }
        // The refresh receiver is registered for every subclass, unconditionally.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("action_refresh_activity");
        registerReceiver(mRefreshReceiver, filter2);

        // 向右横向快速滑动时关闭当前页面
        gestureDetector=new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            // Trace: start (50,300), end (260,340), velocityX 800. The vertical distance is 40,
            // which is not over 100. Speed 800 is not under 250, and the rightward distance of 210
            // is over 100, so the page finishes with a slide-out animation. A leftward or slow
            // fling falls through to the default.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {

                if (e1 != null && e2 != null) {
                    // Despite its name, x holds the vertical distance. A fling that drifts more
                    // than 100 pixels up or down is not treated as a back swipe.
                    float x=Math.abs(e1.getRawY()-e2.getRawY());
                    if (x>100){

                        return super.onFling(e1, e2, velocityX, velocityY);

                    }else {
                        if(Math.abs(velocityX)< 250) {
                            return super.onFling(e1, e2, velocityX, velocityY);
                        }else if((e2.getRawX()-e1.getRawX()) > 100){
                                finish();
                                overridePendingTransition(0, R.anim.slide_out_to_right);
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);

                    }
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The activity only gets touch events no child view consumed, so the swipe is detected
        // only over such areas.
        if(gestureDetector.onTouchEvent(event))
            return true;

        return super.onTouchEvent(event);

    }

    /**
     * Called by mFinishactivityReceiver. Subclasses may override it to do more than finish.
     */
    protected void finishCurrentactivity(){
        finish();
    }
    /**
     * Refresh hook with no arguments. The refresh receiver calls it first, then the Intent
     * overload.
     */
    protected void refreshActivity() {
    }
    protected void refreshActivity(Intent data){

    }
    protected void init() {

    }
    protected void setListeners() {

    }

    /**
     * Empty hook run at the very start of onCreate.
     */
    protected void onPreCreate(Bundle savedInstanceState) {

    }

    /**
     * 通用的返回按钮事件
     */
    protected final View.OnClickListener mCommonBackListener = new View.OnClickListener() {

        // Same exit animation as the back swipe in onFling.
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    };

    /**
     * 设置通用返回按钮事件
     *
     * @param backView
     */
    protected void setCommonBackListener(View backView) {
        // backView must already be bound, so call this after setContentView.
        backView.setOnClickListener(mCommonBackListener);
    }



    /**
     * 默认为替换Fragment时加到退撤栈
     *
     * @param containerViewId
     * @param fragment
     */
    protected void replaceFragment(int containerViewId, Fragment fragment) {
        replaceFragment(containerViewId, fragment, true);

    }

    /**
     * 替换Fragment
     *
     * @param containerViewId
     * @param fragment
     * @param addToback       是否加到退撤栈
     */
    protected void replaceFragment(int containerViewId, Fragment fragment, boolean addToback) {
        // The back-stack entry is named by the fragment's class name.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment);
        if (addToback) {
            tx.addToBackStack(fragment.getClass().getName());
        }
        tx.commit();
    }

    /**
     * 替换Fragment,如果存在。那就使用存在的Fragment
     *
     * @param containerViewId
     * @param fragment
     * @param addBack
     */
    protected void replaceFragmentByPreviousIfExist(int containerViewId, Fragment fragment, boolean addBack) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        String tag = fragment.getClass().getName();
        // Looks up an existing fragment by its class-name tag. If one is found, the passed
        // instance is dropped and the old one is shown again.
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (preFragment == null) {
            preFragment = fragment;
        }
        tx.replace(containerViewId, preFragment, tag);
        if (addBack)
            tx.addToBackStack(null);
        tx.commit();
    }

    /**
     * 以POST方式访问网络或处理请求
     *
     * @param url
     * @param params
     * @param callback
     * @param tags
     */
    protected void postRequest(String url, ApiParams params, VolleyUtil.HttpCallback callback,
                               Bundle... tags) {
        // Only the first Bundle in the varargs is used; any further ones are ignored.
        if (tags.length > 0) {
            VolleyUtil.post(url, params, this, callback, tags[0]);
        } else {
            VolleyUtil.post(url, params, this, callback);
        }
    }

    /**
     * Same tag dispatch as postRequest, but routed to VolleyUtil.post1.
     */
    protected void postRequest1(String url, ApiParams params, VolleyUtil.HttpCallback callback,
                               Bundle... tags) {
        if (tags.length > 0) {
            VolleyUtil.post1(url, params, this, callback, tags[0]);
        } else {
            VolleyUtil.post1(url, params, this, callback);
        }
    }

    /**
     * Same tag dispatch, routed to VolleyUtil.getByMyLogin with the given params.
     */
    protected void getLoginRequest(String url, ApiParams params, VolleyUtil.HttpCallback callback,
                                  Bundle... tags) {
        if (tags.length > 0) {
            VolleyUtil.getByMyLogin(url, params, this, callback, tags[0]);
        } else {
            VolleyUtil.getByMyLogin(url, params, this, callback);
        }
    }

    /**
     * 以GET方式访问网络或处理请求
     *
     * @param url
     * @param callback
     * @param tags
     */
    protected void getRequest(String url, VolleyUtil.HttpCallback callback, Bundle... tags) {
        if (tags.length > 0) {
            VolleyUtil.get(url, this, callback, tags[0]);
        } else {
            VolleyUtil.get(url, this, callback);
        }

    }

    /**
     * Same tag dispatch as getRequest, routed to VolleyUtil.get1.
     */
    protected void getRequest1(String url, VolleyUtil.HttpCallback callback, Bundle... tags) {
        if (tags.length > 0) {
            VolleyUtil.get1(url, this, callback, tags[0]);
        } else {
            VolleyUtil.get1(url, this, callback);
        }

    }

    /**
     * 以GET方式访问网络或处理请求
     *
     * @param url
     * @param params
     * @param callback
     * @param tags
     */
    protected void getRequest(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... tags) {
        if (tags.length > 0) {
            VolleyUtil.get(url, params, this, callback, tags[0]);
        } else {
            VolleyUtil.get(url, params, this, callback);
        }
    }

    /**
     * 取消所有请求
     *
     * @param tag
     */
    protected void cancelAllNet(Object tag) {
        // A null tag cancels requests registered under this activity itself.
        if (tag == null)
            VolleyUtil.cancelAll(this);
        else
            VolleyUtil.cancelAll(tag);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * All three overloads bind after the layout is attached. Annotated fields stay null until one
     * of them is called.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bind();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bind();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bind();
    }

    private void bind() {
        // Binding starts from the decor view, so ids anywhere in the window can be found.
        ViewBindHelper.bind(this, getWindow().getDecorView());
    }

    /**
     * Set at the start of onDestroy and read through isFinished.
     */
    private boolean mDestroied;
    private final BroadcastReceiver mLoinedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The stored login info may be null. It is passed to onLogined as is.
            LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig.getObject("login_info");
            onLogined(loginResultInfo);
        }
    };
    private final BroadcastReceiver mRefreshReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both refresh hooks run, no-argument one first, so a subclass can override either.
            if (intent.getAction().equals("action_refresh_activity")){
                  refreshActivity();
                  refreshActivity(intent);
            }
        }
    };


    /**
     * Nothing in this class registers this receiver. A subclass that wants it must register and
     * unregister it itself.
     */
    protected final BroadcastReceiver mFinishactivityReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_finsih_activity")){
                   finishCurrentactivity();
            }
        }
    };


    @Override
    protected void onDestroy() {

        // Any exception while unregistering is only printed. The finally block still removes the
        // activity from AppManager and calls super.onDestroy, which the framework requires.
        try {
            mDestroied = true;
            if (registLoginReceiver()) {
                unregisterReceiver(mLoinedReceiver);
            }
            if (mRefreshReceiver != null)
                unregisterReceiver(mRefreshReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            AppManager.getAppManager().finishActivity(this);
            super.onDestroy();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels on every stop, not only on destroy, so requests still running when the page
        // leaves the screen are cancelled.
        RequestManager.cancelAll(this);
    }

    /**
     * Empty default so subclasses can use this activity as a click listener and override it.
     */
    @Override
    public void onClick(View arg0) {

    }

    /**
     * 判断当前Acitity是否已destroy
     *
     * @return
     */
    public boolean isFinished() {
        return mDestroied;
    }

    /**
     * Lazily creates one ActivityStack and stores it in SystemConfig under "activity_stack". Every
     * caller after that gets the same instance.
     */
    protected ActivityStack getActivityStack() {
        ActivityStack mActivityStack = (ActivityStack) SystemConfig.getObject("activity_stack");
        if (mActivityStack == null) {
            mActivityStack = new ActivityStack();
            SystemConfig.putObject("activity_stack", mActivityStack);
        }
        return mActivityStack;
    }

    /**
     * 带flag打开
     *
     * @param clazz
     * @param flag
     */
    protected void launchActivity(Class<? extends Activity> clazz, int flag) {
        // No transition is set here, unlike the single-argument overload.
        Intent intent = new Intent(this, clazz);
        startActivity(intent.addFlags(flag));
    }

    /**
     * 普通打开
     *
     * @param clazz
     */
    protected void launchActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Uses the push-right animations, the same pair onBackPressed uses.
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    /**
     * 带数据打开
     *
     * @param clazz
     * @param data
     */
    protected void launchActivity(Class<? extends Activity> clazz, Bundle data) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent.putExtras(data));
    }

    /**
     * 带数据和flag打开
     *
     * @param clazz
     * @param data
     * @param flag
     */
    protected void launchActivity(Class<? extends Activity> clazz, Bundle data, int flag) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent.putExtras(data).addFlags(flag));
    }

    /**
     * 跳转Activity并等待返回结果
     *
     * @param clazz       要跳转的Activity
     * @param requestCode 请求码
     */
    protected void launchActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        // The opened page slides in from the bottom. Its result returns to onActivityResult under
        // requestCode.
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 跳转Activity并等待返回结果
     *
     * @param clazz       要跳转的Activity
     * @param data
     * @param requestCode
     */
    protected void launchActivityForResult(Class<? extends Activity> clazz, Bundle data,
                                           int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    protected void showToast(String msg) {
        mToaster.show(msg);
    }

    protected void showToast(int msg) {
        mToaster.show(msg);
    }

    protected void jump2LoginIfNeed() {
        // Flag 0 adds no Intent flags.
        jump2LoginIfNeed(0);
    }

    /**
     * Not logged in opens InputPhoneActivity. Logged in calls onLogined right away with the stored
     * info.
     */
    protected void jump2LoginIfNeed(int intentFlag) {
        LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (loginResultInfo == null) {
            // 跳到第一步 手机号
            launchActivity(InputPhoneActivity.class, intentFlag);
        } else {
            onLogined(loginResultInfo);
        }
    }

    protected void jump2LoginIfNeed2() {
        LoginResultInfo loginResultInfo = (LoginResultInfo)SystemConfig.getObject("login_info");
        if (loginResultInfo==null){
            // 跳到第一步 手机号
            launchActivity(InputPhoneActivity.class);
        } else {
            // Stored mobile and pwd fall back to "" when missing, and both go to the
            // three-argument onLogined.
            String mobile = (String) SPUtils.get(getApplicationContext(), "mobile", "");
            String pwd = (String) SPUtils.get(getApplicationContext(), "pwd", "");
            onLogined(loginResultInfo, mobile, pwd);
        }
    }

    /**
     * 在新页面登录，登录成功后onLogined
     *
     * @param loginResultInfo
     */
    protected  void onLogined(LoginResultInfo loginResultInfo, String mobile, String password) {

    }

    protected void onLogined(LoginResultInfo loginResultInfo) {

    }

    protected boolean registLoginReceiver() {
        // Default false. It is read in both onCreate and onDestroy.
        return false;
    }

    /**
     * 获取token
     *
     * @return
     */
    protected String getToken() {
        // When there is no login, this opens InputPhoneActivity for result with request code 6 and
        // returns null. Callers must handle null and code 6 in onActivityResult.
        LoginResultInfo loginResultInfo = SystemConfig
                .getObject("login_info", LoginResultInfo.class);

        if (loginResultInfo == null) {
            // 跳转登录页面
            startActivityForResult(new Intent(this, InputPhoneActivity.class), 6);
            return null;
        }
        return loginResultInfo.getToken();
    }

    /**
     * When not logged in, this opens the login page without waiting for a result and returns null.
     */
    protected String getUserId_2(){
        String sublogui_account = null;
        LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");

        if (loginResultInfo == null) {
            Intent intent = new Intent(this,InputPhoneActivity.class);
            startActivity(intent);
        }else{
            sublogui_account = loginResultInfo.getUserId();
            return sublogui_account;
        }
        return sublogui_account;
    }


    /**
     * Same as getToken() but the caller chooses the request code.
     */
    protected String getToken(int code) {
        LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (loginResultInfo == null) {
            // 跳转登录页面
            startActivityForResult(new Intent(this, InputPhoneActivity.class), code);
            return null;
        }
        return loginResultInfo.getToken();
    }

    private View softKeyView = null;
    private InputMethodManager iManager = null;

    @Override
    protected void onPause() {
        super.onPause();
        // The block runs only while softKeyView is still null, that is on the first pause. The
        // decor view and input manager are cached then.
        if (softKeyView == null) {
            softKeyView = getWindow().peekDecorView();
            if (iManager == null) {
                iManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            iManager.hideSoftInputFromWindow(softKeyView.getWindowToken(), 0);
        }
        // Pairs with Bugtags.onResume in onResume.
        Bugtags.onPause(this);
    }

    /**
     * Like getToken but never opens the login page. It just returns null without a login.
     */
    protected String getOnlyToken(){
        LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");

        if (loginResultInfo == null) {
            return null;
        }
        return loginResultInfo.getToken();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same push-right animation pair used by launchActivity(Class).
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    protected void startLocation(LocationUtils.LocationListener listener){
        // With no network only a toast is shown, and location is not started.
        if (!VolleyUtil.isNetworkAvailable(this)){
            Toast.makeText(this,"网络出错了",Toast.LENGTH_SHORT).show();
        }else {
            // The helper is built once with the first listener. Later calls reuse it, so a
            // different listener passed later is not used.
            if (null==mLocationUtils){
                mLocationUtils=new LocationUtils(this,listener);
            }
            if (!mLocationUtils.isStarted()){
                mLocationUtils.startLocation();
            }
        }
    }

    protected void stopLocation() {
        // Safe to call before startLocation: it does nothing without a started helper.
        if (null != mLocationUtils && mLocationUtils.isStarted()) {
            mLocationUtils.stopLocation();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }


}
