/*
 * Shared base for the app's plain activities. On create it records the activity in AppManager,
 * builds a bottom-anchored chat-login banner and registers a receiver for the
 * "com.jksc.yonhu.reAnyChat" broadcast; onDestroy unregisters that receiver. BindChat reads stored
 * preferences to decide whether the banner shows, and it runs on each resume and each reAnyChat
 * broadcast, so initBindChat must fill the banner's views before either can fire. Requests to the
 * chat login side go out as "com.jksc.yonhu.relogin" broadcasts with an int VIDEOCALL extra: 2
 * when the user taps the reconnect link, 3 on destroy, and 6 when the stored apiAnychatFlag flag
 * is empty. The lifecycle callbacks also report page start and end to MobclickAgent, and
 * subclasses supply findViewById and initView.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends Activity {
	
    public static final String TAG = BaseActivity.class.getSimpleName();
    private AppMsg appMsg;
    /**
     * Text for the card-binding tip built by initBindTip; CancelAppMsg records its dismissal under
     * showBindTip in the user store.
     */
    private String bind_tip = "亲，您还未绑定就诊卡，无法预约挂号，请绑定医院的就诊卡后使用服务！";
    /**
     * Empty text passed to makeText for the chat banner; the message actually shown is set
     * afterwards through msg_text.
     */
    private String bind_chat ="";

    private AppLoginAnyChat appLoginAnyChat;
    /**
     * Views inside the chat banner, looked up in initBindChat; BindChat and the reconnect listener
     * change their text and visibility.
     */
    private TextView msg_text,login_den;        //聊天状态
    private ProgressBar prgr_b;
    public ReAnyChatRecever reAnyChatRecever;   //初始化聊天重连

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        // Static reference to the most recently created activity; each newly created subclass
        // replaces it, and onDestroy here does not clear it.
        WishCloudApplication.TempActivityContext = this;
        Log.i("BaseActivity", this.getClass().getSimpleName());
        BindFlag();
        // Must run before the receiver is registered, because a reAnyChat broadcast calls
        // BindChat, which writes to msg_text and login_den.
        initBindChat();
        initReLoginReceiver();
        AppManager.getInstance().addActivity(this);
        // The image loader is set up once per process by whichever activity is created first;
        // later activities skip it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfig.initImageLoader(this, Constants.BASE_IMAGE_CACHE);
        }
        // An empty apiAnychatFlag flag triggers a relogin broadcast with VIDEOCALL 6; onDestroy
        // repeats the same check.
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
        Intent intent = new Intent("com.jksc.yonhu.relogin");
        intent.putExtra("VIDEOCALL",3);
        WishCloudApplication.applicationContext.sendBroadcast(intent);
        // Pairs with the registerReceiver call in onCreate so the destroyed activity no longer
        // receives reAnyChat broadcasts.
        if (reAnyChatRecever != null) {//销毁接受器
            unregisterReceiver(reAnyChatRecever);
        }
        AppManager.getInstance().killActivity(this);
        if (this.getClass().getSimpleName().equals("ShouYeActivity")) { // 判断是否是首页
            // Leaving the home screen resets showBindTip to empty, clearing the "1" that
            // CancelAppMsg stores when the tip is dismissed.
            Dao.getInstance("user").save(BaseActivity.this, "showBindTip", "");
        }
        if("".equals(Dao.getInstance("apiAnychatFlag").getData(this, "flag"))){
            Intent intent1 = new Intent("com.jksc.yonhu.relogin");
            intent1.putExtra("VIDEOCALL",6);
            WishCloudApplication.applicationContext.sendBroadcast(intent1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running BindChat on each resume lets the banner reflect any login code stored while this
        // activity was in the background.
        BindFlag();
        BindChat();
        DialogFactory.setmContext(this);
        MobclickAgent.onPageStart("BaseActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ComUtil.setBar(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 功能：查找界面中的组件
     *
     */
    protected abstract void findViewById();

    /**
     * 功能：初始化组件
     *
     */
    protected abstract void initView();



    /**
     * 功能：跳转页面
     */
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * A null bundle starts the target with no extras; the String-action overloads below do the
     * same but let the system resolve the target from the action.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 功能：读取用户及就诊卡绑定状态
     *
     */
    private void BindFlag() {
        Dao.getInstance("user").getData(BaseActivity.this,"userId");
        Dao.getInstance("user").getData(BaseActivity.this,"userHospitalflag");
        Dao.getInstance("user").getData(BaseActivity.this, "showBindTip");
    }

    /**
     * Click handler for the bind tip's close button: it hides the tip and stores "1" under
     * showBindTip.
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
        appMsg = AppMsg.makeText(this, bind_tip, style,R.layout.sticky);
        appMsg.getView().findViewById(R.id.remove_btn).setOnClickListener(new CancelAppMsg(this,appMsg));
        appMsg.setLayoutGravity(Gravity.BOTTOM);
    }

    /**
     * 描述：聊天服务器重连
     */
    static class CancelAppLoginAnyChat implements View.OnClickListener {
        /**
         * One handler class serves both the banner's close button and its login_den reconnect
         * link, told apart by view id in onClick.
         */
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
            switch (v.getId()){
                case R.id.remove_btn:
                    mAppMsg.cancel();
                    break;
                // A reconnect tap switches the banner to its in-progress state (new text, hidden
                // link, visible spinner) and requests a relogin with VIDEOCALL 2. Only a later
                // BindChat call whose hide branch runs restores the link and hides the spinner.
                case R.id.login_den:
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
        // This instance is created after the three lookups, so it holds the banner's text, link
        // and spinner, which its login_den branch changes.
        login_den.setOnClickListener(new CancelAppLoginAnyChat(this,appLoginAnyChat,msg_text,login_den,prgr_b));
        // Starting state: network-problem message, reconnect link visible, spinner hidden. Nothing
        // appears on screen until BindChat calls show.
        msg_text.setText("当前网络状况不佳,请重新连接");
        login_den.setVisibility(View.VISIBLE);
        prgr_b.setVisibility(View.GONE);
        appLoginAnyChat.setLayoutGravity(Gravity.BOTTOM);
    }
    //监测聊天服务器网络异常
    private void BindChat() {
        // Stored chat login code: "209" selects the signed-in-elsewhere message, and any other
        // value selects the network-problem message.
        String dwErrorCode = Dao.getInstance("anychat").getData(this,"login");
        String userId = Dao.getInstance("user").getData(BaseActivity.this, "userId");
        if("209".equals(dwErrorCode)){   //重复登陆
            msg_text.setText("账号异地登陆");
        }else{  //异常
            msg_text.setText("当前网络状况不佳,请重新连接");
        }
        // The banner shows only when all four hold: a non-empty userId, a class other than
        // SplashActivity, a login code other than "0", and an apiAnychatFlag flag of "00".
        // Example: userId "123", code "209" and flag "00" show it reading 账号异地登陆; code "0" instead
        // cancels it and returns the link and spinner to idle.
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
            // Each reAnyChat broadcast re-runs BindChat, so the banner of an already open activity
            // refreshes without waiting for a resume.
            BindChat();
        }
    }

}
