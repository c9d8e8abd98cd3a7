/*
 * Smack connection listener that logs each connection, authentication and reconnection event
 * through IQService.logIfNeed, tagged with the event's callback name. It keeps no state and takes
 * no action beyond logging.
 */
package com.velmenix.health.myXmpp.service;

import com.velmenix.health.myXmpp.heaven.appframework.utils.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class DefaultConnectionListener implements ConnectionListener {

    @Override
    public void reconnectionSuccessful() {
        IQService.logIfNeed("reconnectionSuccessful", "重连: success");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        // The exception itself is dropped; only the fixed failure text is logged.
        IQService.logIfNeed("reconnectionFailed", "重连: failed");
    }

    @Override
    public void reconnectingIn(int seconds) {
        // seconds is the delay Smack reports before its next reconnection attempt.
        IQService.logIfNeed("reconnectingIn", "重连中...arg0 = " + seconds);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Logger.toString turns the exception into text so the cause of the close shows up in the
        // log.
        IQService.logIfNeed("connectionClosedOnError", "Exception = " + Logger.toString(e));
    }

    @Override
    public void connectionClosed() {
        IQService.logIfNeed("connectionClosed", "链接:\u3000closed");
    }

    @Override
    public void connected(XMPPConnection connection) {
        IQService.logIfNeed("connected", "链接: success");
    }

    @Override
    public void authenticated(XMPPConnection connection) {
        IQService.logIfNeed("authenticated", "认证: success");
    }
}
