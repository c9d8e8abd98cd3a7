/*
 * Base activity whose setContentView binds ButterKnife views and then calls initWeight, whose
 * onStart calls refresh each time the activity becomes visible, and which caches the application's
 * shared Gson on first use.
 */
package com.velmenix.health.widget.basetools;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;

/**
 * 表示具继承和实现之后具有确定和不可更改的功能 <br>
 * <b>功能描述: </b> <br/> 1. 实现了带Tool类初始化View的功能 <br/> 2.
 * 实现了当获取焦点后刷新页面的功能<br/> 3.实现了Gson单例的获取
 *
 */
public abstract class FinalActivity extends BaseActivity implements ActivityInit {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views exist only after inflation,
        // and initWeight runs last so it can use the bound fields.
        ButterKnife.bind(this);
        initWeight();
    }

    /**
     * 当获得焦点后刷新这个页面中的控件
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Does nothing unless a subclass overrides refresh.
        refresh();
    }

    /**
     * 刷新这个控件
     */
    @Override
    public void refresh() {

    }

    private Gson gson;

    /**
     * 初始化单例的Gson
     *
     * @return Gson
     */
    public Gson getGson() {
        if (gson == null) {
            gson = WishCloudApplication.getInstance().getGson();
        }
        return gson;
    }
}
