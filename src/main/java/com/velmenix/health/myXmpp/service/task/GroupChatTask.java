/*
 * Background task that builds one group chat message, sends it over an XMPP TCP connection and
 * returns the message id it generated. The sender's UserInfo comes in as the first execute
 * argument and is wrapped as an element in the packet. A sound element is attached only when the
 * sound size is positive. Addressing, subject and body come from the constructor.
 */
package com.velmenix.health.myXmpp.service.task;

import android.os.AsyncTask;
import android.util.Log;

import com.velmenix.health.myXmpp.xmpp.GroupChatPacket;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.myXmpp.xmpp.protocol.GroupChatElement;
import com.velmenix.health.myXmpp.xmpp.protocol.SoundElement;
import com.velmenix.health.myXmpp.xmpp.util.ElementFactory;
import com.velmenix.health.service.elment.UserInfoElement;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class GroupChatTask extends AsyncTask<UserInfo, Void, String> {
    final XMPPTCPConnection mTcp;
    final String from;
    final String to;
    final String body;
    final String subjcet;
    /**
     * Left null by the five-argument constructor, which means the packet is sent without a sound
     * element.
     */
    Integer  soundsize;


    public GroupChatTask(XMPPTCPConnection tcp, String from, String to, String subject, String body,Integer soundsize) {
        this.from = from;
        this.to = to;
        mTcp = tcp;
        this.subjcet = subject;
        this.body = body;
        this.soundsize = soundsize;
    }

    public GroupChatTask(XMPPTCPConnection tcp, String from, String to, String subject, String body) {
        this.from = from;
        this.to = to;
        mTcp = tcp;
        this.subjcet = subject;
        this.body = body;
    }

    @Override
    protected String doInBackground(UserInfo... params) {
        // Only params[0] is read, so execute must get at least one UserInfo or this index throws.
        UserInfoElement userInfo = ElementFactory.createUserInfoElement(params[0]);
        // Built even when soundsize is null or zero, but it is used only in the branch below.
        SoundElement ssele=ElementFactory.createSoundElement(soundsize);
        GroupChatPacket packet;
        Log.e("soundSize","" + soundsize);
        // For example, soundsize 3 attaches the sound element, while null, 0 or -1 gives a packet
        // with user info only.
        if(soundsize!=null && soundsize>0){
            packet = new GroupChatPacket(userInfo,ssele);
        }else{
            packet = new GroupChatPacket(userInfo);
        }

        GroupChatElement gce = packet.getGroupChatElement();
        // A random UUID gives each message its own id, and that id is the task's result.
        String id = UUID.randomUUID().toString();
        gce.setXmlns("jabber:client");
        gce.setId(id);
        gce.setFrom(from);
        gce.setTo(to);
        gce.setType("groupchat");
        gce.setBody(body);
        gce.setSubject(subjcet);

        try {
            // On NotConnectedException the trace is printed and the id is still returned, so a
            // returned id does not prove the message was sent.
            mTcp.sendPacket(packet);
        } catch (SmackException.NotConnectedException e1) {
            e1.printStackTrace();
        };
        return id;
    }
}
