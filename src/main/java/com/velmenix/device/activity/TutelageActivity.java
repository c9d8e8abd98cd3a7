/*
 * Runs a fetal-monitoring screen: it binds to BluetoothService for the device passed in the
 * "device" extra, and receives each FhrBean sample through a callback. Samples are handed to the
 * main thread by a Handler, which updates the readings, the battery ring and the chart. The record
 * button's label is the recording state: starting clears the chart and records the start time, and
 * stopping, whether by hand or after defaultTime, saves the chart data as JSON and uploads it.
 * Each upload is logged in the local TaiJianTable, posts a summary on success, then opens
 * ReportActivity with the returned id.
 */
package com.velmenix.device.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velmenix.device.bean.AttachmentJson;
import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.service.BluetoothService;
import com.velmenix.device.util.CirclePro;
import com.velmenix.device.util.FileUtil;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.device.util.ProDialog;
import com.velmenix.device.util.Util;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.db.TaiJianTable;
import com.velmenix.health.db.TaiJianTableDao;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.nohttp.CallServer;
import com.velmenix.health.protocol.nohttp.HttpListener;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own toolbar menu listener, so the settings item is handled in
 * onMenuItemClick.
 */
public class TutelageActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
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
    @Bind(R.id.record_time)
    TextView tvRecordTime;
    @Bind(R.id.total_time)
    TextView tvTotalTime;
    BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice mBtDevice;
    BluetoothService mBluetoothService = null;
    /**
     * Milliseconds since startRecordTime, refreshed on every sample in drawView; used for the
     * 60-second upload minimum and as the duration when endTime is still 0.
     */
    private long recodingTime = 0;//当前已经录制的时间
    /**
     * Copy of recodingTime taken at each stop path; saveData compares it with Constant.ReportTime
     * to decide whether to ask before opening the report.
     */
    private long endTime = 0;//录制结束后的时间
    /**
     * Target recording length in milliseconds, loaded from SPHelper in initView and replaced by
     * the result of RecordTimeActivity.
     */
    private long defaultTime = 0;//默认的录制时间
    /**
     * False only between starting a recording and one of the stop paths; passed inverted as
     * "isStart" to RecordTimeActivity.
     */
    private boolean stopRecod = true;
    /**
     * Path returned by mBluetoothService.recordStart(); passed as audioPath to uploadSingleFile
     * and stored in the table row.
     */
    private String saveFilePath;
    /**
     * Upload progress dialog, recreated by every uploadSingleFile call and shared with
     * mOnUploadListener, saveData and NotifyleveFailed.
     */
    private ProDialog proDialog;
    /**
     * Connection dialog, created in connectBt before the service is bound, so the status handler
     * can dismiss it.
     */
    private ProDialog mProDialog;
    /**
     * Id returned by the save request and passed to ReportActivity as "fhrId".
     */
    private String fhrid;
    /**
     * True from the start of an upload until its result or onFinish; while set, the toolbar back
     * button and the progress dialog's dismissal ask whether to cancel.
     */
    private boolean isuploading = false;
    /**
     * Latest NoHttp upload request, kept so the cancel choice in NotifyleveFailed can abort it.
     */
    private Request<String> uploadRequest;
    private ServiceConnection mSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Order matters: the device and callback are handed over before start(), so the first
            // samples and status strings already reach this activity.
            mBluetoothService = ((BluetoothService.BluetoothBinder) service).getService();
            mBluetoothService.setBluetoothDevice(mBtDevice);
            mBluetoothService.setCallback(mCallback);
            mBluetoothService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothService = null;
        }
    };
    /**
     * These callbacks may run off the main thread, so each one wraps its value in a Bundle and
     * posts it to handler instead of touching views.
     */
    BluetoothService.Callback mCallback = new BluetoothService.Callback() {
        @Override
        public void dispInfor(FhrBean infor) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putSerializable("infor", infor);
            msg.setData(bundle);
            msg.what = MSG_SERVICE_INFOR;
            handler.sendMessage(msg);
        }

        @Override
        public void dispServiceStatus(String sta) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putString("status", sta);
            msg.setData(bundle);
            msg.what = MSG_SERVICE_STATUS;
            handler.sendMessage(msg);
        }
    };
    private final int MSG_ERR = 2;
    private final int MSG_SERVICE_INFOR = 10;
    private final int MSG_SERVICE_STATUS = 11;
    /**
     * Created on the main thread during field initialisation, so handleMessage runs there and may
     * update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERR:
                    String str = msg.getData().getString("err");
                    Toast.makeText(TutelageActivity.this, str, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SERVICE_INFOR:
                    // Samples that arrive after finish() are dropped, so no views are updated on a
                    // closing screen.
                    if (!isFinishing()) {
                        FhrBean infor = (FhrBean) msg.getData().getSerializable("infor");
                        if (!TextUtils.isEmpty(infor.getBattValue())) {
                            // If parsing fails, the ring falls back to 1, so it gets 0.25.
                            float batt = 1;
                            try {
                                batt = Float.parseFloat(infor.getBattValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // The parsed value is divided by 4 for the ring; for example, "3"
                            // gives 0.75.
                            mPro.setPro(batt / 4);
                        }
                        drawView(infor);
                    }

                    break;
                case MSG_SERVICE_STATUS:
                    String status = msg.getData().getString("status");
                    // Statuses that mention Socket in either case are only logged, not shown as
                    // toasts; the two exact strings below still control the dialog.
                    if (!status.contains("Socket") && !status.contains("socket"))
                        Toast.makeText(TutelageActivity.this, status, Toast.LENGTH_SHORT).show();

                    Log.i("TutelageActivity", "MSG_SERVICE_STATUS: status=" + status);
                    // A successful socket connection ends the wait that bindFhrService or
                    // connectBt started with mProDialog.
                    if (TextUtils.equals(status, "socket连接成功")) {
                        mProDialog.dismiss();
                    }
                    // On socket failure the screen cannot work, so it closes the wait dialog,
                    // unbinds the service and finishes.
                    if (TextUtils.equals(status, "获取Socket失败")) {
                        mProDialog.dismiss();
                        unbindFhrDervice();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Zero means no recording has started on this screen; drawView then shows "00:00" instead of
     * elapsed time.
     */
    private long startRecordTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected int getLayout() {
        return R.layout.activity_tutelage;
    }

    protected void initView() {
        fhrView.setTextSize(15);
        // The stored value wins; with no stored value, 20 * 60 * 1000 = 1,200,000 ms is used,
        // which shows as "20min".
        defaultTime = SPHelper.getLong(this, "defaultTime", 20 * 60 * 1000);//默认20分钟

        mToolbar.setNavigationIcon(R.drawable.activity_head_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // During an upload, leaving goes through the cancel prompt; during recording,
                // through the save prompt; otherwise the screen closes at once.
                if (isuploading) {
                    NotifyleveFailed();
                } else {
                    String buttonState = btnRecord.getText().toString();
                    if (TextUtils.equals(buttonState, "停止录制")) {
                        backNotify();
                    } else {
                        finish();
                    }
                }
            }
        });
        TextView title = (TextView) findViewById(com.anthonycr.grant.R.id.title);
        title.setText("胎监");
        mToolbar.inflateMenu(R.menu.tutegale_menu);
        mToolbar.setOnMenuItemClickListener(this);
        // The extra is read only if it really is a BluetoothDevice, so a wrong type leaves
        // mBtDevice null.
        if (getIntent().hasExtra("device") && getIntent().getParcelableExtra("device") instanceof android.bluetooth.BluetoothDevice)
            mBtDevice = getIntent().getParcelableExtra("device");
        // finish() does not return from onCreate, so initData still runs and connectBt reports
        // that no device was selected.
        if (mBtDevice == null) {
            finish();
        } else {
            // For example, a defaultTime of 1,200,000 ms gives "00:00min/20min".
            tvTotalTime.setText("00:00min/" + defaultTime / 60000 + "min");
            tvRecordTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

        }
    }

    protected void initData() {

        connectBt();
    }

    /**
     * The dialog stays up until the handler sees a socket status; the binding completes later in
     * mSCon.onServiceConnected.
     */
    private void bindFhrService() {
        mProDialog.show();
        Intent bindIntent = new Intent(this, BluetoothService.class);
        bindService(bindIntent, mSCon, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws if this connection is not registered, as happens after the
     * socket-failure path or when no device was given, so the call is guarded and the field is
     * cleared.
     */
    private void unbindFhrDervice() {
        try {
            unbindService(mSCon);
            mBluetoothService = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawView(FhrBean infor) {
        // This is computed for every sample, even when not recording; with startRecordTime still 0
        // it holds the whole epoch time.
        recodingTime = System.currentTimeMillis() - startRecordTime;
        //如果按钮显示停止录制 ，则开始判断是否已经录制完成，如果已经录制完成，则停止录制，如果没有录制完成，则跟新当前的界面
        //否则只是进行绘图
        if (TextUtils.equals(btnRecord.getText().toString(), "停止录制")) {
            tvTotalTime.setText(Util.countTime(startRecordTime, System.currentTimeMillis()) + "min/" + defaultTime / (60 * 1000) + "min");
            // Auto-stop: once elapsed time reaches defaultTime, the sample that triggers it is not
            // added, and the chart data collected so far is saved and uploaded, as a manual stop
            // does.
            if (System.currentTimeMillis() - startRecordTime >= defaultTime) {
                stopRecod = true;
                endTime = recodingTime;
                // The service is told first, then the label flips, so the next sample takes the
                // drawing-only branch.
                mBluetoothService.recordFinished();
                btnRecord.setText("开始录制");
                List<FhrBean> data = fhrView.getData();
                String json = new Gson().toJson(data);
                String filePath = FileUtil.saveFile(json);
                uploadSingleFile(filePath, saveFilePath);
            } else {
                if (TextUtils.equals(infor.getIsRate(), "1")) {
                    // A rate of "0" is shown as "---"; the rate and toco fields are only updated
                    // when the sample flags them with "1".
                    tvTxlValue.setText(TextUtils.equals("0", infor.getRate()) ? "---" : infor.getRate());
                }

                if (TextUtils.equals(infor.getIsToco(), "1")) {
                    tvGsValue.setText(infor.getTocoValue());
                }
                // The elapsed-time label only moves while the service reports that it is
                // recording; before any recording it shows zero against the target.
                if (startRecordTime != 0) {
                    if (mBluetoothService.getRecordStatus()) {
                        tvTotalTime.setText(Util.countTime(startRecordTime, System.currentTimeMillis()) + "min/" + defaultTime / (60 * 1000) + "min");
                    }
                } else {
                    tvTotalTime.setText("00:00" + " min/" + defaultTime / (60 * 1000) + "min");
                }
                // The chart is fed the appended list on every sample, so it holds the whole
                // session that is later serialised and uploaded.
                List<FhrBean> data = fhrView.getData();
                data.add(infor);
                fhrView.setData(data, true);

            }

        } else {
            //只绘图
            if (TextUtils.equals(infor.getIsRate(), "1")) {
                tvTxlValue.setText(TextUtils.equals("0", infor.getRate()) ? "---" : infor.getRate());
            }

            if (TextUtils.equals(infor.getIsToco(), "1")) {
                tvGsValue.setText(infor.getTocoValue());
            }
            if (startRecordTime != 0) {
                if (mBluetoothService.getRecordStatus()) {
                    tvTotalTime.setText(Util.countTime(startRecordTime, System.currentTimeMillis()) + "min/" + defaultTime / (60 * 1000) + "min");
                }
            } else {
                tvTotalTime.setText("00:00" + " min/" + defaultTime / (60 * 1000) + "min");
            }
            List<FhrBean> data = fhrView.getData();
            data.add(infor);
            fhrView.setData(data, true);

        }
    }

    @OnClick(R.id.recordOrStop)
    public void recordOrStop() {
        // The service must be bound and reading before recording can be started or stopped.
        if (mBluetoothService == null) {
            Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        String buttonState = btnRecord.getText().toString();
        // A button labelled "咨询" makes this handler do nothing.
        if (TextUtils.equals(buttonState, "咨询")) {
            return;
        }

        // When the service is recording but the label is not "停止录制", none of the branches below
        // runs and the tap is ignored.
        if (mBluetoothService.getReadingStatus()) {//设备正在读取数据
            boolean recordStatus = mBluetoothService.getRecordStatus();

            if (recordStatus) {//正在录制
                if (TextUtils.equals("停止录制", buttonState)) {
                    // Reached the target length: stop and upload without asking.
                    if (System.currentTimeMillis() - startRecordTime >= defaultTime) {//正常停止录制
                        stopRecod = true;
                        endTime = recodingTime;
                        mBluetoothService.recordFinished();
                        btnRecord.setText("开始录制");
                        List<FhrBean> data = fhrView.getData();
                        String json = new Gson().toJson(data);
                        String filePath = FileUtil.saveFile(json);
                        uploadSingleFile(filePath, saveFilePath);
                    } else {
                        // Before the target is reached, a confirm dialog is shown only when the
                        // target itself is at least Constant.ReportTime; shorter targets stop and
                        // upload at once.
                        if (defaultTime >= Constant.ReportTime) {//设置的时长达到报告时长时，弹出确认对话框
                            NoticeDialog stopDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("监测尚未完成，是否停止监测，并保存数据?");

                            stopDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                                @Override
                                public void cancle(AlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void enter(AlertDialog dialog) {
                                    stopRecod = true;
                                    endTime = recodingTime;
                                    mBluetoothService.recordFinished();
                                    List<FhrBean> data = fhrView.getData();
                                    String json = new Gson().toJson(data);
                                    String filePath = FileUtil.saveFile(json);
                                    uploadSingleFile(filePath, saveFilePath);
                                    btnRecord.setText("开始录制");
                                    dialog.dismiss();
                                }
                            });
                            stopDialog.show();
                        } else {//小于报告时长的话，直接停止保存
                            stopRecod = true;
                            endTime = recodingTime;
                            mBluetoothService.recordFinished();
                            List<FhrBean> data = fhrView.getData();
                            String json = new Gson().toJson(data);
                            String filePath = FileUtil.saveFile(json);
                            uploadSingleFile(filePath, saveFilePath);
                            btnRecord.setText("开始录制");
                        }
                    }

                }
            } else {//开始录制
                // Starting clears the chart, takes the service's recording path and resets the
                // start time; drawView then appends samples because the label is "停止录制".
                stopRecod = false;
                fhrView.setData(new ArrayList(), true);
                saveFilePath = mBluetoothService.recordStart();
                startRecordTime = System.currentTimeMillis();
                btnRecord.setText("停止录制");
                Toast.makeText(this, getResources().getString(R.string.record_start), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after a successful upload; it posts the summary of the recording with the attachment
     * id and decides, from the response, whether to open ReportActivity.
     */
    private void saveData(final ProDialog proDialog, final AttachmentJson attachmentJson) {
        String fhrDataAttId = "";
        String contraction = "";
        String fhr = "";
        // Seconds, taken from endTime when a stop set it; for example, 1,230,500 ms gives "1230".
        String duration = (endTime == 0 ? recodingTime / 1000 : endTime / 1000) + "";
        String token = CommonUtil.getToken();
        List<FhrBean> datas = fhrView.getData();
        // Heart rate and contraction come from the first sample whose rate flag is "1"; with none,
        // both stay empty strings.
        for (int i = 0; i < datas.size(); i++) {
            FhrBean fhrBean = datas.get(i);
            if (TextUtils.equals(fhrBean.getIsRate(), "1")) {
                fhr = fhrBean.getRate();
                contraction = fhrBean.getTocoValue();
                break;
            }
        }
        // The loop has no break, so with several "other" attachments the last one's id is sent.
        List<AttachmentJson.DataBean> data = attachmentJson.getData();
        for (AttachmentJson.DataBean bean : data) {
            if (TextUtils.equals(bean.getAttachmentType(), "other")) {
                fhrDataAttId = bean.getAttachmentId();
            }
        }
        getRequest("http://www.hospital-api.example:8686/mom/api/fhr/save", new ApiParams().with("contraction", contraction)
                .with("token", token).with("duration", duration).with("fhr", fhr)
                .with("fhrDataAttId", fhrDataAttId), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response != null) {
                    LogUtils.e(url);
                    LogUtils.e(response);
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        // Success is the string "200" in "status"; any other value, a parse error,
                        // a null response or a network error dismisses the dialog and shows the
                        // failure toast.
                        if (TextUtils.equals(jsonObject.getString("status"), "200")) {
                            proDialog.dismiss();
                            Toast.makeText(TutelageActivity.this, "数据保存成功", Toast.LENGTH_SHORT).show();
                            try {
                                // Reading "data" can throw; that is caught here, after the success
                                // toast, so no failure is shown in that case.
                                Object jObj = jsonObject.get("data");
                                if (!TextUtils.isEmpty(jObj.toString())) {
                                    fhrid = jObj.toString();
                                    // Long recordings ask before opening the report; shorter ones
                                    // open ReportActivity straight away and close this screen.
                                    if (endTime >= Constant.ReportTime) {//大于给出报告的时间的话，显示去咨询
                                        if (!isFinishing()) {
                                            NoticeDialog stopDialog = new NoticeDialog(TutelageActivity.this).setTitle("温馨提示").setMessage("数据保存成功，是否使用此数据向医生咨询?");

                                            stopDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                                                @Override
                                                public void cancle(AlertDialog dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void enter(AlertDialog dialog) {
                                                    dialog.dismiss();
                                                    //跳去咨询
                                                    startActivity(new Intent(TutelageActivity.this, ReportActivity.class).putExtra("fhrId", fhrid));
                                                    finish();
                                                }
                                            });
                                            stopDialog.show();
                                        }
                                    } else {//小于给出报告的时间的话，不显示对话框，直接去咨询
                                        startActivity(new Intent(TutelageActivity.this, ReportActivity.class).putExtra("fhrId", fhrid));
                                        finish();
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            proDialog.dismiss();
                            Toast.makeText(TutelageActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        proDialog.dismiss();
                        Toast.makeText(TutelageActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    proDialog.dismiss();
                    Toast.makeText(TutelageActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                proDialog.dismiss();
                Toast.makeText(TutelageActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 连接蓝牙
     */
    private void connectBt() {
        // A new dialog is made on every call, before any binding, so the handler never dismisses a
        // null mProDialog.
        mProDialog = new ProDialog(this);
        mProDialog.setMessage("首次连接大概需要1~2分钟，如有问题，建议重启设备或者APP");
        if (mBtDevice != null) {
            // With no bound service the binding starts and the rest waits for onServiceConnected;
            // a bound service that is not reading is restarted with cancel() then start().
            if (mBluetoothService == null) {

                Toast.makeText(this, getResources().getString(R.string.bluetooth_service_start), Toast.LENGTH_SHORT).show();
                bindFhrService();
            } else {
                if (mBluetoothService.getReadingStatus()) {
                    Toast.makeText(this, getResources().getString(R.string.device_connected), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.device_connectting), Toast.LENGTH_SHORT).show();
                    mProDialog.show();
                    mBluetoothService.cancel();
                    mBluetoothService.start();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_device_select), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_menu:
                //录制中打开时间设置时，额外传入录制状态和已录制时长
                String state = btnRecord.getText().toString();
                // While recording, the setting screen also gets the running state and the elapsed
                // time; either way the result comes back under request code 4.
                if (TextUtils.equals(state, "停止录制")) {

                    Intent Timeintent = new Intent(this, RecordTimeActivity.class);
                    Timeintent.putExtra("defaultTime", defaultTime);
                    Timeintent.putExtra("isStart", !stopRecod);
                    Timeintent.putExtra("recodeTime", recodingTime);
                    startActivityForResult(Timeintent, 4);

                } else {
                    Intent Timeintent = new Intent(this, RecordTimeActivity.class);
                    Timeintent.putExtra("defaultTime", defaultTime);
                    startActivityForResult(Timeintent, 4);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // A missing "time" extra gives 0, which is still saved as the new default.
            defaultTime = data.getLongExtra("time", 0);

            // For example, 1,800,000 ms gives "30min"; the elapsed part of the label comes back
            // with the next sample.
            tvTotalTime.setText(defaultTime / 60000 + "min");
            SPHelper.putLongValue(this, "defaultTime", defaultTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here covers every way out, including finish() calls made elsewhere.
        unbindFhrDervice();
        ButterKnife.unbind(this);
    }

    /**
     * 返回按钮提示对话框
     */
    private void backNotify() {
        // Cancel ("直接退出") leaves without saving; confirm ("保存") stops and uploads like a manual
        // stop, and the screen stays open for the upload.
        NoticeDialog backDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("正在录制胎监数据，保存数据并确认退出吗？").setCancleMessage("直接退出").setComfirmMessage("保存");

        backDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void enter(AlertDialog dialog) {
                // This path does not set stopRecod, unlike the other stop paths.
                endTime = recodingTime;
                mBluetoothService.recordFinished();
                List<FhrBean> data = fhrView.getData();
                String json = new Gson().toJson(data);
                String filePath = FileUtil.saveFile(json);
                uploadSingleFile(filePath, saveFilePath);
                btnRecord.setText("开始录制");
                dialog.dismiss();

            }
        });

        backDialog.show();
    }

    /**
     * 保存数据失败提示对话框
     */
    private void NotifySaveFailed(final String txtPath, final String audioPath) {
        // A finishing activity shows no dialog, so a failed upload during shutdown shows nothing
        // more.
        if (!isFinishing()) {
            NoticeDialog reSaveDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("上传胎监数据失败，请确认是否重新上传？").setCancleMessage("放弃此数据").setComfirmMessage("重新上传");

            reSaveDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                @Override
                public void cancle(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void enter(AlertDialog dialog) {
                    dialog.dismiss();
                    // A retry runs the whole upload again with the same paths, inserting a new
                    // table row and building a new progress dialog.
                    uploadSingleFile(txtPath, audioPath);
                }
            });
            reSaveDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean propagate = false;
        // Back is always consumed here, so the default back handling never runs; leaving happens
        // only through finish() or the save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String buttonState = btnRecord.getText().toString();
            if (TextUtils.equals(buttonState, "停止录制")) {
                backNotify();
            } else {
                finish();
            }
            propagate = true;
        } else {
            propagate = super.onKeyDown(keyCode, event);
        }
        return propagate;
    }

    /**
     * 正在上传执行取消，则弹出对话框
     */
    private void NotifyleveFailed() {
        // Its cancel button stops the upload and leaves; its confirm button only shows the
        // progress dialog again.
        NoticeDialog leveDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("正在上传数据，确认要取消上传吗？").setCancleMessage("取消上传").setComfirmMessage("继续上传");

        leveDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
                // Volley requests tagged with this activity and the stored NoHttp upload are both
                // cancelled before the screen closes.
                VolleyUtil.cancelAll(TutelageActivity.this);
                if (uploadRequest != null) {
                    uploadRequest.cancel();
                }
                finish();
            }

            @Override
            public void enter(AlertDialog dialog) {
                if (proDialog != null) {
                    proDialog.setMessage("正在上传数据保存,请勿取消~");
                    proDialog.show();
                }
                dialog.dismiss();
            }
        });
        leveDialog.show();
    }

    /**
     * 上传单个文件
     */
    private void uploadSingleFile(final String txtPath, final String audioPath) {
        // Uploads need at least 60 whole seconds of recording; for example, 59,999 ms gives 59 and
        // only shows a toast.
        if (recodingTime / 1000 >= 60) {
            String contraction = "";
            String fhr = "";
            // Same seconds rule as in saveData, so the stored row and the posted summary agree.
            String duration = (endTime == 0 ? recodingTime / 1000 : endTime / 1000) + "";
            String uploadFilePath = txtPath;
            List<FhrBean> datas = fhrView.getData();
            for (int i = 0; i < datas.size(); i++) {
                FhrBean fhrBean = datas.get(i);
                if (TextUtils.equals(fhrBean.getIsRate(), "1")) {
                    fhr = fhrBean.getRate();
                    contraction = fhrBean.getTocoValue();
                    break;
                }
            }
            // Both paths are split on "/" to take their last part; audioPath must be non-null
            // here.
            String[] txts = txtPath.split("/");
            String txtName = txts[txts.length - 1];
            String[] mediaFiles = audioPath.split("/");
            String mediaName = mediaFiles[mediaFiles.length - 1];
            // The row is written with isUpload 0 before the request, so a failed or cancelled
            // upload still leaves a local record of both files.
            TaiJianTable mtjdata = new TaiJianTable();
            mtjdata.setAudiofilepath(audioPath);
            mtjdata.setIsUpload(0);
            mtjdata.setJsonfilepath(txtPath);
            mtjdata.setDuration(contraction);
            mtjdata.setDuration(duration);
            mtjdata.setFhr(fhr);

            // The flag is set before the dialog and its dismiss listener exist, so dismissing the
            // dialog mid-upload leads to the cancel prompt.
            isuploading = true;
            proDialog = new ProDialog(this);
            proDialog.setMessage("正在上传数据保存,请勿取消~");
            proDialog.show();
            //上传中提示框被关闭时，询问是否取消上传
            proDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isuploading) {
                        NotifyleveFailed();
                    }
                }
            });
            // The insert happens on the calling thread, before the request is queued.
            final TaiJianTableDao mTaiJianTableDao = WishCloudApplication.getInstance().getDaoSession().getTaiJianTableDao();
            mTaiJianTableDao.insert(mtjdata);

            // The request is stored in uploadRequest so it can be cancelled; only the JSON file is
            // attached, under "files", with mOnUploadListener reporting progress.
            Request<String> request = NoHttp.createStringRequest("http://www.hospital-api.example:8686/mom/api/public/upload/", RequestMethod.POST);
            uploadRequest = request;
            BasicBinary binary = new FileBinary(new File(uploadFilePath));
            binary.setUploadListener(0, mOnUploadListener);
            request.add("files", binary);

            CallServer.getRequestInstance().add(this, 0, request, new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.d("FhrUpload", "onSucceed: " + response.get());
                    proDialog.dismiss();
                    AttachmentJson attachmentJson = new Gson().fromJson(response.get(), AttachmentJson.class);
                    // A status of 1 means success; the first "other" attachment gives the URL
                    // written back to the local row.
                    if (attachmentJson.getStatus() == 1) {
                        isuploading = false;
                        String fhrDataurlPath = "";
                        List<AttachmentJson.DataBean> data = attachmentJson.getData();
                        for (AttachmentJson.DataBean bean : data) {
                            if (TextUtils.equals(bean.getAttachmentType(), "other")) {
                                bean.getAttachmentId();
                                fhrDataurlPath = bean.getUrl();
                                break;
                            }
                        }
                        // The row is found again by matching its JSON path to txtPath; after
                        // retries, the first matching row in loadAll order is the one updated.
                        final TaiJianTableDao mTaiJianTableDao = WishCloudApplication.getInstance().getDaoSession().getTaiJianTableDao();
                        List<TaiJianTable> mlist = mTaiJianTableDao.loadAll();
                        TaiJianTable mtjdata = null;
                        if (mlist != null) {
                            for (TaiJianTable dao : mlist) {
                                if (TextUtils.equals(dao.getJsonfilepath(), txtPath)) {
                                    mtjdata = dao;
                                    break;
                                }
                            }
                        }
                        if (mtjdata != null) {
                            mtjdata.setIsUpload(1);
                            mtjdata.setUploadjsonfilepath(fhrDataurlPath);
                            mTaiJianTableDao.update(mtjdata);
                        }
                        // The same dialog is passed on so saveData can dismiss it when the save
                        // request finishes.
                        saveData(proDialog, attachmentJson);
                    } else {
                        isuploading = false;
                        proDialog.dismiss();
                        Toast.makeText(TutelageActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                        // Any non-success status or transport failure clears isuploading and then
                        // offers a retry with the same files.
                        NotifySaveFailed(txtPath, audioPath);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    Log.d("FhrUpload", "onFailed: " + response.getException());
                    isuploading = false;
                    proDialog.dismiss();
                    Toast.makeText(TutelageActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                    NotifySaveFailed(txtPath, audioPath);
                }
            }, false, true);
        } else {
            showToast("录制时间太短，请重新录制后保存!");
        }

    }


    /**
     * Tracks the file part of the current upload; it uses the proDialog field, so it always drives
     * the most recent upload's dialog.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onCancel(int what) {
            proDialog.dismiss();
        }

        @Override
        public void onProgress(int what, int progress) {
            // Progress is shown only while the dialog is visible.
            if (proDialog.isShowing())
                proDialog.setProsess(progress);

        }

        @Override
        public void onFinish(int what) {
            // Clearing the flag when the transfer ends means a later dismissal of the dialog no
            // longer brings up the cancel prompt.
            isuploading = false;
        }

        @Override
        public void onError(int what, Exception exception) {
            proDialog.dismiss();
        }
    };
}
