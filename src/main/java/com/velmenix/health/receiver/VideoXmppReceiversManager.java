/*
 * Routes the app's video-session broadcasts to one VideoIXmppCallback. registReceivers attaches
 * three receivers, for login status, history pull results and incoming chat, and unRegistReceivers
 * detaches them on the same Context. Each receiver matches its action, reads string extras, and
 * forwards them to the callback. Any exception is printed rather than leaving onReceive. Every
 * action carries a video prefix, so these broadcasts never reach the non-video chat managers.
 */
package com.velmenix.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.heaven7.xml.XmlReader;

public class VideoXmppReceiversManager {

    private VideoIXmppCallback mCallback;

    /**
     * The callback is set only here. A null callback is allowed and makes every receiver ignore
     * its broadcast.
     */
    public VideoXmppReceiversManager(VideoIXmppCallback mCallback) {
        super();
        this.mCallback = mCallback;
    }

    /**
     * One receiver serves both the success and reconnect actions, because its filter holds both.
     * Any other action falls through silently.
     */
    private final BroadcastReceiver mVideoXmppInitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An exception thrown by the callback is caught and printed instead of escaping
            // onReceive.
            try {
                if ("com.velmenix.health.action_video_xmpp_success".equals(action)) { // 初始化成功
                    if (mCallback != null) {
                        mCallback.onInitSuccess();
                    }
                } else if ("com.velmenix.health.action_video_xmpp_reconnect".equals(action)) { // 断开连接
                    if (mCallback != null) {
                        mCallback.executeReconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private final BroadcastReceiver mVideoPullResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();


            if ("com.velmenix.health.action_video_pull_success".equals(action)) { // 拉取成功
                try {
                    // element and namespace are passed through unchanged so the callback can tell
                    // pull results apart.
                    String xml = intent.getStringExtra("xml");
                    String element = intent.getStringExtra("element");
                    String namespace = intent.getStringExtra("namespace");
                    if (mCallback != null) {
                        Log.e("ssssss", "获取聊天记录2" + xml);
                        // The XML is parsed before the callback sees it. If a missing or malformed
                        // xml extra makes parse throw, the exception is caught below and the
                        // result is dropped.
                        mCallback.onPullMessageResult(element, namespace, new XmlReader().parse(xml));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private final BroadcastReceiver mVideoChatReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();


            if ("com.velmenix.health.action_video_chat".equals(action)) { // 聊天消息
                try {
                    String xml = intent.getStringExtra("xml");
                    if (mCallback != null) {
                        // Chat messages reach the callback as the raw XML string, unparsed, unlike
                        // pull results.
                        mCallback.onReceiveMessage(xml);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void registReceivers(Context ctx) {
        IntentFilter mIntentFilter = new IntentFilter("com.velmenix.health.action_video_xmpp_success");
        mIntentFilter.addAction("com.velmenix.health.action_video_xmpp_reconnect");
        registerAppReceiver(ctx, mVideoXmppInitReceiver, mIntentFilter);

        IntentFilter mIntentFilter2 = new IntentFilter("com.velmenix.health.action_video_pull_success");
        registerAppReceiver(ctx, mVideoPullResultReceiver, mIntentFilter2);

        IntentFilter mIntentFilter3 = new IntentFilter("com.velmenix.health.action_video_chat");
        registerAppReceiver(ctx, mVideoChatReceiver, mIntentFilter3);


    }

    /**
     * From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
     * cannot deliver these actions. Older releases lack the flag and use the two-argument
     * overload.
     */
    private static void registerAppReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }

    /**
     * This must follow registReceivers on the same Context. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so a second call fails at
     * the first line.
     */
    public void unRegistReceivers(Context ctx) {
        ctx.unregisterReceiver(mVideoXmppInitReceiver);
        ctx.unregisterReceiver(mVideoPullResultReceiver);
        ctx.unregisterReceiver(mVideoChatReceiver);
    }

    public interface VideoIXmppCallback {

        /**
         * 登陆成功
         */
        void onInitSuccess();

        /**
         * 接收到消息
         *
         * @param xml
         */
        void onReceiveMessage(String xml);

        /**
         * 获取到历史消息结果
         *
         * @param element
         * @param namespace
         * @param root
         */
        void onPullMessageResult(String element, String namespace, XmlReader.Element root);

        /**
         * 重新登录
         */
        void executeReconnect();
    }


}
