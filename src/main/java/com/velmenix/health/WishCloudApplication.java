/*
 * Sets up process-wide state when the application starts. onCreate fills the static references
 * (the instance, the application context and a main-thread Handler), then initialises the network
 * queue, image loading, the "health-db" database session, the API object from WXAPIFactory, the
 * AnyChat SDK object and the location service. It ends by starting an asynchronous fetch of the
 * points rule, which is saved to preferences. The getters return the objects built here, and two
 * "notice still to show" flags live only in memory for the life of the process.
 */
package com.velmenix.health;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velmenix.guahao.LocationService;
import com.velmenix.health.db.DaoMaster;
import com.velmenix.health.db.DaoSession;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.utils.SPHelper;

/**
 * 应用入口：初始化网络队列、图片加载、数据库和各SDK，并提供全局单例
 */
public class WishCloudApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns this field, so it is null until the application
     * has been created.
     */
    public static WishCloudApplication application;
    public static Context applicationContext;
    /** 主线程的Handler */
    public static Handler handler;
    /** 最近创建的activity */
    public static Context TempActivityContext;
    /** 首页activity */
    public static Context HomeActivityContext;
    public static AnyChatCoreSDK anyChatSDK;
    /** 非空时挂号走当日预约 */
    public static String isOrderToday;

    public LocationService mLocationClient;
    public BDLocation location;

    private Gson gson;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;
    private IWXAPI api;
    /**
     * Both default to true and are not saved anywhere, so each new process shows the notices again
     * until the setters turn them off.
     */
    private boolean isDialog = true;
    private boolean isYZDialog = true;

    public static WishCloudApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance already returns this object while the
        // rest of onCreate runs.
        application = this;
        applicationContext = getApplicationContext();
        // Created in onCreate, which runs on the main thread, so the no-argument Handler is bound
        // to the main looper and posted work runs on the UI thread.
        handler = new Handler();
        gson = new Gson();
        // Must run before fetchJifenRule at the end of onCreate, which queues its request through
        // RequestManager.
        RequestManager.init(this);
        initImageLoader();
        helper = new DaoMaster.DevOpenHelper(this, "health-db", null);
        // Opens, or first creates, the database synchronously while the application is starting.
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        anyChatSDK = new AnyChatCoreSDK();
        mLocationClient = new LocationService(getApplicationContext());
        // Runs last, once the request queue is ready; the reply arrives later on its own.
        fetchJifenRule();
    }

    /**
     * 积分规则：发帖、回复、报告解读等页面从偏好设置读取，启动时取一次存下（同JifenZhuyeActivity）
     */
    private void fetchJifenRule() {
        // The error listener is null, so a failed request stores nothing and leaves any rule saved
        // on an earlier start in place.
        RequestManager.addRequest(new StringRequest(UrlConfig.URL_JIFEN_RULE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JifenRule rule = new JsonParser(response).parse(JifenRule.class);
                // An unparsable reply (null) or one that is not OK is dropped, and the stored rule
                // is left as it was.
                if (rule != null && rule.isResponseOk()) {
                    SPHelper.putObjDefault(WishCloudApplication.this, rule);
                }
            }
        }, null), null);
    }

    /**
     * Memory and disk caching become the default for every display call that passes no options of
     * its own; ImageLoader has to be initialised once before use, which is why this runs at
     * startup.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Finds the running process whose pid matches this one and returns its name; returns null
        // when the system gives no list or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public Gson getGson() {
        return gson;
    }

    public DaoMaster.DevOpenHelper getHelper() {
        return helper;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public IWXAPI getApi() {
        return api;
    }

    /** 网络问诊的就诊须知是否还要弹出 */
    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    /** 医生列表的就诊须知是否还要弹出 */
    public boolean isYZDialog() {
        return isYZDialog;
    }

    public void setYZDialog(boolean YZDialog) {
        isYZDialog = YZDialog;
    }
}
