/*
 * Base fragment that inflates its layout once through UIInit.getLayoutID, binds ButterKnife views,
 * runs initWeight, and calls the refreshActivity hooks on "action_refresh_activity" broadcasts.
 * The receiver is registered on the host activity in the first onCreateView and unregistered in
 * onDestroy, so it outlives view teardown. It also offers getToken, which opens phone entry when
 * no login is stored, and a GET helper over VolleyUtil.
 */
package com.velmenix.health.widget.basetools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.SystemConfig;

public abstract class RefreshFragment2 extends RefreshFragment implements UIInit {

    public Gson gson = new Gson();

    private View view;
    public boolean isReportFragment = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so the receiver and initWeight run only on the first call and later
        // calls bind the cached view again; getLayoutID returning 0 means no view.
        if (view == null && getLayoutID() != 0) {
            view = inflater.inflate(getLayoutID(), container, false);

            IntentFilter filter = new IntentFilter();
            filter.addAction("action_refresh_activity");
            // Registered on the activity, not the fragment view, so broadcasts still arrive
            // between onDestroyView and onDestroy.
            mActivity.registerReceiver(mRefreshReceiver, filter);

            ButterKnife.bind(this, view);
            initWeight();
        } else if (view != null) {
            ButterKnife.bind(this, view);
        }
        return view;
    }


    /**
     * Returns null and starts InputPhoneActivity when no "login_info" object is stored; callers
     * must handle the null token.
     */
    protected String getToken() {
        String token = null;
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (info == null) {
            startActivity(new Intent(mActivity, InputPhoneActivity.class));
        } else {
            token = info.getToken();
        }

        return token;
    }

    public boolean onBackPressed() {
        return false;
    }


    public final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_refresh_activity".equals(intent.getAction())) {
                // Both hooks run on each broadcast, the no-argument one first; subclasses override
                // whichever they need.
                refreshActivity();
                refreshActivity(intent);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When isReportFragment is set the bindings survive view teardown; since the view is
        // cached, onCreateView binds it again anyway.
        if (!isReportFragment) {
            ButterKnife.unbind(this);
        }
    }

    protected void refreshActivity() {

    }

    protected void refreshActivity(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for example when
        // getLayoutID returned 0, so the call is wrapped.
        try {
            if (mRefreshReceiver != null) {
                mActivity.unregisterReceiver(mRefreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block makes super.onDestroy run even if unregistering fails.
            super.onDestroy();
        }
    }

    /**
     * Only the first Bundle is passed on; any further ones are ignored.
     */
    protected void getRequest1(String url, VolleyUtil.HttpCallback callback, Bundle... holds) {
        if (holds.length > 0) {
            VolleyUtil.get1(url, mActivity, callback, holds[0]);
        } else {
            VolleyUtil.get1(url, mActivity, callback);
        }
    }

    @Override
    public
    @Nullable
    View getView() {
        // Returns the cached view, which can be non-null after onDestroyView because the field is
        // never cleared.
        return view;
    }
}
