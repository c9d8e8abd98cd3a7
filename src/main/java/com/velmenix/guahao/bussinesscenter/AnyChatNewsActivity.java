/*
 * Runs the patient side of a text, photo and voice chat with one doctor for a single consultation
 * (`interrogation`), backed by the shared `records` list that `NewsSystemMsgAdapter` renders.
 * Outgoing messages are first echoed locally with state 1 and saved through `ServiceApi` in
 * `apiUserSaveSysInterrogation`; only a successful save relays them over the AnyChat SDK with
 * `transMessage` or `transFile`. Incoming messages arrive either as AnyChat callbacks or through
 * `ReAnyChatRecever` broadcasts, and are appended only when they come from `dwDocterId` for this
 * consultation; other senders raise a system notification. An end marker switches the screen to
 * its closed layout, where the buttons open paid consultation orders instead of starting calls.
 * `onCreate` must run `getData` before `initView`, because `initView` reads the consultation and
 * the doctor fields that `getData` fills.
 */
package com.velmenix.guahao.bussinesscenter;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatOutParam;
import com.bairuitech.anychat.AnyChatTransDataEvent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.velmenix.guahao.BaseMethod;
import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.ImageUtils;
import com.velmenix.guahao.activitys.BaseActivity;
import com.velmenix.guahao.activitys.DoctorShouyeActivity;
import com.velmenix.guahao.activitys.OrderInfoZxActivity;
import com.velmenix.guahao.activitys.PhotoAlbumActivity;
import com.velmenix.guahao.activitys.ShowImaActivity;
import com.velmenix.guahao.adpter.NewsSystemMsgAdapter;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.NetworkAll;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.beans.PhotoBean;
import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.beans.UserInterrogationRecord;
import com.velmenix.guahao.util.AudioRecorder2Mp3Util;
import com.velmenix.guahao.util.DialogFactory;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.FXListView;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.ToastView;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.utils.DataTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements every listener itself, so one `onClick` switch serves all buttons, `onTouch` drives
 * the hold-to-record voice button, and the AnyChat base and transfer events land directly in this
 * activity once `iniSdk` registers it.
 */
public class AnyChatNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        FXListView.IXListViewListener, TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, AnyChatBaseEvent,
        AnyChatTransDataEvent {

    /**
     * 显示照片返回
     */
    public static final int FS = 400;
    /**
     * 首次拍照
     */
    public static final int PZ = 200;
    /**
     * 相册选取返回
     */
    public static final int XC = 300;
    /**
     * Static lifecycle flag readable from other classes: set to 1 in `onResume`, 2 in `onPause`
     * and 0 in `onDestroy`.
     */
    public static int sate = 0;

    private FXListView chatList;
    private EditText edit_send;
    private ImageView add_img;
    private Button btn_send;
    private LinearLayout add_l;
    private ImageView add_img_cal;
    private ImageView add_ly;
    private TextView ly_send;
    private LinearLayout send_ll;
    private TextView time_s;
    private ImageView add_void_cal;
    private ImageView add_call_cal;
    private LinearLayout add_call_cal_l;
    private LinearLayout add_void_cal_l;

    private ImageButton take_photo;
    private ImageButton album_photo;
    private ImageView btn_back;
    private ImageView rightimg;
    private TextView titletext;
    private TextView add_img_tw;
    private TextView endtime;
    private TextView righttext;
    private UserInterrogation interrogation;
    /**
     * Messages in display order, oldest first, with the newest at the end. Resend matching, paging
     * and save results all locate entries in this list by position or by `createtime`.
     */
    private List<UserInterrogationRecord> records = new ArrayList<UserInterrogationRecord>();
    private ImageView xc_tx;
    private TextView job;
    private TextView name;
    private NewsSystemMsgAdapter adapter = null;
    private LinearLayout add_img_cal_l;

    // 获取更多需要的属性
    private int pageSize = 10;
    /**
     * Page number sent to the history listing, starting at 1. `onRefresh` recomputes it from how
     * many records are already loaded.
     */
    private int pageNum = 1;

    /**
     * Copied into every locally built record. `getData` reads the stored user id into a local
     * variable of the same name, so this field keeps its initial value.
     */
    private String userId = "";
    // 拍照图片存储路径
    private final String pathName = Constants.BASE_PATH + "qkb.png";

    /**
     * Photo source chooser; `initView` builds it with the take-photo and album buttons, and the
     * picture-text button shows it while the consultation is open.
     */
    private View dialogview;
    private Dialog dialog;
    /**
     * Reconnect dialog shown by `OnAnyChatLinkCloseMessage` and dismissed by the connect and
     * enter-room callbacks.
     */
    private Dialog linkDialog;

    /**
     * One loading view shared by the history task and the call-status task, created lazily by
     * whichever of them runs first.
     */
    private LoadingView pDialog;
    DisplayImageOptions options;
    /**
     * 当前用户　id
     */
    private int dwUserId = 0;
    /**
     * 医生系统id
     */
    private int dwDocterId = 0;
    /**
     * Output parameter holder passed to every `TransFile` call; `iniSdk` creates it, so file
     * relays depend on `onResume` having run.
     */
    private AnyChatOutParam mAnyChatOutParam;
    private Gson gson = new Gson();
    /**
     * One-key flag from the intent: 1 hides the doctor profile icon and makes
     * `initReAnyChatRecever` start a call right away. It is also copied into each call request.
     */
    private int onekey = 0;

    private String docterpath;
    private String docterName;
    private String patientName;

    /**
     * Built in `initView`; timer ticks from `startRecordTimer` arrive here on the main thread and
     * go to `handleMessage`.
     */
    private Handler mHandler;
    private GoogleApiClient client;

    // 重新发送消息
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resend handler for a failed bubble: the adapter puts the record in the view tag, and
            // the matching list entry is found by `createtime`, searching from the newest end so a
            // recent duplicate time resolves to the latest message.
            UserInterrogationRecord ur = (UserInterrogationRecord) v.getTag();
            int y = 0;
            for (int i = records.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(ur.getCreatetime(), records.get(i).getCreatetime())) {
                    y = i;
                    break;
                }
            }
            // Resets the bubble to state 0 before the retry. The save task's result then sets it
            // to 0 again or to -1.
            records.get(y).setState(0);
            adapter.notifyDataSetChanged();
            if (ur.getConttype() == 1) {
                // The eight positional parameters are always: two fixed flags, text content,
                // content type, file path, creation time, record length and consultation id. Text
                // resends fill the content slot, while photo (2) and voice (3) resends fill the
                // path slot and leave the length empty.
                new apiUserSaveSysInterrogation().execute(new String[]{"2", "0", ur.getContent(),
                        ur.getConttype() + "", "", ur.getCreatetime(), "",
                        interrogation.getUserinterrogationid() + ""});
            } else if (ur.getConttype() == 2) {
                new apiUserSaveSysInterrogation().execute(new String[]{"2", "0", "", ur.getConttype() + "",
                        ur.getPictureids(), ur.getCreatetime(), "", interrogation.getUserinterrogationid() + ""});
            } else if (ur.getConttype() == 3) {
                new apiUserSaveSysInterrogation().execute(new String[]{"2", "0", "", ur.getConttype() + "",
                        ur.getPictureids(), ur.getCreatetime(), "", interrogation.getUserinterrogationid() + ""});
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: `getData` fills `interrogation` and the doctor fields, `findViewById`
        // binds views, `initView` uses both, and `initReAnyChatRecever` changes `rightimg`, which
        // must already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatnews);
        getData();
        findViewById();
        initView();
        initReAnyChatRecever();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * 初始化 三方通讯
     */
    public void iniSdk() {
        // 初始化anychatSDK 接口
        // 收消息
        // OnAnyChatTransFile
        // OnAnyChatTransBuffer
        WishCloudApplication.anyChatSDK.SetBaseEvent(this);
        // Rerun on every `onResume`, so the shared SDK's base and transfer callbacks point at this
        // activity whenever it comes to the foreground.
        WishCloudApplication.anyChatSDK.SetTransDataEvent(this);
        // 声明SDK使用的全局路径
        AnyChatCoreSDK.SetSDKOptionString(14, Constants.BASE_PATH);
        mAnyChatOutParam = new AnyChatOutParam();
    }

    /**
     * 传递 音频 或者 图片 文件
     *
     * @param ur
     */
    private void transFile(UserInterrogationRecord ur) {

        // The record length is parsed as a float and truncated toward zero, so "12.7" is sent as
        // 12. A missing or non-numeric value logs the error and sends 0.
        float ft = 0;
        try {
            ft = Float.parseFloat(ur.getRecordtime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int yy = (int) ft;
        // 只是传递文件 不是消息
        WishCloudApplication.anyChatSDK.TransFile(dwDocterId, ur.getSendPath(), yy, ur.getConttype(), 0, mAnyChatOutParam);
        // 保存消息
        WishCloudApplication.anyChatSDK.TransFile(0, ur.getSendPath(), yy, ur.getConttype(), 0, mAnyChatOutParam);

        // Besides the file itself, a JSON envelope built by `msgJson(ur)` is sent to user 0,
        // carrying the file name rather than the path.
        BaseData msgData = msgJson(ur);
        String MsgJson = gson.toJson(msgData);
        byte[] bMsgJson = null;
        try {
            // GB2312 is the charset `OnAnyChatTransBuffer` uses to decode incoming buffers, so
            // both ends of the channel must agree on it.
            bMsgJson = MsgJson.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WishCloudApplication.anyChatSDK.TransBuffer(0, bMsgJson, bMsgJson.length);
    }

    /**
     * 传递 文字 消息
     *
     * @param ur
     */
    private void transMessage(UserInterrogationRecord ur) {

        // Text messages go out as the same GB2312 JSON envelope, first to user 0 and then directly
        // to the doctor's AnyChat id.
        BaseData msgData = msgJson(ur);
        String MsgJson = gson.toJson(msgData);

        byte[] bMsgJson = null;
        try {
            bMsgJson = MsgJson.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WishCloudApplication.anyChatSDK.TransBuffer(0, bMsgJson, bMsgJson.length);
        WishCloudApplication.anyChatSDK.TransBuffer(dwDocterId, bMsgJson, bMsgJson.length);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch that reaches the activity while a view holds focus only hides the keyboard;
        // the result of that hide is returned and the default handling is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) AnyChatNewsActivity.this
                    .getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 文字 消息发送协议
     */
    public BaseData msgJson(UserInterrogationRecord ur) {
        // Builds the "sendMsg" envelope that both transfer methods serialize: sender is this
        // patient, target is the doctor, and the inner type is fixed at 2 while `msgType` carries
        // the content type.
        BaseData baseData = new BaseData();
        baseData.setType("sendMsg");
        ConsultChat content = new ConsultChat();
        content.setMsg(ur.getContent());//消息内容
        content.setSendId(dwUserId);//发送 dwuserid
        content.setSendName(patientName);//发送 患者name
        content.setTargetId(dwDocterId);//接收id
        content.setTargetName(docterName);//接收 医生name
        content.setUserinterrogationid(interrogation.getUserinterrogationid() + "");
        content.setType(2);//消息类型
        content.setMsgType(ur.getConttype());
        try {
            // For photo or voice content, the message body becomes the last path segment, so
            // "/a/b/voice.mp3" is sent as "voice.mp3". A null send path is caught and leaves the
            // text content in place.
            if (ur.getConttype() != 1) {
                String[] pathName = ur.getSendPath().split("/");
                content.setMsg(pathName[pathName.length - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseData.setContent(content);
        return baseData;
    }

    /**
     * 文件 消息发送协议
     */
    public UserInterrogationRecord msgJson(String FileName, int wParam, int type) {
        // Builds the record for a file received from the doctor. `type` 1 marks records that come
        // from the doctor (records the patient sends use 2), `wParam` becomes the record length
        // and `type` the content type, and the local temporary path goes into `pictureids` for
        // display.
        UserInterrogationRecord ur = new UserInterrogationRecord();
        ur.setUserId(userId);
        ur.setContent("");
        ur.setType(1);
        ur.setRecordtime(wParam + "");
        ur.setCreatetime(DataTime.getTimeyyyyMMdd());
        ur.setConttype(type);
        ur.setUserinterrogationid(interrogation.getUserinterrogationid());
        ur.setDoctorname(docterName);
        ur.setDoctorurl(docterpath);
        ur.setPictureids(FileName);
        ur.setState(0);
        return ur;
    }

    /**
     * 消息发送协议
     *
     * @param basedate
     * @return
     */
    public UserInterrogationRecord msgJson(BaseData basedate) {
        // Builds the record for a text message from the doctor. The creation time is the local
        // clock at arrival, not a time taken from the envelope, and the content type is always 1.
        UserInterrogationRecord ur = new UserInterrogationRecord();
        ConsultChat content = basedate.getContent();
        ur.setUserId(userId);
        ur.setContent(content.getMsg());
        ur.setType(1);
        ur.setUserinterrogationid(interrogation.getUserinterrogationid());
        ur.setCreatetime(DataTime.getTimeyyyyMMdd());
        ur.setConttype(1);
        ur.setDoctorname(content.getTargetName());
        ur.setDoctorurl(docterpath);
        ur.setState(0);
        return ur;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the shared SDK each time it resumes, then marks it as in
        // the foreground.
        iniSdk();
        sate = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as paused; the SDK callbacks stay pointed here until another
        // `iniSdk`-style registration replaces them.
        sate = 2;
    }

    /**
     * 获取各种信息
     */
    public void getData() {
        // 重新登陆
        String dwErrorCode = Dao.getInstance("anychat").getData(this, "login");
        // The "login" value is the last AnyChat result saved by `showZl`. A stored user with a
        // result other than "0" triggers a relogin broadcast with `VIDEOCALL` 2.
        String userId = Dao.getInstance("user").getData(this, "userId");
        Dao.getInstance("apiAnychatFlag").save(this, "flag", "00");
        if (!"".equals(userId) && !"0".equals(dwErrorCode)) {// 判断是否登陆
            if ("00".equals(Dao.getInstance("apiAnychatFlag").getData(this, "flag"))) {
                Intent intent = new Intent("com.jksc.yonhu.relogin");
                intent.putExtra("VIDEOCALL", 2);
                WishCloudApplication.applicationContext.sendBroadcast(intent);
            }
        }

        // 问诊信息
        interrogation = (UserInterrogation) getIntent().getSerializableExtra("uan");
        // 是否一键聊天
        onekey = getIntent().getIntExtra("onekey", 0);
        // 用户id
        try {
            // A missing or non-numeric stored AnyChat id leaves `dwUserId` at 0 and shows a long
            // toast.
            dwUserId = Integer.parseInt(Dao.getInstance("user").getData(this, "dwUserId"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Anychat Id 为空或其他非数字", Toast.LENGTH_LONG).show();
        }
        // 医生系统id，消息接收用户
        if (interrogation.getDoctor() != null) {
            dwDocterId = interrogation.getDoctor().getAnyChatId();
            docterpath = interrogation.getDoctor().getPhotourl();
            docterName = interrogation.getDoctor().getName();
        } else {
            Toast.makeText(this, "医生信息为空", Toast.LENGTH_LONG).show();
        }

        if (interrogation.getUser() != null) {
            patientName = interrogation.getUser().getPatientname();
        } else {
            Toast.makeText(this, "用户信息为空", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The re-login receiver is registered in `initView`. Only the AnyChat receiver's
        // unregistration is guarded, so a failure there cannot stop the adapter cache cleanup
        // below.
        unregisterReceiver(reLoginRecever);
        try {
            unregisterReceiver(anyChatRecever);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Frees the adapter's image memory cache, then clears the lifecycle flag.
        adapter.clearMemoryCache();
        sate = 0;
    }

    @Override
    protected void findViewById() {

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        titletext = (TextView) findViewById(R.id.titletext);
        add_img_cal_l = (LinearLayout) findViewById(R.id.add_img_cal_l);

        chatList = (FXListView) findViewById(R.id.mf_zx);
        chatList.setOnItemClickListener(this);

        edit_send = (EditText) findViewById(R.id.edit_send);
        btn_send = (Button) findViewById(R.id.btn_send);
        add_img = (ImageView) findViewById(R.id.add_img);
        add_l = (LinearLayout) findViewById(R.id.add_l);
        add_img_cal = (ImageView) findViewById(R.id.add_img_cal);

        send_ll = (LinearLayout) findViewById(R.id.send_ll);
        add_ly = (ImageView) findViewById(R.id.add_ly);
        ly_send = (TextView) findViewById(R.id.ly_send);
        time_s = (TextView) findViewById(R.id.time_s);

        add_void_cal = (ImageView) findViewById(R.id.add_void_cal);

        add_call_cal = (ImageView) findViewById(R.id.add_call_cal);
        add_call_cal_l = (LinearLayout) findViewById(R.id.add_call_cal_l);
        add_void_cal_l = (LinearLayout) findViewById(R.id.add_void_cal_l);

        righttext = (TextView) findViewById(R.id.righttext);
        rightimg = (ImageView) findViewById(R.id.rightimg);
        add_img_tw = (TextView) findViewById(R.id.add_img_tw);

        endtime = (TextView) findViewById(R.id.endtime);
        xc_tx = (ImageView) findViewById(R.id.xc_tx);
        job = (TextView) findViewById(R.id.job);
        name = (TextView) findViewById(io.rong.callkit.R.id.name);
    }

    @Override
    protected void initView() {
        // 显示图片的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.yy_tx) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.yy_tx) // 设置图片加载/解码过程中错误时候显示的图片
                .showStubImage(R.drawable.yy_tx)// 设置图片下载期间显示的图片
                .build();

        // 对话人
        titletext.setText(docterName + "医生");
        if (interrogation.getDoctor() != null) {
            // 职位 资格证

            job.setText(interrogation.getDoctor().getJob());

            name.setText(interrogation.getDoctor().getName());

            // The doctor's photo URL is stored as a relative path and joined to a fixed server
            // base before loading.
            ImageLoader.getInstance().displayImage("http://www.health-portal.example/" + interrogation.getDoctor().getPhotourl(),
                    xc_tx, options);
        }

        // 右上角设置个人图标
        righttext.setVisibility(View.GONE);
        rightimg.setImageResource(R.drawable.home_tab_myinfo);
        rightimg.setVisibility(View.VISIBLE);
        rightimg.setOnClickListener(this);

        // 一键问诊
        add_call_cal_l.setOnClickListener(this);
        add_void_cal_l.setOnClickListener(this);

        // `interrogationtype` 1, 2 and 3 enable no call, the phone call only, or the video call
        // only. Any other value disables both call buttons.
        if (interrogation.getInterrogationtype() == 1) {// 只能继续 图文问诊
            add_call_cal.setEnabled(false);
            add_call_cal_l.setEnabled(false);
            add_call_cal_l.setAlpha(0.5f);
            add_void_cal_l.setEnabled(false);
            add_void_cal_l.setAlpha(0.5f);
            add_void_cal.setEnabled(false);
        } else if (interrogation.getInterrogationtype() == 2) {//只能进行 电话 问诊
            add_call_cal_l.setEnabled(true);
            add_call_cal_l.setAlpha(1);
            add_void_cal_l.setEnabled(false);
            add_void_cal_l.setAlpha(0.5f);
            add_call_cal.setEnabled(true);
            add_void_cal.setEnabled(false);
        } else if (interrogation.getInterrogationtype() == 3) {//只能进行 视频 问诊
            add_call_cal.setEnabled(false);
            add_call_cal_l.setEnabled(false);
            add_call_cal_l.setAlpha(0.5f);
            add_void_cal_l.setEnabled(true);
            add_void_cal_l.setAlpha(1);
            add_void_cal.setEnabled(true);
        } else {
            add_call_cal.setEnabled(false);
            add_call_cal_l.setEnabled(false);
            add_call_cal_l.setAlpha(0.5f);
            add_void_cal_l.setEnabled(false);
            add_void_cal_l.setAlpha(0.5f);
            add_void_cal_l.setEnabled(false);
        }


        ly_send.setOnTouchListener(this);

        // 电话问诊
        add_call_cal.setOnClickListener(this);

        edit_send.addTextChangedListener(this);
        edit_send.setOnFocusChangeListener(this);

        // 视频问诊
        add_void_cal.setOnClickListener(this);
        add_ly.setOnClickListener(this);

        btn_send.setOnClickListener(this);
        add_img.setOnClickListener(this);
        add_img_cal.setOnClickListener(this);
        // 对话框
        dialogview = View.inflate(this, R.layout.dialog_upload_photo, null);

        take_photo = (ImageButton) dialogview.findViewById(R.id.take_photo);
        album_photo = (ImageButton) dialogview.findViewById(R.id.album_photo);

        dialog = new Dialog(this, R.style.mydialog);
        dialog.setContentView(dialogview);

        take_photo.setOnClickListener(this);
        album_photo.setOnClickListener(this);
        // The adapter shares `records` by reference and receives `click` for its resend buttons,
        // so every list change must be followed by `notifyDataSetChanged`.
        adapter = new NewsSystemMsgAdapter(AnyChatNewsActivity.this, records, click);

        chatList.setAdapter(adapter);
        chatList.setXListViewListener(this);
        // Load-more at the bottom is off; older history is fetched by pulling down, which calls
        // `onRefresh`.
        chatList.setPullLoadEnable(false);

        pageNum = 1;
        // Loads the newest page of this consultation's history through `UserSysInterrogationList`,
        // which replaces `records`.
        new UserSysInterrogationList()
                .execute(new String[]{pageNum + "", pageSize + "", interrogation.getUserinterrogationid() + ""});

        add_l.setVisibility(View.GONE);
        // 检测登陆信息
        initReLoginReceiver();

        // Hands messages posted from the recording timer thread to `handleMessage` on the main
        // thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                AnyChatNewsActivity.this.handleMessage(msg);
                return true;
            }
        });
        // 刷新未读消息数
        new UnreadInterrogationMessages().execute(new String[]{interrogation.getUserinterrogationid() + ""});

        // 判断当前问诊是否结束
        String endtime = Dao.getInstance("over").getData(this, interrogation.getUserinterrogationid() + "");
        if (!"".equals(endtime)) {
            interrogation.setState(9);// 已结束
            interrogation.setEndtime(endtime);
        }

        // 显示是否结束 及 是否继续
        if (interrogation.getState() == null || interrogation.getState() == 9 || interrogation.getState() == 8) {

            add_img_tw.setText("图文");

            send_ll.setVisibility(View.GONE);// 隐藏 消息一行
            add_l.setVisibility(View.VISIBLE);// 显示 ”发视频“ 一行

            Doctor ddbean = interrogation.getDoctor();
            if (ddbean == null || (ddbean.getChartartconsult() != 1 && ddbean.getVideoconsult() != 1 && ddbean.getTelconsult() != 1)
                    || ddbean.getNetSourceMark() != 1) {

                add_call_cal_l.setEnabled(false);
                add_call_cal_l.setAlpha(0.5f);
                add_call_cal.setEnabled(false);
                add_void_cal_l.setEnabled(false);
                add_void_cal_l.setAlpha(0.5f);
                add_void_cal.setEnabled(false);
                add_img_cal_l.setAlpha(0.5f);
                add_img_cal_l.setEnabled(false);
                add_img_cal.setEnabled(false);

            } else {
                if (ddbean.getChartartconsult() == 1) {//开通了 图文响应
                    add_img_cal_l.setAlpha(1f);
                    add_img_cal_l.setEnabled(true);
                    add_img_cal.setEnabled(true);
                } else {
                    add_img_cal_l.setAlpha(0.5f);
                    add_img_cal_l.setEnabled(false);
                    add_img_cal.setEnabled(false);
                }
                if (ddbean.getVideoconsult() == 1) {//开通了 视频响应
                    add_void_cal_l.setEnabled(true);
                    add_void_cal_l.setAlpha(1);
                    add_void_cal.setEnabled(true);
                } else {
                    add_void_cal_l.setEnabled(false);
                    add_void_cal_l.setAlpha(0.5f);
                    add_void_cal.setEnabled(false);
                }
                if (ddbean.getTelconsult() == 1) {//开通了 电话响应
                    add_call_cal_l.setEnabled(true);
                    add_call_cal_l.setAlpha(1);
                    add_call_cal.setEnabled(true);
                } else {
                    add_call_cal_l.setEnabled(false);
                    add_call_cal_l.setAlpha(0.5f);
                    add_call_cal.setEnabled(false);
                }
            }
        }
        // Only null or 9 passes an end time to the adapter (an empty string when none is known);
        // state 8 and open states pass null.
        if (interrogation.getState() == null || interrogation.getState() == 9) {// 是否结束
            if (interrogation.getEndtime() == null) {
                adapter.setEndtime("");
            } else {
                adapter.setEndtime(interrogation.getEndtime());
            }
        } else {
            adapter.setEndtime(null);
        }
        // Forces the keyboard open and, if that succeeds, collapses the action row. Returning
        // false lets the EditText still process the touch for cursor placement.
        edit_send.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean bool = true;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                bool = imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);    //显示输入法
                if (bool) {
                    add_l.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Builds the App Indexing view action that `onStart` and `onStop` report as start and end of
     * this page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AnyChatNews Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @SuppressWarnings("deprecation")
    protected void handleMessage(Message msg) {
        // `msg.what` is the countdown from `startRecordTimer`: 600 ticks of 100 ms. A tick of 0
        // (60 s elapsed) or a cancelled gesture stops and finalises the recording through `seng`.
        if (msg.what != 0 && send_record) {

            time_s.setVisibility(View.VISIBLE);

        } else {
            time_s.setVisibility(View.GONE);
            seng();
        }
        // Shows the remaining time in seconds and stores the elapsed tenths in the tag. For
        // example, `what` = 450 displays "45.0s" and stores 150.0, which `seng` later sends as the
        // record length.
        float f = msg.what;
        float w = f / 10;
        time_s.setText((w) + "s");
        time_s.setTag(Double.valueOf(600.0 - f));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    ReLoginRecever reLoginRecever;

    private void initReLoginReceiver() {
        // Listens on "com.jksc.yonhu.remsg" and shows each broadcast's "msg" extra as a toast
        // view.
        reLoginRecever = new ReLoginRecever();
        IntentFilter filter = new IntentFilter("com.jksc.yonhu.remsg");
        XmppReceiversManager.registerAppReceiver(this, reLoginRecever, filter);
    }

    public void setEndTime() {
        // The end-time label appears only for a closed consultation with no messages; otherwise
        // the end time is left to the adapter's rows.
        endtime.setText(interrogation.getEndtime());
        if ((interrogation.getState() == null || interrogation.getState() == 9 || interrogation.getState() == 8)
                && adapter.getCount() == 0) {
            endtime.setVisibility(View.VISIBLE);
        } else {
            endtime.setVisibility(View.GONE);
        }
    }

    public void sd() {
        // Focuses the input field, then opens the keyboard from a timer thread about one second
        // later, after the field has taken focus.
        edit_send.setFocusable(true);
        edit_send.setFocusableInTouchMode(true);
        edit_send.requestFocus();

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit_send.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_send, 0);
            }
        }, 998);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the full image was written to `pathName` by the capture intent. It is
        // passed with a new timestamped file to `ImageUtils.LcmBit`, and that file is opened in
        // the preview screen, which reports back with request code FS.
        if (resultCode == RESULT_OK && requestCode == PZ) {
            // 首次拍照
            String photoName = ComUtil.getTimeName() + ".png";
            String path = Constants.BASE_PATH + photoName;
            try {
                ImageUtils.LcmBit(pathName, path);
                ArrayList<PhotoBean> pba = new ArrayList<PhotoBean>();
                PhotoBean pb = new PhotoBean();
                pb.setPhotoName(path);
                pb.setPhotoPath("file://" + path);
                pba.add(pb);
                Intent intent = new Intent(this, ShowImaActivity.class);
                intent.putExtra("pba", pba);
                intent.putExtra("position", 0);
                startActivityForResult(intent, FS);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == XC) {
            // 相册返回
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            String photoName = ComUtil.getTimeName() + ".png";
            String namepath = Constants.BASE_PATH + photoName;
            try {
                ImageUtils.LcmBit(paths.get(0), namepath);
                ArrayList<PhotoBean> pba = new ArrayList<PhotoBean>();
                PhotoBean pb = new PhotoBean();
                pb.setPhotoName(namepath);
                pb.setPhotoPath("file://" + namepath);
                pba.add(pb);
                Intent intent = new Intent(this, ShowImaActivity.class);
                intent.putExtra("pba", pba);
                intent.putExtra("position", 0);
                startActivityForResult(intent, FS);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == FS) {
            // 显示照片返回
            String path = data.getStringExtra("path");

            UserInterrogationRecord ur = new UserInterrogationRecord();
            ur.setUserId(userId);
            ur.setContent("");
            ur.setUserinterrogationid(interrogation.getUserinterrogationid());
            ur.setType(2);
            ur.setCreatetime(DataTime.getTimeyyyyMMdd());
            ur.setConttype(2);
            ur.setUsername(Dao.getInstance("user").getData(this, "patientName"));
            ur.setUserurl(Dao.getInstance("user").getData(this, "photo"));
            ur.setPictureids(path);
            ur.setState(1);
            records.add(ur);
            adapter.notifyDataSetChanged();
            add_img.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
            add_l.setVisibility(View.GONE);
            chatList.setSelection(records.size() - 1);

            new apiUserSaveSysInterrogation().execute(new String[]{"2", "0", "", "2", path, ur.getCreatetime(), "",
                    interrogation.getUserinterrogationid() + ""});

        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                // 将消息设为已读
                new apiUpdateUserInterrogationRecord().execute(new String[]{interrogation.getUserinterrogationid() + ""});
                onBackPressed();
                break;
            case R.id.add_ly:
                // Toggles between voice mode, which shows the hold-to-talk button and hides the
                // text field and keyboard, and text mode, where the plus and send buttons follow
                // whether the field is empty.
                if (ly_send.getVisibility() == View.GONE) {
                    ly_send.setVisibility(View.VISIBLE);
                    add_ly.setImageResource(R.drawable.jp_g);
                    edit_send.setVisibility(View.GONE);
                    add_img.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                    add_l.setVisibility(View.GONE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    ly_send.setVisibility(View.GONE);
                    add_ly.setImageResource(R.drawable.f7_news);
                    edit_send.setVisibility(View.VISIBLE);
                    if ("".equals(edit_send.getText().toString())) {
                        add_img.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);
                    } else {
                        add_img.setVisibility(View.GONE);
                        btn_send.setVisibility(View.VISIBLE);
                    }
                    add_l.setVisibility(View.GONE);
                }
                break;
            case R.id.add_img:
                // Opening the action row hides the keyboard after a 998 ms delay on a timer
                // thread. Closing it restores the plus or send button to match the field's text.
                if (add_l.getVisibility() == View.GONE) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            View focus = getCurrentFocus();
                            if (focus != null) {
                                m.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                            }
                        }
                    }, 998);
                    add_l.setVisibility(View.VISIBLE);
                } else {
                    if ("".equals(edit_send.getText().toString())) {
                        add_img.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);
                    } else {
                        add_img.setVisibility(View.GONE);
                        btn_send.setVisibility(View.VISIBLE);
                    }
                    add_l.setVisibility(View.GONE);
                }
                ly_send.setVisibility(View.GONE);
                add_ly.setImageResource(R.drawable.f7_news);
                edit_send.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_send:
                // 发送 消息
                if ("".equals(edit_send.getText().toString().trim())) {
                    Toast.makeText(this, "输入内容不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                // 做展示
                UserInterrogationRecord ur = new UserInterrogationRecord();
                ur.setUserId(userId);
                ur.setContent(edit_send.getText() + "");
                ur.setType(2);
                ur.setCreatetime(DataTime.getTimeyyyyMMdd());
                ur.setConttype(1);
                ur.setUserinterrogationid(interrogation.getUserinterrogationid());
                ur.setUsername(Dao.getInstance("user").getData(this, "patientName"));
                ur.setUserurl(Dao.getInstance("user").getData(this, "photo"));
                ur.setState(1);
                records.add(ur);
                adapter.notifyDataSetChanged();
                chatList.setSelection(records.size() - 1);

                new apiUserSaveSysInterrogation().execute(new String[]{"2", "0", edit_send.getText() + "", "1", "",
                        ur.getCreatetime(), "", interrogation.getUserinterrogationid() + ""});

                edit_send.setText("");

                break;
            case R.id.add_img_cal://发图文 品联网 消息
                // When the consultation is closed, this builds a picture-text consultation order
                // priced at `chartarprice` and opens the order screen. While it is open, the
                // button only shows the photo source dialog.
                if (interrogation.getState() == null || interrogation.getState() == 9 || interrogation.getState() == 8) {
                    Doctor ddbean = interrogation.getDoctor();
                    NetworkAll nk = null;
                    OrderBean ob = new OrderBean();
                    if (ddbean.getDepartment() != null) {
                        if (ddbean.getDepartment().getHospital() != null) {
                            ob.setHospital(ddbean.getDepartment().getHospital().getName());
                            ob.setIsOpenAlipay(ddbean.getDepartment().getHospital().getIsopenalipay());
                        }
                    }
                    if (ddbean.getDepartment() != null) {
                        ob.setRoom(ddbean.getDepartment().getName());
                    }
                    ob.setName(ddbean.getName());
                    ob.setTime(DataTime.getTimeyyyyMMdd());
                    ob.setMoney(ddbean.getChartarprice() + "");
                    ob.setType("图文咨询");
                    ob.setInterrogationType("1");

                    ob.setDoctorId(ddbean.getDoctorId() + "");
                    ob.setHospitalId(ddbean.getHospitalId() + "");
                    ob.setUserId("");
                    ob.setHpCount("1");
                    ob.setPoAllPrice(ddbean.getChartarprice() + "");
                    ob.setDepartmentId(ddbean.getDepartmentId() + "");
                    ob.setPoState("0");
                    ob.setPoPayType("");
                    ob.setPoType("4");
                    ob.setObjectId("3");
                    ob.setAge(Dao.getInstance("user").getData(this, "age"));
                    ob.setPeople(Dao.getInstance("user").getData(this, "patientName"));
                    Intent intent = new Intent(this, OrderInfoZxActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("OrderBean", ob);
                    bd.putSerializable("doctor", ddbean);
                    bd.putSerializable("NetworkAll", nk);
                    intent.putExtras(bd);

                    startActivity(intent);
                } else {
                    dialog.show();
                }
                break;
            case R.id.add_call_cal:// 一键问诊

                // A closed consultation leads to a voice consultation order priced at `telprice`.
                // An open one asks the server for the consultation status with `dhType` 1 before
                // any call is placed.
                if (interrogation.getState() == null || interrogation.getState() == 9 || interrogation.getState() == 8) {
                    /**
                     * 发送订单
                     *
                     */
                    Doctor ddbean = interrogation.getDoctor();
                    NetworkAll nk = null;

                    OrderBean ob = new OrderBean();
                    if (ddbean.getDepartment() != null) {
                        if (ddbean.getDepartment().getHospital() != null) {
                            ob.setHospital(ddbean.getDepartment().getHospital().getName());
                            ob.setIsOpenAlipay(ddbean.getDepartment().getHospital().getIsopenalipay());
                        }
                    }
                    if (ddbean.getDepartment() != null) {
                        ob.setRoom(ddbean.getDepartment().getName());
                    }
                    ob.setName(ddbean.getName());
                    ob.setTime(DataTime.getTimeyyyyMMdd());
                    ob.setMoney(ddbean.getTelprice() + "");
                    ob.setType("语音咨询");
                    ob.setInterrogationType("2");
                    ob.setDoctorId(ddbean.getDoctorId() + "");
                    ob.setHospitalId(ddbean.getHospitalId() + "");
                    ob.setUserId("");
                    ob.setHpCount("1");
                    ob.setPoAllPrice(ddbean.getTelprice() + "");
                    ob.setDepartmentId(ddbean.getDepartmentId() + "");
                    ob.setPoState("0");
                    ob.setPoPayType("");
                    ob.setPoType("4");
                    ob.setObjectId("3");
                    ob.setAge(Dao.getInstance("user").getData(this, "age"));
                    ob.setPeople(Dao.getInstance("user").getData(this, "patientName"));
                    Intent intent = new Intent(this, OrderInfoZxActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("OrderBean", ob);
                    bd.putSerializable("doctor", ddbean);
                    bd.putSerializable("NetworkAll", nk);
                    intent.putExtras(bd);

                    startActivity(intent);

                } else {
                    AnyChatUd ac = new AnyChatUd();
                    ac.setDoctorAnychatId(dwDocterId);
                    ac.setDoctorName(docterName);
                    ac.setUserName(patientName);
                    ac.setUserAnychatId(dwUserId);
                    ac.setUserinterrogationId(interrogation.getUserinterrogationid());
                    ac.setDhType(1);

                    ac.setOneKey(onekey);

                    new apiChectUserInterrogationStatus().execute(new AnyChatUd[]{ac});
                }
                break;
            case R.id.add_void_cal:// 一键问诊

                // Same flow as the phone button, but for video: the order uses `videoprice` and
                // type "3", and the status check uses `dhType` 0.
                if (interrogation.getState() == null || interrogation.getState() == 9 || interrogation.getState() == 8) {
                    /**
                     * 发送订单
                     *
                     */
                    Doctor ddbean = interrogation.getDoctor();
                    NetworkAll nk = null;

                    OrderBean ob = new OrderBean();
                    if (ddbean.getDepartment() != null) {
                        if (ddbean.getDepartment().getHospital() != null) {
                            ob.setHospital(ddbean.getDepartment().getHospital().getName());
                            ob.setIsOpenAlipay(ddbean.getDepartment().getHospital().getIsopenalipay());
                        }
                    }
                    if (ddbean.getDepartment() != null) {
                        ob.setRoom(ddbean.getDepartment().getName());
                    }
                    ob.setName(ddbean.getName());
                    ob.setTime(DataTime.getTimeyyyyMMdd());
                    ob.setMoney(ddbean.getVideoprice() + "");
                    ob.setType("视频咨询");
                    ob.setInterrogationType("3");
                    ob.setDoctorId(ddbean.getDoctorId() + "");
                    ob.setHospitalId(ddbean.getHospitalId() + "");
                    ob.setUserId("");
                    ob.setHpCount("1");
                    ob.setPoAllPrice(ddbean.getVideoprice() + "");
                    ob.setDepartmentId(ddbean.getDepartmentId() + "");
                    ob.setPoState("0");
                    ob.setPoPayType("");
                    ob.setPoType("4");
                    ob.setObjectId("3");
                    ob.setAge(Dao.getInstance("user").getData(this, "age"));
                    ob.setPeople(Dao.getInstance("user").getData(this, "patientName"));
                    Intent intent = new Intent(this, OrderInfoZxActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("OrderBean", ob);
                    bd.putSerializable("doctor", ddbean);
                    bd.putSerializable("NetworkAll", nk);
                    intent.putExtras(bd);

                    startActivity(intent);
                } else {
                    AnyChatUd ac = new AnyChatUd();
                    ac.setDoctorAnychatId(dwDocterId);
                    ac.setDoctorName(docterName);
                    ac.setUserName(patientName);
                    ac.setUserAnychatId(dwUserId);
                    ac.setUserinterrogationId(interrogation.getUserinterrogationid());
                    ac.setDhType(0);

                    ac.setOneKey(onekey);

                    new apiChectUserInterrogationStatus().execute(new AnyChatUd[]{ac});
                }
                break;
            case R.id.rightimg:
                if (interrogation.getDoctor() != null) {
                    Intent intent = new Intent(this, DoctorShouyeActivity.class);
                    // The doctor's `obj` list is emptied before the doctor is serialized into the
                    // profile screen's extras.
                    interrogation.getDoctor().setObj(new ArrayList<>());
                    Bundle bd = new Bundle();
                    bd.putSerializable("doctor", interrogation.getDoctor());
                    intent.putExtra("zx", "1");
                    intent.putExtras(bd);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this, "医生信息有误", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.righttext:

                // Restarts the history at page 1, passing "0" where the consultation id normally
                // goes.
                pageNum = 1;
                new UserSysInterrogationList().execute(new String[]{pageNum + "", pageSize + "", "0"});
                break;
            case R.id.take_photo:
                // 相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size image to the fixed `pathName`;
                // `onActivityResult` reads it from there under request code PZ.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pathName)));
                startActivityForResult(intent, PZ);

                dialog.dismiss();
                break;
            case R.id.album_photo:
                Intent intent1 = new Intent(this, PhotoAlbumActivity.class);
                // Single selection, so the XC result carries exactly one path.
                intent1.putExtra("isSingle", true);
                startActivityForResult(intent1, XC);

                dialog.dismiss();
                break;
            default:
                break;
        }

    }

    private void onLoad() {
        // Ends both pull states of the list and resets its refresh label; every history and save
        // task calls this when it finishes.
        chatList.stopRefresh();
        chatList.stopLoadMore();
        chatList.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // The next page is derived from the loaded count: 25 records give 25/10 = 2 full pages, so
        // page 3 is requested. `UserSysInterrogationListMore` then replaces the 5 records from the
        // partial page with the full page 3.
        int i = records.size() / pageSize;
        pageNum = i + 1;
        new UserSysInterrogationListMore().execute(new String[]{pageNum + "", pageSize + "",
                interrogation.getUserinterrogationid() + ""});
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With an empty field, the plus button shows; any text swaps in the send button and
        // collapses the action row.
        if ("".equals(edit_send.getText().toString())) {
            add_img.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
        } else {
            add_img.setVisibility(View.GONE);
            btn_send.setVisibility(View.VISIBLE);
            add_l.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a history page and replaces `records` with it. Used for the first load and for the
     * page-1 reload.
     */
    class UserSysInterrogationList extends AsyncTask<String, String, List<UserInterrogationRecord>> {
        @Override
        protected List<UserInterrogationRecord> doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(AnyChatNewsActivity.this);
            return sa.apiUserSysInterrogationList(params[0], params[1], params[2]);
        }

        @Override
        protected void onPreExecute() {
            // The loading view is created only once, so its cancel callback stays bound to
            // whichever task instance created it.
            if (pDialog == null) {
                pDialog = new LoadingView(AnyChatNewsActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {

                    @Override
                    public void onCancel() {
                        UserSysInterrogationList.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(List<UserInterrogationRecord> result) {
            // Success is error code "00" on the first element. A first element whose id is -11
            // leaves the list untouched; otherwise the page replaces `records` and is reversed
            // before display.
            if (result != null && result.size() > 0 && result.get(0).getJsonBean() != null
                    && "00".equals(result.get(0).getJsonBean().getErrorcode())) {
                if (result.get(0).getInterrogationrecordid() != -11) {
                    records.clear();
                    records.addAll(result);
                    Collections.reverse(records);
                    adapter.notifyDataSetChanged();
                }
            } else if (result != null && result.size() > 0 && result.get(0).getJsonBean() != null
                    && !"00".equals(result.get(0).getJsonBean().getErrorcode())) {
                // Server errors show their message except the "no data" text, so an empty history
                // stays silent.
                if (!"未查询到相关数据!".equals(result.get(0).getJsonBean().getMsg(AnyChatNewsActivity.this))) {
                    Toast.makeText(AnyChatNewsActivity.this, result.get(0).getJsonBean().getMsg(AnyChatNewsActivity.this), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(AnyChatNewsActivity.this, "加载数据失败", Toast.LENGTH_LONG).show();
            }
            // These run on every outcome: dismiss the loader, scroll to the newest message, stop
            // the list's refresh state, and update the end-time label.
            pDialog.missDalog();
            chatList.setSelection(records.size() - 1);
            onLoad();

            setEndTime();
        }
    }

    class UserSysInterrogationListMore extends AsyncTask<String, String, List<UserInterrogationRecord>> {
        @Override
        protected List<UserInterrogationRecord> doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(AnyChatNewsActivity.this);
            return sa.apiUserSysInterrogationList(params[0], params[1], params[2]);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(List<UserInterrogationRecord> result) {
            // Merges an older page while keeping `records` oldest-first. The list is reversed to
            // newest-first, the `size % pageSize` oldest entries from the partial page are
            // dropped, the fetched page is appended and the list is reversed back. For example, 25
            // records with 10 fetched gives 30.
            if (result != null) {
                Collections.reverse(records);
                int y = records.size() % pageSize;
                int size = records.size();
                for (int i = size - 1; i > size - y - 1; i--) {
                    records.remove(i);
                }
                records.addAll(result);
                Collections.reverse(records);
                // A total that is not a multiple of 10 (the page size) means the last page was
                // partial, so no older messages are left.
                if (records.size() % 10 != 0) {
                    Toast.makeText(AnyChatNewsActivity.this, "没有更多的了", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
            onLoad();
        }
    }

    /**
     * Asks the server whether a call may start. On "00", it broadcasts the returned call data to
     * the relogin receiver: `VIDEOCALL` 1 for video (`dhType` 0) and 4 for voice. On "09", the
     * consultation has already ended.
     */
    class apiChectUserInterrogationStatus extends AsyncTask<AnyChatUd, String, JsonBean> {
        @Override
        protected JsonBean doInBackground(AnyChatUd... params) {
            ServiceApi sa = new ServiceApi(AnyChatNewsActivity.this);
            return sa.apiChectUserInterrogationStatus(params[0]);
        }

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new LoadingView(AnyChatNewsActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {

                    @Override
                    public void onCancel() {
                        apiChectUserInterrogationStatus.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(JsonBean result) {
            if (result != null && "00".equals(result.getErrorcode())) {
                AnyChatUd ac = result.getAc();
                if (ac.getDhType() == 0) {
                    // 视频通话
                    Intent intent = new Intent("com.jksc.yonhu.relogin");
                    intent.putExtra("VIDEOCALL", 1);
                    intent.putExtra("dwDocterId", dwDocterId);
                    Bundle bd = new Bundle();
                    bd.putSerializable("AnyChatUd", ac);
                    intent.putExtras(bd);
                    sendBroadcast(intent);
                } else {
                    // 语音通话
                    Intent intent = new Intent("com.jksc.yonhu.relogin");
                    intent.putExtra("VIDEOCALL", 4);
                    intent.putExtra("dwDocterId", dwDocterId);
                    Bundle bd = new Bundle();
                    bd.putSerializable("AnyChatUd", ac);
                    intent.putExtras(bd);
                    sendBroadcast(intent);
                }
            } else if (result != null && "09".equals(result.getErrorcode())) {
                Toast.makeText(AnyChatNewsActivity.this, "问诊已结束", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AnyChatNewsActivity.this, "访问出错", Toast.LENGTH_LONG).show();
            }
            pDialog.missDalog();
        }
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // Focusing the text field collapses the action row so it does not sit under the keyboard.
        if (arg1) {
            add_l.setVisibility(View.GONE);
        }
    }

    /**
     * Countdown timer for voice recording. `num` counts down from 600 ticks and each value is
     * posted as `msg.what`.
     */
    private Timer timer = null;
    private int num = 0;

    private void startRecordTimer() {
        // Any previous countdown is cancelled first, so only one timer feeds the handler. 600
        // ticks at 100 ms allow 60 seconds of recording.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        num = 600;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                num--;
                mHandler.obtainMessage(num).sendToTarget();
            }
        }, 0, 100L);

    }

    /**
     * Whether stopping the recording should send it. Cleared by a press shorter than 1000 ms or by
     * sliding above the button; set again on each press.
     */
    private Boolean send_record = true;
    /**
     * Time in milliseconds when the current press began, compared on release against the 1000 ms
     * minimum.
     */
    private long uptime = 0L;
    /**
     * MP3 path of the recording in progress; it becomes the saved record's file path.
     */
    private String FileName = null;// 文件名
    /**
     * Recorder for the current press, created lazily on ACTION_DOWN and released and nulled in
     * `seng`.
     */
    AudioRecorder2Mp3Util util = null;

    private void stopTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void seng() {
        // A null timer means no recording is in progress, so a second call (from ACTION_UP and
        // then a timer tick, or the reverse) does nothing.
        if (timer != null) {
            ly_send.setText("按住说话");
            stopTimer();

            // Recorder errors are only logged, so the button label and timer are reset even if
            // conversion fails.
            try {
                util.stopRecordingAndConvertFile();
                util.cleanFile(1);
                util.close();
                util = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            time_s.setVisibility(View.GONE);
            // Only a recording that is still meant to be sent becomes a voice bubble (content type
            // 3). Its length is the elapsed tenths stored in `time_s`'s tag, for example "150.0",
            // and it is saved with the MP3 path.
            if (send_record) {
                UserInterrogationRecord ur = new UserInterrogationRecord();
                ur.setUserId(userId);
                ur.setContent("");
                ur.setType(2);
                ur.setRecordtime(time_s.getTag() + "");
                ur.setCreatetime(DataTime.getTimeyyyyMMdd());
                ur.setConttype(3);
                ur.setUserinterrogationid(interrogation.getUserinterrogationid());
                ur.setUsername(Dao.getInstance("user").getData(this, "patientName"));
                ur.setUserurl(Dao.getInstance("user").getData(this, "photo"));
                ur.setPictureids(FileName);
                ur.setState(1);
                records.add(ur);
                adapter.notifyDataSetChanged();
                chatList.setSelection(records.size() - 1);

                new apiUserSaveSysInterrogation().execute(new String[]{"2", "0", "", "3", FileName, ur.getCreatetime(),
                        ur.getRecordtime(), interrogation.getUserinterrogationid() + ""});

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the newest record to the caller under "data". With no records, no result is set.
        if (records.size() > 0) {
            Intent data = new Intent();
            Bundle bd = new Bundle();

            bd.putSerializable("data", records.get(records.size() - 1));
            data.putExtras(bd);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // Hold-to-talk: ACTION_DOWN starts the timer and recording under timestamped raw and mp3
        // names, and ACTION_UP stops it. Returning true keeps the whole gesture coming to this
        // view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                uptime = System.currentTimeMillis();
                ly_send.setText("松开发送");
                startRecordTimer();

                // 初始化录音实例
                String photoNameraw = Constants.BASE_PATH + ComUtil.getTimeName() + ".raw";
                String photoNamemp3 = Constants.BASE_PATH + ComUtil.getTimeName() + ".mp3";
                FileName = photoNamemp3;
                send_record = true;
                if (util == null) {
                    util = new AudioRecorder2Mp3Util(null, photoNameraw, photoNamemp3);
                }
                util.startRecording();

                break;
            case MotionEvent.ACTION_UP:

                // Releasing within 1000 ms discards the clip; for example, a 600 ms tap is
                // recorded and then thrown away by `seng`.
                if (System.currentTimeMillis() - uptime < 1000) {
                    send_record = false;
                } else {
                    uptime = System.currentTimeMillis();
                }
                seng();

                break;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger has moved above the button's top edge, which arms
                // cancellation; sliding back down arms sending again.
                if (event.getY() < 0) {
                    ly_send.setText("取消发送");
                    send_record = false;
                } else {
                    ly_send.setText("松开发送");
                    send_record = true;
                }
                break;

        }
        return true;
    }

    // 收消息
    @Override
    public void OnAnyChatTransFile(int dwUserid, String FileName, String TempFilePath, int dwFileLength, int wParam,
            int lParam, int dwTaskId) {

        // Only files from this consultation's doctor are appended. Scrolling is skipped during a
        // pull refresh so loading history is not interrupted; any other sender raises a
        // notification.
        if (dwUserid == dwDocterId) {
            UserInterrogationRecord ur = msgJson(TempFilePath, wParam, lParam);
            records.add(ur);
            adapter.notifyDataSetChanged();
            if (!chatList.ismPullRefreshing()) {
                chatList.setSelection(records.size() - 1);
            }
        } else {
            // 推送
            EmergeNotification4RecvMsg(this, "新消息", "您收到医生发来的消息，请点击查看！", "");
        }
        new UnreadInterrogationMessages().execute(new String[]{interrogation.getUserinterrogationid() + ""});
    }

    @Override
    public void OnAnyChatTransBuffer(int dwUserid, byte[] lpBuf, int dwLen) {
        chatList.ismPullRefreshing();
        // Buffers from id 0 are ignored; id 0 is also where this screen sends its own copies.
        // Other buffers are decoded from GB2312 into the JSON envelope.
        if (dwUserid != 0) {
            // 从服务器发过来的消息
            String srtReceMsg = "";
            try {
                srtReceMsg = new String(lpBuf, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(srtReceMsg)) {
                BaseData basedate = gson.fromJson(srtReceMsg, BaseData.class);
                // Inner type -1 is the end marker. Its send time is stored in the "over" store
                // under the consultation id, which `initView` checks the next time a chat screen
                // opens.
                if (basedate.getContent().getType() == -1) {
                    // 结束问诊
                    Dao.getInstance("over").save(this, basedate.getContent().getUserinterrogationid() + "",
                            basedate.getContent().getSendTime());
                }
                Dao.getInstance("apiAnychatFlag").delAll(this);
                // A message is shown here only if it comes from the current doctor and carries
                // this consultation's id as a string. An end marker that matches closes the screen
                // through `Over`.
                if (dwDocterId == basedate.getContent().getSendId() && basedate.getContent().getUserinterrogationid() != null
                        && basedate.getContent().getUserinterrogationid().equals(interrogation.getUserinterrogationid() + "")) {
                    // 是本人发过来的消息
                    if (basedate.getContent().getType() != -1) {
                        UserInterrogationRecord ur = msgJson(basedate);
                        records.add(ur);
                        adapter.notifyDataSetChanged();
                        if (!chatList.ismPullRefreshing()) {
                            chatList.setSelection(records.size() - 1);
                        }
                    } else {
                        Over(basedate.getContent().getSendTime());
                    }
                } else {
                    // 推送
                    if (basedate.getContent().getType() == -1) {
                        // 结束问诊
                        Dao.getInstance("over").save(this, basedate.getContent().getUserinterrogationid() + "",
                                basedate.getContent().getSendTime());
                        Dao.getInstance("apiAnychatFlag").delAll(this);
                    }
                    EmergeNotification4RecvMsg(this, "新消息", "您收到" + basedate.getContent().getSendName() + "医生发来的消息，请点击查看！",
                            "");
                }
            }
        }
        // Every buffer, including ignored ones, triggers an unread-count refresh.
        new UnreadInterrogationMessages().execute(new String[]{interrogation.getUserinterrogationid() + ""});
    }

    @Override
    public void OnAnyChatTransBufferEx(int dwUserid, byte[] lpBuf, int dwLen, int wparam, int lparam, int taskid) {
    }

    @Override
    public void OnAnyChatSDKFilterData(byte[] lpBuf, int dwLen) {
    }

    private ReAnyChatRecever anyChatRecever;

    private void initReAnyChatRecever() {
        // Second delivery path: broadcasts on "com.jksc.yonhu.reanychatmsg" carry file or text
        // events that are handled like the SDK callbacks.
        anyChatRecever = new ReAnyChatRecever();
        IntentFilter filter = new IntentFilter("com.jksc.yonhu.reanychatmsg");
        XmppReceiversManager.registerAppReceiver(this, anyChatRecever, filter);

        if (onekey == 1) {
            rightimg.setVisibility(View.INVISIBLE);
        }

        // One-key entry starts the call immediately without the server status check the call
        // buttons perform: type 3 sends a video request (`VIDEOCALL` 1, `dhType` 0) and type 2 a
        // voice request (`VIDEOCALL` 4, `dhType` 1).
        if (onekey == 1 && interrogation.getInterrogationtype() == 3) {// 视频问诊
            try {
                AnyChatUd ac = new AnyChatUd();
                ac.setDoctorAnychatId(dwDocterId);
                ac.setDoctorName(docterName);
                ac.setUserName(patientName);
                ac.setUserAnychatId(dwUserId);
                ac.setOneKey(onekey);
                ac.setUserinterrogationId(interrogation.getUserinterrogationid());
                ac.setDhType(0);

                // 跳转视频、通信
                Intent intent = new Intent("com.jksc.yonhu.relogin");
                intent.putExtra("VIDEOCALL", 1);
                intent.putExtra("dwDocterId", dwDocterId);
                Bundle bd = new Bundle();
                bd.putSerializable("AnyChatUd", ac);
                intent.putExtras(bd);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (onekey == 1 && interrogation.getInterrogationtype() == 2) {

            // 跳转视频、通信
            AnyChatUd ac = new AnyChatUd();
            ac.setDoctorAnychatId(dwDocterId);
            ac.setDoctorName(docterName);
            ac.setUserName(patientName);
            ac.setUserAnychatId(dwUserId);
            ac.setUserinterrogationId(interrogation.getUserinterrogationid());
            ac.setDhType(1);
            ac.setOneKey(onekey);
            Intent intent = new Intent("com.jksc.yonhu.relogin");
            intent.putExtra("VIDEOCALL", 4);
            intent.putExtra("dwDocterId", dwDocterId);
            Bundle bd = new Bundle();
            bd.putSerializable("AnyChatUd", ac);
            intent.putExtras(bd);
            sendBroadcast(intent);
        }
    }

    private class ReAnyChatRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // `VIDEOCALL` 1 carries a received file's parameters and 2 a text message that the
            // sender has already decoded to a string; any other value is ignored.
            int VIDEOCALL = intent.getIntExtra("VIDEOCALL", 0);
            if (VIDEOCALL == 1) {// 收到文件
                int dwUserid = intent.getIntExtra("dwUserid", 0);
                String FileName = intent.getStringExtra("FileName");
                String TempFilePath = intent.getStringExtra("TempFilePath");
                int dwFileLength = intent.getIntExtra("dwFileLength", 0);
                int wParam = intent.getIntExtra("wParam", 0);
                int lParam = intent.getIntExtra("lParam", 0);
                int dwTaskId = intent.getIntExtra("dwTaskId", 0);
                OnAnyChatTransFileonReceive(dwUserid, FileName, TempFilePath, dwFileLength, wParam, lParam, dwTaskId);

            } else if (VIDEOCALL == 2) {
                // 获取broadcast中的message

                int dwUserid = intent.getIntExtra("dwUserid", 0);
                int dwLen = intent.getIntExtra("dwLen", 0);
                String srtReceMsg = intent.getStringExtra("srtReceMsg");
                //直接显示消息 以及通知
                OnAnyChatTransBufferOnReceive(dwUserid, srtReceMsg, dwLen);
            }
        }
    }

    /**
     * Same handling as `OnAnyChatTransFile`, with the parameters taken from the broadcast extras.
     */
    public void OnAnyChatTransFileonReceive(int dwUserid, String FileName, String TempFilePath, int dwFileLength,
            int wParam, int lParam, int dwTaskId) {

        if (dwUserid == dwDocterId) {
            UserInterrogationRecord ur = msgJson(TempFilePath, wParam, lParam);
            records.add(ur);
            adapter.notifyDataSetChanged();
            if (!chatList.ismPullRefreshing()) {
                chatList.setSelection(records.size() - 1);
            }
        } else {
            // 推送
            EmergeNotification4RecvMsg(this, "新消息", "您收到医生发来的消息，请点击查看！", "");
        }
        new UnreadInterrogationMessages().execute(new String[]{interrogation.getUserinterrogationid() + ""});
    }

    /**
     * Like `OnAnyChatTransBuffer`, except that the text is already decoded. When the matching
     * doctor sends the end marker, only `Over` is called and nothing is written to the "over"
     * store.
     */
    public void OnAnyChatTransBufferOnReceive(int dwUserid, String srtReceMsg, int dwLen) {
        chatList.ismPullRefreshing();
        if (dwUserid != 0) {
            // 从服务器发过来的消息
            if (!TextUtils.isEmpty(srtReceMsg)) {
                BaseData basedate = gson.fromJson(srtReceMsg, BaseData.class);
                if (dwDocterId == basedate.getContent().getSendId() && basedate.getContent().getUserinterrogationid() != null
                        && basedate.getContent().getUserinterrogationid().equals(interrogation.getUserinterrogationid() + "")) {
                    // 是本人发过来的消息
                    if (basedate.getContent().getType() != -1) {
                        UserInterrogationRecord ur = msgJson(basedate);
                        records.add(ur);
                        adapter.notifyDataSetChanged();
                        if (!chatList.ismPullRefreshing()) {
                            chatList.setSelection(records.size() - 1);
                        }
                    } else {
                        Over(basedate.getContent().getSendTime());
                    }
                } else {
                    // 推送
                    if (basedate.getContent().getType() == -1) {
                        // 结束问诊
                        Dao.getInstance("over").save(this, basedate.getContent().getUserinterrogationid() + "",
                                basedate.getContent().getSendTime());
                        Dao.getInstance("apiAnychatFlag").delAll(this);
                    }
                    EmergeNotification4RecvMsg(this, "新消息", "您收到" + basedate.getContent().getSendName() + "医生发来的消息，请点击查看！",
                            "");
                }
            }
        }
        new UnreadInterrogationMessages().execute(new String[]{interrogation.getUserinterrogationid() + ""});
    }

    /**
     * Fetches the unread message count for this consultation and, on "00", broadcasts it on
     * "com.jksc.yonhu" with `cmd` 1, so listeners elsewhere can update their badge.
     */
    class UnreadInterrogationMessages extends AsyncTask<String, String, JsonBean> {
        @Override
        protected JsonBean doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(AnyChatNewsActivity.this);
            return sa.apiUnreadInterrogationMessages(params[0]);
        }

        @Override
        protected void onPostExecute(JsonBean result) {
            if (result != null && "00".equals(result.getErrorcode())) {
                Intent stickyIntent = new Intent("com.jksc.yonhu");
                stickyIntent.putExtra("num", "" + result.getMsg());
                stickyIntent.putExtra("cmd", 1);
                WishCloudApplication.applicationContext.sendBroadcast(stickyIntent);
            }
        }
    }

    /**
     * Marks the consultation's messages read, then refreshes the unread count so the broadcast
     * badge drops.
     */
    class apiUpdateUserInterrogationRecord extends AsyncTask<String, String, JsonBean> {
        @Override
        protected JsonBean doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(AnyChatNewsActivity.this);
            return sa.apiUpdateUserInterrogationRecord(params[0]);
        }

        @Override
        protected void onPostExecute(JsonBean result) {
            if (result != null && "00".equals(result.getErrorcode())) {
                new UnreadInterrogationMessages().execute(new String[]{interrogation.getUserinterrogationid() + ""});
            }
        }
    }

    /**
     * Saves one outgoing message with the eight positional parameters described at the resend
     * handler, then relays it over AnyChat if the save succeeded.
     */
    class apiUserSaveSysInterrogation extends AsyncTask<String, String, UserInterrogationRecord> {
        @Override
        protected UserInterrogationRecord doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(AnyChatNewsActivity.this);
            return sa.apiUserSaveSysInterrogation(params[0], params[1], params[2], params[3], params[4], params[5],
                    params[6], params[7]);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(UserInterrogationRecord result) {
            int y = 0;

            // The returned record is matched to its bubble by comparing the server's time with
            // each local `createtime`, searching from the newest end.
            for (int i = records.size() - 1; i >= 0; i--) {
                if (result != null && TextUtils.equals(result.getTime(), records.get(i).getCreatetime())) {
                    y = i;
                    break;
                }
            }
            // On "00", the bubble becomes state 0 and the server's record is relayed: text through
            // `transMessage`, photo and voice through `transFile`. On "09" the consultation has
            // ended; any other outcome marks the bubble -1 so it can be resent.
            if (result != null && result.getJsonBean() != null && "00".equals(result.getJsonBean().getErrorcode())) {
                records.get(y).setState(0);
                if (result.getConttype() == 1) {
                    transMessage(result);
                } else if (result.getConttype() == 2) {
                    transFile(result);
                } else if (result.getConttype() == 3) {
                    transFile(result);
                }
            } else if (result != null && result.getJsonBean() != null
                    && "09".equals(result.getJsonBean().getErrorcode())) {
                Toast.makeText(AnyChatNewsActivity.this, "问诊已结束", Toast.LENGTH_LONG).show();
                records.get(y).setState(-1);
            } else {
                records.get(y).setState(-1);
            }
            adapter.notifyDataSetChanged();
            chatList.setSelection(adapter.getCount() - 1);
            onLoad();
        }
    }

    /**
     * Applies an end marker while the chat is open: state 9 and the given end time. State 9 always
     * satisfies the closed check below, so the same closed layout as `initView` is applied.
     */
    public void Over(String endtime) {

        interrogation.setState(9);// 已结束
        interrogation.setEndtime(endtime);
        if (interrogation.getState() == null || interrogation.getState() == 9 || interrogation.getState() == 8) {

            add_img_tw.setText("图文");

            send_ll.setVisibility(View.GONE);// 隐藏 消息一行
            add_l.setVisibility(View.VISIBLE);// 显示 啊发视频 一行

            Doctor ddbean = interrogation.getDoctor();
            if (ddbean == null || (ddbean.getChartartconsult() != 1 && ddbean.getVideoconsult() != 1 && ddbean.getTelconsult() != 1)
                    || ddbean.getNetSourceMark() != 1) {

                add_call_cal_l.setEnabled(false);
                add_call_cal_l.setAlpha(0.5f);
                add_call_cal.setEnabled(false);
                add_void_cal_l.setEnabled(false);
                add_void_cal_l.setAlpha(0.5f);
                add_void_cal.setEnabled(false);
                add_img_cal_l.setAlpha(0.5f);
                add_img_cal_l.setEnabled(false);
                add_img_cal.setEnabled(false);

            } else {
                if (ddbean.getChartartconsult() == 1) {//开通了 图文响应
                    add_img_cal_l.setAlpha(1f);
                    add_img_cal_l.setEnabled(true);
                    add_img_cal.setEnabled(true);
                } else {
                    add_img_cal_l.setAlpha(0.5f);
                    add_img_cal_l.setEnabled(false);
                    add_img_cal.setEnabled(false);
                }
                if (ddbean.getVideoconsult() == 1) {//开通了 视频响应
                    add_void_cal_l.setEnabled(true);
                    add_void_cal_l.setAlpha(1);
                    add_void_cal.setEnabled(true);
                } else {
                    add_void_cal_l.setEnabled(false);
                    add_void_cal_l.setAlpha(0.5f);
                    add_void_cal.setEnabled(false);
                }
                if (ddbean.getTelconsult() == 1) {//开通了 电话响应
                    add_call_cal_l.setEnabled(true);
                    add_call_cal_l.setAlpha(1);
                    add_call_cal.setEnabled(true);
                } else {
                    add_call_cal_l.setEnabled(false);
                    add_call_cal_l.setAlpha(0.5f);
                    add_call_cal.setEnabled(false);
                }
            }
        }

        // With state 9, the adapter gets the end time, or an empty string when none was supplied.
        if (interrogation.getState() == null || interrogation.getState() == 9) {// 是否结束
            if (interrogation.getEndtime() == null) {
                adapter.setEndtime("");
            } else {
                adapter.setEndtime(interrogation.getEndtime());
            }
        } else {
            adapter.setEndtime(null);
        }

        adapter.notifyDataSetChanged();

        setEndTime();
    }

    /**
     * Shows the "msg" extra of each re-login message broadcast as a toast view.
     */
    private class ReLoginRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            new ToastView(AnyChatNewsActivity.this, msg + "").showDalog();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void EmergeNotification4RecvMsg(Context context, String sTitle, String sContent, String smsID) {
        Dao.getInstance("user").save(this, "usermsgupdatalcm", "1");
        mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // init notification
        int icon = R.drawable.wdxx1;
        CharSequence tickerText = sTitle;
        long when = System.currentTimeMillis();

        CharSequence contentTitle = sTitle;
        CharSequence contentText = sContent;
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("to", 4);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("result", smsID);

        // `CurNotificationID` serves as both the PendingIntent request code and the notification
        // id, and it increases after each post. Each message therefore gets its own notification
        // and intent, counting from 0 for each activity instance.
        PendingIntent contentIntent = PendingIntent.getActivity(context, CurNotificationID, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(tickerText);
        builder.setWhen(when);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        mNotificationManager.notify(CurNotificationID++, notification);
    }

    NotificationManager mNotificationManager;
    int CurNotificationID = 0;

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        // Dismisses the link dialog only while it is showing and `DialogFactory` reports the
        // reconnect dialog as current.
        if (linkDialog != null && linkDialog.isShowing() && DialogFactory.getCurrentDialogId() == DialogFactory.DIALOG_RECONNECT) {
            linkDialog.dismiss();
        }
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        // On login success, the id and SDK user name are recorded in `BussinessCenter` and the id
        // is persisted for `getData`. Either outcome is passed to `showZl`, and a failure also
        // shows its error code.
        if (dwErrorCode == 0) {// 登陆成功
            // 登录成功，记录自己的用户
            BussinessCenter.selfUserId = dwUserId;
            BussinessCenter.selfUserName = WishCloudApplication.anyChatSDK.GetUserName(dwUserId);
            Dao.getInstance("user").save(this, "dwUserId", dwUserId + "");
            showZl(0);
        } else {// 登陆失败
            showZl(dwErrorCode);
            // 提示错误消息
            BaseMethod.showToast(getString(R.string.str_login_failed) + "(ErrorCode:" + dwErrorCode + ")", this);
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {

        // Whatever the result, both the photo dialog and the reconnect dialog are closed once the
        // room reply arrives.
        if (dwErrorCode != 0) { // 进入房间失败
            BaseMethod.showToast(getString(R.string.str_enterroom_failed), this);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (linkDialog != null) {
            linkDialog.dismiss();
        }
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {

        // Codes other than 0 and 201 are only recorded through `showZl`. Codes 0 and 201 close the
        // photo dialog, show the reconnect dialog and record 0.
        if (dwErrorCode != 0 && dwErrorCode != 201) {// 非正常端口，从新登陆
            showZl(dwErrorCode);
        } else {// 通讯软件关闭，重新连接
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            linkDialog = DialogFactory.getDialog(DialogFactory.DIALOG_RECONNECT, 3, this, "");
            linkDialog.show();
            showZl(0);
        }
        Log.i("ANYCHAT", "OnAnyChatLinkCloseMessage:" + dwErrorCode);
    }

    /**
     * Persists the AnyChat result under "anychat"/"login", where `getData` treats any value other
     * than "0" as needing a relogin. It then broadcasts "com.jksc.yonhu.reAnyChat" with
     * `VIDEOCALL` 0.
     */
    public void showZl(int dwErrorCode) {
        Dao.getInstance("anychat").save(this, "login", dwErrorCode + "");
        Intent intent = new Intent("com.jksc.yonhu.reAnyChat");
        intent.putExtra("VIDEOCALL", 0);
        sendBroadcast(intent);
    }

}
