/*
 * Sends one chat message on a background thread. User info from the first parameter becomes an
 * element, a sound element is attached when needed, and the message fields are set on the packet's
 * group-chat element before sending. Returns the random UUID used as the message id.
 */
package com.velmenix.health.service.task;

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

public class SingleChatTask extends AsyncTask<UserInfo, Void, String>{

	final String from;
	final String to;
	final String subjcet;
	final String body;
	final XMPPTCPConnection mTcp;
	/**
	 * Stays null when the five-argument constructor is used, so the message then goes out without
	 * the sound element.
	 */
	Integer soundsize;
	
	public SingleChatTask(XMPPTCPConnection mTcp,String from,String to,String subject,String body,Integer soundsize){
		this.from=from;
		this.to=to;
		this.mTcp=mTcp;
		this.subjcet=subject;
		this.body=body;
		this.soundsize=soundsize;
	}
	
	public SingleChatTask(XMPPTCPConnection mTcp,String from,String to,String subject,String body){
		this.from=from;
		this.to=to;
		this.mTcp=mTcp;
		this.subjcet=subject;
		this.body=body;
	}
	
	@Override
	protected String doInBackground(UserInfo... params) {
		UserInfoElement userInfo = ElementFactory.createUserInfoElement(params[0]);
		SoundElement ssele=ElementFactory.createSoundElement(soundsize);
		Log.e("soundSize", ""+soundsize);
		GroupChatPacket packet;
		// A sound element is attached only for a positive size: null or 0 selects the constructor
		// without it, while 12 includes it.
		if(soundsize!=null&&soundsize>0){
			packet = new GroupChatPacket(userInfo,ssele);
		}else{
			packet = new GroupChatPacket(userInfo);
		}
		GroupChatElement gce = packet.getGroupChatElement();
		String id = UUID.randomUUID().toString();
		gce.setXmlns("jabber:client");
		gce.setId(id);
		gce.setFrom(from);
		gce.setTo(to);
		gce.setType("chat");
		gce.setBody(body);
		gce.setSubject(subjcet);
		try {
			mTcp.sendPacket(packet);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return id;
	}

}
