/*
 * An AsyncTask that opens an XMPP TCP connection and logs in off the main thread. It hands the
 * connection, or null on failure, to onPostExecute on the main thread. Subclasses supply three
 * hooks: addListenerForXmpp runs before connect, and closeActivity runs after any connect or login
 * failure, both on the background thread.
 */
package com.velmenix.health.myXmpp.service.task;

import android.os.AsyncTask;
import android.util.Log;

import com.velmenix.health.myXmpp.service.IQProviderImpl;
import com.velmenix.health.myXmpp.service.IQService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public abstract class XmppConnectionTask extends AsyncTask<Void, Void, XMPPTCPConnection> {
    final String username;
    final String password;

    final String addr;
    final int port;

    public XmppConnectionTask(String addr, int port, String username, String password) {
        this.username = username;
        this.password = password;

        this.addr = addr;
        this.port = port;
    }

    @Override
    protected XMPPTCPConnection doInBackground(Void[] params) {

        return initConnection(username, password);
    }

    /**
     * 添加iq消息处理
     */
    private void addIQProviders() {
        IQProviderImpl messageListProvider = new IQProviderImpl("query", "imcrm:message:messagelist");
        ProviderManager.addIQProvider(messageListProvider.getElement(), messageListProvider.getNamespace(), messageListProvider);
    }

    private XMPPTCPConnection initConnection(String username, String password) {
        // the host comes from the setting xmpp.host (the address named by the caller by default); the domain stays addr
        ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("xmpp.host", addr), port, addr);
        // With SecurityMode.enabled, TLS is used when the server offers it but is not required.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        // Allows Smack's automatic reconnection after the connection drops.
        config.setReconnectionAllowed(true);
        config.setDebuggerEnabled(true);

        XMPPTCPConnection mTcpConnection = new XMPPTCPConnection(config);
        // Called before connect() so the caller's listeners see the connection from its first
        // packet.
        addListenerForXmpp(mTcpConnection);

        try {
            mTcpConnection.connect();
            IQService.logIfNeed("initConnection", "链接成功 么 = " + mTcpConnection.isConnected());
            // Anonymous login happens only when both values are null. A single null value still
            // goes to login().
            if (username == null && password == null) {
                mTcpConnection.loginAnonymously();
            } else {
                // Only the username is logged, and the password is masked.
                Log.e("登录帐号密码：",username+"::***");
                mTcpConnection.login(username, password);
            }
        } catch (Exception e) {
            // Any failure, in connect or login, ends here. Disconnect errors are swallowed, since
            // the socket may never have opened. closeActivity then runs on this thread, and the
            // method returns null so onPostExecute reports failure.
            try {
                mTcpConnection.disconnect();
            } catch (Exception ignored) {
            }
            closeActivity();
            e.printStackTrace();
            mTcpConnection = null;
        }
        return mTcpConnection;
    }

    protected abstract void addListenerForXmpp(XMPPTCPConnection tcpConnection);

    @Override
    protected abstract void onPostExecute(XMPPTCPConnection tcpConnection);

    protected abstract void closeActivity();
}
