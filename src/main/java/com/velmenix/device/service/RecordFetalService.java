/*
 * Runs a started Android service that drives one fetal monitoring recording session. It binds a
 * BluetoothService, receives each reading through a callback, relays readings to the screen by
 * local broadcast, and collects them while a recording is active. Commands arrive as intent
 * actions in onStartCommand, and results go back out as the other action strings declared here, so
 * the screen and this service talk only through those strings. The expected order is: set the
 * device (which binds and connects), optionally set the length, start recording, then stop by
 * command, by an error, or automatically once the set minutes pass. Stopping writes the readings
 * to a JSON file, inserts a local table row, uploads the file, then calls the save endpoint with
 * the returned attachment id. Each failure opens RecordDialogActivity, whose answer comes back as
 * a redo, resave or cancel action.
 */
package com.velmenix.device.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velmenix.device.activity.RecordDialogActivity;
import com.velmenix.device.bean.AttachmentJson;
import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.util.FileUtil;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.TaiJianTable;
import com.velmenix.health.db.TaiJianTableDao;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.nohttp.CallServer;
import com.velmenix.health.protocol.nohttp.HttpListener;
import com.velmenix.health.utils.CommonUtil;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is only started, never bound from outside, and keeps one session's state in fields
 * shared by the handler, recordStop, the upload callbacks and the save callbacks, so those steps
 * must run in the order start, stop, upload, save.
 */
public class RecordFetalService extends Service{
    /**
     * Message codes for the handler; MSG_ERR is handled but is not posted anywhere in this class.
     */
    public final int MSG_ERR = 2;
    public final int MSG_SERVICE_INFOR = 10; //获取服务传过来的胎监数据
    public final int MSG_SERVICE_STATUS = 11; // 服务状态
    /**
     * Action strings double as the command vocabulary (received in onStartCommand) and the result
     * vocabulary (sent by sendLocalBroadcast), so a receiver must register for the exact same
     * strings.
     */
    public static final String SERVICE_ACTIONS_SET_TIME = "RecordFetalService_service_action_set_time";
    public static final String SERVICE_ACTIONS_SET_DEVICE = "RecordFetalService_service_action_set_device";
    public static final String SERVICE_ACTIONS_START_RECODE = "RecordFetalService_service_action_start_record";//开始记录
    public static final String SERVICE_ACTIONS_STOP_RECODE_ASK_COMFIRM = "RecordFetalService_service_action_stop_record_ask_comfirm";//询问是否停止记录
    public static final String SERVICE_ACTIONS_STOP_RECODE_COMFIRM = "RecordFetalService_service_action_stop_record_comfirm";//停止记录
    public static final String SERVICE_ACTIONS_STOP_RECODE = "RecordFetalService_service_action_stop_record";//停止记录
    public static final String SERVICE_ACTIONS_GET_ALL_DATA = "RecordFetalService_service_action_get_all_data";//获取全部数据
    public static final String SERVICE_ACTIONS_SET_TIMELY_DATA = "RecordFetalService_service_action_set_timely_data";//传实时数据
    public static final String SERVICE_ACTIONS_SET_ALL_DATA = "RecordFetalService_service_action_set_all_data";//传全部数据
    public static final String SERVICE_ACTIONS_CONNECT_CALLBACK = "RecordFetalService_service_action_connect_callback";//传蓝牙状态
    public static final String SERVICE_ACTIONS_SAVE_INFO_SUCCESS = "RecordFetalService_service_action_save_info_success";//保存成功
    public static final String SERVICE_ACTIONS_SAVE_INFO_FAIL= "RecordFetalService_service_action_save_info_fail";//保存失败
    public static final String SERVICE_ACTIONS_UPLOAD_INFO_FAIL= "RecordFetalService_service_action_set_upload_info_fail";//上传JSON失败
    public static final String SERVICE_ACTIONS_UPLOAD_INFO_BACK= "RecordFetalService_service_action_set_upload_info_back";//上传JSON
    public static final String SERVICE_ACTIONS_POP_WINDOWS = "RecordFetalService_service_pop_windows";
    public static final String SERVICE_ACTIONS_COMFIRM_REDO_UPLOAD = "RecordFetalService_service_action_comfirm_redo_upload";
    public static final String SERVICE_ACTIONS_CANCLE_REDO_UPLOAD= "RecordFetalService_service_action_cancle_redo_upload";
    public static final String SERVICE_ACTIONS_COMFIRM_RESAVE = "RecordFetalService_service_action_comfirm_resave";
    public static final String SERVICE_ACTIONS_CANCLE_RESAVE= "RecordFetalService_service_action_cancle_resave";
    public static final String SERVICE_ACTIONS_STOP_SELF= "RecordFetalService_service_action_stop_self";
    public static final String SERVICE_ACTIONS_STOP_SERVICE= "RecordFetalService_service_action_stop_service";
    /**
     * Device chosen by SET_DEVICE; it is handed to BluetoothService on every bind and every
     * reconnect.
     */
    BluetoothDevice mBtDevice;
    /**
     * Planned length of a recording in minutes; the default 21 matches the 1260*1000 ms fallback
     * used by SET_TIME.
     */
    private int recordTime = 21;
    /**
     * Milliseconds from startRecordTime to the most recent reading, refreshed only when a reading
     * arrives, not when recordStop runs.
     */
    private long recodingTime = 0;
    /**
     * Recording length in milliseconds fixed at stop time; it stays 0 until a stop saves, and a 0
     * makes the duration fall back to recodingTime.
     */
    private long endTime = 0;
    private long minRecodeTime = Constant.ReportTime;
    /**
     * Wall-clock start in milliseconds; 0 means no recording has started, which the auto-stop
     * check in the handler relies on.
     */
    private long startRecordTime = 0;
    BluetoothService mBluetoothService = null;
    /**
     * True between START_RECODE and a stop that saves; readings are kept only while it is set.
     */
    private boolean isStartRecord = false;
    /**
     * Dialog intent built by saveData and reused by its failure paths, so it always reflects the
     * latest save attempt.
     */
    private Intent NoticeSaveFailDialogIntent;
    private Intent saveFailIntent = null;
    private Context mContext;
    /**
     * Audio path returned by BluetoothService.recordStart, uploaded later as the audioPath of the
     * local row.
     */
    private String saveFilePath;
    /**
     * Readings of the current session; the same list object is also published through
     * Constant.data so screens can read it without it being copied into an intent.
     */
    ArrayList<FhrBean> data;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means callers cannot bind; all control goes through startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept as a plain reference to the service itself.
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default result of Service.onStartCommand can let the system restart the service with
        // a null intent, and this check makes such a restart do nothing.
        if (intent == null || intent.getAction() == null) return super.onStartCommand(intent, flags, startId);
        switch (intent.getAction()){
            case SERVICE_ACTIONS_SET_TIME:{
                // Converts milliseconds to whole minutes with integer division, so 1 200 000 gives
                // 20 and 90 000 gives 1, dropping the remainder.
                recordTime =(int)( intent.getLongExtra("time",1260*1000)/(60*1000));
                Log.d("chen", "onStartCommand: SERVICE_ACTIONS_SET_TIME"+recordTime);
            }break;
            case SERVICE_ACTIONS_SET_DEVICE:{
                // connectBt either binds BluetoothService, reconnects it, or stops this service
                // when no device was passed.
                mBtDevice = intent.getParcelableExtra("device");
                connectBt();
            }break;
            case SERVICE_ACTIONS_START_RECODE:{
                // The list is reused and cleared rather than replaced, so anyone still holding
                // Constant.data sees the new, empty session.
                if (data== null)data = new ArrayList<FhrBean>();
                data.clear();
                startRecordTime = System.currentTimeMillis();
                // Relies on mBluetoothService already being bound through SET_DEVICE; it is
                // dereferenced without a check.
                saveFilePath = mBluetoothService.recordStart();
                isStartRecord = true;
                // SET_ALL_DATA carries no extras, so receivers have to read the readings from
                // Constant.data, which is set just before the broadcast.
                Constant.data = data;
                sendAllData();
                Log.d("chen", "onStartCommand: 开始录制");
            }break;
            case SERVICE_ACTIONS_STOP_RECODE:{
                // false asks recordStop to request confirmation when the recording is still short
                // of its planned length.
                recordStop(false);
                Log.d("chen", "onStartCommand: 停止录制");
            }break;
            case SERVICE_ACTIONS_GET_ALL_DATA:{
                // Outside a recording nothing is re-sent, so a screen opened later gets the full
                // list only while recording.
                if (isStartRecord){
                    Constant.data = data;
                    sendAllData();
                }
            }break;
            case SERVICE_ACTIONS_STOP_RECODE_COMFIRM:{
                // true skips the confirmation question and saves whatever has been recorded.
                recordStop(true);
            }break;
            case SERVICE_ACTIONS_COMFIRM_REDO_UPLOAD:{
                // Values come from the dialog opened after a failed upload and are passed straight
                // through, so the retry does not recompute them from the current data.
                String contraction =  intent.getStringExtra("contraction");
                String duration =  intent.getStringExtra("duration");
                String fhr =  intent.getStringExtra("fhr");
                // This local endTime hides the field; when the extra is missing it defaults to the
                // time elapsed since startRecordTime.
                long endTime = intent.getLongExtra("endTime",System.currentTimeMillis()-startRecordTime);
                String txtPath = intent.getStringExtra("txtPath");
                String audioPath = intent.getStringExtra("audioPath");
                reUploadSingleFile(contraction,duration,fhr,txtPath,audioPath,endTime);
            }break;
            case SERVICE_ACTIONS_CANCLE_REDO_UPLOAD:{
                // Tells listeners the session is over before the service stops itself.
                StopSservice();
                stopSelf();
            }break;
            case SERVICE_ACTIONS_COMFIRM_RESAVE:{
                String contraction =  intent.getStringExtra("contraction");
                String duration =  intent.getStringExtra("duration");
                String fhr =  intent.getStringExtra("fhr");
                String fhrDataAttId =  intent.getStringExtra("fhrDataAttId");
                long endTime = intent.getLongExtra("endTime",System.currentTimeMillis()-startRecordTime);
                // Retries only the save call, reusing the attachment id that a previous upload
                // already returned.
                reSaveData2(fhrDataAttId,contraction,duration,fhr,endTime);
            }break;
            case SERVICE_ACTIONS_CANCLE_RESAVE:{
                StopSservice();
                stopSelf();
            }break;
            case SERVICE_ACTIONS_STOP_SELF:{
                // Stops the Bluetooth work before stopping; onDestroy then unbinds.
                mBluetoothService.cancel();
                stopSelf();
            }break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // unbindFhrDervice catches the exception thrown when the service was never bound, so
        // destroying before SET_DEVICE is tolerated.
        unbindFhrDervice();
        super.onDestroy();
    }
    /**
     * Chooses among three paths by state: not yet bound (state 1, bind and let onServiceConnected
     * start the reader), bound and already reading (state 3, nothing else to do), bound but idle
     * (state 2, reset the device and restart). With no device, state 6 is sent and the service
     * stops.
     */
    private void connectBt(){
        if (mBtDevice != null){
            // 绑定服务之后不会立即开始连接 需要调用该方法进行开启 后面开始连接胎心 然后开始读取数据解析数据实时显示 直到放弃
            if (mBluetoothService == null) {
                sendConnectInfo(1);
                Toast.makeText(RecordFetalService.this, getResources().getString(R.string.bluetooth_service_start),Toast.LENGTH_SHORT).show();
                bindFhrService();
            }else {
                if (mBluetoothService.getReadingStatus()){
                    sendConnectInfo(3);
                    Toast.makeText(RecordFetalService.this, getResources().getString(R.string.device_connected),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(RecordFetalService.this, getResources().getString(R.string.device_connectting),Toast.LENGTH_SHORT).show();
                    sendConnectInfo(2);
                    // The device is set before cancel and start so the restart uses the newly
                    // chosen device.
                    mBluetoothService.setBluetoothDevice(mBtDevice);
                    mBluetoothService.cancel();
                    mBluetoothService.start();
                }
            }
        }else {
            sendConnectInfo(6);
            Toast.makeText(RecordFetalService.this, getResources().getString(R.string.no_device_select),Toast.LENGTH_SHORT).show();
            stopSelf();
        }
    }
    /**
     * Sends a numeric connection state under the key "state"; this class uses 1 to 6 for binding,
     * reconnecting, already connected, socket connected, socket failed and no device.
     */
    private void sendConnectInfo(int state){
        Intent intent = new Intent();
        intent.setAction(SERVICE_ACTIONS_CONNECT_CALLBACK);
        intent.putExtra("state",state);
        sendLocalBroadcast(intent);
    }
    /**
     * Only signals that new data is ready; the list itself is read from Constant.data.
     */
    private void sendAllData(){
        Intent intent = new Intent();
        intent.setAction(SERVICE_ACTIONS_SET_ALL_DATA);
        sendLocalBroadcast(intent);
    }
    /**
     * Broadcast that tells listeners the service is ending; it does not stop anything by itself.
     */
    private void StopSservice(){
        Intent intent = new Intent();
        intent.setAction(SERVICE_ACTIONS_STOP_SERVICE);
        sendLocalBroadcast(intent);
    }

    /**
     * BIND_AUTO_CREATE creates BluetoothService if needed; mBluetoothService stays null until
     * onServiceConnected runs, so commands that dereference it must wait for the bind.
     */
    private void bindFhrService(){
        Intent bindIntent = new Intent(this, BluetoothService.class);
        bindService(bindIntent, mSCon, Context.BIND_AUTO_CREATE); // 绑定服务 参数分别是Intent对象 ServiceConnectgion对象 绑定模式
    }

    private void unbindFhrDervice(){
        try {
            // unbindService throws when nothing is bound, for example after a second call, which
            // is why the call is wrapped and the reference cleared.
            unbindService(mSCon); // 解绑服务
            mBluetoothService = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ServiceConnection mSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { // 绑定成功会回调 在这里可以获知服务的具体信息
            // Works because BluetoothService runs in this process and returns its binder; the cast
            // fails for any other binder.
            mBluetoothService = ((BluetoothService.BluetoothBinder) service).getService(); // 返回服务的实例
            mBluetoothService.setBluetoothDevice(mBtDevice);
            // The device and the callback are set before start so the first readings and status
            // reports already reach this service.
            mBluetoothService.setCallback(mCallback);
            mBluetoothService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) { // 解绑的时候会调用
            // Called only when the bound process dies, not on a normal unbind; commands after this
            // see a null service.
            mBluetoothService = null;
        }
    };
    /**
     * Each callback wraps its payload in a Message and posts it to handler, so all handling,
     * including appending to data and showing toasts, runs on the main looper.
     */
    BluetoothService.Callback mCallback = new BluetoothService.Callback() {
        @Override
        public void dispInfor(FhrBean infor) { // 获取从BlueToolthService传过来的信息Infor对象 在handler里进行处理
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            // FhrBean travels as a Serializable, so it has to stay serializable.
            bundle.putSerializable("infor",infor);
            msg.setData(bundle);
            msg.what = MSG_SERVICE_INFOR;
            handler.sendMessage(msg);
        }
        @Override
        public void dispServiceStatus(String sta) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putString("status",sta);
            msg.setData(bundle);
            msg.what = MSG_SERVICE_STATUS;
            handler.sendMessage(msg);
        }
    };
    /**
     * Created on the main thread while the service is built, so the no-argument Handler uses the
     * main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_ERR:{
                    String str = msg.getData().getString("err");
                    // 显示toast
                    Toast.makeText(RecordFetalService.this, str, Toast.LENGTH_SHORT).show();
                    // During a recording an error saves what was collected; otherwise the session
                    // is just ended.
                    if (isStartRecord){
                        recordStop(true);
                    }else {
                        StopSservice();
                        unbindFhrDervice();
                        stopSelf();
                    }
                }break;
                case MSG_SERVICE_INFOR:{
                    FhrBean infor = (FhrBean) msg.getData().getSerializable("infor"); //接收到的胎监对象
                    // Elapsed time is measured here, on every reading, and later reused by
                    // recordStop and uploadSingleFile as the recording length.
                    recodingTime = System.currentTimeMillis() - startRecordTime;
                    Log.d("chen", "handleMessage: MSG_SERVICE_INFOR");
                    // Auto-stop: with recordTime 21 the limit is 21*60*1000 = 1 260 000 ms, so the
                    // first reading after that stops and saves instead of being added. The product
                    // is computed in int, which holds up to about 35 791 minutes.
                    if( isStartRecord && startRecordTime != 0 && recodingTime>(recordTime*60*1000)){
                        Log.d("chen", "handleMessage: recodingTime=" + recodingTime+ "\nrecordTime=" + recordTime+ "\nstartRecordTime=" + startRecordTime);
                        recordStop(true);
                    }else {
                        if (data == null)data = new ArrayList<>();
                        Log.d("chen", "handleMessage: isStartRecord=" + (isStartRecord?"true":"false") );
                        // Readings are forwarded live even when not recording, but only stored
                        // while isStartRecord is true.
                        if(isStartRecord)data.add(infor);
                        Intent intent = new Intent();
                        intent.setAction(SERVICE_ACTIONS_SET_TIMELY_DATA);
                        intent.putExtra("bean",infor);
                        // The start time and the planned minutes go with each reading so the
                        // screen can draw progress without asking the service.
                        intent.putExtra("startRecordTime",startRecordTime);
                        intent.putExtra("recordTime",recordTime);
                        sendLocalBroadcast(intent);
                    }
                }break;
                case MSG_SERVICE_STATUS:{
                    String status = msg.getData().getString("status");
                    // Status texts mentioning a socket are not shown as toasts but are still
                    // checked below by exact text.
                    if (!status.contains("Socket") &&!status.contains("socket"))Toast.makeText(RecordFetalService.this, status, Toast.LENGTH_SHORT).show();
                    Log.i("huang", "MSG_SERVICE_STATUS: status="+status);
                    // Exact matches on these status texts decide the connection state: success
                    // sends 4, failure sends 5, unbinds and stops the service.
                    if (TextUtils.equals(status,"socket连接成功")){  sendConnectInfo(4); }
                    if (TextUtils.equals(status,"获取Socket失败")) {
                        sendConnectInfo(5);
                        unbindFhrDervice();
                        stopSelf();
                    }
                }break;
            }
        }
    };
    /**
     * Does nothing unless both this service and BluetoothService consider a recording active.
     * Given that, it saves when the planned time has passed. If the plan is at least
     * Constant.ReportTime long and the caller has not confirmed, it only asks for confirmation.
     * Otherwise it saves anyway. Example with recordTime 21: after 22 minutes it saves; after 10
     * minutes with isComfirm false it broadcasts STOP_RECODE_ASK_COMFIRM, and the answer arrives
     * as STOP_RECODE_COMFIRM.
     */
    public void recordStop(boolean isComfirm){
        if( mBluetoothService == null){
            //启动蓝牙连接服务
            Toast.makeText(RecordFetalService.this, getResources().getString(R.string.start_bluetooth_connect),Toast.LENGTH_SHORT).show();
        }else if (mBluetoothService.getRecordStatus() && isStartRecord){
            if (System.currentTimeMillis() - startRecordTime >= recordTime*60*1000){
                // isStartRecord is cleared first, so readings that arrive during the upload are no
                // longer added to data.
                isStartRecord = false;
                // Uses the elapsed time of the last reading rather than the current clock.
                endTime = recodingTime;
                mBluetoothService.recordFinished();
                String json = new Gson().toJson(data);
                // The JSON file path becomes txtPath for the upload and the key used later to find
                // the local row.
                String filePath = FileUtil.saveFile(json);
                uploadSingleFile(filePath,saveFilePath);
            }else if (recordTime*60*1000>=Constant.ReportTime && !isComfirm){
                Intent intent = new Intent();
                intent.setAction(SERVICE_ACTIONS_STOP_RECODE_ASK_COMFIRM);
                sendLocalBroadcast(intent);
            }else{
                isStartRecord = false;
                endTime = recodingTime;
                mBluetoothService.recordFinished();
                String json = new Gson().toJson(data);
                String filePath = FileUtil.saveFile(json);
                uploadSingleFile(filePath,saveFilePath);
            }
        }
    }
    /**
     * Needs at least 60 seconds of recording: recodingTime 59 999 gives 59 and is rejected, while
     * 60 000 passes. A passing recording is first stored locally with isUpload 0, then its JSON
     * file is uploaded; on success the row is marked uploaded and saveData follows, and on any
     * failure the retry dialog is opened.
     */
    private void uploadSingleFile(String txtPath,String audioPath){
        if (recodingTime/1000>=(60)){
            String contraction = "";
            String fhr="";
            // Seconds as text; endTime 1 265 000 gives "1265", and with endTime 0 the value comes
            // from recodingTime.
            String duration = endTime==0?(recodingTime/1000)+"":(endTime/1000)+"";//单位是秒
            // Takes rate and contraction from the first reading flagged with isRate "1"; with no
            // such reading both stay empty strings.
            for (int i = 0;i<data.size();i++){
                FhrBean fhrBean = data.get(i);
                if (TextUtils.equals(fhrBean.getIsRate(),"1")){
                    fhr = fhrBean.getRate();
                    contraction = fhrBean.getTocoValue();
                    break;
                }
            }
            String[] ss1 = txtPath.split("/");
            String s = ss1[ss1.length-1];
            String[] ss2 = audioPath.split("/");
            String s1 = ss2[ss2.length-1];
            //存入本地
            TaiJianTable mtjdata = new TaiJianTable();
            // The row is inserted before the upload, so it exists even if the upload never
            // succeeds, with isUpload 0.
            mtjdata.setAudiofilepath(audioPath);
            mtjdata.setIsUpload(0);
            mtjdata.setJsonfilepath(txtPath);
            mtjdata.setDuration(contraction);
            mtjdata.setDuration(duration);
            mtjdata.setFhr(fhr);
            TaiJianTableDao mTaiJianTableDao = WishCloudApplication.getInstance().getDaoSession().getTaiJianTableDao();
            mTaiJianTableDao.insert(mtjdata);
            //上传json文件

            Request<String> request = NoHttp.createStringRequest("http://api.example:8686/mom/api/public/upload/", RequestMethod.POST);
            // Only the JSON file is uploaded here; the audio path is kept in the local row only.
            BasicBinary binary = new FileBinary(new File(txtPath));
            // Progress for this file is broadcast as UPLOAD_INFO_BACK through mOnUploadListener.
            binary.setUploadListener(0,mOnUploadListener);
            request.add("files", binary);
            CallServer.getRequestInstance().add(null, 0, request, new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.d("chen", "onSucceed: " + response.get());
                    AttachmentJson attachmentJson = new Gson().fromJson(response.get(), AttachmentJson.class);
                    // A status of 1 in the parsed body means the upload was accepted; any other
                    // value takes the retry path.
                    if (attachmentJson.getStatus() == 1) { //上传保存成功了
                        String fhrDataurlPath = "";
                        // Only the URL of the first "other" attachment is kept; the local
                        // fhrDataAttId is not used after the loop.
                        for (AttachmentJson.DataBean bean : attachmentJson.getData()) {
                            if (TextUtils.equals(bean.getAttachmentType(), "other")) {
                                String fhrDataAttId = bean.getAttachmentId();
                                fhrDataurlPath = bean.getUrl();
                                break;
                            }
                        }
                        //存入本地
                        TaiJianTableDao mTaiJianTableDao = WishCloudApplication.getInstance().getDaoSession().getTaiJianTableDao();
                        // Finds the row by scanning every row for the same JSON path; the first
                        // match is updated, and if none is found the save still goes on.
                        List<TaiJianTable> mlist = mTaiJianTableDao.loadAll();
                        TaiJianTable mtjdata = null;
                        if ( mlist!= null) {
                            for (TaiJianTable dao : mlist) {
                                if (TextUtils.equals(dao.getJsonfilepath(),txtPath)){//通过文件路径查询表格中的这条记录
                                     mtjdata = dao;
                                     break;
                                }
                            }
                        }
                        if (mtjdata!=null){
                            mtjdata.setIsUpload(1);
                            mtjdata.setUploadjsonfilepath(fhrDataurlPath);
                            mTaiJianTableDao.update(mtjdata);
                        }
                        // The save call needs the attachment id from this response, so it can only
                        // run after the upload succeeds.
                        saveData(attachmentJson);
                    } else {
                        // The same values are rebuilt from the fields so the dialog can send them
                        // back in COMFIRM_REDO_UPLOAD.
                        String duration = endTime==0?(recodingTime/1000)+"":(endTime/1000)+"";//单位是秒
                        String contraction = "";
                        String fhr="";
                        for (int i = 0;i<data.size();i++){
                            FhrBean fhrBean = data.get(i);
                            if (TextUtils.equals(fhrBean.getIsRate(),"1")){
                                fhr = fhrBean.getRate();
                                contraction = fhrBean.getTocoValue();
                                break;
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_FAIL);
                        Bundle failBundle = new Bundle();
                        failBundle.putString("modle","upload");
                        failBundle.putString("contraction",contraction);
                        failBundle.putString("duration",duration);
                        failBundle.putString("fhr",fhr);
                        failBundle.putLong("endTime",endTime);
                        failBundle.putString("txtPath",txtPath);
                        failBundle.putString("audioPath",audioPath);
                        // The failure values are in failBundle, which goes to the dialog below;
                        // this broadcast carries only its action.
                        sendLocalBroadcast(intent);
                        //跳转一个界面提示是否重新上传
                        Intent NoticeDialogIntent = new Intent(RecordFetalService.this, RecordDialogActivity.class);
                        NoticeDialogIntent.putExtras(failBundle);
                        // NEW_TASK is needed because an activity is started from a service
                        // context.
                        NoticeDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(NoticeDialogIntent);
                    }
                }
                @Override
                public void onFailed(int what, Response<String> response) {
                    Log.d("chen", "onFailed: " + response.getException());
                    Toast.makeText(RecordFetalService.this, "胎监数据保存失败", Toast.LENGTH_SHORT).show();
                    // Same retry data as the rejected-status path, so either failure gives the
                    // dialog the same extras.
                    String duration = endTime==0?(recodingTime/1000)+"":(endTime/1000)+"";//单位是秒
                    String contraction = "";
                    String fhr="";
                    for (int i = 0;i<data.size();i++){
                        FhrBean fhrBean = data.get(i);
                        if (TextUtils.equals(fhrBean.getIsRate(),"1")){
                            fhr = fhrBean.getRate();
                            contraction = fhrBean.getTocoValue();
                            break;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_FAIL);
                    Bundle failBundle = new Bundle();
                    failBundle.putString("modle","upload");
                    failBundle.putString("contraction",contraction);
                    failBundle.putString("duration",duration);
                    failBundle.putString("fhr",fhr);
                    failBundle.putLong("endTime",endTime);
                    failBundle.putString("txtPath",txtPath);
                    failBundle.putString("audioPath",audioPath);
                    sendLocalBroadcast(intent);
                    //跳转一个界面提示是否重新上传
                    Intent NoticeDialogIntent = new Intent(RecordFetalService.this, RecordDialogActivity.class);
                    NoticeDialogIntent.putExtras(failBundle);
                    NoticeDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(NoticeDialogIntent);
                }
            }, false, true);
        }else{
            // Recordings under one minute are dropped: nothing is written to the table, nothing is
            // uploaded, and the service stops.
            Toast.makeText(RecordFetalService.this,"录制时间太短，请重新录制后保存!",Toast.LENGTH_SHORT).show();
            StopSservice();
            stopSelf();
        }
    }
    /**
     * Repeats the upload for a retry using only the values passed in from the dialog, not the
     * session fields, so it still works after data or endTime have changed. On success it marks
     * the local row and goes on to reSaveData1 rather than saveData.
     */
    private void reUploadSingleFile(final String contraction, final String duration, final String fhr,String txtPath,String audioPath,final long endTime){//重新上传
        Request<String> request = NoHttp.createStringRequest("http://api.example:8686/mom/api/public/upload/", RequestMethod.POST);
        BasicBinary binary = new FileBinary(new File(txtPath));
        binary.setUploadListener(0,mOnUploadListener);
        request.add("files", binary);
        CallServer.getRequestInstance().add(null, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.d("chen", "onSucceed: " + response.get());
                // A body that Gson cannot map to AttachmentJson throws from inside this callback;
                // only a status other than 1 is handled below.
                AttachmentJson attachmentJson = new Gson().fromJson(response.get(), AttachmentJson.class);
                if (attachmentJson.getStatus() == 1) { //上传保存成功了
                    String fhrDataurlPath = "";
                    for (AttachmentJson.DataBean bean : attachmentJson.getData()) {
                        if (TextUtils.equals(bean.getAttachmentType(), "other")) {
                            String fhrDataAttId = bean.getAttachmentId();
                            fhrDataurlPath = bean.getUrl();
                            break;
                        }
                    }
                    //存入本地
                    TaiJianTableDao mTaiJianTableDao = WishCloudApplication.getInstance().getDaoSession().getTaiJianTableDao();
                    List<TaiJianTable> mlist = mTaiJianTableDao.loadAll();
                    TaiJianTable mtjdata = null;
                    if ( mlist!= null) {
                        for (TaiJianTable dao : mlist) {
                            // Matches the row inserted by the first upload attempt through the
                            // JSON file path, which is the same value passed back by the dialog.
                            if (TextUtils.equals(dao.getJsonfilepath(),txtPath)){//通过文件路径查询表格中的这条记录
                                mtjdata = dao;
                                break;
                            }
                        }
                    }
                    if (mtjdata!=null){
                        mtjdata.setIsUpload(1);
                        mtjdata.setUploadjsonfilepath(fhrDataurlPath);
                        mTaiJianTableDao.update(mtjdata);
                    }
                    // Carries the dialog values forward so the save does not depend on data.
                    reSaveData1(attachmentJson,contraction,duration,fhr,txtPath,audioPath,endTime);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_FAIL);
                    Bundle failBundle = new Bundle();
                    failBundle.putString("modle","upload");
                    failBundle.putString("contraction",contraction);
                    failBundle.putString("duration",duration);
                    failBundle.putString("fhr",fhr);
                    failBundle.putLong("endTime",endTime);
                    failBundle.putString("txtPath",txtPath);
                    failBundle.putString("audioPath",audioPath);
                    // As in the first upload, the broadcast carries only the action and the values
                    // go to the dialog.
                    sendLocalBroadcast(intent);
                    //跳转一个界面提示是否重新上传
                    Intent NoticeDialogIntent = new Intent(RecordFetalService.this, RecordDialogActivity.class);
                    NoticeDialogIntent.putExtras(failBundle);
                    NoticeDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(NoticeDialogIntent);
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                Log.d("chen", "onFailed: " + response.getException());
                // A transport failure gives the same dialog as a rejected upload, so the user can
                // retry again with the same values.
                Toast.makeText(RecordFetalService.this, "胎监数据保存失败", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_FAIL);
                Bundle failBundle = new Bundle();
                failBundle.putString("modle","upload");
                failBundle.putString("contraction",contraction);
                failBundle.putString("duration",duration);
                failBundle.putString("fhr",fhr);
                failBundle.putLong("endTime",endTime);
                failBundle.putString("txtPath",txtPath);
                failBundle.putString("audioPath",audioPath);
                sendLocalBroadcast(intent);
                //跳转一个界面提示是否重新上传
                Intent NoticeDialogIntent = new Intent(RecordFetalService.this, RecordDialogActivity.class);
                NoticeDialogIntent.putExtras(failBundle);
                NoticeDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(NoticeDialogIntent);
            }
        }, false, true);
    }

    /**
     * One shared listener reports progress of every upload as UPLOAD_INFO_BACK with a single flag
     * or value per event: onCancel, onProgress, onFinish or onError; the start event is not
     * reported.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
        }
        @Override
        public void onCancel(int what) {
            Intent intent = new Intent();
            intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_BACK);
            Bundle failBundle = new Bundle();
            failBundle.putBoolean("onCancel",true);
            intent.putExtras(failBundle);
            sendLocalBroadcast(intent);
        }

        @Override
        public void onProgress(int what, int progress) {
            Intent intent = new Intent();
            intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_BACK);
            Bundle failBundle = new Bundle();
            failBundle.putInt("onProgress",progress);
            intent.putExtras(failBundle);
            sendLocalBroadcast(intent);
        }

        @Override
        public void onFinish(int what) {
            Intent intent = new Intent();
            intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_BACK);
            Bundle failBundle = new Bundle();
            failBundle.putBoolean("onFinish",true);
            intent.putExtras(failBundle);
            sendLocalBroadcast(intent);
        }

        @Override
        public void onError(int what, Exception exception) {
            Intent intent = new Intent();
            intent.setAction(SERVICE_ACTIONS_UPLOAD_INFO_BACK);
            // putExtra on the intent gives the same extras as the bundle used by the other events.
            intent.putExtra("onError",true);
            sendLocalBroadcast(intent);
        }
    };

    /**
     * sendBroadcastSync runs the registered receivers before returning, so receivers see
     * Constant.data and the other fields exactly as they are at the call.
     */
    public void sendLocalBroadcast(Intent intent){
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    /**
     * Calls the save endpoint with the session values and the attachment id from the upload. A
     * status of "200" broadcasts SAVE_INFO_SUCCESS and stops the service; a null response or a
     * request error broadcasts SAVE_INFO_FAIL and opens the resave dialog, which answers with
     * COMFIRM_RESAVE or CANCLE_RESAVE.
     */
    private void saveData(AttachmentJson attachmentJson){
        saveFailIntent = new Intent();
        saveFailIntent.setAction(SERVICE_ACTIONS_SAVE_INFO_FAIL);
        // Starts empty so a response without an "other" attachment still produces a request, with
        // an empty id.
        String fhrDataAttId = "";
        String contraction = "";
        String fhr="";
        // Same seconds rule as in uploadSingleFile, so the saved duration matches the one in the
        // local row.
        String duration = endTime==0?(recodingTime/1000)+"":(endTime/1000)+"";//单位是秒
        String token = CommonUtil.getToken();
        for (int i = 0;i<data.size();i++){
            FhrBean fhrBean = data.get(i);
            if (TextUtils.equals(fhrBean.getIsRate(),"1")){
                fhr = fhrBean.getRate();
                contraction = fhrBean.getTocoValue();
                break;
            }
        }
        // This loop has no break, so if several attachments are "other" the last one supplies the
        // id.
        for (AttachmentJson.DataBean bean:attachmentJson.getData()){
            if (TextUtils.equals(bean.getAttachmentType(),"other")){
                fhrDataAttId = bean.getAttachmentId();
            }
        }
        Bundle failBundle = new Bundle();
        failBundle.putString("modle","save");
        failBundle.putString("contraction",contraction);
        failBundle.putString("duration",duration);
        failBundle.putString("fhr",fhr);
        failBundle.putString("fhrDataAttId",fhrDataAttId);
        failBundle.putLong("endTime",endTime);
        // Built before the request so either failure callback can open the same dialog with the
        // failBundle values.
        NoticeSaveFailDialogIntent = new Intent(RecordFetalService.this, RecordDialogActivity.class);
        NoticeSaveFailDialogIntent.putExtras(failBundle);
        NoticeSaveFailDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VolleyUtil.get(VolleyUtil.buildGetUrl("http://api.example:8686/mom/api/fhr/save", new ApiParams().with("contraction", contraction)
                .with("token", token).with("duration", duration).with("fhr", fhr).with("fhrDataAttId",fhrDataAttId)), null,new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response != null) {
                    LogUtils.e(response);
                    try {
                        Log.d("chen", "onResponse: "+response);
                        JSONObject jsonObject = new JSONObject(response);
                        // The status is compared as text, so a numeric 200 and a string "200" both
                        // match, since getString converts the number.
                        if (TextUtils.equals(jsonObject.getString("status"), "200")) {
                            Toast.makeText(RecordFetalService.this, "数据保存成功", Toast.LENGTH_SHORT).show();
                            try {
                                Object jObj = jsonObject.get("data");
                                Log.d("chen", "jObj: "+jObj);
                                // A missing "data" field throws and is caught below; an empty
                                // value only logs, and in both cases no success broadcast is sent.
                                if (!TextUtils.isEmpty(jObj.toString())){
                                    String fhrid = jObj.toString();
                                    Log.d("chen", "fhrid: "+fhrid);
                                    // isNeedNotic is true only when the recording lasted at least
                                    // Constant.ReportTime milliseconds.
                                    if (endTime >=Constant.ReportTime){
                                        Intent intent = new Intent();
                                        intent.setAction(SERVICE_ACTIONS_SAVE_INFO_SUCCESS);
                                        intent.putExtra("isNeedNotic",true);
                                        intent.putExtra("fhrId",fhrid);
                                        sendLocalBroadcast(intent);
                                    }else{
                                        Intent intent = new Intent();
                                        intent.setAction(SERVICE_ACTIONS_SAVE_INFO_SUCCESS);
                                        intent.putExtra("isNeedNotic",false);
                                        intent.putExtra("fhrId",fhrid);
                                        sendLocalBroadcast(intent);
                                    }
                                    Toast.makeText(RecordFetalService.this, "胎监结束，请进入孕期记录页面查看胎监结果", Toast.LENGTH_SHORT).show();
                                }else{
                                    Log.d("chen", "onResponse: fhrid=null");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Stops after a "200" status whether or not an id was found; a
                            // different status leaves the service running with no further action.
                            stopSelf();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(RecordFetalService.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                    sendLocalBroadcast(saveFailIntent);
                    if (NoticeSaveFailDialogIntent != null)startActivity(NoticeSaveFailDialogIntent);
                }
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toast.makeText(RecordFetalService.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                sendLocalBroadcast(saveFailIntent);
                if (NoticeSaveFailDialogIntent != null)startActivity(NoticeSaveFailDialogIntent);
            }
        });
    }
    /**
     * Save step of the retry path: builds the request from the passed values and the attachment id
     * in the new upload response. Unlike saveData it puts the failure values on saveFailIntent
     * itself and opens no dialog on failure, it only broadcasts.
     */
    private void reSaveData1(AttachmentJson attachmentJson, final String contraction, final String duration, final String fhr,String txtPath,String audioPath,final long endTime){
        saveFailIntent = new Intent();
        saveFailIntent.setAction(SERVICE_ACTIONS_SAVE_INFO_FAIL);
        String fhrDataAttId = "";
        for (AttachmentJson.DataBean bean:attachmentJson.getData()){
            if (TextUtils.equals(bean.getAttachmentType(),"other")){
                fhrDataAttId = bean.getAttachmentId();
            }
        }
        Bundle failBundle = new Bundle();
        failBundle.putString("modle","save");
        failBundle.putString("contraction",contraction);
        failBundle.putString("duration",duration);
        failBundle.putString("fhr",fhr);
        failBundle.putString("fhrDataAttId",fhrDataAttId);
        failBundle.putLong("endTime",endTime);
        saveFailIntent.putExtras(failBundle);
        // Sends the same query parameters as saveData, with a fresh token read at request time.
        VolleyUtil.get(VolleyUtil.buildGetUrl("http://api.example:8686/mom/api/fhr/save", new ApiParams().with("contraction", contraction)
                .with("token", CommonUtil.getToken()).with("duration", duration).with("fhr", fhr).with("fhrDataAttId",fhrDataAttId)), null,new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response != null) {
                    LogUtils.e(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (TextUtils.equals(jsonObject.getString("status"), "200")) {
                            Toast.makeText(RecordFetalService.this, "数据保存成功", Toast.LENGTH_SHORT).show();
                            try {
                                Object jObj = jsonObject.get("data");
                                if (!TextUtils.isEmpty(jObj.toString())){
                                    String fhrid = jObj.toString();
                                    if (endTime >=Constant.ReportTime){
                                        Intent intent = new Intent();
                                        intent.setAction(SERVICE_ACTIONS_SAVE_INFO_SUCCESS);
                                        intent.putExtra("isNeedNotic",true);
                                        intent.putExtra("fhrId",fhrid);
                                        sendLocalBroadcast(intent);
                                    }else{
                                        Intent intent = new Intent();
                                        intent.setAction(SERVICE_ACTIONS_SAVE_INFO_SUCCESS);
                                        intent.putExtra("isNeedNotic",false);
                                        intent.putExtra("fhrId",fhrid);
                                        sendLocalBroadcast(intent);
                                    }
                                    Toast.makeText(RecordFetalService.this, "胎监结束，请进入孕期记录页面查看胎监结果", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The return skips the failure toast and broadcast below, which every
                            // other outcome, including a status other than "200" and a parse
                            // error, falls through to.
                            stopSelf();
                            return;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                Toast.makeText(RecordFetalService.this, "数据保存失败", Toast.LENGTH_SHORT).show();

                // The failure broadcast carries modle "save" and the values, so a receiver can
                // retry without the dialog.
                sendLocalBroadcast(saveFailIntent);
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toast.makeText(RecordFetalService.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                sendLocalBroadcast(saveFailIntent);
            }
        });
    }
    /**
     * Save step for a resave chosen in the dialog: it already has the attachment id, so no upload
     * runs. Success and failure are handled as in reSaveData1.
     */
    private void reSaveData2(final String fhrDataAttId, final String contraction, final String duration, final String fhr,final long endTime){
        saveFailIntent = new Intent();
        saveFailIntent.setAction(SERVICE_ACTIONS_SAVE_INFO_FAIL);
        Bundle failBundle = new Bundle();
        failBundle.putString("modle","save");
        failBundle.putString("contraction",contraction);
        failBundle.putString("duration",duration);
        failBundle.putString("fhr",fhr);
        failBundle.putString("fhrDataAttId",fhrDataAttId);
        failBundle.putLong("endTime",endTime);
        // Extras are attached before the request so both failure callbacks send the same data.
        saveFailIntent.putExtras(failBundle);
        VolleyUtil.get(VolleyUtil.buildGetUrl("http://api.example:8686/mom/api/fhr/save", new ApiParams().with("contraction", contraction)
                .with("token", CommonUtil.getToken()).with("duration", duration).with("fhr", fhr).with("fhrDataAttId",fhrDataAttId)), null,new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response != null) {
                    LogUtils.e(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (TextUtils.equals(jsonObject.getString("status"), "200")) {
                            Toast.makeText(RecordFetalService.this, "数据保存成功", Toast.LENGTH_SHORT).show();
                            try {
                                Object jObj = jsonObject.get("data");
                                if (!TextUtils.isEmpty(jObj.toString())){
                                    String fhrid = jObj.toString();
                                    // Uses the endTime passed in from the dialog, not the field,
                                    // to decide isNeedNotic.
                                    if (endTime >=Constant.ReportTime){
                                        Intent intent = new Intent();
                                        intent.setAction(SERVICE_ACTIONS_SAVE_INFO_SUCCESS);
                                        intent.putExtra("isNeedNotic",true);
                                        intent.putExtra("fhrId",fhrid);
                                        sendLocalBroadcast(intent);
                                    }else{
                                        Intent intent = new Intent();
                                        intent.setAction(SERVICE_ACTIONS_SAVE_INFO_SUCCESS);
                                        intent.putExtra("isNeedNotic",false);
                                        intent.putExtra("fhrId",fhrid);
                                        sendLocalBroadcast(intent);
                                    }
                                    Toast.makeText(RecordFetalService.this, "胎监结束，请进入孕期记录页面查看胎监结果", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // As in reSaveData1, the return separates success from the shared
                            // failure path below.
                            stopSelf();
                            return;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                Toast.makeText(RecordFetalService.this, "数据保存失败", Toast.LENGTH_SHORT).show();

                sendLocalBroadcast(saveFailIntent);
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toast.makeText(RecordFetalService.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                // A request error sends the same failure broadcast as a bad response.
                sendLocalBroadcast(saveFailIntent);
            }
        });
    }
}
