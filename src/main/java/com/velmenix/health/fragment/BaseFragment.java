/*
 * Abstract base for the app's support-library fragments: it inflates the layout from getLayoutId,
 * binds the views, then calls the setData and setListeners hooks. From attach until destroy it
 * keeps broadcast receivers registered on the host activity. These pass login, video teaching and
 * home-switch broadcasts to the empty hooks onLogined, refreshFragment and switchHomeFragment. It
 * also gives toast helpers, activity launch helpers with a slide transition or stored result
 * callbacks, and request helpers that pass the host activity to VolleyUtil. Requests are cancelled
 * when the fragment stops and when its view is destroyed.
 */
package com.velmenix.health.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.ActivityResultCallBack;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onAttach, so the showToast helpers must not run before the fragment is attached.
     */
    protected Toaster mToaster;
    /**
     * Host activity cast in onAttach; a host that is not a FragmentActivity fails there with
     * ClassCastException.
     */
    public FragmentActivity mActivity;

    /**
     * Returning 0 makes onCreateView show a toast and use an empty View instead of inflating a
     * layout.
     */
    protected abstract int getLayoutId();

    protected void showToast(String str) {
        mToaster.show(str);
    }

    protected void showToast(int res) {
        mToaster.show(res);
    }

    protected Toaster getToaster() {
        return mToaster;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
        mToaster = new Toaster(activity);
        // The login receiver is optional; a subclass can return false from registLoginReceiver to
        // skip it.
        if (registLoginReceiver()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velmenix.health.action_login");
            activity.registerReceiver(mLoinedReceiver, filter);
        }

        // The video and home-switch receivers are always registered, and onDestroy always
        // unregisters them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velmenix.health.action_video_teaching");
        activity.registerReceiver(mVideoReceiver, filter);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_SWITCH_HOME_FRAMGMENT);
        activity.registerReceiver(mSwitchHomeFragment, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onAttach must be unregistered here. Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered, so
        // registLoginReceiver must return the same answer at both times.
        unRegistLoginReceiver();
        getActivity().unregisterReceiver(mVideoReceiver);
        getActivity().unregisterReceiver(mSwitchHomeFragment);
        super.onDestroy();
    }

    protected void unRegistLoginReceiver() {
        if (registLoginReceiver()) {
            FragmentActivity activity = getActivity();
            activity.unregisterReceiver(mLoinedReceiver);
        }
    }

    private final BroadcastReceiver mLoinedReceiver = new BroadcastReceiver() {

        // Takes the stored login_info, not anything in the intent, and passes it to onLogined.
        public void onReceive(Context context, Intent intent) {
            LoginResultInfo loginInfo = (LoginResultInfo) SystemConfig
                    .getObject("login_info");
            onLogined(loginInfo);
        }
    };

    private final BroadcastReceiver mVideoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFragment(intent);
        }
    };

    private final BroadcastReceiver mSwitchHomeFragment = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switchHomeFragment();
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Passes this fragment to RequestManager.cancelAll whenever the fragment stops.
        RequestManager.cancelAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root;
        Context context = container.getContext();
        int layout = getLayoutId();
        if (layout == 0) {
            showToast("you must  override getLayoutId()...");
            root = new View(context);
        } else {
            // attachToRoot false leaves attaching to the fragment manager while the container's
            // layout params still apply; binding comes before setData and setListeners so both
            // hooks see bound views.
            root = inflater.inflate(getLayoutId(), container, false); // 这样fragment中控件的全属性才有效果
            ViewBindHelper.bind(this, root);
            setData(context);
            setListeners();
        }

        return root;
    }

    protected void setData(Context context) {

    }

    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from outside an activity; the context only builds the intent, because the fragment
     * itself calls startActivity.
     */
    protected void launchActivity(Context activity,
                                  Class<? extends Activity> clazz, int intentFlags) {
        Intent intent = new Intent(activity, clazz).addFlags(intentFlags);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Every launch through these helpers applies the slide animation afterwards.
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    protected void launchActivity(Context activity,
                                  Class<? extends Activity> clazz, Bundle data) {
        launchActivity(activity, clazz, data, 0);
    }

    protected void launchActivity(Context activity,
                                  Class<? extends Activity> clazz, Bundle data, int intentFlags) {
        Intent intent = new Intent(activity, clazz).putExtras(data).addFlags(
                intentFlags);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    protected void launchActivity(Context activity,
                                  Class<? extends Activity> clazz) {
        launchActivity(activity, clazz, 0);
    }

    protected void launchActivityForResult(Activity activity,
                                           Class<? extends Activity> clazz, int requestCode) {
        // Started from the activity, so the result arrives in the activity's onActivityResult, not
        // the fragment's.
        activity.startActivityForResult(new Intent(activity, clazz),
                requestCode);
    }

    protected void launchActivityForResult(Activity activity,
                                           Class<? extends Activity> clazz, int requestCode, Bundle data) {
        activity.startActivityForResult(
                new Intent(activity, clazz).putExtras(data), requestCode);
    }

    /**
     * 启动activity并设置回调方法
     *
     * @param activity activity
     * @param cls      启动的activity
     * @param request  requestCode
     * @param action   {@link ActivityResultCallBack}
     */
    public void launchActivityCallback(Activity activity, Class<? extends Activity> cls,
                                       int request, ActivityResultCallBack action) {
        Intent intent = new Intent(activity, cls);
        // With a callback, the callback is stored in mResultHandlers under the request code and
        // the activity starts for a result; without one, the activity starts plainly and nothing
        // is stored.
        if (action != null) {
            mResultHandlers.append(request, action);
            activity.startActivityForResult(intent, request);
        } else {
            activity.startActivity(intent);
        }
    }

    public void launchActivityCallback(Activity activity, Class<? extends Activity> cls,
                                       int request, Bundle bundle, ActivityResultCallBack action) {
        Intent intent = new Intent(activity, cls);
        // Unlike the overload above, this stores the action even when it is null and starts from
        // the fragment, so the result goes to the fragment's onActivityResult; SparseArray.append
        // replaces an earlier entry with the same request code.
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        mResultHandlers.append(request, action);
        intent.putExtras(bundle);
        startActivityForResult(intent, request);
    }

    /**
     * Default true; this one value decides both the registration in onAttach and the removal in
     * unRegistLoginReceiver.
     */
    protected boolean registLoginReceiver() {
        return true;
    }

    protected void jump2LoginIfNeed(Context ctx) {
        jump2LoginIfNeed(ctx, 0);
    }

    /***
     * 已经登录，则回调
     */
    protected void jump2LoginIfNeed(Context ctx, int flags) {
        // Calls onLogined only when login info is stored; otherwise nothing happens.
        LoginResultInfo loginInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (loginInfo != null) {
            onLogined(loginInfo);
        }
    }

    protected void onLogined(LoginResultInfo loginInfo) {

    }

    /**
     * Maps request codes to the result callbacks registered by the launchActivityCallback
     * overloads.
     */
    public SparseArray<ActivityResultCallBack> mResultHandlers = new SparseArray<ActivityResultCallBack>();

    /**
     * Only the first Bundle of the varargs is forwarded and any others are ignored; with none, the
     * Bundle-less VolleyUtil overload is used.
     */
    protected void postRequest(String url, ApiParams params,
                               VolleyUtil.HttpCallback callback, Bundle... data) {
        if (data.length > 0) {
            VolleyUtil.post(url, params, mActivity, callback, data[0]);
        } else {
            VolleyUtil.post(url, params, mActivity, callback);
        }
    }

    /**
     * Same dispatch as postRequest, but through VolleyUtil.post1.
     */
    protected void postRequest1(String url, ApiParams params,
                               VolleyUtil.HttpCallback callback, Bundle... data) {
        if (data.length > 0) {
            VolleyUtil.post1(url, params, mActivity, callback, data[0]);
        } else {
            VolleyUtil.post1(url, params, mActivity, callback);
        }
    }

    protected void getRequest(String url, VolleyUtil.HttpCallback callback,
                              Bundle... data) {
        if (data.length > 0) {
            VolleyUtil.get(url, mActivity, callback, data[0]);
        } else {
            VolleyUtil.get(url, mActivity, callback);
        }
    }

    protected void getRequest(String url, ApiParams params,
                              VolleyUtil.HttpCallback callback, Bundle... data) {
        if (data.length > 0) {
            VolleyUtil.get(url, params, mActivity, callback, data[0]);
        } else {
            VolleyUtil.get(url, params, mActivity, callback);
        }
    }

    /**
     * Same dispatch as getRequest, but through VolleyUtil.get1.
     */
    protected void getRequest1(String url, ApiParams params,
                              VolleyUtil.HttpCallback callback, Bundle... data) {
        if (data.length > 0) {
            VolleyUtil.get1(url, params, mActivity, callback, data[0]);
        } else {
            VolleyUtil.get1(url, params, mActivity, callback);
        }
    }

    protected void refreshFragment(Intent intent) {

    }

    protected void switchHomeFragment() {

    }

    @Override
    public void onDestroyView() {
        // Runs VolleyUtil.cancelAll for this fragment before the view is destroyed, in addition to
        // the RequestManager call in onStop.
        VolleyUtil.cancelAll(this);
        super.onDestroyView();
    }
}
