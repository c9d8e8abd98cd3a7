/*
 * Runs a one-hour fetal-movement counting session: taps arrive as start intents, a worker thread
 * ticks about once a second and reports progress through local broadcasts, and a session that runs
 * the full hour is written to the local database and posted to the server. onCreate resets the
 * counters, starts the ticking thread, works out the gestation string and asks the server for
 * today's session data, which can replace the start time, time type and record id. Taps within two
 * minutes of the last accepted tap count toward the total but not toward the effective count. A
 * stop action ends the loop early and the service stops without saving anything. Otherwise the
 * save response marks the matching database row as uploaded and the service stops itself.
 */
package com.velmenix.device.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velmenix.device.bean.QuickenBean;
import com.velmenix.device.bean.TodayQuickenBean;
import com.velmenix.device.wight.ToastShow;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.fetalTable;
import com.velmenix.health.db.fetalTableDao;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FetalQuickenService extends Service {


    private MothersResultInfo motherInfo;
    /**
     * Number of ticks in a session; the loop runs i from 0 to 3600 inclusive, so there are 3601
     * ticks of about 998 ms each.
     */
    private final int time = 60 * 60;
    /**
     * Minimum gap between accepted taps, 120000 ms; a tap 90 seconds after the last accepted one
     * raises only clickTimes.
     */
    private final int clickspace = 1000 * 60 * 2;//两分钟之内算一次

    private String TAG = FetalQuickenService.class.getSimpleName();
    /**
     * clickTimes counts every tap and acceptTimes only taps that passed the two-minute gap; both
     * are zeroed by the stop action and sent in every broadcast and in the save request.
     */
    private int clickTimes = 0;
    private int acceptTimes = 0;

    private ToastShow mToaster;


    /**
     * Time of the last accepted tap; 0 means none yet, so the first tap of a session is always
     * accepted.
     */
    private long lastClickTime = 0;
    public final String CLICK_ACTIONS = "click_action";
    public final String STOP_ACTIONS = "stop_action";
    public final String SERVICE_RUNNING_ACTIONS = "service_running_action";
    public final String SERVICE_CLICK_CALLBACK_ACTIONS = "service_click_callback_action";
    public final String SERVICE_STOP_CALLBACK_ACTIONS = "service_stop_callback_action";
    public final String SERVICE_SAVE_SUCCESS = "service_save_success_action";
    public final String SERVICE_THIS_TIME_ALREADY_HAS_DATA = "service_this_time_already_has_data";
    /**
     * Written by onStartCommand and polled by th1 on each tick; it decides whether the session
     * ends in a save or in a plain stopSelf.
     */
    private boolean isstop = false;
    /**
     * One entry per accepted tap, holding its time in epoch seconds; it is serialized to JSON for
     * both the database row and the nodeJson request field.
     */
    private List<QuickenBean> mclickList = new ArrayList<>();
    /**
     * Session start in epoch milliseconds; replaced by the server's current time once
     * getTodayQuicken succeeds, and later used as the key to find the saved row again.
     */
    private long startTime = 0;
    /**
     * Sent as timeType; stays "0" unless today's server data supplies a value.
     */
    private String timeType = "0";
    private String gestation = "";
    private String MotherId = "";
    /**
     * Server record id for this session; stays empty until today's data returns one, and when set
     * it goes into the save request.
     */
    private String fhrId = "";
    /**
     * True once a today response has been parsed; until then each accepted tap after the first
     * retries the request.
     */
    private boolean TodayQuickeninfook = false;

    public FetalQuickenService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients drive the service only through start intents and
        // follow it through its local broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
    }

    /**
     * 创建
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Every session starts from empty counters and the current time.
        mclickList.clear();
        mToaster = new ToastShow(this);
        lastClickTime = 0;
        isstop = false;
        acceptTimes = 0;
        clickTimes = 0;
        startTime = System.currentTimeMillis();
        // onCreate runs once per instance, so th1 is started once and begins ticking before the
        // mother data or the server response are known.
        th1.start();
        Log.d(TAG, "onCreate: ");
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo != null) {
            if (motherInfo.getMothersData() != null) {
                gestation = motherInfo.getMothersData().getGestation();
                MotherId = motherInfo.getMothersData().getMotherId();
                if (gestation != null) {
                    // Turning "+" into "," gives the stored value the same separator as the
                    // fallback below.
                    gestation = gestation.replace("+", ",");
                }
            }

        }
        // Both an empty value and the literal text "null" count as missing and switch to the edc
        // fallback.
        if (TextUtils.isEmpty(gestation) || TextUtils.equals("null", gestation)) {
            //表示孕周有问题
            try {
                String edc = (String) SPUtils.get(getApplication(), "edc"
                        , "");
                int integerEdc = Integer.parseInt(edc);
                // The fallback reads edc as days remaining out of a 280-day term and turns it into
                // weeks,days. For example, edc 100 gives 180 days, which is "25,5". A missing or
                // non-numeric value leaves gestation empty.
                gestation = (280 - integerEdc) / 7 + "" + "," + (280 - integerEdc) % 7;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This response may change startTime, timeType and fhrId while the session runs; if it
        // fails, a later accepted tap retries it.
        getTodayQuicken();
    }

    Thread th1 = new Thread() {
        @Override
        public void run() {

            // Each pass checks the stop flag first, then sleeps and broadcasts the counts, start
            // time and remaining seconds; Residualtime falls from 3600 on the first tick to 0 on
            // the last.
            for (int i = 0; i <= time; i++) {
                if (isstop) {
                    Log.d(TAG, "停止: i=" + i + "clickTimes = " + clickTimes + "acceptTimes=" + acceptTimes);
                    break;
                }
                Log.d(TAG, "run: i=" + i + "clickTimes = " + clickTimes + "acceptTimes=" + acceptTimes);
                try {
                    // An interrupt is only logged, and the tick still broadcasts.
                    Thread.sleep(998);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("clickTimes", clickTimes);
                bundle.putInt("acceptTimes", acceptTimes);
                bundle.putLong("startTime", startTime);
                bundle.putInt("Residualtime", time - i);
                Intent intent = new Intent();
                intent.setAction(SERVICE_RUNNING_ACTIONS);
                intent.putExtras(bundle);
                sendLocalBroadcast(intent);
            }
            // The stop callback is sent on both paths, after the full hour and after a stop
            // action.
            Intent intent1 = new Intent();
            intent1.setAction(SERVICE_STOP_CALLBACK_ACTIONS);
            sendLocalBroadcast(intent1);
            // Only a session that ran the whole loop is stored; its row starts with isupload 0,
            // and the save response sets it to 1 and stops the service.
            if (!isstop) {
                fetalTable fetalbean = new fetalTable();
                fetalbean.setDaytime(CommonUtil.getTime(startTime, "yyyy-MM-dd"));
                fetalbean.setFetaldetail(new Gson().toJson(mclickList));
                fetalbean.setIsupload(0);
                fetalbean.setRecodeclicktimes(clickTimes);
                fetalbean.setRecodefetaltimes(acceptTimes);
                fetalbean.setRecodetime(startTime);
                fetalbean.setUsername(MotherId);
                fetalbean.setTimetype(timeType);
                fetalbean.setFhrid(fhrId);
                insert2Db(fetalbean);
                SaveQuicken(timeType, gestation);
            } else {
                Log.d(TAG, "run: 计时完成"+"clickTimes = "+clickTimes+"mclickList="+new Gson().toJson(mclickList));
                // A stopped session saves nothing; the stop action has already zeroed the
                // counters.
                stopSelf();
            }
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            if (TextUtils.equals(CLICK_ACTIONS, intent.getAction())) {
                long currentTime = System.currentTimeMillis();
                // The first tap needs no gap check and does not retry the today request.
                if (0 == lastClickTime) {
                    lastClickTime = currentTime;
                    acceptTimes++;
                    QuickenBean bean = new QuickenBean();
                    bean.time = currentTime / 1000;
                    mclickList.add(bean);
                } else {
                    // Example: taps at 0 s, 60 s and 150 s. The second is rejected (60000 <
                    // 120000) and the third is accepted (150000 ms after the first), giving
                    // acceptTimes 2 and clickTimes 3.
                    if (currentTime - lastClickTime < clickspace) {
                        showToast("两分钟所有胎动只算一次");
                    } else {
                        lastClickTime = currentTime;
                        acceptTimes++;
                        QuickenBean bean = new QuickenBean();
                        bean.time = currentTime / 1000;
                        mclickList.add(bean);
                        if (!TodayQuickeninfook) {
                            getTodayQuicken();
                        }
                    }

                }

                // Every tap clears the stop flag, raises clickTimes and is reported at once
                // through the click callback.
                isstop = false;
                clickTimes++;
                Bundle bundle = new Bundle();
                bundle.putInt("clickTimes", clickTimes);
                bundle.putInt("acceptTimes", acceptTimes);

                Intent intent1 = new Intent();
                intent1.setAction(SERVICE_CLICK_CALLBACK_ACTIONS);
                intent1.putExtras(bundle);
                sendLocalBroadcast(intent1);
            } else if (TextUtils.equals(STOP_ACTIONS, intent.getAction())) {
                // th1 sees the flag only at its next check, so one more running broadcast with
                // zeroed counts can go out before the loop breaks.
                isstop = true;
                acceptTimes = 0;
                clickTimes = 0;
            } else {
                // Any other action, including one with no action set, only clears the stop flag.
                isstop = false;
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 本地广播发送
     *
     * @param intent
     */
    public void sendLocalBroadcast(Intent intent) {
        // sendBroadcastSync runs the matching receivers on the calling thread before it returns,
        // here either th1 or a network callback.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    private void insert2Db(fetalTable fate) {
        fetalTableDao ovipositDao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
        ovipositDao.insert(fate);
    }

    /**
     * Writes changes back to a row loaded from the same DAO.
     */
    private void Upload2Db(fetalTable fate) {
        fetalTableDao ovipositDao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
        ovipositDao.update(fate);
    }

    /**
     * Only logs every stored row together with the current gestation; nothing is changed.
     */
    private void getDbdata() {
        fetalTableDao ovipositDao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
        List<fetalTable> list = ovipositDao.loadAll();
        for (fetalTable fate : list) {
            Log.d(TAG, "getDbdata: " + fate.toString()
                    + "time = " + fate.getDaytime()
                    + "-" + fate.getRecodetime()
                    + "motherid = " + fate.getUsername()
                    + "gestation = " + gestation
                    +"isupload ="+fate.getIsupload()
                    +"data="+fate.getFetaldetail());
        }
    }

    private void getTodayQuicken() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        VolleyUtil.get1(UrlConfig.URL_FIND_TODAY_QUICKEN, params,
                null, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.d(TAG, "onResponse: " + url + " :: " + response);

                        // An empty body, the text "null" or a parse failure (Quick stays null)
                        // leaves every field unchanged and the flag false, so the next accepted
                        // tap asks again.
                        if (TextUtils.isEmpty(response) || TextUtils.equals("null", response)) {
                        } else {
                            TodayQuickenBean Quick = null;
                            try {
                                Quick = WishCloudApplication.getInstance().getGson().fromJson(response, TodayQuickenBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            if (Quick != null) {
                                TodayQuickeninfook = true;

                                timeType = Quick.timeType;
                                // The session start moves to the server's curentTime, parsed with
                                // the "yyyy-MM-dd HH:mm:ss" pattern.
                                startTime = CommonUtil.getTimeFormat(Quick.curentTime, "yyyy-MM-dd HH:mm:ss");
                                fhrId = Quick.fhrId;
                                // A non-empty fhrId means the server already returned a record for
                                // this session; listeners are told, and the id is sent with the
                                // later save.
                                if (!TextUtils.isEmpty(Quick.fhrId)) {
                                    Intent intent = new Intent();
                                    intent.setAction(SERVICE_THIS_TIME_ALREADY_HAS_DATA);
                                    sendLocalBroadcast(intent);
                                }
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // A failure only logs; the flag stays false.
                        Log.d(TAG, "onErrorResponse: " + (error != null ? error.getMessage() : ""));
                    }
                });
    }

    private void SaveQuicken(String timeType, String gestation) {
        ApiParams params = new ApiParams();
        // Counts and the accepted-tap list are read at call time, after th1 has finished its loop.
        params.with("totalTimes", clickTimes);
        params.with("timeType", timeType);
        params.with("effectiveTimes", acceptTimes);
        params.with("token", CommonUtil.getToken());
        params.with("nodeJson", new Gson().toJson(mclickList));
        // The literal "null" is treated like an empty id, and the field is then left out.
        if (!TextUtils.isEmpty(fhrId) && !TextUtils.equals("null", fhrId)) {
            params.with("fhrId", fhrId);
        }
        // Only the parameter is normalized; the gestation field keeps its value.
        if (TextUtils.isEmpty(gestation)) {
            gestation = "";
        } else if (TextUtils.equals("null", gestation)) {
            gestation = "";
        }
        params.with("gestation", gestation);
        VolleyUtil.post(UrlConfig.URL_SAVE_QUICKEN, params,
                null, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.d(TAG, "onResponse: " + url + " :: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Object status = jsonObject.get("status"); //错误代码
                            Object data = null;
                            // Comparing the status as a string matches both a numeric 200 and the
                            // text "200".
                            switch (status.toString()) {
                                case "200":
                                    // A missing data field is only logged; the success broadcast
                                    // then goes out without the fhrid extra.
                                    try {
                                        data = jsonObject.get("data"); //返回数据
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent3 = new Intent();
                                    intent3.setAction(SERVICE_SAVE_SUCCESS);
                                    if (data != null) {
                                        intent3.putExtra("fhrid", data.toString());
                                    }
                                    sendLocalBroadcast(intent3);

                                    // Only the first row whose recodetime equals the current
                                    // startTime is updated; if no row matches, nothing changes.
                                    fetalTableDao ovipositDao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
                                    List<fetalTable> list = ovipositDao.loadAll();
                                    for (fetalTable fate : list) {
                                        if (fate.getRecodetime() == startTime) {
                                            fate.setIsupload(1);
                                            if (data != null) {
                                                fate.setFhrid(data.toString());
                                            }
                                            Upload2Db(fate);
                                            break;
                                        }
                                    }
                                    break;
                                default:
                                    // A reply without msg throws here, is caught below, and skips
                                    // storing the status.
                                    Object msg = jsonObject.get("msg"); //msg提示
                                    showToast(msg.toString());
                                    break;
                            }
                            // Whatever the status, its text is stored under the loginStatus key.
                            SystemConfig.putObject(
                                    WishCloudApplication.getInstance().getString(
                                            R.string.loginStatus), status.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After any reply, parsed or not, the rows are logged and the service
                        // stops.
                        getDbdata();
                        stopSelf();

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        Log.d(TAG, "onErrorResponse: " + (error != null ? error.getMessage() : ""));
                        // A network failure stops the service without touching the row, which
                        // keeps isupload 0.
                        stopSelf();
                    }
                });
    }

    public void showToast(String msg) {
        mToaster.toastShow(msg);
    }
}
