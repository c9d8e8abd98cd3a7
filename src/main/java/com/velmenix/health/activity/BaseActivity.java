/*
 * Abstract base for the app's screens. onCreate registers the activity with AppManager, hides the
 * title bar, sets the window background, creates the Toaster, registers the refresh receiver (and
 * the login receiver when a subclass asks for it), builds a fling detector and finally calls
 * onPreCreate. Every setContentView overload then runs ViewBindHelper over the decor view. Request
 * helpers forward to VolleyUtil with the activity as an argument, and onStop cancels this
 * activity's requests through RequestManager. Login state is read from SystemConfig under
 * "login_info"; several helpers open InputPhoneActivity when it is absent. Subclasses customise
 * behaviour by overriding the empty hooks.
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
import android.util.SparseArray;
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
import com.velmenix.health.widget.basetools.ActivityResultCallBack;
import com.velmenix.health.widget.basetools.AppManager;
import com.umeng.analytics.MobclickAgent;

public abstract  class BaseActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Created in onCreate, so it is null before then; onTouchEvent feeds it every touch that
     * reaches the activity.
     */
    public GestureDetector gestureDetector;
    private View softKeyView = null;// 获取全局的view
    private InputMethodManager iManager = null;//获取键盘管理器
    /**
     * Both overloads need mToaster, which exists only after onCreate; the activity is finished
     * right after the message is shown.
     */
    public void showInnerError(){
        mToaster.show("服务器内部出错");
        finish();
    }
    public void showInnerError(String info){
        mToaster.show(info);
        finish();
    }
    //配置bugtags
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees each touch before normal view dispatch, and the result of the normal
        // dispatch is still returned unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Keyed by request code and created lazily by launchActivityCallback, so it stays null until
     * that method is first called.
     */
    public SparseArray<ActivityResultCallBack> mResultHandlers;
    protected Toaster mToaster;

    /**
     * 绑定点击事件
     */
    protected void setListeners() {}
    /**
     * Runs last in onCreate, so mToaster, the receivers and gestureDetector already exist when a
     * subclass's override runs.
     */
    protected void onPreCreate(Bundle savedInstanceState) {}

    /**
     * 初始化数据，例如 网络请求等都可以写到这儿
     */
    protected void init() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // requestWindowFeature only works before content is set, so subclasses must call
        // setContentView after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.app_defuatColor);
        mToaster = new Toaster(this);
        // onDestroy calls registLoginReceiver again to decide whether to unregister, so an
        // override must return the same value both times.
        if (registLoginReceiver()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velmenix.health.action_login");
            this.registerReceiver(mLoinedReceiver, filter);
        }

        // Registered for every screen, regardless of registLoginReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_activity");
        this.registerReceiver(mRefreshReceiver, filter);

        //手势滑动监听
         gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event of a fling can be null, in which case the default handling is
                // used.
                if(e1!=null&&e2!=null){
                    // Despite its name, bigX is the vertical distance; a drag that moves more than
                    // 100 px vertically (for example 120) is not treated as a back swipe.
                    float bigX = e2.getRawY() - e1.getRawY();
                    if (Math.abs(bigX) > 100){
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                    // A horizontal speed below 250 px/s is ignored, so slow drags do not close the
                    // screen.
                    if (Math.abs(velocityX) < 250)
                        return super.onFling(e1, e2, velocityX, velocityY);

                    // Only a rightward move of more than 100 px counts, e.g. down at x=50 and up
                    // at x=200 gives 150 and triggers it; leftward moves fall through to the
                    // default.
                    float move = e2.getRawX() - e1.getRawX();
                    if (move > 100) {// 向右滑动
                        // MainActivity and SplashActivity stay open, but the exit animation is
                        // still applied and the fling is still reported as consumed.
                        if (!(BaseActivity.this instanceof MainActivity)
                                && !(BaseActivity.this instanceof SplashActivity)) {// 结束掉当前的activity
                            // 如果不是最后一个activity,才结束
                            finish();
                        }
                        overridePendingTransition(0, R.anim.slide_out_to_right);
                        return true;
                    }
                    return super.onFling(e1,e2,velocityX,velocityY);
                }

                return super.onFling(e1,e2,velocityX,velocityY);
            }
        });

        onPreCreate(savedInstanceState);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity's onTouchEvent only receives touches that no view consumed, so flings over
        // views that handle their own touches never reach the detector.
        if(gestureDetector.onTouchEvent(event)){
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * True only once onDestroy has begun, not as soon as finish() is called.
     */
    public boolean isFinished() {
        return mDestroied;
    }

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

    /**
     * Runs after each setContentView, so the views it binds already exist in the decor view.
     */
    private void bind() {
        ViewBindHelper.bind(this, getWindow().getDecorView());
    }

    private boolean mDestroied;

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; the catch keeps that from
        // skipping the finally block, which always removes the activity from AppManager and calls
        // super.onDestroy.
        try {
            mDestroied = true;
            if (registLoginReceiver()) {
                unregisterReceiver(mLoinedReceiver);
            }
            if(mRefreshReceiver!=null){
                unregisterReceiver(mRefreshReceiver);
            }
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
        // Cancels requests for this activity whenever it leaves the foreground, not only when it
        // is destroyed.
        RequestManager.cancelAll(this);
    }

    /**
     * 公用的返回按钮监听事件
     */
    protected final View.OnClickListener mCommonBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    };

    /**
     * 为view绑定返回时间
     * @param view
     */
    protected void setCommonBackListener(View view) {
        view.setOnClickListener(mCommonBackListener);
    }
    protected void replaceFragment(int containerViewId, Fragment f) {
        replaceFragment(containerViewId, f, true);
    }

    /**
     * The back-stack entry is named after the fragment's class; commitAllowingStateLoss lets the
     * commit run even after state has been saved, accepting that the change may be lost on
     * restore.
     */
    protected void replaceFragment(int containerViewId, Fragment f, boolean addToback) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(containerViewId, f);
        if (addToback) ft.addToBackStack(f.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    /**
     * When a fragment with the same class-name tag already exists, it is reused and f is
     * discarded. Plain commit() throws if the activity's state has already been saved.
     */
    protected void replaceFragmentByPreviousIfExist(int containerViewId, Fragment f, boolean addBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String tag = f.getClass().getName();
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (previousFragment == null)
            previousFragment = f;
        ft.replace(containerViewId, previousFragment, tag);
        if (addBack)
            ft.addToBackStack(null);
        ft.commit();
    }

    protected void postRequest(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... extras) {
        // Only the first extra bundle is forwarded; with two bundles, the second is ignored. The
        // same holds for the other request helpers.
        if (extras != null && extras.length > 0) {
            VolleyUtil.post(url, params, this, callback, extras[0]);
        } else {
            VolleyUtil.post(url, params, this, callback);
        }
    }
    protected void postRequest1(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.post1(url, params, this, callback, extras[0]);
        } else {
            VolleyUtil.post1(url, params, this, callback);
        }
    }

    protected void postRequest2(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.post2(url, params, this, callback, extras[0]);
        } else {
            VolleyUtil.post2(url, params, this, callback);
        }
    }

    protected void getLoginRequest(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.getByMyLogin(url, params, this, callback, extras[0]);
        } else {
            VolleyUtil.getByMyLogin(url, params, this, callback);
        }
    }

    protected void getRequest(String url, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.get(url, this, callback, extras[0]);
        } else {
            VolleyUtil.get(url, this, callback);
        }
    }
    protected void getRequest3(String url, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.get3(url, this, callback, extras[0]);
        } else {
            // With no extra, get3 is called with an empty Bundle array rather than through an
            // overload without one.
            VolleyUtil.get3(url, this, callback, new Bundle[0]);
        }
    }

    protected void getRequest(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.get(url, params, this, callback, extras[0]);
        } else {
            VolleyUtil.get(url, params, this, callback);
        }
    }

    protected void getRequest1(String url, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.get1(url, this, callback, extras[0]);
        } else {
            VolleyUtil.get1(url, this, callback);
        }
    }
    protected void getRequest1(String url, ApiParams params, VolleyUtil.HttpCallback callback, Bundle... extras) {
        if (extras.length > 0) {
            VolleyUtil.get1(url, params, this, callback, extras[0]);
        } else {
            VolleyUtil.get1(url, params, this, callback);
        }
    }

    /**
     * Passing null cancels the requests registered for this activity; any other object is passed
     * through as given.
     */
    protected void cancelAllNet(Object object) {
        if (object == null) {
            VolleyUtil.cancelAll(this);
        } else {
            VolleyUtil.cancelAll(object);
        }
    }

    /**
     * A single ActivityStack is kept in SystemConfig under "activity_stack" and created on first
     * use, so every caller gets the same instance.
     */
    protected ActivityStack getActivityStack() {
        ActivityStack stack = (ActivityStack) SystemConfig.getObject("activity_stack");
        if (stack == null) {
            stack = new ActivityStack();
            SystemConfig.putObject("activity_stack", stack);
        }
        return stack;
    }

    protected void launchActivity(Class<? extends Activity> activity, int flag) {
        startActivity(new Intent(this, activity).addFlags(flag));
    }

    /**
     * Only this overload applies the push-right transition; the flag and bundle variants keep the
     * system default.
     */
    protected void launchActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    protected void launchActivity(Class<? extends Activity> activity, Bundle data) {
        startActivity(new Intent(this, activity).putExtras(data));
    }

    protected void launchActivity(Class<? extends Activity> activity, Bundle data, int flag) {
        startActivity(new Intent(this, activity).putExtras(data).addFlags(flag));
    }

    /**
     * Result launches slide in from the bottom, unlike plain launches.
     */
    protected void launchActivityForResult(Class<? extends Activity> activity, int requestCode) {
        startActivityForResult(new Intent(this, activity), requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    protected void launchActivityForResult(Class<? extends Activity> activity, Bundle data, int requestCode) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 通过回调的方式实现A打开B B向A传递数据 适用于只需要通过一次的回调来处理数据
     * 如果需要持续回调,，使用此方式需要重新 launch
     */
    public void launchActivityCallback(Class<? extends Activity> activity,
                                       int requestCode, ActivityResultCallBack callBack) {
        Intent tempIntent = new Intent(this, activity);
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        // SparseArray.append replaces any callback already stored under the same key, so reusing a
        // request code drops the earlier callback.
        mResultHandlers.append(requestCode, callBack);
        startActivityForResult(tempIntent, requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 通过回调的方式实现A打开B B向A传递数据 适用于只需要通过一次的回调来处理数据
     * 如果需要持续回调,，使用此方式需要重新 launch
     */
    public void launchActivityCallback(Class<? extends Activity> acticity,
                                       int requestCode, Bundle bundle, ActivityResultCallBack callBack) {
        Intent tempIntent = new Intent(this, acticity);
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        mResultHandlers.append(requestCode, callBack);
        // bundle must be non-null, since putExtras copies from it.
        tempIntent.putExtras(bundle);
        startActivityForResult(tempIntent, requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public void showToast(String msg) {
        mToaster.show(msg);
    }

    public void showToast(int stringResourceId) {
        mToaster.show(stringResourceId);
    }

    /**
     * Reads login_info when the broadcast arrives and passes it on, possibly null, to onLogined.
     */
    private final BroadcastReceiver mLoinedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginResultInfo info = (LoginResultInfo) SystemConfig
                    .getObject("login_info");
            onLogined(info);
        }
    };
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both hooks are called, the no-argument one first, so a subclass can override
            // whichever it needs.
            if(intent.getAction().equals("action_refresh_activity")){
                refreshActivity();
                refreshActivity(intent);
            }
        }
    };
    protected void refreshActivity() {
    }

    protected void refreshActivity(Intent intent) {
    }

    /**
     * Registering and unregistering this receiver is up to subclasses, since this class does
     * neither.
     */
    protected final BroadcastReceiver mFinishactivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("action_finsih_activity")){
                finishCurrentactivity();
            }
        }
    };
    protected void finishCurrentactivity() {
        finish();
    }

    /**
     * 跳转登录页面
     */
    protected void jump2LoginIfNeed() {
        // A flag of 0 adds no intent flags.
        jump2LoginIfNeed(0);
    }

    /**
     * The login screen opens without the custom transition because the flag overload skips
     * overridePendingTransition; when already logged in, onLogined runs at once instead.
     */
    protected void jump2LoginIfNeed(int flag) {
        LoginResultInfo info = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (info == null) {
            launchActivity(InputPhoneActivity.class,flag);
        } else {
            onLogined(info);
        }
    }
    protected void jump2LoginIfNeed2() {
        LoginResultInfo info = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (info == null) {
            launchActivity(InputPhoneActivity.class);
        } else {
            // The stored mobile and pwd values default to "" when absent and are handed to the
            // three-argument onLogined.
            String name = (String) SPUtils.get(getApplicationContext(),
                    "mobile", "");
            String password = (String) SPUtils.get(
                    getApplicationContext(), "pwd", "");
            onLogined(info, name, password);
        }
    }
    protected void onLogined(LoginResultInfo info, String userName, String password) {
    }

    protected void onLogined(LoginResultInfo info) {
    }

    /**
     * Returns false by default, so no login receiver is registered unless a subclass overrides
     * this.
     */
    protected boolean registLoginReceiver() {
        return false;
    }

    /**
     * Returns null when not logged in and opens the login screen with request code 6, so callers
     * must handle a null token and may see that code in onActivityResult.
     */
    protected String getToken() {
        LoginResultInfo info = SystemConfig.getObject("login_info", LoginResultInfo.class);
        String token = null;
        if (info == null) {
            Intent tempIntent = new Intent(this, InputPhoneActivity.class);
            startActivityForResult(tempIntent, 6);
        }else {
            token = info.getToken();
        }
        return token;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // softKeyView is cached on the first pause, so the keyboard is hidden on that pause only;
        // later pauses skip this block.
        if (softKeyView == null) {
            softKeyView= BaseActivity.this.getWindow().peekDecorView();
            if (iManager == null) {
                iManager = (InputMethodManager) BaseActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            iManager.hideSoftInputFromWindow(softKeyView.getWindowToken(), 0);//强制隐藏键盘
        }
        // Paired with the Bugtags and MobclickAgent calls in onResume.
        Bugtags.onPause(this);
        MobclickAgent.onPause(this);
    }


    /**
     *
     * 获取 登录的 Token
     * @return
     */
    protected String getOnlyToken(){
        LoginResultInfo info = (LoginResultInfo)
                SystemConfig.getObject("login_info");
        String token = null;
        if(info ==null){

        }else{
            token =   info.getToken();
        }
        return  token ;
    }

    /**
     * Opens login with startActivity, so no result comes back, and returns null in that case.
     */
    protected String getUserId_2() {
        LoginResultInfo info = (LoginResultInfo)
                SystemConfig.getObject("login_info");
        String userID = null;
        if (info == null) {
            Intent loginIntent = new Intent(this, InputPhoneActivity.class);
            startActivity(loginIntent);
        }else {
            userID = info.getUserId();
        }
        return userID;
    }
    /**
     * Same as getToken(), except the caller chooses the request code.
     */
    protected String getToken(int code) {
        LoginResultInfo info = (LoginResultInfo)
                SystemConfig.getObject("login_info");
        String token = null;
        if (info == null) {
            Intent tempIntent = new Intent(this, InputPhoneActivity.class);
            startActivityForResult(tempIntent,code);
        }else {
            token = info.getToken();
        }
        return token;
    }
    public void onBackPressed() {
        super.onBackPressed();
        // Gives system back the same push-right transition used by launchActivity(Class).
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }
    protected LocationUtils mLocationUtils;

    /**
     * The LocationUtils instance is created once with the first listener; later calls reuse it, so
     * a different listener passed later is not used. Without network a toast is shown and nothing
     * starts.
     */
    protected void startLocation(LocationUtils.LocationListener cityNameStatus) {
        if (VolleyUtil.isNetworkAvailable(this)) {
            if (mLocationUtils == null) {
                mLocationUtils = new LocationUtils(this, cityNameStatus);
            }
            if (!mLocationUtils.isStarted()) {
                mLocationUtils.startLocation();
            }
        } else {
            Toast.makeText(this, "网络出错了", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Safe to call before startLocation or while stopped; it only stops a running locator.
     */
    protected void stopLocation() {
        if (mLocationUtils != null) {
            if (mLocationUtils.isStarted()) {
                mLocationUtils.stopLocation();
            }
        }
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        // Matches the Bugtags and MobclickAgent pause calls in onPause, so each foreground period
        // is reported as a pair.
        Bugtags.onResume(this);
        MobclickAgent.onResume(this);
    }

    //about the activity state
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

}
