/*
 * Screen that drives a fetal movement count recorded by FetalQuickenService, shown as a countdown
 * that starts at 60:00, and uploads earlier counts stored locally but not yet sent. Taps become
 * service intents (no action to start, click_action, stop_action), while the service reports back
 * through local broadcasts that myClickReceiver turns into numbered messages for mhandler, which
 * updates counters, countdown and dialogs. The receiver is registered only between onResume and
 * onPause, so updates sent while the screen is hidden are not received here. Separately, th1 posts
 * each pending fetalTable row for the current mother and marks it uploaded on a 200 status.
 */
package com.velmenix.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmenix.device.service.FetalQuickenService;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.device.wight.AddLayout;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.db.fetalTable;
import com.velmenix.health.db.fetalTableDao;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.SimpleRoundProgressBar;
import com.velmenix.health.widget.basetools.AppManager;

import de.greenrobot.dao.query.Query;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickenFetalActivity extends BaseActivity {


    @Bind(com.anthonycr.grant.R.id.title)
    TextView title;
    @Bind(R.id.toolBar)
    Toolbar toolBar;
    @Bind(R.id.m_RoundProgress)
    SimpleRoundProgressBar mRoundProgress;
    @Bind(R.id.time_Countdown)
    TextView timeCountdown;
    @Bind(R.id.lin_time)
    RelativeLayout linTime;
    @Bind(R.id.userable_times)
    TextView userableTimes;
    @Bind(R.id.click_times)
    TextView clickTimes;
    @Bind(R.id.lin_click_code)
    LinearLayout linClickCode;
    @Bind(R.id.m_addLayout)
    AddLayout mAddLayout;
    @Bind(R.id.tv_time_today)
    TextView tvTimeToday;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.text_click_code)
    TextView textClickCode;
    /**
     * Set only by service callbacks (messages 1 and 2) and cleared by message 3; tapping the start
     * row does not set it by itself.
     */
    boolean isStart = false;
    private MothersResultInfo motherInfo;
    /**
     * Holds two numbers joined by a comma, e.g. "25,5"; it stays empty when neither the mother
     * profile nor the stored edc value yields one, and an empty value blocks every tap on the
     * start row.
     */
    private String gestation = "";
    /**
     * Stays -1 when the stored edc value is missing or not a number.
     */
    private int integerEdc = -1;

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the activity. The codes are the ones myClickReceiver assigns: 1 click
     * counts, 2 full running state, 3 stopped, 4 saved, 5 data already present.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                case 1://回调
                    isStart = true;
                    clickTimes.setText("" + msg.arg1);
                    userableTimes.setText("" + msg.arg2);
                    break;
                case 2://回到重新进入该页面

                    textClickCode.setText("点击屏幕任意位置记录胎动");
                    titleRight.setVisibility(View.VISIBLE);
                    isStart = true;
                    bundle = msg.getData();
                    int clicktimes = bundle.getInt("clickTimes");
                    int acceptTimes = bundle.getInt("acceptTimes");
                    long startTime = bundle.getLong("startTime");
                    int Residualtime = bundle.getInt("Residualtime");

                    clickTimes.setText("" + clicktimes);
                    userableTimes.setText("" + acceptTimes);
                    // The bar's max is 3600 (set in initWeight), so remaining seconds map straight
                    // onto it.
                    mRoundProgress.setProgress(Residualtime);
                    // Zero-pads minutes and seconds: 65 gives 65/60 = 1 → "01" and 65%60 = 5 →
                    // "05", so "01:05"; 3600 gives "60:00".
                    timeCountdown.setText((Residualtime / 60 > 9 ? Residualtime / 60 : "0" + Residualtime / 60) + ":" + (Residualtime % 60 > 9 ? Residualtime % 60 : "0" + Residualtime % 60));
                    break;
                case 3://停止计时
                    isStart = false;
                    break;
                case 4://退出数据保存成功
                    bundle = msg.getData();
                    String fhrid = bundle.getString("fhrid");
                    // The results screen opens only for a real record id; an empty or literal
                    // "null" fhrid leaves this screen open.
                    if (!TextUtils.isEmpty(fhrid) && !TextUtils.equals("null", fhrid)) {

                        startActivity(new Intent(QuickenFetalActivity.this, FetalResultsActivity.class).putExtra("fhrId", fhrid));
                        finish();
                    }

                    break;
                case 5:
                    NoticeDialog noticeDialog = new NoticeDialog(QuickenFetalActivity.this).setTitle("温馨提示").setMessage("本次数据会覆盖上次的胎动数据，是否继续？");
                    noticeDialog.setComfirmMessage("继续");
                    // Here the cancle callback stops the service and closes the screen, while
                    // enter only dismisses the dialog and leaves the service running.
                    noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                        @Override
                        public void cancle(AlertDialog dialog) {
                            dialog.dismiss();
                            Intent clickIntent = new Intent(QuickenFetalActivity.this, FetalQuickenService.class);
                            clickIntent.setAction("stop_action");
                            startService(clickIntent);
                            finish();
                        }

                        @Override
                        public void enter(AlertDialog dialog) {
                            dialog.dismiss();

                        }
                    });
                    noticeDialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // initWeight must run before th1 starts, because the upload thread reads motherInfo and
        // gestation, which initWeight fills in.
        initWeight();
        th1.start();
    }

    public int getLayoutId() {
        return R.layout.activity_quicken_fetal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Service broadcasts reach this screen only while it is resumed; onPause unregisters the
        // same receiver instance, keeping the two calls balanced.
        registerLocalReceiver(myClickReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterLocalReceiver(myClickReceiver);
    }


    public void initWeight() {
        title.setText("胎动监测");
        toolBar.setNavigationIcon(R.drawable.activity_head_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleRight.setText("取消检测");
        textClickCode.setText("开始记录");
        titleRight.setVisibility(View.GONE);
        mRoundProgress.setRoundColor(R.color.transparent);
        mRoundProgress.setCricleProgressColor(R.color.theme_red);
        tvTimeToday.setText(CommonUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        // A max of 3600 matches the initial 60:00 countdown, one progress unit per remaining
        // second.
        mRoundProgress.setProgressf(1);
        mRoundProgress.setMax(3600);
        timeCountdown.setText("60:00");
        clickTimes.setText("0");
        userableTimes.setText("0");

        // motherInfo comes from a cached object and may be absent; any "+" in the profile's
        // gestation becomes a comma, e.g. "25+5" becomes "25,5".
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo != null && motherInfo.getMothersData() != null) {
            gestation = motherInfo.getMothersData().getGestation();
            if (gestation != null) {
                gestation = gestation.replace("+", ",");
            }

        }
        // Fallback when the profile gives nothing usable: edc is parsed as an integer and
        // subtracted from 280, and the difference is split by 7 into quotient and remainder, e.g.
        // edc "100" gives 180 → 180/7 = 25 and 180%7 = 5 → "25,5". A missing or non-numeric value
        // throws, is caught, and leaves gestation unchanged.
        if (TextUtils.isEmpty(gestation) || TextUtils.equals("null", gestation)) {
            try {
                String edc = (String) SPUtils.get(this, "edc", "");
                integerEdc = Integer.parseInt(edc);
                gestation = (280 - integerEdc) / 7 + "," + (280 - integerEdc) % 7;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @OnClick({R.id.rel_fetal, R.id.title_right, R.id.lin_click_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_fetal:
                // The label text doubles as the recording state: taps on the background count only
                // after the start row has switched the label to the recording prompt, so taps
                // before that do nothing.
                if (TextUtils.equals("点击屏幕任意位置记录胎动", textClickCode.getText())) {
                    mAddLayout.addLove();
                    final Intent clickIntent = new Intent(QuickenFetalActivity.this, FetalQuickenService.class);
                    clickIntent.setAction("click_action");
                    startService(clickIntent);
                }
                break;
            case R.id.lin_click_code:

                // Any tap on this row needs both a gestation and a token; without a token,
                // getToken is called and this tap is dropped, so the user has to tap again.
                if (TextUtils.isEmpty(gestation)) {
                    showToast("请先设置预产期");
                    return;
                }
                if (CommonUtil.getToken() == null) {
                    getToken();
                    return;
                }
                // The first tap, with the label still at the initial text from initWeight, starts
                // the service with no action and switches the label, which turns later taps here
                // and on rel_fetal into click_action counts.
                if (TextUtils.equals("开始记录", textClickCode.getText())) {
                    Intent clickIntent = new Intent(QuickenFetalActivity.this, FetalQuickenService.class);
                    startService(clickIntent);
                    textClickCode.setText("点击屏幕任意位置记录胎动");
                    titleRight.setVisibility(View.VISIBLE);
                } else {
                    mAddLayout.addLove();
                    final Intent clickIntent = new Intent(QuickenFetalActivity.this, FetalQuickenService.class);
                    clickIntent.setAction("click_action");
                    startService(clickIntent);
                }


                break;

            case R.id.title_right:

                // The dialog appears only after a service callback has set isStart; confirming
                // sends stop_action to the service first and then asks AppManager to finish the
                // activity.
                if (isStart) {
                    NoticeDialog noticeDialog = new NoticeDialog(this).setTitle("取消检测").setMessage("测试时间不足一小时，数据不会保存，是否结束测试");
                    noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                        @Override
                        public void cancle(AlertDialog dialog) {
                            //取消

                            dialog.dismiss();
                        }

                        @Override
                        public void enter(AlertDialog dialog) {
                            dialog.dismiss();
                            Intent clickIntent = new Intent(QuickenFetalActivity.this, FetalQuickenService.class);
                            clickIntent.setAction("stop_action");
                            startService(clickIntent);
                            //停止计时 退出页面
                            AppManager.getAppManager().finishActivity();

                        }
                    });
                    noticeDialog.show();
                } else {
                    showToast("尚未开始数胎动");
                }

                break;


        }
    }

    /**
     * Turns each service broadcast into a handler message instead of touching views directly;
     * service_running_action passes its whole extras bundle, so case 2 can restore click counts,
     * accepted counts and remaining seconds.
     */
    private BroadcastReceiver myClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle;
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), "service_click_callback_action")) {
                    bundle = intent.getExtras();
                    int clicktimes = bundle.getInt("clickTimes");
                    int acceptTimes = bundle.getInt("acceptTimes");

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = clicktimes;
                    msg.arg2 = acceptTimes;

                    mhandler.sendMessage(msg);

                } else if (TextUtils.equals(intent.getAction(), "service_running_action")) {

                    bundle = intent.getExtras();
                    int clicktimes = bundle.getInt("clickTimes");
                    int acceptTimes = bundle.getInt("acceptTimes");
                    long startTime = bundle.getLong("startTime");
                    int Residualtime = bundle.getInt("Residualtime");

                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.arg1 = Residualtime;
                    msg.setData(bundle);

                    mhandler.sendMessage(msg);

                } else if (TextUtils.equals(intent.getAction(), "service_stop_callback_action")) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    mhandler.sendMessage(msg);

                } else if (TextUtils.equals(intent.getAction(), "service_save_success_action")) {
                    bundle = intent.getExtras();
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.setData(bundle);
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_this_time_already_has_data")) {
                    mhandler.sendEmptyMessage(5);
                }


            }
        }
    };

    /**
     * The filter lists the five actions myClickReceiver handles, and an action left out here would
     * never reach it; LocalBroadcastManager keeps delivery inside this app process.
     */
    public void registerLocalReceiver(BroadcastReceiver receiver) {

        IntentFilter filter = new IntentFilter("service_running_action");
        filter.addAction("service_click_callback_action");
        filter.addAction("service_stop_callback_action");
        filter.addAction("service_save_success_action");
        filter.addAction("service_this_time_already_has_data");
        LocalBroadcastManager.getInstance(QuickenFetalActivity.this).registerReceiver(receiver, filter);
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(QuickenFetalActivity.this).unregisterReceiver(receiver);
    }


    /**
     * Runs once from onCreate, off the main thread, and sends nothing when no mother profile is
     * cached. It matches rows whose Username equals the mother id and whose Isupload is 0, posts
     * each with the screen's current gestation, and pauses 200 ms between requests.
     */
    Thread th1 = new Thread() {
        @Override
        public void run() {
            if (motherInfo != null && motherInfo.getMothersData() != null) {
                fetalTableDao ovipositDao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
                Query<fetalTable> query = ovipositDao.queryBuilder().where(fetalTableDao.Properties.Username.eq(motherInfo.getMothersData().getMotherId()), fetalTableDao.Properties.Isupload.eq(0)).build();
                List<fetalTable> list = query.list();
                if (list.size() > 0) {
                    for (fetalTable fate : list) {
                        SaveQuicken(gestation, fate);
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };


    /**
     * Builds the save request from one stored row: click total, effective count, time type, node
     * detail, and record time formatted both as a date and as a full timestamp. fhrId is sent only
     * when the row holds a real id, and gestation is sent as an empty string when it is missing or
     * the literal "null".
     */
    private void SaveQuicken(String gestation, final fetalTable table) {
        ApiParams params = new ApiParams();
        params.with("totalTimes", table.getRecodeclicktimes());
        params.with("timeType", table.getTimetype());
        params.with("effectiveTimes", table.getRecodefetaltimes());
        params.with("token", CommonUtil.getToken());
        params.with("nodeJson", table.getFetaldetail());
        params.with("dateFormat", CommonUtil.getTime(table.getRecodetime(), "yyyy-MM-dd"));
        params.with("createDate", CommonUtil.getTime(table.getRecodetime(), "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(table.getFhrid()) && !TextUtils.equals("null", table.getFhrid())) {
            params.with("fhrId", table.getFhrid());
        }
        if (!TextUtils.isEmpty(gestation)) {
            if (TextUtils.equals("null", gestation)) {
                gestation = "";
            }
        } else {
            gestation = "";
        }
        params.with("gestation", gestation);
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

            // A "200" status marks the row uploaded and writes it back, so th1's Isupload = 0
            // query skips it next time; any other status shows the server's msg. A missing status
            // or msg key throws JSONException, which is only printed and leaves the row pending.
            @Override
            public void onResponse(String url, String httpResult) {
                Log.d("chen", "onResponse: " + url + " :: " + httpResult);
                try {

                    JSONObject jsonObject = new JSONObject(httpResult);
                    Object status = jsonObject.get("status");

                    switch (status.toString()) {
                        case "200":
                            table.setIsupload(1);
                            Upload2Db(table);
                            break;
                        default:
                            Object msg = jsonObject.get("msg");
                            Toast.makeText(WishCloudApplication.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are only logged; the row keeps Isupload 0 and is picked up again
            // the next time th1 runs.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

                Log.d("chen", "onErrorResponse: " + (error != null ? "" + error.getMessage() : ""));
            }
        };

        VolleyUtil.post(UrlConfig.URL_SAVE_QUICKEN, params, null, callback);
    }

    /**
     * greenDAO update rewrites the existing row matched by the entity's key, here persisting the
     * isupload flag set in the response handler.
     */
    private void Upload2Db(fetalTable fate) {
        fetalTableDao ovipositDao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
        ovipositDao.update(fate);
    }

}
