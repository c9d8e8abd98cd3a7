/*
 * Turns connection status changes from the IM client into toast messages. On a disconnect, a login
 * on another device or a bad token it also opens InputPhoneActivity so the user can sign in again.
 */
package com.velmenix.health.rongyun;

import android.content.Context;
import android.content.Intent;

import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.utils.Toaster;

import io.rong.imlib.RongIMClient;

public class MyStatusListener implements RongIMClient.ConnectionStatusListener {

    /**
     * The same context is used to show every toast and to start InputPhoneActivity.
     */
    Context context;

    public MyStatusListener(Context context) {
        this.context = context;
    }

    /**
     * 网络状态变化时执行。
     *
     * @param connectionStatus 网络状态，这个参数是异步给的。
     *                         当网络状态为 KICKED_OFFLINE_BY_OTHER_CLIENT、DISCONNECTED 或 TOKEN_INCORRECT 时，
     *                         提示用户并跳转到输入手机号页面。
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            // CONNECTED and CONNECTING do nothing, and any status without a case here is ignored.
            case CONNECTED:

                break;
            case CONNECTING:

                break;
            case DISCONNECTED:
                Toaster.show(context, "融云已断开连接");
                context.startActivity(new Intent(context, InputPhoneActivity.class));
                break;
            case NETWORK_UNAVAILABLE:
                // The status's numeric value is added to the text, so the user sees for example
                // "网络不可用" followed by the code.
                Toaster.show(context, "网络不可用" + connectionStatus.getValue());
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                Toaster.show(context, "该账号已在其他设备登录");
                context.startActivity(new Intent(context, InputPhoneActivity.class));
                break;
            case TOKEN_INCORRECT:
                Toaster.show(context, "token错误");
                context.startActivity(new Intent(context, InputPhoneActivity.class));

                break;
            case SERVER_INVALID:
                // Server and blocked-account statuses only show a toast and do not go to the phone
                // input page.
                Toaster.show(context, "服务器不可用" + connectionStatus.getValue());
                break;
            case CONN_USER_BLOCKED:
                Toaster.show(context, "该账号已被管理员封禁" + connectionStatus.getValue());
                break;
        }
    }
}
