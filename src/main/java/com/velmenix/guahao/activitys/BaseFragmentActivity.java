/*
 * Base for the app's FragmentActivity screens, using the same chat-login banner flow as
 * BaseActivity. On create it records the activity in AppManager, builds the bottom-anchored banner
 * and registers a receiver for "com.jksc.yonhu.reAnyChat"; onDestroy unregisters it. BindChat
 * reads stored preferences to decide whether the banner shows, and it runs on each resume and each
 * reAnyChat broadcast, so initBindChat has to fill the banner's views first. Relogin requests go
 * out as "com.jksc.yonhu.relogin" broadcasts whose VIDEOCALL extra is 2 on a reconnect tap, or 6
 * when the stored apiAnychatFlag flag is empty. Here the offline message reads 聊天工具已掉线, and no
 * analytics calls are made.
 */
package com.velmenix.guahao.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenix.guahao.AppLoginAnyChat;
import com.velmenix.guahao.AppManager;
import com.velmenix.guahao.AppMsg;
import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.ImageLoaderConfig;
import com.velmenix.guahao.util.DialogFactory;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();
    protected Handler mHandler = null;

    /**
     * Text for the card-binding tip built by initBindTip; CancelAppMsg records its dismissal under
     * showBindTip.
     */
    private String bind_tip = "亲，您还未绑定就诊卡，无法预约挂号，请绑定医院的就诊卡后使用服务！";
    private String bind_chat = "";

    private AppMsg appMsg;
    private AppLoginAnyChat appLoginAnyChat;
    /**
     * Banner views, looked up in initBindChat and updated by BindChat and the reconnect listener.
     */
    private TextView msg_text,login_den;        //聊天状态
    private ProgressBar prgr_b;
    public ReAnyChatRecever reAnyChatRecever;   //初始化聊天重连

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Static reference that every newly created base activity of either kind replaces.
        WishCloudApplication.TempActivityContext = this;
        BindFlag();
        // Must precede initReLoginReceiver, because a reAnyChat broadcast calls BindChat, which
        // writes to msg_text and login_den.
        initBindChat();
        initReLoginReceiver();
        AppManager.getInstance().addActivity(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfig.initImageLoader(this, Constants.BASE_IMAGE_CACHE);
        }
        // An empty apiAnychatFlag flag sends a relogin broadcast with VIDEOCALL 6; onDestroy
        // repeats the check.
        if("".equals(Dao.getInstance("apiAnychatFlag").getData(this, "flag"))){
            Intent intent = new Intent("com.jksc.yonhu.relogin");
            intent.putExtra("VIDEOCALL",6);
            WishCloudApplication.applicationContext.sendBroadcast(intent);
        }
    }

    //聊天异常重连接受器
    private void initReLoginReceiver() {
        reAnyChatRecever = new ReAnyChatRecever();
        IntentFilter filter = new IntentFilter(
                "com.jksc.yonhu.reAnyChat");
        registerReceiver(reAnyChatRecever, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call from onCreate so the destroyed activity no longer
        // receives reAnyChat broadcasts.
        if (reAnyChatRecever != null) {//销毁接受器
            unregisterReceiver(reAnyChatRecever);
        }
        AppManager.getInstance().killActivity(this);
        if (this.getClass().getSimpleName().equals("ShouYeActivity")) { // 判断是否是首页
            // Leaving the home screen clears showBindTip, removing the "1" that CancelAppMsg
            // stores when the tip is dismissed.
            Dao.getInstance("user").save(BaseFragmentActivity.this, "showBindTip", "");
        }
        if("".equals(Dao.getInstance("apiAnychatFlag").getData(this, "flag"))){
            Intent intent = new Intent("com.jksc.yonhu.relogin");
            intent.putExtra("VIDEOCALL",6);
            WishCloudApplication.applicationContext.sendBroadcast(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BindFlag();
        // Re-checks the stored login state on each resume so the banner matches changes made while
        // the activity was paused.
        BindChat();
        DialogFactory.setmContext(this);
    }

    /**
     * 功能：读取用户及就诊卡绑定状态
     *
     */
    private void BindFlag() {
        Dao.getInstance("user").getData(BaseFragmentActivity.this,"userId");
        Dao.getInstance("user").getData(BaseFragmentActivity.this,"userHospitalflag");
        Dao.getInstance("user").getData(BaseFragmentActivity.this, "showBindTip");
    }

    /**
     * Close handler for the bind tip: it hides the tip and saves "1" under showBindTip.
     */
    static class CancelAppMsg implements View.OnClickListener {
        private final AppMsg mAppMsg;
        private final Context context;
        CancelAppMsg(Context context,AppMsg appMsg) {
            mAppMsg = appMsg;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            mAppMsg.cancel();
            Dao.getInstance("user").save(context,"showBindTip","1");
        }
    }

    private void initBindTip() {
        AppMsg.Style style = new AppMsg.Style(Color.WHITE,R.color.sticky);
        appMsg = AppMsg.makeText(this, bind_tip, style, R.layout.sticky);
        appMsg.getView().findViewById(R.id.remove_btn).setOnClickListener(new CancelAppMsg(this,appMsg));
        appMsg.setLayoutGravity(Gravity.BOTTOM);
    }

    /**
     * 描述：聊天服务器重连
     */
    static class CancelAppLoginAnyChat implements View.OnClickListener {
        private final AppLoginAnyChat mAppMsg;
        private final Context context;
        private TextView msg_text,login_den;
        private ProgressBar prgr_b;
        CancelAppLoginAnyChat(Context context,AppLoginAnyChat appMsg,
                              TextView msg,TextView passText,ProgressBar prgr_b) {
            mAppMsg = appMsg;
            this.context = context;
            msg_text = msg;
            login_den = passText;
            this.prgr_b = prgr_b;
        }
        @Override
        public void onClick(View v) {
            // The same listener class serves the close button and the reconnect link, told apart
            // by view id.
            switch (v.getId()){
                case R.id.remove_btn:
                    mAppMsg.cancel();
                    break;
                case R.id.login_den:
                    // A reconnect tap shows the in-progress state and requests a relogin with
                    // VIDEOCALL 2. Only a later BindChat call whose hide branch runs restores the
                    // link and hides the spinner.
                    msg_text.setText("正在登陆聊天工具");
                    login_den.setVisibility(View.GONE);
                    prgr_b.setVisibility(View.VISIBLE);
                    Intent intent = new Intent("com.jksc.yonhu.relogin");
                    intent.putExtra("VIDEOCALL",2);
                    WishCloudApplication.applicationContext.sendBroadcast(intent);
                    break;
            }
        }
    }
    /**
     * 描述：聊天登录状态提示
     */
    private void initBindChat() {
        AppLoginAnyChat.Style style = new AppLoginAnyChat.Style(Color.WHITE,R.color.color_bg);
        appLoginAnyChat = AppLoginAnyChat.makeText(this, bind_chat, style, R.layout.anychatsticky);
        appLoginAnyChat.getView().findViewById(R.id.remove_btn).setOnClickListener(new
                CancelAppLoginAnyChat(this,appLoginAnyChat,msg_text,login_den,prgr_b));
        msg_text = (TextView) appLoginAnyChat.getView().findViewById(R.id.msg_text);
        prgr_b = (ProgressBar) appLoginAnyChat.getView().findViewById(R.id.prgr_b);
        login_den = (TextView) appLoginAnyChat.getView().findViewById(R.id.login_den);
        // This instance is built after the lookups, so it holds the real text, link and spinner
        // views.
        login_den.setOnClickListener(new CancelAppLoginAnyChat(this,appLoginAnyChat,msg_text,login_den,prgr_b));
        msg_text.setText("聊天工具已掉线");
        login_den.setVisibility(View.VISIBLE);
        prgr_b.setVisibility(View.GONE);
        appLoginAnyChat.setLayoutGravity(Gravity.BOTTOM);
    }
    //监测聊天服务器网络异常
    private void BindChat() {
        String dwErrorCode = Dao.getInstance("anychat").getData(this,"login");
        String userId = Dao.getInstance("user").getData(BaseFragmentActivity.this, "userId");
        if("209".equals(dwErrorCode)){   //重复登陆
            msg_text.setText("账号异地登陆");
        }else{  //异常
            msg_text.setText("聊天工具已掉线");
        }
        // All four conditions must hold to show the banner: a non-empty userId, a class other than
        // SplashActivity, a login code other than "0", and an apiAnychatFlag flag of "00".
        // Example: code "209" with flag "00" shows 账号异地登陆; any flag other than "00" cancels the
        // banner and resets the link and spinner.
        if(!"".equals(userId) && !this.getClass().getSimpleName().equals("SplashActivity")
                && !"0".equals(dwErrorCode) && "00"
                .equals(Dao.getInstance("apiAnychatFlag").getData(this, "flag"))) {
            appLoginAnyChat.show();
        }else{
            appLoginAnyChat.cancel();
            login_den.setVisibility(View.VISIBLE);
            prgr_b.setVisibility(View.GONE);
        }
    }
    /**
     * 描述：广播接受器
     */
    private class ReAnyChatRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reAnyChat broadcast refreshes the banner of an already open activity through
            // BindChat.
            BindChat();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ComUtil.setBar(this);
    }

}
