/*
 * Drives a fetal-monitoring screen that talks to RecordFetalService only through startService
 * intents going out and local broadcasts coming back. onCreate binds the views, reads the launch
 * intent and the saved duration in initView, sends the opening service command in initData, then
 * registers mReceiver. mReceiver turns each broadcast into a numbered Message, and mHandler
 * updates the dialogs, readouts and chart. The text of btnRecord doubles as the recording state:
 * "开始录制", "停止录制" and "咨询" decide what the record button, menu, back key and navigation icon do.
 * defaultTime and startRecordTime are shared by the handler, drawView, the menu and
 * onActivityResult.
 */
package com.velmenix.device.activity;

import android.bluetooth.BluetoothDevice;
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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.service.RecordFetalService;
import com.velmenix.device.util.CirclePro;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.device.util.ProDialog;
import com.velmenix.device.util.Util;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.widget.basetools.AppManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TutelageActivity2 extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @Bind(R.id.toolBar)
    Toolbar mToolbar;
    @Bind(R.id.recordOrStop)
    Button btnRecord;
    @Bind(R.id.txl_value)
    TextView tvTxlValue;
    @Bind(R.id.gs_value)
    TextView tvGsValue;
    @Bind(R.id.power_pro)
    CirclePro mPro;
    @Bind(R.id.fhr_view)
    FhrViewandToc fhrView;

    /**
     * Set from the "device" extra; when non-null, initData asks the service to connect to it
     * instead of resuming an existing session.
     */
    BluetoothDevice mBtDevice;
    /**
     * mProDialog shows connection progress and is created on the first connect callback;
     * mProssDialog shows upload and save progress and is created lazily by ShowProDialog. Either
     * may be null until then, hence the null checks in the handler.
     */
    private ProDialog mProDialog, mProssDialog;
    private Gson gson;
    @Bind(R.id.record_time)
    TextView tvRecordTime;
    @Bind(R.id.total_time)
    TextView tvTotalTime;
    /**
     * All in milliseconds. defaultTime is the planned recording length, saved under "defaultTime"
     * and 1,260,000 (21 minutes) if unset. startRecordTime is the service's start timestamp and
     * stays 0 until a timely-data broadcast carries one. recodingTime holds a start timestamp
     * after recordOrStop and an elapsed time after drawView, and is passed to RecordTimeActivity.
     */
    private long defaultTime = 0, startRecordTime = 0, recodingTime = 0;

    /**
     * Repackages each service broadcast into a Message whose what code (0 to 7) selects the
     * handler branch, copying extras into the Message's Bundle or arg1; only the stop-service
     * action is handled here, by finishing directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "RecordFetalService_service_action_connect_callback":
                    Message connextMSG = mHandler.obtainMessage(0);
                    // -1 when the extra is missing, which matches no state branch in the handler.
                    connextMSG.arg1 = intent.getIntExtra("state", -1);
                    mHandler.sendMessage(connextMSG);
                    break;
                case "RecordFetalService_service_action_set_all_data":
                    Message allDataMSG = mHandler.obtainMessage(1);
                    Bundle alldatabundle = new Bundle();
                    alldatabundle.putString("data", intent.getStringExtra("data"));
                    allDataMSG.setData(alldatabundle);
                    mHandler.sendMessage(allDataMSG);
                    break;
                case "RecordFetalService_service_action_set_timely_data":
                    Message timelyDataMSG = mHandler.obtainMessage(2);
                    Bundle timelybundle = new Bundle();
                    timelybundle.putSerializable("bean", intent.getSerializableExtra("bean"));
                    timelybundle.putLong("startRecordTime", intent.getLongExtra("startRecordTime", 0));
                    // Planned length in minutes, 21 when the extra is absent.
                    timelybundle.putInt("recordTime", intent.getIntExtra("recordTime", 21));
                    timelyDataMSG.setData(timelybundle);
                    mHandler.sendMessage(timelyDataMSG);
                    break;
                case "RecordFetalService_service_action_stop_record_ask_comfirm":
                    mHandler.sendEmptyMessage(3);
                    break;
                case "RecordFetalService_service_action_save_info_success":
                    Message MSG4 = mHandler.obtainMessage(4);
                    // Encoded as 2 when the service asks for the consult prompt, otherwise 1; the
                    // handler branches on exactly these two values.
                    MSG4.arg1 = intent.getBooleanExtra("isNeedNotic", false) ? 2 : 1;
                    Bundle bundle = new Bundle();
                    Log.d("chen", "onReceive: FhrId=" + intent.getStringExtra("fhrId") + "MSG4.arg1=" + MSG4.arg1);
                    bundle.putString("fhrId", intent.getStringExtra("fhrId"));
                    MSG4.setData(bundle);
                    mHandler.sendMessage(MSG4);
                    break;
                case "RecordFetalService_service_action_save_info_fail":
                    Message MSG5 = mHandler.obtainMessage(5);
                    MSG5.setData(intent.getExtras());
                    mHandler.sendMessage(MSG5);
                    break;
                case "RecordFetalService_service_action_set_upload_info_back":
                    Message MSG6 = mHandler.obtainMessage(6);
                    MSG6.setData(intent.getExtras());
                    mHandler.sendMessage(MSG6);
                    break;
                case "RecordFetalService_service_action_set_upload_info_fail":
                    Message MSG7 = mHandler.obtainMessage(7);
                    mHandler.sendMessage(MSG7);
                    break;
                case "RecordFetalService_service_action_stop_service":
                    finish();
                    break;
            }
        }
    };

    /**
     * Created on the activity's main looper, so every view and dialog update runs here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //socket状态回调
                    // The connect dialog is created and shown on the first state callback only.
                    // States 1 to 4 act only while it is still showing, so once state 4 dismisses
                    // it, later progress states change nothing.
                    if (mProDialog == null) {
                        ShowConnectDialog();
                        mProDialog.show();
                    }
                    switch (msg.arg1) {
                        case 1: //首次开启服务
                            if (mProDialog.isShowing()) {
                                mProDialog.setProsess(getResources().getString(R.string.bluetooth_service_start));
                            }

                            break;

                        case 2://连接中
                            if (mProDialog.isShowing()) {
                                mProDialog.setProsess(getResources().getString(R.string.device_connectting));
                            }
                            break;

                        case 3: //连接成功

                            if (mProDialog.isShowing()) {
                                mProDialog.setProsess(getResources().getString(R.string.device_connected));
                            }

                            break;

                        // Final connected state: closes the dialog and sets the button to "开始录制"
                        // so a recording can be started.
                        case 4:
                            if (mProDialog.isShowing()) {
                                mProDialog.setProsess("socket连接成功");
                                mProDialog.dismiss();
                                btnRecord.setText("开始录制");
                            }
                            break;
                        // States 5 and 6 are failures: close the dialog, show a toast, then call
                        // AppManager.getAppManager().finishActivity().
                        case 5:
                            if (mProDialog.isShowing()) {
                                mProDialog.dismiss();
                            }
                            showToast("设备数据传输失败，请重试");
                            AppManager.getAppManager().finishActivity();
                            break;
                        case 6:
                            if (mProDialog.isShowing()) {
                                mProDialog.dismiss();
                            }
                            showToast(getResources().getString(R.string.no_device_select));
                            AppManager.getAppManager().finishActivity();
                            break;
                    }


                    break;
                case 1: //绘制全部数据
                    // The chart is redrawn from the static list Constant.data, and nothing is
                    // drawn when it is null; a copy is passed so the view does not hold the same
                    // list object.
                    ArrayList<FhrBean> fhrList = Constant.data;
                    if (fhrList != null) {
                        fhrView.setData(new ArrayList<>(fhrList), true, true);
                    }
                    break;
                case 2: //单个实体类时时绘制图像
                    FhrBean mFhrBean = (FhrBean) msg.getData().getSerializable("bean");
                    startRecordTime = msg.getData().getLong("startRecordTime");
                    int recordTime = msg.getData().getInt("recordTime");
                    // Converts minutes to ms, e.g. 21 × 60 × 1000 = 1,260,000; each sample
                    // overwrites any locally chosen duration with the service's value.
                    defaultTime = recordTime * 60 * 1000;
                    // Samples that arrive after finish() has been called are ignored.
                    if (!isFinishing()) {
                        if (!TextUtils.isEmpty(mFhrBean.getBattValue())) {
                            // Falls back to 1 when the battery text is not a number; the value is
                            // divided by 4 for the gauge, so "3" gives 0.75.
                            float batt = 1;
                            try {
                                batt = Float.parseFloat(mFhrBean.getBattValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            mPro.setPro(batt / 4);
                        }
                        drawView(mFhrBean);
                    }
                    break;
                case 3://询问是否停止录制
                    showNoticeDialog();
                    break;
                case 4://保存数据成功
                    String FhrId = msg.getData().getString("fhrId");
                    Log.d("chen", "handleMessage: FhrId=" + FhrId);
                    // Closes the upload/save progress dialog before the screen moves on.
                    if (mProssDialog != null) {
                        if (mProssDialog.isShowing()) {
                            mProssDialog.dismiss();
                        }
                    }
                    // With arg1 2 the user is asked whether to consult with this record; confirm
                    // opens ReportActivity with the fhrId, and either button finishes this screen.
                    // With arg1 1 the report opens straight away.
                    if (msg.arg1 == 2) {
                        if (!isFinishing()) {
                            NoticeDialog noticeDialog2 = new NoticeDialog(TutelageActivity2.this).setTitle("温馨提示").setMessage("数据保存成功，是否使用此数据向医生咨询?");
                            noticeDialog2.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                                @Override
                                public void cancle(AlertDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void enter(AlertDialog dialog) {
                                    dialog.dismiss();
                                    startActivity(new Intent(TutelageActivity2.this, ReportActivity.class).putExtra("fhrId", FhrId));
                                    finish();
                                }
                            });
                            noticeDialog2.show();
                        }
                    } else if (msg.arg1 == 1) {
                        startActivity(new Intent(TutelageActivity2.this, ReportActivity.class).putExtra("fhrId", FhrId));
                        finish();
                    }
                    break;
                case 5:
                    // On a save failure the screen closes only if the upload/save dialog is
                    // showing.
                    if (mProssDialog != null) {
                        if (mProssDialog.isShowing()) {
                            finish();
                        }
                    }
                    break;
                case 6:
                    Bundle bd6 = msg.getData();
                    boolean isCancle = bd6.getBoolean("onCancel");
                    boolean isFinsh = bd6.getBoolean("onFinish");
                    int Prosess = bd6.getInt("onProgress", 0);
                    // Creates the upload dialog if needed and resets its message on every upload
                    // callback. The first callback only shows the dialog. Once it is showing,
                    // later callbacks apply, in this priority, cancel (toast and close), finish
                    // (switch the message to saving) or a non-zero progress value.
                    ShowProDialog("正在上传数据,请勿取消~");
                    if (!mProssDialog.isShowing()) {
                        mProssDialog.show();
                    } else {
                        if (isCancle) {
                            showToast("上传被取消");
                            mProssDialog.dismiss();
                        } else if (isFinsh) {
                            ShowProDialog("正在保存数据,请勿取消~");
                        } else {
                            if (Prosess != 0) {
                                mProssDialog.setProsess(Prosess);
                            }
                        }
                    }
                    break;
                case 7:
                    // Upload failed: the progress dialog is closed if shown, and the screen stays
                    // open.
                    if (mProssDialog != null) {
                        if (mProssDialog.isShowing()) {
                            mProssDialog.dismiss();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole monitoring session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayout());
        // Binding must follow setContentView and precede initView and initData, which use the
        // bound fields at once.
        ButterKnife.bind(this);
        initView();
        initData();
        RegisterBroadcast();
    }

    /**
     * Protected, so a subclass may return another layout; that layout must contain every id the
     * ViewBinder requires.
     */
    protected int getLayout() {
        return R.layout.activity_tutelage;
    }

    protected void initView() {
        fhrView.setTextSize(15);
        // Restores the last chosen duration, defaulting to 21 minutes (1,260,000 ms).
        defaultTime = SPHelper.getLong(this, "defaultTime", 1000 * 60 * 21);
        mToolbar.setNavigationIcon(R.drawable.activity_head_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the button shows "开始录制", the service is told to stop itself; with any other
                // label it keeps running after the screen closes.
                if (TextUtils.equals(btnRecord.getText().toString(), "开始录制")) {
                    Intent clickIntent = new Intent(TutelageActivity2.this, RecordFetalService.class);
                    clickIntent.setAction("RecordFetalService_service_action_stop_self");
                    startService(clickIntent);
                }
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("胎监");
        mToolbar.inflateMenu(R.menu.tutegale_menu);
        mToolbar.setOnMenuItemClickListener(this);
        // Launch modes: a BluetoothDevice under "device" starts a new connection, a "continue"
        // extra resumes an existing session, and with neither the screen finishes.
        if (getIntent().hasExtra("device") && (getIntent().getParcelableExtra("device") instanceof BluetoothDevice)) {
            mBtDevice = (BluetoothDevice) getIntent().getParcelableExtra("device");
            if (mBtDevice == null) {
                finish();
                return;
            }
        } else {
            if (!getIntent().hasExtra("continue")) {
                finish();
            }
        }
        // With the 21-minute default this shows "00:00min/21min".
        tvTotalTime.setText("00:00min/" + defaultTime / (60 * 1000) + "min");
        tvRecordTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    protected void initData() {
        Intent clickIntent = new Intent(this, RecordFetalService.class);
        // With a device, the service is asked to connect. Without one, it is asked to send all
        // recorded data (handled as message 1), and the button is set to "停止录制" as a recording is
        // assumed to be running.
        if (mBtDevice != null) {
            clickIntent.setAction("RecordFetalService_service_action_set_device");
            clickIntent.putExtra("device", mBtDevice);
            startService(clickIntent);
        } else {
            clickIntent.setAction("RecordFetalService_service_action_get_all_data");
            startService(clickIntent);
            btnRecord.setText("停止录制");
        }
        // Sends the planned duration to the service whenever it is positive.
        if (defaultTime > 0) {
            Intent clickIntent2 = new Intent(this, RecordFetalService.class);
            clickIntent2.setAction("RecordFetalService_service_action_set_time");
            clickIntent2.putExtra("time", defaultTime);
            startService(clickIntent2);
        }
    }

    /**
     * Registers for the same nine actions the receiver's switch handles, through
     * LocalBroadcastManager so only in-process broadcasts arrive; the receiver is unregistered in
     * onDestroy.
     */
    private void RegisterBroadcast() {
        IntentFilter filter = new IntentFilter("RecordFetalService_service_action_connect_callback");
        filter.addAction("RecordFetalService_service_action_set_all_data");
        filter.addAction("RecordFetalService_service_action_set_timely_data");
        filter.addAction("RecordFetalService_service_action_stop_record_ask_comfirm");
        filter.addAction("RecordFetalService_service_action_save_info_success");
        filter.addAction("RecordFetalService_service_action_save_info_fail");
        filter.addAction("RecordFetalService_service_action_set_upload_info_back");
        filter.addAction("RecordFetalService_service_action_set_upload_info_fail");
        filter.addAction("RecordFetalService_service_action_stop_service");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * Only builds the dialog; the caller shows it.
     */
    private void ShowConnectDialog() {
        mProDialog = new ProDialog(this);
        mProDialog.setMessage("首次连接大概需要1~2分钟，如有问题，建议重启设备或者APP");
    }

    /**
     * One dialog is reused across the upload and save phases; only its message changes.
     */
    private void ShowProDialog(String msg) {
        if (mProssDialog == null) {
            mProssDialog = new ProDialog(this);
        }
        mProssDialog.setMessage(msg);
    }

    /**
     * Shown when the service asks to confirm stopping. Cancel restores "停止录制" and recording
     * continues; confirm sends stop_record_comfirm and returns the button to "开始录制".
     */
    private void showNoticeDialog() {
        NoticeDialog noticeDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("监测尚未完成，是否停止监测，并保存数据?");
        noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                btnRecord.setText("停止录制");
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog) {
                Intent intent = new Intent(TutelageActivity2.this, RecordFetalService.class);
                intent.setAction("RecordFetalService_service_action_stop_record_comfirm");
                startService(intent);
                btnRecord.setText("开始录制");
                dialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    @OnClick(R.id.recordOrStop)
    public void recordOrStop() {
        Intent clickIntent = new Intent(this, RecordFetalService.class);
        if (!TextUtils.equals(btnRecord.getText().toString(), "咨询")) {
            if (TextUtils.equals(btnRecord.getText().toString(), "停止录制")) {
                clickIntent.setAction("RecordFetalService_service_action_stop_record");
                startService(clickIntent);
                btnRecord.setText("开始录制");
            } else if (TextUtils.equals(btnRecord.getText().toString(), "开始录制")) {
                clickIntent.setAction("RecordFetalService_service_action_start_record");
                startService(clickIntent);
                recodingTime = System.currentTimeMillis();
                btnRecord.setText("停止录制");
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is swallowed, so super.onDestroy still runs; views are
        // unbound last.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from RecordTimeActivity, launched from the menu with request code 4. The new
        // duration is shown as plain minutes (1,800,000 ms gives "30min"), saved for the next
        // launch and sent to the service.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            defaultTime = data.getLongExtra("time", 0);
            tvTotalTime.setText(defaultTime / (60 * 1000) + "min");
            long time = defaultTime;
            SPHelper.putLongValue(this, "defaultTime", time);
            Intent clickIntent = new Intent(this, RecordFetalService.class);
            clickIntent.setAction("RecordFetalService_service_action_set_time");
            clickIntent.putExtra("time", time);
            startService(clickIntent);
        }
    }

    /**
     * Fetched from the application on first use and cached in the field.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = WishCloudApplication.getInstance().getGson();
        }
        return gson;
    }

    private void drawView(FhrBean infor) {
        // Elapsed time since the service's start timestamp; while that is still 0, this equals the
        // current epoch time.
        recodingTime = System.currentTimeMillis() - startRecordTime;
        // Each readout updates only when its flag is "1", and a heart rate of "0" is shown as
        // "---".
        if (TextUtils.equals(infor.getIsRate(), "1")) {
            tvTxlValue.setText(TextUtils.equals("0", infor.getRate()) ? "---" : infor.getRate());
        }
        if (TextUtils.equals(infor.getIsToco(), "1")) {
            tvGsValue.setText(infor.getTocoValue());
        }

        // Shows elapsed over planned minutes, e.g. ".../21min"; before a start timestamp arrives
        // it shows 00:00.
        if (startRecordTime != 0) {
            tvTotalTime.setText(Util.countTime(startRecordTime, System.currentTimeMillis()) + "min" + "/" + defaultTime / (60 * 1000) + "min");
        } else {
            tvTotalTime.setText("00:00 min" + "/" + defaultTime / (60 * 1000) + "min");
        }

        // Appends the sample to the chart's current list and hands the list back to redraw.
        List<FhrBean> data = fhrView.getData();
        data.add(infor);
        fhrView.setData(data, true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_menu:
                // While the button reads "停止录制", RecordTimeActivity also gets isStart and the
                // current recodingTime; either way the result returns to onActivityResult with
                // request code 4.
                if (TextUtils.equals(btnRecord.getText().toString(), "停止录制")) {
                    Intent Timeintent = new Intent(this, RecordTimeActivity.class);
                    Timeintent.putExtra("defaultTime", defaultTime);
                    Timeintent.putExtra("isStart", true);
                    Timeintent.putExtra("recodeTime", recodingTime);
                    startActivityForResult(Timeintent, 4);
                } else {
                    Intent Timeintent = new Intent(this, RecordTimeActivity.class);
                    Timeintent.putExtra("defaultTime", defaultTime);
                    startActivityForResult(Timeintent, 4);
                }

                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the navigation icon: it stops the service only when the button shows
        // "开始录制", then finishes and always consumes the key; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(btnRecord.getText().toString(), "开始录制")) {
                Intent clickIntent = new Intent(this, RecordFetalService.class);
                clickIntent.setAction("RecordFetalService_service_action_stop_self");
                startService(clickIntent);
            }
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
