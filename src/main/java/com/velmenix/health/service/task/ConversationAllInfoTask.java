/*
 * Sends a "get" query for conversation data on a background thread, with a fresh random UUID as
 * the packet id, and returns that id.
 */
package com.velmenix.health.service.task;

import android.os.AsyncTask;

import com.velmenix.health.service.bean.PullConversationAllInfo;
import com.velmenix.health.service.packet.ConversationPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class ConversationAllInfoTask extends AsyncTask<PullConversationAllInfo, Void, String>{

	final XMPPTCPConnection mConnection;
	
	public ConversationAllInfoTask(XMPPTCPConnection mConnection) {
		this.mConnection=mConnection;
	}
	
	@Override
	protected String doInBackground(PullConversationAllInfo... params) {
		ConversationPacket gmp=new ConversationPacket(params[0].toElement());
		String id=UUID.randomUUID().toString();
		gmp.setId(id);
		gmp.setType("get");
		try {
			// A not-connected failure is only printed and the id is returned anyway, so the caller
			// cannot tell whether the packet went out.
			mConnection.sendPacket(gmp);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return id;
	}

}
