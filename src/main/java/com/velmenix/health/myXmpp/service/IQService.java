/*
 * An Android background service that owns one XMPP TCP connection and acts on two intent actions.
 * ACTION_LOGIN starts an XmppConnectionTask with the fixed server address, port and the credential
 * extras. The task calls addListener before connecting, and its result goes into mTcpConnection,
 * which is null on failure. ACTION_GROUP_CHAT qualifies the recipient with the server address and
 * runs a GroupChatTask on the stored connection. Incoming traffic is only logged or shown as
 * toasts, and onDestroy disconnects.
 */
package com.velmenix.health.myXmpp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velmenix.health.myXmpp.heaven.appframework.utils.Logger;
import com.velmenix.health.myXmpp.service.task.GroupChatTask;
import com.velmenix.health.myXmpp.service.task.XmppConnectionTask;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.utils.Toaster;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.parsing.UnparsablePacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class IQService extends Service {
    /**
     * Static so the connection task can log through it. It always writes at warning level under
     * TAG.
     */
    public static void logIfNeed(String method, String content) {
        Logger.w(TAG, method, content);
    }

    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_GROUP_CHAT = "action_group_chat";
    private static final String SERVER_ADDR = "192.168.253.236";
    private static final int PORT = 5222;

    private static final String TAG = "IQService";
    private XMPPTCPConnection mTcpConnection;
    private Toaster mToaster;
    /**
     * Attached to every chat that ChatManager creates for the connection, including chats the
     * remote side starts. It only logs the sender, body and type.
     */
    final MessageListener mMessageListener = new MessageListener() {

        @Override
        public void processMessage(Chat chat, Message msg) {
            String mess = "接受到的消息：" + msg.getFrom() + "-" + msg.getBody() + "-" + msg.getType();
            logIfNeed("mMessageListener", mess);
        }
    };
    /**
     * Shows and logs the XML of every incoming packet, then returns false. In Smack, a false
     * result means the listener guarded by this filter is not called for that packet.
     */
    private final PacketFilter mReceiveFilter = new PacketFilter() {

        @Override
        public boolean accept(Packet packet) {
            String content = packet.toXML().toString();
            mToaster.show("聊天返回消息: " + content);
            logIfNeed("PacketFilter.accept", "server return = " + content);
            return false;
        }
    };

    private PacketListener mPacketListener = new PacketListener() {

        @Override
        public void processPacket(Packet packet) throws SmackException.NotConnectedException {
            logIfNeed("PacketListener.processPacket", packet.toXML().toString());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started and never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onStartCommand, so mToaster is ready when the callbacks below
        // use it.
        mToaster = new Toaster(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_LOGIN.equals(action)) {
                String username = intent.getStringExtra(XmppKey.KEY_USERNAME);
                String password = intent.getStringExtra(XmppKey.KEY_PASSWORD);
                new XmppConnectionTask(SERVER_ADDR, PORT, username, password) {

                    @Override
                    protected void onPostExecute(XMPPTCPConnection tcpConnection) {
                        // onPostExecute runs on the main thread. A null result here makes later
                        // group-chat requests be dropped.
                        mTcpConnection = tcpConnection;
                        if (tcpConnection == null) {
                            logIfNeed("IQService", "xmpp 链接失败");
                            mToaster.show("xmpp 链接失败");
                            return;
                        }
                        logIfNeed("IQService", "xmpp 链接成功");
                        mToaster.show("xmpp 链接成功");
                    }

                    @Override
                    protected void addListenerForXmpp(XMPPTCPConnection tcpConnection) {
                        addListener(tcpConnection);
                    }

                    @Override
                    protected void closeActivity() {
                        // The task calls this on its background thread after a failed connect or
                        // login. sendBroadcast can be called from any thread.
                        Intent intent = new Intent("action_close_activity");
                        sendBroadcast(intent);
                    }
                }.execute();
            } else if (ACTION_GROUP_CHAT.equals(intent.getAction())) {
                String from = intent.getStringExtra(XmppKey.KEY_FROM);
                String to = intent.getStringExtra(XmppKey.KEY_TO);
                String body = intent.getStringExtra(XmppKey.KEY_BODY);
                String subject = intent.getStringExtra(XmppKey.KEY_SUBJECT);
                UserInfo info = (UserInfo) intent.getSerializableExtra(XmppKey.KEY_USER_INFO);
                // For example, "room1" becomes "room1@" followed by SERVER_ADDR. A missing extra
                // turns into the string "null@…".
                to = to + "@" + SERVER_ADDR;
                // Requests that arrive before login finishes, or after it failed, are logged and
                // dropped.
                if (mTcpConnection == null) {
                    logIfNeed("IQService", "xmpp 未链接");
                } else {
                    new GroupChatTask(mTcpConnection, from, to, subject, body).execute(info);
                }
            }
        }
        // After the service is killed, a restart may deliver a null intent, and the check at the
        // top skips it.
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * The task calls this before connect(), so the listeners are in place for the first stanzas.
     * Chat messages go to mMessageListener and connection events to DefaultConnectionListener.
     * Unparsable stanzas become a log line, and packets pass through mReceiveFilter.
     */
    private void addListener(XMPPTCPConnection tcpConnection) {
        ChatManager cm = ChatManager.getInstanceFor(tcpConnection);
        cm.addChatListener(new ChatManagerListener() {

            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                chat.addMessageListener(mMessageListener);
            }
        });
        tcpConnection.addConnectionListener(new DefaultConnectionListener());
        tcpConnection.setParsingExceptionCallback(new ParsingExceptionCallback() {

            @Override
            public void handleUnparsablePacket(UnparsablePacket packet) throws Exception {
                logIfNeed("handleUnparsablePacket", packet.getContent());
            }
        });
        // UNCHANGED makes Smack send the 'from' attribute of outgoing stanzas exactly as the
        // sender set it.
        tcpConnection.setFromMode(XMPPConnection.FromMode.UNCHANGED);
        tcpConnection.addPacketListener(mPacketListener, mReceiveFilter);
    }

    @Override
    public void onDestroy() {
        try {
            if (mTcpConnection != null) {
                // Closes the socket so it does not outlive the service. A NotConnectedException is
                // ignored.
                mTcpConnection.disconnect();
            }
            mTcpConnection = null;
        } catch (SmackException.NotConnectedException e) {
        }
        super.onDestroy();
    }
}
